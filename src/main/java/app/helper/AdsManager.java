/*
 * Asks for runtime permissions through Dexter and reports each outcome as a boolean through
 * PermissionCallback. getInstance creates the single instance on its first call. The
 * record-then-storage method chains two requests, so the second dialog only appears after the
 * first answer arrives. A request made while Dexter is busy is dropped, so a caller cannot rely on
 * its callback being called.
 */
package app.helper;

import android.Manifest;
import android.os.Build;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class AdsManager {
    private static AdsManager instance;
    /**
     * Android 13 (TIRAMISU) and later ask for READ_MEDIA_AUDIO for media access, while older
     * versions ask for READ_EXTERNAL_STORAGE.
     */
    private static final String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * When the first permission was denied, nothing is requested and the callback is never called,
     * so it never receives false from this path.
     */
    private void runIfGranted(PermissionCallback callback, boolean recordPermission) {
        if (recordPermission) {
            requestStorage(callback::onResult);
        }
    }

    public interface PermissionCallback {
        void onResult(boolean hasPermission);
    }


    public void requestPostNotifications(PermissionCallback callback) {
        // Before Android 13 notifications need no runtime permission, so true is reported at once
        // without any dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS, callback);
        } else
            callback.onResult(true);
    }

    public void requestPermission(String permission, PermissionCallback callback) {

        // While another request is ongoing this one is dropped and the callback is never called.
        if (Dexter.isRequestOngoing()) {
            return;
        }
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionName, PermissionToken iPermissionAnswer) {
                // Continuing without showing any rationale of its own lets the system dialog
                // appear again.
                iPermissionAnswer.continuePermissionRequest();

            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionSet) {
                callback.onResult(true);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionEntry) {
                callback.onResult(false);
            }
        }, permission);
    }


    /**
     * Storage is only requested once RECORD_AUDIO is granted; the caller's callback then receives
     * the storage result only.
     */
    public void requestRecordAudioThenStorage(PermissionCallback callback) {
        requestRecordAudio(hasPermission -> runIfGranted(callback, hasPermission));
    }

    public void requestRecordAudio(PermissionCallback callback) {
        requestPermission(Manifest.permission.RECORD_AUDIO, callback);
    }

    public void requestStorage(PermissionCallback callback) {
        requestPermission(storagePermission, callback);
    }


}
