/*
 * Application subclass that sets up app-wide services at process start (the default Realm
 * database, the Facebook SDK with app-event logging, and Dexter) and lazily hands out one shared
 * analytics tracker.
 */
package com.dorralix.realdarbuka.manager;

import android.app.Application;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.DarbukaRealmMigration;
import com.facebook.appevents.AppEventsLogger;
import com.karumi.dexter.Dexter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {


    public void initRealm() {
        Realm.init(this);
        // Realm.init must run before the default configuration is set, so keep these two calls in
        // this order.
        Realm.setDefaultConfiguration(createRealmConfiguration());
    }

    public RealmConfiguration createRealmConfiguration() {
        // Schema version 0 with a migration; changing the stored Realm classes needs a higher
        // version and matching migration steps.
        RealmConfiguration config = new RealmConfiguration.Builder().name("realmDarbuka")
                .schemaVersion(0)
                .migration(new DarbukaRealmMigration())
                .build();
        return config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRealm();

        // The SDK is initialized before activateApp logs the app activation.
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);

        Dexter.initialize(this);
    }

    private com.google.android.gms.analytics.Tracker tracker;

    /**
     * Synchronized so concurrent first calls create only one tracker; later calls return the
     * cached instance.
     */
    synchronized public com.google.android.gms.analytics.Tracker getTracker() {
        if (tracker == null)
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        return tracker;
    }
}
