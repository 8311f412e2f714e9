/*
 * Holds typed references to the views of a game-over screen, so callers can reach each widget
 * directly. A concrete subclass maps the inflated view tree into an array and passes each view to
 * the protected constructor. That constructor hands the binding setup to ViewDataBinding and then
 * stores the views. The fields cover a level header, an overall rating bar and a status title.
 * They also cover three parallel easy, medium and hard groups, each with a container, icon, title
 * and rating bar. Every field is final and marked non-null, so each one must be supplied when the
 * binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MSplashTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class BaseGameOverBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout centerContainer;
    @NonNull
    public final MAutoFItTextView levelName;
    @NonNull
    public final LinearLayout easyContainer;
    @NonNull
    public final ImageView easyIcon;
    @NonNull
    public final MSplashTextView easyTitle;
    @NonNull
    public final MTextView gameLevelNumber;
    @NonNull
    public final MTextView gameLevelNameText;
    @NonNull
    public final LinearLayout gameOverContainer;
    @NonNull
    public final MTextView gameStatusTitle;
    @NonNull
    public final LinearLayout hardContainer;
    @NonNull
    public final ImageView hardIcon;
    @NonNull
    public final MSplashTextView hardTitle;
    @NonNull
    public final RatingBar largeRating;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final LinearLayout mediumContainer;
    @NonNull
    public final ImageView mediumIcon;
    @NonNull
    public final MSplashTextView mediumTitle;
    @NonNull
    public final LinearLayout progressView;
    /**
     * The three difficulty bars are AppCompatRatingBar, while largeRating is a plain RatingBar, so
     * code that treats them alike should stick to the RatingBar API.
     */
    @NonNull
    public final AppCompatRatingBar ratingEasy;
    @NonNull
    public final AppCompatRatingBar ratingHard;
    @NonNull
    public final AppCompatRatingBar ratingMedium;

    /**
     * Arguments must follow the declared parameter order. Several share a type (five LinearLayouts
     * counting the containers, three ImageViews for the difficulty icons plus levelIcon, three
     * AppCompatRatingBars), so a swapped argument still compiles and lands in the wrong field.
     */
    protected BaseGameOverBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout centerContainer
            , MAutoFItTextView levelName
            , LinearLayout easyContainer
            , ImageView easyIcon
            , MSplashTextView easyTitle
            , MTextView gameLevelNumber
            , MTextView gameLevelNameText
            , LinearLayout gameOverContainer
            , MTextView gameStatusTitle
            , LinearLayout hardContainer
            , ImageView hardIcon
            , MSplashTextView hardTitle
            , RatingBar largeRating
            , ImageView levelIcon
            , LinearLayout mediumContainer
            , ImageView mediumIcon
            , MSplashTextView mediumTitle
            , LinearLayout progressView
            , AppCompatRatingBar ratingEasy
            , AppCompatRatingBar ratingHard
            , AppCompatRatingBar ratingMedium
    ) {
        // Must come first. localFieldCount sizes the base class's table of observed fields, and
        // GameOverBinding passes 0 here.
        super(bindingComponent, root, localFieldCount);
        this.centerContainer = centerContainer;
        this.levelName = levelName;
        this.easyContainer = easyContainer;
        this.easyIcon = easyIcon;
        this.easyTitle = easyTitle;
        this.gameLevelNumber = gameLevelNumber;
        this.gameLevelNameText = gameLevelNameText;
        this.gameOverContainer = gameOverContainer;
        this.gameStatusTitle = gameStatusTitle;
        this.hardContainer = hardContainer;
        this.hardIcon = hardIcon;
        this.hardTitle = hardTitle;
        this.largeRating = largeRating;
        this.levelIcon = levelIcon;
        this.mediumContainer = mediumContainer;
        this.mediumIcon = mediumIcon;
        this.mediumTitle = mediumTitle;
        this.progressView = progressView;
        this.ratingEasy = ratingEasy;
        this.ratingHard = ratingHard;
        this.ratingMedium = ratingMedium;
    }
}
