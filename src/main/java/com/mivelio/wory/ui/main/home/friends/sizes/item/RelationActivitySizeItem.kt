/*
 * Shows one size category of a related person as a title and a list, using navigation arguments
 * for the category, the person, the ring type and the additional info id. All four arguments are
 * read lazily from the arguments bundle, so nothing is parsed until initView first touches them.
 * After the view is created, initView runs in a started-state coroutine. It wires the back button,
 * builds the list and sets the title. For the list, the category decides which resource string
 * arrays go to the view model, and the view model's result becomes the adapter's data.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.RelationSizeType
import com.mivelio.wory.ui.main.home.friends.sizes.item.adapter.RelationAllSizeItemAdapter
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.enums.RingTypes
import org.koin.android.ext.android.inject

class RelationActivitySizeItem : BaseFragment() {

    /**
     * Each argument delegate re-parses the bundle on first access; requireArguments throws if the
     * fragment was created without arguments, and that surfaces inside initView rather than at
     * construction.
     */
    private val sizeType by lazy { RelationActivitySizeItemArgs.fromBundle(requireArguments()).sizeType }
    private val userModel: Relations by lazy { RelationActivitySizeItemArgs.fromBundle(requireArguments()).user }
    private val ringType by lazy { RelationActivitySizeItemArgs.fromBundle(requireArguments()).ringType }
    private val additionalInfoId by lazy { RelationActivitySizeItemArgs.fromBundle(requireArguments()).additionalInfoId }
    /**
     * Koin's inject is itself lazy, so the view model is resolved from the container the first
     * time initRecyclerView uses it.
     */
    private val viewModel: RelationSizeItemViewModel by inject()

    override fun onClick(v: View?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_relation_all_size_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted defers initView until the lifecycle reaches STARTED. Because initView
        // never suspends, the block runs to completion once rather than being paused midway.
        lifecycleScope.launchWhenStarted {
            initView()
        }
    }

    /**
     * Every step below dereferences view with !!, which holds only because this runs after
     * onViewCreated and while the fragment is started. Calling these helpers before the view
     * exists or after it is destroyed would throw.
     */
    override fun initView() {
        setClickListeners()
        initRecyclerView()
        initTitle()
    }

    private fun initTitle() {
        // sizeType is compared with each enum's value, not the enum itself. A value matching no
        // branch leaves the title at whatever text the layout defines, since the when has no else.
        when (sizeType) {
            AllSizesListTypes.SIZE_SYSTEM.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.size_system)
            }
            AllSizesListTypes.HEIGHT.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.height)
            }
            AllSizesListTypes.HATS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.hats)
            }
            AllSizesListTypes.SHIRTS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.shirts)
            }
            AllSizesListTypes.TOP.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.top)
            }
            AllSizesListTypes.JEANS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.jeans)
            }
            AllSizesListTypes.PANTS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.pants)
            }
            AllSizesListTypes.SHORTS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.shorts)
            }
            AllSizesListTypes.PANTIES.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.panties)
            }
            AllSizesListTypes.BRA.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.bra)
            }
            AllSizesListTypes.SHOES.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.shoes)
            }
            AllSizesListTypes.RINGS.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = when (ringType) {
                    RingTypes.RIGHT_THUMB.value -> getString(R.string.right_thumb)
                    RingTypes.RIGHT_INDEX.value -> getString(R.string.right_index)
                    RingTypes.RIGHT_MIDDLE.value -> getString(R.string.right_middle)
                    RingTypes.RIGHT_RING.value -> getString(R.string.right_ring)
                    RingTypes.RIGHT_PINKY.value -> getString(R.string.right_pincky)
                    RingTypes.LEFT_THUMB.value -> getString(R.string.left_thumb)
                    RingTypes.LEFT_INDEX.value -> getString(R.string.left_index)
                    RingTypes.LEFT_MIDDLE.value -> getString(R.string.left_middle)
                    RingTypes.LEFT_RING.value -> getString(R.string.left_ring)
                    RingTypes.LEFT_PINKY.value -> getString(R.string.left_pincky)
                    else -> getString(R.string.rings)
                }
            }
            AllSizesListTypes.ADDITIONAL.value -> {
                view!!.findViewById<TextView>(R.id.tv_fragment_relation_all_size_item_title)
                    .text = requireContext().getString(R.string.additional)
            }
        }
    }

    private fun initRecyclerView() {
        with(view!!.findViewById<RecyclerView>(R.id.rv_fragment_relation_all_size_item_list)) {
            layoutManager = LinearLayoutManager(requireContext())
            // Categories whose sizes depend on regional charts get a dedicated view model call fed
            // with the matching string arrays. All other categories share getSizeType below. A
            // null result means there is nothing to show.
            val relationSizeType: RelationSizeType? = when (sizeType) {
                AllSizesListTypes.BRA.value -> {
                    // The six bra arrays are passed positionally in the order US, UK, FR, INT, AU,
                    // IT. Reordering them here without matching the view model's parameters would
                    // silently pair sizes with the wrong region.
                    viewModel.getBraSizeType(
                        userModel,
                        resources.getStringArray(R.array.braSizeUS),
                        resources.getStringArray(R.array.braSizeUK),
                        resources.getStringArray(R.array.braSizeFR),
                        resources.getStringArray(R.array.braSizeINT),
                        resources.getStringArray(R.array.braSizeAU),
                        resources.getStringArray(R.array.braSizeIT)
                    )
                }
                AllSizesListTypes.PANTIES.value -> {
                    // Panties and shorts each pass a combined EU/US/UK array first and a Japanese
                    // array second.
                    viewModel.getPantiesSizes(
                        userModel,
                        resources.getStringArray(R.array.pantiesSizeEUUSAUK),
                        resources.getStringArray(R.array.pantiesSizeJP)
                    )
                }
                AllSizesListTypes.SHORTS.value -> {
                    viewModel.getShortsSizes(
                        userModel,
                        resources.getStringArray(R.array.shortsSizeEUUSAUK),
                        resources.getStringArray(R.array.shortsSizeJP)
                    )
                }
                AllSizesListTypes.SHIRTS.value -> {
                    // Shirts pass the European array before a combined US/JP/UK array, unlike the
                    // bottoms above, where the combined array comes first.
                    viewModel.getShirtsSizes(
                        userModel,
                        resources.getStringArray(R.array.shirtsSizeEurope),
                        resources.getStringArray(R.array.shirtsSizeUSAJPUK)
                    )
                }
                AllSizesListTypes.SHOES.value -> {
                    // Shoes carry five charts: Europe, Japan, UK, USA, and the USA array named
                    // with a trailing W. That last one is the only chart here beyond the regional
                    // ones.
                    viewModel.getShoesSizes(
                        userModel,
                        resources.getStringArray(R.array.shoesSizeEurope),
                        resources.getStringArray(R.array.shoesSizeJapan),
                        resources.getStringArray(R.array.shoesSizeUK),
                        resources.getStringArray(R.array.shoesSizeUSA),
                        resources.getStringArray(R.array.shoesSizeUSAW)
                    )
                }
                AllSizesListTypes.HATS.value -> {
                    // Hats pass Japan before Europe, while top and pants below pass Europe before
                    // Japan. The argument order differs per call and must follow each view model
                    // method.
                    viewModel.getHatsSizes(
                        userModel,
                        resources.getStringArray(R.array.hatsSizeJapan),
                        resources.getStringArray(R.array.hatsSizeEurope)
                    )
                }
                AllSizesListTypes.TOP.value -> {
                    viewModel.getTopSizes(
                        userModel,
                        resources.getStringArray(R.array.topSizeEurope),
                        resources.getStringArray(R.array.topSizeJapan)
                    )
                }
                AllSizesListTypes.PANTS.value -> {
                    viewModel.getPantsSizes(
                        userModel,
                        resources.getStringArray(R.array.pantsSizeEurope),
                        resources.getStringArray(R.array.pantsSizeJapan)
                    )
                }
                else -> {
                    // This branch serves SIZE_SYSTEM, HEIGHT, RINGS, ADDITIONAL and any
                    // unrecognised value. Only here are ringType and additionalInfoId passed on,
                    // so those arguments matter solely for categories that reach this call.
                    viewModel.getSizeType(
                        userModel,
                        sizeType,
                        ringType,
                        additionalInfoId
                    )
                }
            }
            // The adapter is only attached when sizes are available
            if (relationSizeType != null) {
                // When the view model returns null the RecyclerView keeps no adapter, so it shows
                // an empty list and the title is still set.
                adapter = RelationAllSizeItemAdapter(relationSizeType)
            }
        }
    }

    private fun setClickListeners() {
        // The safe call skips wiring if the layout has no back button with this id. Otherwise a
        // click goes through clickWithDebounce and pops the screen through the activity's back
        // handling, not the fragment's.
        view!!.findViewById<Button>(R.id.b_header_relation_all_size_item_back)?.clickWithDebounce {
            requireActivity().onBackPressed()
        }
    }
}
