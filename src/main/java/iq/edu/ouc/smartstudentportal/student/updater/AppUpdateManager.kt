/*
 * Checks a remote version manifest against the running build, downloads the newer APK and hands it
 * to the system package installer. checkForUpdates tries the endpoints in order and turns the
 * first usable manifest into an AppUpdateInfo. showUpdateDialog takes that info, runs downloadApk
 * in a coroutine and, if the download succeeds, calls installApk. Network work runs on
 * Dispatchers.IO, and each progress callback is switched to Dispatchers.Main so it can update the
 * dialog's views. The only shared state is the PreferencesManager, which is read to pick the
 * language of the release notes.
 */
package iq.edu.ouc.smartstudentportal.student.updater

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import iq.edu.ouc.smartstudentportal.student.BuildConfig
import iq.edu.ouc.smartstudentportal.student.R
import iq.edu.ouc.smartstudentportal.student.data.PreferencesManager
import iq.edu.ouc.smartstudentportal.student.network.ApiClient
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds the Context only to build the PreferencesManager; every UI method takes its own Activity.
 */
class AppUpdateManager(private val context: Context) {

    private val prefs = PreferencesManager(context)

    companion object {
        // Passed to startActivityForResult when opening the unknown-sources settings screen, so
        // the activity's onActivityResult can recognise that result.
        const val REQUEST_CODE_UNKNOWN_SOURCE = 9102
        // If ApiClient.serverHostSetting is non-null, only that host on port 8000 is tried;
        // otherwise the fixed list is tried in the order written.
        val VERSION_ENDPOINTS = ApiClient.serverHostSetting?.let { listOf("http://$it:8000/static/version.json") } ?: listOf(
            "https://student-portal.example/version.json",
            "https://student-portal-pages.example/version.json",
            "http://10.0.2.2:8000/static/version.json", // Local dev server (Android Emulator)
            "http://192.168.3.193:8000/static/version.json",
            "http://192.168.3.165:8000/static/version.json"
        )
    }

