/*
 * Keeps a single BelvaNiaModel in a state flow, starting with an empty name, zero sense and an
 * empty notification name. Each update method reads the current model and emits a copy with only
 * one field replaced, so the other two fields carry over. clearData restores the starting values.
 */
package com.mivelio.wory.core.store

import com.mivelio.wory.core.model.BelvaNiaModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull

class BelvaNiaStore {

    private val _belvaNiaFlow: MutableStateFlow<BelvaNiaModel> =
        MutableStateFlow(BelvaNiaModel("", 0, ""))
    /**
     * Exposes the mutable flow itself, so any holder can also emit into it, not just collect.
     */
    val belvaNiaFlow = _belvaNiaFlow

    suspend fun updateSenseName(name: String) {
        // A state flow always has a current value, so firstOrNull returns it immediately instead
        // of waiting.
        val current = _belvaNiaFlow.firstOrNull()
        if (current == null) {
            _belvaNiaFlow.emit(BelvaNiaModel(name, 0, ""))
        } else {
            _belvaNiaFlow.emit(current.copy(name = name))
        }
    }

    suspend fun updateSense(sense: Int) {
        val current = _belvaNiaFlow.firstOrNull()
        if (current == null) {
            _belvaNiaFlow.emit(BelvaNiaModel("", sense, ""))
        } else {
            _belvaNiaFlow.emit(current.copy(sense = sense))
        }
    }

    suspend fun updateNotificationName(name: String) {
        val current = _belvaNiaFlow.firstOrNull()
        if (current == null) {
            _belvaNiaFlow.emit(BelvaNiaModel("", 0, name))
        } else {
            _belvaNiaFlow.emit(current.copy(notificationName = name))
        }
    }

    suspend fun clearData() {
        _belvaNiaFlow.emit(BelvaNiaModel("", 0, ""))
    }

}
