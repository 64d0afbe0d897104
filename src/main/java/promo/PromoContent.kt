/*
 * Holds promo text, a button label, a link and an image value, filled by Gson from the JSON keys
 * in each @SerializedName. The fields are private and exposed only through read-only getters. Each
 * getter returns null when its key was absent.
 */
package promo

import com.google.gson.annotations.SerializedName

class PromoContent {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("body")
    private var body: String? = null

    @SerializedName("button")
    private var button: String? = null

    @SerializedName("link")
    private var link: String? = null

    @SerializedName("img")
    private var img: String? = null

    fun getBody(): String? {
        return body
    }

    fun getButton(): String? {
        return button
    }

    fun getImg(): String? {
        return img
    }

    fun getLink(): String? {
        return link
    }

    fun getTitle(): String? {
        return title
    }
}
