package counter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/** A count that a composable keeps across recompositions and saved state. */
class Counter(initialValue: Int) {
    var value by mutableIntStateOf(initialValue)

    companion object {
        val Saver = Saver<Counter, Int>({ it.value }, { Counter(it) })
    }
}
