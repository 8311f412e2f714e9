package base;

import androidx.fragment.app.DialogFragment;

/**
 * Parent of the app's fragments. Added to a container it shows as a page; shown on its own it
 * shows as a dialog.
 */
public class BaseFragment extends DialogFragment {
    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Offered each back press by the Navigator; true when this fragment has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
