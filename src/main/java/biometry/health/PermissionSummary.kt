/*
 * Builds two lists parallel to inputs, so a label and a type share the index of the item they came
 * from.
 */
package biometry.health

import model.SummaryItem

class PermissionSummary(inputs: List<SummaryItem>) {

    val inputs: List<SummaryItem> = inputs
    val labels: MutableList<String>
    val types: MutableList<Int>

    init {
        // Both lists are sized to inputs, so empty inputs give two empty lists.
        labels = ArrayList(inputs.size)
        types = ArrayList(inputs.size)
        for (index in inputs.indices) {
            labels.add(inputs[index].descriptor3.label())
            types.add(inputs[index].item2.type())
        }
    }

}
