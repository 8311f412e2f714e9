/*
 * Declares the typed view fields of a wizard-style layout, along with a SimonPresenter slot. The
 * layout holds a SimonView game, a pager with a page title and progress view, a tab area and an
 * overlay frame. A concrete subclass looks up the views, passes them to the constructor and
 * implements setViewModel. Callers then reach the views through the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.simon.SimonPresenter;

import com.dorralix.realdarbuka.simon.game.view.SimonView;
import com.dorralix.realdarbuka.views.WizardProgressView;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MViewPager;

public abstract class WizardBinding extends ViewDataBinding {

    public final FrameLayout bottomFrame;
    /**
     * This constructor does not set it, so it is null until a subclass assigns it. It is protected
     * so the subclass's binding code can read it.
     */
    protected SimonPresenter viewModel;
    public final ImageView badgeIcon;
    public final LinearLayout pagerContainer;

    public final FrameLayout rootFrame;
    public final FrameLayout overlayFrame;
    public final MAutoFItTextView pageTitle;
    public final MAutoFItTextView titleView;
    public final MAutoFItTextView subtitleView;
    public final MAutoFItTextView footerView;
    public final MTextView emptyText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public final WizardProgressView progressView;
    public final MTextView scoreText;
    public final SimonView simonView;
    public final MAutoFItTextView tabTitle;
    public final LinearLayout tabContainer;
    public final MAutoFItTextView captionView;
    public final MTextView timerText;
    public final MViewPager viewPager;

    /**
     * The parameter order must match the subclass call exactly. Six MAutoFItTextView, three
     * MTextView, three FrameLayout and three ImageView parameters share types, so swapping two of
     * them compiles but binds the wrong view. Three parameter names differ from their fields:
     * llRootLayout fills rootFrame, simon fills simonView and pager fills viewPager.
     */
    protected WizardBinding(Object bindingComponent, View root,
                            int localFieldCount, FrameLayout llRootLayout,
                            ImageView leftIcon, ImageView rightIcon,
                            FrameLayout bottomFrame,
                            MAutoFItTextView titleView,
                            MAutoFItTextView subtitleView,
                            MAutoFItTextView footerView,
                            FrameLayout overlayFrame,
                            LinearLayout tabContainer,
                            MAutoFItTextView tabTitle,
                            MTextView emptyText,
                            MAutoFItTextView captionView,
                            ImageView badgeIcon,
                            SimonView simon,
                            MTextView scoreText,
                            MTextView timerText,
                            LinearLayout pagerContainer,
                            MViewPager pager,
                            MAutoFItTextView pageTitle,
                            WizardProgressView progressView) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = llRootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomFrame = bottomFrame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.overlayFrame = overlayFrame;
        this.tabContainer = tabContainer;
        this.tabTitle = tabTitle;
        this.emptyText = emptyText;
        this.captionView = captionView;
        this.badgeIcon = badgeIcon;
        this.simonView = simon;
        this.scoreText = scoreText;
        this.timerText = timerText;
        this.pagerContainer = pagerContainer;
        this.viewPager = pager;
        this.pageTitle = pageTitle;
        this.progressView = progressView;
    }

    /**
     * Each concrete binding decides how the presenter is stored in viewModel and when views are
     * rebound. DarbukaScreenBinding.setViewModel shows one shape: store the model, set a dirty
     * bit, then request a rebind.
     */
    public abstract void setViewModel(SimonPresenter simonPresenter);

}
