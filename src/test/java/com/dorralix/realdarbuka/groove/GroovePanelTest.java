package com.dorralix.realdarbuka.groove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit;
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples;
import com.dorralix.realdarbuka.jni.JNICalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.ProjectRepository;
import app.databinding.DarbukaBaseBinding;
import app.groove.GrooveAdapter;
import app.groove.GrooveListAdapter;
import app.groove.KitMixerAdapter;
import app.sequencer.ProjectManager;
import app.sequencer.SequencerPresenter;
import app.tracks.TrackListPresenter;
import app.ui2.TempoDialog;
import audio.AudioPlayer;
import engine.EngineState;
import ui.dialog.PickerFragment;

/**
 * The groove panel's jobs as the user does them, through the sequencer, the adapters and the
 * dialogs that Koin hands the panel, with the sound engine's stand-in behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroovePanelTest {
    private AppCompatActivity activity;
    private SequencerPresenter sequencer;
    private int heard;

    @Before
    public void start() {
        ProjectRepository.INSTANCE.getDatabase().clearAllTables();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JNICalls.INSTANCE.initialize(activity.getAssets(), false);
    }

    /** Runs the main thread until the condition holds; the engine and the database work off it. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The sounds the engine started since the last call. */
    private List<String> taps() {
        String[] all = EngineState.taps();
        List<String> since = Arrays.asList(all).subList(heard, all.length);
        heard = all.length;
        return since;
    }

    /** The sounds started by the next step, which comes one beat (at the tempo) after the last. */
    private List<String> nextStep(int bpm) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000 / bpm));
        return taps();
    }

    /** A list on the screen, as the panel holds them. */
    private RecyclerView list() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new LinearLayout.LayoutParams(1000, 2000));
        return list;
    }

    /** A stored one-bar groove at 120 BPM: the kick on beats 1 and 3, the snare on beat 2. */
    private GrooveProjectEntity storedGroove() {
        GrooveProjectEntity groove = GrooveProjectEntity.getEmptyProject().setNameBuilder("Maqsum");
        groove.setBars(1);
        groove.setBpm(120);
        Pattern kick = groove.addSamplesToPattern(GrooveBankSamples.KICK);
        kick.toggleBeatState(0);
        kick.toggleBeatState(2);
        groove.addSamplesToPattern(GrooveBankSamples.SNARE).toggleBeatState(1);
        groove.addSelectedKit(new Catalog().setGrooveKit(GrooveBankKit.DRUMS));
        ProjectRepository.INSTANCE.insertProject(groove);
        await(() -> ProjectRepository.INSTANCE.getAllProjects().size() == 1);
        return groove;
    }

    /** Picks the stored groove in the panel's groove list: it loads and plays its first step. */
    private void pickAndPlay() {
        sequencer = KoinJavaComponent.get(SequencerPresenter.class);
        RecyclerView grooves = list();
        ((GrooveListAdapter) KoinJavaComponent.get(GrooveListAdapter.class)).attachTo(grooves);
        shadowOf(Looper.getMainLooper()).idle();
        grooves.getChildAt(0).performClick();
        await(() -> EngineState.taps().length > heard);
    }

    /** The panel's beat grid on the screen, showing the current project. */
    private RecyclerView grid() {
        GrooveAdapter grid = KoinJavaComponent.get(GrooveAdapter.class);
        RecyclerView rows = list();
        grid.attachTo(rows);
        grid.setProject(sequencer.getCurrentProject());
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** A finger put down and lifted at (x, y) of the view, after it has been drawn. */
    private static void touch(View view, float x, float y) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedGroovePlaysItsStepsAtItsTempo() {
        storedGroove();
        pickAndPlay();

        assertEquals("Maqsum", sequencer.getCurrentProject().getName());
        assertEquals(List.of("dr2_kick"), taps());
        assertEquals(List.of("dr2_snr"), nextStep(120));
        assertEquals(List.of("dr2_kick"), nextStep(120));
        assertEquals(List.of(), nextStep(120));
        assertEquals(List.of("dr2_kick"), nextStep(120));
    }

    @Test
    public void aBeatToggledInTheGridSoundsInTheNextLoop() {
        storedGroove();
        pickAndPlay();
        RecyclerView rows = grid();
        assertEquals(List.of("dr2_kick"), taps());
        nextStep(120);
        nextStep(120);
        assertEquals(List.of(), nextStep(120));

        // The snare's row, fourth of its four cells
        View snare = rows.getChildAt(1).findViewById(R.id.beatView);
        touch(snare, snare.getWidth() * 7 / 8f, snare.getHeight() / 2f);

        assertEquals(List.of("dr2_kick"), nextStep(120));
        assertEquals(List.of("dr2_snr"), nextStep(120));
        assertEquals(List.of("dr2_kick"), nextStep(120));
        assertEquals(List.of("dr2_snr"), nextStep(120));
    }

    @Test
    public void theTempoAndTheBarsAndBeatsSetTheLoop() {
        storedGroove();
        pickAndPlay();
        taps();
        // The tempo bar let go at 60 BPM: the step already under way ends, then one a second
        sequencer.setTempo(60);
        assertEquals(List.of("dr2_snr"), nextStep(120));
        assertEquals(List.of("dr2_kick"), nextStep(60));

        // Two bars of three beats: each track's steps repeat to fill the six
        sequencer.showTempoPicker(activity);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.bars)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.beats)).setValue(3);
        picker.findViewById(R.id.yes).performClick();
        await(() -> sequencer.getCurrentProject().getBars() == 2);
        assertEquals(3, sequencer.getCurrentProject().getBeats());

        sequencer.stop();
        sequencer.play();
        await(() -> EngineState.taps().length > heard);
        assertEquals(List.of("dr2_kick"), taps());
        assertEquals(List.of("dr2_snr"), nextStep(60));
        assertEquals(List.of("dr2_kick"), nextStep(60));
        assertEquals(List.of(), nextStep(60));
        assertEquals(List.of("dr2_kick"), nextStep(60));
        assertEquals(List.of("dr2_snr"), nextStep(60));
        assertEquals(List.of("dr2_kick"), nextStep(60));
    }

    /** The main screen's groove panel, set up as the main screen sets it up. */
    private View panel() {
        DarbukaBaseBinding screen = DataBindingUtil.setContentView(activity, R.layout.activity_main);
        screen.grooveView.setup(activity, screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.grooveView;
    }

    @Test
    public void theTempoBarLetGoAtItsLeftEndKeepsTheLowestTempo() {
        storedGroove();
        pickAndPlay();
        View bar = panel().findViewById(R.id.seekBpm);
        taps();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals(55, sequencer.getTempo());
        assertEquals(List.of("dr2_snr"), nextStep(120));
        assertEquals(List.of("dr2_kick"), nextStep(55));
    }

    /** The kit's row of a kit list, scrolled into view. */
    private static View kitRow(RecyclerView kits, GrooveBankKit kit) {
        kits.scrollToPosition(kit.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        return kits.findViewHolderForAdapterPosition(kit.ordinal()).itemView;
    }

    @Test
    public void aKitIsAddedToTheProjectAndRemoved() {
        sequencer = KoinJavaComponent.get(SequencerPresenter.class);
        sequencer.newProject();
        await(() -> sequencer.getCurrentProject() != null);
        TrackListPresenter kitList = KoinJavaComponent.get(TrackListPresenter.class);
        RecyclerView kits = list();
        kitList.attach(kits);
        kitList.refreshIfChanged();
        await(() -> kits.getAdapter().getItemCount() == GrooveBankKit.values().length);

        kitRow(kits, GrooveBankKit.DRUMS).findViewById(R.id.container).performClick();
        await(() -> sequencer.getCurrentProject().getPatterns().size() == 6);
        List<String> drums = Arrays.asList("dr2_kick", "dr2_snr", "b_hi", "b_hio", "b_stick", "b_crash2");
        for (int i = 0; i < drums.size(); i++) {
            assertEquals(drums.get(i), sequencer.getCurrentProject().getPatterns().get(i).getFileName());
        }
        await(() -> !sequencer.getCurrentProject().getSelectedKits().isEmpty());
        assertEquals(GrooveBankKit.DRUMS, sequencer.getCurrentProject().getSelectedKits().get(0).getGrooveKit());
        await(() -> Arrays.asList(EngineState.loadedSamples()).containsAll(drums));
        await(() -> kitRow(kits, GrooveBankKit.DRUMS).findViewById(R.id.checkedIndicator).getVisibility() == View.VISIBLE);

        kitRow(kits, GrooveBankKit.DRUMS).findViewById(R.id.container).performClick();
        await(() -> sequencer.getCurrentProject().getPatterns().isEmpty());
        await(() -> sequencer.getCurrentProject().getSelectedKits().isEmpty());
    }

    @Test
    public void withAFullKitThePanelKeepsItsTempoBar() {
        sequencer = KoinJavaComponent.get(SequencerPresenter.class);
        sequencer.newProject();
        await(() -> sequencer.getCurrentProject() != null);
        View panel = panel();
        ((GrooveView) panel).showGroove();
        panel.findViewById(R.id.addKitIcon).performClick();
        RecyclerView kits = panel.findViewById(R.id.kitSelectionRecycle);
        await(() -> kits.getAdapter().getItemCount() == GrooveBankKit.values().length);
        kitRow(kits, GrooveBankKit.DRUMS).findViewById(R.id.container).performClick();
        await(() -> sequencer.getCurrentProject().getPatterns().size() == 6);
        await(() -> ((RecyclerView) panel.findViewById(R.id.masterBeatList)).getChildCount() > 0);
        assertTrue(panel.findViewById(R.id.seekBpm).getHeight() > 0);
    }

    @Test
    public void muteAndSoloSilenceTheOtherTracks() {
        storedGroove();
        pickAndPlay();
        taps();
        // The layer panel's kit mixer mutes the whole kit, and a second tap brings it back
        KitMixerAdapter mixer = KoinJavaComponent.get(KitMixerAdapter.class);
        RecyclerView kits = list();
        mixer.attachTo(kits);
        Catalog drums = sequencer.getCurrentProject().getSelectedKits().get(0);
        mixer.setTracks(sequencer.getCurrentProject().getSelectedKits());
        shadowOf(Looper.getMainLooper()).idle();
        kits.getChildAt(0).findViewById(R.id.container).performClick();
        await(drums::isMuted);
        assertEquals(List.of(), nextStep(120));
        assertEquals(List.of(), nextStep(120));
        assertEquals(List.of(), nextStep(120));
        kits.getChildAt(0).findViewById(R.id.container).performClick();
        await(() -> !drums.isMuted());

        // Solo on the snare's row in the grid mutes the kick
        grid().getChildAt(1).findViewById(R.id.soloButton).performClick();
        assertEquals(List.of(), nextStep(120));
        assertEquals(List.of("dr2_snr"), nextStep(120));
        assertEquals(List.of(), nextStep(120));
    }

    /** The engine's output over one step played from the start: loudest left and right, frames sounding. */
    private int[] recordedStep() {
        int started = EngineState.taps().length;
        JNICalls.INSTANCE.record();
        sequencer.play();
        await(() -> EngineState.taps().length > started);
        JNICalls.INSTANCE.pauseRecord();
        sequencer.stop();
        short[] take = JNICalls.INSTANCE.getRecordingData();
        int[] heard = new int[3];
        for (int i = 0; i < take.length; i += 2) {
            heard[0] = Math.max(heard[0], Math.abs(take[i]));
            heard[1] = Math.max(heard[1], Math.abs(take[i + 1]));
            if (take[i] != 0 || take[i + 1] != 0) heard[2]++;
        }
        return heard;
    }

    /** A finger run along a seek bar to its right end. */
    private static void slideToTheEnd(View bar) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    @Test
    public void theKitsVolumePanAndPitchReachTheEngine() {
        storedGroove();
        pickAndPlay();
        sequencer.stop();
        int[] plain = recordedStep();

        KitMixerAdapter mixer = KoinJavaComponent.get(KitMixerAdapter.class);
        RecyclerView kits = list();
        mixer.attachTo(kits);
        mixer.setTracks(sequencer.getCurrentProject().getSelectedKits());
        shadowOf(Looper.getMainLooper()).idle();
        View kit = kits.getChildAt(0);
        ((SeekBar) kit.findViewById(R.id.kitMasterVol)).setProgress(40);
        slideToTheEnd(kit.findViewById(R.id.pan));
        slideToTheEnd(kit.findViewById(R.id.seek_pitch));
        Pattern kick = sequencer.getCurrentProject().getPatterns().get(0);
        await(() -> kick.getVol() == 0.4f && kick.getPan() == 1f && kick.getPitch() == 2f);

        int[] mixed = recordedStep();
        // Panned right: the left side is silent, the right one at 40 %, an octave up: half as long
        assertEquals(0, mixed[0]);
        assertEquals(plain[1] * 0.4, mixed[1], plain[1] * 0.05);
        assertEquals(plain[2] / 2.0, mixed[2], plain[2] * 0.05);
    }

    @Test
    public void projectsAreMadeRenamedCopiedDeletedAndFoundAndStayInTheDatabase() {
        sequencer = KoinJavaComponent.get(SequencerPresenter.class);
        sequencer.newProject();
        await(() -> sequencer.getCurrentProject() != null);
        GrooveProjectEntity first = sequencer.getCurrentProject();

        // The project menu: a new name, saved
        sequencer.showProjectMenu(activity, first, null);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((EditText) menu.findViewById(R.id.renameEditText)).setText("Saidi");
        menu.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> storedNames().equals(List.of("Saidi")));

        // The copy is stored and becomes the current project
        sequencer.copyProject(first);
        await(() -> sequencer.getCurrentProject().getName().equals("Saidi copy"));
        assertEquals(List.of("Saidi", "Saidi copy"), storedNames());
        sequencer.deleteProject(first);
        await(() -> storedNames().equals(List.of("Saidi copy")));

        // The groove picker's search
        sequencer.newProject();
        await(() -> storedNames().size() == 2);
        PickerFragment picker = PickerFragment.newInstance();
        picker.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = picker.getView().findViewById(R.id.searchBar);
        RecyclerView found = picker.getView().findViewById(R.id.grooveList);
        search.setQuery("copy", false);
        assertEquals(1, found.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(2, found.getAdapter().getItemCount());

        // A sequencer started afresh finds them in the database
        List<?> kept = new ProjectManager(activity, new AudioPlayer(), new AudioPlayer(), ProjectRepository.INSTANCE,
                new AudioPlayer(), EventBus.getDefault()).getProjects();
        assertEquals(2, kept.size());
    }

    @Test
    public void aLongPressOnAGrooveOpensOneRenameDialog() {
        storedGroove();
        View panel = panel();
        panel.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grooves = panel.findViewById(R.id.grooveList);
        grooves.getChildAt(0).performLongClick();
        // A rename dialog shows itself when made and again when given its listener
        assertEquals(1, ShadowDialog.getShownDialogs().stream().distinct().count());
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (GrooveProjectEntity project : ProjectRepository.INSTANCE.getAllProjects()) names.add(project.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void tapTempoSetsTheBpm() {
        storedGroove();
        pickAndPlay();
        // The panel's TAP button
        TempoDialog tapTempo = new TempoDialog(activity);
        tapTempo.show();
        View tapArea = tapTempo.findViewById(R.id.tapArea);
        for (int tap = 0; tap < 4; tap++) {
            tapArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // Four taps 0.4 s apart: about 150 BPM (the screen's frames add a little to each gap)
        String shown = ((TextView) tapTempo.findViewById(R.id.bpmResult)).getText().toString();
        int bpm = Integer.parseInt(shown.replace(" BPM", ""));
        assertTrue(shown, bpm > 140 && bpm <= 150);
        tapTempo.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(bpm, sequencer.getTempo());
        assertTrue(sequencer.isLoop());
        taps();
        assertEquals(List.of("dr2_snr"), nextStep(bpm));
        assertEquals(List.of("dr2_kick"), nextStep(bpm));
    }
}
