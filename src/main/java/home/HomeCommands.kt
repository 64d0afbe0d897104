package home

/** Commands on the app-wide bus that home acts on: open a friend, follow a deep link. */
class OpenFriendAction(val value: String)

class DeepLink(val path: String)
