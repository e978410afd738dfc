/*
 * Keeps the student's sign-in flag, saved credentials, profile and settings in one private
 * SharedPreferences file, reading and writing each value straight through on every access. Most
 * values are delegated properties built by flag and text, which bind a fixed key and a default.
 * The profile fields stage and group are read-only here and are written only together by
 * saveStudentProfile, which getStudentProfile reads back.
 */
package iq.edu.ouc.smartstudentportal.student.data

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The student's session, credentials, profile and settings, kept in SharedPreferences. */
class PreferencesManager(context: Context) {

    private val prefs = context.getSharedPreferences("ssp_student_prefs", Context.MODE_PRIVATE)

    var isLoggedIn by flag("is_logged_in", false)
    var savedEmail by text("saved_email", "")
    var savedPassword by text("saved_password", "")
    var rememberMe by flag("remember_me", false)
    var mustChangePassword by flag("must_change_password", false)
    /** "en" or "ar" */
    var appLanguage by text("app_language", "en")
    var fullNameAr by text("full_name_ar", "")
    /**
     * Defaults to 1 until saveStudentProfile stores a stage.
     */
    val stage: Int get() = prefs.getInt("stage", 1)
    val group by text("group", "")
    var isNotificationsEnabled by flag("notifications_enabled", true)
    var isBiometricsEnabled by flag("biometrics_enabled", true)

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

    private fun flag(key: String, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getBoolean(key, default)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    }

    private fun text(key: String, default: String) = object : ReadWriteProperty<Any?, String> {
        // The elvis keeps the property non-null should getString hand back null.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getString(key, default) ?: default
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = prefs.edit().putString(key, value).apply()
    }
}
