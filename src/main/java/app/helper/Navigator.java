package app.helper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseFragment;

public abstract class Navigator {

    /**
     * Returns without running anything when the back stack is empty or the state is saved, the same
     * guard the add and replace methods use.
     */
    public static void executePendingTransactions(AppCompatActivity parentActivity) {
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        if (!hasBackStackEntries(parentActivity) || fm.isStateSaved()) {
            return;
        }

        // Any exception from running pending transactions is swallowed, so this method never
        // throws to the caller.
        try {
            fm.executePendingTransactions();
        } catch (Exception e) {

        }
    }

    /**
     * Checks whether the back stack has any entries.
     */

    public static boolean hasBackStackEntries(AppCompatActivity parentActivity) {
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        // An exception while reading the count is treated as an empty back stack and gives false.
        try {
            if (fm.getBackStackEntryCount() > 0) {
                return true;
            }
        } catch (Exception E) {
        }
        return false;
    }

    /**
     * Shows a fragment in the content view and adds it to the back stack.
     *
     * @param parentActivity Activity to do the fragment transaction
     * @param fragment       Fragment to launch
     */
    public static void addFragment(AppCompatActivity parentActivity,
                                   Fragment fragment)
    {
        // Check fragment manager is free to do transactions.
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        // The tag and the back stack name are both the simple class name, so two instances of one
        // fragment class share them.
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Shows a fragment in the content view without a back stack entry.
     *
     * @param parentActivity Activity to do the fragment transaction
     * @param fragment       Fragment to launch
     */
    public static void replaceFragment(AppCompatActivity parentActivity,
                                       Fragment fragment)
    {
        // Check fragment manager is free to do transactions.
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .replace(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Takes the last back stack entry off, unless the state is saved.
     */
    public static void close(AppCompatActivity parentActivity) {
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    // ***************************************
    // Helper functions
    // ***************************************

    public static boolean dispatchBackPressToFragments(AppCompatActivity parentActivity) {

        // Offers the back press to each BaseFragment in list order. The first one returning true
        // consumes it, and pending transactions run before returning. Returns false when none
        // consumes it.
        FragmentManager fm = parentActivity.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseFragment) {
                try {
                    if (((BaseFragment) f).onBackPressed()) {
                        Navigator.executePendingTransactions(parentActivity);
                        return true;
                    }
                } catch (Exception ignored) {
                    // a failing fragment does not stop the back press handling
                }
            }
        }
        return false;
    }

}
