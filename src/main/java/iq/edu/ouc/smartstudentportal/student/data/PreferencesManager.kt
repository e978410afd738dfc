package iq.edu.ouc.smartstudentportal.student.data

import android.content.Context

/** The student's session, credentials, profile and settings, kept in SharedPreferences. */
class PreferencesManager(context: Context) {

    private val prefs = context.getSharedPreferences("ssp_student_prefs", Context.MODE_PRIVATE)

    var isLoggedIn: Boolean
        get() = prefs.getBoolean("is_logged_in", false)
        set(value) = prefs.edit().putBoolean("is_logged_in", value).apply()

    var savedEmail: String
        get() = prefs.getString("saved_email", "") ?: ""
        set(value) = prefs.edit().putString("saved_email", value).apply()

    var savedPassword: String
        get() = prefs.getString("saved_password", "") ?: ""
        set(value) = prefs.edit().putString("saved_password", value).apply()

    var rememberMe: Boolean
        get() = prefs.getBoolean("remember_me", false)
        set(value) = prefs.edit().putBoolean("remember_me", value).apply()

    var mustChangePassword: Boolean
        get() = prefs.getBoolean("must_change_password", false)
        set(value) = prefs.edit().putBoolean("must_change_password", value).apply()

    /** "en" or "ar" */
    var appLanguage: String
        get() = prefs.getString("app_language", "en") ?: "en"
        set(value) = prefs.edit().putString("app_language", value).apply()

    var fullNameAr: String
        get() = prefs.getString("full_name_ar", "") ?: ""
        set(value) = prefs.edit().putString("full_name_ar", value).apply()

    val stage: Int
        get() = prefs.getInt("stage", 1)

    val group: String
        get() = prefs.getString("group", "") ?: ""

    var isNotificationsEnabled: Boolean
        get() = prefs.getBoolean("notifications_enabled", true)
        set(value) = prefs.edit().putBoolean("notifications_enabled", value).apply()

    var isBiometricsEnabled: Boolean
        get() = prefs.getBoolean("biometrics_enabled", true)
        set(value) = prefs.edit().putBoolean("biometrics_enabled", value).apply()

    fun saveStudentProfile(profile: StudentProfile) {
        prefs.edit()
            .putString("saved_email", profile.email)
            .putString("full_name_ar", profile.fullNameAr)
            .putInt("stage", profile.stage)
            .putString("group", profile.group)
            .apply()
    }

    /** Null until a profile has been saved. */
    fun getStudentProfile(): StudentProfile? =
        if (fullNameAr.isBlank()) null else StudentProfile(savedEmail, fullNameAr, stage, group)

    /** Signs out; the saved credentials and profile stay so the student can sign in again. */
    fun clearAuth() {
        isLoggedIn = false
    }
}
