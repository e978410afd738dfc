/*
 * Handles sign-in, two-step sign-up and password resets for a student, then hands off to
 * MainActivity. onCreate either sends a logged-in user with a stored Arabic name straight on, or
 * inflates the layout and wires the language toggle, spinners, tabs, click listeners and biometric
 * button, each of which reads binding or prefs. The login, registration and password handlers call
 * ApiClient inside lifecycleScope coroutines and write the outcome into PreferencesManager. Its
 * isLoggedIn, savedEmail, savedPassword, fullNameAr and mustChangePassword values are the shared
 * state that decides which section or screen comes next. The login, step 1 and step 2 sections are
 * shown and hidden by hand, with one meant to be visible at a time.
 */
package iq.edu.ouc.smartstudentportal.student.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import iq.edu.ouc.smartstudentportal.student.R
import iq.edu.ouc.smartstudentportal.student.data.PreferencesManager
import iq.edu.ouc.smartstudentportal.student.data.StudentProfile
import iq.edu.ouc.smartstudentportal.student.databinding.ActivityAuthBinding
import iq.edu.ouc.smartstudentportal.student.network.ApiClient
import iq.edu.ouc.smartstudentportal.student.util.LocaleHelper

import java.util.regex.Pattern

import kotlinx.coroutines.launch

class AuthActivity : BaseActivity() {

    /**
     * Assigned in onCreate only on the path that shows the layout, so every method that touches it
     * must run after that point.
     */
    private lateinit var binding: ActivityAuthBinding
    private lateinit var prefs: PreferencesManager
    private val apiClient = ApiClient()
    /**
     * Accepts 4 to 80 characters taken only from the Arabic block U+0600–U+06FF and whitespace;
     * "علي حسن" passes with 7 characters, while "Ali" or any name with Latin letters fails.
     */
    private val arabicNamePattern: Pattern = Pattern.compile("^[\\u0600-\\u06FF\\s]{4,80}$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be created before the logged-in check below and before the setup methods, all of
        // which read it.
        prefs = PreferencesManager(this)

        // If already logged in and has a full name, skip directly to the main screen
        // (If fullNameAr is empty, they are midway through account creation)
        if (prefs.isLoggedIn && prefs.fullNameAr.isNotBlank()) {
            // launchMainActivity finishes this activity, so returning here keeps the layout from
            // being inflated for a screen that is already closing.
            launchMainActivity()
            return
        }

        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupLanguageToggle()
        setupSpinners()
        setupTabs()
        setupListeners()
        checkBiometrics()

        // Prefill login email if saved
        if (prefs.savedEmail.isNotBlank()) {
            binding.etLoginEmail.setText(prefs.savedEmail)
        }
    }

    private fun setupLanguageToggle() {
        binding.btnLangToggleAuth.text = getString(R.string.lang_toggle)
        binding.btnLangToggleAuth.setOnClickListener {
            LocaleHelper.toggleLanguage(this)
        }
    }

    private fun setupSpinners() {
        // Only the exact value "ar" gives Arabic labels; any other language gets the English ones.
        val isAr = prefs.appLanguage == "ar"

        // Stage spinner (1 to 5)
        val stages = if (isAr) listOf("المرحلة 1", "المرحلة 2", "المرحلة 3", "المرحلة 4", "المرحلة 5") else listOf("Stage 1", "Stage 2", "Stage 3", "Stage 4", "Stage 5")
        val stageAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stages)
        binding.spStage.adapter = stageAdapter
        // Positions are zero-based, so 3 is the fourth entry; the submit handler adds 1 and stores
        // stage 4.
        binding.spStage.setSelection(3) // Default to Stage 4

