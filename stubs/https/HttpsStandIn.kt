// Stands in for the three HTTPS hosts the app calls by URL: updates.example (the version file
// SplashActivity reads), alerts.example (the alerts AppCrashLogger and AdminFragment post) and
// payments-host.example (ManualBillViewModel's takeaway payment requests, gateway MOCK).
// One server on the loopback address, port 443. The names reach it through stubs/https/hosts
// (-Djdk.net.hosts.file); its key is make-cert.sh's keystore.p12 beside the trust store given with
// -Djavax.net.ssl.trustStore. A paid request sends its order to the kitchen: an `orders` document
// in the Appwrite stand-in's data, so the server runs in the app's process.
package standins.https

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import io.appwrite.AppwriteStore
import io.appwrite.ID
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

object HttpsStandIn {

    private const val PASSWORD = "changeit"
    private const val SERVER_KEY = "standins.https.server"

    private var server: HttpsServer? = null

    /** Bodies POSTed to /api/alerts/error, oldest first. */
    val alerts = CopyOnWriteArrayList<String>()

    /** Payment requests by request id: the initiate body with request_id, status (PENDING, PAID) and, once paid, bill_id. */
    val paymentRequests = ConcurrentHashMap<String, JSONObject>()

    /** Served as /app/version.json, read on each request: -Dstandins.version.file, else version.json beside the hosts file. */
    var versionFile = File(
        System.getProperty("standins.version.file")
            ?: File(System.getProperty("jdk.net.hosts.file", "stubs/https/hosts")).resolveSibling("version.json").path
    )

    private var ordersSent = 0

    // Each Robolectric sandbox (sdk, graphics mode, ...) loads its own copy of this object; the one
    // serving port 443 is kept in the JVM-wide system properties, and start() takes the port over.
    @Synchronized
    fun start() {
        val running = System.getProperties()[SERVER_KEY] as HttpsServer?
        if (running != null && running === server) return
        running?.stop(0)
        val keyStore = KeyStore.getInstance("PKCS12")
        File(System.getProperty("javax.net.ssl.trustStore")).resolveSibling("keystore.p12").inputStream().use {
            keyStore.load(it, PASSWORD.toCharArray())
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, PASSWORD.toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keys.keyManagers, null, null)
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/app/version.json") { reply(it, versionFile.readText()) }
            createContext("/api/alerts/error") {
                alerts.add(body(it))
                reply(it, JSONObject().put("ok", true).toString())
            }
            createContext("/api/payments/manual-takeaway/initiate") { reply(it, initiate(JSONObject(body(it))).toString()) }
            createContext("/api/payments/mock/success") { reply(it, markPaid(JSONObject(body(it))).toString()) }
            start()
        }
        System.getProperties()[SERVER_KEY] = server
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        System.getProperties().remove(SERVER_KEY, server)
        server = null
    }

    private fun body(exchange: HttpExchange) = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }

    private fun reply(exchange: HttpExchange, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun failure(message: String) = JSONObject().put("ok", false).put("message", message)

    private fun initiate(request: JSONObject): JSONObject {
        val items = request.optJSONArray("items")
        val amount = request.optDouble("amount")
        if (items == null || items.length() == 0) return failure("No items in payment request")
        if (amount.isNaN() || amount <= 0) return failure("Invalid amount")
        val requestId = ID.unique()
        paymentRequests[requestId] = request.put("request_id", requestId).put("status", "PENDING")
        val upi = "upi://pay?pa=mock@upi&am=${String.format(Locale.US, "%.2f", amount)}&cu=INR&tr=$requestId" +
            "&tn=${URLEncoder.encode(request.optString("customer_name"), "UTF-8")}"
        return JSONObject()
            .put("ok", true)
            .put("requestId", requestId)
            .put("qr_url", "https://payments-host.example/pay/$requestId")
            .put("upi_intent_url", upi)
            .put("gateway", "MOCK")
    }

    // A request paid twice answers its first bill id again, so the kitchen gets one order.
    private fun markPaid(body: JSONObject): JSONObject {
        val request = paymentRequests[body.optString("request_id")] ?: return failure("Payment request not found")
        if (request.optString("status") != "PAID") {
            val billId = ID.unique()
            sendToKitchen(request, billId)
            request.put("status", "PAID").put("bill_id", billId)
        }
        return JSONObject().put("ok", true).put("billId", request.getString("bill_id"))
    }

    // The fields KitchenViewModel, MainActivity, BillDataStabilizer and RecordsViewModel read.
    private fun sendToKitchen(request: JSONObject, billId: String) {
        val items = request.getJSONArray("items")
        val subtotal = (0 until items.length()).sumOf { items.getJSONObject(it).optDouble("amount", 0.0) }
        val amount = request.getDouble("amount")
        ordersSent++
        AppwriteStore.createDocument("cafe_luxe", "orders", ID.unique(), mapOf(
            "client_id" to request.optString("client_id"),
            "bill_id" to billId,
            "session_id" to request.getString("request_id"),
            "order_number" to String.format(Locale.US, "TA%03d", ordersSent),
            "order_type" to "TAKEAWAY",
            "table_id" to "TAKEAWAY",
            "table_number" to "TAKEAWAY",
            "customer_name" to request.optString("customer_name"),
            "items_json" to items.toString(),
            "total_amount" to amount,
            "discount_amount" to (subtotal - amount).coerceAtLeast(0.0),
            "status" to "pending",
            "payment_status" to "paid",
            "payment_method" to "UPI",
            "kot_status" to "not_printed"
        ))
    }
}
