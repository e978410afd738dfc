package iq.edu.ouc.smartstudentportal.student.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import iq.edu.ouc.smartstudentportal.student.util.LocaleHelper

/** Every screen shows itself in the language the student chose. */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }
}
