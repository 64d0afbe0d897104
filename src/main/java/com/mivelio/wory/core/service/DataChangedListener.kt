/*
 * Callback contract for pushing a new user model or asking for a refresh.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.core.model.UserModel

interface DataChangedListener {

    fun onDataChanged(userModel: UserModel)

    fun onRefreshModel()

}
