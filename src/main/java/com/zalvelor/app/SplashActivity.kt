/*
 * Runs at startup: a background thread fetches a JSON version descriptor, then either shows an
 * update dialog or opens MainActivity. Any exception during the request or the parsing leads to
 * MainActivity. The dialog buttons and the failure path all call startMain, which launches
 * MainActivity only once. A forced update offers no way past the dialog into the app.
 */
package com.zalvelor.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {

    private val versionUrl = "https://updates.example/app/version.json"

    /**
     * Set by the first startMain call, so later calls from dialog buttons or the failure path
     * return early.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        checkForUpdate()
    }

    private fun checkForUpdate() {

        // The request runs off the main thread, and its results come back through runOnUiThread
        // because dialogs and navigation must run on the UI thread.
        Thread {

            try {

                val connection = (URL(versionUrl).openConnection() as HttpURLConnection).apply {

                    connectTimeout = 3000

                    readTimeout = 3000

                    requestMethod = "GET"
                }

                val response = try {
                    connection.inputStream
                        .bufferedReader()
                        .use { it.readText() }
                } finally {
                    connection.disconnect()
                }

                val json = JSONObject(response)

                // A missing versionCode defaults to the installed code, so the check below fails
                // and the app continues without a dialog.
                val latestVersionCode = json.optInt("versionCode", BuildConfig.VERSION_CODE)

                val latestVersionName = json.optString("versionName", "")

                val apkUrl = json.optString("apkUrl", "")

                val forceUpdate = json.optBoolean("forceUpdate", false)

                val releaseNotes = json.optString("releaseNotes", "")

                runOnUiThread {

                    // Example: remote 12 against installed 11 with an apkUrl shows the dialog,
                    // while remote 11 or a blank apkUrl goes straight to MainActivity.
                    if (!isFinishing && latestVersionCode > BuildConfig.VERSION_CODE && apkUrl.isNotBlank()) {

                        showUpdateDialog(latestVersionName, releaseNotes, apkUrl, forceUpdate)

                    } else {

                        startMain()
                    }
                }

            } catch (_: Exception) {

                runOnUiThread { startMain() }
            }
        }.start()
    }

    private fun showUpdateDialog(
        versionName: String,
        releaseNotes: String,
        apkUrl: String,
        forceUpdate: Boolean
    ) {

        val message = buildString {

            append("New version available")

            if (versionName.isNotBlank()) {

                append(": ")

                append(versionName)
            }

            if (releaseNotes.isNotBlank()) {

                append("\n\n")

                append(releaseNotes)
            }
        }

        val builder = AlertDialog.Builder(this)

            .setTitle("Update Available")

            .setMessage(message)

            .setPositiveButton("Download Update") { _, _ ->

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))

                if (!forceUpdate) startMain()
            }

        if (!forceUpdate) {

            builder.setNegativeButton("Later") { _, _ ->

                startMain()
            }
        }

        val dialog = builder.create()

        // Back presses and outside taps cannot dismiss a forced-update dialog.
        dialog.setCancelable(!forceUpdate)

        dialog.show()
    }

    private fun startMain() {

        if (navigated || isFinishing) return

        navigated = true

        startActivity(Intent(this, MainActivity::class.java))

        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
