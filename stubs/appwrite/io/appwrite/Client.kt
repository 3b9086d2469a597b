// Stands in for Appwrite (Android SDK io.appwrite.Client): no network; the services work on AppwriteStore.
package io.appwrite

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class Client(context: Context) {
    fun setEndpoint(endpoint: String): Client = this
    fun setProject(value: String): Client = this
}
