/*
 * Keeps the list of projects read from the repository plus one current project, and runs playback,
 * track mute and solo, copying, deletion and export for it. A project usually becomes current
 * through saveToNative: once the native layer reports success, it takes the project's bpm as tempo
 * (unless loop is on), pushes bars and beats to the settings player, tells the view and loads the
 * project's sounds. currentProjectHash is captured when playback starts and reset to 0 by
 * addProject and deleteProject, and hasChanges compares against it. Every view call is skipped
 * while no view is attached.
 */
package app.sequencer;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.google.android.gms.tasks.OnSuccessListener;

import state.PlayState;
import app.holder.GroovePlayerStateEvent;
import app.tracks.SyncTracksTask;

import app.data.ProjectRepository;
import settings.AppSettings;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;

import org.greenrobot.eventbus.EventBus;

import audio.AudioPlayer;
import audio.PatternExporter;
import audio.SoundBank;

import menu.MenuAction;

import listeners.MenuListener;

import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;

import ui.dialog.BarBeatsDialog;
import ui.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.List;

/** Controls project lifecycle, playback, persistence, and drum sample assignments. */
public class ProjectManager implements AudioPlayer.Listener {
    private static final String TAG = ProjectManager.class.getName();
    /**
     * Read once from the copy_text string resource when the class loads; copyProject joins it to
     * the source name with a space.
     */
    private static final String copySuffix =App.getString2(R.string.copy_text);

    /**
     * Raw list of GrooveProjectEntity, filled by loadProjects in the constructor and read again by
     * getProjects whenever it is null or empty.
     */
    private List projects;
    private SequencerView view;
    /**
     * Stays 110 until a project is made current while loop is off; startPlayback passes it to
     * player.play.
     */
    private int tempo = 110;
    /**
     * Starts at -1 and flips sign on each beat while a view is attached, so the view sees 1, -1, 1
     * and so on.
     */
    private int direction = -1;
    /**
     * When true, making another project current keeps the present tempo instead of taking that
     * project's bpm.
     */
    private boolean loop;
    private GrooveProjectEntity currentProject;
    /**
     * Kit group last soloed by selectPattern; null when nothing is selected, including after the
     * same kit is picked twice.
     */
    private GrooveBankKit selectedPattern;
    private final SoundBank soundBank;
    private final ProjectRepository repository;
    private final AudioPlayer player;
    /**
     * A second AudioPlayer that delivers beat callbacks to this class and holds the time signature
     * and metronome state, while player handles play, stop and tempo.
     */
    private final AudioPlayer settings;
    private final Context context;
    /**
     * hashCode of the current project at the last playback start; 0 means there is no baseline, so
     * hasChanges returns false.
     */
    private int currentProjectHash;
    private final EventBus eventBus;
    /**
     * Last audio sync task; exportAudio starts a new one only when this is null or no longer
     * pending or running.
     */
    private SyncTracksTask exportTask;

    /**
     * Registers itself for beat callbacks on settings, then reads every project synchronously, so
     * the list exists before any other call.
     */
    public ProjectManager(Context context, AudioPlayer settings,
                          SoundBank soundBank, ProjectRepository repository,
                          AudioPlayer player, EventBus eventBus) {
        this.context = context;
        this.settings = settings;
        this.soundBank = soundBank;
        this.repository = repository;
        this.player = player;
        this.eventBus = eventBus;
        settings.setListener(this);

        loadProjects();
        // This log line requires getAllProjects to return a list rather than null.
        Log.i(TAG, "allProjects: " + projects.size());
    }

    /**
     * Completion callback for clearing the beats of a project that is not in the list; it only
     * redraws the view.
     */
    private void onSettled(Object result) {
        if (view != null) view.onRefresh();
    }

    /**
     * Beats are passed before bars as the time signature, and the view is shown as stopped before
     * it receives the new project.
     */
    private void applyProject(GrooveProjectEntity project) {
        settings.setTimeSignature(project.getBeats(), project.getBars());
        if (view != null) {
            view.setPlaying(false);
            view.onProjectChanged(project);
        }
    }

    /**
     * Example: with loop off and a project at 90 bpm, tempo becomes 90; with loop on it keeps its
     * earlier value.
     */
    private void setCurrentProject(GrooveProjectEntity project) {
        currentProject = project;
        if (!loop) {
            tempo = currentProject.getBpm();
        }
    }

    /**
     * Returns at the first soloed track of the current project, so a current project must be set.
     */
    private boolean anyTrackSoloed() {
        boolean any = false;
        for (Pattern track : (List<Pattern>) getCurrentProject().getPatterns()) {
            if (track.isSolo()) {
                any = true;
                break;
            }
        }
        return any;
    }

