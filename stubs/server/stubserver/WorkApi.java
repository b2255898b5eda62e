package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.n;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 动态（作品）及其评论、点赞，新闻（含旧的 news/… 接口），先锋风采。
 * 评论、点赞的路由由 social 生成，清风学堂（Tutorial）共用。
 */
final class WorkApi {
    private WorkApi() {
    }

    static void register(StubServer s) {
        // Type、IsFeatured、status 过滤；新的在前；rowId 为上页最后一条的 Id
        s.get("api/Works/Search", r -> {
            String type = r.p("Type");
            String status = r.p("status");
            List<JsonObject> list = s.where("Works", w -> (type == null || type.equals(s(w, "Type")))
                    && (!"true".equalsIgnoreCase(r.p("IsFeatured")) || b(w, "IsFeatured"))
                    && (status == null || status.equals(s(w, "Status"))));
            list.sort(newestFirst("CreatedDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : StubServer.cursor(list, r.p("rowId"), r.num("pagesize", list.size()))) out.add(workJson(s, w));
            return arr(out);
        });
        s.get("api/Works", r -> {
            if (r.p("Id") != null) return workJson(s, s.need("Works", "Id", r.p("Id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : s.rows("Works")) out.add(workJson(s, w));
            return arr(out);
        });
        social(s, "Work");

        s.get("api/News/Search", r -> {
            String type = r.p("NewsType");
            List<JsonObject> list = s.where("News", x -> type == null || type.equals(s(x, "NewsType")));
            list.sort(newestFirst("PublishedTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list) out.add(newsJson(s, x));
            return arr(out);
        });

        s.get("api/Pioneers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.rows("Pioneers")) {
                JsonObject copy = p.deepCopy();
                copy.add("PioneerId", p.get("Id"));
                out.add(copy);
            }
            return arr(out);
        });

        // ---- 旧新闻接口；新闻 Id 与新接口相同。看一次详情，浏览数加一
        s.get("news/QueryNewsAsync", r -> {
            JsonObject x = s.by("News", "NewsId", r.p("newsId"));
            if (x == null) return invalid("新闻不存在", new ArrayList<>());
            x.addProperty("Counter", n(x, "Counter") + 1);
            List<JsonObject> data = new ArrayList<>();
            data.add(legacyNews(s, x, r.p("memberid")));
            return envelope(data);
        });
        s.get("news/QueryNewsListAsync", r -> {
            String type = r.p("newsType");
            List<JsonObject> list = s.where("News", x -> type == null || type.equals(s(x, "NewsType")));
            list.sort(newestFirst("PublishedTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list) out.add(legacyNews(s, x, r.p("memberid")));
            int size = r.num("pageSize", 10);
            return envelope(StubServer.offset(out, (r.num("pageNum", 1) - 1) * size, size));
        });
        // 党业学习轮播：在展示期内的精选新闻，按 Ordinal
        s.get("news/QueryFeaturedLearningAsync", r -> {
            String now = StubServer.now();
            List<JsonObject> list = s.where("News", x -> x.has("Ordinal") && s(x, "StartTime").compareTo(now) <= 0 && s(x, "EndTime").compareTo(now) >= 0);
            list.sort(Comparator.comparingInt(x -> n(x, "Ordinal")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list) {
                List<JsonObject> photos = new ArrayList<>();
                for (String url : photos(x)) {
                    photos.add(o("PhotoName", url.replaceAll(".*/", ""), "ThumbnailUrl", url, "PhotoImageUrl", url,
                            "StartTime", s(x, "StartTime"), "EndTime", s(x, "EndTime"), "Ordinal", n(x, "Ordinal")));
                }
                out.add(o("NewsId", x.get("NewsId"), "OrganizationId", x.get("OrganizationId"), "ImageUrl", s(x, "ImageUrl"),
                        "PublishedTime", s(x, "PublishedTime"), "StartTime", s(x, "StartTime"), "EndTime", s(x, "EndTime"),
                        "Ordinal", n(x, "Ordinal"), "Photos", photos));
            }
            return envelope(out);
        });
        // 收藏/取消收藏新闻
        s.post("news/UpdateMemberNewsAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberId"));
            JsonObject x = s.by("News", "NewsId", r.p("newsId"));
            if (m == null || x == null) return invalid("会员或新闻不存在", false);
            JsonObject row = collect(s, s(m, "Id"), s(x, "NewsId"));
            if (row == null) s.rows("MemberNews").add(row = o("MemberId", m.get("Id"), "NewsId", x.get("NewsId")));
            row.addProperty("IsCollected", "true".equalsIgnoreCase(r.p("IsCollect")));
            return envelope(true);
        });
    }

    /** 评论与点赞的路由：kind 为 "Work" 或 "Tutorial"（表 WorkComments、MemberLikeInWorks，参数 WorkId …） */
    static void social(StubServer s, String kind) {
        String key = kind + "Id";
        String comments = kind + "Comments";
        String likes = "MemberLikeIn" + kind + "s";
        String owners = kind + "s";

        s.post("api/" + comments, r -> {
            JsonObject me = r.me();
            JsonObject owner = ActivityApi.owner(s, owners, r.need(key));
            JsonObject row = o("Id", s.newId(comments, "Id"), key, owner.get("Id"), "MemberId", me.get("Id"),
                    "OrganizationId", me.get("OrganizationId"), "Content", r.p("Content") == null ? "" : r.p("Content"), "CreatedDate", StubServer.now());
            s.rows(comments).add(row);
            return commentJson(s, comments, row);
        });
        s.get("api/" + comments + "/Search", r -> {
            String id = r.need(key);
            List<JsonObject> list = s.where(comments, c -> id.equals(s(c, key)));
            list.sort(newestFirst("CreatedDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list) out.add(commentJson(s, comments, c));
            return arr(out);
        });
        // 点赞切换：已赞则取消
        s.post("api/" + likes + "/Toggle", r -> {
            JsonObject me = r.me();
            JsonObject owner = ActivityApi.owner(s, owners, r.need(key));
            JsonObject row = s.first(likes, l -> s(me, "Id").equals(s(l, "MemberId")) && s(owner, "Id").equals(s(l, key)));
            if (row != null) {
                s.rows(likes).remove(row);
                JsonObject out = row.deepCopy();
                out.addProperty("IsLike", false);
                return out;
            }
            row = o("MemberId", me.get("Id"), key, owner.get("Id"), "OrganizationId", me.get("OrganizationId"), "CreatedDate", StubServer.now());
            s.rows(likes).add(row);
            JsonObject out = row.deepCopy();
            out.addProperty("IsLike", true);
            return out;
        });
        // 无匹配回 null；ReturnType=0 回点赞人姓名 {Names}
        s.get("api/" + likes + "/Search", r -> {
            String id = r.p(key);
            String memberId = r.p("MemberId");
            List<JsonObject> found = s.where(likes, l -> (id == null || id.equals(s(l, key))) && (memberId == null || memberId.equals(s(l, "MemberId"))));
            if (found.isEmpty()) return null;
            if ("0".equals(r.p("ReturnType"))) {
                List<String> names = new ArrayList<>();
                for (JsonObject l : found) names.add(s(s.byId("Members", s(l, "MemberId")), "Name"));
                return o("Names", String.join(",", names));
            }
            return arr(found);
        });
    }

    static Comparator<JsonObject> newestFirst(String dateKey) {
        return Comparator.comparing((JsonObject x) -> String.valueOf(s(x, dateKey)))
                .thenComparing(x -> String.format("%12s", s(x, "Id"))).reversed();
    }

    /** 点赞数、评论数 */
    static int count(StubServer s, String table, String key, String id) {
        return s.where(table, x -> id.equals(s(x, key))).size();
    }

    /** 作品 JSON；ActivityName/StartTime 为标题/时间的别名（有的页面按活动解析作品列表） */
    static JsonObject workJson(StubServer s, JsonObject w) {
        JsonObject out = w.deepCopy();
        out.addProperty("Like", count(s, "MemberLikeInWorks", "WorkId", s(w, "Id")));
        out.addProperty("Comment", count(s, "WorkComments", "WorkId", s(w, "Id")));
        out.addProperty("ActivityName", s(w, "Title"));
        out.addProperty("StartTime", s(w, "CreatedDate"));
        return out;
    }

    /** 评论 JSON：图片来自以评论 Id 上传的文件，带评论人 */
    static JsonObject commentJson(StubServer s, String model, JsonObject c) {
        JsonObject out = c.deepCopy();
        List<String> images = s.fileUrls(model, s(c, "Id"), "0");
        if (!images.isEmpty()) out.addProperty("ImageUrl", images.get(images.size() - 1));
        else if (!out.has("ImageUrl")) out.add("ImageUrl", null);
        out.add("Member", s.memberBrief(s(c, "MemberId")));
        return out;
    }

    private static List<String> photos(JsonObject x) {
        List<String> out = new ArrayList<>();
        if (x.has("Photos")) for (JsonElement e : x.getAsJsonArray("Photos")) out.add(e.getAsString());
        return out;
    }

    private static JsonObject collect(StubServer s, String memberId, String newsId) {
        return s.first("MemberNews", c -> memberId.equals(s(c, "MemberId")) && newsId.equals(s(c, "NewsId")));
    }

    /** 新接口的新闻 JSON */
    private static JsonObject newsJson(StubServer s, JsonObject x) {
        List<JsonObject> photos = new ArrayList<>();
        int i = 0;
        for (String url : photos(x)) {
            photos.add(o("NewsPhotoId", n(x, "NewsId") * 10 + i++, "NewsId", x.get("NewsId"), "ImageName", url.replaceAll(".*/", ""),
                    "ThumbnailUrl", url, "ImageUrl", url, "Description", s(x, "Title"), "UploadedTime", s(x, "PublishedTime")));
        }
        List<JsonObject> featured = new ArrayList<>();
        if (x.has("Ordinal")) {
            featured.add(o("FeaturedNewsId", x.get("NewsId"), "OrganizationId", x.get("OrganizationId"), "Name", s(x, "Title"),
                    "ImageUrl", s(x, "ImageUrl"), "FeaturedNewsType", x.get("NewsType"), "NewsId", x.get("NewsId"),
                    "StartTime", s(x, "StartTime"), "EndTime", s(x, "EndTime"), "Ordinal", n(x, "Ordinal"), "Organization", null));
        }
        return o("NewsId", x.get("NewsId"), "OrganizationId", x.get("OrganizationId"), "Organization", s.orgJson(s(x, "OrganizationId")),
                "Title", s(x, "Title"), "Content", s(x, "Content"), "PublishedTime", s(x, "PublishedTime"), "NewsType", x.get("NewsType"),
                "Counter", n(x, "Counter"), "ImageUrl", s(x, "ImageUrl"), "Result", null, "FeaturedNewes", featured,
                "MemberNewes", new ArrayList<>(), "NewsPhotoes", photos);
    }

    /** 旧接口的新闻 JSON（带本人是否收藏） */
    private static JsonObject legacyNews(StubServer s, JsonObject x, String memberId) {
        List<JsonObject> photos = new ArrayList<>();
        for (String url : photos(x)) photos.add(o("PhotoName", url.replaceAll(".*/", ""), "ThumbnailUrl", url, "ImageUrl", url, "PhotoImageUrl", url));
        JsonObject c = memberId == null ? null : collect(s, memberId, s(x, "NewsId"));
        return o("NewsId", x.get("NewsId"), "NewsType", x.get("NewsType"), "IsCollected", b(c, "IsCollected"), "Title", s(x, "Title"),
                "Content", s(x, "Content"), "PublishedTime", s(x, "PublishedTime"), "Counter", n(x, "Counter"),
                "ImageUrl", s(x, "ImageUrl"), "Photos", photos);
    }
}
