package util

// Analytics clients take non-null values, so entries without a value are left out.
fun Map<String, String?>.toEventParams(): Map<String, Any> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
