/*
 * Fetches home-screen data from the server and writes the parsed results into local stores whose
 * flows the UI observes. Almost every network call follows one pattern: read the saved token from
 * SharedPreferences, sign the request with a SHA-1 hash, call the Api, and treat a STATUS field
 * equal to 1 as success and parse DATA with Gson. Otherwise DATA is read as a string and wrapped
 * in a Failure. Successful calls write to TimelineStore, UserStore, ObimySenseNotificationStore or
 * SensesAnimationsStore, and the subscribe methods return those same stores' flows. The preference
 * flags "should_show_intro_sens" and "is_welcome_sense_watched" are shared by the notification
 * methods and notifyWelcomeSensWatched, so the order of those calls decides which store path is
 * taken.
 */
package com.mivelio.wory.ui.main.home.repository

import android.content.SharedPreferences
import com.android.billingclient.api.Purchase
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase.None
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.core.model.NotificationsModelResponse
import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.SensesListResponse
import com.mivelio.wory.core.model.TimeLineResponse
import com.mivelio.wory.core.model.TimeLineSenseListItem
import com.mivelio.wory.core.model.TimelineType
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.AnimationsStore
import com.mivelio.wory.core.store.ObimySenseNotificationStore
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.TimelineStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListHeader
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import com.mivelio.wory.ui.main.home.timeline.model.TimelineMoodListItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * Every suspend call returns a Result holding either a Failure or a value. The subscribe methods
 * return store-backed flows, so collectors also see later writes made by the suspend calls.
 */
interface HomeRepository {
    suspend fun getTimeLine(): Result<Failure, List<TimelineListItemMarker>>
    suspend fun getSensNotifications(): Result<Failure, SensesListResponse>
    suspend fun getNotifications(): Result<Failure, NotificationsModelResponse>
    suspend fun readNotification(): Result<Failure, SensesListResponse>
    suspend fun sendFeedback(rate: Int, feedback: String?): Result<Failure, String>
    suspend fun getProfileInfo(): Result<Failure, UserModel>
    suspend fun sendTouchSens(relationId: String?, touchCount: Int): Result<Failure, Any>
    suspend fun getCalendarInfo(): Result<Failure, List<DayModel>>
    suspend fun getTodayInfo(): Result<Failure, List<DayModel>>
    suspend fun setPurchasedGoods(
        colors: List<String>?,
        sizes: List<String>?,
        senses: List<String>?
    ): Result<Failure, PurchasedGoodsModel>
    suspend fun renewBuyings(purchases: List<Purchase>): Result<Failure, None>
    suspend fun askMood(relationId: String): Result<Failure, String>
    suspend fun notifyWelcomeSensWatched(): Result<Failure, Boolean>
    suspend fun checkWhichPaywallShouldBeShown(): Result<Failure, PaywallType>
    suspend fun renewSubscriptions(purchases: List<Purchase>): Result<Failure, None>
    suspend fun changeFriendName(id: Int, newName: String): Result<Failure, UserModel>
    fun subscribeToProfileUpdates(): Flow<UserModel>
    fun subscribeToObimySenseNotificationUpdates(): Flow<List<NotificationsSensModel>>
    fun subscribeToSenseVibrationState(): Flow<Boolean>
    fun subscribeToObimySensShareLinkUpdates(): Flow<Boolean>
    suspend fun subscribeToAnimationState(): Flow<AnimationState>
    suspend fun checkIsWhatIsNewPopupShouldBeShown(user: UserModel): Result<Failure, Boolean>
    suspend fun updateAnimationState(state: AnimationState): Result<Failure, None>

