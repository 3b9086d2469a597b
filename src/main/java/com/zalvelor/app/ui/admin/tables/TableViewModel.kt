/*
 * Loads, saves and deletes documents in the backend's tables collection and exposes the results as
 * LiveData for TableFragment. Each network call runs on Dispatchers.IO inside viewModelScope and
 * returns to the main thread before any LiveData value is set. Saves and deletes leave the list
 * alone; on success they call fetchTables, which reloads the whole collection. Failures go to the
 * crash logger and surface once through error until clearError resets it.
 */
package com.zalvelor.app.ui.admin.tables

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.models.TableModel
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.ID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TableViewModel : ViewModel() {

    private val _tables = MutableLiveData<List<TableModel>>()
    val tables: LiveData<List<TableModel>> = _tables

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun fetchTables() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = withContext(Dispatchers.IO) {
                    AppwriteManager.listAllDocuments(AppwriteManager.TABLES_COLLECTION_ID)
                }
                // Missing fields become empty strings, and a missing or non-boolean is_active
                // counts as active; a document holding only table_no 7 maps to tableNo "7",
                // tableCode "" and active true.
                _tables.value = response.documents.map { doc ->
                    TableModel(
                        id = doc.id,
                        tableNo = doc.data["table_no"]?.toString() ?: "",
                        tableCode = doc.data["table_code"]?.toString() ?: "",
                        active = doc.data["is_active"] as? Boolean ?: true
                    )
                }
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "TableViewModel", e)
                _error.value = "Fetch failed: ${e.message}"
            } finally {
                // Clears the flag whether the fetch succeeded or threw.
                _isLoading.value = false
            }
        }
    }

    fun saveTable(table: TableModel) {
        viewModelScope.launch {
            try {
                val data = mapOf(
                    "table_no" to table.tableNo,
                    "table_code" to table.tableCode,
                    "is_active" to table.active
                )
                withContext(Dispatchers.IO) {
                    // An empty id means the fragment built a new table, so a document is created
                    // under ID.unique(); any other id updates that document.
                    if (table.id.isEmpty()) {
                        AppwriteManager.createScopedDocument(AppwriteManager.TABLES_COLLECTION_ID, ID.unique(), data)
                    } else {
                        AppwriteManager.updateScopedDocument(AppwriteManager.TABLES_COLLECTION_ID, table.id, data)
                    }
                }
                // Launches a separate coroutine, so this one ends while the refetch runs; the
                // loading flag turns on only for that refetch.
                fetchTables()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "TableViewModel", e)
                _error.value = "Save failed: ${e.message}"
            }
        }
    }

    fun deleteTable(id: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppwriteManager.deleteScopedDocument(AppwriteManager.TABLES_COLLECTION_ID, id)
                }
                fetchTables()
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_viewmodel", "TableViewModel", e)
                _error.value = e.message
            }
        }
    }

    fun clearError() {
        _error.value = null
    }
}
