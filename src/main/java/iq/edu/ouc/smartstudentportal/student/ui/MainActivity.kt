/*
 * Drives the student home screen: once a stored login with a name is confirmed, it fills the
 * profile header, tracks whether the classroom Wi-Fi is connected, and lets the QR-scan and PIN
 * actions run only on that connection. Both actions end in handleSessionPayload, which asks
 * ApiClient to resolve the code and then submits attendance, opens a quiz page in an external
 * viewer, or shows the returned error. isClassroomWifiActive is the shared state: onResume
 * refreshes it through NetworkGatekeeper, and the action cards read it. The header buttons open
 * the language toggle, notifications and a settings sheet that saves profile changes locally and
 * to the server. Update checks run silently at startup and with toasts when asked for from
 * settings.
 */
package iq.edu.ouc.smartstudentportal.student.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import iq.edu.ouc.smartstudentportal.student.BuildConfig
import iq.edu.ouc.smartstudentportal.student.R
import iq.edu.ouc.smartstudentportal.student.data.PreferencesManager
import iq.edu.ouc.smartstudentportal.student.data.SessionTarget
import iq.edu.ouc.smartstudentportal.student.data.StudentProfile
import iq.edu.ouc.smartstudentportal.student.databinding.ActivityMainBinding
import iq.edu.ouc.smartstudentportal.student.network.ApiClient
import iq.edu.ouc.smartstudentportal.student.network.NetworkGatekeeper
import iq.edu.ouc.smartstudentportal.student.scanner.QrScannerActivity
import iq.edu.ouc.smartstudentportal.student.updater.AppUpdateManager
import iq.edu.ouc.smartstudentportal.student.util.LocaleHelper
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    /**
     * Assigned only after the login guard in onCreate passes, so no method that touches the views
     * may run on the path that redirects to AuthActivity.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var prefs: PreferencesManager
    private lateinit var gatekeeper: NetworkGatekeeper
    private lateinit var updateManager: AppUpdateManager
    /**
     * Created at construction and reused for every resolve, attendance and profile request in this
     * screen.
     */
    private val apiClient = ApiClient()

    /**
     * Starts false and only changes when the coroutine from onResume finishes, so a card tapped
     * before the first check returns gets the Wi-Fi dialog.
     */
    private var isClassroomWifiActive = false

    // Camera permission request; opens the QR scanner once granted
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            openQrScanner()
        } else {
            Toast.makeText(this, getString(R.string.camera_permission_required), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private val scannerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra or blank string is dropped silently; only a non-blank payload
            // reaches the session handler.
            val qrPayload = result.data?.getStringExtra("scanned_qr_payload") ?: ""
            if (qrPayload.isNotBlank()) {
                handleSessionPayload(qrPayload)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs = PreferencesManager(this)
        gatekeeper = NetworkGatekeeper(this)

        // 1. Session active guard check
        if (!prefs.isLoggedIn || prefs.fullNameAr.isBlank()) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Populate profile header
        populateProfileUI()

        // Initialize click handlers
        setupActionCards()
        setupHeaderIcons()

        // Initialize In-App Updates Manager
        updateManager = AppUpdateManager(this)
        // true keeps the startup check quiet: only an available update shows anything.
        checkAppUpdates(true)
    }

    override fun onResume() {
        super.onResume()
        // Re-check the classroom Wi-Fi each time the screen comes back
        checkWifiConnectionStatus()
    }

    private fun populateProfileUI() {
        binding.tvStudentName.text = prefs.fullNameAr
        binding.tvStudentStage.text = getString(R.string.stage_format, prefs.stage)
        binding.tvStudentGroup.text = getString(R.string.group_format, prefs.group)
    }

    private fun checkWifiConnectionStatus() {
        lifecycleScope.launch {
            // The check is a suspend call. The flag and the UI are updated together after it
            // returns, on the main thread of lifecycleScope.
            isClassroomWifiActive = gatekeeper.isClassroomWifiConnected()
            updateWifiUI(isClassroomWifiActive)
        }
    }

    /**
     * Listeners are set only in the disconnected branch. Those views are hidden when connected, so
     * stale listeners there do no harm.
     */
    private fun updateWifiUI(connected: Boolean) {
        if (connected) {
            binding.tvWifiStatus.text = getString(R.string.wifi_connected_status)
            binding.tvWifiStatus.setTextColor(ContextCompat.getColor(this, R.color.emerald_dark))
            binding.ivWifiIcon.setColorFilter(ContextCompat.getColor(this, R.color.emerald))
            binding.btnConnectWifi.visibility = View.GONE
            binding.layoutWifiCredentialsInline.visibility = View.GONE
        } else {
            binding.tvWifiStatus.text = getString(R.string.wifi_disconnected_status)
            binding.tvWifiStatus.setTextColor(ContextCompat.getColor(this, R.color.crimson))
            binding.ivWifiIcon.setColorFilter(ContextCompat.getColor(this, R.color.crimson))
            binding.btnConnectWifi.visibility = View.VISIBLE
            binding.layoutWifiCredentialsInline.visibility = View.VISIBLE

            // Wire inline buttons
            binding.btnConnectWifi.setOnClickListener {
                gatekeeper.openWifiSettings(this)
            }
            binding.btnCopyPasswordInline.setOnClickListener {
                // Copies a fixed literal to the clipboard and confirms it with the string
                // resource's toast.
                copyToClipboard("123456789", getString(R.string.wifi_password_copied))
            }
        }
    }

    private fun setupActionCards() {
        // Scan QR Code Card
        binding.cardScanQr.setOnClickListener {
            // Both cards go through the same gate, so scanning and PIN entry both need the Wi-Fi
            // flag to be true at tap time.
            verifyWifiAndExecute {
                checkCameraPermissionAndScan()
            }
        }

        // Enter 6-digit PIN Code Card
        binding.cardEnterPin.setOnClickListener {
            verifyWifiAndExecute {
                showEnterPinDialog()
            }
        }
    }

    /**
     * With the flag false, the action is passed to the dialog, but the dialog's buttons only copy,
     * open settings or cancel. The user has to tap the card again after onResume refreshes the
     * flag.
     */
    private fun verifyWifiAndExecute(action: () -> Unit) {
        if (isClassroomWifiActive) {
            action()
        } else {
            showWifiRequiredDialog(action)
        }
    }

    private fun showWifiRequiredDialog(onConnectedRetry: () -> Unit) {
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_required, null)
        val btnCopy = dialogView.findViewById<Button>(R.id.btnCopyWifiPassword)
        val btnSettings = dialogView.findViewById<Button>(R.id.btnOpenWifiSettings)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancelWifiDialog)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        btnCopy.setOnClickListener {
            copyToClipboard("123456789", getString(R.string.wifi_password_copied))
        }

        btnSettings.setOnClickListener {
            // The dialog is dismissed before leaving for settings so it isn't still showing when
            // the user returns.
            dialog.dismiss()
            gatekeeper.openWifiSettings(this)
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun copyToClipboard(text: String, successToast: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is the clip's user-visible description, not its content.
        val clip = ClipData.newPlainText("Wi-Fi Credentials", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, successToast, Toast.LENGTH_SHORT).show()
    }

    private fun checkCameraPermissionAndScan() {
        // When the permission is already granted, this skips the request and its callback and
        // opens the scanner directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openQrScanner()
        } else {
            // The result arrives in cameraPermissionLauncher, which opens the scanner only when
            // the permission was granted.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openQrScanner() {
        val intent = Intent(this, QrScannerActivity::class.java)
        scannerLauncher.launch(intent)
    }

    private fun showEnterPinDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_enter_pin, null)
        val etPin = dialogView.findViewById<EditText>(R.id.etPinCode)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirmPin)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancelPin)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        btnConfirm.setOnClickListener {
            val pin = etPin.text.toString().trim()
            // The input is trimmed first, so " 123456 " passes while "12345" or "12a456" shows the
            // length error and leaves the dialog open. Char.isDigit also accepts non-ASCII digits
            // such as Arabic-Indic numerals.
            if (pin.length == 6 && pin.all { it.isDigit() }) {
                dialog.dismiss()
                // The raw PIN is sent as the payload, the same way a scanned QR string is.
                handleSessionPayload(pin)
            } else {
                Toast.makeText(this, getString(R.string.pin_length_error), Toast.LENGTH_SHORT).show()
            }
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun handleSessionPayload(payload: String) {
        lifecycleScope.launch {
            // The when covers the three SessionTarget cases handled here. The same payload string
            // is passed on to submitAttendance along with the token.
            when (val target = apiClient.resolveSixDigitCode(payload)) {
                is SessionTarget.Attendance -> {
                    // Without a stored profile the coroutine ends with no message, and no
                    // attendance is sent.
                    val profile = prefs.getStudentProfile() ?: return@launch
                    // Record automatic marking; confirm it only once the server has it
                    apiClient.submitAttendance(target.sessionToken, payload, profile)
                        .onSuccess { showAttendanceSuccessDialog(profile) }
                        .onFailure { Toast.makeText(this@MainActivity, getString(R.string.server_request_failed), Toast.LENGTH_LONG).show() }
                }
                is SessionTarget.Quiz -> {
                    // Open the quiz page in an external viewer
                    launchQuizRunner(target.quizToken, target.fileUrl)
                }
                is SessionTarget.Error -> {
                    Toast.makeText(this@MainActivity, target.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showAttendanceSuccessDialog(profile: StudentProfile) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_attendance_success, null)
        val tvName = dialogView.findViewById<TextView>(R.id.tvRegisteredName)
        val tvDetails = dialogView.findViewById<TextView>(R.id.tvRegisteredDetails)
        val btnDone = dialogView.findViewById<Button>(R.id.btnDoneAttendance)

        tvName.text = profile.fullNameAr
        // Builds a line such as "<stage text> • <group text>" from the two format resources used
        // in the header.
        tvDetails.text = getString(R.string.stage_format, profile.stage) + " • " + getString(R.string.group_format, profile.group)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        btnDone.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun launchQuizRunner(quizToken: String, redirectUrl: String) {
        val fullUrl = if (redirectUrl.startsWith("http")) {
            redirectUrl
        } else {
            "http://${ApiClient.serverHostSetting ?: "192.168.3.193"}:8000$redirectUrl"
        }
        // Relies on some installed app handling ACTION_VIEW for the URL. No resolve check is done
        // before startActivity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
        startActivity(intent)
    }

    // Header Icon handlers
    private fun setupHeaderIcons() {
        // Sets the toggle's text from the resource for the current locale.
        binding.btnLangToggleMain.text = getString(R.string.lang_toggle)
        binding.btnLangToggleMain.setOnClickListener {
            LocaleHelper.toggleLanguage(this)
        }

        binding.btnNotifications.setOnClickListener {
            showNotificationsDialog()
        }

        binding.btnSettings.setOnClickListener {
            showSettingsBottomSheet()
        }
    }

    private fun showNotificationsDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.notifications_title))
            .setMessage(getString(R.string.no_notifications))
            .setPositiveButton(getString(R.string.btn_done), null)
            .show()
    }

    private fun showSettingsBottomSheet() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null)
        dialog.setContentView(view)

        val toggleLang = view.findViewById<MaterialButtonToggleGroup>(R.id.toggleLanguageSettings)
        val switchNotif = view.findViewById<SwitchMaterial>(R.id.switchNotifications)
        val switchBio = view.findViewById<SwitchMaterial>(R.id.switchBiometrics)
        val etName = view.findViewById<EditText>(R.id.etEditName)
        val etEmail = view.findViewById<EditText>(R.id.etEditEmail)
        val etPw = view.findViewById<EditText>(R.id.etEditPassword)
        val btnSave = view.findViewById<Button>(R.id.btnSaveProfileChanges)

        val tvVersion = view.findViewById<TextView>(R.id.tvCurrentVersionSettings)
        val btnCheckUpdates = view.findViewById<Button>(R.id.btnCheckUpdates)

        val btnLogout = view.findViewById<Button>(R.id.btnLogout)

        // Shows the version name compiled into this build.
        tvVersion.text = getString(R.string.current_version_format, BuildConfig.VERSION_NAME)
        btnCheckUpdates.setOnClickListener {
            dialog.dismiss()
            // false makes the manual check report "checking", "latest version" and failures
            // through toasts.
            checkAppUpdates(false)
        }

        // Initialize with saved settings
        if (prefs.appLanguage == "ar") toggleLang.check(R.id.btnLangArSettings)
        else toggleLang.check(R.id.btnLangEnSettings)

        toggleLang.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                val targetLang = if (checkedId == R.id.btnLangArSettings) "ar" else "en"
                // Re-selecting the language already in use does nothing. A real change closes the
                // sheet before LocaleHelper applies the new language.
                if (targetLang != prefs.appLanguage) {
                    dialog.dismiss()
                    LocaleHelper.setLanguage(this, targetLang)
                }
            }
        }

        switchNotif.isChecked = prefs.isNotificationsEnabled
        switchBio.isChecked = prefs.isBiometricsEnabled

        etName.setText(prefs.fullNameAr)
        etEmail.setText(prefs.savedEmail)

        // Blank name or email fields keep the stored values. The switches are always written.
        btnSave.setOnClickListener {
            val newName = etName.text.toString().trim()
            val newEmail = etEmail.text.toString().trim()
            val newPw = etPw.text.toString().trim()

            // The name and email are saved locally before the server call, so the header refresh
            // at the end of this handler shows them whatever the server answers.
            if (newName.isNotBlank()) prefs.fullNameAr = newName
            if (newEmail.isNotBlank()) prefs.savedEmail = newEmail

            prefs.isNotificationsEnabled = switchNotif.isChecked
            prefs.isBiometricsEnabled = switchBio.isChecked

            lifecycleScope.launch {
                // A new password is kept only once the server has it too
                val saved = apiClient.updateProfile(prefs.savedEmail, prefs.fullNameAr, prefs.stage, prefs.group) &&
                    (newPw.isBlank() || apiClient.updatePassword(prefs.savedEmail, newPw))
                if (saved && newPw.isNotBlank()) prefs.savedPassword = newPw
                Toast.makeText(this@MainActivity, getString(if (saved) R.string.profile_updated_success else R.string.server_request_failed), Toast.LENGTH_SHORT).show()
            }

            // Runs right away, without waiting for the coroutine above. The toast from that
            // coroutine may appear after the sheet has closed.
            populateProfileUI()
            dialog.dismiss()
        }

        btnLogout.setOnClickListener {
            dialog.dismiss()
            // Clears the stored auth before AuthActivity opens. Finishing this screen stops the
            // back button from returning to it.
            prefs.clearAuth()
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
        }

        dialog.show()
    }

    private fun checkAppUpdates(silent: Boolean) {
        if (!silent) Toast.makeText(this, getString(R.string.checking_for_updates), Toast.LENGTH_SHORT).show()

        lifecycleScope.launch {
            // A Result is returned, so failures arrive in onFailure rather than as a thrown
            // exception in this coroutine.
            val result = updateManager.checkForUpdates()
            result.onSuccess { updateInfo ->
                if (updateInfo.isUpdateAvailable) {
                    // Shown in both silent and manual modes. Silence only hides the up-to-date and
                    // failure messages.
                    updateManager.showUpdateDialog(this@MainActivity, updateInfo)
                } else {
                    if (!silent) {
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.update_latest_version, BuildConfig.VERSION_NAME),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }.onFailure {
                if (!silent) {
                    Toast.makeText(this@MainActivity, getString(R.string.update_failed), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
