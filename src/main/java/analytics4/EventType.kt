/*
 * The two kinds of event a callback can receive: EVENT and IDENTIFY.
 */
package analytics4

enum class EventType {
    EVENT,
    IDENTIFY
}
