/*
 * Registers the activity and organization routes on a StubServer, using the in-memory Activities,
 * Organizations, MemberInActivities and MemberActivityCollects rows. The api/ routes that need the
 * caller get it from r.me() and report errors by throwing Fail. The activity/ and organization/
 * routes instead find the member from a memberid parameter and report errors through envelope or
 * invalid. Search first sorts by StartTime, newest first; with OrderBy 0 it then sorts by
 * popularity, and because the sort is stable, ties stay in time order. The legacy lists keep only
 * activities of types 4 or 5 in the member's organization chain and split them into pages by
 * pageNum and pageSize.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiPredicate;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.n;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 活动：活动查询（类别、组织范围、精选、排序）、组织查询、报名与取消报名，以及旧的 activity/… 活动接口。
 */
final class ActivityApi {
    private ActivityApi() {
    }

    static void register(StubServer s) {
        // Type（逗号列表）、OrganizationId + Recursive、Id、IsFeatured、IsTagged、OrderBy（0 热度 / 1 时间），MemberId 用于 IsLike
        s.get("api/Activities/Search", r -> {
            List<String> types = r.list("Type");
            String orgId = r.p("OrganizationId");
            List<String> orgs = orgId == null ? null : s.related(orgId, r.num("Recursive", 0));
            String id = r.p("Id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.rows("Activities")) {
                if (!types.isEmpty() && s.activityTypes(a).stream().noneMatch(types::contains)) continue;
                if (orgs != null && !orgs.contains(s(a, "OrganizationId"))) continue;
                if (id != null && !id.equals(s(a, "Id"))) continue;
                if ("true".equalsIgnoreCase(r.p("IsFeatured")) && !b(a, "IsFeatured")) continue;
                if ("true".equalsIgnoreCase(r.p("IsTagged")) && !b(a, "IsTagged")) continue;
                list.add(json(s, a, r.p("MemberId")));
            }
            list.sort(Comparator.comparing((JsonObject a) -> s(a, "StartTime")).reversed());
            if ("0".equals(r.p("OrderBy"))) list.sort(Comparator.comparingInt((JsonObject a) -> popularity(s, a)).reversed());
            return arr(list);
        });

        // 组织本身及 Recursive 层以内的上级、下级
        s.get("api/organizations/search", r -> {
            String id = r.p("Id");
            List<JsonObject> out = new ArrayList<>();
            if (id == null) {
                for (JsonObject org : s.rows("Organizations")) out.add(org.deepCopy());
            } else {
                for (String orgId : s.related(id, r.num("Recursive", 0))) out.add(s.org(orgId).deepCopy());
            }
            return arr(out);
        });

        // 报名：活动须未结束、属本人组织链，一人一次
        s.post("api/MemberRegisterInActivities", r -> {
            JsonObject me = r.me();
            JsonObject a = s.need("Activities", "Id", r.need("ActivityId"));
            if (ended(a)) throw new Fail(400, "活动已结束");
            return MainApi.pointJson(s, MainApi.participate(s, me, a, MainApi.REGISTER, null));
        });

        s.post("api/MemberRegisterInActivities/Remove", r -> {
            JsonObject row = registration(s, s(r.me(), "Id"), r.need("ActivityId"));
            if (row == null) throw new Fail(400, "未报名该活动");
            s.rows("MemberInActivities").remove(row);
            return row;
        });

        s.get("api/MemberRegisterInActivities/Search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : MainApi.search(s, r, MainApi.REGISTER)) out.add(MainApi.pointJson(s, row));
            return arr(out);
        });

