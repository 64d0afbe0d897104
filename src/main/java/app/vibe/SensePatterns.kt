/*
 * Holds one vibration waveform per sense as a top-level array; every array has an even length, so
 * each ends on a buzz.
 */
package app.vibe

// Waveform timings in milliseconds, alternating wait and buzz, starting with a wait.

val Sense_Caress_patterns = longArrayOf(800, 370, 450, 370)

/**
 * The longest pattern: 16 entries, eight buzzes, 3190 ms from start to end.
 */
val Sense_Brivid_patterns = longArrayOf(450, 100, 80, 100, 80, 100, 200, 100, 300, 100, 160, 100, 160, 600, 160, 400)

val Sense_Slap_ass_patterns = longArrayOf(950, 100, 650, 100)

/**
 * Irregular buzzes of 13 to 101 ms; the whole pattern lasts 2438 ms.
 */
val Sense_Flirt_with_your_eyes_patterns = longArrayOf(1100, 25, 122, 87, 167, 13, 312, 65, 188, 101, 214, 44)

val Sense_Punch_fist_bump_patterns = longArrayOf(1000, 50, 450, 50, 450, 50)

val Sense_Drag_under_the_bed_patterns = longArrayOf(700, 300, 200, 600)

val Sense_Catty_touch_patterns = longArrayOf(600, 60, 120, 60, 120, 60)

val Sense_Meow_massage_patterns = longArrayOf(700, 200, 150, 200, 150, 200)

val Sense_Puppy_lick_patterns = longArrayOf(600, 80, 100, 80, 100, 80, 100, 80)

val Sense_Panda_jump_patterns = longArrayOf(700, 150, 300, 150, 300, 150)

val Sense_Croco_bite_patterns = longArrayOf(720, 400, 150, 400)

val Sense_Trample_like_a_deer_patterns = longArrayOf(600, 100, 200, 100, 200, 100, 200, 100)

val Sense_Drag_under_the_mistletoe_patterns = longArrayOf(800, 300, 250, 700)
