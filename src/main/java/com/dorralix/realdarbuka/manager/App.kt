/*
 * Sets up process-wide state for the app and offers static shortcuts to resources and services.
 * The companion object holds the running instance, the notification manager and the beat
 * animation; each is null until onCreate stores it. Every resource helper and its aliases resolves
 * through getOrCreateInstance. onCreate stores the instance first, then runs Preferences, Dexter
 * and Koin setup, and only then caches the notification service and animation and creates the
 * channel.
 */
package com.dorralix.realdarbuka.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDelegate
import base.BaseApplication
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.factory.InstrumentFactory
import di.Modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import settings.Preferences

/**
 * Application class responsible for initializing global dependencies and platform-wide configurations.
 *
 * This class serves as the entry point for Android system to manage app-wide resources and components.
 */
class App : BaseApplication() {
    /**
     * Filled from InstrumentFactory when the object is constructed, which happens before onCreate
     * runs.
     */
    private var instruments: ArrayList<*> = InstrumentFactory.getInstruments()

    /**
     * Reads the shared companion field, so it returns null on any instance until onCreate has run.
     */
    val notificationManager: NotificationManager?
        get() = notificationService

    companion object {
        /**
         * Written by onCreate, or by getOrCreateInstance when it is read before onCreate.
         */
        private var instance: App? = null

        private var notificationService: NotificationManager? = null

        private var beatAnimation: Animation? = null

        @JvmStatic
        fun getResColor(id: Int): Int =
            getOrCreateInstance().applicationContext.resources.getColor(id)

        @JvmStatic
        fun getDimension(resource_id: Int): Float =
            getOrCreateInstance().applicationContext.resources.getDimension(resource_id)

        /**
         * Returns the instance stored by onCreate; if none is stored yet, it builds an App with
         * the constructor and stores that, and the next onCreate then replaces it.
         */
        @JvmStatic
        fun getOrCreateInstance(): App {
            return instance ?: App().also { instance = it }
        }

        @JvmStatic
        fun getIntArray(id: Int): IntArray =
           getOrCreateInstance().resources.getIntArray(id)

        @JvmStatic
        fun getResString(id: Int): String =
            getOrCreateInstance().applicationContext.resources.getString(id)

        /**
         * Null until onCreate loads beat_hit_anim.
         */
        @JvmStatic
        val animation: Animation? get() = beatAnimation

        // The other names callers use for the getters above.
        @JvmStatic fun getAppInstance(): App = getOrCreateInstance()
        @JvmStatic fun getInstance(): App = getOrCreateInstance()
        @JvmStatic fun instance(): App = getOrCreateInstance()
        @JvmStatic fun context(): Context = getOrCreateInstance().applicationContext
        @JvmStatic fun getColor2(id: Int): Int = getResColor(id)
        @JvmStatic fun resolveColor(id: Int): Int = getResColor(id)
        @JvmStatic fun colorOf(id: Int): Int = getResColor(id)
        @JvmStatic fun getString2(id: Int): String = getResString(id)
        fun getString(id: Int): String = getResString(id)
        @JvmStatic fun getDimension2(id: Int): Float = getDimension(id)
        @JvmStatic fun getIntArray2(id: Int): IntArray = getIntArray(id)

        /**
         * The companion's init runs once, when the App class is initialised, so the native library
         * is loaded before any onCreate.
         */
        init {
            System.loadLibrary("native-lib")
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate() {
        super.onCreate();
        // Stored before the setup calls below, so any of them that use the static helpers get this
        // instance.
        instance = this
        Preferences.init(this)
        com.karumi.dexter.Dexter.initialize(this)
        configureKoin(this)
        val service =
            getSystemService("notification") as NotificationManager
        notificationService = service
        beatAnimation = AnimationUtils.loadAnimation(this, R.anim.beat_hit_anim)
        createNotificationChannel()
    }

    private fun configureKoin(appInstance: App) {
        // A Koin left from an earlier start in this process (a test host starts App again) goes first.
        stopKoin()
        // Starts Koin with this application as the Android context and registers the app module
        // and the view-model module.
        startKoin {
            androidContext(appInstance)
            modules(
                listOf(Modules.appModule(), Modules.viewModelModule())
            )
        }
    }
    /**
     * Creating a channel with an id that already exists does not add a second channel, so running
     * this on every onCreate is harmless.
     */
    private fun createNotificationChannel() {
        (getSystemService(
            NotificationManager::class.java
        ))!!.createNotificationChannel(
            NotificationChannel(
                "Real Darbuka",
                "Real Darbuka Player",
                2
            ).apply {
                // Makes the channel silent: no vibration and no sound.
                enableVibration(false)
                setSound(null, null)
            }
        )
    }
}
