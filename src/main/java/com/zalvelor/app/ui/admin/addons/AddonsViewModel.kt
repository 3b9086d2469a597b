/*
 * Backs the admin screen for add-ons. It loads four backend collections into LiveData lists:
 * add-on groups, add-on options, item-to-group mappings and menu items. It also creates, updates
 * and deletes entries in the first three. Every write runs on the IO dispatcher and, if it
 * succeeds, calls fetchData, so all four lists are reloaded from the server rather than patched
 * locally. isLoading is raised on the main thread when each call starts and lowered in its finally
 * block, and error receives the exception message after the failure is reported to AppCrashLogger.
 */
package com.zalvelor.app.ui.admin.addons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.AddonGroup
import com.zalvelor.app.data.models.AddonMapping
import com.zalvelor.app.data.models.AddonOption
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.data.repository.AppwriteManager

import io.appwrite.ID
import io.appwrite.Query

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddonsViewModel : ViewModel() {
    /**
     * Each list is replaced as a whole on every reload, never edited in place; only the read-only
     * view is exposed to observers.
     */
    private val _groups = MutableLiveData<List<AddonGroup>>()
    val groups: LiveData<List<AddonGroup>> = _groups

    private val _options = MutableLiveData<List<AddonOption>>()
    val options: LiveData<List<AddonOption>> = _options

    private val _mappings = MutableLiveData<List<AddonMapping>>()
    val mappings: LiveData<List<AddonMapping>> = _mappings

    private val _menuItems = MutableLiveData<List<MenuItem>>()
    val menuItems: LiveData<List<MenuItem>> = _menuItems

    /**
     * True while a load or write is in flight; it is set with value at the start of a call and
     * usually cleared with postValue in finally.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Holds the last failure message; it can be null even after a failure, because
     * Exception.message may be null, which looks the same as the cleared state.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Reads the four collections one after another inside a single IO block and posts each list as
     * soon as it is mapped, so observers can see new groups before the options arrive. If any read
     * throws, the later collections are not read and keep their earlier values, while lists
     * already posted in this run stay updated.
     */
    fun fetchData() {
        viewModelScope.launch {
            // Runs on the main thread before the switch to IO, so setting value directly is
            // allowed here.
            _isLoading.value = true
            try {
                // sort_order sets the main order and $createdAt breaks ties by creation time; the
                // backslash keeps $createdAt a literal field name rather than a Kotlin string
                // template.
                withContext(Dispatchers.IO) {
                    // Fetch addon groups
                    val groupsRes = AppwriteManager.listAllDocuments(
                        "addon_groups",
                        listOf(Query.orderAsc("sort_order"), Query.orderAsc("\$createdAt"))
                    )
                    // postValue is needed here because this block runs on an IO thread.
                    _groups.postValue(groupsRes.documents.map { doc ->
                        val data = doc.data
                        // Missing or mistyped fields fall back to defaults: a document with no
                        // selection_type, min_select or max_select becomes a SINGLE group with
                        // minSelect 0 and maxSelect 1, active and not required. Values are cast
                        // through Number, so a stored 2.0 still converts to 2.
                        AddonGroup(
                            id = doc.id,
                            name = data["name"]?.toString() ?: "N/A",
                            selectionType = data["selection_type"]?.toString() ?: "SINGLE",
                            minSelect = (data["min_select"] as? Number)?.toInt() ?: 0,
                            maxSelect = (data["max_select"] as? Number)?.toInt() ?: 1,
                            isRequired = data["is_required"] as? Boolean ?: false,
                            isActive = data["is_active"] as? Boolean ?: true,
                            sortOrder = (data["sort_order"] as? Number)?.toInt() ?: 0,
                            templateKey = data["template_key"]?.toString() ?: ""
                        )
                    })

                    // Fetch addon options
                    val optionsRes = AppwriteManager.listAllDocuments(
                        "addon_options",
                        listOf(Query.orderAsc("sort_order"), Query.orderAsc("\$createdAt"))
                    )
                    _options.postValue(optionsRes.documents.map { doc ->
                        val data = doc.data
                        // groupId defaults to an empty string when group_id is missing, and price
                        // falls back to 0.0.
                        AddonOption(
                            id = doc.id,
                            groupId = data["group_id"]?.toString() ?: "",
                            name = data["name"]?.toString() ?: "N/A",
                            price = (data["price"] as? Number)?.toDouble() ?: 0.0,
                            isDefault = data["is_default"] as? Boolean ?: false,
                            isActive = data["is_active"] as? Boolean ?: true,
                            sortOrder = (data["sort_order"] as? Number)?.toInt() ?: 0,
                            displayTag = data["display_tag"]?.toString() ?: ""
                        )
                    })

                    // Fetch mappings
                    val mappingsRes = AppwriteManager.listAllDocuments(
                        "item_addon_map",
                        listOf(Query.orderAsc("sort_order"), Query.orderAsc("\$createdAt"))
                    )
                    _mappings.postValue(mappingsRes.documents.map { doc ->
                        val data = doc.data
                        // priceOverride has no default: it stays null when price_override is
                        // absent or not numeric, which keeps "no override" apart from an override
                        // of 0.0.
                        AddonMapping(
                            id = doc.id,
                            itemId = data["item_id"]?.toString() ?: "",
                            groupId = data["group_id"]?.toString() ?: "",
                            isActive = data["is_active"] as? Boolean ?: true,
                            isCustom = data["is_custom"] as? Boolean ?: false,
                            priceOverride = (data["price_override"] as? Number)?.toDouble(),
                            sortOrder = (data["sort_order"] as? Number)?.toInt() ?: 0
                        )
                    })

                    // Fetch menu items
                    val menuRes = AppwriteManager.listAllDocuments(
                        "menu_items",
                        listOf(Query.orderAsc("name"))
                    )
                    // Menu items are sorted by name only and keep just their id, name and price.
                    _menuItems.postValue(menuRes.documents.map { doc ->
                        val data = doc.data
                        MenuItem(
                            id = doc.id,
                            name = data["name"]?.toString() ?: "N/A",
                            price = (data["price"] as? Number)?.toDouble() ?: 0.0
                        )
                    })
                }
            } catch (e: Exception) {
                // Any exception from the four reads lands here; it is reported first and its
                // message is then posted for the UI.
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                // Runs after success and failure alike, so the loading flag is cleared whenever
                // this coroutine ends.
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Creates a new group when its id is empty and otherwise updates the document with that id,
     * sending the same fields in both cases.
     */
    fun saveGroup(group: AddonGroup) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The keys match the ones fetchData reads, so a saved group loads back with the
                // same values.
                val data = mapOf(
                    "name" to group.name,
                    "selection_type" to group.selectionType,
                    "min_select" to group.minSelect,
                    "max_select" to group.maxSelect,
                    "is_required" to group.isRequired,
                    "is_active" to group.isActive,
                    "sort_order" to group.sortOrder,
                    "template_key" to group.templateKey
                )
                withContext(Dispatchers.IO) {
                    if (group.id.isEmpty()) {
                        // ID.unique() has the backend generate the document id, so the empty id is
                        // never used as a key.
                        AppwriteManager.createScopedDocument("addon_groups", ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument("addon_groups", group.id, data)
                    }
                }
                // Reached only if the write succeeded; it launches a separate coroutine that
                // reloads all four lists, and this coroutine does not wait for it.
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Sends a single delete for the group document; this method sends no delete for options or
     * mappings that reference the group.
     */
    fun deleteGroup(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("addon_groups", id)
                }
                // A failed delete jumps to catch instead, leaving the current lists as they were.
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Follows the same create-or-update rule as saveGroup, keyed on an empty option id and writing
     * to addon_options.
     */
    fun saveOption(option: AddonOption) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // group_id is sent as given, so an option saved with an empty groupId is stored
                // with an empty group_id.
                val data = mapOf(
                    "group_id" to option.groupId,
                    "name" to option.name,
                    "price" to option.price,
                    "is_default" to option.isDefault,
                    "is_active" to option.isActive,
                    "sort_order" to option.sortOrder,
                    "display_tag" to option.displayTag
                )
                withContext(Dispatchers.IO) {
                    if (option.id.isEmpty()) {
                        AppwriteManager.createScopedDocument("addon_options", ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument("addon_options", option.id, data)
                    }
                }
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Deletes one option by id and reloads all lists only if the delete succeeds.
     */
    fun deleteOption(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("addon_options", id)
                }
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                // Setting value directly works here because the coroutine is back on the main
                // thread once withContext returns.
                _isLoading.value = false
            }
        }
    }

    /**
     * Follows the same create-or-update rule as the other save methods, writing to item_addon_map.
     */
    fun saveMapping(mapping: AddonMapping) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The map is typed with non-null Any values, so the nullable priceOverride cannot
                // go in directly and is added below only when it is present.
                val data = mutableMapOf<String, Any>(
                    "item_id" to mapping.itemId,
                    "group_id" to mapping.groupId,
                    "is_active" to mapping.isActive,
                    "is_custom" to mapping.isCustom,
                    "sort_order" to mapping.sortOrder
                )
                // When priceOverride is null, the price_override key is left out of the request
                // entirely.
                mapping.priceOverride?.let { data["price_override"] = it }

                withContext(Dispatchers.IO) {
                    if (mapping.id.isEmpty()) {
                        AppwriteManager.createScopedDocument("item_addon_map", ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument("item_addon_map", mapping.id, data)
                    }
                }
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Deletes one mapping by id and reloads all lists only if the delete succeeds.
     */
    fun deleteMapping(id: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("item_addon_map", id)
                }
                fetchData()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError(
                    source = "staff_app_viewmodel",
                    page = "AddonsViewModel",
                    throwable = e
                )
                _error.postValue(e.message)
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; observers then see null, the same as
     * when no error occurred.
     */
    fun clearError() {
        _error.value = null
    }
}
