/*
 * Callbacks for requests to create a new sens or delete a BelvaNia by id.
 */
package com.mivelio.wory.ui.main.home.sens.listener

interface OnBelvaNiaListeners {

    fun onCreateNewSensClicked()
    fun onDeleteBelvaNiaClicked(id: Int)

}
