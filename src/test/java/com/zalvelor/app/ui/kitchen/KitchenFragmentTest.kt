/*
 * Covers the kitchen display from a kitchen login. Seeded orders appear newest first with items,
 * extras, instructions and KOT status; a newly placed order sets a vibration pattern; a reprint
 * creates a print job; and logout returns to login. A second test opens the same screen from the
 * admin dashboard, where the button leads back to admin instead.
 */
package com.zalvelor.app.ui.kitchen

import android.os.Looper
import android.os.Vibrator
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J7: the kitchen display from login: live orders, new-order alert, reprint KOT, logout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KitchenFragmentTest {

    @Test
    fun kitchenSeesLiveOrdersReprintsAndLogsOut() {
        val activity = TestSupport.startApp()
        // Extras mix an object with a label and a plain string, and both must render in one
        // comma-separated list.
        val burger = TestSupport.seed("orders", mapOf(
            "order_number" to "101", "table_number" to "5", "kot_status" to "printed",
            "items_json" to """[{"name":"Burger","quantity":2,"extras":[{"label":"Cheese"},"Mayo"]}]""",
            "kitchen_instructions" to "No onions", "\$createdAt" to "2025-01-01T10:00:00.000+00:00"))
        TestSupport.seed("orders", mapOf(
            "order_number" to "102", "table_number" to "7",
            "items_json" to """[{"name":"Tea","quantity":1}]""", "\$createdAt" to "2025-01-01T10:05:00.000+00:00"))
        TestSupport.login(activity, TestSupport.KITCHEN_EMAIL, TestSupport.KITCHEN_PASSWORD)
        // A kitchen login goes straight to the kitchen screen.
        assertEquals(R.id.kitchenFragment, TestSupport.destination(activity))

        val rv = activity.findViewById<RecyclerView>(R.id.rvOrders)
        TestSupport.waitUntil { TestSupport.texts(rv).contains("Order No: 101") }
        val shown = TestSupport.texts(rv)
        // Order 102 was created five minutes after 101, so it heads the list.
        assertEquals(listOf("Order No: 102", "Table: 7"), shown.take(2))
        assertTrue(shown.containsAll(listOf("2 x Burger\n  Extras: Cheese, Mayo", "Instructions: No onions", "KOT: printed")))
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // The initial load must not vibrate; the pattern is expected only for an order arriving
        // afterwards.
        assertNull(vibrator.pattern)

        // No createdAt is given, yet 103 is expected at the top once it arrives.
        TestSupport.seed("orders", mapOf("order_number" to "103", "table_number" to "2",
            "items_json" to """[{"name":"Fries","quantity":1}]"""))
        TestSupport.waitUntil { TestSupport.texts(rv).firstOrNull() == "Order No: 103" }
        // The alert pattern is a 0 ms wait, then three 500 ms pulses separated by 200 ms pauses.
        assertArrayEquals(longArrayOf(0, 500, 200, 500, 200, 500), vibrator.pattern)
        println("Screenshot: " + TestSupport.screenshot(activity.window.decorView, "kitchen").absolutePath)

        // With 103, 102 and 101 shown, position 2 is the burger order.
        val card = rv.findViewHolderForAdapterPosition(2)!!.itemView
        card.findViewById<android.view.View>(R.id.btnReprintKot).performClick()
        // The print job is linked to the order by the order's document id.
        TestSupport.waitUntil { TestSupport.documents("print_jobs").any { it["order_id"] == burger.id } }
        // single() also requires that exactly one print job exists.
        val job = TestSupport.documents("print_jobs").single()
        assertEquals("KOT", job["job_type"])
        // The label is built from the burger order's table number, 5.
        assertEquals("REPRINT KOT TABLE 5", job["label"])

        // An order placed while the last order's reload is on its way shows as well.
        TestSupport.settle()
        TestSupport.seed("orders", mapOf("order_number" to "104", "table_number" to "3"))
        // Spins until the main looper has work queued from order 104's change, so that 105 is
        // seeded while that reload is pending.
        while (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5)
        TestSupport.seed("orders", mapOf("order_number" to "105", "table_number" to "3"))
        // Seeing 105 on top shows the second change was not dropped while the first reload ran.
        TestSupport.waitUntil { TestSupport.texts(rv).firstOrNull() == "Order No: 105" }

        TestSupport.click(activity, R.id.btnLogout)
        TestSupport.waitUntil { TestSupport.destination(activity) == R.id.loginFragment }
    }

    @Test
    fun openedFromAdminGoesBackToAdmin() {
        val activity = TestSupport.startAsAdmin()
        TestSupport.waitUntil { activity.findViewById<android.view.View>(R.id.btnKitchenMonitor)?.isEnabled == true }
        TestSupport.click(activity, R.id.btnKitchenMonitor)
        // When opened from admin, the logout button is relabelled and leads back to the dashboard
        // instead of to login.
        assertEquals("Back to Admin", activity.findViewById<android.widget.TextView>(R.id.btnLogout).text.toString())
        TestSupport.click(activity, R.id.btnLogout)
        assertEquals(R.id.adminFragment, TestSupport.destination(activity))
    }
}
