/*
 * Tests MainActivity for a student signed in before each test: the profile header, the redirect
 * when signed out, Wi-Fi status and prompts, attendance by QR scan and by 6-digit code, quiz
 * codes, server errors, the offline fallback, notifications, settings with profile editing and
 * logout, and language switching. onClassroomWifi joins the classroom network before launching,
 * since attendance actions ask for it otherwise. enterPin types a code into the code dialog, and
 * assertAttendanceDialog waits for the confirmation and checks the student's details. The server's
 * checkins show what the app sent.
 */
package iq.edu.ouc.smartstudentportal.student

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CompoundBarcodeView
import iq.edu.ouc.smartstudentportal.student.scanner.QrScannerActivity
import iq.edu.ouc.smartstudentportal.student.ui.AuthActivity
import iq.edu.ouc.smartstudentportal.student.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    @Before
    fun signedIn() = signIn()

    private fun onClassroomWifi(): MainActivity {
        // Same name as NetworkGatekeeper.CLASSROOM_SSID; joined before launch, so the new screen
        // shows the connected state.
        joinWifi("SSP@OUC")
        return launch(MainActivity::class.java)
    }

    private fun enterPin(main: MainActivity, pin: String) {
        main.view<View>(R.id.cardEnterPin).performClick()
        dialog()!!.view<EditText>(R.id.etPinCode).setText(pin)
        dialog()!!.view<Button>(R.id.btnConfirmPin).performClick()
    }

    private fun assertAttendanceDialog() {
        waitFor { dialog()?.findViewById<View>(R.id.btnDoneAttendance) != null }
        assertEquals(NAME, dialog()!!.view<TextView>(R.id.tvRegisteredName).text.toString())
        // Stage and group come from the profile saved by signIn, 4 and B.
        assertEquals("Stage 4 • Group B", dialog()!!.view<TextView>(R.id.tvRegisteredDetails).text.toString())
    }

    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun profileHeaderShowsTheSignedInStudent() {
        val main = launch(MainActivity::class.java)
        assertEquals(NAME, main.view<TextView>(R.id.tvStudentName).text.toString())
        assertEquals("Stage 4", main.view<TextView>(R.id.tvStudentStage).text.toString())
        assertEquals("Group B", main.view<TextView>(R.id.tvStudentGroup).text.toString())
    }

    @Test
    fun signedOutStudentIsSentToSignIn() {
        prefs.isLoggedIn = false
        // finish() in onCreate: Android goes straight to onDestroy
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals(AuthActivity::class.java.name, startedActivity(main))
    }

    @Test
    fun wifiStatusConnectAndCopyPassword() {
        joinWifi("HomeNet")
        val main = launch(MainActivity::class.java)
        assertEquals(main.getString(R.string.wifi_disconnected_status), main.view<TextView>(R.id.tvWifiStatus).text.toString())
        main.view<Button>(R.id.btnConnectWifi).performClick()
        // Off the classroom network, connect opens the system Wi-Fi settings and copy puts the
        // network password on the clipboard.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
        main.view<Button>(R.id.btnCopyPasswordInline).performClick()
        assertEquals("123456789", clipboard())
        assertEquals(main.getString(R.string.wifi_password_copied), toast())

        // A second launch after joining shows connected and hides both the connect button and the
        // inline credentials.
        val onClassroom = onClassroomWifi()
        assertEquals(main.getString(R.string.wifi_connected_status), onClassroom.view<TextView>(R.id.tvWifiStatus).text.toString())
        assertEquals(View.GONE, onClassroom.view<View>(R.id.btnConnectWifi).visibility)
        assertEquals(View.GONE, onClassroom.view<View>(R.id.layoutWifiCredentialsInline).visibility)
    }

    @Test
    fun actionsOffTheClassroomWifiAskForIt() {
        val main = launch(MainActivity::class.java)
        // With no Wi-Fi joined, scanning opens the Wi-Fi dialog instead of the scanner.
        main.view<View>(R.id.cardScanQr).performClick()
        val wifiDialog = dialog()!!
        wifiDialog.view<Button>(R.id.btnCopyWifiPassword).performClick()
        assertEquals("123456789", clipboard())
        wifiDialog.view<Button>(R.id.btnOpenWifiSettings).performClick()
        // Opening settings also closes the dialog.
        assertFalse(wifiDialog.isShowing)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
        main.view<View>(R.id.cardEnterPin).performClick()
        // Entering a code off the network brings up the same Wi-Fi dialog.
        assertTrue(dialog()!!.findViewById<View>(R.id.btnCancelWifiDialog) != null)
    }

    @Test
    fun scanQrRecordsAttendance() {
        // Camera permission is granted so that tapping scan can go straight to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = onClassroomWifi()
        main.view<View>(R.id.cardScanQr).performClick()
        val scanIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(QrScannerActivity::class.java.name, scanIntent.component!!.className)

        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, scanIntent).setup().get()
        scanner.view<Button>(R.id.btnTorch).performClick()
        val barcodeView = scanner.view<CompoundBarcodeView>(R.id.barcodeScannerView).barcodeView
        // The scanner offers no public way to feed it a decode, so the library's private result
        // callback is taken by reflection and sent the decode-succeeded message with a QR result.
        val decoded = BarcodeView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(barcodeView) as Handler.Callback
        val qr = BarcodeResult(Result(ATTENDANCE_CODE, null, null, BarcodeFormat.QR_CODE), null)
        decoded.handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded, qr))
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)

        // The scanner's result intent is handed back to MainActivity as though the platform
        // delivered it.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertAttendanceDialog()
        // The scanned text is sent as code, making exactly one check-in on the server.
        assertEquals(ATTENDANCE_CODE, server.checkins.single()["code"])
    }

    @Test
    fun scannerBackClosesWithoutAResult() {
        val scanner = launch(QrScannerActivity::class.java)
        scanner.view<View>(R.id.btnBack).performClick()
        assertTrue(scanner.isFinishing)
        // Back sets no result, so the result stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }

    @Test
    fun pinRecordsAttendance() {
        val main = onClassroomWifi()
        // Five digits are refused locally with a toast before any request.
        enterPin(main, "12345")
        assertEquals(main.getString(R.string.pin_length_error), toast())
        dialog()!!.view<EditText>(R.id.etPinCode).setText(ATTENDANCE_CODE)
        dialog()!!.view<Button>(R.id.btnConfirmPin).performClick()
        assertAttendanceDialog()
        val checkin = server.checkins.single()
        // A typed code sends the pin, the name, stage 4 as "4 Grade" and group B.
        assertEquals(listOf(ATTENDANCE_CODE, NAME, "4 Grade", "B"), listOf("pin", "full_name", "student_grade", "student_group").map { checkin[it] })
    }

    @Test
    fun quizCodeOpensTheQuizPage() {
        val main = onClassroomWifi()
        enterPin(main, QUIZ_CODE)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The quiz opens at the server's /quiz/ path followed by a 36-character token of hex
        // digits and dashes, not the code itself.
        assertTrue(intent.dataString!!, intent.dataString!!.matches(Regex("http://127\\.0\\.0\\.1:8000/quiz/[0-9a-f-]{36}")))
    }

    @Test
    fun invalidCodeShowsTheServersError() {
        val main = onClassroomWifi()
        enterPin(main, "111111")
        waitFor { toast() != null }
        // The server's own error text becomes the toast.
        assertEquals("Invalid or expired code", toast())
        assertTrue(server.checkins.isEmpty())
    }

    @Test
    fun withoutAServerCodesResolveLocallyButAttendanceIsNotRecorded() {
        // With the server down, a quiz code still opens a page built from the code itself, while
        // attendance fails with a toast and no confirmation dialog.
        server.stop()
        val main = onClassroomWifi()
        enterPin(main, QUIZ_CODE)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("http://127.0.0.1:8000/quiz/$QUIZ_CODE", shadowOf(main).nextStartedActivity.dataString)
        enterPin(main, ATTENDANCE_CODE)
        waitFor { toast() != null }
        assertEquals(main.getString(R.string.server_request_failed), toast())
        assertTrue(dialog()!!.findViewById<View>(R.id.btnDoneAttendance) == null)
    }

    @Test
    fun notificationsDialog() {
        val main = launch(MainActivity::class.java)
        main.view<View>(R.id.btnNotifications).performClick()
        // With nothing to show, the dialog's standard message view holds no_notifications.
        assertEquals(main.getString(R.string.no_notifications), dialog()!!.view<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun settingsSaveTheProfileAndLogOut() {
        val main = launch(MainActivity::class.java)
        main.view<View>(R.id.btnSettings).performClick()
        val settings = dialog()!!
        // The settings dialog shows the installed version and fills the email from the saved
        // profile.
        assertEquals("Version 2.2.0", settings.view<TextView>(R.id.tvCurrentVersionSettings).text.toString())
        assertEquals(EMAIL, settings.view<EditText>(R.id.etEditEmail).text.toString())
        settings.view<EditText>(R.id.etEditName).setText("سارة علي حسن")
        settings.view<EditText>(R.id.etEditPassword).setText("n3wpass")
        settings.view<SwitchMaterial>(R.id.switchNotifications).isChecked = false
        // Saving updates the header and the notification setting at once; the password and name
        // reach the server afterwards, with the success toast.
        settings.view<Button>(R.id.btnSaveProfileChanges).performClick()
        assertEquals("سارة علي حسن", main.view<TextView>(R.id.tvStudentName).text.toString())
        assertFalse(prefs.isNotificationsEnabled)
        waitFor { toast() != null }
        assertEquals(main.getString(R.string.profile_updated_success), toast())
        assertEquals("n3wpass", prefs.savedPassword)
        assertEquals("n3wpass", server.accounts[EMAIL]!!["password"])
        assertEquals("سارة علي حسن", server.accounts[EMAIL]!!["full_name_ar"])

        // a blank name keeps the saved one, here and on the server
        main.view<View>(R.id.btnSettings).performClick()
        dialog()!!.view<EditText>(R.id.etEditName).setText("")
        dialog()!!.view<Button>(R.id.btnSaveProfileChanges).performClick()
        // Waiting for the second toast marks the end of this save, since the first success toast
        // may still be the latest shown.
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("سارة علي حسن", server.accounts[EMAIL]!!["full_name_ar"])

        main.view<View>(R.id.btnSettings).performClick()
        // Logout clears only the signed-in flag, and the email stays saved for the next sign-in.
        dialog()!!.view<Button>(R.id.btnLogout).performClick()
        assertFalse(prefs.isLoggedIn)
        assertEquals(EMAIL, prefs.savedEmail)
        assertEquals(AuthActivity::class.java.name, startedActivity(main))
    }

    @Test
    fun languageFromTheMainScreenAndSettings() {
        val main = launch(MainActivity::class.java)
        // The main-screen toggle switches English to Arabic, and settings then show Arabic as
        // chosen.
        main.view<Button>(R.id.btnLangToggleMain).performClick()
        assertEquals("ar", prefs.appLanguage)
        main.view<View>(R.id.btnSettings).performClick()
        assertTrue(dialog()!!.view<Button>(R.id.btnLangArSettings).let { it as com.google.android.material.button.MaterialButton }.isChecked)
        dialog()!!.view<Button>(R.id.btnLangEnSettings).performClick()
        assertEquals("en", prefs.appLanguage)
    }
}
