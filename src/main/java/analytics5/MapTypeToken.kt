/*
 * Carries the Map<String, Any> type to Gson despite generic erasure.
 */
package analytics5

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>()
