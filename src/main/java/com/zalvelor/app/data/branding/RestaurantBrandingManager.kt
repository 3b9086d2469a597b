/*
 * Keeps restaurant branding strings in a private SharedPreferences file and uses string resources
 * as defaults. init must run first. Until then, save and clear do nothing and every getter returns
 * an empty string.
 */
package com.zalvelor.app.data.branding

import android.content.Context
import com.zalvelor.app.R

object RestaurantBrandingManager {

    private const val PREFS = "restaurant_branding"

    private var appContext: Context? = null

    fun init(context: Context) {
        // The application context is kept so that this singleton does not hold on to an Activity.
        appContext = context.applicationContext
    }

    fun save(settings: Map<String, String>) {
        val context = appContext ?: return

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .apply {
                // Entries are merged, so keys absent from settings keep their stored values.
                settings.forEach { (key, value) ->
                    putString(key, value)
                }
            }
            .apply()
    }

    fun clear() {
        val context = appContext ?: return

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    /**
     * A missing key and a blank stored value such as "  " both yield the resource string.
     */
    fun get(key: String, fallbackRes: Int): String {
        val context = appContext ?: return ""
        val fallback = context.getString(fallbackRes)

        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(key, fallback)
            ?.ifBlank { fallback }
            ?: fallback
    }

    fun restaurantName() = get("restaurant_name", R.string.config_restaurant_name)
    fun supportPhone() = get("support_phone", R.string.config_support_phone)
    fun supportEmail() = get("support_email", R.string.config_support_email)
    fun address() = get("restaurant_address", R.string.config_address)
    fun billFooter() = get("bill_footer_text", R.string.config_bill_footer)
    fun poweredBy() = get("powered_by_text", R.string.config_powered_by)
}
