/*
 * Builds the print payload for a final bill. It first looks for a stored bill snapshot in JSON
 * and, if none is found, rebuilds the bill from order documents. buildFinalBillPayload calls
 * findBillSnapshot first, and a hit is mapped field by field through parseSnapshotToPayload.
 * Otherwise it loads the orders, merges their items as parsed by parseItems, sums the discounts
 * and stored totals, and works out a tax split or an adjustment from the gap. All data comes from
 * AppwriteManager lookups, and every value is local to a single call.
 */
package com.zalvelor.app.data.utils

import android.util.Log
import com.zalvelor.app.data.printer.PrintItem
import com.zalvelor.app.data.printer.PrintPayload
import com.zalvelor.app.data.printer.TaxLine
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.Query
import io.appwrite.models.Document
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object BillDataStabilizer {

    /**
     * Throws when neither the bill/session query nor the direct order fetch returns a document.
     * restaurantName and poweredBy are passed into the payload unchanged on both paths.
     */
    suspend fun buildFinalBillPayload(
        billId: String?,
        sessionId: String?,
        fallbackOrderId: String,
        restaurantName: String = "Sample Kitchen",
        poweredBy: String = "Powered by Example Tech"
    ): PrintPayload {

        // 1. Try fetching a stored bill snapshot first
        val snapshot = findBillSnapshot(billId, sessionId, fallbackOrderId)
        // A snapshot returns early, so no orders are loaded and none of the reconstruction below
        // runs.
        if (snapshot != null) {
            Log.d("BillSnapshotSync", "Using website-generated bill snapshot for billId=$billId")
            return parseSnapshotToPayload(snapshot, restaurantName, poweredBy)
        }

        // 2. Fallback to local reconstruction if no snapshot exists
        val orderDocs = mutableListOf<Document<Map<String, Any>>>()
        // Both ids must be non-empty for this query to run. A failed query is only logged, which
        // leaves orderDocs empty so the direct fetch below still gets a chance.
        if (!billId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
            try {
                val queries = listOf(
                    Query.equal("bill_id", billId),
                    Query.equal("session_id", sessionId),
                    Query.orderAsc("\$createdAt")
                )
                // Orders come back oldest first, so orderDocs.first() below is the earliest order
                // of the bill.
                val ordersRes = AppwriteManager.listScopedDocuments("orders", queries)
                orderDocs.addAll(ordersRes.documents)
            } catch (e: Exception) {
                Log.e("DiscountDebug", "Search by billId/sessionId failed", e)
            }
        }

        // The single-order fetch runs only when the scoped search was skipped, failed or matched
        // nothing.
        if (orderDocs.isEmpty()) {
            try {
                val directOrder = AppwriteManager.databases.getDocument(
                    "cafe_luxe",
                    "orders",
                    fallbackOrderId
                )
                orderDocs.add(directOrder)
            } catch (e: Exception) {
                Log.e("DiscountDebug", "Failed to fetch fallback order $fallbackOrderId", e)
            }
        }

        if (orderDocs.isEmpty()) throw Exception("No orders found")

        // Consolidate items with quantity merge
        val itemsMap = linkedMapOf<String, PrintItem>()
        for (doc in orderDocs) {
            // Uses the first of the three item fields that is present. A value that is not a JSON
            // array string gives no items.
            val rawItems = doc.data["items_json"] ?: doc.data["order_items"] ?: doc.data["items"]
            val parsedItems = parseItems(rawItems)
            for (item in parsedItems) {
                val key = "${item.name}_${item.price}_${item.extras ?: ""}"
                val existing = itemsMap[key]
                if (existing != null) {
                    itemsMap[key] = existing.copy(quantity = existing.quantity + item.quantity)
                } else {
                    itemsMap[key] = item
                }
            }
        }
        val finalItems = itemsMap.values.toList()

        // Aggregate discounts and totals across all orders
        var totalDiscount = 0.0
        var totalGrandTotal = 0.0
        var hasExplicitDiscount = false
        var subtotalComputed = 0.0

        for (doc in orderDocs) {
            val data = doc.data
            // Per order, the first numeric field in this list wins. The fields are not added
            // together, and a missing or non-numeric value counts as 0.
            val docDiscount = (data["discount_amount"] as? Number)?.toDouble()
                ?: (data["offer_discount"] as? Number)?.toDouble()
                ?: (data["coupon_discount"] as? Number)?.toDouble()
                ?: (data["discount"] as? Number)?.toDouble()
                ?: 0.0

            // hasExplicitDiscount is only written to the debug log below.
            if (docDiscount > 0.01) {
                hasExplicitDiscount = true
            }
            totalDiscount += docDiscount
            totalGrandTotal += (data["total_amount"] as? Number)?.toDouble() ?: 0.0
        }

        // Compute subtotal from items
        for (item in finalItems) {
            subtotalComputed += item.price * item.quantity
        }

        // Stored order totals are used when their sum is above 0.1. Otherwise the total is
        // subtotal minus discount, which makes taxAmount come out as 0.
        val total = if (totalGrandTotal > 0.1) {
            totalGrandTotal
        } else {
            subtotalComputed - totalDiscount
        }

        val expectedTaxable = subtotalComputed - totalDiscount
        // Tax is inferred as the stored total minus the discounted subtotal. For example, subtotal
        // 200, discount 20 and total 189 give a taxable amount of 180 and a tax of 9. That tax
        // prints as CGST 4.5 and SGST 4.5.
        var taxAmount = total - expectedTaxable
        var roundOff = 0.0

        val taxLines = mutableListOf<TaxLine>()
        if (taxAmount > 0.01) {
            // halfTax is rounded to cents, and SGST takes the remainder, so the two lines always
            // add up to taxAmount exactly.
            val halfTax = (taxAmount / 2.0 * 100).roundToInt() / 100.0
            taxLines.add(TaxLine("CGST (2.5%)", halfTax))
            taxLines.add(TaxLine("SGST (2.5%)", taxAmount - halfTax))
        } else if (kotlin.math.abs(taxAmount) > 0.01) {
            roundOff = taxAmount
            taxAmount = 0.0
        } else {
            // Gaps within ±0.01 are treated as zero.
            taxAmount = 0.0
        }

        Log.d(
            "DiscountDebug",
            "orders=${orderDocs.size} subtotal=$subtotalComputed discount=$totalDiscount tax=$taxAmount adjustment=$roundOff total=$total hasExplicit=$hasExplicitDiscount"
        )

        // Header fields are taken from the first document only, and missing values fall back to
        // fixed defaults.
        val firstData = orderDocs.first().data
        val orderNumber = firstData["order_number"]?.toString() ?: "N/A"
        val tableNumber = firstData["table_number"]?.toString() ?: "N/A"
        val kitchenInstructions = firstData["kitchen_instructions"]?.toString()
        val paymentStatus = firstData["payment_status"]?.toString() ?: "paid"
        val paymentMethod = firstData["payment_method"]?.toString() ?: "Manual"

        val createdAtRaw = orderDocs.first().createdAt
        // Parses an ISO timestamp with milliseconds and an offset. A parse failure or a null
        // result falls back to the current time.
        val createdAtMillis = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            sdf.parse(createdAtRaw)?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }

        val orderTypeStr = firstData["order_type"]?.toString() ?: "DINE-IN"
        // The text of CLIENT_ID before its first hyphen, uppercased. With no hyphen, the whole id
        // is used.
        val clientPrefix = AppwriteManager.CLIENT_ID.substringBefore("-").uppercase(Locale.US)
        val printTimestamp = System.currentTimeMillis()
        // token_no is preferred, then the last three characters of order_number. The value is null
        // when both are missing.
        val tokenNo = firstData["token_no"]?.toString() ?: firstData["order_number"]?.toString()?.takeLast(3)

        return PrintPayload(
            orderNumber = orderNumber,
            tableName = tableNumber,
            items = finalItems,
            instructions = kitchenInstructions,
            subtotal = subtotalComputed,
            discount = totalDiscount,
            taxes = taxLines,
            totalAmount = total,
            paymentStatus = paymentStatus,
            paymentMethod = paymentMethod,
            timestamp = createdAtMillis,
            orderType = orderTypeStr,
            printedBy = clientPrefix,
            printedOn = printTimestamp,
            tokenNumber = tokenNo,
            adjustment = roundOff,
            restaurantName = restaurantName,
            poweredBy = poweredBy
        )
    }

    /**
     * Searches three places in order: the first table session matching bill and session, the order
     * document itself, and a FINAL_BILL print job. Any exception, including a failed order fetch
     * or text that is not a JSON object, ends the whole search with null, so later sources are not
     * tried.
     */
    private suspend fun findBillSnapshot(billId: String?, sessionId: String?, orderId: String): JSONObject? {
        try {
            // Try table_sessions
            if (!billId.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
                val queries = listOf(
                    Query.equal("bill_id", billId),
                    Query.equal("session_id", sessionId)
                )
                val res = AppwriteManager.listScopedDocuments("table_sessions", queries)
                if (res.documents.isNotEmpty()) {
                    val doc = res.documents.first()
                    // bill_snapshot_json is preferred over summary_json. A session without either
                    // field falls through to the order lookup.
                    val json = doc.data["bill_snapshot_json"] ?: doc.data["summary_json"]
                    if (json != null) return JSONObject(json.toString())
                }
            }

            // Try direct order
            val order = AppwriteManager.databases.getDocument("cafe_luxe", "orders", orderId)
            val orderSnapshot = order.data["bill_snapshot_json"] ?: order.data["summary_json"]
            if (orderSnapshot != null) {
                return JSONObject(orderSnapshot.toString())
            }

            // Try print jobs
            if (!billId.isNullOrEmpty()) {
                val queries = listOf(
                    Query.equal("bill_id", billId),
                    Query.equal("job_type", "FINAL_BILL")
                )
                val res = AppwriteManager.listScopedDocuments("print_jobs", queries)
                if (res.documents.isNotEmpty()) {
                    val doc = res.documents.first()
                    val json = doc.data["items_json"]
                    if (json != null) {
                        val jsonObj = JSONObject(json.toString())
                        // The print job's items_json is accepted only when it carries a totals
                        // key. Otherwise the search returns null.
                        if (jsonObj.has("grand_total") || jsonObj.has("subtotal")) {
                            return jsonObj
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("BillSnapshotSync", "Error searching for snapshot", e)
        }
        return null
    }

    /**
     * The snapshot uses its own field names (qty, rate, cgst, sgst, grand_total), and its totals
     * are copied as stored, not recomputed.
     */
    private fun parseSnapshotToPayload(json: JSONObject, restaurantName: String, poweredBy: String): PrintPayload {
        val itemsArray = json.optJSONArray("items") ?: JSONArray()
        val printItems = mutableListOf<PrintItem>()

        for (i in 0 until itemsArray.length()) {
            val obj = itemsArray.getJSONObject(i)
            val name = obj.optString("name", "Item")
            // qty is preferred over quantity, with a default of 1.
            val qty = obj.optInt("qty", obj.optInt("quantity", 1))
            val rate = obj.optDouble("rate", 0.0)
            val extrasRaw = obj.optString("modifiers", obj.optString("notes", ""))
            // Extras are kept only when non-empty and not the literal text "null".
            printItems.add(PrintItem(name, qty, rate, if (extrasRaw.isNotEmpty() && extrasRaw != "null") extrasRaw else null))
        }

        val taxLines = mutableListOf<TaxLine>()
        val cgst = json.optDouble("cgst", 0.0)
        val sgst = json.optDouble("sgst", 0.0)
        // Each tax line is added only when its amount is above 0.01, and the percentage labels are
        // fixed text.
        if (cgst > 0.01) taxLines.add(TaxLine("CGST (2.5%)", cgst))
        if (sgst > 0.01) taxLines.add(TaxLine("SGST (2.5%)", sgst))

        // Uses bill_id, then order_id, then "N/A".
        val billId = json.optString("bill_id", json.optString("order_id", "N/A"))
        val table = json.optString("table_number", "N/A")
        val subtotal = json.optDouble("subtotal", 0.0)
        val discount = json.optDouble("discount", 0.0)
        val grandTotal = json.optDouble("grand_total", 0.0)
        val paymentMethod = json.optString("payment_method", "Manual")
        // created_at is expected as epoch milliseconds. If it is absent, the current time is used.
        val timestamp = json.optLong("created_at", System.currentTimeMillis())

        val clientPrefix = AppwriteManager.CLIENT_ID.substringBefore("-").uppercase(Locale.US)
        val currentTime = System.currentTimeMillis()
        // Empty when the snapshot has no bill_id.
        val shortToken = json.optString("bill_id", "").takeLast(3)

        return PrintPayload(
            orderNumber = billId,
            tableName = table,
            items = printItems,
            instructions = null,
            subtotal = subtotal,
            discount = discount,
            taxes = taxLines,
            totalAmount = grandTotal,
            paymentStatus = "paid",
            paymentMethod = paymentMethod,
            timestamp = timestamp,
            orderType = "DINE-IN",
            printedBy = clientPrefix,
            printedOn = currentTime,
            tokenNumber = shortToken,
            restaurantName = restaurantName,
            poweredBy = poweredBy
        )
    }

    /**
     * Only a String that starts with "[" is parsed, and any other input gives an empty list. An
     * exception partway through stops the loop, but the items already added are still returned.
     */
    internal fun parseItems(itemsRaw: Any?): List<PrintItem> {
        val printItems = mutableListOf<PrintItem>()
        if (itemsRaw is String && itemsRaw.startsWith("[")) {
            try {
                val itemsArray = JSONArray(itemsRaw)
                for (i in 0 until itemsArray.length()) {
                    val obj = itemsArray.getJSONObject(i)
                    val name = obj.optString("name", obj.optString("item_name", obj.optString("itemName", "Item")))
                    // Reads quantity, then qty, then count, with a default of 1.
                    val qty = obj.optInt("quantity", obj.optInt("qty", obj.optInt("count", 1)))

                    // Priority 1: line_total / amount / total
                    val lineTotalPrice = if (obj.has("line_total") && !obj.isNull("line_total")) {
                        obj.optDouble("line_total")
                    } else if (obj.has("amount") && !obj.isNull("amount")) {
                        obj.optDouble("amount")
                    } else if (obj.has("total") && !obj.isNull("total")) {
                        obj.optDouble("total")
                    } else {
                        -1.0
                    }

                    // A positive line total is divided by the quantity, so line_total 150 with
                    // quantity 3 gives a unit price of 50.0. Otherwise the code tries unit_price,
                    // then base price plus per-unit modifiers and add-ons, then rate, then price.
                    var basePrice = if (lineTotalPrice > 0 && qty > 0) {
                        lineTotalPrice / qty
                    } else if (obj.has("unit_price") && !obj.isNull("unit_price")) {
                        obj.optDouble("unit_price")
                    } else if (obj.has("base_unit_price") && !obj.isNull("base_unit_price")) {
                        obj.optDouble("base_unit_price") + obj.optDouble("modifiers_total_per_unit", 0.0) + obj.optDouble("addons_total_per_unit", 0.0)
                    } else {
                        if (obj.has("rate") && !obj.isNull("rate")) obj.optDouble("rate")
                        else if (obj.has("price") && !obj.isNull("price")) obj.optDouble("price")
                        else 0.0
                    }

                    // selling_price and then mrp are the last fallback. They are used only when
                    // nothing above gave a price and there was no positive line total.
                    if (basePrice == 0.0 && lineTotalPrice <= 0) {
                        basePrice = obj.optDouble("selling_price", obj.optDouble("mrp", 0.0))
                    }

                    // Format Add-ons / Modifiers
                    val extrasList = mutableListOf<String>()
                    // The first field that is present wins. A JSON null under modifiers is not a
                    // Kotlin null, so it stops the chain and is then dropped by the "null" text
                    // check below.
                    val modifiersObj = obj.opt("modifiers") ?: obj.opt("extras") ?: obj.opt("addons")
                    if (modifiersObj is JSONArray) {
                        for (j in 0 until modifiersObj.length()) {
                            // An array element that is not an object throws, which ends all
                            // parsing through the outer catch.
                            val m = modifiersObj.getJSONObject(j)
                            val label = m.optString("label", m.optString("name", ""))
                            if (label.isNotEmpty()) extrasList.add(label)
                        }
                    } else if (modifiersObj != null && modifiersObj.toString() != "null") {
                        extrasList.add(modifiersObj.toString())
                    }

                    // Extras are joined with ", ", or left null when there are none.
                    // buildFinalBillPayload uses this string as part of its merge key.
                    printItems.add(PrintItem(name, qty, basePrice, if (extrasList.isEmpty()) null else extrasList.joinToString(", ")))
                }
            } catch (_: Exception) {}
        }
        return printItems
    }
}
