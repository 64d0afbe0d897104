/*
 * Builds a SubscribeToTimelineChanges use case for Koin, injecting the TimelineRepository resolved
 * from the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.timeline.repository.TimelineRepository
import com.mivelio.wory.ui.main.home.timeline.usecase.SubscribeToTimelineChanges

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToTimelineChangesFactory : Function2<Scope, DefinitionParameters, SubscribeToTimelineChanges> {
  /**
   * This is the only factory here that needs TimelineRepository, so that definition must be
   * reachable from _this or Koin throws.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): SubscribeToTimelineChanges = SubscribeToTimelineChanges(
    _this.get(
      clazz = TimelineRepository::class,
    ),
  )
}
