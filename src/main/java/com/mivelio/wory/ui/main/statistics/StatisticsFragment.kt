/*
 * Shows step or pulse statistics for a profile and its first two relations, with one line chart or
 * one bar chart chosen by the navigation argument and a row of per-profile values under it. When
 * the enter animation ends, getProfile asks the view model for the profile. The globalProfile
 * observer then requests a week of chart data. The globalSteps observer turns each result into
 * StatisticsData, draws the chart, writes the date range and fills the recycler. The period and
 * arrow buttons, and taps on line-chart points, change the view model's date and period or the
 * index shown, then ask again or redraw, so lastDate, lastPeriod and globalSteps are the state
 * every step reads.
 */
package com.mivelio.wory.ui.main.statistics

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.StatisticsData
import com.mivelio.wory.core.model.StatisticsProfileItemThemeType
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.statistics.adapter.StatisticsProfileItem
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

import org.koin.android.ext.android.inject

import java.text.SimpleDateFormat
import java.util.Calendar

import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.WeekFields

/**
 * Registers itself as the click listener for its own buttons, so every tap arrives in onClick.
 */
class StatisticsFragment : BaseFragment() {

    /**
     * Read lazily from the arguments bundle; requireArguments throws if the fragment was created
     * without one.
     */
    private val args: StatisticsFragmentArgs by lazy { StatisticsFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Fixed for the life of the fragment: it picks which chart initView shows and which value
     * setItems and the steps observer use.
     */
    private val statisticsType: StatisticsType by lazy { args.statisticsType }

    /**
     * Resolved lazily by Koin on first use; it holds the date, period, relations and result
     * streams that every handler here reads.
     */
    private val viewModel: StatisticsFragmentViewModel by inject()

    /**
     * The views are looked up on each access, which must come after onCreateView. The lookups are
     * not cached, so they always match the current view.
     */
    private val checkedTextViewList: List<CheckedTextView> get() {
        return listOf(
            requireView().findViewById(R.id.statisticsWeekCheckedTextView),
            requireView().findViewById(R.id.statisticsMonthCheckedTextView),
            requireView().findViewById(R.id.statisticsYearCheckedTextView),
        )
    }

    /**
     * Pixel size of the label dimension, truncated to an int, which both custom x-axis renderers
     * force as the height reserved for bottom labels.
     */
    private val labelWidthPx: Int by lazy {
        requireContext().resources.getDimensionPixelOffset(R.dimen.width_statistics_label)
    }

    /**
     * One item adapter for the whole fragment; initRecyclerView wraps it in a fresh FastAdapter
     * each time, and setItems replaces its contents by diff.
     */
    private val statisticsProfileItemAdapter = ItemAdapter<IItem<*>>()

    /**
     * The three spans the screen can show; updateTitleDateRange turns them into seven days, one
     * calendar month or one calendar year from the start date.
     */
    enum class StatisticPeriod(val value: Int) {
        WEEK(0), MONTH(1), YEAR(2)
    }

    /**
     * Inflated without attaching to the container; the views are wired later in onViewCreated,
     * once requireView works.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow super.onViewCreated, because initView and everything it calls look views up
        // through requireView.
        initView()
    }

    /**
     * Sends the fixed event name each time initView runs, which is once per view creation.
     */
    private fun logAmplitudeChartEvent() {
        logEvent("steps_graph")
    }

    /**
     * Each branch compares v with a view looked up again by id, so the first branch whose view
     * equals v runs, and a null v matches none of them.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.statisticsHeaderBackButton) -> {
                findNavController().popBackStack()
            }
            requireView().findViewById<CheckedTextView>(R.id.statisticsWeekCheckedTextView) -> {
                // v cannot be null here because it equalled a view that was found. The order is:
                // mark the button, reset the view model's date for the period, request data, clear
                // the subtitle and highlight, then show index 0 from whatever globalSteps holds at
                // that moment.
                setupCheckedTextViewOnClickEvent(v!!.id)
                viewModel.resetDate(StatisticPeriod.WEEK)
                getStatistics(StatisticPeriod.WEEK)
                resetSelectedData()
                setItems(0)
            }
            requireView().findViewById<CheckedTextView>(R.id.statisticsMonthCheckedTextView) -> {
                setupCheckedTextViewOnClickEvent(v!!.id)
                viewModel.resetDate(StatisticPeriod.MONTH)
                getStatistics(StatisticPeriod.MONTH)
                resetSelectedData()
                setItems(0)
            }
            requireView().findViewById<CheckedTextView>(R.id.statisticsYearCheckedTextView) -> {
                setupCheckedTextViewOnClickEvent(v!!.id)
                viewModel.resetDate(StatisticPeriod.YEAR)
                getStatistics(StatisticPeriod.YEAR)
                resetSelectedData()
                setItems(0)
            }
            // The arrows keep the period chosen last: decreaseDate moves the view model's date,
            // and the request reuses lastPeriod.
            requireView().findViewById<TextView>(R.id.statisticsPreviousDatesButton) -> {
                resetSelectedData()
                setItems(0)
                viewModel.decreaseDate()
                getStatistics(viewModel.lastPeriod)
            }
            // Same as the previous-dates branch, but without resetting the profile values to index
            // 0 first.
            requireView().findViewById<TextView>(R.id.statisticsNextDatesButton) -> {
                resetSelectedData()
                viewModel.increaseDate()
                getStatistics(viewModel.lastPeriod)
            }
        }
    }

    /**
     * The loader is shown before anything else. Data is requested only when globalProfile holds a
     * profile, and a null profile id is sent as "0".
     */
    private fun getStatistics(period: StatisticPeriod) {
        (requireActivity() as MainActivity).showLoader()
        viewModel.globalProfile.value?.peekContent()?.let {
            viewModel.getChartData(it.profileID ?: "0", viewModel.selectedRelations, period)
        }
    }

    /**
     * Clears the day text above the chart and removes any highlighted point. The bar chart has
     * tapping turned off, so only the line chart can hold a highlight.
     */
    private fun resetSelectedData() {
        requireView().findViewById<TextView>(R.id.statisticsSubTitleTextView).text = ""
        requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).highlightValue(null)
    }

