/*
 * Pairs a `CrushMoodWidget` provider with the shared partner receiver under the relation label
 * "crush".
 */
package com.mivelio.feature.widget.ui.partner

import partnermood.CrushMoodWidget
import partnermood.PartnerWidgetReceiver

internal class CrushMoodWidgetReceiver : PartnerWidgetReceiver() {

    override val provider: CrushMoodWidget = CrushMoodWidget()

    override val relationLabel: String = "crush"
}