        // ---- 旧接口（信封 {Data, IsValid, Errors}，会员由 memberid 指明）
        s.get("activity/QueryCyclePhotoAsync", r -> legacy(s, r, (m, a) -> b(a, "IsFeatured")));
        s.get("activity/QueryActivitysAsync", r -> legacy(s, r, (m, a) -> s(a, "Id").equals(r.p("activityId"))));
        s.get("activity/QueryTotalActivitysAsync", r -> legacy(s, r, (m, a) -> true));
        s.get("activity/QueryOrganizationActivitysAsync", r -> legacy(s, r, (m, a) -> s(a, "OrganizationId").equals(r.p("organzitionId"))));
        s.get("activity/QueryActivityTypeActivitysAsync", r -> legacy(s, r, (m, a) -> s(a, "ActivityTypeId").equals(r.p("featuredActivityType"))));
        s.get("activity/QueryEnergyAttendActivitysAsync", r -> legacy(s, r, (m, a) -> joined(s, m, a, MainApi.PARTICIPATE)));
        s.get("activity/QueryEnergyRegisteredActivitysAsync", r -> legacy(s, r, (m, a) -> joined(s, m, a, MainApi.REGISTER)));
        s.get("activity/QueryAttendRegisteredActivitysAsync", r -> legacy(s, r,
                (m, a) -> joined(s, m, a, MainApi.REGISTER) || joined(s, m, a, MainApi.PARTICIPATE)));
        s.get("activity/QueryMemberActivitysAsync", r -> legacy(s, r, (m, a) -> collected(s, m, a) != null));

