package playlist;

import android.view.View;

import androidx.databinding.Observable;

/**
 * The click target of the playlist tab binding (TabbedPagerBindingImpl).
 */
public interface ClickActions extends Observable {

    void onIconClick(View view);
}
