/*
 * Hands the exported file and its display name to MediaSaver and returns whether it reported
 * success.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import util.MediaSaver
import java.io.File

internal class SaveExportToMedia(
    private val activity: GmArrangerActivity,
    private val outputPath: String,
    private val fileName: String,
) {
    fun run(): Boolean {
        return MediaSaver.save(activity, File(outputPath), fileName)
    }
}
