/*
 * Stand-in for the app's backend and chat servers (see BackendServer): the REST endpoints that
 * the app's Retrofit interfaces declare, each doing its work on BackendState. Backend answers use
 * the {status, data} envelope (status 0 carries the error message); the chat server's /chats and
 * /chat/create answer plain JSON.
 */
package backend

import com.google.gson.JsonParser
import io.netty.handler.codec.http.HttpResponseStatus
import java.time.LocalDate
import java.util.UUID

class Endpoints(private val state: BackendState, private val baseUrl: String) {

    private val backend: Map<String, (Call) -> Any?> = mapOf(
        // accounts: ProfileApi
        "/api/v5/email_login" to { c -> state.sendCode(c["email"], c["with_creating"] == "1"); null },
        "/api/email_login" to { c -> loginAnswer(state.login(c["email"], c["code"], c["with_creating"] == "1")) },
        "/api/v5/social_login" to { c -> loginAnswer(state.socialLogin(c.opt("token"), c["social_token"])) },
        "/api/v5/get_profile" to { c -> profile(me(c)) },
        "/api/v5/set_profile" to { c -> setProfile(me(c), c) },
        "/api/check_nickname" to { c -> if (!state.nicknameFree(me(c), c["nickname"])) throw ApiError("error_nickname_duplicate"); true },
        "/api/v4/set_bio" to { c -> me(c).bio = c["bio"]; null },
        "/api/delete_profile" to { c -> state.deleteAccount(me(c)); null },
        // push tokens: GcmApi
        "/api/set_firebase" to { c -> me(c).firebaseTokens[c.opt("type") ?: ""] = c["firebase"]; null },
        // relations: RelationApi, InviteSyncApi
        "/api/ask_mood" to { c -> me(c).let { state.notify(state.friend(it, c["profile_id"]), "ask_mood", it) }; null },
        "/api/set_relation_name" to { c -> me(c).let { it.names[state.friend(it, c["partner_id"]).id] = c["name"] }; null },
        "/api/delete_relation" to { c -> me(c).let { state.unfriend(it, state.friend(it, c["relation_id"])) }; null },
        "/api/report_profile" to { c -> me(c).reports += state.accountById(c["partner_id"]).id to c["issue"]; null },
        "/api/get_sync_link" to { c -> mapOf("url" to "${baseUrl}open/${state.syncCode(me(c))}") },
        "/api/create_sync_request" to { c -> me(c).let { friend(it, state.bySyncCode(c["code"]).also { owner -> state.befriend(it, owner) }) } },
        // random friends: RandomFriendApi ("my" looks among the user's own gender only)
        "/api/v4/get_rand_friend" to { c -> mapOf("status" to if (me(c).id in state.randomSearches) "active" else "inactive") },
        "/api/v4/set_rand_friend" to { c -> state.searchRandomFriend(me(c), c["gender"] == "my"); null },
        // moods, colours and day info: PeriodsApi
        // the app sends the message as moodMessage; the day keeps it as mood_message, as profiles read it
        "/api/set_mood" to { c ->
            state.setDayInfo(me(c), c.values().mapKeys { if (it.key == "moodMessage") "mood_message" else it.key })
            // a mood sent to friends (friends_ids) also goes into the chat with each of them as a mood message
            c.opt("friends_ids")?.let { ids ->
                Regex("\\d+").findAll(ids).forEach { state.addMessage(state.openChat(me(c), it.value), me(c), c.opt("moodMessage").orEmpty(), "3", c["mood"]) }
            }
            null
        },
        "/api/set_day_info" to { c -> state.setDayInfo(me(c), c.values()); null },
        "/api/get_periods" to { c -> days(me(c)) },
        // senses: SenseApi, NotificationApi
        "/api/send_senses" to { c ->
            val sense = state.sendSense(me(c), c["parent_id"], c["sense"].toInt(), c.opt("message").orEmpty(), c.opt("vibration_length")?.toLongOrNull())
            // with chat_enabled the sense also goes into the chat with the friend, as a sense message naming its notification
            if (c.opt("chat_enabled") == "true") {
                state.addMessage(state.openChat(me(c), c["parent_id"]), me(c), sense.message, "2", sense.senseType.toString(), mapOf("duration" to sense.vibrationLength, "notification_id" to sense.id))
            }
            null
        },
        "/api/get_senses" to { c -> senses(me(c)) },
        "/api/read_sense" to { c ->
            val me = me(c)
            (state.unreadSenses(me).firstOrNull { it.id.toString() == c["id"] } ?: throw ApiError("No such sense")).read = true
            senses(me)
        },
        "/api/get_notifications" to { c -> mapOf("notifications" to me(c).notifications) },
        // TimelineApi
        "/api/get_timeline" to { c -> mapOf("timeline" to state.timelineOf(me(c))) },
        // custom senses: BelvaNiaApi
        "/api/save_custom_sense" to { c ->
            me(c).apply { customSenses += CustomSense(state.newId(), c["sense"].toInt(), c.opt("name").orEmpty(), c.opt("message").orEmpty()) }.let(::customSenses)
        },
        "/api/get_custom_sense_list" to { c -> customSenses(me(c)) },
        "/api/delete_custom_sense" to { c ->
            me(c).apply { if (!customSenses.removeIf { it.id.toString() == c["id"] }) throw ApiError("No such sense") }.let(::customSenses)
        },
        // special events: RemoteEventInfoApi
        "/api/get_event_info" to { c -> me(c); (c.opt("type")?.let { state.events[it] } ?: state.events.values.firstOrNull()) ?: throw ApiError("No event") },
        // InterestsApi
        "/api/v5/set_interests" to { c -> me(c).interests.apply { addAll(c.ints("interests")); removeAll(c.ints("turns_off").toSet()) }; null },
        "/api/v5/ask_interests" to { c -> me(c).let { state.notify(state.friend(it, c["partner_id"]), "ask_interests", it) }; null },
        "/api/v5/get_interests" to { c -> me(c).interests.map { mapOf("id" to it) } },
        // the old generation's core.service.Api, where it differs from the paths above
        "/api/check_app_version" to { c -> state.checkAppVersion(c["version"]); null },
        "/api/send_code" to { c -> state.sendCode(c["phone"], c["with_creating"] == "1"); mapOf("code" to "") },
        "/api/phone_login" to { c -> loginAnswer(state.login(c["phone"], c["code"], true)) },
        "/api/request_email_code" to { c -> state.sendCode(c["email"], true); mapOf("email" to c["email"], "code" to "", "error" to "") },
        "/api/send_email_code" to { c -> loginAnswer(state.login(c["email"], c["code"], true)) },
        "/api/social_login" to { c -> loginAnswer(state.socialLogin(c.opt("token"), c["social_token"])) },
        "/api/set_profile" to { c -> setProfile(me(c), c) },
        "/api/get_profile" to { c -> profile(me(c)) },
        "/api/set_relation" to { c ->
            val owner = state.bySyncCode(c["relation_id"])
            state.sendRequest(me(c), owner)
            mapOf("id" to owner.id, "firstname" to owner.firstname, "color" to owner.color, "mood" to owner.days[today()]?.get("mood"))
        },
        "/api/sync_request" to { c -> me(c).also { state.answerRequest(it, c["request_id"], c["status"] == "accepted") }.let(::requests) },
        "/api/save_relation_positions" to { c -> me(c).positions = c["positions"]; null },
        "/api/sync_contacts" to { c -> syncContacts(me(c), c["contacts"]) },
        "/api/send_invite" to { c ->
            val me = me(c)
            state.byAddress(c["phone"])?.let { state.sendRequest(me, it); mapOf("is_user" to true) }
                ?: mapOf("is_user" to false, "url" to "${baseUrl}open/${state.syncCode(me)}")
        },
        "/api/get_calendar_info" to { c -> days(me(c)) },
        "/api/get_calendar_range_info" to { c -> days(me(c)).filter { it["date"] as String in c["from"]..c["to"] } },
        "/api/get_charts_data" to { c -> charts(me(c), c) },
        "/api/set_size_info" to { c ->
            val me = me(c)
            c.json("sizes")?.entrySet()?.forEach { (key, value) -> me.sizes.add(key, value) }
            c.opt("size_type")?.let { me.sizeType = it }
            profile(me)
        },
        "/api/send_sense" to { c ->
            mapOf("id" to state.sendSense(me(c), c["parent_id"], c["sense"].toInt(), c.opt("message").orEmpty(), c.opt("vibration_length")?.toLongOrNull()).id)
        },
        "/api/send_touch_sense" to { c ->
            me(c).let { state.notify(state.friend(it, c["relation_id"]), "touch_sense", it, c["touch_count"]) }; null
        },
        "/api/send_feedback" to { c -> me(c).feedback += c["rate"].toInt() to c.opt("text").orEmpty(); null },
        // a purchase report grants nothing: the answer is the account's buyings as they stand
        "/api/set_purchases" to { c -> buyings(me(c)) },
        "/api/sync_subscriptions" to { c -> buyings(me(c)) },
    )