    /**
     * Holds no state of its own beyond the injected dependencies; persistent state lives in the
     * stores and in preferences. A fresh Gson instance is created for each parse.
     */
    class HomeRepositoryImpl(
        private val api: Api,
        private val timelineStore: TimelineStore,
        private val userStore: UserStore,
        private val senseStore: ObimySenseNotificationStore,
        private val sensesAnimationsStore: SensesAnimationsStore,
        private val animationStore: AnimationsStore,
        private val preferences: SharedPreferences,
    ) : HomeRepository {
        // Returns the whole calendar without writing it to any store. DATA is parsed through a
        // TypeToken so that Gson keeps the DayModel element type of the list. A missing token
        // becomes an empty string, so the request is still sent.
        override suspend fun getCalendarInfo(): Result<Failure, List<DayModel>> {
            val token = preferences.getString("token", "") ?: ""

            val stringValue = "${token}_1"
            // The request signature is the SHA-1 of the token plus the suffix "_1". For example,
            // token "abc" hashes the input "abc_1". Most methods below build it the same way.
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.getCalendarInfoAsync(token, hashCode).await()

            // Only STATUS == 1 counts as success. On any other value, DATA is expected to hold an
            // error message string.
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: List<DayModel> =
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], object : TypeToken<List<DayModel>>() {}.type)
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Loads the profile through retryIO and stores it in UserStore. It also copies the
        // vibration preference into UserStore, so collectors of both the profile flow and the
        // vibration flow update after a successful call.
        override suspend fun getProfileInfo(): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""

