/*
 * Loads categories and menu items for manual takeaway billing, and sends payment requests for
 * those bills to an HTTP payments endpoint. Construction starts both loads. Each load fetches and
 * maps its documents on the IO dispatcher, then publishes the list, or reports the failure and
 * sets an error message. The screen calls createPaymentRequest first and passes the requestId it
 * returns to markMockPaymentSuccess. clearError resets the shared error so observers stop seeing
 * the last message.
 */
package com.zalvelor.app.ui.manualbill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.Category
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.data.repository.AppwriteManager
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ManualBillViewModel : ViewModel() {

    /**
     * Starts empty so observers get a list before the first load finishes; a failed reload keeps
     * the previous list.
     */
    private val _menuItems = MutableLiveData<List<MenuItem>>(emptyList())
    val menuItems: LiveData<List<MenuItem>> = _menuItems

    private val _categories = MutableLiveData<List<Category>>(emptyList())
    val categories: LiveData<List<Category>> = _categories

    /**
     * Both loads write here, so if both fail, the message from whichever finishes last is the one
     * kept.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * The two launches run concurrently, and either may complete first.
     */
    init {
        fetchCategories()
        fetchMenuItems()
    }

    fun fetchCategories() {
        viewModelScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    val docs = AppwriteManager.listScopedDocuments("categories")
                    docs.documents.map { doc ->
                        val data = doc.data
                        Category(
                            id = doc.id,
                            name = data["name"]?.toString() ?: "N/A",
                            displayOrder = (data["display_order"] as? Number)?.toInt()
                                ?: data["displayOrder"]?.toString()?.toIntOrNull()
                                ?: 0,
                            active = (data["active"] as? Boolean) ?: (data["is_active"] as? Boolean) ?: true
                        )
                    }
                        .filter { it.active && it.name.isNotBlank() }
                        .sortedWith(compareBy<Category> { it.displayOrder }.thenBy { it.name.lowercase() })
                }
                // This runs after withContext returns, back on viewModelScope's main-thread
                // context, where setting value is allowed.
                _categories.value = list
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("manual_bill", "fetchCategories", e)
                _error.value = "Categories load failed: ${e.message}"
            }
        }
    }

    fun fetchMenuItems() {
        viewModelScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    val docs = AppwriteManager.listScopedDocuments("menu_items")
                    docs.documents.map { doc ->
                        val data = doc.data
                        MenuItem(
                            id = doc.id,
                            categoryId = data["category_id"]?.toString()
                                ?: data["catogry_id"]?.toString()
                                ?: "",
                            name = data["name"]?.toString() ?: "N/A",
                            description = data["description"]?.toString() ?: "",
                            price = (data["price"] as? Number)?.toDouble()
                                ?: data["price"]?.toString()?.toDoubleOrNull()
                                ?: 0.0,
                            inStock = (data["in_stock"] as? Boolean) ?: (data["is_available"] as? Boolean) ?: true,
                            isVeg = (data["is_veg"] as? Boolean) ?: false,
                            imageUrl = data["image_url"]?.toString() ?: ""
                        )
                    }
                        .filter { it.inStock && it.price > 0 }
                        .sortedBy { it.name.lowercase() }
                }
                _menuItems.value = list
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("manual_bill", "fetchMenuItems", e)
                _error.value = "Menu load failed: ${e.message}"
            }
        }
    }

    // Creates the payment request for a manual takeaway bill
    suspend fun createPaymentRequest(customerName: String, items: List<Pair<MenuItem, Int>>, discount: Double): PaymentRequestResult {
        // Unlike the fetch methods, this has no catch, so network, HTTP and JSON failures reach
        // the caller as exceptions.
        return withContext(Dispatchers.IO) {
            val url = URL("https://payments-host.example/api/payments/manual-takeaway/initiate")
            val conn = url.openConnection() as HttpURLConnection

            conn.requestMethod = "POST"
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.doOutput = true

            conn.setRequestProperty("Content-Type", "application/json")

            val itemsArray = JSONArray()
            var total = 0.0
            // Each line amount is price × qty; for 40×2 and 25×1 the total is 105, and a discount
            // of 10 gives 95.
            for ((item, qty) in items) {
                val amount = item.price * qty
                total += amount
                val itemObj = JSONObject()
                itemObj.put("id", item.id)
                // The same id is sent under both keys.
                itemObj.put("item_id", item.id)
                itemObj.put("name", item.name)
                itemObj.put("price", item.price)
                itemObj.put("quantity", qty)
                itemObj.put("amount", amount)
                itemsArray.put(itemObj)
            }
            // A discount larger than the subtotal gives 0 rather than a negative amount; e.g. 105
            // − 200 becomes 0.
            total = (total - discount).coerceAtLeast(0.0)

            val payload = JSONObject()
            payload.put("client_id", AppwriteManager.CLIENT_ID)
            payload.put("customer_name", customerName)
            // The discounted total is sent here and is also returned in the result below, instead
            // of any amount the server reports.
            payload.put("amount", total)
            payload.put("source", "manual_takeaway_app")
            payload.put("items", itemsArray)

            // Writing and closing the body comes before responseCode is read, because reading
            // responseCode sends the request.
            conn.outputStream.use { os ->
                os.write(payload.toString().toByteArray(Charsets.UTF_8))
            }

            val response = if (conn.responseCode in 200..299) {
                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                // For a non-2xx reply, the error body, or "HTTP <code>" when there is none,
                // becomes the exception message.
                conn.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                    ?: ("HTTP ${conn.responseCode}")
            }
            if (conn.responseCode !in 200..299) {
                throw Exception(response)
            }

            val json = JSONObject(response)
            // A 2xx reply still fails if ok is false or missing; a body that is not JSON throws in
            // the constructor above.
            if (!json.optBoolean("ok")) throw Exception(json.optString("message", "Payment request failed"))

            val requestId = json.optString("requestId").ifBlank { throw Exception("Missing requestId") }
            // Missing URLs come back as empty strings, and gateway falls back to "MOCK".
            val qrUrl = json.optString("qr_url")
            val upiIntentUrl = json.optString("upi_intent_url")
            val gateway = json.optString("gateway", "MOCK")

            PaymentRequestResult(
                requestId = requestId,
                amount = total,
                qrUrl = qrUrl,
                upiIntentUrl = upiIntentUrl,
                gateway = gateway
            )
        }
    }

    // Mock payment simulation
    suspend fun markMockPaymentSuccess(requestId: String): String {
        // Marks the request from createPaymentRequest as paid, using the same status and ok checks
        // as that method.
        return withContext(Dispatchers.IO) {
            val url = URL("https://payments-host.example/api/payments/mock/success")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")

            val payload = JSONObject()
            payload.put("request_id", requestId)
            payload.put("secret", "YOUR_MOCK_PAYMENT_SECRET")

            conn.outputStream.use { os ->
                os.write(payload.toString().toByteArray(Charsets.UTF_8))
            }

            val response = if (conn.responseCode in 200..299) {
                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                conn.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                    ?: ("HTTP ${conn.responseCode}")
            }
            if (conn.responseCode !in 200..299) {
                throw Exception(response)
            }

            val json = JSONObject(response)
            if (!json.optBoolean("ok")) throw Exception(json.optString("message", "Mock payment failed"))

            // Returns billId; if billId is blank, returns status, or "ORDER_CREATED" when the
            // status key is absent.
            json.optString("billId").ifBlank { json.optString("status", "ORDER_CREATED") }
        }
    }

    fun clearError() {
        _error.value = null
    }
}
