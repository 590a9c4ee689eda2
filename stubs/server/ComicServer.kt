// Stand-in for the comic REST server that the app reads from; it is not the real backend.
// It serves the endpoints of data/remote on 127.0.0.1 from stubs/server/data.json: it checks
// e-mail, password and bearer token, filters, sorts and pages for real, keeps bookmarks per user
// (premium users only), answers errors in the ApiErrorResponse shape and serves placeholder.png
// for every cover and page image. Every user of the data file is unpaid; premium exists only
// through grantPremium, which only a test calls.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ComicServer private constructor(private val http: HttpServer) {
    private val data = Json.parseToJsonElement(File(DIR, "data.json").readText()).jsonObject
    private val users = data.list("users")
    private val genres = data.list("genres")
    private val comics = data.list("comics")
    private val bookmarks = data.list("bookmarks").map { Bookmark(it.str("userId"), it.str("comicId"), it.str("createdAt")) }
        .toMutableList()
    private val tokens = ConcurrentHashMap<String, Pair<String, Long>>()
    private val premiumGrants = ConcurrentHashMap<String, Instant>()
    private val placeholder = File(DIR, "placeholder.png").readBytes()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    fun stop() = http.stop(0)

    /** Grants the user with [email] premium until [until], in memory; for a test's own call only. */
    fun grantPremium(email: String, until: Instant) {
        premiumGrants[users.first { it.str("email").equals(email, ignoreCase = true) }.str("id")] = until
    }

    /** The user as the data file holds them, with a granted premium laid over it. */
    private fun account(user: JsonObject): JsonObject = premiumGrants[user.str("id")]?.let {
        JsonObject(user + mapOf("isPremium" to JsonPrimitive(true), "premiumExpiresAt" to JsonPrimitive(it.toString())))
    } ?: user

    private class Bookmark(val userId: String, val comicId: String, val createdAt: String)
    private class ApiException(val status: Int, val code: String, message: String) : Exception(message)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        try {
            if (path.startsWith("/images/")) return send(exchange, 200, placeholder, "image/png")
            val segments = path.removePrefix("/api/").split('/')
            val get = exchange.requestMethod == "GET"
            val body = when {
                get && path == "/api/comics/popular" -> ok(JsonArray(
                    comics.sortedByDescending { it.int("viewCount") }.take(query.int("limit", 10)).map(::comicJson)))
                get && path == "/api/comics/new-chapters" -> ok(pageOf("comics",
                    comics.filter { it.list("chapters").isNotEmpty() }
                        .sortedByDescending { c -> c.list("chapters").maxOf { it.str("createdAt") } }
                        .take(query.int("limit", 20)).map(::comicJson), 1, query.int("limit", 20)))
                get && path == "/api/comics" -> ok(searchComics(query))
                get && path == "/api/genres" -> ok(JsonArray(genres))
                get && segments.size == 2 && segments[0] == "comics" -> ok(comicDetail(comic(segments[1])))
                get && segments.size == 3 && segments[0] == "comics" && segments[2] == "chapters" ->
                    ok(chapters(comic(segments[1]), query))
                get && segments.size == 2 && segments[0] == "chapters" -> ok(chapterContent(segments[1]))
                !get && path == "/api/auth/login" -> ok(login(Json.parseToJsonElement(exchange.requestBody.readBytes()
                    .decodeToString().ifBlank { "{}" }).jsonObject))
                get && path == "/api/bookmarks" -> ok(bookmarkList(premiumUser(exchange), query))
                !get && path == "/api/bookmarks/toggle" -> ok(toggleBookmark(premiumUser(exchange),
                    Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject.optStr("comicId")))
                get && segments.size == 3 && segments[0] == "bookmarks" && segments[1] == "check" -> {
                    val user = premiumUser(exchange)
                    ok(JsonObject(mapOf("isBookmarked" to JsonPrimitive(bookmarks.any { it.userId == user && it.comicId == segments[2] }),
                        "comicId" to JsonPrimitive(segments[2]))))
                }
                else -> throw ApiException(404, "RESOURCE_NOT_FOUND", "No endpoint at $path")
            }
            send(exchange, 200, body.toString().toByteArray(), "application/json")
        } catch (e: ApiException) {
            val error = JsonObject(mapOf("error" to JsonObject(mapOf(
                "code" to JsonPrimitive(e.code), "message" to JsonPrimitive(e.message)))))
            send(exchange, e.status, error.toString().toByteArray(), "application/json")
        } catch (e: Exception) {
            val error = JsonObject(mapOf("error" to JsonObject(mapOf(
                "code" to JsonPrimitive("SERVER_INTERNAL_ERROR"), "message" to JsonPrimitive(e.toString())))))
            send(exchange, 500, error.toString().toByteArray(), "application/json")
        }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ok(data: JsonElement) = JsonObject(mapOf("success" to JsonPrimitive(true), "data" to data))

    private fun login(request: JsonObject): JsonObject {
        val email = request.optStr("email")
        val password = request.optStr("password")
        if (email.isNullOrBlank() || password.isNullOrBlank()) {
            throw ApiException(400, "VALIDATION_MISSING_FIELD", "E-mail and password are required")
        }
        val user = users.firstOrNull { it.str("email").equals(email, ignoreCase = true) && it.str("password") == password }
            ?: throw ApiException(401, "AUTH_INVALID_CREDENTIALS", "Invalid e-mail or password")
        if (!user.bool("active")) throw ApiException(403, "AUTH_ACCOUNT_INACTIVE", "This account is inactive")
        val token = UUID.randomUUID().toString()
        tokens[token] = user.str("id") to System.currentTimeMillis() + TOKEN_SECONDS * 1000
        val userJson = JsonObject(account(user).filterKeys { it != "password" && it != "active" })
        return JsonObject(mapOf("accessToken" to JsonPrimitive(token), "tokenType" to JsonPrimitive("Bearer"),
            "expiresIn" to JsonPrimitive(TOKEN_SECONDS), "user" to userJson))
    }

    /** The signed-in user's id when the bearer token is valid and the user's premium is in force. */
    private fun premiumUser(exchange: HttpExchange): String {
        val header = exchange.requestHeaders.getFirst("Authorization")
            ?: throw ApiException(401, "AUTH_UNAUTHORIZED", "Sign in first")
        val (userId, expiry) = tokens[header.removePrefix("Bearer ")]
            ?: throw ApiException(401, "AUTH_TOKEN_INVALID", "The token is not valid")
        if (expiry < System.currentTimeMillis()) throw ApiException(401, "AUTH_TOKEN_EXPIRED", "The token has expired")
        val user = account(users.first { it.str("id") == userId })
        val expires = user.optStr("premiumExpiresAt")
        if (!user.bool("isPremium") || (expires != null && Instant.parse(expires).isBefore(Instant.now()))) {
            throw ApiException(403, "AUTH_PREMIUM_REQUIRED", "Bookmarks need a premium membership")
        }
        return userId
    }

    private fun bookmarkList(userId: String, query: Map<String, String>): JsonObject {
        val page = query.int("page", 1)
        val limit = query.int("limit", 20)
        val own = bookmarks.filter { it.userId == userId }.sortedByDescending { it.createdAt }
        val items = own.drop((page - 1) * limit).take(limit).map { b ->
            JsonObject(mapOf("id" to JsonPrimitive("${b.userId}-${b.comicId}"), "comic" to comicJson(comic(b.comicId)),
                "createdAt" to JsonPrimitive(b.createdAt)))
        }
        return pageOf("bookmarks", items, page, limit, own.size)
    }

    private fun toggleBookmark(userId: String, comicId: String?): JsonObject {
        if (comicId.isNullOrBlank()) throw ApiException(400, "VALIDATION_INVALID_INPUT", "comicId is required")
        comic(comicId)
        synchronized(bookmarks) {
            val removed = bookmarks.removeIf { it.userId == userId && it.comicId == comicId }
            if (!removed) bookmarks += Bookmark(userId, comicId, Instant.now().toString())
            return JsonObject(mapOf("isBookmarked" to JsonPrimitive(!removed),
                "message" to JsonPrimitive(if (removed) "Bookmark removed" else "Bookmark added")))
        }
    }

    private fun searchComics(query: Map<String, String>): JsonObject {
        val search = query["search"]?.trim().orEmpty()
        val genreIds = query["genres"]?.split(',')?.filter { it.isNotBlank() }.orEmpty()
        val found = comics.filter { c ->
            c.str("title").contains(search, ignoreCase = true) &&
                query["status"].let { it == null || c.str("status").equals(it, ignoreCase = true) } &&
                query["type"].let { it == null || c.str("type").equals(it, ignoreCase = true) } &&
                c["genres"]!!.jsonArray.map { it.jsonPrimitive.content }.containsAll(genreIds)
        }.sortedBy { it.str("title") }
        val page = query.int("page", 1)
        val limit = query.int("limit", 20)
        return pageOf("comics", found.drop((page - 1) * limit).take(limit).map(::comicJson), page, limit, found.size)
    }

    private fun chapters(comic: JsonObject, query: Map<String, String>): JsonObject {
        val search = query["search"]?.trim().orEmpty()
        var found = comic.list("chapters").filter {
            it.str("title").contains(search, ignoreCase = true) || formatNumber(it.double("number")) == search
        }
        found = if (query["sortBy"] == "createdAt") found.sortedBy { it.str("createdAt") } else found.sortedBy { it.double("number") }
        if (query["order"] == "desc") found = found.reversed()
        val page = query.int("page", 1)
        val limit = query.int("limit", 50)
        return pageOf("chapters", found.drop((page - 1) * limit).take(limit).map { chapterJson(comic, it, withPages = true) },
            page, limit, found.size)
    }

    private fun chapterContent(chapterId: String): JsonObject {
        val comic = comics.firstOrNull { c -> c.list("chapters").any { it.str("id") == chapterId } }
            ?: throw ApiException(404, "RESOURCE_NOT_FOUND", "Chapter $chapterId not found")
        val ordered = comic.list("chapters").sortedBy { it.double("number") }
        val index = ordered.indexOfFirst { it.str("id") == chapterId }
        fun nav(chapter: JsonObject?) = chapter?.let {
            JsonObject(mapOf("id" to it["id"]!!, "chapterNumber" to it["number"]!!, "title" to it["title"]!!, "slug" to JsonPrimitive("chapter-${formatNumber(it.double("number"))}")))
        } ?: JsonNull
        return JsonObject(mapOf("chapter" to chapterJson(comic, ordered[index], withPages = true),
            "navigation" to JsonObject(mapOf("previous" to nav(ordered.getOrNull(index - 1)), "next" to nav(ordered.getOrNull(index + 1))))))
    }

    private fun comicDetail(comic: JsonObject): JsonObject {
        val genreIds = comic["genres"]!!.jsonArray.map { it.jsonPrimitive.content }
        val latest = comic.list("chapters").sortedByDescending { it.double("number") }.take(LATEST_CHAPTERS)
        return JsonObject(comicJson(comic) + mapOf("genres" to JsonArray(genres.filter { it.str("id") in genreIds }),
            "latestChapters" to JsonArray(latest.map { chapterJson(comic, it, withPages = false) })))
    }

    private fun comic(id: String) = comics.firstOrNull { it.str("id") == id }
        ?: throw ApiException(404, "RESOURCE_NOT_FOUND", "Comic $id not found")

    private fun comicJson(comic: JsonObject): JsonObject {
        val chapters = comic.list("chapters")
        val latest = chapters.maxByOrNull { it.double("number") }
        val image = "http://127.0.0.1:$port/images/covers/${comic.str("id")}.png"
        return JsonObject(comic.filterKeys { it != "chapters" && it != "genres" } + mapOf(
            "coverImageUrl" to JsonPrimitive(image), "thumbnailUrl" to JsonPrimitive(image),
            "chapterCount" to JsonPrimitive(chapters.size),
            "latestChapter" to (latest?.let {
                JsonObject(mapOf("id" to it["id"]!!, "chapterNumber" to it["number"]!!, "title" to it["title"]!!, "publishedAt" to it["createdAt"]!!))
            } ?: JsonNull)))
    }

    private fun chapterJson(comic: JsonObject, chapter: JsonObject, withPages: Boolean): JsonObject {
        val id = chapter.str("id")
        val pages = (1..chapter.int("pages")).map { n ->
            JsonObject(mapOf("id" to JsonPrimitive("$id-p$n"), "chapterId" to JsonPrimitive(id), "pageNumber" to JsonPrimitive(n),
                "imageUrl" to JsonPrimitive("http://127.0.0.1:$port/images/pages/$id/$n.png"),
                "createdAt" to chapter["createdAt"]!!, "updatedAt" to chapter["createdAt"]!!))
        }
        return JsonObject(mapOf("id" to JsonPrimitive(id), "comicId" to comic["id"]!!, "chapterNumber" to chapter["number"]!!,
            "title" to chapter["title"]!!, "slug" to JsonPrimitive("chapter-${formatNumber(chapter.double("number"))}"),
            "viewCount" to JsonPrimitive(0), "pageCount" to JsonPrimitive(pages.size),
            "pages" to JsonArray(if (withPages) pages else emptyList()),
            "createdAt" to chapter["createdAt"]!!, "updatedAt" to chapter["createdAt"]!!))
    }

    private fun pageOf(key: String, items: List<JsonElement>, page: Int, limit: Int, total: Int = items.size) = JsonObject(mapOf(
        key to JsonArray(items), "total" to JsonPrimitive(total), "page" to JsonPrimitive(page),
        "limit" to JsonPrimitive(limit), "totalPages" to JsonPrimitive((total + limit - 1) / limit)))

    companion object {
        private val DIR = File("stubs/server")
        private const val TOKEN_SECONDS = 3600L
        private const val LATEST_CHAPTERS = 20

        /** Starts a server with the data file's state on 127.0.0.1, at [port] or a free one. */
        fun start(port: Int = 0): ComicServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = ComicServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool()
            http.start()
            return server
        }

        private fun formatNumber(n: Double) = if (n % 1.0 == 0.0) n.toLong().toString() else n.toString()
        private fun JsonObject.list(key: String) = this[key]!!.jsonArray.map { it.jsonObject }
        private fun JsonObject.str(key: String) = this[key]!!.jsonPrimitive.content
        private fun JsonObject.optStr(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
        private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
        private fun JsonObject.double(key: String) = this[key]!!.jsonPrimitive.double
        private fun JsonObject.bool(key: String) = this[key]!!.jsonPrimitive.boolean
        private fun Map<String, String>.int(key: String, default: Int) = this[key]?.toIntOrNull()?.coerceAtLeast(1) ?: default
    }
}
