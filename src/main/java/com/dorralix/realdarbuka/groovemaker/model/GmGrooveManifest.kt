/*
 * Top of the groove list: categories, each holding its grooves.
 */
package com.dorralix.realdarbuka.groovemaker.model

data class GmGrooveManifest(val categories: List<GmGrooveCategory> = emptyList())
