/*
 * unwrap throws IllegalStateException unless status is exactly 1 and data is non-null.
 */
package app.network

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {
    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("data")
    private var data: T? = null

    fun unwrap(): T {
        check(status == 1) { "Server responded with status $status && $data" }
        return checkNotNull(data)
    }
}
