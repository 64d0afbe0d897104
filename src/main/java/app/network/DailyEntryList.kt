/*
 * findToday returns the first entry whose date equals the system-default local date written as
 * yyyy-MM-dd, or null.
 */
package app.network

import app.model.DayModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DailyEntryList : ArrayList<DayModel>() {
    fun findToday(): DayModel? {
        val todaysDaysString = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.now())
        return firstOrNull { it.date == todaysDaysString }
    }
}
