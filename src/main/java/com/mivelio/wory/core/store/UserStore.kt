/*
 * Keeps the current user in a shared flow that replays one value, and a vibration toggle in a
 * state flow. setUser logs the partner count and then emits the user. Each update method takes the
 * replayed user with firstOrNull, copies it with one field changed and emits the copy. Because the
 * shared flow holds no value before the first emit, these updates wait until a user has been set.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.logProperty
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject

class UserStore {

    // user
    private val _userFlow =
        MutableSharedFlow<UserModel>(
            replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    fun getUserFlow() = _userFlow

    suspend fun setUser(user: UserModel) {
        val partnersCount = user.relations.size
        logAmplitudeRelationsEvent(partnersCount)
        _userFlow.emit(user)
    }

    // sense vibration state, true by default
    private val _sensVibrationState = MutableStateFlow<Boolean>(true)
    fun getSenseVibrationState() = _sensVibrationState

    suspend fun setSenseVibrationState(state: Boolean) {
        _sensVibrationState.emit(state)
    }

    suspend fun updateUsersMoodColor(color: Int) {
        // Only the mood color changes in the copy; every other field comes from the last emitted
        // user.
        val user = _userFlow.firstOrNull()?.copy(moodColor = color)
        if (user != null) {
            _userFlow.emit(user)
        }
    }

    private fun logAmplitudeRelationsEvent(partnersCount: Int) {
        val o = JSONObject().apply {
            // The count is the number of relations, so a user with 2 relations logs
            // {"Partners_count":2}.
            put("Partners_count", partnersCount)
        }
        logProperty(o)
    }

    suspend fun updateUsersPurchases(purchases: PurchasedGoodsModel) {
        // Replaces the whole purchases object, and setNewBuyings does exactly the same.
        val user = _userFlow.firstOrNull()?.copy(purchases = purchases)
        if (user != null) {
            _userFlow.emit(user)
        }
    }

    suspend fun setNewBuyings(purchases: PurchasedGoodsModel) {
        val newUser = _userFlow.firstOrNull()?.copy(purchases = purchases)
        if (newUser != null) {
            _userFlow.emit(newUser)
        }

    }

    // clears the purchased features
    suspend fun deleteOldSubscriptions() {
        // Emits only when there are features to clear, so collectors don't get an unchanged user
        // again.
        _userFlow.firstOrNull()?.let { model ->
            if (model.purchases.features.isNotEmpty()) {
                val purchases = model.purchases.copy(
                    features = emptyList()
                )
                val modifiedModel = model.copy(purchases = purchases)
                _userFlow.emit(modifiedModel)
            }
        }
    }


}
