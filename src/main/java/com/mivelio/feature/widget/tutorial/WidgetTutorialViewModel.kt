/*
 * ViewModel that only holds a WidgetTutorialRepository and exposes no state or actions.
 */
package com.mivelio.feature.widget.tutorial

import androidx.lifecycle.ViewModel
import tutorial.WidgetTutorialRepository

class WidgetTutorialViewModel(
    private val repository: WidgetTutorialRepository
) : ViewModel() {


}
