/*
 * Names one groove and its file; type defaults to preset.
 */
package com.dorralix.realdarbuka.groovemaker.model

data class GmGrooveItem(val name: String = "", val type: String = "preset", val file: String = "")
