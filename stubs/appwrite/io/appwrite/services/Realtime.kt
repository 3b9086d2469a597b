// Stands in for Appwrite (Android SDK io.appwrite.services.Realtime): the callback gets the created, updated or deleted document.
package io.appwrite.services

import io.appwrite.AppwriteStore
import io.appwrite.Client
import io.appwrite.models.Document
import io.appwrite.models.RealtimeSubscription

@Suppress("UNUSED_PARAMETER")
class Realtime(client: Client) {
    fun subscribe(vararg channels: String, callback: (Document<Map<String, Any>>) -> Unit): RealtimeSubscription =
        AppwriteStore.subscribe(channels.toSet(), callback)
}
