package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.s;

/**
 * nmc 版在线互动：提问（Exams，提问人为 ApplicationUser）及其回答（ExamComments），求助回答的最佳答案。
 * 求助（Helps）与它共用 HelpApi 的帖子/回答路由。
 */
final class InteractionApi {
    private InteractionApi() {
    }

    static void register(StubServer s) {
        HelpApi.board(s, "Exams", "ExamComments", "ExamId", "ApplicationUser");

        // 设/取消最佳答案：只有求助人本人可以；一个求助只有一个最佳答案
        s.post("api/HelpComments/isBest", r -> {
            JsonObject me = r.me();
            JsonObject c = s.need("HelpComments", "Id", r.need("Id"));
            JsonObject help = s.need("Helps", "Id", s(c, "HelpId"));
            if (!s(me, "Id").equals(s(help, "MemberId"))) throw new Fail(403, "只有提问人可以设置最佳答案");
            boolean best = "true".equalsIgnoreCase(r.need("isBest"));
            if (best) for (JsonObject other : s.where("HelpComments", x -> s(help, "Id").equals(s(x, "HelpId")))) other.addProperty("IsBest", false);
            c.addProperty("IsBest", best);
            return HelpApi.commentJson(s, "HelpComments", c);
        });
    }
}
