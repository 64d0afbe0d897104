/*
 * Models what the user's own mood widget can hold and round-trips it through Gson as a tagged map.
 * The tags are "View", "Unauthorized" and "None". A view's `ViewData` travels as a JSON string
 * under "params". The interface's annotation names the Deserializer and each variant's annotation
 * names the Serializer, so the tags must match between them.
 */
package com.mivelio.feature.widget.ui.user

import com.google.gson.annotations.JsonAdapter as AdaptedBy
import com.mivelio.feature.widget.ui.uiModel.ViewData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import jsonutil.toJson
import timber.log.Timber as Logger

@AdaptedBy(UserMoodWidgetState.Deserializer::class)
internal sealed interface UserMoodWidgetState {

	@AdaptedBy(Serializer::class)
	data class ViewState(val data: ViewData) : UserMoodWidgetState {
		override fun toString(): String = "View(data=$data)"
	}

	@AdaptedBy(Serializer::class)
	object UnauthorizedState : UserMoodWidgetState

	@AdaptedBy(Serializer::class)
	object NoneState : UserMoodWidgetState

	/**
	 * Returns null when no type is stored or the stored view has no user id.
	 */
	class Deserializer : JsonDeserializer<UserMoodWidgetState?> {
		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserMoodWidgetState? {
			// Reads the element as a generic map; a "type" that is missing or not a string falls
			// to the null branch.
			val data = context.deserialize<Map<String, Any>>(json, Map::class.java)
			return when (val type = data["type"] as? String) {
				"View" -> {
					// Throws if "params" is absent or not a string.
					val params = data["params"] as String
					val viewDataType = object : TypeToken<ViewData>() {}.type
					// Parses the nested JSON text; a syntax error is logged with the raw text and
					// rethrown.
					val data = try {
						Gson()
							.fromJson<ViewData>(params, viewDataType)
					} catch (error: JsonSyntaxException) {
						Logger.e(error, "failed $viewDataType to parse: $params")
						throw error
					}
					// Gson fills fields without running the Kotlin constructor, so a declared
					// non-null `userId` can still be null. For example, params "{}" gives a null
					// `userId`, and the whole result becomes null.
					if (data.userId == null) {
						null
					} else {
						ViewState(data)
					}
				}

				"Unauthorized" -> UnauthorizedState
				"None" -> NoneState
				// An unknown tag, unlike a missing one, throws `IllegalStateException`.
				null -> null
				else -> error("unsupported type to deserialize $type")
			}
		}
	}

	class Serializer : JsonSerializer<UserMoodWidgetState> {
		override fun serialize(src: UserMoodWidgetState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
			// `NoneState` becomes {"type":"None"}; only a view adds "params".
			return context.serialize(
				when (src) {
					is ViewState -> mapOf("type" to "View", "params" to toJson(src.data))
					is UnauthorizedState -> mapOf("type" to "Unauthorized")
					is NoneState -> mapOf("type" to "None")
				}
			)
		}
	}
}
