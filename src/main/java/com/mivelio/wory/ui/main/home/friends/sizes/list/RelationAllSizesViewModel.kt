/*
 * Decides which size categories a relation's list shows and in what order, returning
 * AllSizesListTypes values that the fragment passes to its adapter and later matches when an entry
 * is clicked. SIZE_SYSTEM is always added first, so the result is never empty. Every other
 * category is added only when its data is present, and the order of the checks below sets the
 * display order.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list

import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.UserGender
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import timber.log.Timber

class RelationAllSizesViewModel : CoroutineViewModel() {

    fun prepareItems(user: Relations): List<Int> {
        Timber.e(user.sizes.toString())
        val list = mutableListOf<Int>()

        // Always added first, so the fragment's full-width rule for position 0 falls on this
        // entry.
        list.add(AllSizesListTypes.SIZE_SYSTEM.value)

        if (!user.sizes.height.isNullOrEmpty()) {
            list.add(AllSizesListTypes.HEIGHT.value)
        }
        if (!user.sizes.hats.isNullOrEmpty()) {
            list.add(AllSizesListTypes.HATS.value)
        }
        if (!user.sizes.top.isNullOrEmpty()) {
            list.add(AllSizesListTypes.TOP.value)
        }
        if (!user.sizes.shirts.isNullOrEmpty()) {
            list.add(AllSizesListTypes.SHIRTS.value)
        }
        // Jeans count when either waist or length is set; a null jeans object turns both checks
        // into null, which isNullOrEmpty treats as empty.
        if (user.sizes.jeans?.waist.isNullOrEmpty().not() ||
            user.sizes.jeans?.length.isNullOrEmpty().not()
        ) {
            list.add(AllSizesListTypes.JEANS.value)
        }
        if (!user.sizes.pants.isNullOrEmpty()) {
            list.add(AllSizesListTypes.PANTS.value)
        }
        if (!user.sizes.shoes.isNullOrEmpty()) {
            list.add(AllSizesListTypes.SHOES.value)
        }
        if (!user.sizes.shorts.isNullOrEmpty()) {
            list.add(AllSizesListTypes.SHORTS.value)
        }
        if (!user.sizes.panties.isNullOrEmpty()) {
            list.add(AllSizesListTypes.PANTIES.value)
        }
        // A bra entry needs a non-empty value and a gender equal to UserGender.FEMALE.value; for
        // any other gender a filled bra size is left out.
        if (user.sizes.bra != null && user.sizes.bra.value.isNotEmpty()
            && user.gender == UserGender.FEMALE.value
        ) {
            list.add(AllSizesListTypes.BRA.value)
        }

        // Rings are shown when at least one finger has a size
        if (!listOf(
                user.sizes.rings?.rightThumb,
                user.sizes.rings?.rightIndex,
                user.sizes.rings?.rightMiddle,
                user.sizes.rings?.rightRing,
                user.sizes.rings?.rightPinky,
                user.sizes.rings?.leftThumb,
                user.sizes.rings?.leftIndex,
                user.sizes.rings?.leftMiddle,
                user.sizes.rings?.leftRing,
                user.sizes.rings?.leftPinky
            ).all { it.isNullOrEmpty() }
        ) {
            list.add(AllSizesListTypes.RINGS.value)
        }

        // Both a null collection and an empty one are skipped.
        if (user.sizes.additional != null && user.sizes.additional.isNotEmpty()) {
            list.add(AllSizesListTypes.ADDITIONAL.value)
        }
        // For example, a male relation with only shoes and a bra size set gets the list
        // SIZE_SYSTEM, SHOES.
        return list
    }
}
