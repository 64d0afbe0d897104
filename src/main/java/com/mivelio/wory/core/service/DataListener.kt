/*
 * Offers the same change and refresh callbacks as DataChangedListener, plus a notice that a
 * relation was deleted.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.core.model.UserModel

interface DataListener {

    fun onDataChanged(userModel: UserModel)

    fun onRefreshModel()

    fun onRelationDeleted(userModel: UserModel)

}
