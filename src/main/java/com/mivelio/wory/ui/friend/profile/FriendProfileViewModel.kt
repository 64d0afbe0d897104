/*
 * Exposes a nullable profile state, which stays null until code outside this class sets it,
 * together with the three dependencies it receives; this class never writes the state.
 */
package com.mivelio.wory.ui.friend.profile

import app.analytics.ReportEvents
import androidx.lifecycle.ViewModel
import app.friends.RepositoryCallAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import zone.ZoneProvider as ProfileRepository
import friendprofile.FriendProfileState

class FriendProfileViewModel(
	internal val friendRepository: RepositoryCallAdapter,
	internal val profileRepository: ProfileRepository,
	internal val analyticsEvents: ReportEvents
) : ViewModel() {

	internal val mutableState = MutableStateFlow<FriendProfileState?>(null)
	internal val state = mutableState.asStateFlow()
}
