/*
 * Serializes any value to a JSON string, with a new Gson instance made on every call.
 */
package jsonutil

import com.google.gson.Gson

fun toJson(value: Any): String = Gson().toJson(value)
