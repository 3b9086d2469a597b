// Stands in for Appwrite (the server): accounts, one session, documents, files and realtime, in memory.
// Starting data: the JSON file named by -Dappwrite.stub.data, else stubs/appwrite/data.json (run from the project root).
package io.appwrite

import io.appwrite.exceptions.AppwriteException
import io.appwrite.models.Document
import io.appwrite.models.DocumentList
import io.appwrite.models.File
import io.appwrite.models.RealtimeSubscription
import io.appwrite.models.User
import org.json.JSONArray
import org.json.JSONObject
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

object AppwriteStore {
    private class Account(val id: String, val email: String, val password: String, val name: String)
    private class Subscriber(val channels: Set<String>, val callback: (Document<Map<String, Any>>) -> Unit)

    private var loaded = false
    private val accounts = mutableListOf<Account>()
    private val collections = HashMap<String, LinkedHashMap<String, MutableMap<String, Any>>>()
    private val files = HashMap<String, ByteArray>()
    private val subscribers = CopyOnWriteArrayList<Subscriber>()
    private var sessionAccountId: String? = null

    /** Back to the starting data: no session, no files, no realtime subscribers. */
    fun reset() = synchronized(this) {
        subscribers.clear()
        load()
    }

    fun listDocuments(databaseId: String, collectionId: String, queries: List<String>): DocumentList<Map<String, Any>> = synchronized(this) {
        var matched: List<Map<String, Any>> = collection(databaseId, collectionId).values.toList()
        var order: Comparator<Map<String, Any>>? = null
        var limit = 25
        var offset = 0
        for (text in queries) {
            val query = JSONObject(text)
            val method = query.getString("method")
            val attribute = query.optString("attribute")
            val values = query.optJSONArray("values") ?: JSONArray()
            when (method) {
                "equal" -> matched = matched.filter { doc -> (0 until values.length()).any { same(doc[attribute], values.get(it)) } }
                "limit" -> limit = values.getInt(0)
                "offset" -> offset = values.getInt(0)
                "orderAsc", "orderDesc" -> {
                    val byAttribute = Comparator<Map<String, Any>> { a, b -> compare(a[attribute], b[attribute]) }
                    val next = if (method == "orderDesc") byAttribute.reversed() else byAttribute
                    order = order?.then(next) ?: next
                }
                else -> throw AppwriteException("Invalid query: $method", 400)
            }
        }
        order?.let { matched = matched.sortedWith(it) }
        DocumentList(matched.size.toLong(), matched.drop(offset).take(limit).map(::model))
    }

    fun getDocument(databaseId: String, collectionId: String, documentId: String): Document<Map<String, Any>> = synchronized(this) {
        model(collection(databaseId, collectionId)[documentId] ?: throw notFound())
    }

    fun createDocument(databaseId: String, collectionId: String, documentId: String, data: Map<String, Any>): Document<Map<String, Any>> {
        val document = synchronized(this) { model(insert(databaseId, collectionId, documentId, data)) }
        publish(databaseId, collectionId, document)
        return document
    }

    fun updateDocument(databaseId: String, collectionId: String, documentId: String, data: Map<String, Any>): Document<Map<String, Any>> {
        val document = synchronized(this) {
            val stored = collection(databaseId, collectionId)[documentId] ?: throw notFound()
            stored.putAll(data)
            stored["\$updatedAt"] = now()
            model(stored)
        }
        publish(databaseId, collectionId, document)
        return document
    }

    fun deleteDocument(databaseId: String, collectionId: String, documentId: String) {
        val document = synchronized(this) { model(collection(databaseId, collectionId).remove(documentId) ?: throw notFound()) }
        publish(databaseId, collectionId, document)
    }

    /**
     * Only one session exists at a time, and a new login replaces the previous one, whereas
     * Appwrite keeps several sessions per user.
     */
    fun createSession(email: String, password: String) = synchronized(this) {
        ensureLoaded()
        sessionAccountId = accounts.firstOrNull { it.email == email && it.password == password }?.id
            ?: throw AppwriteException("Invalid credentials. Please check the email and password.", 401)
    }

    fun currentUser(): User<Map<String, Any>> = synchronized(this) {
        ensureLoaded()
        val account = accounts.firstOrNull { it.id == sessionAccountId } ?: throw noSession()
        User(account.id, account.name, account.email)
    }

