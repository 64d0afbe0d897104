/*
 * Models the three things a partner mood widget can hold and round-trips them through Gson as a
 * map with a "type" tag. A filled view also carries "params", its `ViewData` stored as a JSON
 * string. The interface's annotation names the Deserializer, and each variant's annotation names
 * the Serializer, so the tag strings in both classes must stay identical.
 */
package com.mivelio.feature.widget.ui.partner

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

@AdaptedBy(PartnerMoodWidgetState.Deserializer::class)
internal sealed interface PartnerMoodWidgetState {

	@AdaptedBy(Serializer::class)
	data class ViewState(val data: ViewData) : PartnerMoodWidgetState {
		/**
		 * Prints "View" to match the stored tag rather than the class name.
		 */
		override fun toString(): String = "View(data=$data)"
	}

	@AdaptedBy(Serializer::class)
	object AddFriendState : PartnerMoodWidgetState

	@AdaptedBy(Serializer::class)
	object UnauthorizedState : PartnerMoodWidgetState

	/**
	 * Returns null when no type is stored.
	 */
	class Deserializer : JsonDeserializer<PartnerMoodWidgetState?> {
		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PartnerMoodWidgetState? {
			// Reads the element as a generic map, so the tag and params arrive as plain values.
			val data = context.deserialize<Map<String, Any>>(json, Map::class.java)
			return when (val type = data["type"] as? String) {
				"View" -> {
					// A missing or non-string "params" makes this cast throw.
					val params = data["params"] as String
					val viewDataType = object : TypeToken<ViewData>() {}.type
					// `params` is itself JSON text, so it needs this second parse; a syntax error
					// is logged with the raw text and rethrown to the caller.
					val data = try {
						Gson()
							.fromJson<ViewData>(params, viewDataType)
					} catch (error: JsonSyntaxException) {
						Logger.e(error, "failed $viewDataType to parse: $params")
						throw error
					}
					ViewState(data)
				}

				"AddFriend" -> AddFriendState
				"Unauthorized" -> UnauthorizedState
				// A missing or non-string tag yields null; any other unknown tag throws
				// `IllegalStateException` from `error()`.
				null -> null
				else -> error("unsupported type to deserialize $type")
			}
		}
	}

	class Serializer : JsonSerializer<PartnerMoodWidgetState> {
		override fun serialize(src: PartnerMoodWidgetState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
			// `AddFriendState` becomes {"type":"AddFriend"}. A view nests its data as an escaped
			// JSON string, not an object.
			return context.serialize(
				when (src) {
					is ViewState -> mapOf("type" to "View", "params" to toJson(src.data))
					is AddFriendState -> mapOf("type" to "AddFriend")
					is UnauthorizedState -> mapOf("type" to "Unauthorized")
				}
			)
		}
	}
}
