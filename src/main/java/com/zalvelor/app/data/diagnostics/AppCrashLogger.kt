/*
 * Installs a process-wide uncaught-exception handler that stores a text crash report, posts a JSON
 * alert to a remote endpoint, and then hands the crash to the handler that was set before.
 * reportHandledError posts the same kind of alert for caught errors, skipping network-type
 * failures, on a thread the caller does not wait for. Both alerts send at most 1800 characters of
 * stack trace. Only one stored report exists at a time: each crash overwrites it, getLastCrash
 * reads it and clearLastCrash removes it.
 */
package com.zalvelor.app.data.diagnostics

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object AppCrashLogger {

    private const val TAG = "AppCrashLogger"
    private const val PREFS = "app_crash_logs"
    private const val KEY_LAST_CRASH = "last_crash_report"
    private const val ALERT_URL = "https://alerts.example/api/alerts/error"

    /**
     * Each call wraps the handler present at that moment, so calling this twice saves and sends
     * every crash twice.
     */
    fun install(context: Context) {

        val appContext = context.applicationContext
        // Captured before replacement so that the prior behavior, such as ending the process,
        // still runs after logging.
        val previous = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            saveCrash(appContext, thread, throwable)
            // Blocks the crashing thread so the alert has time to go out before the previous
            // handler runs.
            sendCrashAlertBlocking(thread, throwable)
            // If no handler was set before, nothing is chained after logging.
            previous?.uncaughtException(thread, throwable)
        }

        Log.e(TAG, "Global crash logger installed")
    }

    /**
     * Failures here are caught and logged so that the alert and chaining steps still run.
     */
    private fun saveCrash(context: Context, thread: Thread, throwable: Throwable) {

        try {

            val stackTrace = StringWriter()
            throwable.printStackTrace(PrintWriter(stackTrace))

            val time = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US
            ).format(Date())

            val report = """
                Time: $time
                Thread: ${thread.name}
                Device: ${Build.MANUFACTURER} ${Build.MODEL}
                Android: ${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}
                
                Error: ${throwable.javaClass.name}: ${throwable.message}
                
                Stacktrace:
                $stackTrace
            """.trimIndent()

            // The key is fixed, so a new crash replaces the previous report.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LAST_CRASH, report)
                .apply()

            Log.e(TAG, "Crash saved locally", throwable)

        } catch (exception: Exception) {

            Log.e(TAG, "Failed to save crash report", exception)
        }
    }

    private fun sendCrashAlertBlocking(thread: Thread, throwable: Throwable) {

        // The post runs on its own thread because the crashing thread may be the main thread,
        // where Android forbids network I/O.
        val alertThread = Thread {

            try {

                val stackTrace = StringWriter()
                throwable.printStackTrace(PrintWriter(stackTrace))

                val payload = JSONObject().apply {
                    put("clientId", "YOUR_CLIENT_ID")
                    put("severity", "critical")
                    put("source", "staff_app_crash")
                    put("page", "android_staff_app/global_crash_handler")
                    put(
                        "message",
                        "${throwable.javaClass.simpleName}: ${throwable.message ?: "Staff app crashed"}"
                    )
                    // Only the first 1800 characters of the stack trace are sent.
                    put("stack", stackTrace.toString().take(1800))
                    put(
                        "userAgent",
                        "Acme Staff Android ${Build.MANUFACTURER} ${Build.MODEL} / Thread ${thread.name}"
                    )
                }

                val connection = URL(ALERT_URL).openConnection() as HttpURLConnection

                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.connectTimeout = 2500
                connection.readTimeout = 2500
                connection.doOutput = true

                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }

                    // Reading responseCode completes the exchange, and the code is only logged.
                    Log.e(TAG, "Crash alert sent. code=${connection.responseCode}")
                } finally {
                    // disconnect runs even when writing or reading the response code throws.
                    connection.disconnect()
                }

            } catch (exception: Exception) {

                Log.e(TAG, "Crash alert send failed", exception)
            }
        }

        alertThread.start()
        // Waits at most 2800 ms. Connect and read timeouts of 2500 ms each can exceed that, and
        // then the crash continues while the send is still running.
        alertThread.join(2800)
    }

    /**
     * Returns at once, and the send result is only logged, never returned.
     */
    fun reportHandledError(source: String, page: String, throwable: Throwable) {
        if (shouldSuppressHandledAlert(throwable)) {
            Log.w(
                TAG,
                "Suppressed transient handled error alert: ${throwable.javaClass.simpleName}: ${throwable.message}"
            )
            return
        }

        Thread {

            try {

                val stackTrace = StringWriter()
                throwable.printStackTrace(PrintWriter(stackTrace))

                val payload = JSONObject().apply {
                    put("clientId", "YOUR_CLIENT_ID")
                    put("severity", "error")
                    put("source", source)
                    put("page", page)
                    put(
                        "message",
                        "${throwable.javaClass.simpleName}: ${throwable.message ?: "Handled app error"}"
                    )
                    put("stack", stackTrace.toString().take(1800))
                    put(
                        "userAgent",
                        "Acme Staff Android ${Build.MANUFACTURER} ${Build.MODEL}"
                    )
                }

                // Same request setup as the crash alert, and any failure, including a timeout, is
                // caught and only logged.
                val connection = URL(ALERT_URL).openConnection() as HttpURLConnection

                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.connectTimeout = 2500
                connection.readTimeout = 2500
                connection.doOutput = true

                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }

                    Log.e(TAG, "Handled error alert sent. code=${connection.responseCode}")
                } finally {
                    connection.disconnect()
                }

            } catch (exception: Exception) {

                Log.e(TAG, "Handled error alert send failed", exception)
            }
        }.start()
    }

    /**
     * Walks the cause chain and matches lowercase class names and messages. For example, an
     * IOException whose cause is UnknownHostException is suppressed. The message must equal
     * "timeout" exactly, while the other message checks match substrings.
     */
    private fun shouldSuppressHandledAlert(throwable: Throwable): Boolean {
        var current: Throwable? = throwable

        while (current != null) {
            val name = current.javaClass.simpleName.lowercase(Locale.US)
            val message = current.message.orEmpty().lowercase(Locale.US)

            if (
                name.contains("sockettimeoutexception") ||
                name.contains("unknownhostexception") ||
                name.contains("connectexception") ||
                name.contains("socketexception") ||
                message == "timeout" ||
                message.contains("failed to connect") ||
                message.contains("unable to resolve host")
            ) {
                return true
            }

            current = current.cause
        }

        return false
    }

    /**
     * Returns an empty string when no report is stored.
     */
    fun getLastCrash(context: Context): String {

        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LAST_CRASH, "") ?: ""
    }

    fun clearLastCrash(context: Context) {

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_LAST_CRASH)
            .apply()
    }
}
