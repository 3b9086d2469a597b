// Stands in for Appwrite (Android SDK io.appwrite.models.RealtimeSubscription).
package io.appwrite.models

class RealtimeSubscription(private val onClose: () -> Unit) {
    fun close() = onClose()
}
