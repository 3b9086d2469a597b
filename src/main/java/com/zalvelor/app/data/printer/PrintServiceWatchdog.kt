/*
 * Periodically asks Android to start the print service so that it runs again if the system stopped
 * it. schedule registers one uniquely named periodic job that WorkManager runs as this worker, and
 * stop cancels that job by the same name. Each run only sends a start intent and asks for a retry
 * if that fails.
 */
package com.zalvelor.app.data.printer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import java.util.concurrent.TimeUnit

class PrintServiceWatchdog(
    private val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * Sends the start intent on every run without checking whether the service is already running;
     * starting a running service just delivers the intent to it again.
     */
    override fun doWork(): Result {
        Log.d("PrintWatchdog", "Watchdog checking service status")

        try {
            val intent = Intent(context, ZalveLorPrintService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            Log.d("PrintWatchdog", "Service start intent sent")
        } catch (e: Exception) {
            Log.e("PrintWatchdog", "Failed to start service from watchdog", e)
            AppCrashLogger.reportHandledError(
                "staff_app_printer",
                "PrintWatchdog/Failed to start service from watchdog",
                e
            )
            // Retry makes WorkManager rerun this attempt with backoff instead of waiting for the
            // next period.
            return Result.retry()
        }

        return Result.success()
    }

    companion object {
        private const val TAG = "PrintServiceWatchdog"

        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Fifteen minutes is the shortest interval WorkManager allows for periodic work, and
            // the network constraint holds each run back until a connection exists.
            val request = PeriodicWorkRequestBuilder<PrintServiceWatchdog>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag("PrintServiceWatchdog")
                .build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "PrintServiceWatchdog",
                ExistingPeriodicWorkPolicy.KEEP, // Don't replace if already scheduled
                request
            )
            Log.d(TAG, "Watchdog scheduled every 15 minutes")
        }

        fun stop(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("PrintServiceWatchdog")
            Log.d(TAG, "Watchdog stopped")
        }
    }
}
