package ui.profile.bio

import biomodal.BioState
import com.mivelio.wory.ui.profile.bio.MyBioModalViewModel

/**
 * Replaces the edited bio while keeping originalBio, and throws IllegalStateException if no state
 * exists.
 */
suspend fun MyBioModalViewModel.onBioChangeCoroutine(bio: String) {
    bioState.value = BioState(checkNotNull(bioState.value).originalBio, bio)
}
