package com.zalvelor.app

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.printer.PrintServiceWatchdog
import com.zalvelor.app.data.repository.AppwriteManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.appwrite.ID
import io.appwrite.Query

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    // Order IDs already alerted in this app session, so the same KOT failure
    // dialog is not shown to staff again on every poll.
    private val alertedKotOrderIds = mutableSetOf<String>()
    private var kotDialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Schedule the background print service watchdog.
        PrintServiceWatchdog.schedule(this)

        // lifecycleScope cancels the watcher automatically when the Activity is destroyed.
        startGlobalKotFailureWatcher()
    }

    // Polls every 10 seconds for failed/not-printed KOTs at the Activity level,
    // so staff are alerted regardless of which Fragment is on screen.
    private fun startGlobalKotFailureWatcher() {
        lifecycleScope.launch {
            // The loop stops once the Activity is finishing; the delay also ends when
            // lifecycleScope is cancelled.
            while (!isFinishing) {
                checkKotFailureOnce()
                delay(10_000)
            }
        }
    }

    // Jab staff login screen par ho tab global KOT dialog disturb na kare.
    private fun isLoginScreenVisible(): Boolean {
        val navHostFragment = supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>()
            .firstOrNull()
        val navController = navHostFragment?.navController
        return navController?.currentDestination?.id == R.id.loginFragment
    }

    private suspend fun checkKotFailureOnce() {
        // A skipped poll marks nothing as alerted, so the same order can still surface on a later
        // poll.
        if (kotDialogShowing || isLoginScreenVisible()) return

        try {
            // Each status reads its 10 most recently updated orders per poll, so a new failure
            // comes before ones already alerted. Orders in both lists count once, and the first
            // one not yet alerted is chosen. Null ends this poll without a dialog.
            val failedOrder = withContext(Dispatchers.IO) {
                val failed = AppwriteManager.listScopedDocuments(
                    collectionId = "orders",
                    queries = listOf(
                        Query.equal("kot_status", "failed"),
                        Query.orderDesc("\$updatedAt"),
                        Query.limit(10)
                    )
                )
                val notPrinted = AppwriteManager.listScopedDocuments(
                    collectionId = "orders",
                    queries = listOf(
                        Query.equal("kot_status", "not_printed"),
                        Query.orderDesc("\$updatedAt"),
                        Query.limit(10)
                    )
                )
                (failed.documents + notPrinted.documents)
                    .distinctBy { it.id }
                    .firstOrNull { it.id !in alertedKotOrderIds }
            } ?: return

            val data = failedOrder.data
            // The label falls back from table_number to table_id, then to "N/A".
            val tableLabel = data["table_number"]?.toString() ?: data["table_id"]?.toString() ?: "N/A"

            // The order is marked before the dialog opens, so Ignore, dismissal or Reprint never
            // re-alert it while this Activity instance lives.
            alertedKotOrderIds.add(failedOrder.id)
            kotDialogShowing = true

            MaterialAlertDialogBuilder(this@MainActivity)
                .setTitle("KOT print nahi hui")
                .setMessage("Table $tableLabel ki KOT print nahi hui. Reprint karna hai?")
                .setPositiveButton("Reprint") { _, _ ->
                    reprintKotFromOrder(failedOrder.id, data)
                }
                .setNegativeButton("Ignore", null)
                .setOnDismissListener {
                    // This runs on every dismissal, including after Reprint, so polling can show
                    // the next dialog.
                    kotDialogShowing = false
                }
                .show()
        } catch (e: Exception) {
            // The error is reported and dropped, and the watcher loop keeps polling.
            AppCrashLogger.reportHandledError("staff_app_main", "MainActivity/global_kot_failure_watcher", e)
        }
    }

    // Queues a kitchen KOT reprint job for the given order.
    private fun reprintKotFromOrder(orderId: String, data: Map<String, Any?>) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val tableId = data["table_id"]?.toString() ?: "N/A"
                    // A blank table_number becomes tableId, so "" turns into the table_id value.
                    val tableNumber = data["table_number"]?.toString()?.ifBlank { tableId } ?: tableId
                    // The first non-null key wins. A value whose trimmed text doesn't start with
                    // "[" is replaced by "[]".
                    val itemsRaw = data["items_json"] ?: data["order_items"] ?: data["cart"]
                        ?: data["cart_json"] ?: data["items"] ?: "[]"
                    val itemsJson = itemsRaw.toString().let { if (it.trim().startsWith("[")) it else "[]" }
                    // Locale.US keeps the digits ASCII on any device locale.
                    val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())

                    // The job is created before the status update. If the update throws, the job
                    // still exists.
                    AppwriteManager.createScopedDocument(
                        collectionId = "print_jobs",
                        data = mapOf(
                            "table_id" to tableId,
                            "table_number" to tableNumber,
                            "order_id" to orderId,
                            "label" to "REPRINT KOT TABLE $tableNumber",
                            "job_type" to "KOT",
                            "printer_type" to "KITCHEN",
                            "status" to "pending",
                            "items_json" to itemsJson,
                            "created_at_custom" to now
                        ),
                        documentId = ID.unique()
                    )

                    // Set the order's KOT status to not_printed.
                    AppwriteManager.updateScopedDocument(
                        collectionId = "orders",
                        documentId = orderId,
                        data = mapOf("kot_status" to "not_printed")
                    )
                }
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_main", "MainActivity/reprintKotFromOrder", e)
            }
        }
    }
}
