/*
 * Result of an update check: current and latest versions, download link, English and Arabic notes,
 * mandatory flag and size.
 */
package iq.edu.ouc.smartstudentportal.student.updater

data class AppUpdateInfo(
    val isUpdateAvailable: Boolean,
    val currentVersionCode: Int,
    val currentVersionName: String,
    val latestVersionCode: Int,
    val latestVersionName: String,
    val downloadUrl: String,
    val releaseNotesAr: String,
    val releaseNotesEn: String,
    val mandatory: Boolean,
    val sizeBytes: Long
)
