// Stands in for Appwrite (Android SDK io.appwrite.exceptions.AppwriteException).
package io.appwrite.exceptions

class AppwriteException(override val message: String? = null, val code: Int? = null) : Exception(message)
