/*
 * Deducts raw-material stock for one order: it loads the order document, parses its item list, and
 * looks up each menu item's active recipe mappings. For each mapping it subtracts
 * quantity_per_unit times the item quantity from that raw material's current_stock. Any exception
 * stops the remaining deductions and is reported and logged, never rethrown.
 */
package com.zalvelor.app.ui.payments

import android.util.Log
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.Query

suspend fun PaymentsViewModel.deductStockForOrderBody(orderId: String) {
    try {
        val databases = AppwriteManager.databases
        val orderDoc = databases.getDocument(
            databaseId = "cafe_luxe",
            collectionId = "orders",
            documentId = orderId
        )
        
        // Detailed structure mapping
        val itemsRaw = orderDoc.data["items_json"] ?: orderDoc.data["order_items"] ?: orderDoc.data["items"]
        val items = parseItemsForStock(itemsRaw)
        
        items.forEach { item ->
            val mappings = AppwriteManager.listScopedDocuments(
                collectionId = "recipe_mappings",
                queries = listOf(
                    Query.equal("menu_item_id", item.menuItemId),
                    Query.equal("is_active", true)
                )
            )
            
            // Each mapping produces one deduction; for example, 0.2 per unit with an item quantity
            // of 3 deducts 0.6.
            mappings.documents.forEach { doc ->
                val rawId = doc.data["raw_material_id"]?.toString() ?: ""
                val qtyPerUnit = (doc.data["quantity_per_unit"] as? Number)?.toDouble() ?: 0.0
                val totalToDeduct = qtyPerUnit * item.quantity
                
                // Mappings with a blank ID or a non-positive amount are skipped; an absent or
                // non-numeric quantity_per_unit reads as 0.0.
                if (rawId.isNotEmpty() && totalToDeduct > 0) {
                    val rawMat = AppwriteManager.databases.getDocument(
                        databaseId = "cafe_luxe",
                        collectionId = "raw_materials",
                        documentId = rawId
                    )
                    // A missing stock value reads as 0.0, and the subtraction has no floor, so
                    // stock can go negative.
                    val currentStock = (rawMat.data["current_stock"] as? Number)?.toDouble() ?: 0.0
                    AppwriteManager.databases.updateDocument(
                        databaseId = "cafe_luxe",
                        collectionId = "raw_materials",
                        documentId = rawId,
                        data = mapOf("current_stock" to (currentStock - totalToDeduct))
                    )
                    Log.d("StockDeduct", "Deducted $totalToDeduct from $rawId for order $orderId")
                }
            }
        }
    } catch (e: Exception) {
        // Deductions written before the failure stay applied, and the caller is not told that any
        // failed.
        AppCrashLogger.reportHandledError("staff_app_viewmodel", "PaymentsViewModel", e)
        Log.e("StockDeduct", "Stock deduction failed for order $orderId", e)
    }
}
