/*
 * Tests AuthActivity's sign-in, two-step registration, password reset and forced password change,
 * biometric sign-in, section switching and language toggle against the test server. login fills
 * and submits the login form. registered sets up an account on the server and a saved profile on
 * the device, with the student signed out. clickPositive can type into the current AlertDialog's
 * text field before pressing its positive button. Tests check where the activity goes next
 * (MainActivity, the second registration step, or nowhere), what PreferencesManager holds
 * afterwards, and the accounts the server keeps.
 */
package iq.edu.ouc.smartstudentportal.student

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import iq.edu.ouc.smartstudentportal.student.ui.AuthActivity
import iq.edu.ouc.smartstudentportal.student.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

class AuthActivityTest : AppTest() {

    private fun login(email: String, password: String): AuthActivity {
        val auth = launch(AuthActivity::class.java)
        auth.view<EditText>(R.id.etLoginEmail).setText(email)
        auth.view<EditText>(R.id.etLoginPassword).setText(password)
        auth.view<Button>(R.id.btnLogin).performClick()
        return auth
    }

    /** A returning student: registered and with a profile on this device, signed out. */
    private fun registered() {
        signIn()
        // Keeps the saved credentials and profile but clears the flag, just as clearAuth does.
        prefs.isLoggedIn = false
    }

