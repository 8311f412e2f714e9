package com.dorralix.realdarbuka.groovemaker.model

/** A category of named grooves. */
data class GmGrooveCategory(val id: String = "", val name: String = "", val color: String = "",
                            val grooves: List<GmGrooveItem> = emptyList())