    fun deleteSession() = synchronized(this) {
        if (sessionAccountId == null) throw noSession()
        sessionAccountId = null
    }

    fun createFile(bucketId: String, fileId: String, bytes: ByteArray): File = synchronized(this) {
        // A second file with the same bucket and id silently replaces the first, whereas Appwrite
        // rejects a duplicate file id with 409.
        files["$bucketId/$fileId"] = bytes
        File(fileId)
    }

    fun fileBytes(bucketId: String, fileId: String): ByteArray? = synchronized(this) { files["$bucketId/$fileId"] }

    fun subscribe(channels: Set<String>, callback: (Document<Map<String, Any>>) -> Unit): RealtimeSubscription {
        val subscriber = Subscriber(channels, callback)
        subscribers.add(subscriber)
        return RealtimeSubscription { subscribers.remove(subscriber) }
    }

    // Subscribers are called on the writer's thread, after the write.
    private fun publish(databaseId: String, collectionId: String, document: Document<Map<String, Any>>) {
        val prefix = "databases.$databaseId.collections.$collectionId.documents"
        val channels = setOf("documents", prefix, "$prefix.${document.id}")
        subscribers.filter { it.channels.any(channels::contains) }.forEach { it.callback(document) }
    }

    private fun ensureLoaded() {
        if (!loaded) load()
    }

    @Suppress("UNCHECKED_CAST")
    private fun load() {
        accounts.clear()
        collections.clear()
        files.clear()
        sessionAccountId = null
        val path = System.getProperty("appwrite.stub.data") ?: "stubs/appwrite/data.json"
        val root = JSONObject(java.io.File(path).readText())
        val accountList = root.getJSONArray("accounts")
        for (i in 0 until accountList.length()) {
            val account = accountList.getJSONObject(i)
            accounts += Account(account.getString("id"), account.getString("email"), account.getString("password"), account.getString("name"))
        }
        loaded = true
        val databases = root.getJSONObject("databases")
        for (databaseId in databases.keys()) {
            val database = databases.getJSONObject(databaseId)
            for (collectionId in database.keys()) {
                val documents = database.getJSONArray(collectionId)
                for (i in 0 until documents.length()) {
                    val fields = plain(documents.getJSONObject(i)) as Map<String, Any>
                    insert(databaseId, collectionId, fields["\$id"]?.toString() ?: ID.unique(), fields)
                }
            }
        }
    }

    private fun collection(databaseId: String, collectionId: String): LinkedHashMap<String, MutableMap<String, Any>> {
        ensureLoaded()
        // An unknown collection is created empty on first use, so reads give an empty list or a
        // document 404, whereas Appwrite answers 404 for a collection that does not exist.
        return collections.getOrPut("$databaseId/$collectionId") { LinkedHashMap() }
    }

    private fun insert(databaseId: String, collectionId: String, documentId: String, data: Map<String, Any>): Map<String, Any> {
        val documents = collection(databaseId, collectionId)
        if (documentId in documents) throw AppwriteException("Document with the requested ID already exists.", 409)
        val createdAt = data["\$createdAt"] ?: now()
        // Any keys are stored as given, with none of the checks against collection attributes or
        // permissions that Appwrite makes.
        val stored = LinkedHashMap(data)
        stored["\$id"] = documentId
        stored["\$createdAt"] = createdAt
        stored["\$updatedAt"] = data["\$updatedAt"] ?: createdAt
        stored["\$collectionId"] = collectionId
        stored["\$databaseId"] = databaseId
        documents[documentId] = stored
        return stored
    }

    private fun model(stored: Map<String, Any>): Document<Map<String, Any>> =
        Document(stored["\$id"].toString(), stored["\$createdAt"].toString(), LinkedHashMap(stored))

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun same(stored: Any?, wanted: Any?): Boolean =
        if (stored is Number && wanted is Number) stored.toDouble() == wanted.toDouble() else stored == wanted

    private fun compare(a: Any?, b: Any?): Int =
        if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble()) else compareValues(a?.toString(), b?.toString())

    private fun now(): String = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"))

    private fun notFound() = AppwriteException("Document with the requested ID could not be found.", 404)

    private fun noSession() = AppwriteException("User (role: guests) missing scope (account)", 401)
}
