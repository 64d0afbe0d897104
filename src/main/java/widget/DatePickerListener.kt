/*
 * Turns a DatePicker date-change callback into a LocalDate callback, moving the zero-based month
 * into the 1..12 range.
 */
package widget

import android.widget.DatePicker
import java.time.LocalDate

class DatePickerListener(private val onDateChanged: (LocalDate) -> Unit) :
    (DatePicker?, Int, Int, Int) -> Unit {
    override fun invoke(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The picker uses Calendar months: 0 .. 11
        val date = LocalDate.of(year, month + 1, day)
        onDateChanged.invoke(date)
    }
}
