package com.zalvelor.app.data.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Values the screens fetched once (settings, table names), kept for the process. Safe from the IO
 * and main threads.
 */
object DataCache {

    private val values = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = values[key] as T?

    fun put(key: String, value: Any) {
        values[key] = value
    }
}