    private fun clickPositive(text: String? = null) {
        val dialog = dialog() as AlertDialog
        // The dialog's text field has no id, so it is found by type under the window's decor view.
        text?.let { find(dialog.window!!.decorView, EditText::class.java)!!.setText(it) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the test goes on.
        idle()
    }

    @Test
    fun serverLoginWithoutALocalProfileGoesOnToStep2() {
        server.accounts[EMAIL] = mutableMapOf("password" to PASSWORD)
        val auth = login(EMAIL, PASSWORD)
        // the server knows the student but this device has no profile yet: step 2 first
        waitFor { auth.view<View>(R.id.registerStep2Section).visibility == View.VISIBLE }
        assertTrue(prefs.isLoggedIn)
        assertEquals(PASSWORD, prefs.savedPassword)
        // the server refuses a second registration of the account, which it holds with these credentials
        auth.view<EditText>(R.id.etFullNameAr).setText(NAME)
        auth.view<Button>(R.id.btnSubmitProfile).performClick()
        waitFor { auth.isFinishing }
        // The profile is kept on the device even though the server turns the registration down.
        assertEquals(NAME, prefs.getStudentProfile()!!.fullNameAr)
    }

    @Test
    fun loginWithAProfileOpensTheMainScreen() {
        registered()
        val auth = login(EMAIL, PASSWORD)
        waitFor { auth.isFinishing }
        assertEquals(MainActivity::class.java.name, startedActivity(auth))
    }

    @Test
    fun loginRefusesBlankFieldsAndWrongPasswords() {
        registered()
        // A blank password is refused before any request, so the toast is already there and the
        // activity stays open.
        val auth = login(EMAIL, "")
        assertEquals(auth.getString(R.string.field_required), toast())
        assertFalse(auth.isFinishing)

        // A wrong password gets a server answer, and the student stays signed out.
        login(EMAIL, "wrong")
        waitFor { toast() != null }
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun loginFallsBackToTheSavedCredentialsWithoutAServer() {
        registered()
        // With the server down, sign-in is checked against the credentials saved on the device.
        server.stop()
        val auth = login(EMAIL, PASSWORD)
        waitFor { auth.isFinishing }
        assertTrue(prefs.isLoggedIn)
        assertEquals(MainActivity::class.java.name, startedActivity(auth))
    }

    private fun registerStep1(): AuthActivity {
        val auth = launch(AuthActivity::class.java)
        auth.view<Button>(R.id.tabRegister).performClick()
        assertEquals(View.VISIBLE, auth.view<View>(R.id.registerStep1Section).visibility)
        auth.view<EditText>(R.id.etRegEmail).setText(EMAIL)
        auth.view<EditText>(R.id.etRegPassword).setText(PASSWORD)
        return auth
    }

    @Test
    fun registerInTwoSteps() {
        val auth = registerStep1()
        auth.view<EditText>(R.id.etRegConfirmPassword).setText("other")
        auth.view<Button>(R.id.btnCreateAccountStep1).performClick()
        assertEquals(auth.getString(R.string.passwords_mismatch), toast())

        auth.view<EditText>(R.id.etRegConfirmPassword).setText(PASSWORD)
        auth.view<Button>(R.id.btnCreateAccountStep1).performClick()
        assertEquals(View.VISIBLE, auth.view<View>(R.id.registerStep2Section).visibility)

        // A name in Latin letters is rejected with an error on the field rather than a toast.
        auth.view<EditText>(R.id.etFullNameAr).setText("Sara Ali")
        auth.view<Button>(R.id.btnSubmitProfile).performClick()
        assertEquals(auth.getString(R.string.full_name_ar_error), auth.view<TextInputLayout>(R.id.tilFullNameAr).error)

        auth.view<EditText>(R.id.etFullNameAr).setText(NAME)
        // Selection index 2 is stored as stage 3 and group index 1 as B, as the server record
        // below shows.
        auth.view<Spinner>(R.id.spStage).setSelection(2)
        auth.view<Spinner>(R.id.spGroup).setSelection(1)
        auth.view<Button>(R.id.btnSubmitProfile).performClick()
        waitFor { auth.isFinishing }
        assertEquals(MainActivity::class.java.name, startedActivity(auth))
        // Launching MainActivity afterwards shows the new name, so the profile was saved locally.
        val main = launch(MainActivity::class.java)
        assertFalse(main.isFinishing)
        assertEquals(NAME, main.view<TextView>(R.id.tvStudentName).text.toString())
        assertEquals("B", prefs.getStudentProfile()!!.group)
        // Registration reaches the server in the background, so the test waits for the account to
        // appear.
        waitFor { server.accounts.containsKey(EMAIL) }
        val account = server.accounts[EMAIL]!!
        assertEquals(listOf(PASSWORD, NAME, "3", "B"), listOf("password", "full_name_ar", "stage", "group").map { account[it] })
    }

    @Test
    fun registrationTheServerRefusesStaysOnStep2() {
        // The email is already held with another password, so the server refuses the registration.
        server.accounts[EMAIL] = mutableMapOf("password" to "another student's")
        val auth = registerStep1()
        auth.view<EditText>(R.id.etRegConfirmPassword).setText(PASSWORD)
        auth.view<Button>(R.id.btnCreateAccountStep1).performClick()
        auth.view<EditText>(R.id.etFullNameAr).setText(NAME)
        auth.view<Button>(R.id.btnSubmitProfile).performClick()
        waitFor { toast() == auth.getString(R.string.server_request_failed) }
        assertFalse(auth.isFinishing)
        // A refused registration leaves no profile on the device.
        assertNull(prefs.getStudentProfile())
    }

    @Test
    fun forgotPasswordThenSetANewOneAtTheNextLogin() {
        registered()
        val auth = launch(AuthActivity::class.java)
        auth.view<View>(R.id.tvForgotPassword).performClick()
        // An unknown email fails the reset request and leaves mustChangePassword off.
        clickPositive("nobody@ouc.edu.iq")
        waitFor { toast() != null }
        assertEquals(auth.getString(R.string.server_request_failed), toast())
        assertFalse(prefs.mustChangePassword)

        auth.view<View>(R.id.tvForgotPassword).performClick()
        clickPositive(EMAIL)
        // A known email makes the server reset the password, and the app sets mustChangePassword.
        waitFor { prefs.mustChangePassword }
        assertEquals("0000", server.accounts[EMAIL]!!["password"])
        assertEquals(auth.getString(R.string.reset_request_sent), toast())

        // Kept so the test can tell when the new-password prompt replaces this dialog.
        val forgotDialog = dialog()
        // Signing in with the reset password brings up a prompt for a new one before the main
        // screen opens.
        val again = login(EMAIL, "0000")
        waitFor { dialog() !== forgotDialog }
        clickPositive("n3wpass")
        waitFor { again.isFinishing }
        assertEquals(MainActivity::class.java.name, startedActivity(again))
        assertFalse(prefs.mustChangePassword)
        // The new password reaches the server in the background, after the activity has finished.
        waitFor { server.accounts[EMAIL]!!["password"] == "n3wpass" }
    }

    @Test
    fun newPasswordWithoutANameGoesOnToStep2() {
        // A different saved email shows that signing in replaces it with the one just used.
        prefs.savedEmail = "former@ouc.edu.iq"
        // The account holds the reset password and no name, so the new-password prompt is
        // expected, then step 2.
        server.accounts[EMAIL] = mutableMapOf("password" to "0000")
        val auth = login(EMAIL, "0000")
        waitFor { dialog() is AlertDialog }
        clickPositive("n3wpass")
        waitFor { auth.view<View>(R.id.registerStep2Section).visibility == View.VISIBLE }
        assertEquals(EMAIL, prefs.savedEmail)
    }

    @Test
    fun newPasswordTheServerDoesNotTakeIsNotSaved() {
        registered()
        // The must-change flag is set locally and the server is stopped, so the new password
        // cannot be sent.
        prefs.mustChangePassword = true
        server.stop()
        val auth = login(EMAIL, PASSWORD)
        waitFor { dialog() is AlertDialog }
        clickPositive("n3wpass")
        waitFor { toast() != null }
        assertEquals(auth.getString(R.string.server_request_failed), toast())
        // Nothing changes locally when the server does not take the new password: the old
        // password, the flag still set, and signed out.
        assertEquals(PASSWORD, prefs.savedPassword)
        assertTrue(prefs.mustChangePassword)
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun biometricLogin() {
        registered()
        // Robolectric's BiometricManager reports biometrics available with a strong authenticator,
        // so the button is shown.
        val biometrics = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val auth = launch(AuthActivity::class.java)
        auth.view<Button>(R.id.btnBiometric).performClick()
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A successful prompt alone signs the student in, with no password typed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { auth.isFinishing }
        assertTrue(prefs.isLoggedIn)
        assertEquals(MainActivity::class.java.name, startedActivity(auth))
    }

    @Test
    fun biometricButtonHiddenWithoutBiometrics() {
        registered()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // Without biometrics the button is GONE, not just disabled.
        assertEquals(View.GONE, launch(AuthActivity::class.java).view<View>(R.id.btnBiometric).visibility)
    }

    @Test
    fun tabsAndBackSwitchTheSections() {
        val auth = launch(AuthActivity::class.java)
        auth.view<Button>(R.id.tabRegister).performClick()
        auth.view<EditText>(R.id.etRegEmail).setText(EMAIL)
        auth.view<EditText>(R.id.etRegPassword).setText(PASSWORD)
        auth.view<EditText>(R.id.etRegConfirmPassword).setText(PASSWORD)
        auth.view<Button>(R.id.btnCreateAccountStep1).performClick()
        // Back from step 2 returns to step 1 rather than closing the screen.
        auth.onBackPressed()
        assertEquals(View.VISIBLE, auth.view<View>(R.id.registerStep1Section).visibility)
        assertEquals(View.GONE, auth.view<View>(R.id.registerStep2Section).visibility)
        auth.view<Button>(R.id.tabLogin).performClick()
        assertEquals(View.VISIBLE, auth.view<View>(R.id.loginSection).visibility)
        assertEquals(View.GONE, auth.view<View>(R.id.registerStep1Section).visibility)
    }

    @Test
    fun languageToggleRecreatesTheScreenInArabic() {
        // The controller is kept because recreate swaps the activity it holds; get afterwards
        // returns the new one.
        val controller = Robolectric.buildActivity(AuthActivity::class.java).setup()
        val english = controller.get()
        english.view<Button>(R.id.btnLangToggleAuth).performClick()
        idle()
        val arabic = controller.get()
        assertNotSame(english, arabic)
        assertEquals("ar", prefs.appLanguage)
        assertEquals("دخول", arabic.view<Button>(R.id.btnLogin).text.toString())
        // Arabic makes the layout right-to-left, and the toggle then offers English.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.window.decorView.layoutDirection)
        assertEquals("English", arabic.view<Button>(R.id.btnLangToggleAuth).text.toString())
    }

    @Test
    fun signedInStudentSkipsTheSignInScreen() {
        signIn()
        val auth = launch(AuthActivity::class.java)
        // A signed-in student is passed on without the sign-in layout being set, so btnLogin is
        // absent.
        assertTrue(auth.isFinishing)
        assertNull(auth.findViewById<View>(R.id.btnLogin))
    }
}
