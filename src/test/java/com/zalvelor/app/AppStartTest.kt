/*
 * Starts the app under Robolectric and checks that it lands on the login destination with the
 * login button text on screen.
 */
package com.zalvelor.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J1, and the README's start command: the launcher reaches the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherReachesLoginScreen() {
        val activity = TestSupport.startApp()

        assertEquals(R.id.loginFragment, TestSupport.destination(activity))
        val root = activity.window.decorView
        // Saves a screenshot and prints its path with the visible texts, a record for inspecting a
        // failure.
        val file = TestSupport.screenshot(root, "start")
        val texts = TestSupport.texts(root)
        println("Screenshot: ${file.absolutePath}\nOn screen: $texts")
        assertTrue(texts.contains(activity.getString(R.string.login_button)))
    }
}
