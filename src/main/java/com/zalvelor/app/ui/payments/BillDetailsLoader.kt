/*
 * Resolves a preview input into a bill and shows it on the given fragment. The input can be a
 * bill-and-session pair, an order id or a payment id, and each fallback runs only while no orders
 * have been found. Settings loading starts first and runs alongside the order lookups. The payment
 * lookup starts once the primary order is known. The settings loop writes tax and restaurant
 * fields onto the fragment, and those fields must be set before the payload is built, because the
 * payload reads the restaurant name and powered-by text from them.
 */
package com.zalvelor.app.ui.payments

import android.util.Log
import com.zalvelor.app.R
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.repository.AppwriteManager
import com.zalvelor.app.data.utils.BillDataStabilizer
import com.zalvelor.app.data.utils.DataCache
import io.appwrite.Query
import io.appwrite.models.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Reads at most 100 settings documents, so any keys beyond that limit are never applied to the
 * fragment.
 */
private suspend fun CoroutineScope.loadSettingsDocuments(): List<Document<Map<String, Any>>> {
    return AppwriteManager.listScopedDocuments(
        "settings",
        listOf(Query.limit(100))
    ).documents
}

/**
 * Returns at most one payment, the most recently created. It matches by bill and session when both
 * are non-blank, and otherwise by the primary order's id.
 */
private suspend fun CoroutineScope.loadPaymentDocuments(
    billId: String?,
    sessionId: String?,
    primaryOrder: Document<Map<String, Any>>
) = if (!billId.isNullOrBlank() && !sessionId.isNullOrBlank()) {
    AppwriteManager.listScopedDocuments(
        "payments",
        listOf(
            Query.equal("bill_id", billId),
            Query.equal("session_id", sessionId),
            Query.orderDesc("\$createdAt"),
            Query.limit(1)
        )
    )
} else {
    AppwriteManager.listScopedDocuments(
        "payments",
        listOf(
            Query.equal("order_id", primaryOrder.id),
            Query.orderDesc("\$createdAt"),
            Query.limit(1)
        )
    )
}

