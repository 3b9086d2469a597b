// Stands in for Appwrite (Android SDK io.appwrite.services.Storage): file bytes kept in AppwriteStore.
package io.appwrite.services

import io.appwrite.AppwriteStore
import io.appwrite.Client
import io.appwrite.models.File
import io.appwrite.models.InputFile

@Suppress("UNUSED_PARAMETER")
class Storage(client: Client) {
    suspend fun createFile(bucketId: String, fileId: String, file: InputFile): File =
        AppwriteStore.createFile(bucketId, fileId, java.io.File(file.path).readBytes())
}
