// Stand-in for the app's content server: answers the app's API from stubs/server/content.json on 127.0.0.1.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object ContentServer {
    private var server: HttpServer? = null
    private val data: JsonObject by lazy {
        JsonParser.parseString(File("stubs/server/content.json").readText()).asJsonObject
    }

    @Synchronized
    fun start(port: Int = 8765): HttpServer = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { handle(it) }
        start()
        server = this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toInt() ?: 8765)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val auth = exchange.requestHeaders.getFirst("Authorization")
        val answer = if (auth != null && auth != "Bearer " + data["token"].asString) {
            401 to JsonObject().apply { addProperty("message", "Unauthenticated.") }
        } else {
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val found = if (path.startsWith("/api/")) route(path.removePrefix("/api/").trim('/').split('/'), query) else null
            found?.let { 200 to it } ?: notFound(path)
        }
        val bytes = answer.second.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(parts: List<String>, query: Map<String, String>): JsonElement? {
        val pages = items("pages")
        return when {
            parts == listOf("settings") -> data["settings"]
            parts == listOf("pages", "all") -> array(ordered(pages, "asc"))
            parts == listOf("pages") -> slice(pages, query)
            parts == listOf("tags") -> slice(items("tags"), query)
            parts == listOf("home-sections") -> data["homeSections"]
            parts.size != 3 -> null
            parts[0] == "tags" && parts[2] == "pages" -> items("tags").find { it["id"].asString == parts[1] }
                ?.let { slice(pages.filter { p -> p["tags"].asJsonArray.any { it.asString == parts[1] } }, query) }
            parts[0] == "home-sections" && parts[2] in setOf("pages", "tags") -> items("homeSections")
                .find { it["identifier"]?.asString == parts[1] }?.let { section ->
                    val ids = section[if (parts[2] == "pages") "pageIds" else "tagIds"]?.asJsonArray?.map { it.asInt } ?: emptyList()
                    slice(items(parts[2]).filter { it["id"].asInt in ids }, query)
                }
            else -> null
        }
    }

    private fun items(name: String) = data[name].asJsonArray.map { it.asJsonObject }

    private fun ordered(list: List<JsonObject>, order: String?) = when (order) {
        "desc" -> list.sortedByDescending { it["id"].asInt }
        "featured" -> list.sortedWith(compareBy({ it["featured"]?.asBoolean != true }, { it["id"].asInt }))
        else -> list.sortedBy { it["id"].asInt }
    }

    private fun slice(list: List<JsonObject>, query: Map<String, String>): JsonArray {
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val perPage = (query["per_page"]?.toIntOrNull() ?: 10).coerceAtLeast(1)
        return array(ordered(list, query["order"]).drop((page - 1) * perPage).take(perPage))
    }

    private fun array(list: List<JsonObject>) = JsonArray().apply { list.forEach { add(it) } }

    private fun notFound(what: String) = 404 to JsonObject().apply {
        addProperty("message", "Not found")
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", "$what not found") }) })
    }
}
