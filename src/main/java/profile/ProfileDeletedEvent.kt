package profile

/** The account was deleted: the settings leave for the start. */
class ProfileDeletedEvent
