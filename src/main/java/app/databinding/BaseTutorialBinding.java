/*
 * Holds a tutorial screen's level-name text, root LinearLayout and RecyclerView list. The
 * protected constructor forwards binding setup to ViewDataBinding and stores the three views. In
 * TutorialBinding, tutorialRoot is the layout root itself, so no separate root field exists.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class BaseTutorialBinding extends ViewDataBinding {
    @NonNull
    public final MTextView gameLevelName;
    @NonNull
    public final LinearLayout tutorialRoot;
    @NonNull
    public final RecyclerView tutorialList;

    protected BaseTutorialBinding(Object bindingComponent, View root, int localFieldCount
            , MTextView gameLevelName
            , LinearLayout tutorialRoot
            , RecyclerView tutorialList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.gameLevelName = gameLevelName;
        this.tutorialRoot = tutorialRoot;
        this.tutorialList = tutorialList;
    }
}