    /**
     * Insert callback for copies: the stored copy joins the list, and it becomes current only once
     * the native load succeeds.
     */
    private void onProjectCreated(Object result) {
        projects.add((GrooveProjectEntity) result);
        saveToNative((GrooveProjectEntity) result, null);
    }

    /**
     * Returns this so calls can be chained.
     */
    public ProjectManager setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * While another track is soloed, tapping a track that is not soloed calls setSolo on it
     * instead of flipping its mute flag.
     */
    public void toggleTrack(Pattern pattern) {
        if (anyTrackSoloed() && !pattern.isSolo()) {
            pattern.setSolo();
            return;
        }
        pattern.setMuted(!pattern.isMuted());
    }

    /**
     * Picking a new kit group calls setSolo on tracks whose sample's root kit id matches it and
     * mutes every other track; picking the same group again unmutes all tracks and clears the
     * selection. Example: with nothing selected, choosing kit 3 solos its tracks and mutes the
     * rest; choosing kit 3 again sets muted to false everywhere. Null entries in the pattern list
     * are skipped.
     */
    public void selectPattern(GrooveBankKit pattern) {
        final boolean isCurrent = selectedPattern == pattern;
        selectedPattern = pattern;
        final List tracks = getCurrentProject().getPatterns();
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i) == null) continue;
            Pattern currentTrack = (Pattern) tracks.get(i);

            final int currentPatternId = currentTrack.getSample().getRootKit().getId();
            final boolean isCurrentPattern = currentPatternId == pattern.getId();
            if (isCurrentPattern) {
                if (!isCurrent) {
                    ((Pattern) tracks.get(i)).setSolo();
                } else {
                    ((Pattern) tracks.get(i)).setMuted(false);
                    // Clearing the selection makes the next pick of this group count as new, so it
                    // solos again.
                    selectedPattern = null;
                }
            } else {
                ((Pattern) tracks.get(i)).setMuted(!isCurrent);
            }
        }

    }

    /**
     * Writes the current project under its own name and then tells the view; a current project is
     * required.
     */
    public void exportProject() {
        new PatternExporter().export(context, currentProject.getName(), currentProject);
        if (view != null) view.onExported();
    }

    /**
     * A tap on a muted track changes only its mute or solo state, not its steps.
     */
    public void onTrackTapped(Pattern pattern, int beat, int bar) {
        if (pattern.isMuted()) {
            toggleTrack(pattern);
            return;
        }
        // The step is toggled by the bar argument, and the returned value decides whether a
        // preview is played.
        boolean shouldBeTapped = pattern.toggleBeatState(bar);
        // A preview sounds only while stopped, for an unmuted track, when toggleBeatState returned
        // true and beat is not negative.
        if (!player.isPlaying() && !pattern.isMuted() && shouldBeTapped && beat >= 0) {
            JNICalls.instance.tapBeatSample(beat, pattern);
            Log.d("BeatClickes", "Handle tap " + beat);
        }
    }

    public void startPlayback() {
        if (player != null) {
            player.play(tempo);
        }
        // Records the baseline that hasChanges compares against; the PLAY event is posted even
        // without a player or project.
        if (currentProject != null) currentProjectHash = currentProject.hashCode();
        eventBus.post(new GroovePlayerStateEvent(PlayState.PLAY));
    }

    /**
     * Stores the project, makes it current without going through the native load, and then exports
     * it.
     */
    public void addProject(GrooveProjectEntity project) {

        repository.insertProject(project);
        // Clears the baseline, so hasChanges stays false until the next playback start.
        currentProjectHash = 0;
        // contains relies on equals, so a project already in the list is not added twice.
        if (!projects.contains(project)) {
            projects.add(project);
        }
        setCurrentProject(project);

        exportProject();
    }

    public ProjectManager setView(SequencerView view) {
        this.view = view;
        return this;
    }

    /**
     * Opens the rename dialog prefilled with the project's name and sends each chosen action with
     * its text to onMenuAction.
     */
    public void showMenu(Activity activity, GrooveProjectEntity project, MenuListener menuListener) {
        new RenameDialog(activity, project, project.getName())
                .showFor((action, text) -> onMenuAction(project, menuListener, action, text));
    }

    private void onMenuAction(GrooveProjectEntity project, MenuListener menuListener,
                              MenuAction action, String name) {
        // Renaming stores the project under the new name through addProject; deleting removes
        // it; other actions do nothing here but still reach the listener.
        switch (action) {
            case RENAME:
                addProject(project.setNameBuilder(name));
                break;
            case DELETE:
                deleteProject(project);
                break;
        }
        if (menuListener != null) {
            menuListener.onResult(action, name);
        }
    }

    /**
     * Shows the current beats and bars; nothing happens while no project is current.
     */
    public void showTempoPicker(Activity activity) {
        if (currentProject == null) {
            return;
        }
        new BarBeatsDialog(activity,
                currentProject.getBeats(), currentProject.getBars(),
                (bars, beatValue) -> onTempoPicked(bars, beatValue));

    }

    /**
     * The updated project goes through saveToNative, whose success path reapplies the time
     * signature and refreshes the view.
     */
    private void onTempoPicked(int bars, int beatValue) {
        final GrooveProjectEntity updated = currentProject.setBeatsAndBar(bars, beatValue);
        saveToNative(updated, null);
    }

    /**
     * If the given track is already soloed, every track is unmuted; otherwise each track that is
     * not soloed is muted, and setSolo is then called on the given one.
     */
    public void toggleAllTracks(Pattern pattern) {
        final List tracks = getCurrentProject().getPatterns();
        if (pattern.isSolo()) {
            for (Pattern track : (List<Pattern>) tracks) {
                track.setMuted(false);
            }
            return;
        }
        for (Pattern track : (List<Pattern>) tracks) {
            if (!track.isSolo()) {
                track.setMuted(true);
            }
        }
        pattern.setSolo();
    }

    /**
     * Stops the player and posts STOP; createProject also calls this before inserting a new
     * project.
     */
    public void stopPlayback() {
        player.stop();
        eventBus.post(new GroovePlayerStateEvent(PlayState.STOP));
    }

    public boolean toggleLoop() {
        loop = !loop;
        return loop;
    }

    /**
     * Reads the metronome flag from settings, writes back its inverse and returns the new state.
     */
    public boolean toggleMetronome() {
        final boolean tick = !settings.isMetronomeOn();
        settings.setMetronomeOn(tick);
        return tick;
    }

    /**
     * Returns true when this call started playback and false when it stopped it.
     */
    public boolean togglePlayback() {
        if (player.isPlaying()) {
            stopPlayback();
            return false;
        }
        startPlayback();
        return true;
    }

    /**
     * The sign flips only while a view is attached, so beats that arrive with no view do not
     * advance it.
     */
    @Override
    public void onBeatChanged(int beat) {
        if (view != null) {
            direction = direction * -1;
            view.onDirectionChanged(direction);
        }

    }

    /**
     * A call made while the previous task is pending or running is dropped without touching the
     * listener; otherwise a task is started for the given catalog entry and the current project.
     */
    public void exportAudio(Catalog entity, SyncTracksTask.SyncListener syncListener) {
        if (exportTask != null && (exportTask.getStatus() == AsyncTask.Status.PENDING
                || exportTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        syncListener.onStarted();
        exportTask = new SyncTracksTask(entity, currentProject);
        exportTask.setListener(syncListener);
        syncListener.onStarted();
        exportTask.execute();
    }

    /**
     * Keeps the value here, writes it into the current project's bpm when one exists, and sends it
     * to the player.
     */
    public void setTempo(int tempo) {
        this.tempo = tempo;
        if (currentProject != null) {
            currentProject.setBpm(tempo);
        }
        player.setTempo(tempo);
    }


    /**
     * True only when a baseline exists, the project's hashCode now differs from it and the project
     * has at least one pattern; a non-zero baseline requires a current project.
     */
    public boolean hasChanges() {
        return currentProjectHash != 0 && currentProject.hashCode() != currentProjectHash
                && !currentProject.getPatterns().isEmpty();
    }

    /**
     * Example: with the counter at 4, it becomes 5 and an empty project named "5" is inserted;
     * after the insert succeeds, it is added to the list and loaded natively, and the view is told
     * once loading succeeds.
     */
    public void createProject() {
        stopPlayback();
        // The new project's name is the project counter, which counts each new project.
        AppSettings.PROJECT_COUNT.set(AppSettings.PROJECT_COUNT.get() + 1);
        repository.insert(GrooveProjectEntity.getEmptyProject().setNameBuilder("" + AppSettings.PROJECT_COUNT.get()), new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // The project is current from this point even if the native load that follows
                // fails.
                currentProject = (GrooveProjectEntity) o;
                projects.add((GrooveProjectEntity) o);
                saveToNative((GrooveProjectEntity) o, project -> {
                    if (view != null) view.onProjectLoaded((GrooveProjectEntity) o);
                });
            }
        });
    }

    /**
     * A project in the list is removed from the repository and the list, and a neighbour is
     * loaded; a project not in the list only has its beats cleared. Example: in [A, B, C],
     * deleting B at index 1 loads A, and deleting A at index 0 loads B, which now sits at index 0.
     * Emptying the list creates a new project.
     */
    public void deleteProject(GrooveProjectEntity confirmed) {
        try {
            boolean removed = projects.contains(confirmed);
            if (removed) repository.deleteProject(confirmed.getId());
            currentProjectHash = 0;
            if (!removed) {
                GrooveProjectEntity.clearAllBeatsFromProject(confirmed, this::onSettled);
                return;
            }
            // The index is taken before removal so the neighbour can be found from it.
            int deletedWhere = projects.indexOf(confirmed);
            projects.remove(deletedWhere);

            if (projects.isEmpty()) {
                createProject();
                return;
            }
            GrooveProjectEntity nextProject;
            if (deletedWhere == 0) {
                nextProject = (GrooveProjectEntity) projects.get(deletedWhere);
            } else {
                nextProject = (GrooveProjectEntity) projects.get(deletedWhere - 1);
            }
            saveToNative(nextProject, null);
        } catch (Exception ex) {
            // Failures while deleting are ignored.
        }
    }

    /**
     * The copy gets fresh step arrays, closer lists and kit entries, with the sounds, mix and grid
     * of the original.
     */
    public void copyProject(GrooveProjectEntity project) {
        // Example: "Groove" becomes "Groove " followed by the copy suffix; the copy is never a
        // demo and keeps the source's bpm, beats, bars and date.
        GrooveProjectEntity newProject = new GrooveProjectEntity();
        newProject.setDemo(false);
        final String copyName = project.getName() + " " + copySuffix;
        newProject.setName(copyName);

        newProject.setBpm(project.getBpm());

        newProject.setBeats(project.getBeats());
        newProject.setBars(project.getBars());
        newProject.setDate(project.getDate());

        // Deep copy patterns
        List<Pattern> patterns = new ArrayList<>();
        if (project.getPatterns() != null) {
            for (Pattern pattern : project.getPatterns()) {
                // The sound is carried over by pattern id; the sample object itself is not set on
                // the copy.
                Pattern newPattern = new Pattern(0);

                // Core fields
                newPattern.setVol(pattern.getVol());
                newPattern.setOriginalVol(pattern.getOriginalVol());
                newPattern.setMuted(pattern.isMuted());
                newPattern.setPan(pattern.getPan());
                newPattern.setPitch(pattern.getPitch());
                newPattern.setOriginalPitch(pattern.getOriginalPitch());

                // Deep copy byte array
                newPattern.setBeats(
                        pattern.getBeats() != null
                                ? pattern.getBeats().clone()
                                : null
                );

                // Sound assignment
                newPattern.setPatternId(pattern.getPatternId());

                // Copy of the closer list
                if (pattern.getClosers() != null) {
                    // The new list holds the same closer objects as the source.
                    newPattern.setClosers(new ArrayList<>(pattern.getClosers()));
                } else {
                    newPattern.setClosers(new ArrayList<>());
                }

                patterns.add(newPattern);
            }
        }
        newProject.setPatterns(patterns);

        // Each kit entry keeps its kit id, selection flag, master volume, pitch, pan and mute
        // flag.
        List<Catalog> exportEntities = new ArrayList<>();
        if (project.getSelectedKits() != null) {
            for (Catalog entity : project.getSelectedKits()) {
                Catalog newEntity = new Catalog();

                newEntity.setKitId(entity.getKitId());
                newEntity.setSelected(entity.isSelected());
                newEntity.setMasterVol(entity.getMasterVol());
                newEntity.setPitch(entity.getPitch());
                newEntity.setPan(entity.getPan());
                newEntity.setMuted(entity.isMuted());

                exportEntities.add(newEntity);
            }
        }
        newProject.setSelectedKitModels(exportEntities);

        // The copy joins the list only after the repository insert reports the stored entity.
        repository.insert(newProject, result -> onProjectCreated(result));
    }

    /**
     * An empty list also causes a repository read, so with no projects every call queries again.
     */
    public List getProjects() {
        if (projects == null || projects.isEmpty()) {
            projects = repository.getAllProjects();
        }
        return projects;
    }

    public int getTempo() {
        return tempo;
    }

    public GrooveProjectEntity getCurrentProject() {
        return currentProject;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Replaces the whole list without changing the current project.
     */
    public void loadProjects() {
        projects = repository.getAllProjects();
    }

    /**
     * Nothing happens on a failed load, and the caller's listener is then never called. On success
     * the project is set current before applyProject, so the view is told after currentProject
     * already points at it, and sounds are loaded for its patterns before the caller hears
     * Boolean.TRUE.
     */
    public void saveToNative(GrooveProjectEntity project, OnSuccessListener onSuccessListener) {
        JNICalls.instance.loadProject(project, (OnSuccessListener<Boolean>) isSuccess -> {

            if (isSuccess) {
                setCurrentProject(project);
                applyProject(project);
                soundBank.loadSounds(project.getPatterns());
                if (onSuccessListener != null)
                    onSuccessListener.onSuccess(Boolean.TRUE);
            }

        });

    }
}
