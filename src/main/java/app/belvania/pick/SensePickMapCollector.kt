package app.belvaNia.pick

import cynotor.BelvaNia
import kotlinx.coroutines.flow.FlowCollector

// Shows the custom name, when one is set, as the title of each sense.
internal class SensePickMapCollector(
	private val upstream: FlowCollector<List<BelvaNia>>,
) : FlowCollector<List<BelvaNia>> {
	/**
	 * Keeps list order; a null name falls back to the sense's existing title.
	 */
	override suspend fun emit(value: List<BelvaNia>) {
		upstream.emit(value.map {
			it.copy(
				sense = it.sense.copy(
					title = it.name ?: it.sense.title
				)
			)
		})
	}
}