suspend fun CoroutineScope.loadBillDetails(inputId: String, fragment: BillPreviewFragment) {
    val TAG = "BillPreviewFragment"

    // Started before order resolution so the settings request overlaps the order queries that
    // follow.
    val settingsDeferred = async { loadSettingsDocuments() }

    var billId: String? = null
    var sessionId: String? = null
    var orderId: String? = null
    var paymentId: String? = null

    // Inputs of the form "<billId>-<sessionId>" address a whole bill; anything else is an order id
    if (inputId.contains("-") && inputId.length > 10) {
        val parts = inputId.split("-")
        if (parts.size >= 2) {
            billId = parts[0]
            sessionId = parts[1]
        }
    } else {
        orderId = inputId
    }

    Log.d("BillPreviewOnly", "args billId=$billId sessionId=$sessionId orderId=$orderId inputId=$inputId")

    val allOrders = mutableListOf<Document<Map<String, Any>>>()

    if (!billId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
        val list = AppwriteManager.listScopedDocuments(
            "orders",
            listOf(
                Query.equal("bill_id", billId),
                Query.equal("session_id", sessionId),
                Query.orderAsc("\$createdAt")
            )
        )
        allOrders.addAll(list.documents)
    }

    // When the input is treated as an order, a fetched order that carries a bill and session pulls
    // in every order of that bill. An order without them is used alone.
    if (allOrders.isEmpty() && !orderId.isNullOrEmpty()) {
        try {
            val doc = AppwriteManager.databases.getDocument(
                "cafe_luxe",
                "orders",
                orderId!!
            )
            val bId = doc.data["bill_id"]?.toString()
            val sId = doc.data["session_id"]?.toString()
            if (!bId.isNullOrEmpty() && !sId.isNullOrEmpty()) {
                billId = bId
                sessionId = sId
                val list = AppwriteManager.listScopedDocuments(
                    "orders",
                    listOf(
                        Query.equal("bill_id", bId),
                        Query.equal("session_id", sId),
                        Query.orderAsc("\$createdAt")
                    )
                )
                allOrders.addAll(list.documents)
            } else {
                allOrders.add(doc)
            }
        } catch (e: Exception) {
            // The input could not be loaded as an order; try it as a payment id instead
            paymentId = orderId
        }
    }

    // Runs only when fetching the input as an order threw. The payment's bill and session are
    // preferred over its single order id, and failures are reported without stopping the flow.
    if (allOrders.isEmpty() && !paymentId.isNullOrEmpty()) {
        try {
            val payList = AppwriteManager.listScopedDocuments(
                "payments",
                listOf(Query.equal("\$id", paymentId))
            )
            val pay = payList.documents.firstOrNull()
            if (pay != null) {
                val bId = pay.data["bill_id"]?.toString()
                val sId = pay.data["session_id"]?.toString()
                val oId = pay.data["order_id"]?.toString()
                if (!bId.isNullOrEmpty() && !sId.isNullOrEmpty()) {
                    billId = bId
                    sessionId = sId
                    val list = AppwriteManager.listScopedDocuments(
                        "orders",
                        listOf(
                            Query.equal("bill_id", bId),
                            Query.equal("session_id", sId),
                            Query.orderAsc("\$createdAt")
                        )
                    )
                    allOrders.addAll(list.documents)
                } else if (!oId.isNullOrEmpty()) {
                    val doc = AppwriteManager.databases.getDocument(
                        "cafe_luxe",
                        "orders",
                        oId
                    )
                    allOrders.add(doc)
                }
            }
        } catch (e: Exception) {
            AppCrashLogger.reportHandledError("staff_app_fragment", TAG, e)
            Log.e("BillPreviewOnly", "Payment fallback failed", e)
        }
    }

    // Ids on the first order replace the ones parsed from the input, and the earlier values are
    // kept only when the order lacks them.
    billId = allOrders.firstOrNull()?.data?.get("bill_id")?.toString() ?: billId
    sessionId = allOrders.firstOrNull()?.data?.get("session_id")?.toString() ?: sessionId

    // The exception propagates to the caller; nothing after this line runs without at least one
    // order.
    if (allOrders.isEmpty()) {
        throw Exception("No orders found for input: $inputId")
    }

    val primaryOrder = allOrders.first()

    // Runs after the ids are final, so it queries with the bill and session taken from the first
    // order.
    val paymentsDeferred = async {
        loadPaymentDocuments(
            billId = billId,
            sessionId = sessionId,
            primaryOrder = primaryOrder
        )
    }

    val settingsDocs = settingsDeferred.await()
    // Unknown keys are ignored. A missing value becomes the text "null", so a percentage then
    // falls back to 0.0 and a flag reads false, because toBoolean is true only for "true",
    // ignoring case.
    settingsDocs.forEach { doc ->
        when (doc.data["key"] as? String) {
            "tax_enabled" -> fragment.taxEnabled = doc.data["value"].toString().toBoolean()
            "tax_label" -> fragment.taxLabel = doc.data["value"].toString()
            "tax_percentage" -> fragment.taxPercentage = doc.data["value"].toString().toDoubleOrNull() ?: 0.0
            "tax_inclusive" -> fragment.taxInclusive = doc.data["value"].toString().toBoolean()
            "tax_type" -> fragment.taxType = doc.data["value"].toString()
            "cgst_percentage" -> fragment.cgstPercentage = doc.data["value"].toString().toDoubleOrNull() ?: 0.0
            "sgst_percentage" -> fragment.sgstPercentage = doc.data["value"].toString().toDoubleOrNull() ?: 0.0
            "restaurant_name" -> fragment.restaurantName = doc.data["value"].toString()
            "support_phone" -> fragment.restaurantPhone = doc.data["value"].toString()
            "support_email" -> fragment.restaurantEmail = doc.data["value"].toString()
            "restaurant_address" -> fragment.restaurantAddress = doc.data["value"].toString()
            "bill_footer_text" -> fragment.billFooterText = doc.data["value"].toString()
            "powered_by_text" -> fragment.poweredByText = doc.data["value"].toString()
        }
    }

    // Tries the cached table map first, then fetches the table and prefers table_no over
    // table_code. "N/A" covers a missing id, missing fields or a failed fetch.
    val tableId = primaryOrder.data["table_id"]?.toString().orEmpty()
    val tableName = if (tableId.isNotEmpty()) {
        val tableMap = DataCache.get<Map<String, String>>("table_map")
        if (tableMap != null && tableMap.containsKey(tableId)) {
            tableMap[tableId] ?: "N/A"
        } else {
            try {
                val doc = AppwriteManager.databases.getDocument(
                    "cafe_luxe",
                    "tables",
                    tableId
                )
                doc.data["table_no"]?.toString() ?: doc.data["table_code"]?.toString() ?: "N/A"
            } catch (e: Exception) {
                AppCrashLogger.reportHandledError("staff_app_fragment", TAG, e)
                "N/A"
            }
        }
    } else "N/A"

    // Awaited last so the payment query overlaps the settings parsing and the table lookup.
    val payments = paymentsDeferred.await()
    val payment = payments.documents.firstOrNull()

    // Needs the settings loop done first. When the settings gave no powered-by text, a string
    // resource is used instead.
    val payload = BillDataStabilizer.buildFinalBillPayload(
        billId = billId,
        sessionId = sessionId,
        fallbackOrderId = orderId ?: inputId,
        restaurantName = fragment.restaurantName,
        poweredBy = fragment.poweredByText.ifEmpty { fragment.getString(R.string.powered_by_trustfirst) }
    )

    fragment.currentPayload = payload

    // Rendering touches the view, so it is switched to the main thread. Everything before it runs
    // on the caller's context.
    withContext(Dispatchers.Main) {
        fragment.renderLoadedBill(payload, payment, tableName)
    }
}
