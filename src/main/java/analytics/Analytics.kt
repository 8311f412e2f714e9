package analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.dorralix.realdarbuka.manager.App
import java.io.File

/**
 * Usage events, written to the log, and the small jobs the screens ask of the same helper:
 * loading an image into a view, sharing a file, the app's version.
 */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic fun logEvent(name: String) { Log.i(TAG, name) }
    @JvmStatic fun logScreen(name: String) = logEvent("screen $name")
    @JvmStatic fun logNewProject() = logEvent("new_project")
    @JvmStatic fun logSubscribe(activity: Activity?) = logEvent("subscribe")
    @JvmStatic fun onTap() = logEvent("tap_tempo")
    @JvmStatic fun track() = logEvent("vibration")

    /** The project names no address for its support or its website, so nothing opens: the tap is logged. */
    @JvmStatic fun openSupport(context: Context) = logEvent("support")
    @JvmStatic fun openWebsite(context: Context) = logEvent("website")

    @JvmStatic
    fun version(): String = App.getOrCreateInstance().let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    @JvmStatic fun loadImage(resource: Int, view: ImageView) { Glide.with(view).load(resource).into(view) }
    @JvmStatic fun loadImage(uri: Uri, view: ImageView) { Glide.with(view).load(uri).into(view) }
    @JvmStatic fun loadThumbnail(uri: Uri, view: ImageView) = loadImage(uri, view)

    /** Offers the file to other apps, through the app's file provider. */
    @JvmStatic
    @JvmOverloads
    fun shareFile(activity: Activity, path: String, type: String = "audio/*") {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".files", File(path))
        val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
