/*
 * Tells whether the app runs as an instant app and caches the answer per application context. From
 * API O on, it asks the PackageManager. On older versions, it checks whether the instant-apps
 * runtime class can be loaded. The method is synchronized, so the two static cache fields are read
 * and written together.
 */
package app.instant;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class InstantAppDetector {

    /**
     * Returns whether the application runs as an instant app. The result is cached for the
     * application context it was computed for.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context appContext = context.getApplicationContext();
        Context cachedContext = InstantAppDetector.cachedContext;
        // The cache hits only for the same application context object, compared by identity, not
        // by equality.
        if (cachedContext != null && cachedResult != null && cachedContext == appContext) {
            return cachedResult;
        }
        // The old result is cleared before recomputing, so an exception below leaves no stale
        // answer paired with the new context.
        cachedResult = null;

        if (PlatformVersion.isAtLeastO()) {
            cachedResult = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                // On this path the class loader of the given context is used, not the one of the
                // application context.
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }

        InstantAppDetector.cachedContext = appContext;

        return cachedResult;
    }

    private static Context cachedContext;
    private static Boolean cachedResult;

}
