/*
 * Overdubs a chosen track. The track's audio becomes the first take, each new recording is written
 * to its own track file and named through a TakeWriter dialog, and the takes are mixed into one
 * file that the sink receives as a PlaylistEntity. setTake shows an interstitial ad and then loads
 * the track's samples; togglePlay plays that file while recording, and pause stops recording and
 * saves the captured samples. Each named take re-adds the studio fragment, whose menu choice
 * returns to onResult. The save choices run MixdownTask and then commitTake, which resets all take
 * state.
 */
package app.recorder;

import androidx.appcompat.app.AppCompatActivity;

import app.common.InterstitialAds;
import app.helper.Navigator;
import di.ServiceLocator;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;

import dialogs.TakeWriter;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import org.greenrobot.eventbus.EventBus;

import com.dorralix.realdarbuka.factory.Instrument;

import model.TopPanelExitEvent;

import app.studio.MixdownTask;
import app.studio.RecordStudioFragment;

import menu.MenuAction;

import listeners.MenuListener;
import listeners.RecorderCallback;

import storage.FileUtils;

import app.player.PlaybackController;

import recorder.AudioRecorder;

import media.FileFlag;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Encapsulates recording of recorder instrument in the selected position
 */
public class LiveRecorder implements PlaybackControl, MenuListener {
    /**
     * Counts recordings since the last reset and numbers the default take descriptions; it grows
     * before the naming dialog opens.
     */
    private int trackCount;
    /**
     * The track being worked on: null until setTake and after reset; commitTake makes a new one
     * when it is still null.
     */
    private PlaylistEntity track;
    /**
     * File of the loaded track; SAVE_OVERRIDE mixes the takes back into this path.
     */
    protected String path;
    /**
     * Raw list of Take objects that is shared with the studio fragment and handed to MixdownTask.
     */
    private ArrayList takes = new ArrayList();
    /**
     * Position for a newly created track; seek sets it, and loading a track replaces it with that
     * track's own position.
     */
    private int position;
    /**
     * True while recording, despite its name: onPlayStarted sets it, pause and reset clear it, and
     * isPlaying returns it.
     */
    private boolean paused;
    private AppCompatActivity activity;
    private RecorderCallback sink;
    private AudioRecorder controller;
    private EventBus bus;
    private RecordStudioFragment playback;

    public LiveRecorder(EventBus bus, RecordStudioFragment playback) {
        this.bus = bus;
        this.playback = playback;
    }


    /**
     * Duration is stored as the sample count, not a time, and only this loaded take is marked
     * synced; the entity then becomes the current track, so an override writes back to its file.
     */
    private void saveTake(short[] audioData, PlaylistEntity playlistEntity, Object input) {
        takes.add(new Take()
                .setName((String) input)
                .setDuration(audioData.length)
                .setDescription(playlistEntity.getDescription())
                .setSynced(true)
                .setFilePath(playlistEntity.getPath()));

        this.track = playlistEntity;
        this.path = playlistEntity.getPath();
        this.position = track.getPosition();
        // Shows the studio screen again with the updated take list.
        refreshTakes();
    }

    /**
     * Called when playback info data has been retrieved
     */
    private void finishRecording(PlaylistEntity playlistEntity, short[] audioData) {
        // Null samples from fetchPlayback add no take and open no dialog.
        if (audioData != null) {
            new TakeWriter(activity)
                    .withSamples(audioData)
                    .whenNamed(input -> {
                        // whenNamed supplies the entered name as an Object, which saveTake casts
                        // to String.
                        saveTake(audioData, playlistEntity, input);

                    });
        }
    }

    /**
     * Loads the audio of the current track's file and adds it as a take.
     */
    private void prepareTake(PlaylistEntity playlistEntity, boolean up) {
        // The take is loaded only when the ad's callback reports true.
        if (up) {
            // setTake assigned track before the ad was shown, so this reads the same file as
            // playlistEntity.
            JNICalls.INSTANCE.fetchPlayback(track.getPath(), audioData -> {
                finishRecording(playlistEntity, audioData);
            });
        }
    }


    /**
     * Called after the takes have been mixed down.
     *<br/>
     * If asked to create new, or if there is no track yet, a new track is created at the current position,
     * <p>
     * otherwise the current track is updated.
     * </p>
     */
    private void commitTake(boolean isCreateNew, String description, String finalTakePath, Object input) {
        // The mixdown's input is not used here; a new entity gets a random id and the current
        // position.
        if (isCreateNew || track == null) {
            track = new PlaylistEntity();
            track.setId(UUID.randomUUID().toString());
            track.setPosition(this.position);
        }
        track.setFlag(FileFlag.INTERNAL);
        track.setDescription(description);
        // The title is set from the instrument after the description, and the duration is read
        // from the mixed file.
        track.setByInstrumentTitle();
        track.setDuration(PlaybackController.getDuration(finalTakePath));

        track.setDate(System.currentTimeMillis());
        track.setPath(finalTakePath);

        // The sink gets the track first, then the top panel is told to close, then reset clears
        // the takes and calls FileUtils.clearTracks.
        this.sink.onRecordSaved(track);
        bus.post(new TopPanelExitEvent(true));
        this.reset();
    }

