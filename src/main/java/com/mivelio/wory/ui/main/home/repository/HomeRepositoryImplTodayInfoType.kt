/*
 * Captures the same List<DayModel> type as the calendar token, but in a separate class.
 */
package com.mivelio.wory.ui.main.home.repository

import com.mivelio.wory.core.model.DayModel
import com.google.gson.reflect.TypeToken

class HomeRepositoryImplTodayInfoType : TypeToken<List<DayModel>>()
