/*
 * Turns each received broadcast into a NetworkStateEvent on the default EventBus, carrying the
 * current result of ConnectivityChecker.isConnected.
 */
package com.dorralix.realdarbuka.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorralix.realdarbuka.events.ui.NetworkStateEvent;
import com.dorralix.realdarbuka.manager.ConnectivityChecker;

import org.greenrobot.eventbus.EventBus;

public class InternetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the check or the post is caught and ignored, and that broadcast then
        // produces no event.
        try {
            boolean connected = ConnectivityChecker.isConnected(context);
            EventBus.getDefault().post(new NetworkStateEvent(connected));
        }catch (Exception e){

        }
    }
}