    private val chat: Map<String, (Call) -> Any?> = mapOf(
        // ChatApi
        "/chats" to { c -> me(c).let { me -> state.chats.filter { me.id in it.participants }.map { chatSummary(me, it) } } },
        "/chat/create" to { c -> state.openChat(me(c), c["partner_id"]).id },
    )

    /** Firebase's servers (FirebaseHosts): an installation and its tokens, and the Remote Config template. */
    private fun firebase(c: Call): Any? = when {
        // The fid the client sent is not read: the installation gets a numeric id from
        // BackendState and random UUID tokens, whereas Firebase's installations service returns
        // signed JWT auth tokens.
        c.path.endsWith("/installations") -> state.newId().let { fid ->
            mapOf("name" to "${c.path.removePrefix("/v1/")}/$fid", "fid" to "$fid", "refreshToken" to UUID.randomUUID().toString(), "authToken" to firebaseToken())
        }
        c.path.endsWith("/authTokens:generate") -> firebaseToken()
        // Every fetch answers UPDATE with the whole template, whereas Firebase's Remote Config
        // tells the client when its template has not changed.
        c.path.endsWith(":fetch") -> mapOf("state" to "UPDATE", "entries" to state.remoteConfig)
        else -> throw ApiError("Unknown ${c.path}")
    }

