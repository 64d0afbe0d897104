/*
 * Pairs a `FriendMoodWidget` provider with the shared partner receiver under the relation label
 * "best friend".
 */
package com.mivelio.feature.widget.ui.partner

import partnermood.FriendMoodWidget
import partnermood.PartnerWidgetReceiver

internal class FriendMoodWidgetReceiver : PartnerWidgetReceiver() {

    override val provider: FriendMoodWidget = FriendMoodWidget()

    override val relationLabel: String = "best friend"
}
