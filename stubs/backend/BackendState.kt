/*
 * Stand-in for the app's backend and chat servers (see BackendServer): the in-memory state that
 * their endpoints read and write. Nothing here is seeded: accounts, friends, moods, senses, chats
 * and the rest exist only once the app, or another user, has sent them. No endpoint grants a
 * purchase; only a test may set an account's subscription window.
 */
package backend

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

/** A refused request; its message is the answer's data. */
class ApiError(message: String) : Exception(message)

class Account(val id: Int, var email: String?) {
    var nickname: String? = null
    var firstname: String? = null
    var birthday: String? = null
    var gender: String? = null
    var phone: String? = null
    var bio: String? = null
    var color = 0
    var sizeType = ""
    var sizes = JsonObject()
    var positions: String? = null
    var socialKey: String? = null
    var syncCode: Long? = null

    /** Set by tests only: no endpoint marks an account paid. */
    var subscription: LongRange? = null
    val firebaseTokens = mutableMapOf<String, String>()
    val names = mutableMapOf<Int, String>()
    val days = sortedMapOf<String, MutableMap<String, String>>(reverseOrder())
    val customSenses = mutableListOf<CustomSense>()
    val interests = linkedSetOf<Int>()
    val notifications = mutableListOf<Map<String, Any?>>()
    val reports = mutableListOf<Pair<Int, String>>()
    val feedback = mutableListOf<Pair<Int, String>>()

    fun today(): MutableMap<String, String> = days.getOrPut(LocalDate.now().toString()) { linkedMapOf() }
}

class CustomSense(val id: Int, val sense: Int, val name: String, val message: String)

class FriendRequest(val id: Int, val senderId: Int, val receiverId: Int, val created: Long) {
    var status = "pending"
}

class ReceivedSense(
    val id: Int, val senderId: Int, val receiverId: Int, val senseType: Int, val message: String,
    val moodType: String?, val vibrationLength: Long?, val timestamp: Long,
) {
    var read = false
}

class TimelineEntry(val audience: Set<Int>, val fields: Map<String, Any?>)

class Chat(val id: String, val participants: List<Int>) {
    val messages = mutableListOf<Map<String, Any?>>()
    val lastRead = mutableMapOf<Int, String>()
}

class BackendState {
    private val random = SecureRandom()
    private var nextId = 1
    val accounts = linkedMapOf<Int, Account>()
    val tokens = mutableMapOf<String, Int>()

    /** The e-mails and text messages the server has sent: address (e-mail or phone) to the last login code. */
    val mailbox = mutableMapOf<String, String>()
    val relations = mutableSetOf<Set<Int>>()
    val requests = mutableListOf<FriendRequest>()
    val senses = mutableListOf<ReceivedSense>()
    val timeline = mutableListOf<TimelineEntry>()
    val chats = mutableListOf<Chat>()

    /** Accounts searching for a random friend, each with whether it wants its own gender only. */
    val randomSearches = linkedMapOf<Int, Boolean>()

    /** Special events by type; the operator's, so no endpoint writes them. */
    val events = linkedMapOf<String, Map<String, Any?>>()
    var onMail: (String, String) -> Unit = { _, _ -> }

    /** The oldest app version the server still serves; the operator's, so no endpoint writes it. */
    var minimumAppVersion = "0"

    /**
     * The Remote Config template's values by key; the operator's. It starts with the keys that the app reads and has no
     * in-code default for: the dynamic pack stays off (its "sorry" animation is not in the app's assets), the chat is on,
     * and the first-message sheet has a hint.
     */
    val remoteConfig = linkedMapOf(
        "android_dynamic_pack_enabled" to "false",
        "android_chat_enabled" to "true",
        "android_chat_open_rule" to "always",
        "android_chat_hints" to """[{"title":"Miss you","message":"I miss you"}]""",
    )