    /**
     * Adds a new take
     */
    private void addNewTake(short[] newAudio, String finalTakePath, Object input){
        // New takes use the default instrument and volume and the description "<record_track_name>
        // N", with N taken from trackCount, so the third recording since a reset is numbered 3;
        // the duration is again the sample count.
        takes.add(new Take()
                .setName((String) input)
                .setDuration(newAudio.length)
                .setFilePath(finalTakePath)
                .setInstrument((Instrument) AppSettings.defaultInstrument.get())
                .setDescription(App.getResString(R.string.record_track_name)+" " + trackCount)
                .setVolume(AppSettings.defaultVolume.get()));

        // The sink hears that recording stopped only after the take has been named and added.
        this.sink.onRecordStopped();
        this.refreshTakes();
    }

    /**
     * Called when a new sample is created from new recording call
     */
    private void handleCapturedData(short[] newAudio, String finalTakePath, Boolean pair) {
        // Incremented before the dialog, so the first recording is numbered 1.
        trackCount++;
        new TakeWriter(activity)
                .withSamples(newAudio)
                .whenNamed(input -> {
                    addNewTake(newAudio,finalTakePath,input);

                });
    }



    /**
     * Writes the recorded audio to a new recording file
     */
    private void encodeTake(short[] audioData) {
        // Each recording asks for a new track file, and its path is kept in the take.
        String finalTakePath = FileUtils.newTrackFile().getPath();
        // The flag from saveRecording is passed on but not checked before the take is added.
        JNICalls.INSTANCE.saveRecording(finalTakePath, audioData, pair -> {
            handleCapturedData(audioData,finalTakePath,pair);
        });
    }


    /**
     * Notifies the sink of REC status
     */
    private void onPlayStarted(Boolean aBoolean) {
        // Setting paused to true marks recording as running, which both isPlaying and togglePlay
        // read.
        this.paused = true;
        this.sink.onRecordStarted(FileFlag.INTERNAL);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setSink(RecorderCallback sink) {
        this.sink = sink;
    }

    public void setController(AudioRecorder controller) {
        this.controller = controller;
    }




    @Override
    public void togglePlay() {
        // When not recording, the loaded file starts playing before recording starts, so the new
        // take is recorded over it; the flag turns on only in the start callback.
        if (!paused) {
            JNICalls.INSTANCE.playPlaybackFile();
            JNICalls.INSTANCE.startRecording(b ->  {
                onPlayStarted(b);
            });

        } else {
            pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return paused;
    }

    @Override
    public void pause() {
        // The flag is cleared before the asynchronous fetch, so a togglePlay issued in the
        // meantime starts a new recording.
        this.paused = false;
        // Recording is paused in the native engine first; its samples are then fetched and written
        // by encodeTake.
        JNICalls.INSTANCE.pauseRecord();

        JNICalls.INSTANCE.fetchRecordingData(audioData -> {
            encodeTake(audioData);
        });
    }


    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean hasTakes() {
        // True once any take, whether loaded or recorded, is in the list.
        return !takes.isEmpty();
    }

    @Override
    public void reset() {
        // Removes native playback and the track files, restores the default instrument volume, and
        // drops all takes, the counter, the flag, the track and the path.
        JNICalls.INSTANCE.removePlaybackInstance();

        FileUtils.clearTracks();

        JNICalls.INSTANCE.setVolInstrument(AppSettings.defaultVolume.get());
        takes.clear();
        this.trackCount = 0;
        this.paused = false;
        this.track = null;
        this.path = null;
    }


    @Override
    public void onResult(MenuAction choice, String name) {
        // Playback stops for every choice, ADD_NEW included, before anything else happens.
        JNICalls.INSTANCE.stopPlayback();
        switch (choice) {
            case CANCELED:
                // Cancel informs the controller and the sink but leaves the takes list as it is.
                controller.cancel();
                this.sink.onRecordStopped();
                break;
            case SAVE_AS_NEW:
                // Mixes into a new recording file, and commitTake creates a new entity for it.
                saveTakes(FileUtils.newRecordingFile().getPath(), takes, true, name);
                break;
            case SAVE_OVERRIDE:
                // Mixes into the loaded track's file and updates the current track in place.
                saveTakes(this.path, takes, false, name);
                break;
            case ADD_NEW:
                // The takes list is kept, so the next recording joins the same session.
                controller.startNewTake(FileFlag.INTERNAL);
                break;
            default:
                break;
        }

    }

    /**
     * Sets the current track and, if it has a file, loads it as a take
     *
     * @param playlistEntity the selected track to set
     */
    public void setTake(PlaylistEntity playlistEntity) {
        this.track = playlistEntity;
        // A track without a file stays current, but no take is loaded and no ad is shown.
        if (playlistEntity.getPath() == null){
            return;
        }
        ServiceLocator.get(InterstitialAds.class).show(() -> {
            prepareTake(playlistEntity, true);
        });
    }

    /**
     * Overrides or saves new track
     */
    public void saveTakes(String finalTakePath, ArrayList tracks, boolean isCreateNew, String description) {
        // MixdownTask writes the takes to finalTakePath; on completion commitTake uses the menu
        // name as the track description.
        new MixdownTask().start(finalTakePath, tracks, input -> commitTake(isCreateNew, description, finalTakePath, input));
    }

    /**
     * Shows the studio screen with the recorded takes
     */
    public void refreshTakes() {
        // Adds the fragment again with the current takes and this recorder as result listener, so
        // menu choices come back to onResult.
        Navigator.addFragment(activity,
                this.playback.setTracks(takes).setResultListener(this));
    }

}
