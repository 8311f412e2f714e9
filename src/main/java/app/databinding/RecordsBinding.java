/*
 * Holds the views of a recording screen together with an optional StudioPresenter. The views are
 * the record buttons and icon, the record list, a player container, volume and progress bars, exit
 * and as-new layouts, bar controls and two texts. RecordsBindingImpl sets the presenter through
 * setData and reads it in executeBindings to drive clickability and the progress bar.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;
import com.dorralix.realdarbuka.views.widget.MTextView;

import app.studio.StudioPresenter;

public abstract class RecordsBinding extends ViewDataBinding {

    protected RecordsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout asNewLayout
            , AppCompatImageView barsIcon
            , ImageButton barsButton
            , LinearLayout exitLayout
            , LinearLayout recordButtonA
            , LinearLayout recordButtonB
            , ImageView recordIcon
            , MTextView mutedRecordsTitle
            , LinearLayout playerContainer
            , ProgressBar progressBar
            , ExpendedRecycleView recordsList
            , SeekBar volumeSeekBar
            , MTextView totalTimeRecorded
    ) {
        // The thirteen views are assigned in argument order. Several share a type such as
        // LinearLayout, so a subclass passing them in another order would compile but wire the
        // wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.asNewLayout = asNewLayout;
        this.barsIcon = barsIcon;
        this.barsButton = barsButton;
        this.exitLayout = exitLayout;
        this.recordButtonA = recordButtonA;
        this.recordButtonB = recordButtonB;
        this.recordIcon = recordIcon;
        this.mutedRecordsTitle = mutedRecordsTitle;
        this.playerContainer = playerContainer;
        this.progressBar = progressBar;
        this.recordsList = recordsList;
        this.volumeSeekBar = volumeSeekBar;
        this.totalTimeRecorded = totalTimeRecorded;
    }
    public final LinearLayout asNewLayout;
    public final AppCompatImageView barsIcon;
    public final ImageButton barsButton;
    public final LinearLayout exitLayout;
    public final LinearLayout recordButtonA;
    public final LinearLayout recordButtonB;
    public final ImageView recordIcon;
    public final MTextView mutedRecordsTitle;
    public final LinearLayout playerContainer;
    public final ProgressBar progressBar;
    public final ExpendedRecycleView recordsList;
    public final SeekBar volumeSeekBar;
    public final MTextView totalTimeRecorded;
    /**
     * Holds the presenter last given to setData. It is null until then and may be set back to
     * null.
     */
    protected StudioPresenter item;
    /**
     * Accepts null, which RecordsBindingImpl treats as not loading.
     */
    public abstract void setData(@Nullable StudioPresenter item);

}
