/*
 * Starts SplashActivity from the app's launcher intent after rewriting the version file that
 * HttpsStandIn serves, then checks the update dialog the activity shows. Both tests go through
 * launchWith, which writes a JSON version record with versionCode 16 and versionName 1.0.15. It
 * then starts HttpsStandIn, builds the activity and polls until the latest dialog is showing. The
 * @After hook puts back the file captured when the test instance was created, so later tests see
 * it unchanged.
 */
package com.zalvelor.app

import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standins.https.HttpsStandIn
import java.io.File

/** J2: a newer version in the version file offers the update at start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityTest {

    /**
     * JUnit creates a new instance for each test, so this holds the file as it was before
     * launchWith replaced it.
     */
    private val shipped = HttpsStandIn.versionFile

    @After
    fun restoreVersionFile() {
        HttpsStandIn.versionFile = shipped
    }

    @Test
    fun newerVersionOffersDownloadOrLater() {
        val dialog = launchWith(forceUpdate = false)
        TestSupport.screenshot(dialog.window!!.decorView, "splash_update")
        // The expected list is the dialog's visible, non-blank texts in view order: title,
        // message, then the negative button's text before the positive one's.
        assertEquals(listOf("Update Available", "New version available: 1.0.15", "Later", "Download Update"),
            TestSupport.texts(dialog.window!!.decorView))
    }

    @Test
    fun forcedUpdateHasNoLater() {
        val dialog = launchWith(forceUpdate = true)
        // With forceUpdate true, the Later button must be GONE, which hides it and removes it from
        // the layout.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }

    private fun launchWith(forceUpdate: Boolean): AlertDialog {
        HttpsStandIn.versionFile = File("target/version-16.json").apply {
            writeText("""{"versionCode": 16, "versionName": "1.0.15", "apkUrl": "https://updates.example/app/zalvelor-1.0.15.apk", "forceUpdate": $forceUpdate}""")
        }
        HttpsStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        // The dialog may appear only after work off the main looper finishes, so waitUntil idles
        // and polls until the newest dialog is showing, failing after its 30-second default.
        TestSupport.waitUntil { TestSupport.latestDialog()?.isShowing == true }
        return TestSupport.latestDialog() as AlertDialog
    }
}