        // Group spinner (A to L)
        val groups = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L")
        val groupPrefix = if (isAr) "مجموعة " else "Group "
        // The submit handler strips these same prefixes again, so both strings must stay identical
        // there or the stored group would keep the label text.
        val localizedGroups = groups.map { groupPrefix + it }
        val groupAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, localizedGroups)
        binding.spGroup.adapter = groupAdapter
    }

    private fun setupTabs() {
        // The tab is checked before the listener is added, so that listener does not fire for it;
        // the layout's own initial visibility must therefore already match the login tab.
        binding.authToggleGroup.check(R.id.tabLogin)
        binding.authToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            if (checkedId == R.id.tabLogin) {
                binding.loginSection.visibility = View.VISIBLE
                binding.registerStep1Section.visibility = View.GONE
                binding.registerStep2Section.visibility = View.GONE
            } else if (checkedId == R.id.tabRegister) {
                binding.loginSection.visibility = View.GONE
                binding.registerStep1Section.visibility = View.VISIBLE
                binding.registerStep2Section.visibility = View.GONE
            }
        }
    }

    private fun setupListeners() {
        // Login
        binding.btnLogin.setOnClickListener {
            // Both values are trimmed here and at registration, so stored and typed passwords
            // compare the same way.
            val email = binding.etLoginEmail.text.toString().trim()
            val password = binding.etLoginPassword.text.toString().trim()
            if (email.isBlank() || password.isBlank()) {
                Toast.makeText(this, getString(R.string.field_required), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Login via remote server
            lifecycleScope.launch {
                // The Boolean result says whether the server accepted these credentials.
                val isAuth = apiClient.loginStudent(email, password)
                // Compares the input with the pair stored on this device, so login can go on when
                // the server answers false but the user typed the stored email and password.
                val matchesLocal = prefs.savedEmail == email && prefs.savedPassword == password

                // The default password "0000" requires setting a new one
                if ((password == "0000" || prefs.mustChangePassword) && (isAuth || matchesLocal)) {
                    showSetNewPasswordDialog(email)
                    return@launch
                }

                if (isAuth) {
                    prefs.isLoggedIn = true
                    prefs.savedEmail = email
                    prefs.savedPassword = password
                    // rememberMe is only written on server success; the local fallback below keeps
                    // whatever value was stored before.
                    prefs.rememberMe = binding.cbRememberMe.isChecked

                    // A blank Arabic name marks an account whose step 2 was never finished.
                    if (prefs.fullNameAr.isBlank()) {
                        // Credentials in remote succeeded but details missing locally, complete profile!
                        showRegisterStep2()
                    } else {
                        launchMainActivity()
                    }
                } else {
                    // Fallback to previously registered locally
                    if (matchesLocal) {
                        prefs.isLoggedIn = true
                        launchMainActivity()
                    } else {
                        // Wrong credentials show the same field_required message as empty fields.
                        Toast.makeText(this@AuthActivity, getString(R.string.field_required), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Registration step 1: create the credentials
        binding.btnCreateAccountStep1.setOnClickListener {
            val email = binding.etRegEmail.text.toString().trim()
            val pw1 = binding.etRegPassword.text.toString().trim()
            val pw2 = binding.etRegConfirmPassword.text.toString().trim()

            if (email.isBlank() || pw1.isBlank() || pw2.isBlank()) {
                Toast.makeText(this, getString(R.string.field_required), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (pw1 != pw2) {
                Toast.makeText(this, getString(R.string.passwords_mismatch), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Save initial credentials
            prefs.savedEmail = email
            // Credentials are stored before any server contact because step 2 reads them back from
            // prefs. isLoggedIn true with a blank fullNameAr is what makes onCreate keep showing
            // this screen instead of MainActivity.
            prefs.savedPassword = pw1
            prefs.isLoggedIn = true

            // Show step 2 (Student details)
            showRegisterStep2()
        }

        // Registration step 2: the student details (mandatory)
        binding.btnSubmitProfile.setOnClickListener {
            val fullNameAr = binding.etFullNameAr.text.toString().trim()
            // Spinner position 3 becomes stage 4.
            val stage = binding.spStage.selectedItemPosition + 1
            
            val rawGroup = binding.spGroup.selectedItem as String
            // "مجموعة C" and "Group C" both become "C", so the stored group is the same letter
            // whichever language was active.
            val groupLetter = rawGroup.replace("Group ", "").replace("مجموعة ", "").trim()

            // The blank check runs first, so an empty field gets field_required rather than the
            // pattern error.
            if (fullNameAr.isBlank()) {
                binding.tilFullNameAr.error = getString(R.string.field_required)
                return@setOnClickListener
            }
            if (!arabicNamePattern.matcher(fullNameAr).matches()) {
                binding.tilFullNameAr.error = getString(R.string.full_name_ar_error)
                return@setOnClickListener
            }
            // Clears any earlier error once the name is valid.
            binding.tilFullNameAr.error = null

            // Complete Student profile
            val profile = StudentProfile(
                email = prefs.savedEmail,
                fullNameAr = fullNameAr,
                stage = stage,
                group = groupLetter
            )

            // Upload remotely; an account that the server already holds with these credentials completes too
            lifecycleScope.launch {
                // Because of the short-circuit, loginStudent runs only when registerStudent
                // returns false. An account the server already holds with these credentials, such
                // as one resumed after a remote login, still completes. The profile is saved only
                // after one call succeeds; on failure nothing changes locally and the user can
                // submit again.
                if (apiClient.registerStudent(profile, prefs.savedPassword) || apiClient.loginStudent(profile.email, prefs.savedPassword)) {
                    prefs.saveStudentProfile(profile)
                    Toast.makeText(this@AuthActivity, getString(R.string.account_created_success), Toast.LENGTH_SHORT).show()
                    launchMainActivity()
                } else {
                    Toast.makeText(this@AuthActivity, getString(R.string.server_request_failed), Toast.LENGTH_LONG).show()
                }
            }
        }

        binding.tvForgotPassword.setOnClickListener {
            showForgotPasswordDialog()
        }
    }

    /**
     * Hides the other two sections but leaves the tab buttons' checked state as it was.
     */
    private fun showRegisterStep2() {
        binding.loginSection.visibility = View.GONE
        binding.registerStep1Section.visibility = View.GONE
        binding.registerStep2Section.visibility = View.VISIBLE
    }

    private fun checkBiometrics() {
        val biometricManager = BiometricManager.from(this)
        // Either a weak or a strong biometric counts as available.
        val canAuth = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.BIOMETRIC_STRONG)
        if (canAuth == BiometricManager.BIOMETRIC_SUCCESS) {
            // The button appears only once a password has been stored on this device, after a
            // login or registration step 1; otherwise it keeps the layout's visibility.
            if (prefs.savedPassword.isNotBlank()) {
                binding.btnBiometric.visibility = View.VISIBLE
                binding.btnBiometric.setOnClickListener {
                    promptBiometricLogin()
                }
            }
        }
    }

    private fun promptBiometricLogin() {
        val executor = ContextCompat.getMainExecutor(this)
        // The main executor runs these callbacks on the UI thread, so they can show toasts and
        // start activities directly.
        val biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Success only sets the local flag and opens MainActivity, with no server call.
                prefs.isLoggedIn = true
                launchMainActivity()
            }

            // BiometricPrompt also reports a tap on the negative button as an error, so cancelling
            // shows a toast too.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Toast.makeText(this@AuthActivity, errString.toString(), Toast.LENGTH_SHORT).show()
            }
        })

        // BiometricPrompt needs negative button text when device credentials are not allowed, and
        // build() throws without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.prompt_biometric))
            .setSubtitle(getString(R.string.prompt_biometric_sub))
            .setNegativeButtonText(getString(R.string.btn_cancel))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    private fun showForgotPasswordDialog() {
        val input = EditText(this)
        input.hint = getString(R.string.email_hint)
        // Prefilled with the stored email so a returning user usually just confirms it.
        input.setText(prefs.savedEmail)
        
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.forgot_pw_dialog_title))
            .setMessage(getString(R.string.forgot_pw_dialog_desc))
            .setView(input)
            .setPositiveButton(getString(R.string.btn_send_reset_request)) { _, _ ->
                val email = input.text.toString().trim()
                // A blank entry closes the dialog with no request and no message.
                if (email.isNotBlank()) {
                    lifecycleScope.launch {
                        // The flag is set only on success, so the next login that matches the
                        // server or local credentials opens the new-password dialog.
                        apiClient.requestPasswordReset(email).onSuccess {
                            // Require a new password on the next login
                            prefs.mustChangePassword = true
                            Toast.makeText(this@AuthActivity, getString(R.string.reset_request_sent), Toast.LENGTH_LONG).show()
                        }.onFailure {
                            Toast.makeText(this@AuthActivity, getString(R.string.server_request_failed), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }

    private fun showSetNewPasswordDialog(email: String) {
        val input = EditText(this)
        input.hint = getString(R.string.new_password_hint)
        // Masks the characters as they are typed.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        
        // The dialog is not cancelable and has no negative button, so only the save button closes
        // it. A blank entry still closes it without saving, leaving mustChangePassword unchanged.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.must_change_pw_title))
            .setMessage(getString(R.string.must_change_pw_desc))
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.btn_save_new_pw)) { _, _ ->
                val newPass = input.text.toString().trim()
                // If updatePassword returns false, nothing is stored and the flag stays set, so
                // the next login asks for a new password again.
                if (newPass.isNotBlank()) lifecycleScope.launch {
                    // The new password is kept only once the server has it
                    if (!apiClient.updatePassword(email, newPass)) {
                        Toast.makeText(this@AuthActivity, getString(R.string.server_request_failed), Toast.LENGTH_LONG).show()
                        return@launch
                    }
                    // Overwrites the stored email with the one typed at login, so local matching
                    // and step 2 use it from now on.
                    prefs.savedEmail = email
                    prefs.savedPassword = newPass
                    prefs.mustChangePassword = false
                    prefs.isLoggedIn = true
                    
                    Toast.makeText(this@AuthActivity, getString(R.string.password_changed_success), Toast.LENGTH_SHORT).show()
                    // If the user has no Arabic Name, they were likely interrupted during registration form Step 2!
                    if (prefs.fullNameAr.isBlank()) {
                        // A blank Arabic name means registration step 2 was never finished, so it
                        // is shown instead of the main screen.
                        showRegisterStep2()
                    } else {
                        launchMainActivity()
                    }
                }
            }
            .show()
    }

    override fun onBackPressed() {
        // On step 2, back returns to step 1 instead of leaving; isLoggedIn and the stored
        // credentials stay as step 1 set them.
        if (binding.registerStep2Section.visibility == View.VISIBLE) {
            // Return to Step 1 of Register
            binding.registerStep2Section.visibility = View.GONE
            binding.registerStep1Section.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    private fun launchMainActivity() {
        // finish() removes this screen from the back stack, so pressing back in MainActivity does
        // not return to login.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
