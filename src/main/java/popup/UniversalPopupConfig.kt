/*
 * Content for one popup; image and button link are optional.
 */
package popup

data class UniversalPopupConfig(
    val campaignId: String,
    val title: String,
    val text: String,
    val image: String?,
    val buttonText: String,
    val buttonLink: String?
)
