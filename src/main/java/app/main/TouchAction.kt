/*
 * Three coarse touch phases that TouchEventFlow maps raw motion events onto.
 */
package app.main

enum class TouchAction {
    DOWN, HOLDING, UP
}
