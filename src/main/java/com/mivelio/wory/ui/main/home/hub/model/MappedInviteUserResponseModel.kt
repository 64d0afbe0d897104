/*
 * Pairs an invite response with the SyncedContact it belongs to.
 */
package com.mivelio.wory.ui.main.home.hub.model

data class MappedInviteUserResponseModel(
    val inviteUserResponseModel: InviteFriendResponseModel,
    val contact: SyncedContact
)
