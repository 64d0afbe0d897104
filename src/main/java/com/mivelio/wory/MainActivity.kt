package com.mivelio.wory

import androidx.activity.ComponentActivity

/** The new generation's activity; a push notification opens it with the message's data as extras. */
class MainActivity : ComponentActivity()