    /**
     * Retrieves version.json from the backend and compares with current installed codes.
     */
    suspend fun checkForUpdates(): Result<AppUpdateInfo> = withContext(Dispatchers.IO) {
        // The first endpoint that answers with a 2xx status and parseable JSON decides the result.
        // Any exception from that endpoint, such as a timeout, a bad URL or invalid JSON, moves on
        // to the next one.
        for (endpoint in VERSION_ENDPOINTS) {
            try {
                val url = URL(endpoint)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                // Short timeouts bound the whole scan: with five endpoints the worst case is about
                // 5 × (2 s + 2.5 s) = 22.5 s.
                connection.connectTimeout = 2000
                connection.readTimeout = 2500
                connection.setRequestProperty("User-Agent", "SSP-Student-Android/${BuildConfig.VERSION_NAME}")

                val responseCode = connection.responseCode
                // Any non-2xx status, including redirects, counts as a failed endpoint.
                if (responseCode !in 200..299) {
                    connection.disconnect()
                    continue
                }

                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                // JSONObject throws on text that is not a JSON object, which the catch below turns
                // into "try the next endpoint".
                val json = JSONObject(responseText)

                // Current build version
                val currentVersionCode = BuildConfig.VERSION_CODE
                val currentVersionName = BuildConfig.VERSION_NAME

                // These defaults survive whenever a format does not supply a field. For example,
                // the flat format never sets the notes or mandatory.
                var latestVersionCode = 0
                var latestVersionName = ""
                var releaseNotesAr = ""
                var releaseNotesEn = ""
                var mandatory = false
                var downloadUrl = ""
                var sizeBytes = 0L

                // Supports the "android" object format, the nested "platforms" format and a flat top-level format
                if (json.has("android") && json.optJSONObject("android") != null) {
                    val androidObj = json.getJSONObject("android")
                    latestVersionCode = androidObj.optInt("version_code", 0)
                    latestVersionName = androidObj.optString("version_name", "")
                    downloadUrl = androidObj.optString("download_url", "")
                    // fallback_url is read only when download_url is missing or blank.
                    if (downloadUrl.isBlank()) {
                        downloadUrl = androidObj.optString("fallback_url", "")
                    }
                    releaseNotesAr = androidObj.optString("release_notes_ar", "")
                    releaseNotesEn = androidObj.optString("release_notes_en", "")
                    mandatory = androidObj.optBoolean("mandatory", false)
                    sizeBytes = androidObj.optLong("size_bytes", 0)
                } else if (json.has("platforms") && json.optJSONObject("platforms")?.optJSONObject("android") != null) {
                    val androidObj = json.getJSONObject("platforms").getJSONObject("android")
                    // In the nested shape, the name comes from platforms.android.version, or else
                    // from the top-level latest_version. The version code always comes from the
                    // top level.
                    latestVersionName = androidObj.optString("version", json.optString("latest_version", ""))
                    latestVersionCode = json.optInt("version_code", 0)
                    downloadUrl = androidObj.optString("download_url", "")
                } else {
                    latestVersionCode = json.optInt("version_code", 0)
                    latestVersionName = json.optString("latest_version", "")
                    downloadUrl = json.optString("download_url", "")
                }

                // If downloadUrl is relative, make it absolute using endpoint origin
                if (downloadUrl.startsWith("/")) {
                    val baseUri = Uri.parse(endpoint)
                    downloadUrl = "${baseUri.scheme}://${baseUri.authority}$downloadUrl"
                }

                // A non-blank version name takes priority. An identical name means no update, and
                // a different name is compared numerically. Only when no name is given are the
                // integer codes compared, for example 12 > 11 gives true.
                val isAvailable = if (latestVersionName.isNotBlank() && latestVersionName == currentVersionName) {
                    false
                } else if (latestVersionName.isNotBlank()) {
                    isNewerVersion(latestVersionName, currentVersionName)
                } else {
                    latestVersionCode > currentVersionCode
                }

                // A blank name is shown as the code, so code 42 becomes "42". Blank notes are
                // replaced with built-in Arabic and English default text.
                return@withContext Result.success(
                    AppUpdateInfo(
                        isUpdateAvailable = isAvailable,
                        currentVersionCode = currentVersionCode,
                        currentVersionName = currentVersionName,
                        latestVersionCode = latestVersionCode,
                        latestVersionName = if (latestVersionName.isNotBlank()) latestVersionName else latestVersionCode.toString(),
                        downloadUrl = downloadUrl,
                        releaseNotesAr = if (releaseNotesAr.isNotBlank()) releaseNotesAr else "تحسينات جديدة في الأداء وتحديثات الأمان.",
                        releaseNotesEn = if (releaseNotesEn.isNotBlank()) releaseNotesEn else "Performance enhancements and security updates.",
                        mandatory = mandatory,
                        sizeBytes = sizeBytes
                    )
                )
            } catch (e: Exception) {
                // Try the next endpoint in the list
            }
        }
        // Reached only when every endpoint failed or was skipped.
        Result.failure(Exception("Unable to check for updates. Please verify your connection."))
    }

    /**
     * Semantic version comparator supports standard formats like "1.2.0" vs "1.1.5"
     */
    private fun isNewerVersion(remoteVersion: String, currentVersion: String): Boolean {
        // Trims the text, drops a leading "v" and splits on dots. Parts that are not integers are
        // dropped, so "1.2-beta" becomes [1]. Example: "v1.2.0" vs "1.1.5" gives [1,2,0] vs
        // [1,1,5], and position 1 decides: 2 > 1, so the result is true.
        val remoteParts = remoteVersion.trim().removePrefix("v").split(".").mapNotNull { it.toIntOrNull() }
        val currentParts = currentVersion.trim().removePrefix("v").split(".").mapNotNull { it.toIntOrNull() }
        
        // The shorter list is padded with zeros, so "1.2" vs "1.2.0" compares equal and returns
        // false.
        val length = maxOf(remoteParts.size, currentParts.size)
        for (i in 0 until length) {
            val remoteNum = remoteParts.getOrElse(i) { 0 }
            val currentNum = currentParts.getOrElse(i) { 0 }
            if (remoteNum > currentNum) return true
            if (remoteNum < currentNum) return false
        }
        return false
    }

