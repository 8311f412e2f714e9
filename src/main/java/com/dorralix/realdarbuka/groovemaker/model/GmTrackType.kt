package com.dorralix.realdarbuka.groovemaker.model

/** What a [GmTrack] plays: steps of a sample, notes on a scale, or a recorded take. */
enum class GmTrackType { PERCUSSION, PITCHED, AUDIO }
