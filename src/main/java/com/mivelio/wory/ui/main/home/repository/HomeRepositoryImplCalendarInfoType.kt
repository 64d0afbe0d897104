/*
 * Subclassing TypeToken keeps the full List<DayModel> type so Gson can deserialize a JSON array
 * into it.
 */
package com.mivelio.wory.ui.main.home.repository

import com.mivelio.wory.core.model.DayModel
import com.google.gson.reflect.TypeToken

class HomeRepositoryImplCalendarInfoType : TypeToken<List<DayModel>>()
