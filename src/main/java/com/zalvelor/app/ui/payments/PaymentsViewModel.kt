/*
 * Backs a staff payments screen by loading pending payment tickets and the currency setting from
 * the Appwrite backend and by confirming payments. Construction starts a ticket fetch, a settings
 * fetch and a realtime subscription, and every realtime event forces a ticket refetch. Ticket
 * fetches run one at a time through isFetching and refetchPending, and non-forced calls are
 * skipped within two minutes of the last successful fetch. Confirming a ticket removes it from the
 * list at once, then marks payments paid, deletes the bill's table session, completes its orders,
 * deducts stock and forces a refetch.
 */
package com.zalvelor.app.ui.payments

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.CombinedItem
import com.zalvelor.app.data.models.Order
import com.zalvelor.app.data.models.PaymentTicket
import com.zalvelor.app.data.models.TableSession
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.DataCache
import io.appwrite.Query
import io.appwrite.models.RealtimeSubscription
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class PaymentsViewModel : ViewModel() {

    private val _pendingTickets = MutableLiveData<List<PaymentTicket>>()
    val pendingTickets: LiveData<List<PaymentTicket>> = _pendingTickets

    private val _currency = MutableLiveData<String>()
    val currency: LiveData<String> = _currency

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Internal so other code in the module can post errors; the UI reads error and resets it
     * through clearError.
     */
    internal val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Kept so onCleared can close the subscription opened in subscribeToPayments.
     */
    private var realtimeSubscription: RealtimeSubscription? = null
    private var isFetching = false
    /**
     * Set only by a forced call that arrives while isFetching is true, and consumed in the fetch's
     * finally block.
     */
    private var refetchPending = false
    /**
     * Only the first fetch turns isLoading on, so later refreshes replace the list without showing
     * a loading state.
     */
    private var hasLoadedPendingPaymentsOnce = false
    private var lastPendingPaymentsFetchAtMs = 0L
    /**
     * Two minutes. With tickets already loaded, a non-forced call 60 s after the last success
     * returns early, and one at 130 s fetches.
     */
    private val pendingPaymentsMinRefreshMs = 120000L

    /**
     * All three start here, so observers get data without calling anything.
     */
    init {
        fetchPendingPayments()
        fetchSettings()
        subscribeToPayments()
    }

    private fun subscribeToPayments() {
        val channel = "databases.cafe_luxe.collections.table_sessions.documents"
        // The event payload is ignored. Any event on this channel forces a refetch, which is
        // queued if a fetch is already running.
        realtimeSubscription = AppwriteManager.realtime.subscribe(channel) {
            fetchPendingPayments(forceRefresh = true)
        }
    }

    fun fetchSettings(forceRefresh: Boolean = false) {
        // A currency already set is kept unless forceRefresh is true.
        if (!forceRefresh && _currency.value != null) return
        viewModelScope.launch {
            try {
                // A cached value is posted and the backend query is skipped.
                val cached = DataCache.get<String>("setting_currency")
                if (cached != null) {
                    _currency.postValue(cached)
                    return@launch
                }

                val response = withContext(Dispatchers.IO) {
                    AppwriteManager.listScopedDocuments(
                        "settings",
                        listOf(Query.equal("key", "currency"), Query.limit(1))
                    )
                }
                // The value is read through toString, so a non-string setting arrives as its text
                // form.
                val currency = response.documents.firstOrNull()?.data?.get("value")?.toString()
                if (currency != null) {
                    _currency.postValue(currency)
                    DataCache.put("setting_currency", currency)
                }
            } catch (e: Exception) {
                // A failure is only reported. The currency stays unset, so the next non-forced
                // call tries again.
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
            }
        }
    }

    fun fetchPendingPayments(forceRefresh: Boolean = false) {
        // A forced call that arrives while a fetch is running (a realtime event or a post-confirm
        // refresh) is kept as one follow-up fetch, run when that fetch ends.
        if (isFetching) {
            if (forceRefresh) refetchPending = true
            return
        }
        val now = System.currentTimeMillis()
        // A forced call, or a list not yet loaded, bypasses the two-minute limit.
        if (!forceRefresh && _pendingTickets.value != null &&
            (now - lastPendingPaymentsFetchAtMs) < pendingPaymentsMinRefreshMs) {
            return
        }
        viewModelScope.launch {
            if (!hasLoadedPendingPaymentsOnce) {
                _isLoading.value = true
            }
            isFetching = true
            try {
                Log.d("DashboardNavDebug", "PAYMENT_POLL_START")
                val tickets = withContext(Dispatchers.IO) {
                    fetchPendingTickets()
                }
                // An empty result from fetchPendingTickets is replaced by the direct payments
                // query in the fallback.
                _pendingTickets.value = paymentsResponseToTicketsFallback(tickets)
                // Stamped only on success, so a failed fetch does not start the two-minute window.
                lastPendingPaymentsFetchAtMs = System.currentTimeMillis()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
                Log.e("PaymentsViewModel", "Fetch failed", e)
                _error.value = e.message
            } finally {
                // The finally block runs on success and failure. The queued forced fetch starts
                // only after isFetching is cleared, because otherwise it would just be queued
                // again.
                hasLoadedPendingPaymentsOnce = true
                _isLoading.value = false
                isFetching = false
                if (refetchPending) {
                    refetchPending = false
                    fetchPendingPayments(forceRefresh = true)
                }
            }
        }
    }

    // When no tickets were built, queries pending payments directly and turns each into a ticket.
    private suspend fun paymentsResponseToTicketsFallback(
        existing: List<PaymentTicket>
    ): List<PaymentTicket> {
        // A non-empty list passes through untouched, so the payments query runs only when no
        // tickets were built.
        if (existing.isNotEmpty()) return existing
        // Fetches up to 50 of the newest payments in either pending status.
        val response = AppwriteManager.listScopedDocuments(
            "payments",
            listOf(
                Query.equal("payment_status", listOf("PENDING", "PENDING_VERIFICATION")),
                Query.orderDesc("\$createdAt"),
                Query.limit(50)
            )
        )
        return response.documents.map { doc ->
            val data = doc.data
            val paymentBillId = data["bill_id"]?.toString() ?: ""
            val sessionId = data["session_id"]?.toString() ?: ""
            // Builds a session with blank id and clientId and zero subtotal and tax. A missing or
            // non-numeric amount becomes 0.0, and a missing table becomes "UNKNOWN".
            PaymentTicket(
                session = TableSession(
                    id = "",
                    clientId = "",
                    tableNumber = data["table_number"]?.toString() ?: "UNKNOWN",
                    billId = paymentBillId,
                    sessionId = sessionId,
                    status = "payment_pending",
                    paymentStatus = "pending",
                    totalAmount = (data["amount"] as? Number)?.toDouble() ?: 0.0,
                    subtotal = 0.0,
                    tax = 0.0
                ),
                orders = if (!data["order_id"]?.toString().isNullOrBlank()) {
                    // The order is added only when order_id is non-blank, which gives
                    // confirmPayment an order to complete and to deduct stock for.
                    listOf(Order(
                        id = data["order_id"]?.toString() ?: "",
                        tableNumber = data["table_number"]?.toString() ?: "UNKNOWN",
                        status = "payment_pending",
                        paymentStatus = "PENDING",
                        totalAmount = (data["amount"] as? Number)?.toDouble() ?: 0.0
                    ))
                } else emptyList(),
                combinedItems = emptyList(),
                paymentDocumentId = doc.id
            )
        }
    }

    /**
     * Merges a JSON array of line items into map by name, adding quantities and amounts. For
     * example, {"name":"Tea","qty":2,"price":30} gives amount 60, and an existing Tea(1, 30)
     * becomes Tea(3, 90).
     */
    internal fun parseItemsToMap(itemsRaw: Any?, map: MutableMap<String, CombinedItem>) {
        // A value that is not a string starting with "[" leaves map unchanged.
        if (itemsRaw !is String || !itemsRaw.startsWith("[")) return
        try {
            val array = JSONArray(itemsRaw)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val name = item.optString("name", item.optString("item_name", "Unknown Item"))
                // Keys are checked in this order: quantity, then qty, then count, then a default
                // of 1.
                val quantity = item.optInt("quantity", item.optInt("qty", item.optInt("count", 1)))
                var amount = item.optDouble("amount", item.optDouble("total", item.optDouble("line_total", item.optDouble("subtotal", 0.0))))
                // A zero amount, whether given or missing, falls back to unit price times
                // quantity.
                if (amount == 0.0) {
                    val unitPrice = item.optDouble("price", item.optDouble("rate", item.optDouble("unit_price", 0.0)))
                    amount = unitPrice * quantity
                }

                // Items are merged by name only, so the same name at different prices is summed
                // into one entry.
                if (map.containsKey(name)) {
                    val existing = map[name]!!
                    map[name] = existing.copy(quantity = existing.quantity + quantity, amount = existing.amount + amount)
                } else {
                    map[name] = CombinedItem(name, quantity, amount)
                }
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
        }
    }

    fun confirmPayment(ticket: PaymentTicket, paymentMode: String) {
        val currentList = _pendingTickets.value?.toMutableList() ?: mutableListOf()
        // Optimistic removal: a ticket goes if either its bill id or its payment document id
        // matches.
        currentList.removeAll { it.session.billId == ticket.session.billId || it.paymentDocumentId == ticket.paymentDocumentId }
        _pendingTickets.value = currentList

        Log.d("DashboardNavDebug", "PAYMENT_CONFIRM_CLICK billId=${ticket.session.billId}")
        viewModelScope.launch {
            val billId = ticket.session.billId
            // This amount is written to the ticket's own payment document only; the bill's other
            // pending payments keep theirs.
            val amount = toAppwriteDouble(ticket.session.totalAmount)
            // One ISO-8601 timestamp is shared by every payment and order update in this
            // confirmation.
            val now = Instant.now().toString()
            // Blank order ids are dropped and duplicates are removed, so each order is completed
            // and deducted once.
            val orderIds = ticket.orders.map { it.id }.filter { it.isNotBlank() }.distinct()
            var clearedSession = false

            try {
                withContext(Dispatchers.IO) {
                    val paymentDocIds = mutableListOf<String>()
                    // The ticket's own payment document comes first, followed by any other pending
                    // payments on the same bill.
                    if (!ticket.paymentDocumentId.isNullOrBlank()) {
                        paymentDocIds.add(ticket.paymentDocumentId)
                    }
                    if (billId.isNotBlank()) {
                        val response = AppwriteManager.listScopedDocuments(
                            "payments",
                            listOf(
                                Query.equal("bill_id", billId),
                                Query.equal("payment_status", listOf("PENDING", "PENDING_VERIFICATION")),
                                Query.limit(100)
                            )
                        )
                        // Picks up to 100 other pending payments for the bill.
                        paymentDocIds += response.documents.map { it.id }
                    }

                    // distinct() keeps the ticket's document from being updated twice. These
                    // updates are not caught one by one, so a failure jumps to the catch block and
                    // skips the session, order and stock steps.
                    paymentDocIds.distinct().forEach { paymentDocId ->
                        AppwriteManager.updateScopedDocument(
                            collectionId = "payments",
                            documentId = paymentDocId,
                            data = mapOf(
                                "status" to "SUCCESS",
                                "payment_status" to "PAID",
                                "updated_at" to now,
                                "paid_at" to now,
                                "method" to paymentMode
                            ) + if (paymentDocId == ticket.paymentDocumentId) mapOf("amount" to amount) else emptyMap()
                        )
                    }

                    // Query.limit(1) means only the first table session found for the bill is
                    // deleted.
                    if (billId.isNotBlank()) {
                        AppwriteManager.listScopedDocuments(
                            "table_sessions",
                            listOf(
                                Query.equal("bill_id", billId),
                                Query.limit(1)
                            )
                        ).documents.forEach { doc ->
                            try {
                                // A failed delete is logged only and does not stop the
                                // confirmation.
                                AppwriteManager.deleteScopedDocument("table_sessions", doc.id)
                            } catch (e: Exception) {
                                Log.e("PaymentsViewModel", "Failed to clear table session doc ${doc.id}", e)
                            }
                        }
                        // Set whenever the bill id is non-blank. A blank bill id leaves it false
                        // and leads to the message at the end.
                        clearedSession = true
                    }

                    // Each order update is caught on its own, so one failure does not block the
                    // others.
                    orderIds.forEach { orderId ->
                        try {
                            AppwriteManager.updateScopedDocument(
                                collectionId = "orders",
                                documentId = orderId,
                                data = mapOf(
                                    "status" to "completed",
                                    "payment_status" to "PAID",
                                    "updated_at" to now,
                                    "completed_at" to now
                                )
                            )
                        } catch (e: Exception) {
                            Log.e("PaymentsViewModel", "Failed to update paid order $orderId", e)
                        }
                    }
                }

                // Runs after the backend block succeeds, one order at a time. deductStockForOrder
                // handles its own errors.
                orderIds.forEach { orderId -> deductStockForOrder(orderId) }
                fetchPendingPayments(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
                Log.e("PaymentsViewModel", "Payment confirm failed", e)
                _error.value = e.message ?: "Payment confirmation failed"
                // The forced refetch brings back the optimistically removed ticket if its payment
                // is still pending on the backend.
                fetchPendingPayments(forceRefresh = true)
                return@launch
            }

            // Reached only when the confirmation block finished without throwing.
            if (!clearedSession) {
                _error.postValue("Payment submitted, but session cleanup needs refresh.")
            }
        }
    }
    
    fun clearError() {
        _error.value = null
    }

    /**
     * Reads the order's items, adds up quantities per menu item and lowers each item's stock_qty.
     * Every failure is logged, so this never throws to confirmPayment.
     */
    internal suspend fun deductStockForOrder(orderId: String) {
        withContext(Dispatchers.IO) {
            Log.d("DashboardNavDebug", "POST_CONFIRM_STOCK_DEDUCT_START orderId=$orderId")
            val stockItems = try {
                val orderDoc = AppwriteManager.databases.getDocument(
                    databaseId = AppwriteManager.DATABASE_ID,
                    collectionId = "orders",
                    documentId = orderId
                )
                // If the order cannot be read, stockItems is an empty list and nothing is
                // deducted.
                if (orderDoc != null) parseItemsForStock(orderDoc.data["items"]) else emptyList()
            } catch (e: Exception) {
                Log.e("PaymentsViewModel", "Failed to parse stock for order $orderId", e)
                emptyList()
            }

            // Grouping lets one menu item listed twice be read and updated once.
            stockItems
                .groupBy { it.menuItemId }
                .forEach { (menuItemId, items) ->
                    try {
                        val menuItem = AppwriteManager.databases.getDocument(
                            databaseId = AppwriteManager.DATABASE_ID,
                            collectionId = "menu_items",
                            documentId = menuItemId
                        ) ?: return@forEach
                        // A menu item without a numeric stock_qty is skipped.
                        val currentStock = (menuItem.data["stock_qty"] as? Number)?.toInt() ?: return@forEach
                        AppwriteManager.updateScopedDocument(
                            collectionId = "menu_items",
                            documentId = menuItemId,
                            data = mapOf("stock_qty" to (currentStock - items.sumOf { it.quantity }).coerceAtLeast(0))
                        )
                    } catch (e: Exception) {
                        Log.e("PaymentsViewModel", "Failed to adjust stock for menu item $menuItemId", e)
                    }
                }
            Log.d("DashboardNavDebug", "POST_CONFIRM_STOCK_DEDUCT_DONE")
        }
    }

    /**
     * One stock deduction taken from an order line: a menu item id and its quantity.
     */
    internal data class StockItem(val menuItemId: String, val quantity: Int)

    internal fun parseItemsForStock(itemsRaw: Any?): List<StockItem> {
        val list = mutableListOf<StockItem>()
        /**
         * A value that is not a string starting with "[" yields an empty list.
         */
        if (itemsRaw !is String || !itemsRaw.startsWith("[")) return list
        try {
            val array = JSONArray(itemsRaw)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                // The key menu_item_id is preferred over id. Entries with neither are skipped, and
                // quantity falls back to qty and then to 1.
                val menuItemId = item.optString("menu_item_id", item.optString("id", ""))
                val quantity = item.optInt("quantity", item.optInt("qty", 1))
                if (menuItemId.isNotEmpty()) list.add(StockItem(menuItemId, quantity))
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
        }
        return list
    }

    // Strips currency symbols and thousands separators before parsing.
    internal fun toAppwriteDouble(value: Any?): Double {
        // Numbers pass through as doubles. A string such as "1,250.50" becomes 1250.5, and an
        // unparseable string or any other type becomes 0.0.
        return when (value) {
            is Number -> value.toDouble()
            is String -> value.replace("?", "").replace("Rs.", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0
            else -> 0.0
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the realtime feed so its callback stops forcing fetches after the ViewModel is
        // cleared.
        realtimeSubscription?.close()
    }
}
