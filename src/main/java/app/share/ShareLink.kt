/*
 * Wraps either a plain string or a name-to-link pair as a TimedAction value.
 */
package app.share

import app.paywall7.TimedAction

class ShareLink: TimedAction<Any> {
    constructor(value: String): super(value)

    constructor(name: String, link: String): super(name to link)
}
