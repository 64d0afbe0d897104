/*
 * Suspending lookup of a friend's Mood by user id.
 */
package app.friends3

import app.vibe.Mood

interface FriendMoodDataSource {
    suspend fun getFriendMood(userId: String): Mood
}
