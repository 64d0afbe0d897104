package home

/** Commands on the app-wide bus that home acts on: open a friend. */
class OpenFriendAction(val value: String)
