/*
 * Turns a relation's stored ring sizes into rows for the ring list, one per finger that has a
 * size. The order is fixed: right hand thumb to pinky, then left hand thumb to pinky. A finger
 * whose size is null or empty is skipped, and so is every finger when the rings object itself is
 * absent.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.rings

import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.friends.sizes.rings.model.RelationRingItemModel
import com.mivelio.wory.ui.main.sizes.enums.RingTypes

class RelationsRingsListViewModel : CoroutineViewModel() {

    /**
     * Example: with only rightIndex and leftRing set, the result is two items, RIGHT_INDEX then
     * LEFT_RING.
     */
    fun getListOfRings(user: Relations): List<RelationRingItemModel> {
        val list = mutableListOf<RelationRingItemModel>()
        // When rings is null, rings?.rightThumb is null, isNullOrEmpty is true and the finger is
        // skipped. Every check below guards its finger the same way.
        if (!user.sizes.rings?.rightThumb.isNullOrEmpty())
            // The value is still read through ?., so the model receives a nullable type even
            // though the check above ensures it is non-empty here.
            list += RelationRingItemModel(user.sizes.rings?.rightThumb,
                RingTypes.RIGHT_THUMB)
        if (!user.sizes.rings?.rightIndex.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.rightIndex, RingTypes.RIGHT_INDEX)
        if (!user.sizes.rings?.rightMiddle.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.rightMiddle, RingTypes.RIGHT_MIDDLE)
        if (!user.sizes.rings?.rightRing.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.rightRing, RingTypes.RIGHT_RING)
        if (!user.sizes.rings?.rightPinky.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.rightPinky, RingTypes.RIGHT_PINKY)

        // for left
        if (!user.sizes.rings?.leftThumb.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.leftThumb, RingTypes.LEFT_THUMB)
        if (!user.sizes.rings?.leftIndex.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.leftIndex, RingTypes.LEFT_INDEX)
        if (!user.sizes.rings?.leftMiddle.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.leftMiddle, RingTypes.LEFT_MIDDLE)
        if (!user.sizes.rings?.leftRing.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.leftRing, RingTypes.LEFT_RING)
        if (!user.sizes.rings?.leftPinky.isNullOrEmpty())
            list += RelationRingItemModel(user.sizes.rings?.leftPinky, RingTypes.LEFT_PINKY)

        // The list is returned as a read-only List and is empty when no finger has a size, which
        // leaves the adapter with no rows.
        return list
    }
}
