/*
 * Stand-in for the app's two servers, which can't be had here: the REST backend (release host
 * https://backend.example/) and the chat server (release host https://messaging.example: REST plus
 * socket.io events). One process on a loopback port answers both on in-memory state (BackendState);
 * netty-socketio carries the socket.io protocol, and the REST calls ride on its HTTP pipeline.
 * The setting wory.backend.url / wory.messaging.url points the app at it; start() sets both.
 * Run alone: backend.BackendServer.main, which prints its URL and the login codes it "mails".
 */
package backend

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import com.corundumstudio.socketio.protocol.Packet
import com.corundumstudio.socketio.protocol.PacketType
import com.corundumstudio.socketio.transport.NamespaceClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelPipeline
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import java.net.ServerSocket
import java.nio.charset.StandardCharsets
import java.util.UUID

/** One request: its form fields, JSON body, query and headers. */
class Call(val path: String, private val fields: Map<String, String>, private val json: JsonObject?, private val headers: Map<String, String>) {
    fun opt(name: String): String? =
        fields[name] ?: json?.get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString ?: headers[name.lowercase()]

    operator fun get(name: String): String = opt(name) ?: throw ApiError("Missing $name")

    fun ints(name: String): List<Int> = json?.getAsJsonArray(name)?.map { it.asInt }.orEmpty()

    fun json(name: String): JsonObject? = json?.get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    /** Every field but the credentials, for the calls that take a free field map. */
    fun values(): Map<String, String> = fields - "token" - "hash"
}

class BackendServer private constructor(val port: Int) {
    val state = BackendState()
    val url = "http://127.0.0.1:$port/"
    private val gson = Gson()
    private val endpoints = Endpoints(state, url)
    private val io = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@BackendServer.port
        isAllowCustomRequests = true
        isHttpCompression = false
    })

    init {
        io.setPipelineFactory(object : SocketIOChannelInitializer() {
            override fun addSocketioHandlers(pipeline: ChannelPipeline) {
                super.addSocketioHandlers(pipeline)
                pipeline.addBefore(WRONG_URL_HANDLER, "rest", RestHandler())
                pipeline.addBefore(XHR_POLLING_TRANSPORT, "upgrade", UpgradeHandler())
            }
        })
        // From engine.io 4 on, a client pings only to probe a websocket.
        io.addPingListener { it.set(PROBED, true) }
        ChatEvents(state, io, gson).register()
    }

    fun stop() = io.stop()

    @ChannelHandler.Sharable
    private inner class RestHandler : SimpleChannelInboundHandler<FullHttpRequest>() {
        override fun channelRead0(ctx: ChannelHandlerContext, request: FullHttpRequest) {
            val uri = QueryStringDecoder(request.uri())
            val body = request.content().toString(StandardCharsets.UTF_8)
            val type = request.headers()[HttpHeaderNames.CONTENT_TYPE].orEmpty()
            val fields = uri.parameters().mapValues { it.value.first() } +
                if (type.startsWith("application/x-www-form-urlencoded")) QueryStringDecoder(body, false).parameters().mapValues { it.value.first() } else emptyMap()
            val json = body.takeIf { it.trimStart().startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
            val headers = request.headers().associate { it.key.lowercase() to it.value }
            val path = uri.path().trimEnd('/')
            val (status, answer) = synchronized(state) { endpoints.answer(Call(path, fields, json, headers)) }
            val response = DefaultFullHttpResponse(
                HttpVersion.HTTP_1_1, status, Unpooled.copiedBuffer(gson.toJson(answer), StandardCharsets.UTF_8)
            )
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8")
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes())
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
        }
    }

    /**
     * netty-socketio answers a websocket probe with one noop to the polling transport. A client that reads it before
     * the probe's answer polls again, and waits on that poll to send the upgrade, while nothing answers it until the
     * upgrade timeout drops the session. As engine.io's own server does, each poll of a probed client still on
     * polling gets a noop.
     */
    @ChannelHandler.Sharable
    private inner class UpgradeHandler : ChannelInboundHandlerAdapter() {
        override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
            val query = (msg as? FullHttpRequest)?.takeIf { it.method() == HttpMethod.GET }?.let { QueryStringDecoder(it.uri()).parameters() }
            val sid = query?.takeIf { it["transport"] == listOf("polling") }?.get("sid")?.first()
            val client = (sid?.let { io.getClient(UUID.fromString(it)) }?.takeIf { it.has(PROBED) } as? NamespaceClient)?.baseClient
            if (client?.currentTransport == Transport.POLLING) client.getPacketsQueue(Transport.POLLING).add(Packet(PacketType.NOOP, client.engineIOVersion))
            ctx.fireChannelRead(msg)
        }
    }

    companion object {
        private const val PROBED = "probed"

        /** Starts on a free loopback port and points the app's base URLs, and Firebase's two hosts, at it. */
        fun start(): BackendServer {
            val port = ServerSocket(0).use { it.localPort }
            return BackendServer(port).also {
                it.io.start()
                System.setProperty("wory.backend.url", it.url)
                System.setProperty("wory.messaging.url", it.url.trimEnd('/'))
                FirebaseHosts.pointAt(it.url)
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            server.state.onMail = { email, code -> println("mail to $email: login code $code") }
            println("backend and chat server at ${server.url}")
            Thread.currentThread().join()
        }
    }
}

/** A socket event's payload, sent as JSON text or as an object. */
internal fun Gson.parsed(data: Any?): JsonObject =
    (if (data is String) JsonParser.parseString(data) else toJsonTree(data)).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
