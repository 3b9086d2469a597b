/*
 * Builds a payments query and fetches the matching documents through AppwriteManager's scoped
 * listing.
 */
package com.zalvelor.app.ui.payments

import com.zalvelor.app.data.repository.AppwriteManager

import io.appwrite.Query
import io.appwrite.models.Document
import io.appwrite.models.DocumentList

private suspend fun fetchPaymentDocuments(
    finalBillId: String?,
    finalSessionId: String?,
    primaryOrder: Document<Map<String, Any>>
): DocumentList<Map<String, Any>> {
    val queries = mutableListOf<String>()
    // Bill and session ids are used only when both are non-empty; otherwise payments are matched
    // by the primary order's id.
    if (!finalBillId.isNullOrEmpty() && !finalSessionId.isNullOrEmpty()) {
        queries += Query.equal("bill_id", finalBillId)
        queries += Query.equal("session_id", finalSessionId)
    } else {
        queries += Query.equal("order_id", primaryOrder.id)
    }
    return AppwriteManager.listScopedDocuments("payments", queries)
}
