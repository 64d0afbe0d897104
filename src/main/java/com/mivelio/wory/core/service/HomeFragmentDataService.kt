/*
 * Keeps the latest user model in a process-wide singleton and passes changes on to subscribed
 * listeners. setLatestModel stores the model, logs the relation count as a property, then notifies
 * every subscriber in subscription order. The update methods only replace the stored copy and
 * notify nobody, so subscribers see those edits only through getLatestModel. Subscribing the same
 * listener twice has no effect, since membership is checked by equality.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.logProperty
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.UserModel
import org.json.JSONObject
import timber.log.Timber

object HomeFragmentDataService : DataChangedListener {
    private val listeners: MutableList<DataListener> = mutableListOf()
    private var userModel: UserModel? = null

    fun subscribe(listener: DataListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unsubscribe(listener: DataListener) {
        listeners.remove(listener)
    }

    override fun onDataChanged(userModel: UserModel) {
        listeners.forEach {
            it.onDataChanged(userModel)
        }
    }

    override fun onRefreshModel() {
        listeners.forEach { it.onRefreshModel() }
    }

    fun setLatestModel(userModel: UserModel) {
        this.userModel = userModel
        Timber.e(userModel.relations.toString())
        logAmplitudeRelationsEvent(userModel.relations.size)
        onDataChanged(userModel)
    }

    private fun logAmplitudeRelationsEvent(partnersCount: Int) {
        logProperty(JSONObject().apply {
            put("partners_count", partnersCount)
        })
    }

    fun updateUsersPurchases(purchases: PurchasedGoodsModel) {
        // Does nothing until a model has been set, because the copy runs only on a non-null model.
        userModel = userModel?.copy(purchases = purchases)
    }

    fun updateUsersMoodColor(color: Int) {
        userModel = userModel?.copy(moodColor = color)
    }

    fun getLatestModel(): UserModel? {
        return userModel
    }
}
