/*
 * Queries the scoped "settings" collection for documents whose key equals "currency" and returns
 * them unchanged.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.repository.AppwriteManager

import io.appwrite.Query
import io.appwrite.models.DocumentList

internal suspend fun fetchCurrencySettings(): DocumentList<Map<String, Any>> {
    return AppwriteManager.listScopedDocuments(
        "settings",
        listOf(Query.equal("key", "currency"))
    )
}
