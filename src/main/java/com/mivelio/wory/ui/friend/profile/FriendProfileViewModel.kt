package com.mivelio.wory.ui.friend.profile

import app.analytics.ReportEvents
import androidx.lifecycle.ViewModel
import app.friends.RepositoryCallAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import username.ProfileRepository

class FriendProfileViewModel(
	private val friendRepository: RepositoryCallAdapter,
	private val profileRepository: ProfileRepository,
	private val analyticsEvents: ReportEvents
) : ViewModel() {

	/**
	 * Starts null, so collectors must handle the case where no profile state is available yet.
	 */
	private val _state = MutableStateFlow<FriendProfileState?>(null)
	val state = _state.asStateFlow()
}