    /**
     * Subscribing comes last, so the visible chart is configured before any observer can hand it
     * data. The unused chart is set to GONE so only one takes space.
     */
    override fun initView() {
        setClickListeners()
        logAmplitudeChartEvent()
        when (statisticsType) {
            StatisticsType.STEPS -> {
                requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).visibility = View.GONE
                requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).visibility = View.VISIBLE
                initLineChart()
            }
            StatisticsType.PULSE -> {
                requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).visibility = View.GONE
                requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).visibility = View.VISIBLE
                initBarChart()
            }
        }
        subscribeToLiveData()
    }

    /**
     * Each of the six ids must exist in the layout; a missing one gives a null platform value and
     * the setOnClickListener call throws.
     */
    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.statisticsHeaderBackButton).setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.statisticsWeekCheckedTextView).setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.statisticsMonthCheckedTextView).setOnClickListener(this)
        requireView().findViewById<CheckedTextView>(R.id.statisticsYearCheckedTextView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.statisticsPreviousDatesButton).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.statisticsNextDatesButton).setOnClickListener(this)
    }

    private fun subscribeToLiveData() {
        with(viewModel) {
            // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
            // added again if initView runs for a new view.
            globalProfile.observe(viewLifecycleOwner, {
                it.contentIfNotHandled?.let { globalProfile ->
                    setupCheckedTextViewOnClickEvent(requireView().findViewById<CheckedTextView>(R.id.statisticsWeekCheckedTextView).id)
                    // At most two relations are sent: with five relations, subList(0, 2) passes
                    // only the first two. The loader is not shown again here because getProfile
                    // already showed it.
                    when (globalProfile.relations.size) {
                        0 -> viewModel.getChartData(globalProfile.profileID ?: "0", emptyList(), StatisticPeriod.WEEK)
                        1 -> viewModel.getChartData(globalProfile.profileID ?: "0", globalProfile.relations.subList(0, 1), StatisticPeriod.WEEK)
                        else -> viewModel.getChartData(globalProfile.profileID ?: "0", globalProfile.relations.subList(0, 2), StatisticPeriod.WEEK)
                    }
                }
            })

            // The let block runs whatever contentIfNotHandled returns, so the loader is hidden on
            // every error emission.
            globalError.observe(viewLifecycleOwner, { failure ->
                failure.contentIfNotHandled.let {
                    (requireActivity() as MainActivity).hideLoader()
                }
            })
            globalProfileError.observe(viewLifecycleOwner, { failure ->
                failure.contentIfNotHandled.let {
                    (requireActivity() as MainActivity).hideLoader()
                }
            })
            globalSteps.observe(viewLifecycleOwner, {
                // The profile id string is parsed with toInt, which throws NumberFormatException
                // for a non-numeric id; with no profile loaded, 0 is used. The title is written
                // after the chart, from the lastDate and lastPeriod that the request used, and the
                // loader is hidden only after the recycler is filled.
                it.contentIfNotHandled?.let { steps ->
                    val statisticsData = StatisticsData(viewModel.globalProfile.value?.peekContent()?.profileID?.toInt() ?: 0, steps)
                    when (statisticsType) {
                        StatisticsType.STEPS -> updateLineChart(statisticsData)
                        StatisticsType.PULSE -> updateBarChart(statisticsData)
                    }
                    updateTitleDateRange(viewModel.lastDate, viewModel.lastPeriod)
                    initRecyclerView(statisticsData)
                    (requireActivity() as MainActivity).hideLoader()
                }
            })
        }
    }

    /**
     * Builds the text "start - end, year" for the range that starts on date, which must be in
     * yyyy-MM-dd form.
     */
    private fun updateTitleDateRange(date: String, period: StatisticPeriod) {
        var startDateStr = ""
        var endDateStr = ""
        var cal = Calendar.getInstance()

        // SimpleDateFormat.parse throws ParseException on text it cannot read, so the let block
        // does not guard against bad input; it only unwraps the nullable return type.
        SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(date)?.let { startDate ->
            startDateStr = SimpleDateFormat("MMM dd", LocaleUtils().getCurrentLocale()).format(startDate)
            cal.time = startDate
            when (period) {
                StatisticPeriod.WEEK -> {
                    // Adding six days makes the range inclusive: a week that starts on the 3rd
                    // ends on the 9th.
                    cal.add(Calendar.DAY_OF_MONTH, 6)
                    endDateStr = SimpleDateFormat("MMM dd", LocaleUtils().getCurrentLocale()).format(cal.time)
                }
                StatisticPeriod.MONTH -> {
                    // One month forward, then one day back, gives the last day of the span: a
                    // start on the 1st of a 30-day month ends on the 30th, and a start on the 15th
                    // ends on the 14th of the next month.
                    cal.add(Calendar.MONTH, 1)
                    cal.add(Calendar.DAY_OF_MONTH, -1)
                    endDateStr = SimpleDateFormat("MMM dd", LocaleUtils().getCurrentLocale()).format(cal.time)
                }
                StatisticPeriod.YEAR -> {
                    // Same rule for a year: the span ends the day before the same date one year
                    // later.
                    cal.add(Calendar.YEAR, 1)
                    cal.add(Calendar.DAY_OF_MONTH, -1)
                    endDateStr = SimpleDateFormat("MMM dd", LocaleUtils().getCurrentLocale()).format(cal.time)
                }
            }

            // The year is read from cal after the additions, so it is the end date's year. A week
            // that starts on 29 December shows the following year.
            requireView().findViewById<TextView>(R.id.statisticsDatesTextView).text = "$startDateStr - $endDateStr, ${cal.get(Calendar.YEAR)}"
        }
    }

    /**
     * Acts like a radio group: the view with viewId ends up checked (and is left alone if it
     * already was), and every other view is unchecked. An id that matches none of them leaves all
     * three unchecked.
     */
    private fun setupCheckedTextViewOnClickEvent(viewId: Int) {
        checkedTextViewList.forEach {
            if (viewId == it.id) if (!it.isChecked) it.isChecked = true else {
            }
            else it.isChecked = false
        }
    }

    /**
     * Called for each new result, so the adapter and grid are rebuilt every time. The span count
     * follows the size of that result's profile list.
     */
    private fun initRecyclerView(statisticsData: StatisticsData) {
        val adapter = FastAdapter.with(statisticsProfileItemAdapter)

        // The span count equals the number of profiles, so all items share one row.
        // GridLayoutManager rejects a span count below 1, so the span count is kept at least 1.
        // Change animations are off, so values updated by setItems rebind without a cross-fade.
        requireView().findViewById<RecyclerView>(R.id.statisticsProfileRecyclerView).apply {
            setAdapter(adapter)
            layoutManager = GridLayoutManager(requireContext(), statisticsData.statisticsProfileList.size.coerceAtLeast(1))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Starts by showing each profile's first value, index 0, until a chart point is tapped.
        setItems(0)
    }

    /**
     * Rebuilds the per-profile items from the current globalSteps value, using entry dataIndex of
     * each profile's data. The index must exist in every profile's list or map, and the profile
     * count must not exceed the StatisticsProfileItemThemeType constants, or the indexing throws.
     * The theme follows the profile's position, and the diff updates only the items that changed.
     */
    private fun setItems(dataIndex: Int) {
        viewModel.globalSteps.value?.peekContent()
            ?.let { steps ->
                val statisticsData = StatisticsData(0, steps)
                FastAdapterDiffUtil.set(
                    statisticsProfileItemAdapter,
                    statisticsData.statisticsProfileList.mapIndexed { index, profile ->
                        StatisticsProfileItem(
                            StatisticsProfileItemThemeType.values()[index], profile.name, when (statisticsType) {
                                // Step counts are truncated to an int. dataIndex is the chart
                                // entry's x, which equals the list index because updateLineChart
                                // builds entries at x = index.
                                StatisticsType.STEPS -> profile.chartDataStepsList[dataIndex].toInt()
                                // Average of the pulse range at the selected position
                                StatisticsType.PULSE -> profile.chartDataPulseMap.values.toList()[dataIndex].let { pulse ->
                                    (pulse.first.toInt() + pulse.second.toInt()) / 2
                                }
                            }
                        )
                    }
                )
            }
    }

    /**
     * Only an entering transition with a real animation resource gets a listener. In this class,
     * loading the profile starts only when that animation ends; every other case returns null, so
     * no animation runs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animation: Animation? = null
        if (enter && nextAnim > 0) {
            animation = AnimationUtils.loadAnimation(requireContext(), nextAnim).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Runs after the transition finishes, so the loader and the request begin
                        // only once the screen is in place.
                        getProfile()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
        }

        return animation
    }

    /**
     * Shows the loader, then asks for the profile; the result comes back through the globalProfile
     * observer, which hides nothing itself and leaves that to the steps or error observers.
     */
    private fun getProfile() {
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfile()
    }

    /**
     * Configures the steps line chart once. Tapping highlights an entry and passes its x to
     * setItems and the subtitle, while dragging does not highlight. Only the right axis shows
     * values, starting at 0 with labels at least 2500 apart. The x axis is at the bottom with
     * labels one unit apart.
     */
    private fun initLineChart() {
        val textColor = ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
        requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).apply {
            description = null
            setScaleYEnabled(false)
            isHighlightPerTapEnabled = true
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // e.x is the entry index cast to int, so tapping the fourth point, x = 3,
                    // shows each profile's fourth value.
                    setItems(e.x.toInt())
                    updateTopSubtitle(e.x)
                }

                override fun onNothingSelected() {
                }
            })
            isHighlightPerDragEnabled = false

            setNoDataTextColor(textColor)
            setNoDataText(requireContext().getString(R.string.title_statistics_no_data))

            setDrawGridBackground(false)
            setDrawBorders(false)

            axisLeft.run {
                isEnabled = false
                setDrawGridLines(false)
                setDrawAxisLine(false)
                xOffset = 24.0f
            }
            axisRight.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                axisMinimum = 0.0f
                isGranularityEnabled = true
                granularity = 2500.0f
                xOffset = 24.0f
                this.textColor = textColor
            }

            xAxis.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                position = XAxis.XAxisPosition.BOTTOM
                isGranularityEnabled = true
                granularity = defaultGranularity
                labelCount = defaultLabelCount
                this.textColor = textColor
            }

            legend.run {
                isEnabled = false
            }

            // The x labels use the right axis's transformer. After the base class measures the
            // labels, computeSize overrides the rotated label height with labelWidthPx, so the
            // space below the chart is that fixed size whatever the label text.
            setXAxisRenderer(
                object : XAxisRenderer(
                    viewPortHandler, xAxis, getTransformer(
                        YAxis.AxisDependency.RIGHT
                    )
                ) {
                    override fun computeSize() {
                        super.computeSize()
                        mXAxis.mLabelRotatedHeight = labelWidthPx
                    }
                }
            )

            // Forces a redraw, so the no-data text and styling appear before any data is set.
            invalidate()
        }
    }

    /**
     * Turns the tapped position into a full date under the chart, counted from viewModel.lastDate.
     * Week and month positions are days from the start, and year positions are months from the
     * start. For example, a month starting on the 1st with position 9 gives the 10th. Each branch
     * parses lastDate and throws ParseException if it is not yyyy-MM-dd.
     */
    private fun updateTopSubtitle(position: Float) {
        when (viewModel.lastPeriod) {
            StatisticPeriod.WEEK -> {
                SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(viewModel.lastDate)?.let {
                    val cal = Calendar.getInstance()
                    cal.time = it
                    cal.add(Calendar.DAY_OF_MONTH, position.toInt())
                    val date = SimpleDateFormat("EEEE, dd MMMM, yyyy", LocaleUtils().getCurrentLocale()).format(cal.time)
                    requireView().findViewById<TextView>(R.id.statisticsSubTitleTextView).text = date
                }
            }
            StatisticPeriod.MONTH -> {
                SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(viewModel.lastDate)?.let {
                    val cal = Calendar.getInstance()
                    cal.time = it
                    cal.add(Calendar.DAY_OF_MONTH, position.toInt())
                    val date = SimpleDateFormat("EEEE, dd MMMM, yyyy", LocaleUtils().getCurrentLocale()).format(cal.time)
                    requireView().findViewById<TextView>(R.id.statisticsSubTitleTextView).text = date
                }
            }
            StatisticPeriod.YEAR -> {
                SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(viewModel.lastDate)?.let {
                    val cal = Calendar.getInstance()
                    cal.time = it
                    // In a year view a position counts months, so position 3 from a start on the
                    // 1st lands on the 1st of the fourth month.
                    cal.add(Calendar.MONTH, position.toInt())
                    val date = SimpleDateFormat("EEEE, dd MMMM, yyyy", LocaleUtils().getCurrentLocale()).format(cal.time)
                    requireView().findViewById<TextView>(R.id.statisticsSubTitleTextView).text = date
                }
            }
        }
    }

    /**
     * Configures the pulse bar chart once. Highlighting is off, so no tap reaches setItems here.
     * The right axis shows labels at least 40 apart, and bars get the rounded renderer.
     */
    private fun initBarChart() {
        val textColor = ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
        requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).apply {
            description = null
            setScaleYEnabled(false)
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false

            setNoDataTextColor(textColor)
            setNoDataText(requireContext().getString(R.string.title_statistics_no_data))

            setDrawGridBackground(false)
            setDrawBorders(false)
            // Replaces the default renderer. The radius comes from a dimension in pixels and
            // overrides the renderer's default of 6.
            renderer = RoundedBarChartRenderer(this, animator, viewPortHandler).apply {
                radius = this@StatisticsFragment.resources.getDimensionPixelOffset(R.dimen.corner_radius_statistics_bar_chart).toFloat()
            }

            axisLeft.run {
                isEnabled = false
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            axisRight.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                isGranularityEnabled = true
                granularity = 40.0f
                this.textColor = textColor
            }

            xAxis.run {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                position = XAxis.XAxisPosition.BOTTOM
                isGranularityEnabled = true
                granularity = defaultGranularity
                labelCount = defaultLabelCount
                this.textColor = textColor
            }

            legend.run {
                isEnabled = false
            }

            // Same fixed label height as the line chart, so both charts reserve the same space
            // below the plot.
            setXAxisRenderer(
                object : XAxisRenderer(
                    viewPortHandler, xAxis, getTransformer(
                        YAxis.AxisDependency.RIGHT
                    )
                ) {
                    override fun computeSize() {
                        super.computeSize()
                        mXAxis.mLabelRotatedHeight = labelWidthPx
                    }
                }
            )

            invalidate()
        }
    }

    /**
     * Redraws the steps chart from statisticsData. With no profiles it returns after setting the
     * no-data text and before changing the formatter or data.
     */
    private fun updateLineChart(statisticsData: StatisticsData) {
        requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).setNoDataText(requireContext().getString(R.string.title_statistics_no_data))
        if (statisticsData.statisticsProfileList.isEmpty()) return

        val textColor = ContextCompat.getColor(requireContext(), R.color.yellowColor)
        // The x labels depend on the period: weekday names for a week, day numbers for a month,
        // and month names counted from lastDate for a year.
        when (viewModel.lastPeriod) {
            StatisticPeriod.WEEK -> {
                requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).xAxis.valueFormatter = DefaultDateValueFormatter()
            }
            StatisticPeriod.MONTH -> {
                requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).xAxis.valueFormatter = DefaultMonthDateValueFormatter()
            }
            StatisticPeriod.YEAR -> {
                requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).xAxis.valueFormatter = DefaultYearDateValueFormatter(viewModel.lastDate)
            }
        }

        // One entry per list position: x is the index and y is the step count truncated to a whole
        // number. These x values are what setItems and updateTopSubtitle later receive.
        val values1 = statisticsData.statisticsProfileList[0].chartDataStepsList.mapIndexed { index, amount ->
            Entry(index.toFloat(), amount.toInt().toFloat())
        }
        // The first profile is drawn yellow with a fill under the curve. The second and third are
        // blue and pink lines without fill.
        val lineDataSet1 = LineDataSet(values1, null).apply {
            color = ContextCompat.getColor(requireContext(), R.color.yellowColor)
            fillDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.yellowColor))
            highLightColor = ContextCompat.getColor(requireContext(), R.color.blackColor)
            setDrawHorizontalHighlightIndicator(false)
            setDrawFilled(true)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawCircles(false)
            lineWidth = defaultLineWidth
            valueTextColor = textColor
            setDrawValues(false)
        }

        // Datasets are built only for profiles that exist, so lineDataSet2 and lineDataSet3 are
        // null for one- or two-profile results.
        val lineDataSet2 = if (statisticsData.statisticsProfileList.size > 1) {
            val values2 = statisticsData.statisticsProfileList[1].chartDataStepsList.mapIndexed { index, amount ->
                Entry(index.toFloat(), amount.toInt().toFloat())
            }
            LineDataSet(values2, null).apply {
                color = ContextCompat.getColor(requireContext(), R.color.blueColor)
                highLightColor = ContextCompat.getColor(requireContext(), R.color.blackColor)
                setDrawHorizontalHighlightIndicator(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                setDrawCircles(false)
                lineWidth = defaultLineWidth
                valueTextColor = textColor
                setDrawValues(false)
            }
        } else {
            null
        }

        val lineDataSet3 = if (statisticsData.statisticsProfileList.size > 2) {
            val values3 = statisticsData.statisticsProfileList[2].chartDataStepsList.mapIndexed { index, amount ->
                Entry(index.toFloat(), amount.toInt().toFloat())
            }
            LineDataSet(values3, null).apply {
                color = ContextCompat.getColor(requireContext(), R.color.pinkColor)
                highLightColor = ContextCompat.getColor(requireContext(), R.color.blackColor)
                setDrawHorizontalHighlightIndicator(false)
                setDrawFilled(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                setDrawCircles(false)
                lineWidth = defaultLineWidth
                valueTextColor = textColor
                setDrawValues(false)
            }
        } else {
            null
        }

        // Size 0 has already returned, so the else branch covers three or more profiles. Profiles
        // past the third are not drawn.
        val lineData = when (statisticsData.statisticsProfileList.size) {
            1 -> LineData(lineDataSet1)
            2 -> LineData(lineDataSet1, lineDataSet2)
            else -> LineData(lineDataSet1, lineDataSet2, lineDataSet3)
        }

        requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).data = lineData
        requireView().findViewById<LineChart>(R.id.statisticsStepsLineChart).invalidate()
    }

    /**
     * Draws the pulse chart as up to three grouped series of stacked bars, always using weekday
     * labels on the x axis.
     */
    private fun updateBarChart(statisticsData: StatisticsData) {
        requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).setNoDataText(requireContext().getString(R.string.title_statistics_no_data))
        if (statisticsData.statisticsProfileList.isEmpty()) return

        requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).apply {
            xAxis.valueFormatter = DefaultDateValueFormatter()
        }

        // The window background is resolved from the theme, and typedValue.data is used as a
        // color. This holds when windowBackground resolves to a color value.
        val typedValue = TypedValue()
        val theme = requireActivity().theme
        theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
        val backgroundColor = typedValue.data

        // Stacked bars: a background-colored part up to the minimum, then the range up to the maximum
        val values1 = statisticsData.statisticsProfileList[0].chartDataPulseMap.map {
            // A map entry at key 2 with range 60 to 100 becomes a bar at x = 2 with stack [60,
            // 40]. The 60 part is painted in the background color, so only the span from 60 to 100
            // is visible.
            BarEntry(
                it.key.toFloat(),
                floatArrayOf(
                    it.value.first.toInt().toFloat(),
                    it.value.second.toInt() - it.value.first.toInt().toFloat()
                )
            )
        }
        val barDataSet1 = BarDataSet(values1, null).apply {
            colors = listOf(
                backgroundColor,
                ContextCompat.getColor(requireContext(), R.color.yellowColor)
            )
            setDrawValues(false)
        }

        val barDataSet2 = if (statisticsData.statisticsProfileList.size > 1) {
            val values2 = statisticsData.statisticsProfileList[1].chartDataPulseMap.map {
                BarEntry(
                    it.key.toFloat(),
                    floatArrayOf(
                        it.value.first.toInt().toFloat(),
                        it.value.second.toInt() - it.value.first.toInt().toFloat()
                    )
                )
            }
            BarDataSet(values2, null).apply {
                colors = listOf(
                    backgroundColor,
                    ContextCompat.getColor(requireContext(), R.color.blueColor)
                )
                setDrawValues(false)
            }
        } else {
            null
        }

        val barDataSet3 = if (statisticsData.statisticsProfileList.size > 2) {
            val values3 = statisticsData.statisticsProfileList[2].chartDataPulseMap.map {
                BarEntry(
                    it.key.toFloat(),
                    floatArrayOf(
                        it.value.first.toInt().toFloat(),
                        it.value.second.toInt() - it.value.first.toInt().toFloat()
                    )
                )
            }
            BarDataSet(values3, null).apply {
                colors = listOf(
                    backgroundColor,
                    ContextCompat.getColor(requireContext(), R.color.pinkColor)
                )
                setDrawValues(false)
            }
        } else {
            null
        }

        // Chooses by which datasets exist, so the number of series equals min(profile count, 3).
        val barData = when {
            barDataSet3 != null -> BarData(barDataSet1, barDataSet2, barDataSet3)
            barDataSet2 != null -> BarData(barDataSet1, barDataSet2)
            else -> BarData(barDataSet1)
        }.apply {
            // Each bar is 0.1 x-units wide.
            barWidth = 0.1f
        }

        requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).data = barData
        // Bars are grouped starting at -0.5 with a group space of 0.7 and no space between bars.
        // With three series each group is 0.7 + 3 × 0.1 = 1.0 units wide, so group k covers -0.5 +
        // k to 0.5 + k and is centered on whole x values, which matches the weekday labels.
        requireView().findViewById<BarChart>(R.id.statisticsPulseBarChart).groupBars(-0.5f, 0.7f, 0f)
    }

    /**
     * Maps an x index to a short weekday name, counting from the locale's first day of the week.
     * DayOfWeek.plus wraps modulo 7, so in a Monday-first locale 2 gives Wednesday and 9 also
     * gives Wednesday. toLong truncates toward zero, so -0.5 becomes 0 and still gets a label,
     * while -1 and below give an empty string.
     */
    class DefaultDateValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            var label = ""
            if (value.toLong() >= 0) {
                label = WeekFields.of(LocaleUtils().getCurrentLocale()).firstDayOfWeek.plus(value.toLong())
                    .getDisplayName(TextStyle.SHORT, LocaleUtils().getCurrentLocale())
            }
            return label
        }
    }

    /**
     * Turns a zero-based day index into a one-based day label: 0 gives "1" and 29 gives "30".
     * Negative indexes give an empty label.
     */
    class DefaultMonthDateValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            var label = ""
            if (value.toLong() >= 0) {
                label = (value.toLong() + 1).toString()
            }
            return label
        }
    }

    /**
     * Parses the start date once, when the formatter is created (throwing ParseException for text
     * that is not yyyy-MM-dd), and labels index n with the short name of the month n months later.
     * For example, index 3 from a January start gives April's short name.
     */
    class DefaultYearDateValueFormatter(date: String) : ValueFormatter() {
        private val currentDate = SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(date)
        private val calendar = Calendar.getInstance()
        override fun getFormattedValue(value: Float): String {
            var label = ""
            if (value.toInt() >= 0) {
                // The shared calendar is reset to the start date on every call, so earlier labels
                // do not add up. A null display name becomes an empty label.
                calendar.time = currentDate
                calendar.add(Calendar.MONTH, value.toInt())
                label = calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    LocaleUtils().getCurrentLocale()
                ) ?: ""
            }
            return label
        }
    }

    /**
     * Draws bars as rounded rectangles when radius is above zero and as plain rectangles
     * otherwise, following the base renderer's buffer layout.
     */
    class RoundedBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
        BarChartRenderer(chart, animator, viewPortHandler) {
        var radius = 6f

        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            // Converts the dataset's values to pixels with the transformer of the axis it depends
            // on.
            val trans = mChart.getTransformer(dataSet.axisDependency)

            mShadowPaint.color = dataSet.barShadowColor

            // The animator phases scale bar positions and heights while an animation runs, and are
            // 1 at rest.
            val phaseX = mAnimator.phaseX
            val phaseY = mAnimator.phaseY

            // initialize the buffer
            val buffer = mBarBuffers[index]
            // The buffer holds four floats per bar or stack segment: left, top, right, bottom. For
            // stacked entries, each segment gets its own four floats.
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setBarWidth(mChart.barData.barWidth)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            buffer.feed(dataSet)

            // After this call the four floats per segment are screen pixels, which the bounds
            // checks and RectF below rely on.
            trans.pointValuesToPixel(buffer.buffer)
            // draw the bar shadow before the values
            if (dataSet.colors.size > 1) {
                var j = 0
                while (j < buffer.size()) {
                    // Segments whose right edge is left of the visible area are skipped. The first
                    // segment whose left edge is past the right edge ends the loop, since the
                    // buffer is ordered by x.
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                        j += 4
                        continue
                    }
                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
                    if (mChart.isDrawBarShadowEnabled) {
                        if (radius > 0) {
                            val r = RectF(
                                buffer.buffer[j],
                                mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom()
                            )
                            c.drawRoundRect(r, radius, radius, mShadowPaint)
                        } else {
                            c.drawRect(
                                buffer.buffer.get(j),
                                mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(),
                                mShadowPaint
                            )
                        }
                    }

                    // Set the color for the currently drawn value.
                    mRenderPaint.color = dataSet.getColor(j / 4)
                    if (radius > 0) {
                        val r = RectF(
                            buffer.buffer[j],
                            buffer.buffer.get(j + 1),
                            buffer.buffer[j + 2],
                            buffer.buffer.get(j + 3)
                        )
                        c.drawRoundRect(r, radius, radius, mRenderPaint)
                    } else {
                        c.drawRect(
                            buffer.buffer.get(j),
                            buffer.buffer.get(j + 1),
                            buffer.buffer[j + 2],
                            buffer.buffer.get(j + 3),
                            mRenderPaint
                        )
                    }
                    j += 4
                }
            } else {
                // One color for all bars, so the paint is set once before the loop.
                mRenderPaint.color = dataSet.getColor()
                var j = 0
                while (j < buffer.size()) {
                    if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                        j += 4
                        continue
                    }
                    if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
                    if (mChart.isDrawBarShadowEnabled) {
                        if (radius > 0) {
                            val r = RectF(
                                buffer.buffer[j],
                                mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom()
                            )
                            c.drawRoundRect(r, radius, radius, mShadowPaint)
                        } else {
                            c.drawRect(
                                buffer.buffer.get(j),
                                buffer.buffer.get(j + 1),
                                buffer.buffer[j + 2],
                                buffer.buffer.get(j + 3),
                                mRenderPaint
                            )
                        }
                    }
                    if (radius > 0) {
                        val r = RectF(
                            buffer.buffer[j],
                            buffer.buffer.get(j + 1),
                            buffer.buffer[j + 2],
                            buffer.buffer.get(j + 3)
                        )
                        c.drawRoundRect(r, radius, radius, mRenderPaint)
                    } else {
                        c.drawRect(
                            buffer.buffer.get(j),
                            buffer.buffer.get(j + 1),
                            buffer.buffer[j + 2],
                            buffer.buffer.get(j + 3),
                            mRenderPaint
                        )
                    }
                    j += 4
                }
            }
        }

    }

    /**
     * A granularity of 1 keeps x labels on whole indexes. Seven labels fit one per weekday, and
     * lines are 2 wide.
     */
    companion object {
        private const val defaultGranularity = 1.0f
        private const val defaultLabelCount = 7
        private const val defaultLineWidth = 2.0f
    }
}
