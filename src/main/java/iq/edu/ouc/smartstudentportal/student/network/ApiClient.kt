/*
 * Sends the student portal's requests over plain HTTP POST to port 8000: code lookup, attendance
 * check-in, login, registration, password reset and change, and profile update. Each method
 * switches to Dispatchers.IO and walks localServerHosts in order, opening a new HttpURLConnection
 * per host and stopping at the first success status. An exception on one host is swallowed and the
 * next host is tried. The only shared state is the host list, fixed when the client is built. When
 * every host fails, callers get false, Result.failure or SessionTarget.Error rather than an
 * exception.
 */
package iq.edu.ouc.smartstudentportal.student.network

import iq.edu.ouc.smartstudentportal.student.data.SessionTarget
import iq.edu.ouc.smartstudentportal.student.data.StudentProfile
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no mutable state, and every call opens its own connections, so one instance can serve all
 * screens.
 */
class ApiClient {
    // List of local IP addresses to try when connecting to PC server
    private val localServerHosts = serverHostSetting?.let { listOf(it) } ?: listOf("192.168.3.193", "192.168.3.165", "10.0.2.2")

    /**
     * The server's answer takes priority. A non-2xx status or an exception moves on to the next
     * host, but a 2xx reply marked invalid ends the search with an Error. The local fallback runs
     * only after every host has failed.
     */
    suspend fun resolveSixDigitCode(code: String): SessionTarget = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject().apply {
            // The trimmed code is serialised once and the same body is reused for every host.
            put("code", code.trim())
        }.toString()

        // 1. Try server API endpoints
        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/resolve-code"
            try {
                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                // The short timeouts limit how long an unreachable host delays the next attempt,
                // to about 0.8 s to connect plus 1.2 s to read.
                conn.connectTimeout = 800
                conn.readTimeout = 1200
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                // The body must be written and the writer closed before responseCode is read,
                // because reading the status is what completes the request.
                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(jsonPayload)
                }

