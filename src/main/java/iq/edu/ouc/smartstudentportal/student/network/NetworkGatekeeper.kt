/*
 * Checks whether the device is joined to the network named by CLASSROOM_SSID, and opens the system
 * Wi-Fi settings so the student can join it.
 */
package iq.edu.ouc.smartstudentportal.student.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings

/** Attendance is taken only on the classroom Wi-Fi. */
class NetworkGatekeeper(private val context: Context) {

    fun isClassroomWifiConnected(): Boolean {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID may arrive wrapped in double quotes, so they are stripped first; missing
        // connection info yields null and thus false.
        @Suppress("DEPRECATION")
        return wifi.connectionInfo?.ssid?.removeSurrounding("\"") == CLASSROOM_SSID
    }

    fun openWifiSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    companion object {
        const val CLASSROOM_SSID = "SSP@OUC"
    }
}
