/*
 * Builds a FriendsListFragmentViewModel for Koin by resolving five use cases from the scope it is
 * given and passing them to the constructor. The object holds no state, so its single instance can
 * serve every resolution, and each call to invoke returns a new view model.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.friends.list.FriendsListFragmentViewModel
import com.mivelio.wory.ui.main.home.friends.list.usecase.ChangeFriendName
import com.mivelio.wory.ui.main.home.hub.usecase.DeleteRelation
import com.mivelio.wory.ui.main.home.hub.usecase.SaveRelationPositions
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FriendsListFragmentViewModelDefinition:
    Function2<Scope, DefinitionParameters, FriendsListFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FriendsListFragmentViewModel {
        // Arguments bind by position, so this order must keep following the constructor's
        // parameter order.
        return FriendsListFragmentViewModel(
            scope.get<GetProfile>(),
            scope.get<DeleteRelation>(),
            scope.get<SaveRelationPositions>(),
            scope.get<ChangeFriendName>(),
            scope.get<SubscribeToProfileUpdates>()
        )
    }
}
