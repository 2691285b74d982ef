/*
 * Stand-in for the HTTP proxy (not to be had here): serves the v1/... paths that
 * SoundstripeProxyEndpoints calls, in JSON:API form, computed from the catalog in stubs/proxy/.
 * Start on its own: mvn -q compile exec:java -Dexec.mainClass=proxy.ProxyStandInKt -Dexec.args=PORT
 */
package proxy

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

/**
 * Serves JSON:API-shaped answers on the loopback address, built from a catalog file whose "{base}"
 * text is replaced by the server's own URL when it is constructed; the server starts at once and
 * stops on close. Each request goes through answer, which stores its headers in lastHeaders,
 * decodes the query, and picks a result by path segment. Lists are paged with zero-based
 * page[number] and page[size], which default to page 0 and every resource. Lists carry related
 * resources under "included" and a "next" link while more items remain. Paths under files give a
 * generated 48-pixel PNG or text bytes, and unknown paths give 404.
 */
class ProxyStandIn(port: Int = 0, catalog: File = File("stubs/proxy/catalog.json")) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
  val url = "http://127.0.0.1:${server.address.port}/"
  private val resources = JsonParser.parseString(catalog.readText().replace("{base}", url)).asJsonArray.map { it.asJsonObject }

  /** The headers of the request that came last. */
  @Volatile
  var lastHeaders = Headers()

  init {
    server.createContext("/") { exchange -> exchange.use { answer(it) } }
    server.start()
  }

  override fun close() = server.stop(0)

  private fun answer(exchange: HttpExchange) {
    lastHeaders = exchange.requestHeaders
    val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
      val (key, value) = (it.split('=', limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
      key to value
    }
    val path = exchange.requestURI.path.trim('/').split('/')
    val size = query["page[size]"]?.toInt() ?: resources.size
    val number = query["page[number]"]?.toInt() ?: 0
    if (path[0] == "files") return send(exchange, 200, file(path.last()))
    val body: Any? = when (path.takeIf { it[0] == "v1" }?.getOrNull(1)) {
      "songs" -> if (path.size > 2) find("songs", path[2])?.let { mapOf("data" to it, "included" to related(listOf(it))) } else {
        val q = query["filter[q]"].orEmpty().lowercase()
        val songs = ofType("songs").filter { song ->
          (related(listOf(song), listOf("artists")).map { text(it, "name") } + text(song, "title")).any { it.lowercase().contains(q) }
        }
        listed(path, songs, size, number, null)
      }
      "playlists" -> if (path.size > 2) find("playlists", path[2])?.deepCopy()?.apply {
        val songs = getAsJsonObject("relationships").getAsJsonObject("songs")
        songs.add("data", JsonArray().apply { page(songs.getAsJsonArray("data").toList(), size, number).forEach(::add) })
      } else {
        val categories = query["filter[playlist_category_ids]"].orEmpty().split(',')
        val playlists = ofType("playlists").filter { playlist ->
          categories == listOf("") || relation(playlist, "playlist_categories").any { it["id"].asString in categories }
        }
        listed(path, playlists, size, number, query["include"].orEmpty().split(','))
      }
      "playlist_categories" -> if (path.size > 2) find("playlist_categories", path[2]) else mapOf("data" to ofType("playlist_categories"))
      "tags" -> mapOf("data" to ofType("tags").filter { query["filter[category]"].isNullOrEmpty() || text(it, "category") == query["filter[category]"] })
      else -> null
    }
    if (body == null) send(exchange, 404, "{\"errors\":[{\"status\":\"404\"}]}".toByteArray())
    else send(exchange, 200, Gson().toJson(body).toByteArray())
  }

  private fun ofType(type: String) = resources.filter { it["type"].asString == type }

  private fun find(type: String, id: String) = resources.firstOrNull { it["type"].asString == type && it["id"].asString == id }

  private fun text(item: JsonObject, name: String) = item.getAsJsonObject("attributes")[name]?.asString.orEmpty()

  private fun relation(item: JsonObject, name: String): List<JsonObject> =
    item.getAsJsonObject("relationships")?.getAsJsonObject(name)?.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty()

  /** The resources that the items' relationships name (those in [names] only, when given), each once. */
  private fun related(items: List<JsonObject>, names: List<String>? = null) = items.flatMap { item ->
    (names ?: item.getAsJsonObject("relationships")?.keySet().orEmpty()).flatMap { relation(item, it) }
  }.distinct().mapNotNull { find(it["type"].asString, it["id"].asString) }

  private fun <T> page(items: List<T>, size: Int, number: Int) = items.drop(size * number).take(size)

  /** One page of the items, with what they relate to, and a link to the next page while there is one. */
  private fun listed(path: List<String>, all: List<JsonObject>, size: Int, number: Int, include: List<String>?) = page(all, size, number).let {
    mapOf<String, Any>("data" to it, "included" to related(it, include), "links" to if (size * (number + 1) < all.size)
      mapOf("next" to "$url${path.joinToString("/")}?page[number]=${number + 1}&page[size]=$size") else emptyMap())
  }

  private fun file(name: String): ByteArray {
    if (!name.endsWith(".png")) return "placeholder audio $name".toByteArray()
    val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
    image.graphics.apply { color = java.awt.Color(name.hashCode() or 0x404040); fillRect(0, 0, 48, 48) }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  }

  private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }
}

fun main(args: Array<String>) {
  val proxy = ProxyStandIn(args.firstOrNull()?.toInt() ?: 8080)
  println("Proxy stand-in at ${proxy.url}")
  Thread.currentThread().join()
}
