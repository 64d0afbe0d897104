/*
 * Binds one mood to a selection callback, so it can run as a no-argument function.
 */
package app.mood4

import app.mood5.MoodTypeUiModel

internal class MoodSelectAction(
  private val onSelect: (MoodTypeUiModel) -> Unit,
  private val mood: MoodTypeUiModel
) : Function0<Unit> {
  override fun invoke() {
    return onSelect.invoke(mood)
  }
}
