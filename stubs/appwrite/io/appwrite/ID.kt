// Stands in for Appwrite (Android SDK io.appwrite.ID).
package io.appwrite

import java.util.UUID

object ID {
    fun unique(): String = UUID.randomUUID().toString().replace("-", "").take(20)
}
