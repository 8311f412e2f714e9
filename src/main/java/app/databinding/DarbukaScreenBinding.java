/*
 * Binds the main darbuka screen layout to a MainViewModel. It turns the inflated view tree into
 * typed fields and connects each clickable view to a view model method. The public constructor
 * flattens the tree into a 41-slot array, passes the typed views to DarbukaBaseBinding, and
 * registers the included splash layout as a child binding. A new view model, a splash change or a
 * full invalidation sets a bit in mDirtyFlags under the object lock. executeBindings later takes
 * and clears those bits, reattaches the click listeners when a view model change or full rebind is
 * pending, and always runs the splash child's bindings. Each listener is a small static class that
 * is built once, reused, and pointed at the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainViewModel;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.groove.GrooveView;
import com.dorralix.realdarbuka.views.AnimatedContainer;
import com.dorralix.realdarbuka.views.AnimatedLinearLayoutContainer;
import com.dorralix.realdarbuka.views.FullscreenDarbukaView;
import com.dorralix.realdarbuka.views.instrument.InstrumentLayout;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MVerticalSeekbar;

/**
 * The listener fields below are created lazily, on the first rebind that has a view model, and
 * then kept. Later rebinds only swap the view model each one forwards to.
 */
public class DarbukaScreenBinding extends DarbukaBaseBinding {

    /**
     * Describes the single included layout, layout_splash, and the array slot that receives its
     * binding. It is built once in the static block and shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table covering slots 24 to 40. mapBindings uses it to place views it locates by
     * id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Stays null until executeBindings first runs with a non-null view model, as do the other
     * listener fields. After that the same instance is reused on each rebind.
     */
    private OpenListener mOpenListener;
    private CloseListener mCloseListener;
    private PanelListener mPanelListener;
    private ToggleListener mToggleListener;
    private MixListener mMixListener;
    private VolumeListener mVolumeListener;
    private TempoListener mTempoListener;
    private ShowListener mShowListener;
    private HideListener mHideListener;
    private GrooveListener mGrooveListener;
    private ResetListener mResetListener;
    private ShareListener mShareListener;
    private MenuListener mMenuListener;
    private PlaylistListener mPlaylistListener;
    private SettingsListener mSettingsListener;
    private PlayListener mPlayListener;
    private StopListener mStopListener;
    private RecordListener mRecordListener;
    private SaveListener mSaveListener;
    private ClearListener mClearListener;
    private ExitListener mExitListener;
    // bit 0: included splash layout, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags;

