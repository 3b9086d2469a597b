/*
 * Loads raw materials, recipe mappings and menu items from Appwrite into LiveData for an inventory
 * admin screen, and writes create, update and delete edits back. Construction starts one fetch and
 * a realtime subscription on the raw_materials and recipe_mappings channels. Every realtime event,
 * and every edit that succeeds, asks fetchData for a forced reload. fetchData runs the three list
 * calls in parallel, maps the documents to models with defaults for missing fields, and posts a
 * low-stock alert for active materials that have newly reached their threshold. The isFetching and
 * refetchPending flags and the alerted id set are shared state across these calls, and the
 * subscription is closed in onCleared.
 */
package com.zalvelor.app.ui.admin.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.data.models.RawMaterial
import com.zalvelor.app.data.models.RecipeMapping
import com.zalvelor.app.data.repository.AppwriteManager

import io.appwrite.ID
import io.appwrite.Query
import io.appwrite.models.RealtimeSubscription

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryViewModel : ViewModel() {
    private val _rawMaterials = MutableLiveData<List<RawMaterial>>()
    val rawMaterials: LiveData<List<RawMaterial>> = _rawMaterials

    private val _recipes = MutableLiveData<List<RecipeMapping>>()
    val recipes: LiveData<List<RecipeMapping>> = _recipes

    private val _menuItems = MutableLiveData<List<MenuItem>>()
    val menuItems: LiveData<List<MenuItem>> = _menuItems

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Holds the message of the last caught exception, which may itself be null, until clearError
     * resets it.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    // Low-stock alert message
    private val _lowStockAlert = MutableLiveData<String?>()
    /**
     * Posted as "Low stock: " followed by comma-separated names, and stays set until
     * clearLowStockAlert clears it.
     */
    val lowStockAlert: LiveData<String?> = _lowStockAlert

    private var realtimeSubscription: RealtimeSubscription? = null
    /**
     * isFetching guards fetchData so only one reload runs at a time, and refetchPending records
     * that a forced reload arrived while one was running.
     */
    private var isFetching = false
    private var refetchPending = false
    /**
     * Ids of materials already named in an alert, so each material is reported once for each spell
     * of low stock rather than on every reload.
     */
    private val alertedMaterials = mutableSetOf<String>() // track which items have been alerted

    init {
        fetchData()
        subscribeToInventory()
    }

    private fun subscribeToInventory() {
        val channels = listOf(
            "databases.cafe_luxe.collections.raw_materials.documents",
            "databases.cafe_luxe.collections.recipe_mappings.documents"
        )
        // The event payload is ignored, and any change on either channel reloads all three
        // collections. Menu items are not subscribed, so their changes appear only on the next
        // reload.
        realtimeSubscription = AppwriteManager.realtime.subscribe(*channels.toTypedArray()) {
            fetchData(forceRefresh = true)
        }
    }

    fun fetchData(forceRefresh: Boolean = false) {
        // Only one fetch runs at a time. A forced call made while a fetch is running (an edit or a
        // realtime event) is kept as one follow-up fetch, run when that fetch ends.
        if (isFetching) {
            // The flag is a single boolean, so several forced calls during one fetch collapse into
            // one follow-up, and non-forced calls made during a fetch are dropped.
            if (forceRefresh) refetchPending = true
            return
        }
        // A non-forced call returns once raw materials have been loaded, so repeated plain calls
        // reuse the cached lists.
        if (!forceRefresh && _rawMaterials.value != null) return

        viewModelScope.launch {
            // Set directly because the launched coroutine starts on the main dispatcher. Later
            // updates come from the IO block and use postValue.
            _isLoading.value = true
            isFetching = true
            try {
                withContext(Dispatchers.IO) {
                    // coroutineScope ties the three async calls together, so if one request
                    // throws, the others are cancelled and the exception reaches the catch block
                    // below.
                    coroutineScope {
                        val rmReq = async {
                            AppwriteManager.listScopedDocuments(
                                "raw_materials",
                                listOf(Query.orderAsc("name"))
                            )
                        }
                        val rrReq = async {
                            AppwriteManager.listScopedDocuments(
                                "recipe_mappings"
                            )
                        }
                        val miReq = async {
                            AppwriteManager.listScopedDocuments(
                                "menu_items",
                                listOf(Query.orderAsc("name"))
                            )
                        }

                        // All three results are awaited before any mapping, so a failure in any
                        // request leaves every list at its previous value.
                        val rmDocs = rmReq.await()
                        val rrDocs = rrReq.await()
                        val miDocs = miReq.await()

                        val materials = rmDocs.documents.map { doc ->
                            val data = doc.data
                            // Missing fields get defaults: name "N/A", unit "kg", stock 0.0,
                            // threshold 1.0, active true. Any Number is accepted, so a stored 5
                            // becomes 5.0, and a value of another type falls back to the default.
                            RawMaterial(
                                id = doc.id,
                                name = data["name"]?.toString() ?: "N/A",
                                unit = data["unit"]?.toString() ?: "kg",
                                currentStock = (data["current_stock"] as? Number)?.toDouble() ?: 0.0,
                                lowStockThreshold = (data["low_stock_threshold"] as? Number)?.toDouble() ?: 1.0,
                                isActive = data["is_active"] as? Boolean ?: true
                            )
                        }
                        _rawMaterials.postValue(materials)

                        // ── Low-Stock Alert: Check for newly low items ──
                        val nowLow = materials.filter { it.currentStock <= it.lowStockThreshold && it.isActive }
                        // The comparison is inclusive and ignores inactive items: stock 2.0 with
                        // threshold 2.0 counts as low. A material with neither stock nor threshold
                        // stored counts as low too, since 0.0 <= 1.0.
                        val newlyLow = nowLow.filter { it.id !in alertedMaterials }
                        // Example: a first load finds A and B low, alerts "Low stock: A, B" and
                        // the set becomes {A, B}. A next load finds A still low and C newly low,
                        // so it alerts only "Low stock: C". Trimming the set to the low ids then
                        // leaves {A, C}, so B alerts again if it drops later.
                        if (newlyLow.isNotEmpty()) {
                            val names = newlyLow.joinToString(", ") { it.name }
                            _lowStockAlert.postValue("Low stock: $names")
                            alertedMaterials.addAll(newlyLow.map { it.id })
                        }
                        // Clean up materials that are no longer low (replenished)
                        alertedMaterials.retainAll(nowLow.map { it.id }.toSet())

                        val recipes = rrDocs.documents.map { doc ->
                            val data = doc.data
                            // A missing menu_item_id or raw_material_id becomes an empty string,
                            // and a missing quantity becomes 0.0.
                            RecipeMapping(
                                id = doc.id,
                                menuItemId = data["menu_item_id"]?.toString() ?: "",
                                rawMaterialId = data["raw_material_id"]?.toString() ?: "",
                                quantityPerUnit = (data["quantity_per_unit"] as? Number)?.toDouble() ?: 0.0,
                                isActive = data["is_active"] as? Boolean ?: true
                            )
                        }
                        _recipes.postValue(recipes)

                        val items = miDocs.documents.map { doc ->
                            val data = doc.data
                            // A missing price defaults to 0.0 and a missing in_stock flag to true.
                            MenuItem(
                                id = doc.id,
                                categoryId = data["category_id"]?.toString() ?: "",
                                name = data["name"]?.toString() ?: "N/A",
                                price = (data["price"] as? Number)?.toDouble() ?: 0.0,
                                imageUrl = data["image_url"]?.toString() ?: "",
                                inStock = data["in_stock"] as? Boolean ?: true
                            )
                        }
                        _menuItems.postValue(items)
                    }
                }
            } catch (e: Exception) {
                // Any failure in a request or in mapping ends this fetch, and only its message is
                // shown. Lists already posted in this run keep their new values.
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "InventoryViewModel", e)
                _error.postValue(e.message)
            } finally {
                // Runs on success and on failure, so a pending reload still happens after an
                // error. isFetching must be cleared before the recursive call, or that call would
                // only set refetchPending again and return.
                _isLoading.postValue(false)
                isFetching = false
                if (refetchPending) {
                    refetchPending = false
                    fetchData(forceRefresh = true)
                }
            }
        }
    }

    /**
     * An empty id means a new document created under ID.unique(). Otherwise the five fields
     * overwrite the existing document with that id.
     */
    fun saveRawMaterial(rm: RawMaterial) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    val data = mapOf(
                        "name" to rm.name,
                        "unit" to rm.unit,
                        "current_stock" to rm.currentStock,
                        "low_stock_threshold" to rm.lowStockThreshold,
                        "is_active" to rm.isActive
                    )
                    if (rm.id.isEmpty()) {
                        AppwriteManager.createScopedDocument(
                            "raw_materials",
                            ID.unique(),
                            data
                        )
                    } else {
                        AppwriteManager.updateScopedDocument(
                            "raw_materials",
                            rm.id,
                            data
                        )
                    }
                }
                // isLoading stays true until the reload's finally clears it. If a fetch is already
                // running, this call becomes that fetch's pending follow-up.
                fetchData(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "InventoryViewModel", e)
                _error.postValue(e.message)
                // No reload follows a failed write, so the loading flag has to be cleared here.
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Removes only the raw_materials document, and leaves recipe mappings whose raw_material_id
     * points at it untouched.
     */
    fun deleteRawMaterial(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument(
                        "raw_materials",
                        id
                    )
                }
                fetchData(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "InventoryViewModel", e)
                _error.postValue(e.message)
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Follows the same rule as saveRawMaterial: an empty id creates a new mapping, and any other
     * id updates the existing one.
     */
    fun saveRecipe(recipe: RecipeMapping) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    val data = mapOf(
                        "menu_item_id" to recipe.menuItemId,
                        "raw_material_id" to recipe.rawMaterialId,
                        "quantity_per_unit" to recipe.quantityPerUnit,
                        "is_active" to recipe.isActive
                    )
                    if (recipe.id.isEmpty()) {
                        AppwriteManager.createScopedDocument(
                            "recipe_mappings",
                            ID.unique(),
                            data
                        )
                    } else {
                        AppwriteManager.updateScopedDocument(
                            "recipe_mappings",
                            recipe.id,
                            data
                        )
                    }
                }
                fetchData(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "InventoryViewModel", e)
                _error.postValue(e.message)
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Deletes one mapping by id, then reloads through fetchData like the other edits, and clears
     * the loading flag itself only on failure.
     */
    fun deleteRecipe(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument(
                        "recipe_mappings",
                        id
                    )
                }
                fetchData(forceRefresh = true)
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "InventoryViewModel", e)
                _error.postValue(e.message)
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Uses setValue, so like clearLowStockAlert it must be called from the main thread.
     */
    fun clearError() {
        _error.value = null
    }

    fun clearLowStockAlert() {
        _lowStockAlert.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Closing the subscription stops realtime events from calling fetchData after the
        // ViewModel is cleared.
        realtimeSubscription?.close()
    }
}
