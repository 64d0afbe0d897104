package com.mivelio.wory.core.service.firebase

import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.list.usecase.GetSensNotifications
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken

/**
 * The use cases a push refresh needs: the Firebase token, the timeline, the profile and the
 * received senses.
 */
class FireBaseViewModel(
    private val setFirebaseToken: SetFirebaseToken,
    private val getTimeLine: GetTimeLine,
    private val getProfile: GetProfile,
    private val getSensNotifications: GetSensNotifications
) : CoroutineViewModel()
