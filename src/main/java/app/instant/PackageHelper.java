/*
 * Thin wrappers over the PackageManager of the stored context. Each method throws
 * NameNotFoundException when the package is not installed.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

    public PackageHelper(Context context) {
        this.context = context;
    }

    protected final Context context;

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        // The ApplicationInfo is fetched with flags 0, and its label is then resolved.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageId, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageId, flags);
    }
}
