// Stands in for Appwrite (Android SDK io.appwrite.services.Account): email/password sessions in AppwriteStore.
package io.appwrite.services

import io.appwrite.AppwriteStore
import io.appwrite.Client
import io.appwrite.models.User

@Suppress("UNUSED_PARAMETER")
class Account(client: Client) {
    suspend fun createEmailPasswordSession(email: String, password: String) = AppwriteStore.createSession(email, password)

    suspend fun get(): User<Map<String, Any>> = AppwriteStore.currentUser()

    // The stand-in keeps one session, so "current" is the only id there is.
    suspend fun deleteSession(sessionId: String) = AppwriteStore.deleteSession()
}
