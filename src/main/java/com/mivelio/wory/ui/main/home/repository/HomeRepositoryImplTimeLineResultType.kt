/*
 * Subclassing TypeToken gives Gson the TimeLineResponse type for parsing.
 */
package com.mivelio.wory.ui.main.home.repository

import com.mivelio.wory.core.model.TimeLineResponse
import com.google.gson.reflect.TypeToken

class HomeRepositoryImplTimeLineResultType : TypeToken<TimeLineResponse>()
