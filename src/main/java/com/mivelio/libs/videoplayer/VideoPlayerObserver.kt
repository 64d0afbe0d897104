/*
 * Binds an ExoPlayer to a lifecycle. It resumes playback on ON_RESUME, optionally rewinding to the
 * start first, and pauses on ON_PAUSE.
 */
package com.mivelio.libs.videoplayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.ExoPlayer

import h0.r1_2

internal class VideoPlayerObserver(
    private val exoPlayer: ExoPlayer,
    private val restartOnResume: r1_2<Boolean>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The flag is read on each resume, so a change made after construction affects the
                // next ON_RESUME.
                if (restartOnResume.value) exoPlayer.seekTo(0)
                exoPlayer.play()
            }

            Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
            else -> Unit
        }
    }
}