    fun checkAppVersion(version: String) {
        val (given, minimum) = listOf(version, minimumAppVersion).map { v -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        val first = given.zip(minimum).firstOrNull { it.first != it.second }
        if (first != null && first.first < first.second || first == null && given.size < minimum.size) throw ApiError("Update the app")
    }

    fun newId() = nextId++

    fun now() = Instant.now().epochSecond

    fun account(token: String?): Account =
        tokens[token]?.let { accounts[it] } ?: throw ApiError("Unauthorized")

    fun accountById(id: Any?): Account =
        id.toString().toIntOrNull()?.let { accounts[it] } ?: throw ApiError("No such user")

    fun byAddress(address: String) = accounts.values.firstOrNull { it.email.equals(address, ignoreCase = true) || it.phone == address }

    fun sendCode(address: String, mayCreate: Boolean) {
        if (!mayCreate && byAddress(address) == null) throw ApiError("No account for $address")
        val code = (1000 + random.nextInt(9000)).toString()
        mailbox[address.lowercase()] = code
        onMail(address, code)
    }

    /** Logs in with a mailed code; returns the account and whether it was just created. */
    fun login(address: String, code: String, mayCreate: Boolean): Pair<Account, Boolean> {
        if (mailbox[address.lowercase()] != code) throw ApiError("error_code")
        val existing = byAddress(address)
        if (existing == null && !mayCreate) throw ApiError("No account for $address")
        mailbox.remove(address.lowercase())
        return (existing ?: create(address)) to (existing == null)
    }

    fun socialLogin(token: String?, socialKey: String): Pair<Account, Boolean> {
        val existing = accounts.values.firstOrNull { it.socialKey == socialKey }
            ?: tokens[token]?.let { accounts[it] }?.also { it.socialKey = socialKey }
        return (existing ?: create(null).also { it.socialKey = socialKey }) to (existing == null)
    }

    private fun create(address: String?) = Account(newId(), address?.takeIf { "@" in it }).also {
        if (address != null && "@" !in address) it.phone = address
        accounts[it.id] = it
    }

    fun issueToken(account: Account): String =
        UUID.randomUUID().toString().also { tokens[it] = account.id }

    fun nicknameFree(account: Account, nickname: String) =
        accounts.values.none { it !== account && it.nickname.equals(nickname, ignoreCase = true) }

    fun deleteAccount(account: Account) {
        accounts.remove(account.id)
        tokens.values.removeAll { it == account.id }
        relations.removeAll { account.id in it }
        requests.removeAll { account.id == it.senderId || account.id == it.receiverId }
    }

    fun friends(account: Account) = relations.filter { account.id in it }.mapNotNull { pair -> accounts[pair.first { it != account.id }] }

    fun areFriends(a: Int, b: Int) = setOf(a, b) in relations

    fun friend(account: Account, id: Any?): Account =
        accountById(id).also { if (!areFriends(account.id, it.id)) throw ApiError("Not a friend") }

    fun befriend(a: Account, b: Account) {
        if (a.id == b.id) throw ApiError("Can't befriend yourself")
        relations += setOf(a.id, b.id)
    }

    fun unfriend(a: Account, b: Account) {
        relations -= setOf(a.id, b.id)
        a.names.remove(b.id)
        b.names.remove(a.id)
    }

    fun syncCode(account: Account): Long =
        account.syncCode ?: (1_000_000L + random.nextInt(9_000_000)).also { account.syncCode = it }

    fun bySyncCode(code: String) =
        accounts.values.firstOrNull { it.syncCode != null && it.syncCode.toString() == code } ?: throw ApiError("Unknown link")

    /** Befriends the first searcher that fits (same gender where either asks for it), else the account waits. */
    fun searchRandomFriend(account: Account, onlyMyGender: Boolean) {
        val match = randomSearches.entries.mapNotNull { (id, theirs) -> accounts[id]?.takeIf { it.id != account.id && (it.gender == account.gender || !onlyMyGender && !theirs) } }
            .firstOrNull { !areFriends(account.id, it.id) }
        if (match == null) {
            randomSearches[account.id] = onlyMyGender
            return
        }
        randomSearches -= setOf(match.id, account.id)
        befriend(account, match)
    }

    fun sendRequest(sender: Account, receiver: Account): FriendRequest {
        if (areFriends(sender.id, receiver.id)) throw ApiError("Already friends")
        return requests.firstOrNull { it.senderId == sender.id && it.receiverId == receiver.id && it.status == "pending" }
            ?: FriendRequest(newId(), sender.id, receiver.id, now()).also { requests += it }
    }

    fun answerRequest(receiver: Account, requestId: Any?, accept: Boolean): FriendRequest {
        val request = requests.firstOrNull { it.id.toString() == requestId.toString() && it.receiverId == receiver.id && it.status == "pending" }
            ?: throw ApiError("No such request")
        request.status = if (accept) "accepted" else "declined"
        if (accept) befriend(receiver, accountById(request.senderId))
        return request
    }

    /** Records day info for today (mood, mood_message, color, steps, heart_beat, ...). */
    fun setDayInfo(account: Account, values: Map<String, String>) {
        account.today().putAll(values)
        values["color"]?.toIntOrNull()?.let { account.color = it }
        if ("mood" in values || "mood_message" in values || "color" in values) {
            val day = account.today()
            timeline += TimelineEntry(
                friends(account).map { it.id }.toSet() + account.id,
                linkedMapOf(
                    "type" to "mood", "timestamp" to now(), "date" to dayStart(), "senderName" to account.firstname,
                    "moodType" to day["mood"], "moodMessage" to day["mood_message"], "color" to account.color,
                )
            )
        }
    }

    fun sendSense(sender: Account, receiverId: Any?, senseType: Int, message: String, vibrationLength: Long?): ReceivedSense {
        val receiver = friend(sender, receiverId)
        val sense = ReceivedSense(newId(), sender.id, receiver.id, senseType, message, sender.today()["mood"], vibrationLength, now())
        senses += sense
        timeline += TimelineEntry(
            setOf(sender.id, receiver.id),
            linkedMapOf(
                "type" to "sense", "timestamp" to sense.timestamp, "date" to dayStart(), "senderName" to sender.firstname,
                "senseType" to senseType, "message" to message,
            )
        )
        return sense
    }

    fun unreadSenses(account: Account) = senses.filter { it.receiverId == account.id && !it.read }

    fun notify(receiver: Account, type: String, sender: Account, body: String? = null) {
        receiver.notifications += linkedMapOf("type" to type, "title" to sender.firstname, "body" to body, "button" to null, "link" to null)
    }

    fun timelineOf(account: Account) = timeline.filter { account.id in it.audience }.reversed().map { it.fields }

    fun chat(account: Account, id: String) =
        chats.firstOrNull { it.id == id && account.id in it.participants } ?: throw ApiError("No such chat")

    fun openChat(account: Account, partnerId: Any?): Chat {
        val partner = friend(account, partnerId)
        return chats.firstOrNull { it.participants.toSet() == setOf(account.id, partner.id) }
            ?: Chat(timeUuid(System.currentTimeMillis()), listOf(account.id, partner.id)).also { chats += it }
    }

    fun addMessage(chat: Chat, author: Account, content: String, type: String?, emotion: String?, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val millis = System.currentTimeMillis()
        val message = linkedMapOf(
            "chat_id" to chat.id, "message_id" to timeUuid(millis), "author_id" to author.id, "content" to content,
            "type" to type, "status" to 0, "emotion" to emotion, "created" to millis / 1000,
        ) + extra
        chat.messages += message
        chat.lastRead[author.id] = message["message_id"] as String
        return message
    }

    private fun dayStart() = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

    /** A time-based (version 1) UUID, which the app reads times from. */
    private var lastUuidTime = 0L

    fun timeUuid(millis: Long): String {
        val time = maxOf(millis * 10_000 + 0x01B21DD213814000L, lastUuidTime + 1).also { lastUuidTime = it }
        val high = (time shl 32) or ((time ushr 16) and 0xFFFF0000L) or 0x1000L or ((time ushr 48) and 0x0FFFL)
        return UUID(high, Long.MIN_VALUE or (random.nextLong() ushr 2)).toString()
    }
}
