package mapping

import chatmessages.ChatHint

/** The remote config's hints already have the domain's shape: title and message. */
class ChatHintMapper {
    fun toDomain(hint: ChatHint): ChatHint = hint
}
