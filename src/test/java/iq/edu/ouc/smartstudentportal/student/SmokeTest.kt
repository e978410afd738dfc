package iq.edu.ouc.smartstudentportal.student

import iq.edu.ouc.smartstudentportal.student.ui.AuthActivity
import iq.edu.ouc.smartstudentportal.student.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SmokeTest : AppTest() {
    @Test
    fun opens() {
        val a = launch(AuthActivity::class.java)
        signIn()
        val m = launch(MainActivity::class.java)
        assertEquals(NAME, m.view<android.widget.TextView>(R.id.tvStudentName).text.toString())
    }
}
