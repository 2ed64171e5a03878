// Stand-in for the backend's chat thread endpoints and its live socket (see BackendServer): threads,
// messages, members and flags live in memory, seeded from seed/thread.json. The socket speaks the
// ActionCable protocol the app's SocketListener expects: welcome, subscribe/confirm_subscription, a
// ping every 3 s, and each message sent on a thread broadcast to that thread's subscribers.
package backend

import backend.BackendServer.Companion.error
import backend.BackendServer.Companion.gson
import backend.BackendServer.Companion.json
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ThreadRoutes : Routes {
    private val seed = BackendServer.seed("thread").asJsonObject
    /** Users by user id: id (member id), userId, firstName, lastName, email, role, avatarUrl, avatarColor. */
    val users = seed.getAsJsonArray("users").map { it.asJsonObject }.associateBy { it["userId"].asString }
    /** Threads by id: classId, members (user ids), readBy (user ids). */
    val threads = seed.getAsJsonArray("threads").map { it.asJsonObject }.associateBy { it["id"].asString }.toMutableMap()
    /** Each thread's messages (as the app's MessageDTO), oldest first. */
    val messages = threads.values.associate { thread ->
        thread["id"].asString to thread.remove("messages").asJsonArray.map { toMessage(thread["id"].asString, it.asJsonObject) }.toMutableList()
    }.toMutableMap()
    /** The open sockets and the threads each has subscribed to. */
    val subscriptions = mutableMapOf<WebSocket, MutableSet<String>>()
    /** While false the socket sends no pings (a silent server, for the app's reconnect). */
    @Volatile
    var pinging = true
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "thread-routes-ping").apply { isDaemon = true } }
    private var nextId = 1

    init {
        pinger.scheduleAtFixedRate({
            if (pinging) synchronized(this) { subscriptions.keys.toList() }
                .forEach { it.send(gson.toJson(mapOf("type" to "ping", "message" to System.currentTimeMillis() / 1000))) }
        }, 3, 3, TimeUnit.SECONDS)
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest, path: String, query: Map<String, String>): MockResponse? {
        val s = path.trim('/').split('/')
        return when {
            path == "/cable" -> MockResponse().withWebSocketUpgrade(socket)
            s.size == 4 && s[1] == "chat_threads" && s[3] == "messages" && request.method == "GET" -> messagesPage(s[2], query)
            s.size == 5 && s[1] == "classes" && s[3] == "chat_threads" && s[4] == "find" -> findThread(s[2], query)
            s.size == 4 && s[1] == "classes" && s[3] == "chat_threads" && request.method == "POST" -> createThread(s[2], request)
            s.size == 4 && s[1] == "classes" && s[3] == "members" -> json(mapOf("members" to classMembers(s[2]).map(::toMember)))
            s.size == 4 && s[1] == "chat_threads" && s[3] == "read" && request.method == "POST" -> markRead(s[2], query["user_id"].orEmpty())
            s.size == 3 && s[1] == "messages" && request.method == "DELETE" -> deleteMessage(s[2])
            s.size == 4 && s[1] == "messages" && s[3] == "flag" && request.method == "POST" -> flag(s[2])
            s.size == 3 && s[1] == "message_flags" && request.method == "DELETE" -> unflag(s[2])
            else -> null
        }
    }

    /** Newest first; the page token is the number of newer messages already sent. */
    private fun messagesPage(threadId: String, query: Map<String, String>): MockResponse {
        val all = messages[threadId] ?: return error(404, "Unknown thread: $threadId")
        val start = query["page_token"]?.toIntOrNull() ?: 0
        val size = query["page_size"]?.toIntOrNull() ?: 20
        val page = all.reversed().drop(start).take(size)
        val next = (start + page.size).takeIf { it < all.size }?.toString()
        return json(mapOf("messages" to page, "nextPageToken" to next))
    }

    private fun classMembers(classId: String) =
        users.values.filter { user -> seed.getAsJsonObject("classes").getAsJsonArray(classId)?.any { it.asString == user["userId"].asString } == true }

    private fun userOf(id: String) = users[id] ?: users.values.firstOrNull { it["id"].asString == id }

    /** The thread whose members are exactly the requester and the users; code 5 (404) when there is none. */
    private fun findThread(classId: String, query: Map<String, String>): MockResponse {
        val requester = userOf(query["requester_id"].orEmpty()) ?: return error(400, "Unknown requester")
        val wanted = query["user_ids"].orEmpty().split(',').filter { it.isNotEmpty() }.toSet() + requester["userId"].asString
        val thread = threads.values.firstOrNull { it["classId"].asString == classId && memberIds(it) == wanted }
            ?: return error(404, "No thread with these members yet")
        return json(toThread(thread))
    }

    private fun createThread(classId: String, request: RecordedRequest): MockResponse {
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val requester = userOf(body["requesterId"].asString) ?: return error(400, "Unknown requester")
        val members = body.getAsJsonArray("userIds").map { it.asString }.toSet() + requester["userId"].asString
        if (members.size < 2) return error(422, "A thread needs another member")
        val id = "thread-${100 + nextId++}"
        val thread = JsonObject().apply {
            addProperty("id", id); addProperty("classId", classId)
            add("members", JsonArray().apply { members.forEach { add(it) } }); add("readBy", JsonArray())
        }
        threads[id] = thread
        messages[id] = mutableListOf(toMessage(id, JsonObject().apply {
            addProperty("messageId", "message-${nextId++}"); addProperty("date", now())
            addProperty("senderUserId", requester["userId"].asString); add("body", body["body"]); add("attachments", body["attachments"])
        }))
        return json(toThread(thread), 201)
    }

    private fun markRead(threadId: String, userId: String): MockResponse {
        val thread = threads[threadId] ?: return error(404, "Unknown thread: $threadId")
        if (thread.getAsJsonArray("readBy").none { it.asString == userId }) thread.getAsJsonArray("readBy").add(userId)
        return MockResponse().setResponseCode(204)
    }

    private fun findMessage(id: String) = messages.values.flatten().firstOrNull { it["messageId"].asString == id }

    private fun deleteMessage(id: String): MockResponse {
        val removed = messages.values.any { list -> list.removeIf { it["messageId"].asString == id } }
        return if (removed) MockResponse().setResponseCode(204) else error(404, "Unknown message: $id")
    }

    private fun flag(messageId: String): MockResponse {
        val message = findMessage(messageId) ?: return error(404, "Unknown message: $messageId")
        val flag = JsonObject().apply { addProperty("id", "flag-${nextId++}"); addProperty("status", "FLAG_STATUS_OPEN") }
        message.add("flag", flag)
        return json(flag)
    }

    private fun unflag(flagId: String): MockResponse {
        val message = messages.values.flatten().firstOrNull { it.getAsJsonObject("flag")?.get("id")?.asString == flagId }
            ?: return error(404, "Unknown flag: $flagId")
        message.remove("flag")
        return MockResponse().setResponseCode(204)
    }

    private fun memberIds(thread: JsonObject) = thread.getAsJsonArray("members").map { it.asString }.toSet()

    private fun toThread(thread: JsonObject) =
        mapOf("id" to thread["id"].asString, "members" to memberIds(thread).mapNotNull { users[it] }.map(::toMember))

    fun toMember(user: JsonObject) = mapOf(
        "id" to user["id"].asString, "userId" to user["userId"].asString, "role" to user["role"].asString,
        "fullName" to "${user["firstName"].asString} ${user["lastName"].asString}", "avatarUrl" to user["avatarUrl"].asString,
    )

    /** A message as the app reads it, its sender taken from the users. */
    private fun toMessage(threadId: String, seed: JsonObject) = JsonObject().apply {
        addProperty("messageId", seed["messageId"].asString); addProperty("threadId", threadId); addProperty("date", seed["date"].asString)
        add("sender", users[seed["senderUserId"].asString]!!.deepCopy())
        add("attachments", seed["attachments"] ?: JsonArray()); addProperty("body", seed["body"]?.asString.orEmpty()); addProperty("status", 3)
        seed["flag"]?.let { add("flag", it) }
    }

    private fun now() = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date())

    /** The server's side of the live socket. */
    private val socket = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@ThreadRoutes) { subscriptions[webSocket] = mutableSetOf() }
            webSocket.send("""{"type":"welcome"}""")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            val identifier = frame["identifier"]?.asString ?: return
            val channel = JsonParser.parseString(identifier).asJsonObject
            val threadId = channel["thread_id"].asString
            // Only subscribe and message are handled, so an unsubscribe frame is ignored and the
            // socket stays subscribed to the thread. ActionCable instead removes the subscription
            // for that identifier.
            when (frame["command"]?.asString) {
                "subscribe" -> {
                    if (!threads.containsKey(threadId)) {
                        webSocket.send(gson.toJson(mapOf("identifier" to identifier, "type" to "reject_subscription")))
                        return
                    }
                    synchronized(this@ThreadRoutes) { subscriptions[webSocket]?.add(threadId) }
                    webSocket.send(gson.toJson(mapOf("identifier" to identifier, "type" to "confirm_subscription")))
                }
                "message" -> {
                    // The message is stored and broadcast even when this socket never subscribed
                    // to the thread, and the data's action key is never read. ActionCable rejects
                    // a message whose identifier has no subscription, and it calls the channel
                    // action that the data names.
                    val data = JsonParser.parseString(frame["data"].asString).asJsonObject
                    val sender = users[channel["user_id"].asString] ?: return
                    val stored = toMessage(threadId, JsonObject().apply {
                        add("messageId", data["messageId"]); addProperty("date", now()); add("senderUserId", sender["userId"])
                        add("body", data["body"]); add("attachments", data["attachments"])
                    })
                    val receivers = synchronized(this@ThreadRoutes) {
                        messages[threadId]?.add(stored) ?: return
                        subscriptions.filterValues { threadId in it }.keys.toList()
                    }
                    val broadcast = gson.toJson(mapOf("identifier" to identifier, "message" to stored))
                    receivers.forEach { it.send(broadcast) }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@ThreadRoutes) { subscriptions.remove(webSocket) }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@ThreadRoutes) { subscriptions.remove(webSocket) }
        }
    }
}
