/*
 * Collects the views of one track row as final fields. These are a mute indicator, instrument
 * preview, title, record-volume seek bar with its text, a pan control built on StartPointSeekBar
 * inside its own container, a waveform image and a delete button. A subclass resolves these views
 * from the inflated layout and passes them to the protected constructor. The constructor first
 * hands the root and binding component to ViewDataBinding, then stores each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.StartPointSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class BaseTrackBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView barras;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final AppCompatImageView instrumentPreviewImage;
    @NonNull
    public final AppCompatImageView muteIndicator;
    @NonNull
    public final StartPointSeekBar panSeekBar;
    @NonNull
    public final LinearLayout panContainer;
    @NonNull
    public final SeekBar recordVolumeSeekBar;
    @NonNull
    public final FrameLayout trackRoot;
    @NonNull
    public final MAutoFItTextView titleText;
    @NonNull
    public final LinearLayout trackContainer;
    @NonNull
    public final MTextView volumeText;
    @NonNull
    public final ImageView waveformImage;

    /**
     * Twelve views follow the base arguments in field order. Three are AppCompatImageView and two
     * are LinearLayout, so swapping same-typed arguments compiles and silently rewires the fields.
     */
    protected BaseTrackBinding(Object bc, View root, int localFieldCount
            , AppCompatImageView barras
            , ImageButton deleteButton
            , AppCompatImageView instrumentPreviewImage
            , AppCompatImageView muteIndicator
            , StartPointSeekBar panSeekBar
            , LinearLayout panContainer
            , SeekBar recordVolumeSeekBar
            , FrameLayout trackRoot
            , MAutoFItTextView titleText
            , LinearLayout trackContainer
            , MTextView volumeText
            , ImageView waveformImage
    ) {
        // Java requires this call before any assignment, so the base class is set up before a view
        // field is stored.
        super(bc, root, localFieldCount);
        this.barras = barras;
        this.deleteButton = deleteButton;
        this.instrumentPreviewImage = instrumentPreviewImage;
        this.muteIndicator = muteIndicator;
        this.panSeekBar = panSeekBar;
        this.panContainer = panContainer;
        this.recordVolumeSeekBar = recordVolumeSeekBar;
        this.trackRoot = trackRoot;
        this.titleText = titleText;
        this.trackContainer = trackContainer;
        this.volumeText = volumeText;
        this.waveformImage = waveformImage;
    }
}