                // For a status outside 2xx the error body is never read, and control falls through
                // to try the next host.
                val responseCode = conn.responseCode
                if (responseCode in 200..299) {
                    val responseText = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                    // Malformed JSON throws here and is caught below like a network failure, so
                    // the next host is tried.
                    val json = JSONObject(responseText)
                    // A 2xx reply without a "valid" field counts as invalid and returns an Error.
                    if (json.optBoolean("valid", false)) {
                        // A missing type defaults to attendance. Any value other than
                        // "attendance", ignoring case, is treated as a quiz.
                        val type = json.optString("type", "attendance")
                        val redirectUrl = json.optString("redirect_url", "")
                        // The token is the text after the last slash. For example,
                        // "/checkin/123456" gives "123456", and a URL with no slash is used whole.
                        val token = redirectUrl.substringAfterLast("/")
                        return@withContext if (type.equals("attendance", ignoreCase = true)) {
                            SessionTarget.Attendance(sessionToken = token, qrRedirectUrl = redirectUrl)
                        } else {
                            SessionTarget.Quiz(quizToken = token, fileUrl = redirectUrl)
                        }
                    } else {
                        // Returns at once without asking the remaining hosts.
                        return@withContext SessionTarget.Error(json.optString("error", "Invalid access code"))
                    }
                }
            } catch (e: Exception) {
                // Continue trying next host
            }
        }

        // 2. Local 6-digit fallback handling
        if (code.length == 6 && code.all { it.isDigit() }) {
            // Codes starting with 8 or 9 route to quiz, others to attendance
            return@withContext if (code.startsWith("8") || code.startsWith("9")) {
                // Example: "845120" gives Quiz("845120", "/quiz/845120"). "123456" falls to the
                // branch below and gives Attendance("123456", "/checkin/123456").
                SessionTarget.Quiz(quizToken = code, fileUrl = "/quiz/$code")
            } else {
                SessionTarget.Attendance(sessionToken = code, qrRedirectUrl = "/checkin/$code")
            }
        }

        // Reached when no host answered with 2xx and the code is not exactly six digits, such as
        // "12345" or "12a456".
        SessionTarget.Error("Unable to reach classroom server. Please confirm connection to SSP@OUC.")
    }

    /**
     * Any status from 200 to 399 counts as recorded, a wider range than the other calls accept. A
     * 4xx or 5xx status moves on to the next host.
     */
    suspend fun submitAttendance(sessionToken: String, pinOrToken: String, profile: StudentProfile): Result<String> = withContext(Dispatchers.IO) {
        for (host in localServerHosts) {
            // sessionToken is placed in the path as given, without URL encoding, while the form
            // fields below are encoded.
            val endpoint = "http://$host:8000/checkin/$sessionToken"
            try {
                // Construct form-encoded check-in parameters
                val postData = StringBuilder()
                // The body is rebuilt on every pass with identical content, so each host receives
                // the same fields.
                postData.append("pin=").append(URLEncoder.encode(pinOrToken, "UTF-8"))
                postData.append("&full_name=").append(URLEncoder.encode(profile.fullNameAr, "UTF-8"))
                // The stage gets a suffix. For example, stage 3 becomes "3 Grade" and is sent as
                // "3+Grade".
                postData.append("&student_grade=").append(URLEncoder.encode("${profile.stage} Grade", "UTF-8"))
                postData.append("&student_group=").append(URLEncoder.encode(profile.group, "UTF-8"))

                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 1200
                conn.readTimeout = 1500
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(postData.toString())
                }

                val responseCode = conn.responseCode
                if (responseCode in 200..399) {
                    return@withContext Result.success("Attendance successfully registered")
                }
            } catch (e: Exception) {
                // Try next host
            }
        }
        // Returned only when every host either threw or answered outside 200..399.
        Result.failure(Exception("Attendance was not recorded. Please confirm connection to SSP@OUC."))
    }

    /**
     * Returns true on the first 2xx. False means either that every host rejected the credentials
     * or that none was reachable, and the caller cannot tell these apart.
     */
    suspend fun loginStudent(email: String, password: String): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject().apply {
            // The email is trimmed and lowercased here and in every other account call, so
            // addresses typed in different case match the same account. The password is sent
            // unchanged.
            put("email", email.trim().lowercase())
            put("password", password)
        }.toString()

        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/student/login"
            try {
                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 1000
                conn.readTimeout = 1500
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(jsonPayload)
                }

                val responseCode = conn.responseCode
                // A rejection from one host does not end the loop, so the same credentials are
                // still sent to the remaining hosts.
                if (responseCode in 200..299) {
                    return@withContext true
                }
            } catch (e: Exception) {
                // Try next host
            }
        }
        false
    }

    /**
     * Sends the profile fields as JSON and returns true on the first 2xx. The email is normalised
     * the same way as in loginStudent, so a later login matches.
     */
    suspend fun registerStudent(profile: StudentProfile, password: String): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject().apply {
            put("email", profile.email.trim().lowercase())
            put("password", password)
            // Only the name is trimmed, and stage is sent as a JSON number.
            put("full_name_ar", profile.fullNameAr.trim())
            put("stage", profile.stage)
            put("group", profile.group)
        }.toString()

        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/student/register"
            try {
                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 1000
                conn.readTimeout = 1500
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(jsonPayload)
                }

                val responseCode = conn.responseCode
                if (responseCode in 200..299) {
                    return@withContext true
                }
            } catch (e: Exception) {
                // Try next host
            }
        }
        false
    }

    /**
     * Unlike the other calls, the payload is built inside the loop, once per host. Success is
     * reported as Result.success(true), and failure as a Result carrying the message below.
     */
    suspend fun requestPasswordReset(email: String): Result<Boolean> = withContext(Dispatchers.IO) {
        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/student/forgot-password"
            try {
                val jsonPayload = JSONObject().apply {
                    put("email", email.trim().lowercase())
                    put("reset_to", "0000")
                }.toString()

                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 800
                conn.readTimeout = 1200
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                // The same write-then-read order as the other calls applies. The writer must be
                // closed before responseCode is read.
                OutputStreamWriter(conn.outputStream).use { it.write(jsonPayload) }

                val responseCode = conn.responseCode
                if (responseCode in 200..299) {
                    return@withContext Result.success(true)
                }
            } catch (e: Exception) {
                // Continue trying next host
            }
        }
        Result.failure(Exception("Unable to reach classroom server. Please confirm connection to SSP@OUC."))
    }

    /**
     * Sends only the normalised email and the new password. Returns true on the first 2xx and
     * false if no host accepts it.
     */
    suspend fun updatePassword(email: String, newPassword: String): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject().apply {
            put("email", email.trim().lowercase())
            put("new_password", newPassword)
        }.toString()

        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/student/reset-password"
            try {
                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 1000
                conn.readTimeout = 1500
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(jsonPayload)
                }

                val responseCode = conn.responseCode
                if (responseCode in 200..299) {
                    return@withContext true
                }
            } catch (e: Exception) {
                // Try next host
            }
        }
        false
    }

    /**
     * The normalised email identifies the account. fullNameAr is trimmed, stage is sent as a
     * number and group is sent unchanged.
     */
    suspend fun updateProfile(email: String, fullNameAr: String, stage: Int, group: String): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject().apply {
            put("email", email.trim().lowercase())
            put("full_name_ar", fullNameAr.trim())
            put("stage", stage)
            put("group", group)
        }.toString()

        for (host in localServerHosts) {
            val endpoint = "http://$host:8000/api/student/update-profile"
            try {
                val url = URL(endpoint)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 1000
                conn.readTimeout = 1500
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(jsonPayload)
                }

                val responseCode = conn.responseCode
                // The first 2xx ends the loop. Other statuses and exceptions lead to the next
                // host, and false is returned after the last one.
                if (responseCode in 200..299) {
                    return@withContext true
                }
            } catch (e: Exception) {
                // Try next host
            }
        }
        false
    }

    /**
     * The getter reads the system property on every access, but ApiClient reads it only when an
     * instance is constructed.
     */
    companion object {
        /** The setting: system property ssp.server.host points every server address at that host. */
        val serverHostSetting: String? get() = System.getProperty("ssp.server.host")
    }
}
