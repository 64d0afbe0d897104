/*
 * Keeps every job started through startJob and cancels the still-active ones when the ViewModel is
 * cleared.
 */
package com.mivelio.wory.core.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

abstract class CoroutineViewModel : ViewModel() {
	private val jobs: MutableList<Job> = mutableListOf()

	protected fun startJob(job: () -> Job){
		jobs.add(job())
	}

	override fun onCleared() {
		jobs.forEach {
			if (it.isActive) it.cancel()
		}
		jobs.clear()
		super.onCleared()
	}
}
