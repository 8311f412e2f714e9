package com.dorralix.realdarbuka.events.ui;

/**
 * Event carrying the network state: whether the device is connected.
 */
public class NetworkStateEvent {
    public boolean connected;
    public NetworkStateEvent(boolean connected){
        this.connected=connected;
    }
}
