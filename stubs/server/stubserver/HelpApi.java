package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 求助与建议（Helps，两个版本共用）及其回答（HelpComments；最佳答案在 InteractionApi）。
 * board 生成“帖子 + 回答”的通用路由，在线提问（Exams）也用它。
 */
final class HelpApi {
    private HelpApi() {
    }

    static void register(StubServer s) {
        board(s, "Helps", "HelpComments", "HelpId", "Member");

        s.get("api/Helps/Search", r -> {
            String memberId = r.p("MemberId");
            String type = r.p("Type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : newest(s, "Helps")) {
                if ((memberId == null || memberId.equals(s(h, "MemberId"))) && (type == null || type.equals(s(h, "Type")))) {
                    out.add(postJson(s, "Helps", "HelpComments", "HelpId", "Member", h));
                }
            }
            return arr(out);
        });
    }

    /** 帖子与回答的路由：POST/GET api/{posts}（带 Id 回单个），POST api/{comments}，GET api/{comments}/Search 和 api/{comments}?Id= */
    static void board(StubServer s, String posts, String comments, String key, String userKey) {
        s.post("api/" + posts, r -> {
            JsonObject me = r.me();
            String id = r.p("Id") == null ? UUID.randomUUID().toString() : r.p("Id");
            if (s.byId(posts, id) != null) throw new Fail(400, "重复提交");
            String html = r.p("Html");
            String content = r.p("Content") != null ? r.p("Content") : StubServer.text(html);
            if (r.p("Title") == null && (content == null || content.isEmpty())) throw new Fail(400, "标题和内容不能都为空");
            List<String> voices = new ArrayList<>();
            if (r.p("VoiceUrl") != null) voices.add(r.p("VoiceUrl"));
            JsonObject row = o("Id", id, "MemberId", me.get("Id"), "Title", r.p("Title"), "Content", content, "Html", html,
                    "Type", r.num("Type", 0), "Duration", r.p("Duration"), "VoiceUrl", voices, "CreatedDate", StubServer.now());
            s.rows(posts).add(row);
            return postJson(s, posts, comments, key, userKey, row);
        });
        s.get("api/" + posts, r -> {
            if (r.p("Id") != null) return postJson(s, posts, comments, key, userKey, s.need(posts, "Id", r.p("Id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : newest(s, posts)) out.add(postJson(s, posts, comments, key, userKey, p));
            return arr(out);
        });

        s.post("api/" + comments, r -> {
            JsonObject me = r.me();
            JsonObject post = s.need(posts, "Id", r.need(key));
            String id = r.p("Id") == null ? UUID.randomUUID().toString() : r.p("Id");
            if (s.byId(comments, id) != null) throw new Fail(400, "重复提交");
            String html = r.p("Html") == null ? "" : r.p("Html");
            LocalDateTime now = LocalDateTime.now();
            JsonObject row = o("Id", id, key, post.get("Id"), "MemberId", me.get("Id"),
                    "OrganizationId", r.p("OrganizationId") == null ? me.get("OrganizationId") : r.p("OrganizationId"),
                    "Html", html, "Duration", r.p("Duration"), "IsBest", false, "Year", now.getYear(), "Month", now.getMonthValue(),
                    "CreatedDate", StubServer.now());
            s.rows(comments).add(row);
            return commentJson(s, comments, row);
        });
        // 最佳答案在前，其余按时间先后
        s.get("api/" + comments + "/Search", r -> {
            String postId = r.need(key);
            List<JsonObject> list = s.where(comments, c -> postId.equals(s(c, key)));
            list.sort(Comparator.comparing((JsonObject c) -> !b(c, "IsBest")).thenComparing(c -> s(c, "CreatedDate")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list) out.add(commentJson(s, comments, c));
            return arr(out);
        });
        s.get("api/" + comments, r -> commentJson(s, comments, s.need(comments, "Id", r.need("Id"))));
    }

    private static List<JsonObject> newest(StubServer s, String table) {
        List<JsonObject> list = new ArrayList<>(s.rows(table));
        list.sort(Comparator.comparing((JsonObject p) -> s(p, "CreatedDate")).reversed());
        return list;
    }

    /** 帖子 JSON：提问人、图片与语音（含按帖子 Id 上传的文件）、回答数、是否已有最佳答案 */
    static JsonObject postJson(StubServer s, String posts, String comments, String key, String userKey, JsonObject p) {
        JsonObject out = p.deepCopy();
        String id = s(p, "Id");
        List<JsonObject> answers = s.where(comments, c -> id.equals(s(c, key)));
        out.add(userKey, s.memberBrief(s(p, "MemberId")));
        out.add("ImageUrl", urls(s, p, posts, "ImageUrl", "0"));
        out.add("VoiceUrl", urls(s, p, posts, "VoiceUrl", "3"));
        out.addProperty("Comment", answers.size());
        out.addProperty("HasBestAnswer", answers.stream().anyMatch(c -> b(c, "IsBest")));
        return out;
    }

    /** 回答 JSON：纯文本、IsBest/isBest 两种写法、回答人、图片与语音 */
    static JsonObject commentJson(StubServer s, String comments, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.addProperty("Text", StubServer.text(s(c, "Html")));
        out.addProperty("isBest", b(c, "IsBest"));
        out.add("Member", s.memberBrief(s(c, "MemberId")));
        out.add("ImageUrl", urls(s, c, comments, "ImageUrl", "0"));
        out.add("VoiceUrl", urls(s, c, comments, "VoiceUrl", "3"));
        out.addProperty("Point", 0);
        return out;
    }

    /** 记录里已有的网址加上以记录 Id 上传的文件（上传可先于或后于记录） */
    private static com.google.gson.JsonArray urls(StubServer s, JsonObject row, String model, String key, String fileType) {
        Set<String> all = new LinkedHashSet<>();
        if (row.has(key) && row.get(key).isJsonArray()) row.getAsJsonArray(key).forEach(e -> all.add(e.getAsString()));
        all.addAll(s.fileUrls(model, s(row, "Id"), fileType));
        return arr(all);
    }
}
