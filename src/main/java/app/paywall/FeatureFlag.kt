/*
 * A flag whose value arrives as a stream of strings.
 */
package app.paywall

import kotlinx.coroutines.flow.Flow

interface FeatureFlag {
    fun value(): Flow<String>
}
