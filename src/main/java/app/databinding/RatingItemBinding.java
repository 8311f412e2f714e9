/*
 * Holds the views of one rating entry as public final fields, set once through the constructor: a
 * container, a title, an icon, a rating bar and an auto-fitting subtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;

import me.grantland.widget.AutofitTextView;

public abstract class RatingItemBinding extends ViewDataBinding {

    protected RatingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , MTextView title
            , AppCompatImageView icon
            , AppCompatRatingBar ratingBar
            , AutofitTextView subtitle
    ) {
        // Only stores the views. This class keeps no variable, so no bound data or listener is set
        // on them here.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.icon = icon;
        this.ratingBar = ratingBar;
        this.subtitle = subtitle;
    }
    public final FrameLayout container;
    public final MTextView title;
    public final AppCompatImageView icon;
    public final AppCompatRatingBar ratingBar;
    public final AutofitTextView subtitle;
}
