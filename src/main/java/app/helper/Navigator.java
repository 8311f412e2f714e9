package app.helper;

import androidx.appcompat.app.c_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g0_2;

import app.fragment.BaseFragment;

public abstract class Navigator {

    /**
     * Returns without running anything when the back stack is empty or fm.O0() is true, the same
     * guard the add and replace methods use.
     */
    public static void executePendingTransactions(c_2 parentActivity) {
        g0_2 fm = com.dorralix.realdarbuka.R();
        if (!hasBackStackEntries(parentActivity) || fm.O0()) {
            return;
        }

        // Any exception from running pending transactions is swallowed, so this method never
        // throws to the caller.
        try {
            fm.U0();
        } catch (Exception e) {

        }
    }

    /**
     * Checks whether the back stack has any entries.
     */

    public static boolean hasBackStackEntries(c_2 parentActivity) {
        g0_2 fm = com.dorralix.realdarbuka.R();
        // An exception while reading the count is treated as an empty back stack and gives false.
        try {
            if (fm.o0() > 0) {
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
    public static void addFragment(c_2 parentActivity,
                                   Fragment fragment)
    {
        // Check fragment manager is free to do transactions.
        g0_2 fm = com.dorralix.realdarbuka.R();
        if (fm.O0()) {
            return;
        }
        // The tag and the back stack name are both the simple class name, so two instances of one
        // fragment class share them.
        fm.o()
                .u(true)
                .q(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .f(fragment.getClass().getSimpleName())
                .h();
    }

    /**
     * Shows a fragment in the content view without a back stack entry.
     *
     * @param parentActivity Activity to do the fragment transaction
     * @param fragment       Fragment to launch
     */
    public static void replaceFragment(c_2 parentActivity,
                                       Fragment fragment)
    {
        // Check fragment manager is free to do transactions.
        g0_2 fm = com.dorralix.realdarbuka.R();
        if (fm.O0()) {
            return;
        }
        fm.o()
                .u(true)
                .b(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .i();
    }

    // ***************************************
    // Helper functions
    // ***************************************

    public static boolean dispatchBackPressToFragments(c_2 parentActivity) {

        // Offers the back press to each BaseFragment in list order. The first one returning true
        // consumes it, and pending transactions run before returning. Returns false when none
        // consumes it.
        g0_2 fm = com.dorralix.realdarbuka.R();
        for (Fragment f : fm.t0()) {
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
