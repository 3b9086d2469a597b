/*
 * Backs the admin offer screen by listing, creating, updating and deleting documents in the
 * Appwrite "offers" collection, and by loading id-to-name maps for categories and menu items. Each
 * method launches in viewModelScope, runs the Appwrite call inside withContext(Dispatchers.IO) and
 * assigns LiveData values after returning to the main dispatcher. Loosely typed document fields
 * become Offer objects with fallback keys and defaults. Saving and deleting call fetchOffers after
 * a successful write, so the list is read back from the server. Failures go to AppCrashLogger and
 * into error, which holds its value until clearError is called.
 */
package com.zalvelor.app.ui.admin.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.Offer
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.ID
import io.appwrite.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class OffersViewModel : ViewModel() {

    private val _offers = MutableLiveData<List<Offer>>()
    val offers: LiveData<List<Offer>> = _offers

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    /**
     * Both lookup maps start empty, so observers receive an empty map rather than null before
     * fetchTargetLookups has finished.
     */
    private val _categoryNameById = MutableLiveData<Map<String, String>>(emptyMap())
    val categoryNameById: LiveData<Map<String, String>> = _categoryNameById

    private val _itemNameById = MutableLiveData<Map<String, String>>(emptyMap())
    val itemNameById: LiveData<Map<String, String>> = _itemNameById

    /**
     * Loads both collections in one IO block and publishes the two maps only after both calls
     * succeed, so one failing call leaves both maps unchanged; isLoading is not touched here.
     */
    fun fetchTargetLookups() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val catRes = AppwriteManager.listScopedDocuments("categories")
                    // The name falls back from "name" to "category_name" to the document id, so a
                    // document holding only category_name "Drinks" maps its id to "Drinks"; if ids
                    // repeat, associate keeps the last one.
                    val categories = catRes.documents.associate { doc ->
                        val name = doc.data["name"]?.toString()
                            ?: doc.data["category_name"]?.toString()
                            ?: doc.id
                        doc.id to name
                    }

                    val itemRes = AppwriteManager.listScopedDocuments("menu_items")
                    val items = itemRes.documents.associate { doc ->
                        val name = doc.data["name"]?.toString() ?: doc.id
                        doc.id to name
                    }
                    categories to items
                }
                _categoryNameById.value = result.first
                _itemNameById.value = result.second
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "OffersViewModel", e)
                _error.value = "Target lookup fetch failed: ${e.message}"
            }
        }
    }

    fun fetchOffers() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The server sorts ascending by display_order and breaks ties newest first; the
                // dollar sign is escaped so Kotlin does not read $createdAt as a string template.
                val queries = listOf(
                    Query.orderAsc("display_order"),
                    Query.orderDesc("\$createdAt")
                )
                val response = withContext(Dispatchers.IO) {
                    AppwriteManager.listScopedDocuments("offers", queries)
                }
                // Missing or wrongly typed fields become defaults instead of errors. isActive
                // becomes true when it is absent or not a Boolean. priority reads display_order
                // first and then priority, so a document with only priority 3 gets 3. The minimum
                // cart amount and the coupon code each try a second key before falling back to 0.0
                // or an empty string.
                _offers.value = response.documents.map { doc ->
                    val data = doc.data
                    Offer(
                        id = doc.id, 
                        name = data["name"]?.toString() ?: "N/A",
                        offerType = data["offer_type"]?.toString() ?: "N/A",
                        isActive = data["is_active"] as? Boolean ?: true,
                        priority = (data["display_order"] as? Number ?: data["priority"] as? Number)?.toInt() ?: 0,
                        stackable = data["stackable"] as? Boolean ?: false,
                        targetScope = data["target_scope"]?.toString() ?: "GLOBAL",
                        targetIds = parseStringList(data["target_ids"]),
                        minCartAmount = (data["minimum_cart_value"] as? Number)?.toDouble()
                            ?: (data["min_cart_amount"] as? Number)?.toDouble()
                            ?: 0.0,
                        buyQuantity = (data["buy_quantity"] as? Number)?.toInt() ?: 0,
                        getQuantity = (data["get_quantity"] as? Number)?.toInt() ?: 0,
                        discountType = data["discount_type"]?.toString() ?: "PERCENTAGE",
                        discountValue = (data["discount_value"] as? Number)?.toDouble() ?: 0.0,
                        comboPrice = (data["combo_price"] as? Number)?.toDouble() ?: 0.0,
                        bannerText = data["banner_text"]?.toString() ?: "",
                        couponCode = data["coupon_code"]?.toString()
                            ?: data["coupen_code"]?.toString()
                            ?: "",
                        daysOfWeek = when (val daysRaw = data["days_of_week"]) {
                            is List<*> -> daysRaw.map { it.toString() }
                            is String -> daysRaw
                                .split(",")
                                .map { it.trim() }
                                .filter { it.isNotEmpty() }
                            else -> emptyList()
                        },
                        timeStart = data["time_start"]?.toString() ?: "",
                        timeEnd = data["time_end"]?.toString() ?: ""
                    )
                }
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "OffersViewModel", e)
                // e.message can be null, which clears the error just as clearError does.
                _error.value = e.message
            } finally {
                // Runs on success and on failure, so the loading flag never stays true after a
                // thrown exception.
                _isLoading.value = false
            }
        }
    }

    /**
     * An offer with an empty id is created under a fresh ID.unique(); any other id is updated with
     * the full payload, so every listed field is overwritten.
     */
    fun saveOffer(offer: Offer) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // target_ids is stored as a JSON array string, which parseStringList reads back
                // through its bracketed branch. Priority is written under display_order, the key
                // fetchOffers sorts by. days_of_week is a comma-separated string, as it is read.
                val payload = mapOf(
                    "name" to offer.name,
                    "offer_type" to offer.offerType,
                    "is_active" to offer.isActive,
                    "display_order" to offer.priority,
                    "stackable" to offer.stackable,
                    "target_scope" to offer.targetScope,
                    "target_ids" to JSONArray(offer.targetIds).toString(),
                    "minimum_cart_value" to offer.minCartAmount,
                    "buy_quantity" to offer.buyQuantity,
                    "get_quantity" to offer.getQuantity,
                    "discount_type" to offer.discountType,
                    "discount_value" to offer.discountValue,
                    "combo_price" to offer.comboPrice,
                    "banner_text" to offer.bannerText,
                    "coupon_code" to offer.couponCode,
                    "days_of_week" to offer.daysOfWeek.joinToString(","),
                    "time_start" to offer.timeStart,
                    "time_end" to offer.timeEnd
                )
                withContext(Dispatchers.IO) {
                    if (offer.id.isEmpty()) {
                        AppwriteManager.createScopedDocument("offers", ID.unique(), payload)
                    } else {
                        AppwriteManager.updateScopedDocument("offers", offer.id, payload)
                    }
                }
                // fetchOffers launches its own coroutine and returns at once; the refreshed list
                // arrives later through offers, not through this call.
                fetchOffers()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "OffersViewModel", e)
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Unlike fetch and save, deletion leaves isLoading unchanged; the list refreshes only if the
     * delete call does not throw.
     */
    fun deleteOffer(id: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("offers", id)
                }
                fetchOffers()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "OffersViewModel", e)
                _error.value = e.message
            }
        }
    }

    /**
     * Setting null lets observers treat the error as handled, so it is not shown again after a
     * configuration change.
     */
    fun clearError() {
        _error.value = null
    }

    // Accepts a list, a JSON array string or a comma-separated string; blank entries are dropped.
    private fun parseStringList(raw: Any?): List<String> {
        // For example, "[\"a\",\"\",\"b\"]" gives ["a","b"], "a, b,," gives ["a","b"], and a
        // number or a map gives an empty list.
        return when (raw) {
            is List<*> -> raw.mapNotNull { it?.toString() }.filter { it.isNotBlank() }
            is String -> {
                val trimmed = raw.trim()
                if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                    // A string that starts with a bracket but is not a valid JSON array makes
                    // JSONArray throw, and that exception ends the whole fetchOffers call in its
                    // catch block.
                    val arr = JSONArray(trimmed)
                    val result = mutableListOf<String>()
                    for (i in 0 until arr.length()) {
                        // optString turns each element into its text form, so a numeric id such as
                        // 12 is read as "12".
                        result.add(arr.optString(i))
                    }
                    result.filter { it.isNotBlank() }
                } else {
                    trimmed.split(",")
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                }
            }
            else -> emptyList()
        }
    }
}
