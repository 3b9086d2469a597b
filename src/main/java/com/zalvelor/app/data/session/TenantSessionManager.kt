package com.zalvelor.app.data.session

import com.zalvelor.app.BuildConfig

/**
 * The tenant (client_id) whose documents the app reads and writes. Login sets it from the user's
 * document; until then, and after clear(), it is the build's own client.
 */
object TenantSessionManager {

    @Volatile
    private var activeClientId: String? = null

    fun getActiveClientId(): String = activeClientId ?: BuildConfig.CLIENT_ID

    fun setActiveClientId(clientId: String) {
        activeClientId = clientId
    }

    fun clear() {
        activeClientId = null
    }
}