    private fun firebaseToken() = mapOf("token" to UUID.randomUUID().toString(), "expiresIn" to "604800s")

    fun answer(call: Call): Pair<HttpResponseStatus, Any?> {
        if (call.path.startsWith("/v1/projects/")) return try {
            HttpResponseStatus.OK to firebase(call)
        } catch (e: Exception) {
            // Failures come back as 404 with a flat error string, unlike Google's APIs, whose
            // error body is an object holding code, message and status.
            HttpResponseStatus.NOT_FOUND to mapOf("error" to e.message)
        }
        chat[call.path]?.let { handler ->
            return try {
                HttpResponseStatus.OK to handler(call)
            } catch (e: Exception) {
                HttpResponseStatus.BAD_REQUEST to mapOf("error" to e.message)
            }
        }
        val handler = backend[call.path] ?: return HttpResponseStatus.NOT_FOUND to mapOf("status" to 0, "data" to "Unknown ${call.path}")
        return HttpResponseStatus.OK to try {
            mapOf("status" to 1, "data" to (handler(call) ?: ""))
        } catch (e: Exception) {
            mapOf("status" to 0, "data" to e.message)
        }
    }

    private fun me(c: Call) = state.account(c.opt("token"))

    private fun loginAnswer(login: Pair<Account, Boolean>) =
        mapOf("token" to state.issueToken(login.first), "profile" to profile(login.first), "is_new" to login.second)

    private fun setProfile(me: Account, c: Call): Map<String, Any?> {
        // the sign-up sends an empty nickname: the account has none yet
        c.opt("nickname")?.takeIf { it.isNotEmpty() }?.let { if (!state.nicknameFree(me, it)) throw ApiError("error_nickname_duplicate"); me.nickname = it }
        c.opt("firstname")?.let { me.firstname = it }
        c.opt("email")?.let { me.email = it }
        c.opt("birthday")?.let { me.birthday = it }
        c.opt("gender")?.let { me.gender = it }
        return profile(me)
    }

    fun profile(a: Account) = linkedMapOf(
        "profile_id" to a.id.toString(), "nickname" to a.nickname, "firstname" to a.firstname, "color" to a.color,
        "phone" to a.phone, "gender" to a.gender, "birthday" to a.birthday, "email" to a.email, "bio" to a.bio,
        "relations" to state.friends(a).map { friend(a, it) },
        "size_type" to a.sizeType, "sizes" to a.sizes,
        "buyings" to buyings(a),
        "special_event" to state.events.values.firstOrNull(),
        "sync_requests" to requests(a),
        "cycle_duration" to "", "menstrual_period" to "",
    )

    private fun requests(a: Account) = mapOf(
        "received" to state.requests.filter { it.receiverId == a.id }.map { request(it, it.senderId) },
        "sended" to state.requests.filter { it.senderId == a.id }.map { request(it, it.receiverId) },
    )

