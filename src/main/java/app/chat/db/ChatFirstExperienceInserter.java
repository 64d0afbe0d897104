package app.chat.db;

import x4.w_2;

public final class ChatFirstExperienceInserter extends x4.k_2 {
    @Override // x4.k_2
    public final void e(b5.e_2 statement, Object obj) {
        String chatId = ((ChatFirstExperience) obj).chatId;
        if (chatId == null) {
            statement.f0(1);
        } else {
            statement.m(1, chatId);
        }
    }

    public ChatFirstExperienceInserter(w_2 database) {
        super(database);
    }

    @Override // x4.k_2
    public final String c() {
        // OR REPLACE overwrites a row that conflicts on a unique key instead of failing, so saving
        // the same chat again is allowed.
        return "INSERT OR REPLACE INTO `ChatFirstExperience` (`chatId`) VALUES (?)";
    }
}