        s.get("activity/RegisterActivityAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            JsonObject a = s.byId("Activities", r.p("activityId"));
            if (m == null || a == null) return invalid("会员或活动不存在", false);
            try {
                if ("true".equalsIgnoreCase(r.p("isRegister"))) {
                    if (ended(a)) return invalid("活动已结束", false);
                    MainApi.participate(s, m, a, MainApi.REGISTER, null);
                } else {
                    JsonObject row = registration(s, s(m, "Id"), s(a, "Id"));
                    if (row == null) return invalid("未报名该活动", false);
                    s.rows("MemberInActivities").remove(row);
                }
            } catch (Fail f) {
                return invalid(s(f.body, "Message"), false);
            }
            return envelope(true);
        });

        s.post("activity/UpdateMemberActivitysAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberId"));
            JsonObject a = s.byId("Activities", r.p("activityId"));
            if (m == null || a == null) return invalid("会员或活动不存在", false);
            JsonObject row = collected(s, m, a);
            boolean want = "true".equalsIgnoreCase(r.p("isCollect"));
            if (want && row == null) s.rows("MemberActivityCollects").add(o("MemberId", m.get("Id"), "ActivityId", a.get("Id"), "CreatedDate", StubServer.now()));
            if (!want && row != null) s.rows("MemberActivityCollects").remove(row);
            return envelope(true);
        });

        s.get("organization/QueryOrganizationsAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            for (String id : s.related(s(m, "OrganizationId"), 3)) {
                JsonObject org = s.org(id);
                out.add(o("OrganizationId", org.get("Id"), "Name", s(org, "Name"), "ShortName", s(org, "ShortName"),
                        "ParentOrganizationId", org.get("ParentOrganizationId")));
            }
            return envelope(out);
        });
    }

    /** 活动 JSON：类别（含上级）、点赞数、评论数、本人是否点赞、是否过期；ActivityTime 为开始时间的旧名 */
    static JsonObject json(StubServer s, JsonObject a, String memberId) {
        JsonObject out = a.deepCopy();
        out.remove("Daily");
        List<JsonObject> likes = social(s, "MemberLikeInWorks", a);
        out.add("ActivityType", s.typeJson(s(a, "ActivityTypeId"), true));
        out.addProperty("Like", likes.size());
        out.addProperty("IsLike", memberId != null && likes.stream().anyMatch(l -> memberId.equals(s(l, "MemberId"))));
        out.addProperty("Comment", social(s, "WorkComments", a).size());
        out.addProperty("Expired", ended(a) ? 1 : 0);
        out.addProperty("ISHasPic", s(a, "ImageUrl") != null);
        out.addProperty("ActivityTime", s(a, "StartTime"));
        return out;
    }

    /**
     * 评论、点赞的对象。活动详情以 "dongtai" 走作品的评论、点赞接口（WorkId 为活动 Id），
     * 所以作品表里没有该 Id 时，对象是同 Id 的活动。
     */
    static JsonObject owner(StubServer s, String table, String id) {
        return table.equals("Works") && s.byId("Works", id) == null ? s.need("Activities", "Id", id) : s.need(table, "Id", id);
    }

    /** 活动的点赞或评论行（WorkId 为活动 Id，且没有同 Id 的作品） */
    private static List<JsonObject> social(StubServer s, String table, JsonObject a) {
        String id = s(a, "Id");
        if (s.byId("Works", id) != null) return new ArrayList<>();
        return s.where(table, x -> id.equals(s(x, "WorkId")));
    }

    static boolean ended(JsonObject a) {
        String end = s(a, "EndTime");
        return end != null && end.compareTo(StubServer.now()) < 0;
    }

    /** 热度 = 报名、参加人次 + 点赞数 */
    private static int popularity(StubServer s, JsonObject a) {
        String id = s(a, "Id");
        return s.where("MemberInActivities", r -> id.equals(s(r, "ActivityId"))).size() + social(s, "MemberLikeInWorks", a).size();
    }

    static JsonObject registration(StubServer s, String memberId, String activityId) {
        return s.first("MemberInActivities", row -> MainApi.REGISTER.equals(s(row, "Type"))
                && memberId.equals(s(row, "MemberId")) && activityId.equals(s(row, "ActivityId")));
    }

    private static boolean joined(StubServer s, JsonObject m, JsonObject a, String type) {
        return s.first("MemberInActivities", row -> type.equals(s(row, "Type"))
                && s(m, "Id").equals(s(row, "MemberId")) && s(a, "Id").equals(s(row, "ActivityId"))) != null;
    }

    private static JsonObject collected(StubServer s, JsonObject m, JsonObject a) {
        return s.first("MemberActivityCollects", c -> s(m, "Id").equals(s(c, "MemberId")) && s(a, "Id").equals(s(c, "ActivityId")));
    }

    /** 旧活动列表：本人组织链上的组织生活、志愿服务活动，按 pageNum/pageSize 分页 */
    private static JsonObject legacy(StubServer s, Req r, BiPredicate<JsonObject, JsonObject> filter) {
        JsonObject m = s.byId("Members", r.p("memberid"));
        if (m == null) return invalid("会员不存在", new ArrayList<>());
        List<String> orgs = s.related(s(m, "OrganizationId"), 3);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : s.rows("Activities")) {
            List<String> types = s.activityTypes(a);
            if ((types.contains("4") || types.contains("5")) && orgs.contains(s(a, "OrganizationId")) && filter.test(m, a)) {
                list.add(legacyJson(s, m, a));
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> s(a, "ActivityTime")).reversed());
        int size = r.num("pageSize", 10);
        return envelope(StubServer.offset(list, (r.num("pageNum", 1) - 1) * size, size));
    }

    private static JsonObject legacyJson(StubServer s, JsonObject m, JsonObject a) {
        JsonObject org = s.org(s(a, "OrganizationId"));
        int count = 0;
        double credits = 0;
        for (JsonObject row : s.pointRows(s(m, "Id"))) {
            JsonObject other = s.byId("Activities", s(row, "ActivityId"));
            if (other != null && s(a, "ActivityTypeId").equals(s(other, "ActivityTypeId")) && MainApi.PARTICIPATE.equals(s(row, "Type"))) {
                count++;
                credits += n(row, "Point");
            }
        }
        String image = s(a, "ImageUrl");
        List<JsonObject> photos = new ArrayList<>();
        if (image != null) photos.add(o("PhotoName", image.replaceAll(".*/", ""), "ThumbnailUrl", image, "PhotoImageUrl", image));
        return o("ActivityId", a.get("Id"), "ActivityName", s(a, "ActivityName"), "OrganizationId", a.get("OrganizationId"),
                "OrganizationName", s(org, "Name"), "OrganizationShortName", s(org, "ShortName"),
                "FeaturedActivityType", a.get("ActivityTypeId"), "IsCollect", collected(s, m, a) != null,
                "IsSign", joined(s, m, a, MainApi.PARTICIPATE), "ActivityTime", s(a, "StartTime"),
                "ActivityLocation", s(a, "ActivityLocation"), "AvalaibleCredits", n(a, "Point"),
                "SameActivityTypeCount", count, "IsRegistered", joined(s, m, a, MainApi.REGISTER),
                "SameActivityTypeCredits", credits, "Description", s(a, "Content"),
                "InquiryPhoneNumber", s(a, "InquiryPhoneNumber"), "IsFeatured", b(a, "IsFeatured"), "ActivityPhotos", photos);
    }
}
