package com.mivelio.feature.invite.ui.renviNiaFriends

import app.util.Event

/** The request was sent: the screen shows its popup once. */
typealias RenviNiaFriendEvent = Event<Unit>

/** The screen closes once. */
typealias RenviNiaFriendNavigation = Event<Unit>
