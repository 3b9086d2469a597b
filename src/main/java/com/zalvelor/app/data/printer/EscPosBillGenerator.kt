/*
 * Turns a PrintPayload into ESC/POS bytes for one of three receipt layouts, chosen by the
 * payload's orderType: a service slip, a kitchen order ticket or a final bill. Each layout starts
 * a fresh EscPosBuilder and writes a header, dashed separators, one line per item and a footer,
 * then returns the builder's bytes. Text is cut with take and padded so rows fit the 32-character
 * dash line. Dates come from a new SimpleDateFormat on each call, with Locale.US.
 */
package com.zalvelor.app.data.printer

import android.graphics.Bitmap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object EscPosBillGenerator {
    /**
     * The orderType match ignores case, so "kot" also selects the kitchen ticket; any other value,
     * including an empty one, falls through to the final bill.
     */
    fun generateBill(payload: PrintPayload, bitmap: Bitmap? = null): ByteArray {
        return if (payload.orderType.equals("SERVICE_SLIP", ignoreCase = true)) {
            generateServiceSlipText(payload)
        } else if (payload.orderType.equals("KOT", ignoreCase = true)) {
            generateKotText(payload)
        } else {
            generateFinalBillText(payload)
        }
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale, so 12.5 becomes
     * "Rs.12.50".
     */
    private fun money(value: Double): String = "Rs." + String.format(Locale.US, "%.2f", value)

    /**
     * Adds a T only when one is not already there: "5" gives "T5", and "t5" stays "t5".
     */
    private fun tableText(raw: String): String = if (raw.startsWith("T", ignoreCase = true)) raw else "T$raw"

    private fun cleanKotLabel(raw: String): String {
        // Removes a trailing " TABLE <word>" in any case, so "DINE IN Table 7" becomes "DINE IN";
        // if nothing is left, the label is "NEW ORDER".
        val cleaned = raw.replace(Regex("\\s+TABLE\\s+\\S+\\s*$", RegexOption.IGNORE_CASE), "").trim()
        return cleaned.ifBlank { "NEW ORDER" }
    }

    private fun compactTableText(raw: String): String {
        // Digits from anywhere in the name are joined, and toInt drops leading zeros before
        // padding to two: "Table 7" gives "T07" and "T12A" gives "T12". A name with no digits gets
        // the tableText form in upper case.
        val digits = raw.filter { it.isDigit() }
        return if (digits.isNotBlank()) {
            "T" + digits.toInt().toString().padStart(2, '0')
        } else {
            tableText(raw).uppercase(Locale.US)
        }
    }

    private fun serviceOrderNo(payload: PrintPayload, table: String): String {
        // The suffix is the order number's last three digits, or else the timestamp's last three
        // decimal digits, padded with zeros: order "ORD-20451" at table "T07" gives "T07-451".
        val suffix = payload.orderNumber
            .filter { it.isDigit() }
            .takeLast(3)
            .ifBlank { (payload.timestamp % 1000).toString() }
            .padStart(3, '0')
        return "$table-$suffix"
    }

    private fun generateServiceSlipText(payload: PrintPayload): ByteArray {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
        // The compact table form is used both for the big header and as the order number's prefix.
        val table = compactTableText(payload.tableName)
        val builder = EscPosBuilder().init()
            .alignCenter()
            .boldOn()
            .doubleSizeOn()
            .line(table)
            .doubleSizeOff()
            .boldOff()
            .dashLine()
            .alignLeft()
            .line("ORDER: ${serviceOrderNo(payload, table)}")
            .line("DATE : ${dateFormat.format(Date(payload.timestamp))}")
            .dashLine()
            .boldOn()
            .line("QTY  ITEM")
            .boldOff()
            .dashLine()

        // Item names are cut to 28 characters so that each "qty x name" entry stays on one row.
        payload.items.forEach { item ->
            builder.line("${item.quantity} x ${item.name.take(28)}")
        }

        builder.dashLine()
            .alignCenter()
            .boldOn()
            .line("WAITER/SERVICE COPY")
            .boldOff()
            .feed(2)
        return builder.build()
    }

    private fun generateKotText(payload: PrintPayload): ByteArray {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
        val table = tableText(payload.tableName)
        val kotLabel = cleanKotLabel(payload.paymentStatus) // paymentStatus carries the KOT label here.
        val builder = EscPosBuilder().init()
            .alignCenter()
            .boldOn()

        val topLine = "$kotLabel $table"
        // Label and table share one double-size line only when they fit in 15 characters, because
        // double width leaves about half the 32 columns. "DINE IN T5" (10 characters) stays on one
        // line; a longer label prints at normal size, with the table alone at double size, cut to
        // 8.
        if (topLine.trim().length <= 15) {
            builder.doubleSizeOn().line(topLine.trim()).doubleSizeOff()
        } else {
            builder.line(kotLabel.take(32))
                .doubleSizeOn()
                .line(table.take(8))
                .doubleSizeOff()
        }

        // Bold was switched on before the header branch, so "KOT" also prints bold, and boldOff
        // ends it here.
        builder.line("KOT")
            .boldOff()
            .dashLine()
            .alignLeft()
            .line("Order: ${payload.orderNumber}")
            .line("Date : ${dateFormat.format(Date(payload.timestamp))}")
            .dashLine()
            .boldOn()
            .line("QTY  ITEM")
            .boldOff()
            .dashLine()

        payload.items.forEach { item ->
            builder.line("${item.quantity}    ${item.name.take(26)}")
            // Extras print indented under their item, and only when they are neither null nor
            // blank.
            if (!item.extras.isNullOrBlank()) {
                builder.line("     + ${item.extras.take(26)}")
            }
        }

        // Instructions are cut to 64 characters, which is two rows of the dash width.
        if (!payload.instructions.isNullOrBlank()) {
            builder.dashLine()
                .boldOn()
                .line("Instructions:")
                .boldOff()
                .line(payload.instructions.take(64))
        }

        builder.dashLine()
            .alignCenter()
            .line("Kitchen Copy")
            .feed(2)
        return builder.build()
    }

    /**
     * Keeps up to six trailing digits, so "INV-000123" at "T5" gives "T5-000123".
     */
    private fun shortBillNo(orderNumber: String, table: String): String {
        // Without digits the suffix is the order number's own last characters, so a reprint gets
        // the same number.
        val suffix = orderNumber
            .filter { it.isDigit() }
            .takeLast(6)
            .ifBlank { orderNumber.takeLast(6) }
        return "$table-$suffix"
    }

    private fun row(label: String, value: String): String {
        // A label padded to 14 and a value right-aligned in 18 fill exactly 32 columns; longer
        // parts keep only their first characters.
        return label.take(14).padEnd(14) + value.take(18).padStart(18)
    }

    private fun cleanTaxLabel(label: String): String {
        val upper = label.uppercase(Locale.US)
        // The first number in the label becomes the rate. CGST and SGST fall back to 2.5 when no
        // number is given, so "cgst" becomes "CGST 2.5%" and "SGST (9%)" becomes "SGST 9%". Other
        // labels lose their parentheses and are cut to 10 characters.
        val percent = Regex("\\d+(\\.\\d+)?").find(label)?.value
        return when {
            upper.contains("CGST") -> "CGST ${percent ?: "2.5"}%"
            upper.contains("SGST") -> "SGST ${percent ?: "2.5"}%"
            else -> label.replace("(", "").replace(")", "").take(10)
        }
    }

    private fun generateFinalBillText(payload: PrintPayload): ByteArray {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
        val table = tableText(payload.tableName)
        val builder = EscPosBuilder().init()
            .alignCenter()
            .boldOn()
            .doubleSizeOn()
            .line(payload.restaurantName.take(24))
            .doubleSizeOff()
            .boldOff()
            .dashLine()
            .boldOn()
            .line("BILL -:- $table")
            .boldOff()
            .dashLine()
            .alignLeft()
            .line("Bill No : ${shortBillNo(payload.orderNumber, table)}")
            .line("Date    : ${dateFormat.format(Date(payload.timestamp))}")
            .dashLine()
            .boldOn()
            .line("ITEM          RATE QTY   AMOUNT")
            .boldOff()
            .dashLine()

        // The columns are 12 + 1 + 4 + 1 + 3 + 1 + 10 = 32. The rate is rounded to whole rupees
        // and the amount is price times quantity: price 120.0 and quantity 3 give " 120", "  3"
        // and " Rs.360.00".
        payload.items.forEach { item ->
            val name = item.name.take(12).padEnd(12)
            val rate = String.format(Locale.US, "%.0f", item.price).padStart(4)
            val qty = item.quantity.toString().padStart(3)
            val amount = money(item.price * item.quantity).padStart(10)
            builder.line("$name $rate $qty $amount")
            if (!item.extras.isNullOrBlank()) {
                builder.line("  + ${item.extras.take(26)}")
            }
        }

        builder.dashLine()
            .alignLeft()
            .line(row("Subtotal", money(payload.subtotal)))

        payload.taxes.forEach { tax ->
            builder.line(row(cleanTaxLabel(tax.label), money(tax.amount)))
        }

        // The discount row appears only for a positive value and is shown with a leading minus.
        if (payload.discount > 0) {
            builder.line(row("Discount", "-${money(payload.discount)}"))
        }

        // The total printed is the payload's value; it is not worked out here from the subtotal,
        // taxes and discount.
        builder.dashLine()
            .alignCenter()
            .boldOn()
            .line("TOTAL")
            .line(money(payload.totalAmount))
            .boldOff()
            .dashLine()
            .alignLeft()
            .line("Payment : ${payload.paymentMethod}")
            .alignCenter()
            .line(payload.billFooter.take(32))
            .dashLine()
            .line("Powered by")
            .boldOn()
            .line("posvendor.example")
            .boldOff()
            .feed(2)
        return builder.build()
    }
}
