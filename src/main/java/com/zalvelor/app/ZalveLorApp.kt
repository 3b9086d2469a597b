/*
 * Initializes app-wide services once when the process starts: the crash logger first, then
 * restaurant branding, then the Appwrite manager, each given this Application.
 */
package com.zalvelor.app

import android.app.Application

import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.repository.AppwriteManager

class ZalveLorApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCrashLogger.install(this)
        RestaurantBrandingManager.init(this)
        AppwriteManager.init(this)
    }
}
