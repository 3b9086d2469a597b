/*
 * Holds the process-wide Appwrite client and its service objects, and sends the app's database
 * calls through tenant-scoped helpers. init must run before any database helper is used, because
 * the service fields are lateinit and every helper reads them. The list and create helpers add a
 * client_id filter or field from the active tenant session. The update and delete helpers pass
 * their data through without adding one. Create and update run inside a retry loop that strips
 * attributes the schema rejects, and failures are sent to the crash logger before being rethrown.
 */
package com.zalvelor.app.data.repository

import android.content.Context
import com.zalvelor.app.data.diagnostics.AppCrashLogger
import com.zalvelor.app.data.session.TenantSessionManager
import io.appwrite.Client
import io.appwrite.Query
import io.appwrite.services.Account
import io.appwrite.services.Databases
import io.appwrite.services.Realtime
import io.appwrite.services.Storage

object AppwriteManager {

    /**
     * Set only in init; the public service fields below all wrap this same client.
     */
    private lateinit var client: Client
    lateinit var account: Account
    lateinit var databases: Databases
    lateinit var storage: Storage

    lateinit var realtime: Realtime

    const val DATABASE_ID = "cafe_luxe"
    const val ORDERS_COLLECTION_ID = "orders"
    const val TABLES_COLLECTION_ID = "tables"
    const val ASSETS_BUCKET_ID = "cafe_luxe"
    const val MENU_ITEMS_COLLECTION_ID = "menu_items"
    const val CATEGORIES_COLLECTION_ID = "categories"
    const val USERS_COLLECTION_ID = "users"

    const val PRINT_JOBS_COLLECTION_ID = "print_jobs"
    const val RAW_MATERIALS_COLLECTION_ID = "raw_materials"
    const val RECIPE_MAPPINGS_COLLECTION_ID = "recipe_mappings"
    const val ADDON_GROUPS_COLLECTION_ID = "addon_groups"
    const val ADDON_OPTIONS_COLLECTION_ID = "addon_options"
    const val ITEM_ADDON_MAP_COLLECTION_ID = "item_addon_map"
    const val SETTINGS_COLLECTION_ID = "settings"
    const val OFFERS_COLLECTION_ID = "offers"
    const val TABLE_SESSIONS_COLLECTION_ID = "table_sessions"
    const val PAYMENTS_COLLECTION_ID = "payments"
    const val TABLE_TRANSFER_LOGS_COLLECTION_ID = "table_transfer_logs"

    /**
     * Read on every access rather than cached, so a tenant switch in the session manager takes
     * effect on the next request.
     */
    val CLIENT_ID: String get() = TenantSessionManager.getActiveClientId()

    /**
     * Built from string templates alone without touching the client, so it works even before init;
     * only the file ID varies between calls.
     */
    fun getImageViewUrl(fileId: String): String {
        return "https://sgp.cloud.appwrite.io/v1/storage/buckets/$ASSETS_BUCKET_ID/files/$fileId/view?project=YOUR_APPWRITE_PROJECT_ID"
    }

    /**
     * Must be called before any service field is read; calling it again replaces all four services
     * with ones bound to a new client.
     */
    fun init(context: Context) {
        client = Client(context)
            .setEndpoint("https://sgp.cloud.appwrite.io/v1")
            .setProject("YOUR_APPWRITE_PROJECT_ID")
            
        account = Account(client)
        databases = Databases(client)
        storage = Storage(client)
        realtime = Realtime(client)
    }

    /**
     * Tags the crash report with the operation and collection so handled Appwrite failures can be
     * told apart.
     */
    private fun reportAppwriteError(operation: String, collectionId: String, throwable: Throwable) {
        AppCrashLogger.reportHandledError(
            source = "staff_app_appwrite",
            page = "AppwriteManager/$operation/$collectionId",
            throwable = throwable
        )
    }

    suspend fun listScopedDocuments(collectionId: String, queries: List<String> = emptyList()): io.appwrite.models.DocumentList<Map<String, Any>> {
        val scopedQueries = queries.toMutableList()
        // The tenant filter is skipped when any caller query string contains client_id, so a
        // caller can set the scope explicitly; the check is a substring match on the serialized
        // query.
        if (!queries.any { it.contains("client_id") }) {
            scopedQueries.add(Query.equal("client_id", CLIENT_ID))
        }
        return try {
            databases.listDocuments(DATABASE_ID, collectionId, scopedQueries)
        } catch (exception: Exception) {
            reportAppwriteError("listScopedDocuments", collectionId, exception)
            throw exception
        }
    }

