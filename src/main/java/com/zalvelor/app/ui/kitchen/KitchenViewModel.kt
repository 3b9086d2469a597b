/*
 * Loads up to 50 recent orders for the configured client, together with a table-name lookup, and
 * turns documents of varied schemas into Order objects exposed through LiveData. A realtime
 * subscription on the orders collection forces a refetch on every event. The isFetching and
 * refetchPending flags fold overlapping requests into at most one follow-up fetch. Order ids seen
 * so far decide when to raise the new-order signal after the first load. Status changes update the
 * list before the server write, and a KOT reprint creates a print job and then resets the order's
 * print status.
 */
package com.zalvelor.app.ui.kitchen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.Order
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.DataCache
import io.appwrite.ID
import io.appwrite.Query
import io.appwrite.models.RealtimeSubscription
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class KitchenViewModel : ViewModel() {
    private val _orders = MutableLiveData<List<Order>>()
    val orders: LiveData<List<Order>> = _orders

    // New observable to trigger "New Order" popups/sounds
    private val _newOrderDetected = MutableLiveData<Boolean>()
    val newOrderDetected: LiveData<Boolean> = _newOrderDetected

    private var ordersSubscription: RealtimeSubscription? = null
    /**
     * Only grows; each fetch's ids are compared against it and then added, so an id counts as new
     * just once while the view model lives.
     */
    private val seenOrderIds = mutableSetOf<String>()
    /**
     * Stays true until the first successful fetch, so orders already present when the screen opens
     * never raise the new-order signal.
     */
    private var isFirstLoad = true

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    private var isFetching = false
    private var refetchPending = false
    private var lastOrdersFetchAtMs = 0L
    /**
     * A non-forced fetch is skipped when a list exists and the last success was under 15 s ago;
     * e.g. last success at 100_000 ms and now at 110_000 ms gives 10_000 < 15_000, so nothing
     * runs.
     */
    private val ordersBurstMinRefreshMs = 15_000L

    /**
     * The initial fetch is started before subscribing, so events arriving during that load are
     * queued through refetchPending instead of starting a second fetch.
     */
    init {
        fetchOrders()
        subscribeToOrders()
    }

    private fun subscribeToOrders() {
        // The event payload is ignored: any document change triggers a full forced reload, and the
        // handle is kept so onCleared can close it.
        ordersSubscription = AppwriteManager.realtime.subscribe(
            "databases.cafe_luxe.collections.orders.documents"
        ) { response ->
            fetchOrders(forceRefresh = true)
        }
    }

    private fun fetchOrders(forceRefresh: Boolean = false) {
        // A realtime event that arrives while a fetch is running is kept as one follow-up fetch,
        // run when that fetch ends, since the running fetch may have read before the change.
        if (isFetching) {
            if (forceRefresh) refetchPending = true
            // A non-forced call made during a running fetch is dropped, not queued.
            return
        }
        val now = System.currentTimeMillis()
        if (!forceRefresh && _orders.value != null && (now - lastOrdersFetchAtMs) < ordersBurstMinRefreshMs) return

        viewModelScope.launch {
            _isLoading.value = true
            isFetching = true
            try {
                // Both queries run concurrently on the IO dispatcher; inside coroutineScope a
                // failure in either cancels the other and reaches the catch below.
                val (ordersResponse, tableMap) = withContext(Dispatchers.IO) {
                    coroutineScope {
                        val fetchOrdersAsync = async {
                            // Newest first and capped at 50, so older orders drop out of the list
                            // as new ones arrive.
                            AppwriteManager.databases.listDocuments(
                                databaseId = "cafe_luxe",
                                collectionId = "orders",
                                queries = listOf(
                                    Query.equal("client_id", AppwriteManager.CLIENT_ID),
                                    Query.orderDesc("\$createdAt"),
                                    Query.limit(50)
                                )
                            )
                        }
                        
                        // Cache table mapping to avoid redundant lookups
                        val fetchTableMapAsync = async {
                            // On a cache miss the map goes from table document id to table_no,
                            // else table_code, else "N/A", and is stored for later fetches.
                            DataCache.get<Map<String, String>>("table_map") ?: run {
                                val tablesResponse = AppwriteManager.databases.listDocuments(
                                    databaseId = "cafe_luxe",
                                    collectionId = "tables",
                                    queries = listOf(Query.equal("client_id", AppwriteManager.CLIENT_ID))
                                )
                                tablesResponse.documents.associate { doc ->
                                    doc.id to (doc.data["table_no"]?.toString() ?: doc.data["table_code"]?.toString() ?: "N/A")
                                }.also { DataCache.put("table_map", it) }
                            }
                        }
                        
                        Pair(fetchOrdersAsync.await(), fetchTableMapAsync.await())
                    }
                }

                val orderList = ordersResponse.documents.map { doc ->
                    val data = doc.data
                    
                    // SMART DETECTION: Support multiple schemas
                    val rawItems = data["items_json"] ?: data["order_items"] ?: data["cart"] ?: data["cart_json"] ?: data["items"] ?: data["order_data"]
                    
                    // The print payload keeps only a string starting with "[" or a JSONArray; any
                    // other shape becomes "[]" for reprintKot.
                    var itemsJsonForPrint = "[]"
                    if (rawItems is String) {
                        if (rawItems.startsWith("[")) itemsJsonForPrint = rawItems
                    } else if (rawItems is JSONArray) {
                        itemsJsonForPrint = rawItems.toString()
                    }

                    val itemsSummary = StringBuilder()
                    if (rawItems is String && rawItems.startsWith("[")) {
                        try {
                            val array = JSONArray(rawItems)
                            for (i in 0 until array.length()) {
                                val item = array.getJSONObject(i)
                                // Name falls back through name, item_name, itemName, title, and
                                // quantity through quantity, qty, count, then 1. For
                                // {"title":"Tea","count":2,"extras":["Sugar"]} the summary line is
                                // "2 x Tea" followed by "  Extras: Sugar".
                                val name = item.optString("name", item.optString("item_name", item.optString("itemName", item.optString("title", "Unknown Item"))))
                                val qty = item.optInt("quantity", item.optInt("qty", item.optInt("count", 1)))

                                val modifiers = modifiersOf(item)

                                itemsSummary.append("$qty x $name")
                                // A JSON null under a modifier key is not a Kotlin null, so
                                // modifiersOf returns its text "null"; this check hides it.
                                if (modifiers.isNotEmpty() && modifiers != "null") {
                                    itemsSummary.append("\n  Extras: $modifiers")
                                }
                                // Newlines go only between items, so the summary has no trailing
                                // line break.
                                if (i < array.length() - 1) itemsSummary.append("\n")
                            }
                        } catch (e: Exception) {
                            // If parsing fails partway, lines already appended stay and a raw
                            // string under 100 characters is added after them; longer raw text is
                            // left out, and if nothing was appended the legacy fallback below is
                            // used.
                            if (rawItems.length < 100) itemsSummary.append(rawItems)
                        }
                    } else if (rawItems is String && rawItems.isNotEmpty()) {
                        // Plain non-array text is shown as written.
                        itemsSummary.append(rawItems)
                    } else if (rawItems is List<*>) {
                        // List entries that are JSONObject use only name or item_name and
                        // quantity; any other entry is shown as "- " plus its text.
                        rawItems.forEachIndexed { i, item ->
                            if (item is JSONObject) {
                                val name = item.optString("name", item.optString("item_name", "Unknown"))
                                val qty = item.optInt("quantity", 1)
                                itemsSummary.append("$qty x $name")
                            } else {
                                itemsSummary.append("- $item")
                            }
                            if (i < rawItems.size - 1) itemsSummary.append("\n")
                        }
                    }

                    val finalSummary = if (itemsSummary.isNotEmpty()) {
                        itemsSummary.toString()
                    } else {
                        // Used only when no item text was built; empty or "null" legacy values
                        // give the fixed placeholder.
                        val legacySummary = data["items_summary"] ?: data["summary"] ?: ""
                        if (legacySummary.toString().isNotEmpty() && legacySummary.toString() != "null") {
                            legacySummary.toString()
                        } else {
                            "Items unavailable for this older order"
                        }
                    }

                    // The elvis chain skips only nulls, so a present but empty
                    // kitchen_instructions wins over notes.
                    val actualNotes = data["kitchen_instructions"] ?: data["notes"] ?: data["instructions"] ?: ""
                    
                    val tId = data["table_id"]?.toString() ?: "N/A"
                    // The Order's tableId holds the resolved table name, or the raw id when the
                    // map has no entry, or "N/A" when the document has no table_id.
                    val tName = tableMap[tId] ?: tId
                    // Lowercased and trimmed the same way as updateOrderStatus, so values read and
                    // written compare equal.
                    val normalizedStatus = (data["status"]?.toString() ?: "pending").lowercase().trim()

                    // Numeric fields are read only when stored as numbers; text values fall to the
                    // defaults, and totalAmount tries subtotal before 0.0.
                    Order(
                        id = doc.id,
                        tableId = tName,
                        tableNumber = data["table_number"]?.toString() ?: "",
                        billId = data["bill_id"]?.toString() ?: "",
                        sessionId = data["session_id"]?.toString() ?: "",
                        orderRound = (data["order_round"] as? Number)?.toInt() ?: 1,
                        isAddMore = data["is_add_more"]?.toString()?.toBoolean() ?: false,
                        orderNumber = data["order_number"]?.toString() ?: "N/A",
                        status = normalizedStatus,
                        paymentStatus = data["payment_status"]?.toString() ?: "unpaid",
                        kotStatus = data["kot_status"]?.toString() ?: "not_printed",
                        totalAmount = (data["total_amount"] as? Number)?.toDouble() ?: (data["subtotal"] as? Number)?.toDouble() ?: 0.0,
                        discountAmount = (data["discount_amount"] as? Number)?.toDouble() ?: 0.0,
                        taxAmount = (data["tax_amount"] as? Number)?.toDouble() ?: 0.0,
                        cgstAmount = (data["cgst_amount"] as? Number)?.toDouble() ?: 0.0,
                        sgstAmount = (data["sgst_amount"] as? Number)?.toDouble() ?: 0.0,
                        itemsSummary = finalSummary,
                        itemsJson = itemsJsonForPrint,
                        kitchenInstructions = actualNotes.toString()
                    )
                }

                // Detect if there are genuinely NEW order IDs that we haven't seen before
                val currentIds = orderList.map { it.id }.toSet()
                
                // Only trigger popup if this isn't the very first load (app just opened)
                if (!isFirstLoad && currentIds.any { it !in seenOrderIds }) {
                    // Stays true until clearNewOrderFlag is called.
                    _newOrderDetected.postValue(true)
                }
                
                seenOrderIds.addAll(currentIds)
                isFirstLoad = false
                _orders.value = orderList
                // Stamped only on success, so a failed fetch does not start the 15 s throttle
                // window.
                lastOrdersFetchAtMs = System.currentTimeMillis()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "KitchenViewModel", e)
                // Permission failures get a fixed explanation; other errors show the exception
                // message, which may be null.
                _error.value = if (e.message?.contains("permission", ignoreCase = true) == true) {
                    "Read permission is not enabled for this collection in Appwrite."
                } else {
                    e.message
                }
            } finally {
                _isLoading.value = false
                // Cleared before the pending check, because fetchOrders returns early while
                // isFetching is true and would only re-set the pending flag.
                isFetching = false
                if (refetchPending) {
                    refetchPending = false
                    fetchOrders(forceRefresh = true)
                }
            }
        }
    }

    /**
     * Reads the first present key of modifiers, extras, options, addons. For an array, object
     * entries use label, then name, title, id, and empties are dropped; other entries use their
     * text, all joined by ", ". E.g. [{"name":"Cheese"},"Olives"] gives "Cheese, Olives".
     */
    private fun modifiersOf(item: JSONObject): String {
        val rawModifiers = item.opt("modifiers") ?: item.opt("extras") ?: item.opt("options") ?: item.opt("addons")
        return when (rawModifiers) {
            is JSONArray -> {
                (0 until rawModifiers.length()).mapNotNull { index ->
                    val modifier = rawModifiers.get(index)
                    when (modifier) {
                        is JSONObject -> modifier.optString(
                            "label",
                            modifier.optString("name", modifier.optString("title", modifier.optString("id", "")))
                        ).takeIf { it.isNotEmpty() }
                        else -> modifier.toString()
                    }
                }.joinToString(", ")
            }

            is JSONObject -> rawModifiers.optString(
                "label",
                rawModifiers.optString("name", rawModifiers.optString("title", rawModifiers.optString("id", "")))
            )

            else -> rawModifiers?.toString().orEmpty()
        }
    }

    /**
     * The status is normalized before both the local update and the server write, so both hold the
     * same value.
     */
    fun updateOrderStatus(order: Order, newStatus: String) {
        val statusToUpdate = newStatus.lowercase().trim()
        
        // Optimistic UI update
        val currentList = _orders.value?.toMutableList() ?: mutableListOf()
        // If the order is not in the list, only the server write happens. If the write fails, the
        // list is reloaded, so it shows the status the server kept.
        val index = currentList.indexOfFirst { it.id == order.id }
        // The matching order is replaced by a copy so observers receive a new list instead of a
        // mutated one.
        if (index != -1) {
            currentList[index] = currentList[index].copy(status = statusToUpdate)
            _orders.value = currentList
        }

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.databases.updateDocument(
                        databaseId = "cafe_luxe",
                        collectionId = "orders",
                        documentId = order.id,
                        data = mapOf("status" to statusToUpdate)
                    )
                }
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "KitchenViewModel", e)
                fetchOrders(forceRefresh = true)
                // The reload above restores the server's status before the error is shown.
                _error.value = if (e.message?.contains("permission", ignoreCase = true) == true) {
                    "Update permission is not enabled for this action in Appwrite."
                } else {
                    e.message
                }
            }
        }
    }

    /**
     * Writes a KOT print job carrying the order's items JSON, then marks the order not_printed and
     * reloads; if the job creation throws, the status update is not attempted.
     */
    fun reprintKot(order: Order) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Formatted in the device's default time zone with US-locale digits.
                    val createdAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                    AppwriteManager.createScopedDocument(
                        collectionId = "print_jobs",
                        documentId = ID.unique(),
                        data = mapOf(
                            "table_id" to order.tableId,
                            "table_number" to order.tableNumber.ifBlank { order.tableId },
                            "order_id" to order.id,
                            "label" to "REPRINT KOT TABLE ${order.tableNumber.ifBlank { order.tableId }}",
                            "job_type" to "KOT",
                            "printer_type" to "KITCHEN",
                            "status" to "pending",
                            "items_json" to order.itemsJson,
                            "created_at_custom" to createdAt
                        )
                    )
                    AppwriteManager.updateScopedDocument(
                        collectionId = "orders",
                        documentId = order.id,
                        data = mapOf("kot_status" to "not_printed")
                    )
                }
                fetchOrders(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "KitchenViewModel/reprintKot", e)
                _error.value = e.message ?: "Failed to create KOT reprint job"
            }
        }
    }

    /**
     * LiveData replays its last value to new observers, so resetting stops the same popup from
     * firing again.
     */
    fun clearNewOrderFlag() {
        _newOrderDetected.value = false
    }

    fun clearError() {
        _error.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Stops realtime callbacks from starting fetches after the view model is gone.
        ordersSubscription?.close()
    }
}
