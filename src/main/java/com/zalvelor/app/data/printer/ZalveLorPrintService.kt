/*
 * Keeps a foreground service printing jobs from the print_jobs collection for as long as it runs.
 * onCreate shows the ongoing notification, subscribes to realtime document events and starts a
 * loop that pauses POLL_INTERVAL_MS between passes. Both routes call printPendingJobs, which holds
 * printLock while it lists pending jobs oldest first and hands each one to printJob. printJob
 * picks the printer call by job_type and writes the outcome back as the job's status, and for a
 * KOT also as the order's kot_status. serviceScope and jobsSubscription live from onCreate until
 * onDestroy ends both.
 */
package com.zalvelor.app.data.printer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zalvelor.app.R
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.BillDataStabilizer
import io.appwrite.Query
import io.appwrite.models.Document
import io.appwrite.models.RealtimeSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Foreground service that prints the active client's pending print_jobs: KOT jobs go to the
 * kitchen printer (plus the waiter slip), FINAL_BILL jobs to the bill printer. New jobs arrive by
 * realtime, and a periodic poll catches any that were missed.
 */
class ZalveLorPrintService : Service() {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the poll loop or other passes; the
     * scope is cancelled only in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // One pass at a time, so a job seen by both realtime and the poll prints once.
    private val printLock = Mutex()
    private var jobsSubscription: RealtimeSubscription? = null

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, buildNotification())

        // The callback ignores which document changed, so any event on the channel starts a full
        // pass over every pending job.
        jobsSubscription = AppwriteManager.realtime.subscribe(
            "databases.cafe_luxe.collections.print_jobs.documents"
        ) {
            // Each event launches its own coroutine, so a burst of five events queues five passes
            // on printLock, and the later ones usually find nothing left pending.
            serviceScope.launch { printPendingJobs() }
        }

        serviceScope.launch {
            while (isActive) {
                // The time is stored before the pass runs, so it marks when a poll began; because
                // the delay comes after each pass, a 3 s pass puts consecutive values about 18 s
                // apart.
                getSharedPreferences("printer_prefs", Context.MODE_PRIVATE).edit()
                    .putLong(LAST_POLL_KEY, System.currentTimeMillis())
                    .apply()
                printPendingJobs()
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after killing it, which runs onCreate
     * again and subscribes anew.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    private fun buildNotification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Background printing", NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("Printing KOTs and bills in the background")
            .setOngoing(true)
            .build()
    }

    /**
     * The lock is held across the list call and every print, so a slow printer holds off the next
     * realtime or poll pass. The escaped dollar sign makes the attribute name the literal
     * $createdAt.
     */
    private suspend fun printPendingJobs() = printLock.withLock {
        try {
            val jobs = AppwriteManager.listScopedDocuments(
                "print_jobs",
                listOf(Query.equal("status", "pending"), Query.orderAsc("\$createdAt"))
            )
            jobs.documents.forEach { printJob(it) }
        } catch (e: Exception) {
            // A failed list leaves every job pending, so the next event or poll retries them.
            Log.e(TAG, "Print job poll failed", e)
            AppCrashLogger.reportHandledError("staff_app_printer", "ZalveLorPrintService/poll", e)
        }
    }

    private suspend fun printJob(job: Document<Map<String, Any>>) {
        val data = job.data
        val jobType = data["job_type"]?.toString()
        val orderId = data["order_id"]?.toString().orEmpty()
        // The value of the when becomes result. A FINAL_BILL job builds its payload from bill_id,
        // session_id, the order id and the branding name, powered-by text and footer. Any other
        // job_type, null included, returns from printJob with no status written, so that job stays
        // pending and is listed again on every pass.
        val result = try {
            when (jobType) {
                "KOT" -> {
                    val payload = KOTPrintPayload(
                        jobId = job.id,
                        orderNumber = orderId,
                        tableNumber = data["table_number"]?.toString() ?: "N/A",
                        label = data["label"]?.toString().orEmpty(),
                        items = BillDataStabilizer.parseItems(data["items_json"]),
                        instructions = null
                    )
                    // Only the KOT's status decides newStatus, and the slip's result is dropped.
                    // An exception thrown by the slip still lands in the catch below and marks the
                    // whole job failed.
                    val kotStatus = PrinterManager.printKOT(this, payload)
                    // The waiter slip follows only a KOT that reached the kitchen.
                    if (kotStatus !is PrinterStatus.Error) PrinterManager.printServiceSlip(this, payload)
                    kotStatus
                }
                "FINAL_BILL" -> PrinterManager.printBill(
                    this,
                    BillDataStabilizer.buildFinalBillPayload(
                        data["bill_id"]?.toString(),
                        data["session_id"]?.toString(),
                        orderId,
                        RestaurantBrandingManager.restaurantName(),
                        RestaurantBrandingManager.poweredBy()
                    ).copy(billFooter = RestaurantBrandingManager.billFooter())
                )
                else -> return
            }
        } catch (e: Exception) {
            // jobType here is always KOT or FINAL_BILL, because other values returned earlier, so
            // the tag reads print_KOT or print_FINAL_BILL.
            AppCrashLogger.reportHandledError("staff_app_printer", "ZalveLorPrintService/print_$jobType", e)
            PrinterStatus.Error(e.message ?: "Print failed")
        }

        // LanPrinter reports Connected after a print, so anything but an Error counts as printed.
        val newStatus = if (result is PrinterStatus.Error) "failed" else "printed"
        Log.d(TAG, "Job ${job.id} ($jobType) -> $newStatus")
        try {
            // The job is written before the order, so if this call throws, the order's kot_status
            // is not updated either.
            AppwriteManager.updateScopedDocument("print_jobs", job.id, mapOf("status" to newStatus))
            if (jobType == "KOT" && orderId.isNotBlank()) {
                AppwriteManager.updateScopedDocument("orders", orderId, mapOf("kot_status" to newStatus))
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_printer", "ZalveLorPrintService/update_status", e)
        }
    }

    /**
     * Closing the subscription first stops new events from launching passes; cancelling the scope
     * then ends the poll loop and the running passes.
     */
    override fun onDestroy() {
        jobsSubscription?.close()
        serviceScope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ZalveLorPrintService"
        private const val CHANNEL_ID = "print_service"
        private const val NOTIFICATION_ID = 1001
        private const val POLL_INTERVAL_MS = 15_000L
        // Read by the printer settings screen ("Last background poll"), epoch milliseconds.
        const val LAST_POLL_KEY = "last_background_poll_at"
    }
}
