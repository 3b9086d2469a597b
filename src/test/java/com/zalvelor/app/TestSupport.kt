package com.zalvelor.app

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalvelor.app.data.utils.DataCache
import org.robolectric.RuntimeEnvironment
import io.appwrite.AppwriteStore
import io.appwrite.ID
import io.appwrite.models.Document
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.https.HttpsStandIn
import java.io.File

/** Runs the app as Android would, on the stand-ins, and looks at what it shows and stores. */
object TestSupport {

    const val ADMIN_EMAIL = "admin@example.com"
    const val ADMIN_PASSWORD = "admin1234"
    const val KITCHEN_EMAIL = "kitchen@example.com"
    const val KITCHEN_PASSWORD = "kitchen1234"
    const val CLIENT_ID = BuildConfig.CLIENT_ID
    const val DB = "cafe_luxe"

    /** Fresh stand-in data (unless kept), then the manifest's launcher (SplashActivity) on to MainActivity. */
    fun startApp(freshData: Boolean = true): MainActivity {
        if (freshData) AppwriteStore.reset()
        // A new process: nothing cached from an earlier start.
        (DataCache::class.java.getDeclaredField("values").apply { isAccessible = true }.get(DataCache) as MutableMap<*, *>).clear()
        HttpsStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // Android creates the manifest's content providers (WorkManager's start among them) with the process;
        // Robolectric only on first use. FileProvider's roots are those of this run's (new) folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        waitUntil { destination(main) != R.id.loginFragment || main.findViewById<View>(R.id.btnLogin)?.isEnabled == true }
        return main
    }

    /** Types into the login screen and taps Login; returns once the app has left it or refused. */
    fun login(activity: MainActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.etEmail).setText(email)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        click(activity, R.id.btnLogin)
        waitUntil { destination(activity) != R.id.loginFragment || activity.findViewById<View>(R.id.btnLogin).isEnabled }
        idle()
    }

    fun startAsAdmin(): MainActivity = startApp().also { login(it, ADMIN_EMAIL, ADMIN_PASSWORD) }

    fun startAsKitchen(): MainActivity = startApp().also { login(it, KITCHEN_EMAIL, KITCHEN_PASSWORD) }

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun destination(activity: MainActivity): Int? = navController(activity).currentDestination?.id

    fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Taps the view with this id on the current screen and lets the app react. */
    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Runs the main looper's due work. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (background threads get their time). */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Leaves the current screen (as Back does, unless told otherwise) at once, before any queued main-thread work runs. */
    fun leaveScreen(activity: MainActivity, way: NavController.() -> Unit = { popBackStack() }) {
        navController(activity).way()
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
    }

    /** Runs the block while a client that never ends its handshake keeps the HTTPS stand-in busy, as a slow network would. */
    fun whileHttpsIsSlow(block: () -> Unit) = java.net.Socket("127.0.0.1", 443).use { client ->
        client.getOutputStream().apply { write(0x16); flush() }
        Thread.sleep(200)
        block()
    }

    /** Lets background replies land for a while. */
    fun settle() = repeat(25) { Thread.sleep(20); idle() }

    /** What the app's crash logger saved of an uncaught exception, if any. */
    fun crashReport(): String? = RuntimeEnvironment.getApplication()
        .getSharedPreferences("app_crash_logs", 0).getString("last_crash_report", null)

    /** A document of the active client in the Appwrite stand-in. */
    fun seed(collection: String, data: Map<String, Any>, id: String = ID.unique()): Document<Map<String, Any>> =
        AppwriteStore.createDocument(DB, collection, id, mapOf("client_id" to CLIENT_ID) + data)

    fun documents(collection: String): List<Map<String, Any>> =
        AppwriteStore.listDocuments(DB, collection, listOf(io.appwrite.Query.limit(1000))).documents.map { it.data }

    /** Every text shown under the view, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the view (a window's decor view for a whole screen or dialog) to target/screenshots/NAME.png. */
    fun screenshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
