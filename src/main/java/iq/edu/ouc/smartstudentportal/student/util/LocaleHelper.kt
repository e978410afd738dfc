package iq.edu.ouc.smartstudentportal.student.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import iq.edu.ouc.smartstudentportal.student.data.PreferencesManager
import java.util.Locale

/** Switches the app between English ("en") and Arabic ("ar"). */
object LocaleHelper {

    fun toggleLanguage(activity: Activity) {
        setLanguage(activity, if (PreferencesManager(activity).appLanguage == "ar") "en" else "ar")
    }

    /** Saves the language and re-creates the screen in it. */
    fun setLanguage(activity: Activity, language: String) {
        PreferencesManager(activity).appLanguage = language
        activity.recreate()
    }

    /** The context in the saved language; setLocale makes it right-to-left in Arabic. */
    fun wrap(context: Context): Context {
        val locale = Locale(PreferencesManager(context).appLanguage)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
