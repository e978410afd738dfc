package iq.edu.ouc.smartstudentportal.student.data

/** What a 6-digit code or a scanned QR payload resolves to. */
sealed class SessionTarget {
    data class Attendance(val sessionToken: String, val qrRedirectUrl: String) : SessionTarget()
    data class Quiz(val quizToken: String, val fileUrl: String) : SessionTarget()
    data class Error(val message: String) : SessionTarget()
}
