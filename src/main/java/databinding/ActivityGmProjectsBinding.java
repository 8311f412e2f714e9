package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the groove projects screen (activity_gm_projects); it has no bound variables.
 */
public abstract class ActivityGmProjectsBinding extends PlainBinding {
    public final FrameLayout adView;
    public final AppCompatImageButton gmpBack;
    public final ImageView gmpBg;
    public final LinearLayout gmpContent;
    public final TextView gmpEmptyState;
    public final AppCompatImageButton gmpFab;
    public final TextView gmpFavoritesEmpty;
    public final RecyclerView gmpFavoritesList;
    public final ProgressBar gmpLoading;
    public final TextView gmpNewProjectCard;
    public final RecyclerView gmpProjectsList;
    public final FrameLayout gmpRoot;
    public final LinearLayout gmpTopBar;

    protected ActivityGmProjectsBinding(Object _bindingComponent, View _root
            , FrameLayout adView
            , AppCompatImageButton gmpBack
            , ImageView gmpBg
            , LinearLayout gmpContent
            , TextView gmpEmptyState
            , AppCompatImageButton gmpFab
            , TextView gmpFavoritesEmpty
            , RecyclerView gmpFavoritesList
            , ProgressBar gmpLoading
            , TextView gmpNewProjectCard
            , RecyclerView gmpProjectsList
            , FrameLayout gmpRoot
            , LinearLayout gmpTopBar
    ) {
        super(_bindingComponent, _root);
        this.adView = adView;
        this.gmpBack = gmpBack;
        this.gmpBg = gmpBg;
        this.gmpContent = gmpContent;
        this.gmpEmptyState = gmpEmptyState;
        this.gmpFab = gmpFab;
        this.gmpFavoritesEmpty = gmpFavoritesEmpty;
        this.gmpFavoritesList = gmpFavoritesList;
        this.gmpLoading = gmpLoading;
        this.gmpNewProjectCard = gmpNewProjectCard;
        this.gmpProjectsList = gmpProjectsList;
        this.gmpRoot = gmpRoot;
        this.gmpTopBar = gmpTopBar;
    }
}