            val hashCode: String = HashUtils.sha1("${token}_1")
            val data = retryIO {
                api.getProfileAsync(token, hashCode).await()
            }
            return if (data[Api.ResponseFields.STATUS.value].asInt == 1) {
                val newUser: UserModel =
                    Gson().fromJson(data[Api.ResponseFields.DATA.value], UserModel::class.java)
                userStore.setUser(newUser)
                // The sign-in check interval is saved only when socialTokenConnected is explicitly
                // false and interval is non-null. A null socialTokenConnected skips the write and
                // leaves any previously stored interval unchanged.
                newUser.socialTokenConnected?.let { isSocialConnected ->
                    if (isSocialConnected.not()) {
                        newUser.interval?.let {
                            preferences
                                .edit()
                                .putLong("google_sign_in_check_interval", it)
                                .apply()
                        }
                    }
                }

                // Vibration defaults to on when the preference has never been written.
                val vibrationState = preferences.getBoolean("vibration_status", true)
                userStore.setSenseVibrationState(vibrationState)
                Result.success(newUser)
            } else {
                // An error text that contains "error_device" anywhere becomes a LoginError; every
                // other failure becomes an OtherError with the server's text.
                val errorString = data[Api.ResponseFields.DATA.value].asString
                return if (errorString.contains("error_device")){
                    Result.error(
                        Failure.LoginError(
                            data[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }else{
                    Result.error(
                        Failure.OtherError(
                            data[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }
            }
        }

        // Asks the range endpoint for a single day by passing today's date, in yyyy-MM-dd form in
        // the device's default time zone, as both the start and the end.
        override suspend fun getTodayInfo(): Result<Failure, List<DayModel>> {
            val token = preferences.getString("token", "") ?: ""
            val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response =
                api.getCalendarRangeInfoAsync(token, today, today, hashCode).await()

            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: List<DayModel> =
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], object : TypeToken<List<DayModel>>() {}.type)
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Unlike getSensNotifications, this method only returns the parsed response and writes it
        // to no store.
        override suspend fun getNotifications(): Result<Failure, NotificationsModelResponse> {
            val token = preferences.getString("token", "") ?: ""

            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.getNotificationsAsync(token, hashCode).await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: NotificationsModelResponse =
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], NotificationsModelResponse::class.java)
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Fetches the sense notifications, puts them in the notification store, and then
        // recomputes the share-link flag from the user's relations and the stored notifications.
        override suspend fun getSensNotifications(): Result<Failure, SensesListResponse> {
            val token = preferences.getString("token", "") ?: ""

            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.getSensNotificationsAsync(token, hashCode).await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: SensesListResponse =
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], SensesListResponse::class.java)

                // The welcome path is chosen only when all three hold: the server list is empty,
                // the intro flag is still at its default true, and the welcome sense has not been
                // marked as watched. Once notifyWelcomeSensWatched flips those flags, empty lists
                // go through setNotifications instead.
                if (result.list.isEmpty()
                    && preferences.getBoolean("should_show_intro_sens", true)
                    && !preferences.getBoolean("is_welcome_sense_watched", false)) {
                    senseStore.setWelcomeNotifications(result.list)
                } else {
                    senseStore.setNotifications(result.list)
                }

                // firstOrNull yields null if the user flow completes without emitting. In that
                // case the share-link flag is left untouched and the parsed result is still
                // returned as a success.
                val userModel = userStore.getUserFlow().firstOrNull()
                    ?: return Result.success(result)

                // The share link is true only when the user has no relations and the notifications
                // read back from the store after the write above are null or empty. For example,
                // zero relations with zero stored notifications gives true, and zero relations
                // with one stored notification gives false.
                if (userModel.relations.isEmpty()) {
                    val notifications = senseStore.getNotifications().firstOrNull()
                    if (notifications.isNullOrEmpty()) {
                        senseStore.setShareLink(true)
                    } else {
                        senseStore.setShareLink(false)
                    }
                } else {
                    senseStore.setShareLink(false)
                }

                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Sends the id of the first stored notification to the server as read, then replaces the
        // store contents with the list the server returns.
        override suspend fun readNotification(): Result<Failure, SensesListResponse> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val sensesToRemove = senseStore.getNotifications().firstOrNull()
            // An empty or missing store list gives id 0, which is then sent to the server as is.
            val firstNotificationId = sensesToRemove?.firstOrNull()?.id ?: 0

            // An id of -1 is handled locally, with no network call. notifyWelcomeSensWatched sets
            // the welcome flags and clears the store, and the list read before the clearing is
            // returned. The Result from notifyWelcomeSensWatched is ignored.
            return if (firstNotificationId == -1){
                notifyWelcomeSensWatched()
                if (sensesToRemove != null) {
                    Result.success(SensesListResponse(sensesToRemove))
                } else{
                    Result.error(Failure.OtherError("", Throwable()))
                }
            } else {
                val response = api.readNotificationAsync(token, firstNotificationId, hashCode).await()
                if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                    val result: SensesListResponse =
                        Gson().fromJson(response[Api.ResponseFields.DATA.value], SensesListResponse::class.java)

                    // Same store and share-link handling as getSensNotifications; a change to one
                    // of them needs the same change in the other.
                    if (result.list.isEmpty()
                        && preferences.getBoolean("should_show_intro_sens", true)
                        && !preferences.getBoolean("is_welcome_sense_watched", false)) {
                        senseStore.setWelcomeNotifications(result.list)
                    } else {
                        senseStore.setNotifications(result.list)
                    }

                    val userModel = userStore.getUserFlow().firstOrNull()
                        ?: return Result.success(result)

                    if (userModel.relations.isEmpty()) {
                        val notifications = senseStore.getNotifications().firstOrNull()

                        if (notifications.isNullOrEmpty()) {
                            senseStore.setShareLink(true)
                        } else {
                            senseStore.setShareLink(false)
                        }
                    } else {
                        senseStore.setShareLink(false)
                    }

                    Result.success(result)
                } else {
                    Result.error(
                        Failure.OtherError(response[Api.ResponseFields.DATA.value].asString, Throwable())
                    )
                }
            }
        }

