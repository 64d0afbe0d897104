/*
 * A friend's profile with mood and optional activity, bio and chat data.
 */
package com.mivelio.domain.models

data class Friend(
    val id: String,
    val username: String,
    val mood: Mood,
    val steps: Steps?,
    val bpm: Bpm?,
    val bio: String?,
    val chatInfo: FriendChatInfo?
)