    private fun syncContacts(me: Account, contacts: String) = JsonParser.parseString(contacts).asJsonArray.map { it.asJsonObject }.map { contact ->
        val phone = contact["number"]?.asString.orEmpty()
        val user = state.byAddress(phone)
        linkedMapOf(
            "name" to contact["name"]?.asString, "phone" to phone,
            "is_partner" to if (user != null && state.areFriends(me.id, user.id)) 1 else 0, "is_user" to if (user != null) 1 else 0,
            "sent_request" to state.requests.count { it.senderId == me.id && it.receiverId == user?.id && it.status == "pending" },
            "received_request" to state.requests.count { it.receiverId == me.id && it.senderId == user?.id && it.status == "pending" },
        )
    }

    /** Steps of the user and the given friends: by day for a week (period 0) or a month (1), by month for a year (2). */
    private fun charts(me: Account, c: Call): List<Map<String, Any?>> {
        val from = runCatching { LocalDate.parse(c["from"]) }.getOrElse { LocalDate.now() }
        val users = listOf(me) + c.opt("users").orEmpty().split(',').filter { it.isNotBlank() }.map { state.friend(me, it.trim()) }
        fun steps(a: Account, date: LocalDate) = a.days[date.toString()]?.get("steps")?.toIntOrNull() ?: 0
        return users.map { a ->
            val points = when (c["period"]) {
                "2" -> (1..12).map { month ->
                    val first = LocalDate.of(from.year, month, 1)
                    mapOf("month" to month, "steps" to (0 until first.lengthOfMonth()).sumOf { steps(a, first.plusDays(it.toLong())) })
                }
                else -> (0 until if (c["period"] == "0") 7 else from.lengthOfMonth()).map { from.plusDays(it.toLong()) }
                    .map { mapOf("date" to it.toString(), "steps" to steps(a, it)) }
            }
            mapOf("profile_id" to a.id, "points" to points)
        }
    }

    private fun buyings(a: Account) = linkedMapOf(
        "colors" to emptyList<String>(), "senses" to emptyList<String>(), "sizes" to emptyList<String>(), "features" to emptyList<String>(),
        "subscription" to a.subscription?.let { mapOf("start" to it.first, "end" to it.last) },
    )

    private fun today() = LocalDate.now().toString()

    fun friend(viewer: Account, f: Account): Map<String, Any?> {
        val today = f.days[today()].orEmpty()
        return linkedMapOf(
            "profile_id" to f.id.toString(), "nickname" to f.nickname, "firstname" to (viewer.names[f.id] ?: f.firstname),
            "color" to f.color, "mood" to today["mood"], "mood_message" to today["mood_message"],
            "steps" to today["steps"]?.toLongOrNull(), "heart_beat" to today["heart_beat"]?.toLongOrNull(),
            "bio" to f.bio, "profile_gender" to f.gender, "size_type" to f.sizeType, "sizes" to f.sizes, "periods" to days(f),
        )
    }

    private fun request(r: FriendRequest, otherId: Int) = state.accounts[otherId].let {
        linkedMapOf("id" to r.id, "status" to r.status, "sender_id" to r.senderId.toString(), "firstname" to it?.firstname, "create" to r.created, "color" to it?.color)
    }

    fun days(a: Account) = a.days.map { (date, data) -> mapOf("date" to date, "data" to data.map { mapOf("key" to it.key, "value" to it.value) }) }

    private fun senses(a: Account) = mapOf("senses" to state.unreadSenses(a).map {
        linkedMapOf(
            "id" to it.id, "senderId" to it.senderId.toString(), "senderName" to state.accounts[it.senderId]?.firstname,
            "senseType" to it.senseType, "message" to it.message, "moodType" to it.moodType, "timestamp" to it.timestamp,
            "vibrationLength" to it.vibrationLength,
        )
    })

    private fun customSenses(a: Account) = a.customSenses.map { mapOf("id" to it.id, "sense" to it.sense, "name" to it.name, "message" to it.message) }

    private fun chatSummary(me: Account, chat: Chat): Map<String, Any?> {
        val last = chat.messages.lastOrNull()
        val read = chat.messages.indexOfFirst { it["message_id"] == chat.lastRead[me.id] }
        val unread = chat.messages.drop(read + 1).filter { it["author_id"] != me.id }
        return linkedMapOf(
            "chat_id" to chat.id, "last_message" to last?.get("content"), "last_message_author" to last?.get("author_id")?.toString(),
            "last_message_type" to last?.get("type"), "emotion" to last?.get("emotion"),
            "participants" to chat.participants.map { it.toString() }, "unread" to unread.size,
            "last_unread_message" to unread.firstOrNull()?.get("message_id"),
        )
    }
}
