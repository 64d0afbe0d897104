package app.chat.db;

import x4.w_2;

public final class FriendsSenseTabInserter extends x4.k_2 {
    @Override // x4.k_2
    public final void e(b5.e_2 statement, Object obj) {
        FriendsSenseTab friendsSenseTab = (FriendsSenseTab) obj;
        String userId = friendsSenseTab.userId;
        if (userId == null) {
            statement.f0(1);
        } else {
            statement.m(1, userId);
        }
        // Index 2 has to match the second column in c(); keep both in the same order.
        String tab = friendsSenseTab.tab;
        if (tab == null) {
            statement.f0(2);
        } else {
            statement.m(2, tab);
        }
    }

    public FriendsSenseTabInserter(w_2 database) {
        super(database);
    }

    @Override // x4.k_2
    public final String c() {
        return "INSERT OR REPLACE INTO `FriendsSenseTab` (`userId`,`tab`) VALUES (?,?)";
    }
}
