// Stands in for Appwrite (Android SDK io.appwrite.models.DocumentList).
package io.appwrite.models

class DocumentList<T>(val total: Long, val documents: List<Document<T>>)
