package app.chat.senses

import app.vibe.Mood

/** Names of the mood layers in a sense animation: the face keeps its mood's layer and hides the others. */
interface SenseAnimationLoader {
    fun getMoodName(mood: Mood): String
    fun getLayersToHide(mood: Mood): List<List<String>>
}

class SenseMoodLayers : SenseAnimationLoader {
    // The animations name the pretty-good face "smiling", as the mood animations do.
    override fun getMoodName(mood: Mood): String = if (mood == Mood.PRETTY_GOOD) "smiling" else mood.label

    override fun getLayersToHide(mood: Mood): List<List<String>> =
        Mood.entries.filter { it != mood }.flatMap { other ->
            val name = getMoodName(other)
            listOf(listOf(name, "**"), listOf("Face background 1", "$name 1", "**"))
        }
}
