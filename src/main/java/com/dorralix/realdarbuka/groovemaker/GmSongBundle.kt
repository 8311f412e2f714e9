package com.dorralix.realdarbuka.groovemaker

import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity

/**
 * Full GrooveMaker song bundle — the project row plus its sequences.
 */
data class GmSongBundle(
    val project: GmProjectEntity? = null,
    val sequences: List<GrooveMakerProjectEntity>? = null,
)
