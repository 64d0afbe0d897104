/*
 * Turns a list of SenseState packs into the tabs the UI shows, and holds the hand-set layout
 * tables those tabs carry. buildTabs puts the shared EmptySenseTab.EMPTY first, then maps each
 * pack, in order, to a PositionedSenseTab or, for SenseStateFive, to a SweetSenseTab. Every pack
 * tab takes its senses and its two flags straight from the pack and pairs them with one of the
 * lists declared here. Editing a list therefore changes the layout of every tab built from it.
 * Every pack tab gets a flat draw color, while the empty tab uses the image style.
 */
package app.calsato

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import app.sensetab.SensePosition
import app.theme.TabBackground
import app.theme.WarmTabColor
import com.mivelio.domain.models.SenseState
import com.mivelio.wory.R

/**
 * As a Kotlin object, its lists are created once, on first access, and the same list objects are
 * handed to every tab built from them.
 */
object SenseTabs {

    /**
     * Used for SenseStateOne. It has five entries, clickable at indices 1, 3 and 4, with rotation
     * running from -7 to 10.3. Its first three entries match friendlyPositions field for field,
     * but the two are separate lists, so changing one leaves the other as it is. The sign of
     * imageOffset x varies: it is 86 at index 0 and -87 at index 1.
     */
    val warmPositions = listOf(
        SensePosition(
            clickable = false,
            rotation = 8.3f,
            position = Size(229f, 135f),
            textOffset = IntOffset(7, -8),
            imageOffset = IntOffset(86, -43)
        ),
        SensePosition(
            clickable = true,
            rotation = 0f,
            position = Size(222f, 117f),
            textOffset = IntOffset(8, -5),
            imageOffset = IntOffset(-87, -41)
        ),
        SensePosition(
            clickable = false,
            rotation = 3.9f,
            position = Size(245f, 116f),
            textOffset = IntOffset(7, -2),
            imageOffset = IntOffset(91, -30)
        ),
        SensePosition(
            clickable = true,
            rotation = -7f,
            position = Size(252f, 117f),
            textOffset = IntOffset(2, 8),
            imageOffset = IntOffset(-87, -34)
        ),
        SensePosition(
            clickable = true,
            rotation = 10.3f,
            position = Size(203f, 139f),
            textOffset = IntOffset(12, -8),
            imageOffset = IntOffset(86, -35)
        ),
    )

    /**
     * Used for SenseStateTwo. It has five entries, clickable at indices 0, 2 and 4. In this list
     * every clickable entry has a negative imageOffset x (-87, -100, -89) and every other entry a
     * positive one (85, 82). Rotation runs from -12.7 to 9.9, and textOffset x runs from -15 to
     * 20.
     */
    val passionatePositions = listOf(
        SensePosition(
            clickable = true,
            rotation = -7f,
            position = Size(207f, 141f),
            textOffset = IntOffset(0, -17),
            imageOffset = IntOffset(-87, -41)
        ),
        SensePosition(
            clickable = false,
            rotation = 9.9f,
            position = Size(205f, 127f),
            textOffset = IntOffset(0, -12),
            imageOffset = IntOffset(85, -27)
        ),
        SensePosition(
            clickable = true,
            rotation = -7f,
            position = Size(222f, 117f),
            textOffset = IntOffset(9, -24),
            imageOffset = IntOffset(-100, -21)
        ),
        SensePosition(
            clickable = false,
            rotation = 0f,
            position = Size(248f, 146f),
            textOffset = IntOffset(-15, -8),
            imageOffset = IntOffset(82, -41)
        ),
        SensePosition(
            clickable = true,
            rotation = -12.7f,
            position = Size(206f, 138f),
            textOffset = IntOffset(20, -8),
            imageOffset = IntOffset(-89, -27)
        )
    )

