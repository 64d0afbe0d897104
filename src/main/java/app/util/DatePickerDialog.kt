package app.util

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDate

@Composable
fun rememberDatePickerDialog(date: LocalDate, onDateChange: (LocalDate) -> Unit): DatePickerDialog {
    val context = LocalContext.current
    val year = date.year
    // DatePickerDialog counts months from zero
    val month = date.monthValue - 1
    val dayOfMonth = date.dayOfMonth
    // Keyed on onDateChange so a new callback produces a new listener. The month is
    // converted back to 1-based.
    val onDateSet: (DatePicker, Int, Int, Int) -> Unit = remember(onDateChange) {
        { _, selectedYear, selectedMonth, selectedDay ->
            onDateChange(LocalDate.of(selectedYear, selectedMonth + 1, selectedDay))
        }
    }
    val dialog = DatePickerDialog(context, onDateSet, year, month, dayOfMonth)
    // Dates after the moment the dialog is built can't be picked.
    dialog.datePicker.maxDate = System.currentTimeMillis()
    // Keyed on the context, date and listener, so a change to any of them returns the
    // newly built dialog; otherwise the dialog from an earlier composition is kept.
    return remember(context, date, onDateSet) { dialog }
}
