// Stands in for Appwrite (Android SDK io.appwrite.models.Document); data also holds $id, $createdAt, $updatedAt, $collectionId, $databaseId.
package io.appwrite.models

class Document<T>(val id: String, val createdAt: String, val data: T)
