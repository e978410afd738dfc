/*
 * Holds the four profile values that PreferencesManager saves and reads back together.
 */
package iq.edu.ouc.smartstudentportal.student.data

data class StudentProfile(
    val email: String,
    val fullNameAr: String,
    val stage: Int,
    val group: String
)