    /**
     * Used for SenseStateThree. It has five entries, clickable at indices 1, 3 and 4, with
     * rotation from -6 to 11.3. sweetPositions and defaultPositions refer to this same list
     * object, so an edit here also moves the sweet tab's layout.
     */
    val hotPositions = listOf(
        SensePosition(
            clickable = false,
            rotation = 8.3f,
            position = Size(201f, 137f),
            textOffset = IntOffset(14, -23),
            imageOffset = IntOffset(83, -34)
        ),
        SensePosition(
            clickable = true,
            rotation = -6f,
            position = Size(207f, 131f),
            textOffset = IntOffset(8, -13),
            imageOffset = IntOffset(-87, -27)
        ),
        SensePosition(
            clickable = false,
            rotation = 3.9f,
            position = Size(227f, 111f),
            textOffset = IntOffset(10, -11),
            imageOffset = IntOffset(91, -25)
        ),
        SensePosition(
            clickable = true,
            rotation = 4f,
            position = Size(232f, 117f),
            textOffset = IntOffset(8, 0),
            imageOffset = IntOffset(-93, -40)
        ),
        SensePosition(
            clickable = true,
            rotation = 11.3f,
            position = Size(195f, 147f),
            textOffset = IntOffset(0, -8),
            imageOffset = IntOffset(84, -29)
        ),
    )

    /**
     * Used for SenseStateFour. It has five entries, clickable at indices 0, 2 and 4, with rotation
     * from -16.7 to 8. Indices 3 and 4 share imageOffset (-97, -25). Index 0 equals
     * fluffyPositions index 2 field for field, as separate objects.
     */
    val freshPositions = listOf(
        SensePosition(
            clickable = true,
            rotation = 8f,
            position = Size(207f, 132f),
            textOffset = IntOffset(5, -26),
            imageOffset = IntOffset(-87, -41)
        ),
        SensePosition(
            clickable = false,
            rotation = -5.1f,
            position = Size(200f, 127f),
            textOffset = IntOffset(3, -8),
            imageOffset = IntOffset(82, -41)
        ),
        SensePosition(
            clickable = true,
            rotation = -7f,
            position = Size(196f, 116f),
            textOffset = IntOffset(12, -32),
            imageOffset = IntOffset(-98, -19)
        ),
        SensePosition(
            clickable = false,
            rotation = -16.7f,
            position = Size(206f, 119f),
            textOffset = IntOffset(-8, 18),
            imageOffset = IntOffset(-97, -25)
        ),
        SensePosition(
            clickable = true,
            rotation = -8.7f,
            position = Size(216f, 119f),
            textOffset = IntOffset(4, -4),
            imageOffset = IntOffset(-97, -25)
        )
    )

    /**
     * Used for SenseStateSix. Indices 0 to 2 copy warmPositions. Index 3 differs from warm's index
     * 3 only in rotation (-5 against -7) and textOffset y (4 against 8). Index 4 has textOffset
     * (0, 0), so its text is not shifted.
     */
    val friendlyPositions = listOf(
        SensePosition(
            clickable = false,
            rotation = 8.3f,
            position = Size(229f, 135f),
            textOffset = IntOffset(7, -8),
            imageOffset = IntOffset(86, -43)
        ),
        SensePosition(
            clickable = true,
            rotation = 0f,
            position = Size(222f, 117f),
            textOffset = IntOffset(8, -5),
            imageOffset = IntOffset(-87, -41)
        ),
        SensePosition(
            clickable = false,
            rotation = 3.9f,
            position = Size(245f, 116f),
            textOffset = IntOffset(7, -2),
            imageOffset = IntOffset(91, -30)
        ),
        SensePosition(
            clickable = true,
            rotation = -5f,
            position = Size(252f, 117f),
            textOffset = IntOffset(2, 4),
            imageOffset = IntOffset(-87, -34)
        ),
        SensePosition(
            clickable = true,
            rotation = 4.3f,
            position = Size(197f, 135f),
            textOffset = IntOffset(0, 0),
            imageOffset = IntOffset(86, -43)
        )

    )

