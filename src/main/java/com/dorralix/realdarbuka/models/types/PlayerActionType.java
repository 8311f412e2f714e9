/*
 * Transport actions a player can receive, including starting and stopping recording.
 */
package com.dorralix.realdarbuka.models.types;

public enum PlayerActionType {
    PLAY, STOP,PAUSE, RECORD,STOP_RECORDING
}
