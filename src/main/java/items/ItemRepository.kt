package items

/** The widget configuration's sources; nothing reads from them yet. */
interface ItemRepository
