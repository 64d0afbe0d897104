package app.chat.db;

import x4.w_2;

public final class ChatLevelInserter extends x4.k_2 {
    @Override // x4.k_2
    public final void e(b5.e_2 statement, Object obj) {
        ChatLevel chatLevel = (ChatLevel) obj;
        String chatId = chatLevel.chatId;
        if (chatId == null) {
            statement.f0(1);
        } else {
            statement.m(1, chatId);
        }
        // level has no null branch and always goes to index 2, matching the second column named in
        // c().
        statement.F(2, chatLevel.level);
    }

    public ChatLevelInserter(w_2 database) {
        super(database);
    }

    @Override // x4.k_2
    public final String c() {
        return "INSERT OR REPLACE INTO `ChatLevel` (`chatId`,`level`) VALUES (?,?)";
    }
}
