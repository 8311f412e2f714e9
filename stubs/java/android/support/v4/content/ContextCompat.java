// Stand-in for the support library's ContextCompat, which Dexter 2.3.1 calls; the support library's
// resources can't be packed beside AndroidX's, so this hands on to AndroidX's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
