package app.chat.db;

import x4.w_2;

public final class FriendsMoodHistoryInserter extends x4.k_2 {
    @Override // x4.k_2
    public final void e(b5.e_2 statement, Object obj) {
        FriendsMoodHistory friendsMoodHistory = (FriendsMoodHistory) obj;
        String userId = friendsMoodHistory.userId;
        if (userId == null) {
            statement.f0(1);
        } else {
            statement.m(1, userId);
        }
        // Bound at index 2 to match the column order in c(); reordering either side swaps userId
        // and mood.
        String mood = friendsMoodHistory.mood;
        if (mood == null) {
            statement.f0(2);
        } else {
            statement.m(2, mood);
        }
    }

    public FriendsMoodHistoryInserter(w_2 database) {
        super(database);
    }

    @Override // x4.k_2
    public final String c() {
        return "INSERT OR REPLACE INTO `FriendsMoodHistory` (`userId`,`mood`) VALUES (?,?)";
    }
}
