/*
 * Creates one offer for each entry of the offer_types array through the add dialog, then edits one
 * offer and deletes another from the list. The loop selects each type in the spinner by index,
 * idles so the dialog can react, fills only the fields that type needs and waits for one more
 * stored offer before the next. The index checks on stored rely on offers being returned in
 * creation order.
 */
package com.zalvelor.app.ui.admin.offers

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J13: Admin -> Offers, an offer of each type, then one edited and one deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersFragmentTest {

    @Test
    fun offerOfEachTypeEditedAndDeleted() {
        val activity = TestSupport.startAsAdmin()
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnOffersManagement).isEnabled }
        TestSupport.click(activity, R.id.btnOffersManagement)
        assertEquals(R.id.offersFragment, TestSupport.destination(activity))

        // setSelection(i) below relies on the spinner's entries following this array, so index i
        // selects types[i].
        val types = activity.resources.getStringArray(R.array.offer_types)
        types.forEachIndexed { i, type ->
            TestSupport.click(activity, R.id.fabAddOffer)
            val dialog = TestSupport.latestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.etOfferName)!!.setText("$type offer")
            dialog.findViewById<Spinner>(R.id.spOfferType)!!.setSelection(i)
            // Idling lets the spinner's selection listener run before the type's fields are
            // filled.
            TestSupport.idle()
            // Types not listed here need only the name.
            when (type) {
                "DISCOUNT" -> dialog.findViewById<EditText>(R.id.etDiscountValue)!!.setText("10")
                "COUPON" -> dialog.findViewById<EditText>(R.id.etCouponCode)!!.setText("SAVE5")
                "BOGO" -> listOf(R.id.etBuyQty to "2", R.id.etGetQty to "1").forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting for i + 1 documents makes each offer stored before the next is created,
            // keeping the array's order.
            TestSupport.waitUntil { TestSupport.documents("offers").size == i + 1 }
        }
        val stored = TestSupport.documents("offers")
        assertEquals(types.toList(), stored.map { it["offer_type"] })
        // stored[0] is expected to be a 10.0 PERCENTAGE discount and stored[3] the SAVE5 coupon,
        // so these indices depend on the array's order.
        assertEquals(listOf("PERCENTAGE", 10.0, "SAVE5"),
            listOf(stored[0]["discount_type"], stored[0]["discount_value"], stored[3]["coupon_code"]))

        val list = activity.findViewById<RecyclerView>(R.id.rvOffers)
        // The list is ready once it shows all four rows.
        TestSupport.waitUntil { list.childCount == 4 }
        TestSupport.screenshot(activity.window.decorView, "offers")

        (0 until list.childCount).map { list.getChildAt(it) }.first { TestSupport.texts(it).contains("BOGO offer") }.performClick()
        TestSupport.idle()
        val edit = TestSupport.latestDialog() as AlertDialog
        // The edit dialog is expected to reload the saved buy and get quantities, 2 and 1.
        assertEquals(listOf("2", "1"), listOf(R.id.etBuyQty, R.id.etGetQty).map { edit.findViewById<EditText>(it)!!.text.toString() })
        // The selected type is kept to check that renaming leaves the offer type unchanged.
        val type = edit.findViewById<Spinner>(R.id.spOfferType)!!.selectedItem
        TestSupport.screenshot(edit.window!!.decorView, "offers_edit")
        edit.findViewById<EditText>(R.id.etOfferName)!!.setText("Happy hour")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { TestSupport.documents("offers").any { it["name"] == "Happy hour" } }
        // Still four offers: the edit must update the existing document, not add one.
        assertEquals(4, TestSupport.documents("offers").size)
        assertEquals(type, TestSupport.documents("offers").single { it["name"] == "Happy hour" }["offer_type"])

        // A long press on the first row opens a confirmation, and its positive button deletes that
        // offer.
        list.getChildAt(0).performLongClick()
        TestSupport.idle()
        (TestSupport.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Three offers left shows exactly one document was removed.
        TestSupport.waitUntil { TestSupport.documents("offers").size == 3 }
    }
}
