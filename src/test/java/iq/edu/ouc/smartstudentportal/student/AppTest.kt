/*
 * Base for the app's Robolectric tests: each test starts a ClassroomServer on port 8000 that
 * serves files from a fresh temporary directory, with ATTENDANCE_CODE and QUIZ_CODE mapped to
 * attendance and quiz, and stops it afterwards. Helpers launch activities and read started
 * intents, toasts and dialogs, find views, and seed state: signIn registers an account on the
 * server and stores a matching signed-in profile, and joinWifi sets the connected network through
 * Robolectric's Wi-Fi shadow. Because the app's work runs on background threads and posts back,
 * waitFor drives the main looper until a condition holds.
 */
package iq.edu.ouc.smartstudentportal.student

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import classroom.ClassroomServer
import iq.edu.ouc.smartstudentportal.student.data.PreferencesManager
import iq.edu.ouc.smartstudentportal.student.data.StudentProfile
import java.nio.file.Files
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/** Runs the app in Robolectric against the classroom server stand-in on 127.0.0.1:8000. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A new PreferencesManager on each access; it reads the same named preferences file, so values
     * written through any instance are seen.
     */
    val prefs get() = PreferencesManager(app)
    val staticDir = Files.createTempDirectory("static")
    val server = ClassroomServer(8000, staticDir, mapOf(ATTENDANCE_CODE to "attendance", QUIZ_CODE to "quiz"))

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.stop()

    /** Idles the main thread until the condition holds: the app's coroutines go to IO threads and back. */
    fun waitFor(condition: () -> Boolean) {
        // Gives up after 15 seconds so a hung test fails instead of blocking.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs posted main-thread work, then sleeps briefly so background threads can make
            // progress.
            idle()
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(activity: Class<T>): T = Robolectric.buildActivity(activity).setup().get()

    fun startedActivity(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id)!!

    /** The first view of the given type under root, for dialog views without an id. */
    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        // Depth-first with children in order, so the first match in layout order wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** A student registered with the server and signed in on this device. */
    fun signIn() {
        // The server keeps stage as a string, while the profile keeps it as an Int.
        server.accounts[EMAIL] = mutableMapOf("password" to PASSWORD, "full_name_ar" to NAME, "stage" to "4", "group" to "B")
        prefs.savedPassword = PASSWORD
        prefs.saveStudentProfile(StudentProfile(EMAIL, NAME, 4, "B"))
        prefs.isLoggedIn = true
    }

    fun joinWifi(ssid: String) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    companion object {
        const val EMAIL = "sara@ouc.edu.iq"
        const val PASSWORD = "s3cret"
        const val NAME = "سارة علي"
        const val ATTENDANCE_CODE = "123456"
        const val QUIZ_CODE = "876543"
    }
}