    /**
     * Performs a full buffered download of the APK to local storage with progress updates.
     */
    suspend fun downloadApk(
        downloadUrl: String,
        targetFile: File,
        onProgress: (bytesRead: Long, totalBytes: Long, progressPercentage: Int) -> Unit
    ): Result<File> = withContext(Dispatchers.IO) {
        // Declared outside the try so the finally block can release whatever was opened.
        var connection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            var currentUrl = downloadUrl
            var redirectCount = 0
            val maxRedirects = 5

            // Follows up to five hops by hand, taking each next URL from the Location header. A
            // 3xx response without a Location header leaves the loop and is rejected by the status
            // check below.
            while (redirectCount < maxRedirects) {
                val url = URL(currentUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 15000
                connection.instanceFollowRedirects = true // Follow redirects automatically
                connection.setRequestProperty("User-Agent", "SSP-Student-Android/${BuildConfig.VERSION_NAME}")
                
                val responseCode = connection.responseCode
                if (responseCode in 301..308) {
                    val location = connection.getHeaderField("Location")
                    if (!location.isNullOrBlank()) {
                        currentUrl = location
                        redirectCount++
                        connection.disconnect()
                        continue
                    }
                }
                break
            }

            // Only a 2xx final response proceeds. Anything else becomes a failure that carries the
            // status code.
            if (connection == null || connection.responseCode !in 200..299) {
                return@withContext Result.failure(Exception("HTTP response error: ${connection?.responseCode}"))
            }

            // HttpURLConnection reports -1 when the length is unknown, which the percentage step
            // below treats as 0%.
            val totalBytes = connection.contentLength.toLong()
            inputStream = connection.inputStream
            
            // Prepare file
            targetFile.parentFile?.mkdirs()
            // Removes an old file of the same name before the new bytes are written.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            
            outputStream = FileOutputStream(targetFile)
            
            val buffer = ByteArray(8192)
            var bytesReadTotal = 0L
            var bytesRead: Int
            
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesReadTotal += bytesRead
                
                // The multiplication is done in Long before dividing. Example: 1,000,000 of
                // 4,000,000 bytes gives 25.
                val percentage = if (totalBytes > 0) {
                    ((bytesReadTotal * 100) / totalBytes).toInt()
                } else {
                    0
                }
                
                // The callback runs on the main thread once per chunk, so its callers can touch
                // views directly.
                withContext(Dispatchers.Main) {
                    onProgress(bytesReadTotal, totalBytes, percentage)
                }
            }
            
            outputStream.flush()
            return@withContext Result.success(targetFile)
        } catch (e: Exception) {
            // Any I/O or URL error is returned as a failure instead of being thrown.
            return@withContext Result.failure(e)
        } finally {
            // Each close is wrapped separately, so one failing close does not stop the others.
            runCatching { outputStream?.close() }
            runCatching { inputStream?.close() }
            runCatching { connection?.disconnect() }
        }
    }

    /**
     * Triggers the standard Android package installer using a secure FileProvider Uri.
     */
    fun installApk(activity: Activity, apkFile: File) {
        // A missing or zero-length file only shows a toast; the installer is never started.
        if (!apkFile.exists() || apkFile.length() == 0L) {
            Toast.makeText(activity, activity.getString(R.string.update_failed), Toast.LENGTH_SHORT).show()
            return
        }

        // API 26+ check for Unknown Sources / Install Packages permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later, the app needs the user's permission to request package
            // installs. Without it, this call only shows a prompt and returns, so a later call is
            // needed once access is granted.
            val canInstall = activity.packageManager.canRequestPackageInstalls()
            if (!canInstall) {
                // Prompt the user to allow installs from this app
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.install_permission_prompt_title))
                    .setMessage(activity.getString(R.string.install_permission_prompt_msg))
                    .setPositiveButton(activity.getString(R.string.btn_allow_permission)) { _, _ ->
                        try {
                            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                                data = Uri.parse("package:${activity.packageName}")
                            }
                            // If the per-app settings screen cannot be opened, the catch opens the
                            // general security settings instead.
                            activity.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_SOURCE)
                        } catch (e: Exception) {
                            // Fallback general settings if package direct access fails
                            val generalIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                            activity.startActivity(generalIntent)
                        }
                    }
                    .setNegativeButton(activity.getString(R.string.btn_update_later), null)
                    .show()
                return
            }
        }

        // Trigger the system installer
        try {
            // The authority must match a FileProvider declared for this package whose paths cover
            // apkFile. Otherwise getUriForFile throws, and the catch below reports the error.
            val apkUri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                apkFile
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(apkUri, "application/vnd.android.package-archive")
                // Lets the installer read the content Uri, which it could not open otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            Toast.makeText(activity, activity.getString(R.string.update_ready_to_install), Toast.LENGTH_SHORT).show()
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error launching installer: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the update dialog with version comparison, localized release notes and download progress.
     */
    fun showUpdateDialog(activity: Activity, updateInfo: AppUpdateInfo, onUpdatePostponed: (() -> Unit)? = null) {
        // Inflated without a parent because AlertDialog.Builder.setView attaches it.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_available, null)
        
        val tvVersionComparison = dialogView.findViewById<TextView>(R.id.tvUpdateVersionComparison)
        val tvReleaseNotes = dialogView.findViewById<TextView>(R.id.tvUpdateReleaseNotes)
        val layoutDownloadProgress = dialogView.findViewById<LinearLayout>(R.id.layoutDownloadProgress)
        val progressBarUpdate = dialogView.findViewById<ProgressBar>(R.id.progressBarUpdate)
        val tvDownloadProgress = dialogView.findViewById<TextView>(R.id.tvDownloadProgress)
        val btnStartUpdate = dialogView.findViewById<Button>(R.id.btnStartUpdate)
        val btnDismissUpdate = dialogView.findViewById<Button>(R.id.btnDismissUpdate)

        tvVersionComparison.text = activity.getString(
            R.string.update_version_comparison,
            updateInfo.currentVersionName,
            updateInfo.latestVersionName
        )

        // Arabic notes are shown only when appLanguage is exactly "ar"; any other value shows the
        // English notes.
        val isArabic = prefs.appLanguage == "ar"
        tvReleaseNotes.text = if (isArabic) updateInfo.releaseNotesAr else updateInfo.releaseNotesEn

        // A mandatory update hides the dismiss button here and also makes the dialog
        // non-cancelable below, so the user cannot leave without updating.
        if (updateInfo.mandatory) {
            btnDismissUpdate.visibility = View.GONE
        }

        val alertDialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(!updateInfo.mandatory)
            .create()

        btnDismissUpdate.setOnClickListener {
            alertDialog.dismiss()
            onUpdatePostponed?.invoke()
        }

        btnStartUpdate.setOnClickListener {
            btnStartUpdate.isEnabled = false
            // Disables the start button so a second download cannot begin. The dismiss button
            // stays enabled only for optional updates.
            btnDismissUpdate.isEnabled = !updateInfo.mandatory
            
            // Show progress components
            layoutDownloadProgress.visibility = View.VISIBLE
            progressBarUpdate.isIndeterminate = true
            tvDownloadProgress.text = activity.getString(R.string.downloading_update, 0)

            ((activity as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)).launch {
                // Prefers the app's external Downloads directory and falls back to the internal
                // cache when that is unavailable.
                val baseDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.cacheDir
                // The version name is part of the file name, so each version downloads to its own
                // file.
                val apkTargetFile = File(baseDir, "SmartStudentPortal-update-${updateInfo.latestVersionName}.apk")
                
                val result = downloadApk(updateInfo.downloadUrl, apkTargetFile) { bytesRead, totalBytes, percentInt ->
                    progressBarUpdate.isIndeterminate = false
                    progressBarUpdate.progress = percentInt
                    
                    // Format sizes in MB
                    val readMB = bytesRead / (1024f * 1024f)
                    val totalMB = totalBytes / (1024f * 1024f)
                    // Example: 5,242,880 of 10,485,760 bytes is shown as "5.0 MB / 10.0 MB". An
                    // unknown length (-1) shows a tiny negative total.
                    val sizeStr = String.format("%.1f MB / %.1f MB", readMB, totalMB)
                    tvDownloadProgress.text = activity.getString(R.string.download_progress_format, sizeStr, "", percentInt)
                }

                // On success the dialog closes and installation starts. On failure the dialog
                // stays open with the start button re-enabled, so the user can retry.
                if (result.isSuccess) {
                    alertDialog.dismiss()
                    installApk(activity, apkTargetFile)
                } else {
                    btnStartUpdate.isEnabled = true
                    layoutDownloadProgress.visibility = View.GONE
                    Toast.makeText(activity, activity.getString(R.string.update_failed), Toast.LENGTH_LONG).show()
                }
            }
        }

        alertDialog.show()
    }
}