    /**
     * Used for SenseStateSeven, and the only list here with six entries. clickable alternates
     * true, false from index 0. Index 2 repeats freshPositions index 0. Index 4 differs from fresh
     * index 4 only in position width (226 against 216) and textOffset x (25 against 4).
     */
    val fluffyPositions = listOf(
        SensePosition(
            clickable = true,
            rotation = -5f,
            position = Size(230f, 124f),
            textOffset = IntOffset(12, -6),
            imageOffset = IntOffset(-98, -19)
        ),
        SensePosition(
            clickable = false,
            rotation = 6f,
            position = Size(237f, 129f),
            textOffset = IntOffset(1, 0),
            imageOffset = IntOffset(97, -26)
        ),
        SensePosition(
            clickable = true,
            rotation = 8f,
            position = Size(207f, 132f),
            textOffset = IntOffset(5, -26),
            imageOffset = IntOffset(-87, -41)
        ),
        SensePosition(
            clickable = false,
            rotation = -5.1f,
            position = Size(200f, 127f),
            textOffset = IntOffset(3, 0),
            imageOffset = IntOffset(82, -41)
        ),
        SensePosition(
            clickable = true,
            rotation = -8.7f,
            position = Size(226f, 119f),
            textOffset = IntOffset(25, -4),
            imageOffset = IntOffset(-97, -25)
        ),
        SensePosition(
            clickable = false,
            rotation = 9.3f,
            position = Size(206f, 127f),
            textOffset = IntOffset(34, -2),
            imageOffset = IntOffset(89, -21)
        ),
    )

    /**
     * This is not a copy. It is the same List object as hotPositions, so the SweetSenseTab that
     * buildTabs creates is laid out exactly like the hot tab.
     */
    val sweetPositions = hotPositions

    /**
     * Through sweetPositions this also resolves to the hotPositions object, so changing
     * sweetPositions' initializer moves defaultPositions with it.
     */
    val defaultPositions = sweetPositions


    // The empty tab always comes first, followed by one tab per pack.
    fun buildTabs(packs: List<SenseState>): List<SenseTab> {
        // An empty pack list still yields one tab, EMPTY, and n packs give n + 1 tabs, with pack i
        // at index i + 1. The when is the lambda's result, so every SenseState type needs its own
        // branch. Sweet is the only pack that builds SweetSenseTab, and the rest use
        // TabBackground.
        return listOf(
            EmptySenseTab.EMPTY
        ) + packs.map { pack ->
            when (pack) {
                is SenseState.SenseStateOne -> PositionedSenseTab(
                    R.string.sense_tab_warm,
                    R.drawable.ic_sense_tab_warm,
                    WarmTabColor,
                    pack.senses, warmPositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )

                is SenseState.SenseStateTwo -> PositionedSenseTab(
                    R.string.sense_tab_passionate,
                    R.drawable.ic_sense_tab_passionate,
                    Color(4285426910L),
                    pack.senses, passionatePositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )

                is SenseState.SenseStateThree -> PositionedSenseTab(
                    R.string.sense_tab_hot,
                    R.drawable.ic_sense_tab_hot,
                    Color(4294663504L),
                    pack.senses, hotPositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )

                is SenseState.SenseStateFour -> PositionedSenseTab(
                    R.string.sense_tab_fresh,
                    R.drawable.ic_sense_tab_fresh,
                    Color(4294949844L),
                    pack.senses, freshPositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )

                is SenseState.SenseStateFive -> SweetSenseTab(
                    pack.senses,
                    pack.isFlagOne, pack.isFlagTwo,
                    sweetPositions
                )

                is SenseState.SenseStateSix -> PositionedSenseTab(
                    R.string.sense_tab_friendly,
                    R.drawable.ic_sense_tab_friendly,
                    Color(4294954055L),
                    pack.senses, friendlyPositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )

                is SenseState.SenseStateSeven -> PositionedSenseTab(
                    R.string.sense_tab_fluffy,
                    R.drawable.ic_sense_tab_fluffy,
                    Color(4294484991L),
                    pack.senses, fluffyPositions,
                    pack.isFlagOne, pack.isFlagTwo,
                    TabBackground
                )
            }
        }
    }
}
