/*
 * Loads the admin dashboard counts and exposes them, with a loading flag, as LiveData. fetchStats
 * runs once from init on viewModelScope, moves all five backend reads to the IO dispatcher, and
 * sets a single DashboardStats back on the main thread. If any read fails the error is only logged
 * and stats keeps its previous value, which is no value at all on the first load. isLoading is
 * cleared in every case.
 */
package com.zalvelor.app.ui.admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdminViewModel : ViewModel() {

    private val _stats = MutableLiveData<DashboardStats>()
    val stats: LiveData<DashboardStats> = _stats

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    data class DashboardStats(
        val menuItemsCount: Int = 0,
        val categoryCount: Int = 0,
        val tableCount: Int = 0,
        val pendingOrdersCount: Int = 0,
        val lowStockCount: Int = 0
    )

    init {
        /**
         * The view model offers no public refresh, so its screen shows the counts from when this
         * view model was created.
         */
        fetchStats()
    }

    private fun fetchStats() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The whole DashboardStats is built off the main thread and assigned in one step,
                // so observers never see a partial set of counts. Setting value here is allowed
                // because withContext resumes on viewModelScope's main dispatcher.
                _stats.value = withContext(Dispatchers.IO) {
                    // Counts come from each list's total; only raw materials are read in full to
                    // compare stock with threshold.
                    val materials = AppwriteManager.listAllDocuments(AppwriteManager.RAW_MATERIALS_COLLECTION_ID).documents
                    DashboardStats(
                        menuItemsCount = AppwriteManager.listScopedDocuments(AppwriteManager.MENU_ITEMS_COLLECTION_ID).total.toInt(),
                        categoryCount = AppwriteManager.listScopedDocuments(AppwriteManager.CATEGORIES_COLLECTION_ID).total.toInt(),
                        tableCount = AppwriteManager.listScopedDocuments(AppwriteManager.TABLES_COLLECTION_ID).total.toInt(),
                        pendingOrdersCount = AppwriteManager.listScopedDocuments(
                            AppwriteManager.ORDERS_COLLECTION_ID,
                            listOf(Query.equal("status", "pending"))
                        ).total.toInt(),
                        lowStockCount = materials.count { doc ->
                            val stock = (doc.data["current_stock"] as? Number)?.toDouble() ?: 0.0
                            // A missing or non-numeric threshold counts as 1.0, so stock 0.5 with
                            // no threshold is counted as low and stock 2 is not. A missing stock
                            // counts as 0.0.
                            val threshold = (doc.data["low_stock_threshold"] as? Number)?.toDouble() ?: 1.0
                            // Equal values count as low: stock 5 with threshold 5 is counted.
                            stock <= threshold
                        }
                    )
                }
            } catch (e: Exception) {
                // The dashboard keeps whatever stats were shown before, and no error reaches the
                // UI.
                android.util.Log.e("AdminViewModel", "Failed to load dashboard stats", e)
            } finally {
                _isLoading.value = false
            }
        }
    }
}
