package sharing;

import android.app.Activity;

import analytics.Analytics;

/** Offers a recorded video to other apps: the system's share sheet, through the app's file provider. */
public class ShareDialog {

    private final Activity activity;
    private final String path;

    public ShareDialog(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void show() {
        Analytics.shareFile(activity, path, "video/mp4");
    }
}
