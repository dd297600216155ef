// Stand-in for the update server (a remote service): HTTPS on this machine, answering the
// endpoints of UpdateApiService from a JSON data file of apps ({"apps": [{"packageName", "appId",
// "versionCode", "versionName", "forceUpdate"}]}), read at each request. Its TLS key is
// stubs/update-server.p12 (CN=localhost, made with keytool), which clients take as trust store.
package updateserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class UpdateServer(private val dataFile: File) : AutoCloseable {
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val port: Int get() = server.address.port

    init {
        val keys = KeyStore.getInstance("PKCS12")
        File(KEYSTORE).inputStream().use { keys.load(it, PASSWORD.toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, PASSWORD.toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keyManagers.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/update/v1/game-info") { answer(it, false) }
        server.createContext("/update/v1/force-update") { answer(it, true) }
        server.start()
    }

    /** The app's update info; with [force], also its latest version and whether it is forced. */
    private fun answer(exchange: HttpExchange, force: Boolean) {
        try {
            val packageName = exchange.requestURI.rawQuery.orEmpty().split("&")
                .map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "package_name" && it.size == 2 }
                ?.let { URLDecoder.decode(it[1], "UTF-8") }
            val app = JsonParser.parseString(dataFile.readText()).asJsonObject["apps"].asJsonArray
                .map { it.asJsonObject }
                .firstOrNull { it["packageName"]?.asString == packageName }
            val body = JsonObject()
            val status = if (app == null) {
                body.addProperty("code", 404)
                body.addProperty("msg", "unknown package: $packageName")
                404
            } else {
                val host = exchange.requestHeaders.getFirst("Host")
                val appId = app["appId"].asLong
                body.addProperty("appId", appId)
                body.addProperty("uri", "https://$host/app/$appId")
                body.addProperty("downloadUrl", "https://$host/client/download")
                if (force) listOf("versionCode", "versionName", "forceUpdate").forEach { body.add(it, app[it]) }
                200
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    override fun close() = server.stop(0)

    companion object {
        const val KEYSTORE = "stubs/update-server.p12"
        const val PASSWORD = "changeit"
    }
}