    /**
     * Lets mapBindings walk the inflated root and fill a 41-entry array, with one slot per bound
     * view or included binding. It then delegates to the private constructor, which casts each
     * slot.
     */
    public DarbukaScreenBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private DarbukaScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The third argument, 1, is the number of observed local fields: only the splash child,
        // which onFieldChange sees as id 0. Every cast must match the slot the layout gave that
        // view. Slot 23 holds the splash child's binding, and slot 0 holds the FrameLayout that
        // the include sits under.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[24]
                , (AppCompatImageView) bindings[37]
                , (MTextView) bindings[6]
                , (AppCompatImageButton) bindings[16]
                , (AppCompatImageButton) bindings[17]
                , (AppCompatImageButton) bindings[12]
                , (AppCompatImageButton) bindings[8]
                , (LinearLayoutCompat) bindings[7]
                , (AppCompatImageButton) bindings[9]
                , (AnimatedContainer) bindings[1]
                , (AnimatedContainer) bindings[19]
                , (AppCompatImageButton) bindings[18]
                , (FullscreenDarbukaView) bindings[40]
                , (MTextView) bindings[21]
                , (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[33]
                , (LinearLayoutCompat) bindings[31]
                , (AnimatedLinearLayoutContainer) bindings[27]
                , (GrooveView) bindings[39]
                , (MAutoFItTextView) bindings[28]
                , (AppCompatImageButton) bindings[15]
                , (InstrumentLayout) bindings[25]
                , (MVerticalSeekbar) bindings[30]
                , (AppCompatImageView) bindings[34]
                , (FrameLayout) bindings[36]
                , (AnimatedLinearLayoutContainer) bindings[26]
                , (MTextView) bindings[20]
                , (AnimatedContainer) bindings[38]
                , (AppCompatImageButton) bindings[11]
                , (AppCompatImageButton) bindings[10]
                , (AnimatedContainer) bindings[35]
                , (FrameLayout) bindings[0]
                , (AppCompatSeekBar) bindings[32]
                , (AppCompatImageButton) bindings[14]
                , (AppCompatImageButton) bindings[13]
                , (SplashBinding) bindings[23]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (LinearLayout) bindings[29]
                , (ImageView) bindings[22]
        );
        // invalidateAll at the end of this constructor overwrites this with 4, so the first pass
        // is a full rebind.
        this.mDirtyFlags = -1L;
        // Views mapped through their binding tags have those tags cleared after lookup, which
        // leaves the tag free for other use.
        this.extraContainer.setTag(null);
        this.iconTwo.setTag(null);
        this.volumeIcon.setTag(null);
        this.helpIcon.setTag(null);
        this.iconOne.setTag(null);
        this.statusText.setTag(null);
        this.bottomControls.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.stopButton.setTag(null);
        this.settingsButton.setTag(null);
        this.menuButton.setTag(null);
        this.nextInstrumentButton.setTag(null);
        this.tempoButton.setTag(null);
        this.removeButton.setTag(null);
        this.addButton.setTag(null);
        this.downButton.setTag(null);
        this.recordButton.setTag(null);
        this.contentFrame.setTag(null);
        // Makes the splash binding a child of this one, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.includedControls);
        this.leftContainer.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        this.footerImage.setTag(null);
        // Tags the root so this binding can later be retrieved from the root view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // 41 must match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(41);
        // The include lives inside the view at slot 0 and its binding goes into slot 23. The name
        // string must match the included layout's name.
        sIncludes.setIncludes(0
                , new String[]{"layout_splash"}
                , new int[]{23}
                , new int[]{R.layout.layout_splash});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 24);
        sViewsWithIds.put(R.id.instrumentContainer, 25);
        sViewsWithIds.put(R.id.panel, 26);
        sViewsWithIds.put(R.id.grooveMasterVolumeContainer, 27);
        sViewsWithIds.put(R.id.grooveVolTitle, 28);
        sViewsWithIds.put(R.id.tinyMixerContainer, 29);
        sViewsWithIds.put(R.id.masterGrooveVol, 30);
        sViewsWithIds.put(R.id.grooveListContainer, 31);
        sViewsWithIds.put(R.id.seekBpm, 32);
        sViewsWithIds.put(R.id.grooveList, 33);
        sViewsWithIds.put(R.id.nextStackDarbukaPreview, 34);
        sViewsWithIds.put(R.id.record_panel, 35);
        sViewsWithIds.put(R.id.openPlayList, 36);
        sViewsWithIds.put(R.id.barrars, 37);
        sViewsWithIds.put(R.id.playlistContainer, 38);
        sViewsWithIds.put(R.id.grooveView, 39);
        sViewsWithIds.put(R.id.fullScreenView, 40);
    }

    @Override
    protected void executeBindings() {
        // Copy and zero the flags under the lock. A change that arrives while this pass runs then
        // sets fresh bits and schedules the next pass instead of being lost.
        long j = 0;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one view model reference.
        MainViewModel mainViewModel = this.viewModel;
        // These locals stay null unless the block below fills them. Passing null to
        // setOnClickListener removes any earlier handler from that view.
        VolumeListener volumeListener = null;
        SettingsListener settingsListener = null;
        ToggleListener toggleListener = null;
        MixListener mixListener = null;
        ShowListener showListener = null;
        MenuListener menuListener = null;
        SaveListener saveListener = null;
        ClearListener clearListener = null;
        TempoListener tempoListener = null;
        OpenListener openListener = null;
        PanelListener panelListener = null;
        RecordListener recordListener = null;
        ResetListener resetListener = null;
        HideListener hideListener = null;
        PlayListener playListener = null;
        GrooveListener grooveListener = null;
        ExitListener exitListener = null;
        CloseListener closeListener = null;
        StopListener stopListener = null;
        PlaylistListener playlistListener = null;
        ShareListener shareListener = null;
        // 6 selects bit 1 (view model) and bit 2 (full rebind). Example: after setViewModel on
        // idle flags, j is 2 and 2 & 6 is 2, so the listeners are built. A splash-only change
        // leaves j at 1; 1 & 6 is 0, so this block and the next are skipped. With a null view
        // model nothing is built here.
        if ((j & 6L) != 0 && mainViewModel != null) {
            // Each listener is created on first need and then reused. setPresenter points it at
            // the current view model and, because that model is non-null here, returns the
            // listener itself.
            if (this.mPlayListener == null) {
                this.mPlayListener = new PlayListener();
            }
            playListener = this.mPlayListener.setPresenter(mainViewModel);
            if (this.mStopListener == null) {
                this.mStopListener = new StopListener();
            }
            stopListener = this.mStopListener.setPresenter(mainViewModel);
            if (this.mRecordListener == null) {
                this.mRecordListener = new RecordListener();
            }
            recordListener = this.mRecordListener.setPresenter(mainViewModel);
            if (this.mSaveListener == null) {
                this.mSaveListener = new SaveListener();
            }
            saveListener = this.mSaveListener.setPresenter(mainViewModel);
            if (this.mClearListener == null) {
                this.mClearListener = new ClearListener();
            }
            clearListener = this.mClearListener.setPresenter(mainViewModel);
            if (this.mExitListener == null) {
                this.mExitListener = new ExitListener();
            }
            exitListener = this.mExitListener.setPresenter(mainViewModel);
            if (this.mOpenListener == null) {
                this.mOpenListener = new OpenListener();
            }
            openListener = this.mOpenListener.setPresenter(mainViewModel);
            if (this.mCloseListener == null) {
                this.mCloseListener = new CloseListener();
            }
            closeListener = this.mCloseListener.setPresenter(mainViewModel);
            if (this.mPanelListener == null) {
                this.mPanelListener = new PanelListener();
            }
            panelListener = this.mPanelListener.setPresenter(mainViewModel);
            if (this.mToggleListener == null) {
                this.mToggleListener = new ToggleListener();
            }
            toggleListener = this.mToggleListener.setPresenter(mainViewModel);
            if (this.mMixListener == null) {
                this.mMixListener = new MixListener();
            }
            mixListener = this.mMixListener.setPresenter(mainViewModel);
            if (this.mVolumeListener == null) {
                this.mVolumeListener = new VolumeListener();
            }
            volumeListener = this.mVolumeListener.setPresenter(mainViewModel);
            if (this.mTempoListener == null) {
                this.mTempoListener = new TempoListener();
            }
            tempoListener = this.mTempoListener.setPresenter(mainViewModel);
            if (this.mShowListener == null) {
                this.mShowListener = new ShowListener();
            }
            showListener = this.mShowListener.setPresenter(mainViewModel);
            if (this.mHideListener == null) {
                this.mHideListener = new HideListener();
            }
            hideListener = this.mHideListener.setPresenter(mainViewModel);
            if (this.mGrooveListener == null) {
                this.mGrooveListener = new GrooveListener();
            }
            grooveListener = this.mGrooveListener.setPresenter(mainViewModel);
            if (this.mResetListener == null) {
                this.mResetListener = new ResetListener();
            }
            resetListener = this.mResetListener.setPresenter(mainViewModel);
            if (this.mShareListener == null) {
                this.mShareListener = new ShareListener();
            }
            shareListener = this.mShareListener.setPresenter(mainViewModel);
            if (this.mMenuListener == null) {
                this.mMenuListener = new MenuListener();
            }
            menuListener = this.mMenuListener.setPresenter(mainViewModel);
            if (this.mPlaylistListener == null) {
                this.mPlaylistListener = new PlaylistListener();
            }
            playlistListener = this.mPlaylistListener.setPresenter(mainViewModel);
            if (this.mSettingsListener == null) {
                this.mSettingsListener = new SettingsListener();
            }
            settingsListener = this.mSettingsListener.setPresenter(mainViewModel);
        }
        // Runs even when the view model is null, so every handler is cleared rather than left
        // pointing at an earlier model.
        if ((j & 6L) != 0) {
            // Listener class names do not follow the methods they call. Here iconOne gets
            // ShowListener, whose onClick calls onGrooveToggle. Check the class body before
            // rewiring any view.
            this.iconOne.setOnClickListener(showListener);
            this.prevButton.setOnClickListener(stopListener);
            this.nextButton.setOnClickListener(grooveListener);
            this.helpIcon.setOnClickListener(openListener);
            this.recordButton.setOnClickListener(playlistListener);
            // The same SettingsListener instance is shared by iconTwo and nextInstrumentButton, so
            // both call onInstrumentSelected.
            this.iconTwo.setOnClickListener(settingsListener);
            this.downButton.setOnClickListener(panelListener);
            this.leftContainer.setOnClickListener(resetListener);
            this.extraContainer.setOnClickListener(recordListener);
            this.settingsButton.setOnClickListener(clearListener);
            this.statusText.setOnClickListener(closeListener);
            this.tempoButton.setOnClickListener(tempoListener);
            this.volumeIcon.setOnClickListener(volumeListener);
            this.labelText.setOnClickListener(saveListener);
            this.bottomControls.setOnClickListener(shareListener);
            this.removeButton.setOnClickListener(hideListener);
            this.menuButton.setOnClickListener(exitListener);
            // titleText goes to PlayListener, which calls onChallengeClicked. stopButton below
            // gets ToggleListener.
            this.titleText.setOnClickListener(playListener);
            this.stopButton.setOnClickListener(toggleListener);
            this.nextInstrumentButton.setOnClickListener(settingsListener);
            this.addButton.setOnClickListener(mixListener);
            this.footerImage.setOnClickListener(menuListener);
        }
        // Runs on every pass whatever the flags, so a splash change that only set bit 0 still
        // reaches the child binding.
        ViewDataBinding.executeBindingsOn(this.includedControls);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own bit is set or the child still has bindings to run.
        // Callers therefore wait on both before treating the screen as bound.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 2 alone makes executeBindings redo all listener wiring,
            // so bits 0 and 1 add nothing.
            this.mDirtyFlags = 4;
        }
        // The child keeps its own separate flags, so it is invalidated as well.
        this.includedControls.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the splash child, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutSplash((SplashBinding) obj
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutSplash(SplashBinding LayoutSplash
            , int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the child as changed by setting bit 0. Returning true makes the
            // framework request a rebind; other field ids are ignored.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child is given the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // Stored in the field that executeBindings reads. A null model is accepted and clears
        // every click handler on the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of property id 13 before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bound to settingsButton; forwards the click and its view to onRotateClicked.
     */
    public static class ClearListener implements View.OnClickListener {
        private MainViewModel value;

        /**
         * Returns this so the caller can store and attach the listener in one expression. A null
         * presenter yields null, which leaves the view with no listener. Every listener class
         * below repeats this pattern.
         */
        public ClearListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on setPresenter having stored a model; executeBindings only calls it with a
            // non-null one.
            this.value.onRotateClicked(arg0);
        }
    }

    /**
     * Bound to statusText; calls onResetSoundLength.
     */
    public static class CloseListener implements View.OnClickListener {
        private MainViewModel value;

        public CloseListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onResetSoundLength(arg0);
        }
    }

    /**
     * Bound to menuButton; calls onRecordClicked.
     */
    public static class ExitListener implements View.OnClickListener {
        private MainViewModel value;

        public ExitListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRecordClicked(arg0);
        }
    }

    /**
     * Bound to nextButton; calls onRemoveAdsClicked.
     */
    public static class GrooveListener implements View.OnClickListener {
        private MainViewModel value;

        public GrooveListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRemoveAdsClicked(arg0);
        }
    }

    /**
     * Bound to removeButton; calls onPlayPauseClicked.
     */
    public static class HideListener implements View.OnClickListener {
        private MainViewModel value;

        public HideListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onPlayPauseClicked(arg0);
        }
    }

    /**
     * Bound to footerImage; calls onResetZoom.
     */
    public static class MenuListener implements View.OnClickListener {
        private MainViewModel value;

        public MenuListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onResetZoom(arg0);
        }
    }

    /**
     * Bound to addButton; calls onClearInstrument.
     */
    public static class MixListener implements View.OnClickListener {
        private MainViewModel value;

        public MixListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClearInstrument(arg0);
        }
    }

    /**
     * Bound to helpIcon; calls showHelpDialog with the clicked view.
     */
    public static class OpenListener implements View.OnClickListener {
        private MainViewModel value;

        public OpenListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showHelpDialog(arg0);
        }
    }

    /**
     * Bound to downButton; calls onBackClicked.
     */
    public static class PanelListener implements View.OnClickListener {
        private MainViewModel value;

        public PanelListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackClicked(arg0);
        }
    }

    /**
     * Bound to titleText; calls onChallengeClicked.
     */
    public static class PlayListener implements View.OnClickListener {
        private MainViewModel value;

        public PlayListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onChallengeClicked(arg0);
        }
    }

    /**
     * Bound to recordButton; calls onInfoClicked.
     */
    public static class PlaylistListener implements View.OnClickListener {
        private MainViewModel value;

        public PlaylistListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onInfoClicked(arg0);
        }
    }

    /**
     * Bound to extraContainer; calls onSidePanelToggle.
     */
    public static class RecordListener implements View.OnClickListener {
        private MainViewModel value;

        public RecordListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onSidePanelToggle(arg0);
        }
    }

    /**
     * Bound to leftContainer; calls onTopPanelToggle.
     */
    public static class ResetListener implements View.OnClickListener {
        private MainViewModel value;

        public ResetListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onTopPanelToggle(arg0);
        }
    }

    /**
     * Bound to labelText; calls onResetPitch.
     */
    public static class SaveListener implements View.OnClickListener {
        private MainViewModel value;

        public SaveListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onResetPitch(arg0);
        }
    }

    /**
     * One instance serves both iconTwo and nextInstrumentButton, so swapping its presenter updates
     * both views at once. onInstrumentSelected receives whichever of the two views was clicked.
     */
    public static class SettingsListener implements View.OnClickListener {
        private MainViewModel value;

        public SettingsListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onInstrumentSelected(arg0);
        }
    }

    /**
     * Bound to bottomControls; calls onReplayClicked.
     */
    public static class ShareListener implements View.OnClickListener {
        private MainViewModel value;

        public ShareListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onReplayClicked(arg0);
        }
    }

    /**
     * Bound to iconOne; calls onGrooveToggle.
     */
    public static class ShowListener implements View.OnClickListener {
        private MainViewModel value;

        public ShowListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onGrooveToggle(arg0);
        }
    }

    /**
     * Bound to prevButton; calls onOpenWebsite.
     */
    public static class StopListener implements View.OnClickListener {
        private MainViewModel value;

        public StopListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onOpenWebsite(arg0);
        }
    }

    /**
     * Bound to tempoButton; calls onClearLoops.
     */
    public static class TempoListener implements View.OnClickListener {
        private MainViewModel value;

        public TempoListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClearLoops(arg0);
        }
    }

    /**
     * Forwards clicks to MainViewModel.onStopClicked.
     */
    public static class ToggleListener implements View.OnClickListener {
        /**
         * executeBindings attaches this listener to stopButton.
         */
        private MainViewModel value;

        public ToggleListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onStopClicked(arg0);
        }
    }

    /**
     * Bound to volumeIcon; calls onOpenSupport.
     */
    public static class VolumeListener implements View.OnClickListener {
        private MainViewModel value;

        public VolumeListener setPresenter(MainViewModel presenter) {
            this.value = presenter;
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onOpenSupport(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is handled, and false tells the caller any other id was not
        // consumed. A value of another type fails the cast with ClassCastException.
        if (variableId != com.dorralix.realdarbuka.BR.viewModel) return false;
        setViewModel((MainViewModel) variable);
        return true;
    }
}
