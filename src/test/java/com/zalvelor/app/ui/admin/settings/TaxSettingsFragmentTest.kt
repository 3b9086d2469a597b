/*
 * Checks the tax settings form. It switches tax on, chooses split CGST/SGST at 2.5% each with
 * exclusive pricing, saves, and reopens to see every choice restored. Both the stored key/value
 * rows and the reopened widgets are compared, so any mismatch between how the form saves and how
 * it loads shows up here.
 */
package com.zalvelor.app.ui.admin.settings

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J18: tax settings are saved from the form and shown again on reopening. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaxSettingsFragmentTest {

    @Test
    fun splitExclusiveTaxIsKeptAfterReopening() {
        val activity = TestSupport.startAsAdmin()
        // A generic shorthand for findViewById, with the view type chosen at each call.
        fun <T : View> v(id: Int) = activity.findViewById<T>(id)
        TestSupport.click(activity, R.id.btnTaxSettings)
        // Single tax checked and Save enabled mark the form as loaded with its defaults. Clicking
        // earlier could be undone by the load.
        TestSupport.waitUntil { v<RadioButton>(R.id.rbSingleTax)?.isChecked == true && v<View>(R.id.btnSave).isEnabled }

        // Tax starts off here, so one click turns it on, and it is checked as on after reopening.
        TestSupport.click(activity, R.id.switchTaxEnabled)
        TestSupport.click(activity, R.id.rbSplitTax)
        v<EditText>(R.id.etCgstPercentage).setText("2.5")
        v<EditText>(R.id.etSgstPercentage).setText("2.5")
        TestSupport.click(activity, R.id.rbExclusive)
        TestSupport.click(activity, R.id.btnSave)
        TestSupport.waitUntil { TestSupport.destination(activity) == R.id.adminFragment }

        val stored = TestSupport.documents("settings").associate { it["key"] to it["value"] }
        // This is exact map equality: only these five keys, with every value stored as a string.
        assertEquals(mapOf("tax_enabled" to "true", "tax_inclusive" to "false", "tax_type" to "split",
            "cgst_percentage" to "2.5", "sgst_percentage" to "2.5"), stored)

        TestSupport.click(activity, R.id.btnTaxSettings)
        // Waits on the last field and on Save again, since reopening loads the form anew.
        TestSupport.waitUntil { v<EditText>(R.id.etSgstPercentage)?.text.toString() == "2.5" && v<View>(R.id.btnSave).isEnabled }
        // Drains remaining posted work so the radio and visibility updates have run before they
        // are asserted.
        TestSupport.idle()
        assertTrue(v<RadioButton>(R.id.rbSplitTax).isChecked && v<RadioButton>(R.id.rbExclusive).isChecked)
        assertTrue(v<SwitchMaterial>(R.id.switchTaxEnabled).isChecked)
        // The split-tax inputs must be visible after reloading, not only the radio button checked.
        assertEquals(View.VISIBLE, v<View>(R.id.layoutSplitTax).visibility)
        assertEquals("2.5", v<EditText>(R.id.etCgstPercentage).text.toString())
        TestSupport.screenshot(activity.findViewById<View>(R.id.btnSave).parent as View, "tax_settings")
    }
}
