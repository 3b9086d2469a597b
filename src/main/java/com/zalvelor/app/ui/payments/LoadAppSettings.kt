/*
 * Returns the settings documents, using the DataCache entry under app_settings when there is one.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.DataCache

import io.appwrite.models.Document

private suspend fun loadAppSettings(): List<Document<Map<String, Any>>> {
    val cachedSettings = DataCache.get<List<Document<Map<String, Any>>>>(
        "app_settings"
    )
    // A fetch happens only when the cache returns null, and its result is then cached for later
    // calls.
    if (cachedSettings != null) {
        return cachedSettings
    }
    val settingsResponse = AppwriteManager.listScopedDocuments("settings")
    DataCache.put("app_settings", settingsResponse.documents)
    return settingsResponse.documents
}
