package home.screen

/** Home's pages that a push asks for: the senses a friend sent (to reply to them), or the feed. */
class SensesPageRequest(val path: String)

class FeedPageRequest
