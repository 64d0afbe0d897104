package app.chat2

import chat.items.ChatItem
import h0.g_2
import kotlin.jvm.internal.Lambda
import app.chat.ui.SenseRouter
import x.f_2

class MessageItemContent(
    private val state: ChatItem,
    private val onItemClick: (String) -> Unit,
    private val flags: Int,
) : Lambda<Unit>(3),
    (f_2, g_2, Int) -> Unit {
    override fun invoke(itemScope: f_2, composer: g_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.C()
        } else {
            // Passes flags shifted right by 12 and masked with 0x70; for example, 0x10000 gives
            // 0x10.
            SenseRouter.renderSense(
                item = state,
                onCommandClick = onItemClick,
                composer = composer,
                changed = 0x70 and (flags shr 12),
            )
        }
    }
}
