/*
 * Loads the user's profile and step statistics through two use cases, each run inside startJob,
 * and publishes each success or failure as an Event on its own LiveData. A date cursor, lastDate,
 * in yyyy-MM-dd form, starts at the current week's first day. resetDate, decreaseDate and
 * increaseDate only rewrite that string, so getChartData must be called afterwards to fetch data
 * for the new date. The step size of the navigation methods comes from lastPeriod, and only
 * getChartData sets it.
 */
package com.mivelio.wory.ui.main.statistics

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.StatisticsProfile
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.statistics.StatisticsFragment.StatisticPeriod.MONTH
import com.mivelio.wory.ui.main.statistics.StatisticsFragment.StatisticPeriod.WEEK
import com.mivelio.wory.ui.main.statistics.StatisticsFragment.StatisticPeriod.YEAR
import com.mivelio.wory.ui.main.statistics.usecase.GetStepsStatistics
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.temporal.WeekFields
import timber.log.Timber

class StatisticsFragmentViewModel(
    private val getStepsStatistics: GetStepsStatistics,
    private val getProfile: GetProfile
) : CoroutineViewModel() {
    /* statistics param */
    private val steps = MutableLiveData<Event<List<StatisticsProfile>>>()
    /**
     * Public read side of steps: it is the same object, and only this class can reassign it, so
     * observers receive the Event-wrapped chart results.
     */
    var globalSteps: MutableLiveData<Event<List<StatisticsProfile>>> = steps
        private set
    private val error = MutableLiveData<Event<Failure>>()
    var globalError: MutableLiveData<Event<Failure>> = error
        private set

    /* other params */
    private val profile = MutableLiveData<Event<UserModel>>()
    var globalProfile: MutableLiveData<Event<UserModel>> = profile
        private set
    private val profileError = MutableLiveData<Event<Failure>>()
    var globalProfileError: MutableLiveData<Event<Failure>> = profileError
        private set

    /* statistics param */
    var lastDate: String = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        .format(LocalDate.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(LocaleUtils().getCurrentLocale()).firstDayOfWeek)))
        private set
    var lastPeriod = StatisticsFragment.StatisticPeriod.WEEK
        private set
    var selectedRelations: List<Relations> = ArrayList()
        private set

    /* getting profile */
    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None()) {
                // result routes the use case outcome to the error handler or the success handler
                // below.
                it.result(::onGettingProfileError, ::onGettingProfileResult)
            }
        }
    }

    internal fun onGettingProfileResult(userModel: UserModel) {
        profile.value = Event(userModel)
        Timber.d("$userModel")
    }

    internal fun onGettingProfileError(failure: Failure) {
        profileError.value = Event(failure)
        Timber.e("$failure")
    }

    /* setting up a chart */
    fun getChartData(userId: String, relations: List<Relations>, period: StatisticsFragment.StatisticPeriod) {
        startJob {
            // These are stored before the request, so the selection and the period are kept even
            // when the fetch fails; decreaseDate and increaseDate read lastPeriod.
            selectedRelations = relations
            lastPeriod = period
            getStepsStatistics.invoke(
                GetStepsStatistics.GetStepsStatisticsParams(userId,
                    relations,
                    period.value,
                    lastDate)
            ) {
                it.result(::gettingChartInfoError, ::gettingChartInfoResult)
            }
        }
    }

    internal fun gettingChartInfoResult(chartStepsResponse: List<StatisticsProfile>) {
        steps.value = Event(chartStepsResponse)
        Timber.d("$chartStepsResponse")
    }

    internal fun gettingChartInfoError(failure: Failure) {
        error.value = Event(failure)
        Timber.e("$failure")
    }

    /* date navigation */
    fun resetDate(period: StatisticsFragment.StatisticPeriod) {
        // Snaps the cursor to the start of the given period: WEEK gives this week's first day, as
        // in the initial value, MONTH gives day 1 of this month, and YEAR gives the first of
        // January; lastPeriod is left unchanged.
        lastDate = when (period) {
            WEEK -> DateTimeFormatter.ofPattern("yyyy-MM-dd")
                .format(LocalDate.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(LocaleUtils().getCurrentLocale()).firstDayOfWeek)))
            MONTH -> DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.now().withDayOfMonth(1))
            YEAR -> DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.now().withDayOfYear(1))
        }
    }

    fun decreaseDate() {
        // Steps the cursor back by one lastPeriod unit through Calendar; a period start stays a
        // period start, so a month's first day minus one month is the previous month's first day.
        val date = SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(lastDate)
        date?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = it
            lastDate = when (lastPeriod) {
                WEEK -> {
                    calendar.add(Calendar.DATE, -7)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
                MONTH -> {
                    // Calendar clamps an overflowing day, so a cursor on the 31st moved by one
                    // month lands on the last day of a shorter month.
                    calendar.add(Calendar.MONTH, -1)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
                YEAR -> {
                    calendar.add(Calendar.YEAR, -1)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
            }
        }
    }

    fun increaseDate() {
        // Mirrors decreaseDate: it moves the cursor forward by one week, month or year of
        // lastPeriod, with the same clamping for months.
        val date = SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).parse(lastDate)
        date?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = it
            lastDate = when (lastPeriod) {
                WEEK -> {
                    calendar.add(Calendar.DATE, 7)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
                MONTH -> {
                    calendar.add(Calendar.MONTH, 1)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
                YEAR -> {
                    calendar.add(Calendar.YEAR, 1)
                    SimpleDateFormat("yyyy-MM-dd", LocaleUtils().getCurrentLocale()).format(calendar.time)
                }
            }
        }
    }
}
