/*
 * Event carrying a mixer change: which control, pitch or volume, and its new int value.
 */
package com.dorralix.realdarbuka.events.ui;

public class OnMixerChangedEvent {

    public enum EqType {
        PITCH,VOL
    }
    public EqType eqType;
    public int value;
    public OnMixerChangedEvent(EqType eqType,int value){
        this.eqType=eqType;
        this.value=value;
    }
}
