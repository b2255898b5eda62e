package stubserver;

/**
 * nmc 版在线互动：提问（Exams，提问人为 ApplicationUser）及其回答（ExamComments）。
 * 求助（Helps）与它共用 HelpApi 的帖子/回答路由。
 */
final class InteractionApi {
    private InteractionApi() {
    }

    static void register(StubServer s) {
        HelpApi.board(s, "Exams", "ExamComments", "ExamId", "ApplicationUser");
    }
}
