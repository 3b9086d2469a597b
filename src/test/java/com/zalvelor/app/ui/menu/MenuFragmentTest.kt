/*
 * Runs the menu management journey with two categories seeded. Three items are added through the
 * item dialog, one with an image chosen through a GET_CONTENT result, then one price is edited and
 * one item deleted. The uploaded file is checked byte for byte against the picked image, and the
 * stored items and list text are compared at the end.
 */
package com.zalvelor.app.ui.menu

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalvelor.app.R
import com.zalvelor.app.TestSupport
import io.appwrite.AppwriteStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J8: Admin -> Menu: add three items (one with a picked image), edit a price, delete one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuFragmentTest {

    private fun dialog() = TestSupport.latestDialog() as AlertDialog

    /**
     * Fills the item dialog without confirming it, so an image can be picked before saving.
     */
    private fun fill(name: String, price: String, category: Int, inStock: Boolean) = dialog().run {
        findViewById<EditText>(R.id.etItemName)!!.setText(name)
        findViewById<EditText>(R.id.etItemPrice)!!.setText(price)
        // Position 0 is Drinks and 1 is Snacks, as the category ids checked at the end confirm.
        findViewById<Spinner>(R.id.spItemCategory)!!.setSelection(category)
        findViewById<CheckBox>(R.id.cbInStock)!!.isChecked = inStock
    }

    /**
     * Confirms the dialog and drains the main looper so the save runs.
     */
    private fun save() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    @Test
    fun addEditDeleteMenuItems() {
        val activity = TestSupport.startAsAdmin()
        val drinks = TestSupport.seed("categories", mapOf("name" to "Drinks", "display_order" to 1, "is_active" to true)).id
        val snacks = TestSupport.seed("categories", mapOf("name" to "Snacks", "display_order" to 2, "is_active" to true)).id
        TestSupport.click(activity, R.id.btnMenuManagement)
        assertEquals(R.id.menuFragment, TestSupport.destination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.rvMenuItems)
        // Read afresh on each call: the name, price, category id and availability of each item.
        val stored = { TestSupport.documents("menu_items").map { listOf(it["name"], it["price"], it["category_id"], it["is_available"]) } }

        TestSupport.click(activity, R.id.fabAdd)
        fill("Tea", "20", 0, true)
        save()
        // Waits for the first item so that later list positions are predictable.
        TestSupport.waitUntil { list.adapter!!.itemCount == 1 }

        // The image is picked the way Android returns it: a result for the GET_CONTENT request.
        val png = File.createTempFile("samosa", ".png")
        // An 8 by 8 red PNG written to the temp file serves as the picked image.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestSupport.click(activity, R.id.fabAdd)
        fill("Samosa", "15", 1, false)
        dialog().findViewById<View>(R.id.btnSelectImage)!!.performClick()
        // The picker request is taken from Robolectric's record so a result can be delivered to
        // that same request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The result carries a file URI, which the dialog has to read in order to upload the
        // image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        TestSupport.idle()
        TestSupport.screenshot(dialog().window!!.decorView, "menu_item_dialog")
        // Saved only after the image result has been processed.
        save()
        TestSupport.click(activity, R.id.fabAdd)
        fill("Coffee", "30", 0, true)
        save()
        TestSupport.waitUntil { list.adapter!!.itemCount == 3 }

        val samosa = TestSupport.documents("menu_items").first { it["name"] == "Samosa" }
        // The stored image_url holds the file id between "/files/" and "/view".
        val fileId = Regex("/files/([^/]+)/view").find(samosa["image_url"].toString())!!.groupValues[1]
        // The uploaded file must equal the picked PNG exactly, so it is stored without
        // re-encoding.
        assertArrayEquals(png.readBytes(), AppwriteStore.fileBytes("cafe_luxe", fileId))

        // Position 0 is Tea, the first item added.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEdit).performClick()
        // Only the price changes; the other fields keep the values loaded into the dialog.
        dialog().findViewById<EditText>(R.id.etItemPrice)!!.setText("25")
        save()
        TestSupport.waitUntil { TestSupport.texts(list).contains("₹25.00") }

        // Position 2 is Coffee, the last item added, which the confirmation deletes.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil { list.adapter!!.itemCount == 2 }
        // Prices typed as text are stored as numbers (25, 15), and Samosa keeps Snacks and its
        // out-of-stock state.
        assertEquals(listOf(listOf("Tea", 25, drinks, true), listOf("Samosa", 15, snacks, false)), stored())
        // Each row shows the name, the price with two decimals, the category name and the stock
        // state.
        assertEquals(listOf("Tea", "₹25.00", "Drinks", "In Stock", "Samosa", "₹15.00", "Snacks", "Out of Stock"), TestSupport.texts(list))
        TestSupport.screenshot(activity.window.decorView, "menu")
    }
}
