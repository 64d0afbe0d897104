/*
 * Gson fills the private status from the JSON field status. With no setter, it stays null when
 * that field is absent.
 */
package app.status

import com.google.gson.annotations.SerializedName as c_2

class StatusHolder {
    @c_2("status")
    private var status: String? = null
    fun getStatus(): String? {
        return status
    }
}
