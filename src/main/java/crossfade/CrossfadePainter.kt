package crossfade

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.math.max

/**
 * A [Painter] that crossfades from [start] to [end].
 */
internal class CrossfadePainter(
  private var start: Painter?,
  private val end: Painter?,
  private val lerpSpace: ContentScale,
  private val reverse: Boolean,
) : Painter() {
  private val durationMillis = 0
  private val preferEnds = false
  private val alpha = mutableStateOf(1f)
  private val colorFilter: MutableState<ColorFilter?> = mutableStateOf<ColorFilter?>(null)

  private var isFinished = false
  /**
   * Written on every unfinished frame; a reader of this state is invalidated, which schedules the
   * next frame.
   */
  val frameCount: MutableState<Int> = mutableStateOf(0)
  private var startTime = -1L

  /**
   * Returning true means this painter applies the alpha itself, per child painter in drawPainter,
   * rather than through a layer.
   */
  override fun applyAlpha(alpha: Float): Boolean {
    this.alpha.value = alpha
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    this.colorFilter.value = colorFilter
    return true
  }

  /**
   * Both sizes specified gives the larger width and height, e.g. 100x40 and 60x80 give 100x80. A
   * null painter counts as Size.Zero, which is specified.
   */
  override val intrinsicSize: Size
    get() {
      val startSize = start?.intrinsicSize ?: Size.Zero
      val endSize = end?.intrinsicSize ?: Size.Zero
      val startSpecified = startSize != Size.Unspecified
      val endSpecified = endSize != Size.Unspecified

      return when {
        startSpecified && endSpecified -> {
          Size(width = max(startSize.width, endSize.width), height = max(startSize.height, endSize.height))
        }
        preferEnds && startSpecified -> {
          startSize
        }
        preferEnds && endSpecified -> {
          endSize
        }
        else -> Size.Unspecified
      }
    }

  /**
   * Once finished, only end is drawn and no further frame is requested.
   */
  override fun DrawScope.onDraw() {
    // Short circuit if the transition is finished.
    if (isFinished) {
      drawPainter(end, alpha.value)
      return
    }

    // Snapshot the elapsed time
    val uptime = SystemClock.uptimeMillis()
    // Initialize the startTime if necessary
    if (startTime == -1L) {
      // The clock starts at the first draw, not when the painter is built.
      startTime = uptime
    }

    // Calculate the time elapsed since the start of the animation
    val timeElapsed = uptime - startTime

    // Calculate the animation progress
    val progress = timeElapsed.toFloat() / durationMillis

    // Clamp the progress to the range [0, 1]
    val normalizedProgress = progress.coerceIn(0f, 1f)

    // Calculate the actual alpha of the end destination
    val endAlpha = normalizedProgress * alpha.value

    // When reversing, the start fades out as the end fades in
    val startAlpha = if (reverse) alpha.value - endAlpha else alpha.value

    // Finishing is judged on the raw progress, before clamping.
    isFinished = progress >= 1.0f

    // Draw the start and end painters with the new alpha value
    drawPainter(start, startAlpha)
    // End is drawn after start so it lands on top.
    drawPainter(end, endAlpha)

    // If the animation is finished, drop a reference to the start destination
    if (isFinished) start = null
    // Otherwise, invalidate the owner so we render a new frame
    else frameCount.value++
  }

  private fun DrawScope.drawPainter(painter: Painter?, alpha: Float) {
    // A null painter or a fully transparent alpha draws nothing.
    if (painter == null || alpha <= 0.0f) {
      return
    }

    val endSize = this.size
    val startSize = painter.intrinsicSize
    val interpolatedSize =
      if (
        startSize == Size.Unspecified ||
        startSize.isEmpty() ||
        endSize == Size.Unspecified ||
        endSize.isEmpty()
      ) {
        endSize
      } else {
        // Scales the intrinsic size into the draw area by lerpSpace, e.g. ContentScale.Fit of
        // 200x100 into 100x100 gives 100x50.
        startSize * lerpSpace.computeScaleFactor(startSize, endSize)
      }

    if (endSize == Size.Unspecified || endSize.isEmpty()) {
      with(painter) { draw(interpolatedSize, alpha, colorFilter.value) }
    } else {
      // Center the drawn size within the available space by insetting the canvas.
      val dX = endSize.width - interpolatedSize.width
      val dY = endSize.height - interpolatedSize.height
      // Insetting by half the leftover on each side centers it; 100x50 in 100x100 insets 25 at top
      // and bottom.
      drawContext.transform.inset(dX / 2f, dY / 2f, dX / 2f, dY / 2f)
      with(painter) { draw(interpolatedSize, alpha, colorFilter.value) }
      // Undo the inset so later drawing uses the full bounds again.
      drawContext.transform.inset(-dX / 2f, -dY / 2f, -dX / 2f, -dY / 2f)
    }
  }
}
