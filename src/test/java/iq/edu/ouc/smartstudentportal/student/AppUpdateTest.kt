/*
 * Tests the in-app update flow against a version.json and an APK that publish writes into the
 * server's static directory, with a student signed in before each test. A newer release opens an
 * update dialog when MainActivity launches. The tests follow the download and install intent, the
 * install-permission prompt in Arabic, the up-to-date and failed-check toasts from Settings, and a
 * failed download.
 */
package iq.edu.ouc.smartstudentportal.student

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import iq.edu.ouc.smartstudentportal.student.ui.MainActivity
import java.io.File
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppUpdateTest : AppTest() {

    /**
     * Seed 7 yields the same 300,000 bytes on every run, so the saved file can be compared byte
     * for byte.
     */
    private val apk = Random(7).nextBytes(300_000)

    @Before
    fun signedIn() = signIn()

    private fun publish(versionJson: String) {
        staticDir.resolve("version.json").toFile().writeText(versionJson)
        staticDir.resolve("app.apk").toFile().writeBytes(apk)
    }

    /**
     * Version 2.3.0 is newer than the installed 2.2.0 shown in the dialog, so launching
     * MainActivity offers it.
     */
    private val newerRelease = """{"android": {"version_code": 20300, "version_name": "2.3.0", "download_url": "/static/app.apk",
        "release_notes_en": "Faster check-in", "release_notes_ar": "تسجيل أسرع"}}"""

    private fun checkFromSettings(main: MainActivity) {
        main.view<View>(R.id.btnSettings).performClick()
        dialog()!!.view<Button>(R.id.btnCheckUpdates).performClick()
        // The check first toasts checking_for_updates; waiting for a different toast waits for its
        // answer.
        waitFor { toast() != main.getString(R.string.checking_for_updates) }
    }

    @Test
    fun updateFoundDownloadedAndInstalled() {
        publish(newerRelease)
        // With install permission granted, the download goes straight on to the install intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val main = launch(MainActivity::class.java)
        waitFor { dialog()?.findViewById<View>(R.id.btnStartUpdate) != null }
        val update = dialog()!!
        assertEquals("2.2.0 → 2.3.0", update.view<TextView>(R.id.tvUpdateVersionComparison).text.toString())
        assertEquals("Faster check-in", update.view<TextView>(R.id.tvUpdateReleaseNotes).text.toString())
        update.view<Button>(R.id.btnStartUpdate).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }

        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed over through the app's FileProvider authority rather than a file path.
        assertEquals("iq.edu.ouc.smartstudentportal.student.fileprovider", install.data!!.authority)
        val saved = File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "SmartStudentPortal-update-2.3.0.apk")
        assertArrayEquals(apk, saved.readBytes())
        assertEquals(main.getString(R.string.update_ready_to_install), toast())
    }

    @Test
    fun installPermissionIsAskedForFirstInArabic() {
        prefs.appLanguage = "ar"
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        publish(newerRelease)
        val main = launch(MainActivity::class.java)
        waitFor { dialog()?.findViewById<View>(R.id.btnStartUpdate) != null }
        assertEquals("تسجيل أسرع", dialog()!!.view<TextView>(R.id.tvUpdateReleaseNotes).text.toString())
        dialog()!!.view<Button>(R.id.btnStartUpdate).performClick()
        // The update dialog closing means the permission prompt has replaced it.
        waitFor { dialog()?.findViewById<View>(R.id.btnStartUpdate) == null }
        val prompt = dialog() as AlertDialog
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:iq.edu.ouc.smartstudentportal.student", settings.dataString)
    }

    @Test
    fun latestVersionWhenNoneIsNewer() {
        // The same version as installed, in the flat latest_version form, so the check finds
        // nothing newer.
        publish("""{"latest_version": "2.2.0", "version_code": 20200}""")
        val main = launch(MainActivity::class.java)
        checkFromSettings(main)
        assertEquals("You have the latest version (2.2.0)", toast())
    }

    @Test
    fun failedCheck() {
        // Nothing is published, so version.json is missing and the check fails.
        val main = launch(MainActivity::class.java)
        checkFromSettings(main)
        assertEquals(main.getString(R.string.update_failed), toast())
    }

    @Test
    fun failedDownload() {
        // The download URL points at a file that was never written, so the download fails after
        // the dialog opens.
        publish(newerRelease.replace("app.apk", "missing.apk"))
        val main = launch(MainActivity::class.java)
        waitFor { dialog()?.findViewById<View>(R.id.btnStartUpdate) != null }
        val update = dialog()!!
        update.view<Button>(R.id.btnStartUpdate).performClick()
        waitFor { toast() == main.getString(R.string.update_failed) }
        // After a failed download, the dialog stays with its button enabled again and the progress
        // row hidden, so the student can retry.
        assertEquals(true, update.view<Button>(R.id.btnStartUpdate).isEnabled)
        assertEquals(View.GONE, update.view<View>(R.id.layoutDownloadProgress).visibility)
    }
}
