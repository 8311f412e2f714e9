package service;

import android.app.NotificationManager;
import android.app.Service;

import androidx.core.app.NotificationCompat;

/**
 * Parent of the player service: shows what plays in the app's notification channel, and takes the
 * notification away when playback stops.
 */
public abstract class BaseService extends Service {
    private static final int NOTIFICATION_ID = 1;

    public void showNotification(String title, String artist) {
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(this, "Real Darbuka")
                        .setSmallIcon(android.R.drawable.ic_media_play)
                        .setContentTitle(title)
                        .setContentText(artist)
                        .build());
    }

    public void stopPlayback() {
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
