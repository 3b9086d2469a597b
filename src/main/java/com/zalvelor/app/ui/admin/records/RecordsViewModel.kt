/*
 * Builds the admin sales-records list from the Appwrite "tables", "payments" and "orders"
 * collections and exposes it, with totals and a per-payment-method summary, as LiveData.
 * fetchRecords runs once from init. It loads the three collections in parallel on the IO
 * dispatcher and joins them into one record per bill and session pair, keeping only paid sessions.
 * It numbers each day's records, then publishes the totals and the list on the main thread.
 * deleteRecord and clearAllRecords split record ids back into bill and session, delete the
 * matching order documents, and force a reload. isFetching and the null state of records decide
 * whether a fetch call does any work.
 */
package com.zalvelor.app.ui.admin.records

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.models.RecordModel
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.Query
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class RecordsViewModel : ViewModel() {

    /**
     * Stays null until the first successful load; fetchRecords treats a non-null value as "already
     * loaded" unless forced.
     */
    private val _records = MutableLiveData<List<RecordModel>>()
    val records: LiveData<List<RecordModel>> = _records

    /**
     * Holds the sum of amount over every loaded record, not only one day's records.
     */
    private val _dailyTotal = MutableLiveData<Double>()
    val dailyTotal: LiveData<Double> = _dailyTotal

    /**
     * paymentMethodSummary holds amounts summed per payment method, not counts of orders.
     */
    data class SalesSummary(
        val orderCount: Int = 0,
        val discountTotal: Double = 0.0,
        val taxTotal: Double = 0.0,
        val paymentMethodSummary: String = ""
    )
    private val _summary = MutableLiveData<SalesSummary>()
    val summary: LiveData<SalesSummary> = _summary

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Set and cleared inside the coroutine that fetchRecords launches on the main dispatcher;
     * while true, further fetchRecords calls return at once.
     */
    private var isFetching = false

    init {
        // The first load happens as soon as the ViewModel is created, so observers normally see
        // isLoading go true before any records arrive.
        fetchRecords()
    }

    fun fetchRecords(forceRefresh: Boolean = false) {
        if (isFetching) return
        // Without forceRefresh, a second call after a successful load does nothing; delete paths
        // pass true to reload.
        if (!forceRefresh && _records.value != null) return
        
        viewModelScope.launch {
            _isLoading.value = true
            isFetching = true
            try {
                
                val records = withContext(Dispatchers.IO) {
                    // Fetch tables, payments and orders in parallel
                    coroutineScope {
                        // Maps a table document id to table_no, else table_code, else "N/A";
                        // records later fall back to the raw table_id when an id is missing here.
                        val tablesDeferred = async {
                            AppwriteManager.listScopedDocuments("tables")
                                .documents.associate { doc ->
                                    val tNum =
                                        doc.data["table_no"]?.toString()
                                            ?: doc.data["table_code"]?.toString()
                                            ?: "N/A"
                                    doc.id to tNum
                                }
                        }

                        // Keyed by order_id; when several payments share a key, associateBy keeps
                        // the last one. Payments without order_id all share the "" key, so only
                        // one of them remains.
                        val paymentsDeferred = async {
                            AppwriteManager.listScopedDocuments("payments")
                                .documents.associateBy { it.data["order_id"]?.toString() ?: "" }
                        }

                        // Newest first and capped at 5000, so older orders beyond that limit never
                        // become records.
                        val ordersDeferred = async {
                            AppwriteManager.listScopedDocuments("orders", listOf(
                                Query.orderDesc("\$createdAt"),
                                Query.limit(5000)
                            ))
                        }

                        // All three requests are started before any await, so they run
                        // concurrently. If one fails, coroutineScope cancels the rest and the
                        // exception reaches the outer catch.
                        val tableMap = tablesDeferred.await()
                        val paymentMap = paymentsDeferred.await()
                        val ordersResponse = ordersDeferred.await()

                        // Group orders by bill_id AND session_id to handle session-aware deletion and grouping
                        val groupedOrders = ordersResponse.documents
                            .filter { it.data["bill_id"] != null && it.data["session_id"] != null }
                            .groupBy { "${it.data["bill_id"]}_${it.data["session_id"]}" }

                        // groupBy keeps the order in which keys first appear, so both the groups
                        // and sessionRecords come out newest first. mainDoc is each group's newest
                        // order, and it supplies the timestamp and table.
                        val sessionRecords = groupedOrders.values.mapNotNull { orderDocs ->
                            val mainDoc = orderDocs.firstOrNull() ?: return@mapNotNull null
                            val billId = mainDoc.data["bill_id"]?.toString() ?: ""
                            val sessionId = mainDoc.data["session_id"]?.toString() ?: ""
                            val tableId = mainDoc.data["table_id"]?.toString() ?: ""
                            
                            // Payment linked by order id, else any payment with the same bill and session
                            val paymentDoc = orderDocs.mapNotNull { paymentMap[it.id] }.firstOrNull()
                                ?: paymentMap.values.firstOrNull { it.data["bill_id"] == billId && it.data["session_id"] == sessionId }
                            
                            // Strips "?" and commas before parsing, so "1,250.50" becomes 1250.5;
                            // nulls, other types and unparseable text count as 0.0.
                            fun money(v: Any?): Double = when (v) {
                                is Number -> v.toDouble()
                                is String -> v.replace("?", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0
                                else -> 0.0
                            }

                            // Scans the raw text with regexes rather than parsing JSON. Any
                            // positive sum of total_price, line_total or amount wins. Otherwise
                            // prices and quantities are paired in order of appearance, and zip
                            // drops the extras. Example: price 50 qty 2 and price 30 qty 1 give
                            // 130. Minus signs are not matched.
                            fun itemJsonTotal(raw: Any?): Double {
                                if (raw == null) return 0.0
                                val text = raw.toString()
                                val direct = Regex("""\"(total_price|line_total|amount)\"\s*:\s*([0-9.]+)""").findAll(text).sumOf { it.groupValues[2].toDoubleOrNull() ?: 0.0 }
                                if (direct > 0) return direct
                                val prices = Regex("""\"(unit_price|base_unit_price|price|rate)\"\s*:\s*([0-9.]+)""").findAll(text).map { it.groupValues[2].toDoubleOrNull() ?: 0.0 }.toList()
                                val qtys = Regex("""\"quantity\"\s*:\s*([0-9.]+)""").findAll(text).map { it.groupValues[1].toDoubleOrNull() ?: 0.0 }.toList()
                                return prices.zip(qtys).sumOf { (p, q) -> p * q }
                            }

                            // A session is kept if its payment document or any one of its orders
                            // has one of these statuses, compared trimmed and lowercased;
                            // otherwise mapNotNull drops the whole session.
                            val paid = setOf("paid", "completed", "complete", "success", "settled")
                            val paymentDocPaid = paymentDoc?.data?.get("payment_status")?.toString()?.trim()?.lowercase() in paid
                            val orderPaid = orderDocs.any { it.data["payment_status"]?.toString()?.trim()?.lowercase() in paid }
                            if (!orderPaid && !paymentDocPaid) return@mapNotNull null
                            
                            // Combine the item lists of all orders in the session
                            val fullItemsString = orderDocs.joinToString("\n") { doc ->
                                val rawItems = doc.data["items_json"] ?: doc.data["order_items"] ?: doc.data["items"]
                                // Each order contributes one line: the parsed item list, else
                                // items_summary, else an empty string; trim removes blank edges.
                                parseItems(rawItems) ?: doc.data["items_summary"]?.toString() ?: ""
                            }.trim()

                            // Each order uses total_amount when positive, else its items_json
                            // total. Example: orders with total_amount 200 and "0" whose items are
                            // 2 × 50 give 300.
                            val total = orderDocs.sumOf { doc -> money(doc.data["total_amount"]).takeIf { it > 0 } ?: itemJsonTotal(doc.data["items_json"]) }
                            val paidTotal = money(paymentDoc?.data?.get("amount"))
                            // A positive payment amount overrides the summed order totals, so the
                            // record shows what was actually paid.
                            val finalAmount = if (paidTotal > 0) paidTotal else total

                            // deleteRecord and clearAllRecords rebuild the bill and session from
                            // this id by splitting on "-" and taking the first two parts.
                            RecordModel(
                                id = "${billId}-${sessionId}", // Stable session-specific ID for grouping/deletion
                                orderNumber = billId, // Bill ID for reporting
                                displayLabel = "", // Daily number assigned below
                                timestamp = formatAppwriteDate(mainDoc.createdAt),
                                tableName = tableMap[tableId] ?: tableId,
                                itemsSummary = "Items:\n" + fullItemsString,
                                amount = finalAmount,
                                discountAmount = orderDocs.sumOf { money(it.data["discount_amount"]) },
                                taxAmount = orderDocs.sumOf { money(it.data["tax_amount"]) },
                                paymentMethod = paymentDoc?.data?.get("payment_method")?.toString() ?: "Paid",
                                paymentStatus = "paid"
                            )
                        }

                        // --- Daily Numbering & Grouping Logic ---
                        // Group by Date (extracted from timestamp string)
                        val recordsByDate = sessionRecords.groupBy { it.timestamp.split(" • ").first() }
                        
                        // Records are grouped by the date part before " • " from
                        // formatAppwriteDate. A timestamp left unparsed has no separator, so the
                        // whole raw string becomes its own day key.
                        val finalRecords = mutableListOf<RecordModel>()
                        recordsByDate.forEach { (_, dailySessionRecords) ->
                            // Number the day's sessions oldest first, then restore newest-first order
                            val sortedDaily = dailySessionRecords.reversed() 
                            // Example: a day's sessions at 14:00, 11:00 and 09:00 arrive newest
                            // first. Reversed, they are labelled 09:00 as ORD-01, 11:00 as ORD-02
                            // and 14:00 as ORD-03. asReversed then restores the order 14:00,
                            // 11:00, 09:00.
                            val labeledDay = sortedDaily.mapIndexed { index, record ->
                                val dailyNum = index + 1
                                // %02d pads to at least two digits, so the hundredth session of a
                                // day shows ORD-100.
                                record.copy(displayLabel = String.format(Locale.US, "ORD-%02d", dailyNum))
                            }
                            finalRecords.addAll(labeledDay.asReversed())
                        }

                        // Calculate Summary for Metrics
                        var totalAmount = 0.0
                        var totalDiscount = 0.0
                        var totalTax = 0.0
                        val paymentMethodCounts = mutableMapOf<String, Double>()

                        // Uses sessionRecords rather than finalRecords; they hold the same
                        // records, so the totals are unaffected by the relabelling.
                        sessionRecords.forEach { record ->
                            totalAmount += record.amount
                            totalDiscount += record.discountAmount
                            totalTax += record.taxAmount
                            // Groups by the raw method string, so differently spelled methods form
                            // separate entries; sessions without a payment document fall under
                            // "Paid".
                            paymentMethodCounts[record.paymentMethod] = 
                                (paymentMethodCounts[record.paymentMethod] ?: 0.0) + record.amount
                        }

                        // "%.0f" rounds each method total to a whole number, so 1250.4 is shown as
                        // ₹1250.
                        val currentSummary = SalesSummary(
                            orderCount = sessionRecords.size,
                            discountTotal = totalDiscount,
                            taxTotal = totalTax,
                            paymentMethodSummary = paymentMethodCounts.entries.joinToString(", ") { 
                                "${it.key}: ₹${String.format(Locale.US, "%.0f", it.value)}" 
                            }
                        )

                        // Totals are set before the list, so summary observers may update
                        // before the records arrive.
                        withContext(Dispatchers.Main) {
                            // LiveData.value must be set on the main thread, so these assignments
                            // switch out of the IO context.
                            _dailyTotal.value = totalAmount
                            _summary.value = currentSummary
                        }

                        finalRecords
                    }
                }
                
                // Runs on the main thread because withContext has returned to the launch
                // dispatcher.
                _records.value = records

            } catch (e: Exception) {
                // e.message can be null, which observers receive as a null error.
                _error.value = e.message
            } finally {
                // Runs on success and failure alike, so a failed load does not block later
                // fetchRecords calls.
                _isLoading.value = false
                isFetching = false
            }
        }
    }

    /**
     * Returns early without a network call for a blank id; errors are sent with postValue because
     * most of this work runs on the IO dispatcher.
     */
    fun deleteRecord(recordId: String) {
        Log.d("RecordDeleteDebug", "delete requested orderId=$recordId")
        if (recordId.isBlank()) {
            _error.postValue("Invalid order record")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Any parts after the second are ignored.
                val parts = recordId.split("-")
                if (parts.size < 2) {
                    _error.postValue("Invalid order record format")
                    return@launch
                }
                val billId = parts[0]
                val sessionId = parts[1]
                
                // Identify all order documents for this specific session
                val response = AppwriteManager.listScopedDocuments(
                    "orders",
                    queries = listOf(
                        Query.equal("bill_id", billId),
                        Query.equal("session_id", sessionId)
                    )
                )

                // An empty result is only logged; the method still reports success and reloads.
                if (response.documents.isEmpty()) {
                    Log.w("RecordDeleteDebug", "No orders found for $recordId")
                }

                // Deletions run one at a time. If one throws, the earlier ones stay deleted, the
                // catch posts an error, and no reload happens.
                response.documents.forEach { doc ->
                    AppwriteManager.deleteScopedDocument(
                        "orders",
                        doc.id,
                        reason = "manual_admin_delete",
                        userConfirmed = true
                    )
                }
                
                Log.d("RecordDeleteDebug", "delete success orderId=$recordId")
                // Called from the IO dispatcher; fetchRecords launches its own coroutine on the
                // main dispatcher. It returns without reloading if a fetch is already running.
                fetchRecords(forceRefresh = true)
            } catch (e: Exception) {
                Log.e("RecordDeleteDebug", "delete failed orderId=$recordId", e)
                _error.postValue("Could not delete record. Please try again.")
            }
        }
    }

    /**
     * Deletes only what is currently loaded in records, running one order query per record. It
     * does nothing when nothing has loaded yet.
     */
    fun clearAllRecords() {
        Log.d("RecordDeleteDebug", "Manual CLEAR ALL business records requested")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentRecords = _records.value ?: return@launch
                currentRecords.forEach { record ->
                    val parts = record.id.split("-")
                    // Ids without a "-" are skipped silently instead of being reported.
                    if (parts.size >= 2) {
                        val billId = parts[0]
                        val sessionId = parts[1]
                        val response = AppwriteManager.listScopedDocuments("orders", queries = listOf(
                            Query.equal("bill_id", billId),
                            Query.equal("session_id", sessionId)
                        ))
                        response.documents.forEach { doc ->
                            AppwriteManager.deleteScopedDocument("orders", doc.id, "manual_admin_delete", userConfirmed = true)
                        }
                    }
                }
                Log.d("RecordDeleteDebug", "clear all success")
                // As with deleteRecord, a failure partway leaves earlier deletions in place and
                // skips the reload.
                fetchRecords(forceRefresh = true)
            } catch (e: Exception) {
                Log.e("RecordDeleteDebug", "Clear all failed", e)
                _error.postValue("Could not clear records. Please try again.")
            }
        }
    }

    /**
     * Parses ISO timestamps with milliseconds and an offset, then formats them in the device's
     * default time zone. The " • " in the output is the separator that fetchRecords splits on to
     * find the day.
     */
    private fun formatAppwriteDate(isoString: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
            val outputFormat = SimpleDateFormat("dd MMM yyyy • hh:mm a", Locale.US)
            val date = inputFormat.parse(isoString)
            // A null parse result or any exception returns the input unchanged.
            date?.let { outputFormat.format(it) } ?: isoString
        } catch (e: Exception) {
            isoString // Fallback to raw string if parsing fails
        }
    }

    /**
     * Returns null for null input or an array with no object entries, so the caller falls back to
     * items_summary. A string not starting with "[", an unsupported type, or invalid JSON is
     * returned as raw text.
     */
    private fun parseItems(itemsRaw: Any?): String? {
        if (itemsRaw == null) return null
        
        val sb = StringBuilder()
        try {
            val array = when (itemsRaw) {
                is String -> if (itemsRaw.startsWith("[")) JSONArray(itemsRaw) else null
                is List<*> -> JSONArray(itemsRaw)
                else -> null
            } ?: return itemsRaw.toString() // Fallback if not a recognized JSON array

            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped.
                val obj = array.optJSONObject(i) ?: continue
                
                // Try multiple common key names for name and qty
                val name = obj.optString("item_name", 
                    obj.optString("name", 
                        obj.optString("title", 
                            obj.optString("itemName", "Unknown")
                        )
                    )
                )
                // Takes the first numeric value among quantity, qty and count, else 1.
                val qty = obj.optInt("quantity", 
                    obj.optInt("qty", 
                        obj.optInt("count", 1)
                    )
                )
                
                // Produces text such as "2 x Tea, 1 x Coffee".
                sb.append("$qty x $name")
                if (i < array.length() - 1) sb.append(", ")
            }
        } catch (e: Exception) {
            return itemsRaw.toString()
        }
        
        return if (sb.isNotEmpty()) sb.toString() else null
    }

    fun clearError() {
        // Resetting to null lets the screen tell a handled error apart from a new one.
        _error.value = null
    }
}
