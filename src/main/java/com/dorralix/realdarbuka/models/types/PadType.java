/*
 * The two pad adjustments, pitch and volume.
 */
package com.dorralix.realdarbuka.models.types;

public enum PadType {
    PITCH, VOL
}
