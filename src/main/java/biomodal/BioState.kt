package biomodal

/** The bio as loaded ([originalBio]) and as edited ([bio]). */
data class BioState(val originalBio: String, val bio: String = originalBio)
