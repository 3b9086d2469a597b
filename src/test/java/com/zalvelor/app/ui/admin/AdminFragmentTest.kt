/*
 * Drives the admin dashboard through TestSupport: the counts shown for seeded data, the Report
 * issue dialog and the Crash diagnostics dialog. Each test starts a fresh app. Alerts sent to
 * support are read from HttpsStandIn.alerts, which is cleared first so only this test's alerts
 * count. The private helpers open a dialog by tapping a dashboard button and take ShadowDialog's
 * latest dialog, so each tap must show a new dialog before it is looked up.
 */
package com.zalvelor.app.ui.admin

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvelor.app.MainActivity
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standins.https.HttpsStandIn

/** J6 and J22: the admin dashboard's counts, Report issue and Crash diagnostics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdminFragmentTest {

    @Test
    fun dashboardCountsTheClientsData() {
        // startApp is used instead of startAsAdmin so the data can be seeded before login and be
        // present on the dashboard's first load.
        val activity = TestSupport.startApp()
        TestSupport.seed("menu_items", mapOf("name" to "Tea"))
        TestSupport.seed("menu_items", mapOf("name" to "Coffee"))
        TestSupport.seed("categories", mapOf("name" to "Drinks"))
        TestSupport.seed("tables", mapOf("table_no" to "1"))
        TestSupport.seed("orders", mapOf("status" to "pending"))
        TestSupport.seed("orders", mapOf("status" to "served"))
        // Milk sits below its threshold (0.5 < 1.0) and Sugar above it, so the low-stock count
        // should be 1.
        TestSupport.seed("raw_materials", mapOf("name" to "Milk", "current_stock" to 0.5, "low_stock_threshold" to 1.0))
        TestSupport.seed("raw_materials", mapOf("name" to "Sugar", "current_stock" to 5.0, "low_stock_threshold" to 1.0))
        TestSupport.login(activity, TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD)
        TestSupport.waitUntil { activity.findViewById<View>(R.id.contentLayout)?.visibility == View.VISIBLE }

        val counts = listOf(R.id.tvMenuCount, R.id.tvCategoryCount, R.id.tvTableCount, R.id.tvPendingOrdersCount, R.id.tvLowStockAlert)
            .map { activity.findViewById<TextView>(it).text.toString() }
        TestSupport.screenshot(activity.window.decorView, "admin_dashboard")
        // Expected: two menu items, one category, one table, one pending order (the served one is
        // not counted) and one low-stock material.
        assertEquals(listOf("2", "1", "1", "1", "1"), counts)
    }

    @Test
    fun reportIssueSendsAnAlertOnlyWithDetails() {
        val activity = TestSupport.startAsAdmin()
        HttpsStandIn.alerts.clear()

        // A short text such as ok is refused with a toast and sends nothing; the later check for
        // exactly one alert confirms this.
        send(activity, "ok")
        assertEquals("Write issue details first.", ShadowToast.getTextOfLatestToast())

        send(activity, "Printer jammed at lunch")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Issue sent to support." }
        assertEquals(1, HttpsStandIn.alerts.size)
        assertTrue(HttpsStandIn.alerts[0].contains("KOT issue: Printer jammed at lunch"))

        // Sent, and the dashboard left (as logout does) before the reply: the reply still shows.
        TestSupport.whileHttpsIsSlow {
            // While whileHttpsIsSlow keeps HttpsStandIn busy, the reply cannot arrive before the
            // after callback leaves the dashboard.
            send(activity, "Card machine offline") {
                TestSupport.leaveScreen(activity) { navigate(R.id.action_adminFragment_to_loginFragment) }
            }
        }
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Issue sent to support." }
        // A null report means the crash logger saved nothing while the reply landed after the
        // screen was left.
        assertEquals(null, TestSupport.crashReport())
    }

    @Test
    fun crashIsSavedShownClearedAndTestAlertSent() {
        val activity = TestSupport.startAsAdmin()
        HttpsStandIn.alerts.clear()
        // Each test's app chains its handler onto the last one's: keep only this app's, as on a device.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // After the reset, only this logger's handler receives the uncaught exception from the
        // thread below; join returns after that thread, and so the handler, has finished.
        AppCrashLogger.install(activity)
        Thread { throw IllegalStateException("Kitchen screen blew up") }.apply { start(); join() }

        val dialog = openCrashDiagnostics(activity)
        TestSupport.screenshot(dialog.window!!.decorView, "admin_crash_diagnostics")
        assertTrue(message(dialog).contains("IllegalStateException: Kitchen screen blew up"))
        // The crash alone has already sent a staff_app_crash alert, before any button is pressed.
        assertTrue(HttpsStandIn.alerts.any { it.contains("staff_app_crash") })

        // The positive button is expected to send a test alert, found by its staff_app_manual_test
        // marker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { HttpsStandIn.alerts.any { it.contains("staff_app_manual_test") } }

        // The neutral button clears the saved report, so the dialog reopened next shows the
        // empty-state message.
        openCrashDiagnostics(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestSupport.idle()
        assertEquals("No saved crash report found on this device.", message(openCrashDiagnostics(activity)))
    }

    private fun send(activity: MainActivity, details: String, after: () -> Unit = {}) {
        TestSupport.click(activity, R.id.btnReportIssue)
        // The dialog is read right after the click's idle, so Report issue must show it on the
        // main looper within that idle.
        val dialog = TestSupport.latestDialog() as AlertDialog
        // The input is found by searching the dialog's view tree for the first EditText, so its id
        // does not matter.
        findEditText(dialog.window!!.decorView)!!.setText(details)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // after runs once Send is tapped but before anything waits for the reply, so a test can
        // leave the screen while the request is still pending.
        after()
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    private fun openCrashDiagnostics(activity: MainActivity): AlertDialog {
        TestSupport.click(activity, R.id.btnCrashDiagnostics)
        return TestSupport.latestDialog() as AlertDialog
    }

    /**
     * Reads the standard AlertDialog message view; the !! fails the test if the dialog has none.
     */
    private fun message(dialog: AlertDialog) =
        dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
}
