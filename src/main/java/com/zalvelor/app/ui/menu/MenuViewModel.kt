/*
 * Loads and edits restaurant menu items and categories through AppwriteManager, exposing the
 * results to the UI as LiveData. Each public method launches a coroutine in viewModelScope,
 * switches to Dispatchers.IO for the backend call, then sets LiveData values back on the
 * coroutine's original dispatcher. Every create, update or delete ends by calling the matching
 * fetch method, so the lists are reloaded from the backend rather than patched locally. Failures
 * are reported to AppCrashLogger; all methods but fetchCategories also put a message in error,
 * which stays set until clearError is called.
 */
package com.zalvelor.app.ui.menu

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.Category
import com.zalvelor.app.data.models.MenuItem
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.ID
import io.appwrite.Query
import io.appwrite.models.InputFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuViewModel : ViewModel() {

    private val _menuItems = MutableLiveData<List<MenuItem>>()
    val menuItems: LiveData<List<MenuItem>> = _menuItems

    private val _categories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> = _categories

    /**
     * Only fetchMenuItems and saveMenuItem toggle this flag; the category methods and
     * deleteMenuItem leave it untouched.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Nullable so that clearError can reset it to null once the UI has shown the message.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun fetchCategories() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    AppwriteManager.listAllDocuments(
                        "categories",
                        listOf(Query.orderAsc("display_order"))
                    )
                }
                // Missing fields fall back to defaults: display_order becomes 0, and active checks
                // is_active first, then active, then defaults to true.
                _categories.value = response.documents.map { doc ->
                    Category(
                        id = doc.id,
                        name = doc.data["name"].toString(),
                        displayOrder = (doc.data["display_order"] as? Number)?.toInt() ?: 0,
                        active = (doc.data["is_active"] as? Boolean)
                            ?: (doc.data["active"] as? Boolean)
                            ?: true
                    )
                }
            } catch (e: Exception) {
                // Only reported, not written to error, so a failed load leaves categories holding
                // its previous value or none.
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
            }
        }
    }

    fun fetchMenuItems() {
        viewModelScope.launch {
            // Set on the launching dispatcher before the IO switch, so observers see loading begin
            // before the request starts.
            _isLoading.value = true
            try {
                val response = withContext(Dispatchers.IO) {
                    AppwriteManager.listAllDocuments("menu_items")
                }
                // Each field has a fallback so incomplete documents still map. For example, a
                // document with only catogry_id set to "c1" and in_stock false gets categoryId
                // "c1" and inStock false, while one with neither key gets "" and true.
                val items = response.documents.map { doc ->
                    MenuItem(
                        id = doc.id,
                        categoryId = doc.data["category_id"]?.toString() ?: doc.data["catogry_id"]?.toString() ?: "",
                        name = doc.data["name"]?.toString() ?: "N/A",
                        description = doc.data["description"]?.toString() ?: "",
                        price = (doc.data["price"] as? Number)?.toDouble() ?: 0.0,
                        inStock = (doc.data["is_available"] as? Boolean)
                            ?: (doc.data["in_stock"] as? Boolean)
                            ?: true,
                        isVeg = doc.data["is_veg"] as? Boolean ?: false,
                        imageUrl = doc.data["image_url"]?.toString() ?: ""
                    )
                }
                Log.d("MenuItemsDebug", "loaded=${items.size}")
                // Replaces the whole list, so observers always receive a complete snapshot rather
                // than individual changes.
                _menuItems.value = items
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
                _error.value = "Fetch failed: ${e.message}"
            } finally {
                // Runs on both success and failure, so the flag never stays stuck at true after an
                // exception.
                _isLoading.value = false
            }
        }
    }

    fun deleteMenuItem(id: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("menu_items", id)
                }
                // Starts a separate coroutine, so any error from the reload is handled inside
                // fetchMenuItems, not by this catch.
                fetchMenuItems()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
                _error.value = e.message
            }
        }
    }

    fun saveMenuItem(item: MenuItem, imageFile: File? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Keeps the item's existing URL unless a new image file is given, so edits without
                // a new picture leave the image unchanged.
                var finalImageUrl = item.imageUrl
                if (imageFile != null) {
                    val upload = withContext(Dispatchers.IO) {
                        AppwriteManager.storage.createFile(
                            bucketId = "cafe_luxe",
                            fileId = ID.unique(),
                            file = InputFile.fromPath(imageFile.path)
                        )
                    }
                    // The stored URL is built from the id the storage service returned for the
                    // upload, not from the local file path.
                    finalImageUrl = AppwriteManager.getImageViewUrl(upload.id)
                }

                // The payload writes is_available but not in_stock or is_veg. price is sent as an
                // Int, so the fraction is dropped toward zero: 12.99 becomes 12.
                val data = mapOf(
                    "category_id" to item.categoryId,
                    "name" to item.name,
                    "description" to item.description,
                    "price" to item.price.toInt(),
                    "is_available" to item.inStock,
                    "image_url" to finalImageUrl
                )

                Log.d("StockDebug", "item=${item.name} inStock=${item.inStock} payload=$data")

                withContext(Dispatchers.IO) {
                    // An empty id marks a new item, which is created under a fresh ID.unique();
                    // any other id updates that existing document.
                    if (item.id.isEmpty()) {
                        AppwriteManager.createScopedDocument("menu_items", ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument("menu_items", item.id, data)
                    }
                }
                fetchMenuItems()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
                _error.value = "Save failed: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Unlike saveMenuItem, this does not change isLoading while the request runs.
     */
    fun saveCategory(category: Category) {
        viewModelScope.launch {
            try {
                val data = mapOf(
                    "name" to category.name,
                    "display_order" to category.displayOrder,
                    "is_active" to category.active
                )
                withContext(Dispatchers.IO) {
                    if (category.id.isEmpty()) {
                        AppwriteManager.createScopedDocument("categories", ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument("categories", category.id, data)
                    }
                }
                // Reloads the categories list, but fetchCategories reports load failures only to
                // AppCrashLogger and leaves error unchanged.
                fetchCategories()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
                _error.value = "Save failed: ${e.message}"
            }
        }
    }

    fun deleteCategory(id: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument("categories", id)
                }
                fetchCategories()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "MenuViewModel", e)
                // Uses the raw exception message with no prefix, so error can be null here even
                // though the delete failed.
                _error.value = e.message
            }
        }
    }

    fun clearError() {
        _error.value = null
    }
}
