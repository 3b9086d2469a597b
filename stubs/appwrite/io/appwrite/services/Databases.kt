// Stands in for Appwrite (Android SDK io.appwrite.services.Databases): documents in AppwriteStore.
package io.appwrite.services

import io.appwrite.AppwriteStore
import io.appwrite.Client
import io.appwrite.models.Document
import io.appwrite.models.DocumentList

@Suppress("UNUSED_PARAMETER")
class Databases(client: Client) {
    suspend fun listDocuments(databaseId: String, collectionId: String, queries: List<String>? = null): DocumentList<Map<String, Any>> =
        AppwriteStore.listDocuments(databaseId, collectionId, queries ?: emptyList())

    suspend fun getDocument(databaseId: String, collectionId: String, documentId: String): Document<Map<String, Any>> =
        AppwriteStore.getDocument(databaseId, collectionId, documentId)

    /**
     * Here and in updateDocument, permissions is ignored, unlike Appwrite, which stores document
     * permissions and enforces them on later access.
     */
    suspend fun createDocument(
        databaseId: String,
        collectionId: String,
        documentId: String,
        data: Map<String, Any>,
        permissions: List<String>? = null
    ): Document<Map<String, Any>> = AppwriteStore.createDocument(databaseId, collectionId, documentId, data)

    suspend fun updateDocument(
        databaseId: String,
        collectionId: String,
        documentId: String,
        data: Map<String, Any>,
        permissions: List<String>? = null
    ): Document<Map<String, Any>> = AppwriteStore.updateDocument(databaseId, collectionId, documentId, data)

    suspend fun deleteDocument(databaseId: String, collectionId: String, documentId: String) =
        AppwriteStore.deleteDocument(databaseId, collectionId, documentId)
}