        // A null feedback is sent as an empty string. On success, DATA is parsed by Gson as a JSON
        // string value.
        override suspend fun sendFeedback(rate: Int, feedback: String?): Result<Failure, String> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.sendFeedbackAsync(token, hashCode, rate, feedback ?: "").await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: String = Gson().fromJson(response[Api.ResponseFields.DATA.value], String::class.java)
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(response[Api.ResponseFields.DATA.value].asString, Throwable())
                )
            }
        }

        // relationId may be null and is passed through unchanged. On success, the raw DATA value
        // is returned untyped, so callers get no model type.
        override suspend fun sendTouchSens(relationId: String?, touchCount: Int): Result<Failure, Any> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.sendTouchSensAsync(token, hashCode, relationId = relationId, touchCount = touchCount).await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: Any = response[Api.ResponseFields.DATA.value]
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(response[Api.ResponseFields.DATA.value].asString, Throwable())
                )
            }
        }

        // Converts the server timeline into a flat display list of date headers followed by mood
        // or sense rows, and publishes that list to TimelineStore.
        override suspend fun getTimeLine(): Result<Failure, List<TimelineListItemMarker>> {
            val token = preferences.getString("token", "") ?: ""

            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.getTimeLineAsync(token, hashCode).await()
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val result: TimeLineResponse =
                    Gson().fromJson(
                        response[Api.ResponseFields.DATA.value],
                        object : TypeToken<TimeLineResponse>() {}.type
                    )
                // Headers depend on server order: each change of date inserts a TimelineListHeader
                // before the item. For example, dates 5, 5, 7, 5 give header 5, item, item, header
                // 7, item, header 5, item. Because date starts at 0, a first item whose date is 0
                // gets no header.
                val list = mutableListOf<TimelineListItemMarker>()
                var date = 0
                result.list.forEach { item ->
                    if (item.date != date) {
                        date = item.date
                        list.add(TimelineListHeader(date))
                    }

                    // A null type is treated as mood. Mood rows default to type "ok" and color 0.
                    // Sense rows default to sense 0 and take their name from massage, or an empty
                    // string.
                    if (item.type == TimelineType.MOOD.value || item.type == null) {
                        val moodTimelineItem = TimelineMoodListItem(
                            senderName = item.senderName,
                            time = item.time,
                            moodType = item.moodType ?: "ok",
                            moodColor = item.color ?: 0,
                            moodMessage = item.moodMessage
                        )
                        list.add(moodTimelineItem)
                    } else {
                        // Each non-mood item is logged at error level before it is converted.
                        Timber.e("$item")
                        val timeLineSenseListItem = TimeLineSenseListItem(
                            senderName = item.senderName,
                            time = item.time,
                            sense = item.senseType ?: 0,
                            senseName = item.massage ?: ""
                        )
                        list.add(timeLineSenseListItem)
                    }
                }

                // The store is updated before returning, so observers of TimelineStore and the
                // caller receive the same list instance.
                timelineStore.updateFlow(list)
                Result.success(list)
            } else {
                Result.error(
                    Failure.OtherError(response[Api.ResponseFields.DATA.value].asString, Throwable())
                )
            }
        }

        // Sends the given purchased goods and merges the server reply into the stored user.
        override suspend fun setPurchasedGoods(
            colors: List<String>?,
            sizes: List<String>?,
            senses: List<String>?
        ): Result<Failure, PurchasedGoodsModel> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            // Only non-null arguments become keys. For example, colors = ["a"], sizes = null and
            // senses = [] give {colors: [a], senses: []}: an empty list is still sent, while a
            // null list is left out.
            val map: HashMap<String, List<String>> = hashMapOf()
            colors?.let { map["colors"] = it }
            sizes?.let { map["sizes"] = it }
            senses?.let { map["senses"] = it }
            val response = retryIO {
                api.sendPurchasedDataAsync(token, hashCode, map).await()
            }
            // Success also requires DATA to be present, because DATA is parsed into a
            // PurchasedGoodsModel and merged into the user through updateUsersPurchases.
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1 && response.has(
                    Api.ResponseFields.DATA.value
                )
            ) {
                val result: PurchasedGoodsModel =
                    Gson().fromJson(response[Api.ResponseFields.DATA.value], PurchasedGoodsModel::class.java)
                userStore.updateUsersPurchases(result)
                Result.success(result)
            } else {
                Result.error(
                    Failure.OtherError(response[Api.ResponseFields.DATA.value].asString, Throwable())
                )
            }
        }

        // Rebuilds the purchased-goods payload from Play Billing purchases. Color products are
        // sent under "colors" and the two sense packs under "senses". The server reply is then
        // merged into UserStore, while the caller receives only None.
        override suspend fun renewBuyings(purchases: List<Purchase>): Result<Failure, None> {
            val token = preferences.getString("token", "") ?: ""
            // A purchase matches if any of its product ids is in this fixed list of color ids;
            // purchases with none of them are ignored.
            val filteredList = purchases.filter { purchase ->
                purchase.products.contains("purchase_mood_smile_colors") ||
                        purchase.products.contains("mr_gray_color") ||
                        purchase.products.contains("sexy_fuxy_color") ||
                        purchase.products.contains("rosy_red_color") ||
                        purchase.products.contains("sky_blue_color") ||
                        purchase.products.contains("electric_blue_color") ||
                        purchase.products.contains("bitter_chocolate_color") ||
                        purchase.products.contains("blueberry_yogurt_color") ||
                        purchase.products.contains("fresh_eucalyptus_color") ||
                        purchase.products.contains("not_heavy_navy_color") ||
                        purchase.products.contains("smoothly_rose_color")
            }
            val filteredSenses = purchases.filter { purchase ->
                purchase.products.contains("purchase_sense_pack_angry") ||
                        purchase.products.contains("purchase_sense_pack_passion")
            }
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            // Only the first product id of each matched purchase is sent, wrapped in literal
            // double quotes. For example, product x becomes the string "\"x\"".
            val parsed = filteredList.map { purchase -> "\"${purchase.products[0]}\"" }
            val map: HashMap<String, List<String>> = hashMapOf()
            // The "colors" key is always set, even when no purchase matched and the list is empty.
            map["colors"] = parsed

            // The pack with product id "purchase_sense_pack_angry" is sent under the name
            // "playful".
            val hasPlayful = filteredSenses.any { purchase -> purchase.products.contains("purchase_sense_pack_angry") }
            if (hasPlayful) {
                map["senses"] = listOf("\"playful\"")
            }
            val hasPassion = filteredSenses.any { purchase -> purchase.products.contains("purchase_sense_pack_passion") }
            if (hasPassion) {
                // If playful was already added, both names are sent. Owning both packs gives
                // ["\"playful\"", "\"passion\""]; owning only the passion pack gives
                // ["\"passion\""].
                val sensesFeatures = map["senses"]
                if (sensesFeatures.isNullOrEmpty()) {
                    map["senses"] = listOf("\"passion\"")
                } else {
                    map["senses"] = listOf(
                        "\"playful\"",
                        "\"passion\""
                    )
                }
            }

            if (map.isEmpty()) return Result.success(None())

            // The same endpoint as setPurchasedGoods, wrapped in retryIO.
            val response = retryIO {
                api.sendPurchasedDataAsync(token, hashCode, map).await()
            }
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1 && response.has(
                    Api.ResponseFields.DATA.value
                )
            ) {
                val result: PurchasedGoodsModel =
                    Gson().fromJson(
                        response[Api.ResponseFields.DATA.value],
                        PurchasedGoodsModel::class.java
                    )
                userStore.updateUsersPurchases(result)
                Result.success(None())
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Regenerates the sense pack parameters when the stored user's purchased features or
        // senses differ from the user captured in the current parameters. Nothing happens if
        // either flow yields no value or the relevant purchase list is empty. When both lists
        // differ, updateGeneratedParams is called twice with the same user.
        private suspend fun updateGeneratedParams(){
            val currentParams = sensesAnimationsStore.getGeneratedPackParams().firstOrNull()
            val newUserDB = userStore.getUserFlow().firstOrNull()
                ?: return

            if (newUserDB.purchases.features.isNotEmpty() && currentParams != null){
                if (currentParams.user?.purchases?.features != newUserDB.purchases.features){
                    sensesAnimationsStore.updateGeneratedParams(newUserDB)
                }
            }

            if (newUserDB.purchases.senses.isNotEmpty() && currentParams != null){
                if (currentParams.user?.purchases?.senses != newUserDB.purchases.senses){
                    sensesAnimationsStore.updateGeneratedParams(newUserDB)
                }
            }
        }

        // Brings the server-side subscription feature in line with the purchases the caller
        // reports. The profile is fetched first, without retryIO, in both branches.
        override suspend fun renewSubscriptions(purchases: List<Purchase>): Result<Failure, None> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val userModelResponse = api.getProfileAsync(token, hashCode).await()

            if(purchases.isEmpty()){
                // No active purchases: clear the subscription on the server if the profile still has one
                if (userModelResponse.has(Api.ResponseFields.DATA.value)) {
                    val user = Gson().fromJson(
                        userModelResponse[Api.ResponseFields.DATA.value],
                        UserModel::class.java
                    )
                    // Nothing is sent when the profile already lists no features.
                    if (user.purchases.features.isEmpty()){
                        return Result.success(None())
                    } else {
                        val map: HashMap<String, List<String>> = hashMapOf()
                        // An empty features list is sent through syncSubscriptionsAsync, which is
                        // a different endpoint from the one used for adding purchases.
                        map["features"] = listOf()
                        val response = api.syncSubscriptionsAsync(token, hashCode, map).await()
                        return if (response[Api.ResponseFields.STATUS.value].asInt == 1 && response.has(
                                Api.ResponseFields.DATA.value
                            )
                        ) {
                            val result: PurchasedGoodsModel =
                                Gson().fromJson(
                                    response[Api.ResponseFields.DATA.value],
                                    PurchasedGoodsModel::class.java
                                )
                            userStore.updateUsersPurchases(result)
                            Result.success(None())
                        } else {
                            Result.error(
                                Failure.OtherError(
                                    response[Api.ResponseFields.DATA.value].asString,
                                    Throwable()
                                )
                            )
                        }
                    }
                } else {
                    return Result.error(
                        Failure.OtherError(
                            userModelResponse[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }
            } else {
                // Within one editor, a later put of the same key wins, so
                // "is_discount_paywall_should_be_shown" ends up true. The two paywall time keys
                // are set to the fixed values 1 and 2.
                preferences.edit().putBoolean("is_discount_paywall_should_be_shown", false)
                    .putBoolean("is_discount_paywall_should_be_shown", true)
                    .putLong("paywall_show_time", 1)
                    .putLong("paywall_shown_time", 2)
                    .apply()

                val map: HashMap<String, List<String>> = hashMapOf()
                // Sends only the subscription feature, as a quoted literal, whichever products the
                // purchases hold.
                map["features"] = listOf("\"subscription\"")

                if (map.isEmpty()) return Result.success(None())

                val response = api.sendPurchasedDataAsync(token, hashCode, map).await()
                return if (response[Api.ResponseFields.STATUS.value].asInt == 1 && response.has
                        (Api.ResponseFields.DATA.value)
                ) {
                    val result: PurchasedGoodsModel =
                        Gson().fromJson(
                            response[Api.ResponseFields.DATA.value],
                            PurchasedGoodsModel::class.java
                        )
                    // This branch stores the reply through setNewBuyings, not
                    // updateUsersPurchases. updateGeneratedParams runs afterwards and reads the
                    // user flow to decide whether the pack parameters need regenerating.
                    userStore.setNewBuyings(result)
                    updateGeneratedParams()
                    Result.success(None())
                } else {
                    Result.error(
                        Failure.OtherError(
                            response[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }
            }
        }

        // Requests a mood from the given relation, through retryIO.
        override suspend fun askMood(relationId: String): Result<Failure, String> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = retryIO {
                api.askMoodAsync(token, hashCode, relationId).await()
            }
            // Success needs STATUS 1 and a DATA field. The value returned is always an empty
            // string, and the content of DATA is discarded.
            return if (response[Api.ResponseFields.STATUS.value].asInt == 1 && response.has(Api.ResponseFields.DATA.value)) {
                Result.success("")
            } else {
                Result.error(
                    Failure.OtherError(
                        response[Api.ResponseFields.DATA.value].asString,
                        Throwable()
                    )
                )
            }
        }

        // Here the signature covers the request arguments as well. For example, token "abc", id 7
        // and name "x" hash the input "abc_7_x_1".
        override suspend fun changeFriendName(
            id: Int,
            newName: String
        ): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val stringValue = "${token}_${id}_${newName}_1"
            val hashCode: String = HashUtils.sha1(stringValue)
            val response = api.changeFriendNameAsync(token, hashCode, id, newName).await()
            // The STATUS field is checked for presence before it is read. Any failure gives an
            // OtherError with an empty message instead of the server's text.
            return if (response.has(Api.ResponseFields.STATUS.value) && response[Api.ResponseFields.STATUS.value].asInt == 1) {
                val userModel: UserModel =
                    Gson().fromJson(
                        response[Api.ResponseFields.DATA.value],
                        UserModel::class.java
                    )
                // setUser runs in a new coroutine on its own Job with no dispatcher given, so it
                // runs on Dispatchers.Default. This method returns before the store is updated,
                // and cancelling the caller does not cancel the write.
                CoroutineScope(Job()).launch {
                    userStore.setUser(userModel)
                }
                Result.success(userModel)
            } else {
                Result.error(Failure.OtherError("", Throwable()))
            }
        }

        // Persists the flags that stop getSensNotifications and readNotification from choosing the
        // welcome list, then clears the notification store. Returns success in every case.
        override suspend fun notifyWelcomeSensWatched(): Result<Failure, Boolean> {
            preferences.edit()
                .putBoolean("should_show_intro_sens", false)
                .putBoolean("is_welcome_sense_watched", true)
                .apply()
            senseStore.clearModels()
            return Result.success(true)
        }

        // The subscribe methods pass store flows through unchanged. Their values come from the
        // writes made by the suspend calls above.
        override fun subscribeToProfileUpdates(): Flow<UserModel> {
            return userStore.getUserFlow()
        }

        override fun subscribeToObimySenseNotificationUpdates(): Flow<List<NotificationsSensModel>> {
            return senseStore.getNotifications()
        }

        override fun subscribeToObimySensShareLinkUpdates(): Flow<Boolean> {
            return senseStore.getShareLink()
        }

        override fun subscribeToSenseVibrationState(): Flow<Boolean> {
            return userStore.getSenseVibrationState()
        }

        // Declared suspend, although it only returns the store's flow.
        override suspend fun subscribeToAnimationState(): Flow<AnimationState> {
            return animationStore.getAnimationState()
        }

        // Reports success once the store call returns.
        override suspend fun updateAnimationState(state: AnimationState): Result<Failure, None> {
            animationStore.updateAnimationState(state)
            return Result.success(None())
        }

        // Returns STANDARD in every case, without reading any state.
        override suspend fun checkWhichPaywallShouldBeShown(): Result<Failure, PaywallType> {
            return Result.success(PaywallType.STANDARD)
        }

        // One-shot flag: the first call, with the key unset, returns true and stores false. Every
        // later call then returns false until the key is removed or set again.
        override suspend fun checkIsWhatIsNewPopupShouldBeShown(user: UserModel): Result<Failure, Boolean> {
            val isWhatIsNewPopupShouldBeShown = preferences.getBoolean("is_what_is_new_popup_should_be_shown", true)
            if (isWhatIsNewPopupShouldBeShown){
                preferences.edit().putBoolean("is_what_is_new_popup_should_be_shown", false).apply()
            }
            return Result.success(isWhatIsNewPopupShouldBeShown)
        }
    }
}
