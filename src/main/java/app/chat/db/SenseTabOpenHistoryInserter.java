package app.chat.db;

import x4.w_2;

public final class SenseTabOpenHistoryInserter extends x4.k_2 {
    @Override // x4.k_2
    public final void e(b5.e_2 statement, Object obj) {
        String tab = ((SenseTabOpenHistory) obj).tab;
        if (tab == null) {
            statement.f0(1);
        } else {
            statement.m(1, tab);
        }
    }

    public SenseTabOpenHistoryInserter(w_2 database) {
        super(database);
    }

    @Override // x4.k_2
    public final String c() {
        // A row that conflicts on a unique key is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `SenseTabOpenHistory` (`tab`) VALUES (?)";
    }
}
