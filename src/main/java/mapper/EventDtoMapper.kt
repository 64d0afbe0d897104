package mapper

/** The scope in which SpecialEventRepositoryImpl maps the event and its info; it adds no members. */
class EventDtoMapper
