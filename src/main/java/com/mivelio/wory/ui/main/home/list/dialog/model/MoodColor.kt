package com.mivelio.wory.ui.main.home.list.dialog.model

import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors

/*
* Color Model
* */
data class MoodColor(
    val color: MoodColors,
    val mood: String,
)