    /**
     * Pages through the collection 100 documents at a time and returns one list carrying the
     * server's last reported total. For example, a total of 250 gives three requests at offsets 0,
     * 100 and 200, which fetch 100, 100 and 50 documents.
     */
    suspend fun listAllDocuments(collectionId: String, queries: List<String> = emptyList()): io.appwrite.models.DocumentList<Map<String, Any>> {
        val allDocuments = mutableListOf<io.appwrite.models.Document<Map<String, Any>>>()
        var offset = 0
        val limit = 100
        var total = 0L

        while (true) {
            // Rebuilt on each pass from the caller's list, so the limit and offset from the
            // previous page don't pile up.
            val currentQueries = queries.toMutableList()
            if (!queries.any { it.contains("client_id") }) {
                currentQueries.add(Query.equal("client_id", CLIENT_ID))
            }
            currentQueries.add(Query.limit(limit))
            currentQueries.add(Query.offset(offset))

            val response = try {
                databases.listDocuments(DATABASE_ID, collectionId, currentQueries)
            } catch (exception: Exception) {
                reportAppwriteError("listAllDocuments", collectionId, exception)
                throw exception
            }
            allDocuments.addAll(response.documents)
            total = response.total
            offset += limit
            android.util.Log.d("PaginationDebug", "Fetched ${response.documents.size} items from $collectionId. Total so far: ${allDocuments.size}/$total")

            // Stops once the collected count reaches the total, or on an empty page, which ends
            // the loop when the offset has passed the end of the data.
            if (allDocuments.size >= total || response.documents.isEmpty()) {
                break
            }
        }

        return io.appwrite.models.DocumentList(total, allDocuments)
    }

    suspend fun createScopedDocument(
        collectionId: String,
        documentId: String,
        data: Map<String, Any>,
        permissions: List<String>? = null
    ): io.appwrite.models.Document<Map<String, Any>> {
        val scopedData = data.toMutableMap()
        // A client_id supplied by the caller wins over the active tenant.
        if (!scopedData.containsKey("client_id")) {
            scopedData["client_id"] = CLIENT_ID
        }
        return executeSchemaSafe(scopedData) { payload ->
            databases.createDocument(DATABASE_ID, collectionId, documentId, payload, permissions)
        }
    }

    /**
     * Unlike create, no client_id is added, so the update sends only the fields given.
     */
    suspend fun updateScopedDocument(
        collectionId: String,
        documentId: String,
        data: Map<String, Any>,
        permissions: List<String>? = null
    ): io.appwrite.models.Document<Map<String, Any>> = executeSchemaSafe(data) { payload ->
        databases.updateDocument(DATABASE_ID, collectionId, documentId, payload, permissions)
    }

    // Drops attributes the collection schema rejects as unknown and retries;
    // once the retries are used up, a last attempt runs unguarded.
    private suspend fun <T> executeSchemaSafe(
        data: Map<String, Any>,
        action: suspend (Map<String, Any>) -> T
    ): T {
        var currentData = data
        var retryCount = 0
        val maxRetries = 5

        while (retryCount < maxRetries) {
            try {
                return action(currentData)
            } catch (e: io.appwrite.exceptions.AppwriteException) {
                // Only a 400 whose message names an unknown attribute is retried; any other error,
                // or a message the regex can't parse, is reported and rethrown.
                if (e.code == 400 && e.message?.contains("Unknown attribute") == true) {
                    // The greedy group captures everything from the first quote to the last quote
                    // in the message.
                    val regex = """Unknown attribute "(.+)"""".toRegex()
                    val matchResult = regex.find(e.message!!)
                    val attributeName = matchResult?.groupValues?.get(1)
                    if (attributeName != null) {
                        android.util.Log.w("AppwriteSchemaSafe", "Removing unknown attribute '$attributeName' and retrying")
                        // Copies the map so the caller's data is never changed, and removes one
                        // attribute per retry. For example, with two unknown attributes, the third
                        // call succeeds once retryCount reaches 2.
                        currentData = currentData.toMutableMap().apply { remove(attributeName) }
                        retryCount++
                        continue
                    }
                }
                AppCrashLogger.reportHandledError(
                    source = "staff_app_appwrite",
                    page = "AppwriteManager/executeSchemaSafe",
                    throwable = e
                )
                throw e
            }
        }
        // An exception here propagates without the crash report made inside the loop.
        return action(currentData)
    }

    // Deletions from business-critical collections need an explicit admin confirmation.
    suspend fun deleteScopedDocument(
        collectionId: String,
        documentId: String,
        reason: String = "auto_cleanup",
        userConfirmed: Boolean = false
    ): Any? {
        // Matched against the exact collection ID.
        val blockedCollections = listOf("orders", "payments", "business_records", "records")
        // Needs both userConfirmed set to true and the exact reason manual_admin_delete. A blocked
        // call returns a status map instead of throwing, so callers have to check the result.
        if (blockedCollections.contains(collectionId) && (!userConfirmed || reason != "manual_admin_delete")) {
            android.util.Log.w("BLOCKED_DELETE_ATTEMPT", "collectionId=$collectionId, documentId=$documentId, reason=$reason")
            return mapOf("status" to "blocked", "message" to "Deletion blocked for this collection")
        }
        return try {
            // No client_id scoping here; the document ID alone picks the target.
            databases.deleteDocument(DATABASE_ID, collectionId, documentId)
        } catch (exception: Exception) {
            reportAppwriteError("deleteScopedDocument", collectionId, exception)
            throw exception
        }
    }
}
