package com.mivelio.wory.ui.main.home.list.dialog.interface_

/**
 * This is base interface for mood icons.
 */
interface MoodIcons
