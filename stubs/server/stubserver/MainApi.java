/*
 * Registers in-memory handlers for the home-screen endpoints, computing every answer from the
 * server's tables: carousels, versions, daily quotes, check-ins, point records, monthly summaries,
 * the activity-type tree, and the old weekly sign-in and party-fee calls. participate() rejects a
 * repeat of a non-daily activity, a second same-day row for a daily one, or an activity outside
 * the member's related organizations; otherwise it appends a row to MemberInActivities.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.n;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 首页一类：轮播图、版本、每日签到与周年签到（参加活动记录）、签到天数、每日一句、积分说明、
 * 按月积分汇总，以及旧的每周签到、党费接口。
 */
final class MainApi {
    /** 积分记录的类别（客户端比较的 20 字截断值） */
    static final String PARTICIPATE = "MemberParticipateInA";
    static final String REGISTER = "MemberRegisterInActi";
    static final String PLAIN = "MemberInActivity";
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private MainApi() {
    }

    static void register(StubServer s) {
        s.get("api/Carousels", r -> {
            List<JsonObject> list = new ArrayList<>(s.rows("Carousels"));
            list.sort(Comparator.comparingInt(c -> n(c, "Ordinal")));
            return arr(list);
        });

        s.get("api/Versions/Last", r -> {
            String type = r.p("type") == null ? "1" : r.p("type");
            return s.where("Versions", v -> type.equals(s(v, "Type"))).stream()
                    .max(Comparator.comparing(v -> s(v, "CreatedDate"))).orElse(null);
        });

        // 每日一句：按日期轮换起点，rowId 为游标
        s.get("api/congratulations/search", r -> {
            List<JsonObject> all = s.rows("Congratulations");
            List<JsonObject> list = new ArrayList<>();
            int start = all.isEmpty() ? 0 : LocalDate.now().getDayOfYear() % all.size();
            for (int i = 0; i < all.size(); i++) list.add(all.get((start + i) % all.size()));
            return arr(StubServer.cursor(list, r.p("rowId"), r.num("pageSize", list.size())));
        });

        // 签到、周年签到、扫码签到：记一条参加记录并给活动的分
        s.post("api/MemberParticipateInActivities", r -> {
            JsonObject me = r.me();
            JsonObject activity = s.need("Activities", "Id", r.need("ActivityId"));
            return pointJson(s, participate(s, me, activity, PARTICIPATE, null));
        });

        // 参加记录查询：无匹配时回 null（客户端以 null 表示“今天未签到”）
        s.get("api/MemberParticipateInActivities/Search", r -> {
            List<JsonObject> list = search(s, r, PARTICIPATE);
            List<JsonObject> page = StubServer.cursor(list, r.p("rowid"), r.num("pagesize", list.size()));
            if (page.isEmpty()) return null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : page) out.add(pointJson(s, row));
            return arr(out);
        });

        s.get("api/MemberParticipateInActivities/Count", r -> o("Count", search(s, r, PARTICIPATE).size()));

        // 普通积分记录（政治生日祝福等）
        s.post("api/MemberInActivities", r -> {
            JsonObject me = r.me();
            JsonObject activity = s.need("Activities", "Id", r.need("ActivityId"));
            return pointJson(s, participate(s, me, activity, PLAIN, null));
        });

        s.get("api/MemberInActivities/Search", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : search(s, r, null)) out.add(pointJson(s, row));
            return arr(out);
        });

        // 本年按月积分：一个类别回对象，多个类别回数组（按请求顺序）
        s.get("api/MemberInActivities/summary", r -> {
            String memberId = r.need("memberId");
            List<String> types = r.list("ActivityTypeId");
            List<JsonObject> out = new ArrayList<>();
            for (String type : types) {
                double[] sums = monthly(s, memberId, type);
                JsonObject chart = new JsonObject();
                for (int i = 0; i < 12; i++) chart.addProperty(MONTHS[i], sums[i]);
                out.add(chart);
            }
            if (out.isEmpty()) throw new Fail(400, "The ActivityTypeId field is required.");
            return types.size() == 1 ? out.get(0) : arr(out);
        });

        // 积分说明：类别树
        s.get("api/ActivityType/Search", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> ids = r.list("type");
            for (JsonObject t : s.rows("ActivityTypes")) {
                if (ids.isEmpty() ? s(t, "ParentId") != null : !ids.contains(s(t, "Id"))) continue;
                List<JsonObject> children = new ArrayList<>();
                for (JsonObject c : s.where("ActivityTypes", c -> s(t, "Id").equals(s(c, "ParentId")))) {
                    children.add(o("Id", c.get("Id"), "Name", s(c, "Name"), "Detail", s(c, "Detail"), "ParentId", c.get("ParentId")));
                }
                out.add(o("Id", t.get("Id"), "Name", s(t, "Name"), "Detail", s(t, "Detail"), "ParentId", null, "Children", children));
            }
            return arr(out);
        });

        // 旧接口：每周签到
        s.get("activity/SignInWeeklyActivityAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", false);
            String week = week(LocalDate.now());
            if (s.first("WeeklySignIns", w -> s(m, "Id").equals(s(w, "MemberId")) && week.equals(s(w, "Week"))) != null) {
                return invalid("本周已签到", false);
            }
            s.rows("WeeklySignIns").add(o("MemberId", m.get("Id"), "Week", week, "CreatedDate", StubServer.now()));
            return envelope(true);
        });
        s.get("activity/SignInWeeklyActivityCountAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", 0);
            return envelope(s.where("WeeklySignIns", w -> s(m, "Id").equals(s(w, "MemberId"))).size());
        });
        s.get("activity/IsSignInWeeklyActivityAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", false);
            String week = week(LocalDate.now());
            return envelope(s.first("WeeklySignIns", w -> s(m, "Id").equals(s(w, "MemberId")) && week.equals(s(w, "Week"))) != null);
        });
        // 旧接口：缴纳党费次数（类别 6 的记录数）
        s.get("activity/PartyFeeActivityAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", 0);
            int count = 0;
            for (JsonObject row : s.pointRows(s(m, "Id"))) {
                JsonObject a = s.byId("Activities", s(row, "ActivityId"));
                if (a != null && s.activityTypes(a).contains("6") && PARTICIPATE.equals(s(row, "Type"))) count++;
            }
            return envelope(count);
        });
    }

    /** 会员本年各月在某类别（含下级类别）上的积分 */
    static double[] monthly(StubServer s, String memberId, String type) {
        double[] sums = new double[12];
        for (JsonObject row : s.pointRows(memberId)) {
            JsonObject a = s.byId("Activities", s(row, "ActivityId"));
            String date = s(row, "CreatedDate");
            if (a != null && s.activityTypes(a).contains(type) && date.startsWith(LocalDate.now().getYear() + "-")) {
                sums[Integer.parseInt(date.substring(5, 7)) - 1] += n(row, "Point");
            }
        }
        return sums;
    }

    static String week(LocalDate day) {
        return day.get(IsoFields.WEEK_BASED_YEAR) + "-W" + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /**
     * 记一条积分记录。规则：每日活动（签到、周年签到）每天一次；其余活动一人一次，
     * 且活动须属本人组织链（本支部、上级社区、街道或下级），否则“非当前社区”。
     */
    static JsonObject participate(StubServer s, JsonObject me, JsonObject activity, String type, JsonObject extra) {
        String memberId = s(me, "Id");
        String activityId = s(activity, "Id");
        boolean daily = StubServer.b(activity, "Daily");
        for (JsonObject row : s.pointRows(memberId)) {
            if (!activityId.equals(s(row, "ActivityId")) || !type.equals(s(row, "Type"))) continue;
            if (!daily) throw new Fail(400, type.equals(REGISTER) ? "已报名该活动" : "已参加过该活动");
            if (s(row, "CreatedDate").startsWith(StubServer.today())) throw new Fail(400, "今天已签到");
        }
        if (!s.related(s(me, "OrganizationId"), 3).contains(s(activity, "OrganizationId"))) {
            throw new Fail(403, "非当前社区");
        }
        JsonObject row = o("Id", s.newId("MemberInActivities", "Id"), "Type", type, "MemberId", me.get("Id"),
                "ActivityId", activity.get("Id"), "OrganizationId", me.get("OrganizationId"),
                "Point", type.equals(REGISTER) ? 0 : n(activity, "Point"), "CreatedDate", StubServer.now());
        if (extra != null) for (String k : extra.keySet()) row.add(k, extra.get(k));
        s.rows("MemberInActivities").add(row);
        return row;
    }

    /** 按 MemberId、ActivityId、活动类别 Type（逗号列表，含上级类别）、CreatedDate（日期部分）查记录，新的在前 */
    static List<JsonObject> search(StubServer s, Req r, String type) {
        String memberId = r.p("MemberId");
        String activityId = r.p("ActivityId");
        List<String> types = r.list("Type");
        if (types.isEmpty()) types = r.list("activityType");
        String date = r.p("CreatedDate");
        String day = date == null ? null : date.substring(0, Math.min(10, date.length()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.rows("MemberInActivities")) {
            if (type != null && !type.equals(s(row, "Type"))) continue;
            if (memberId != null && !memberId.equals(s(row, "MemberId"))) continue;
            if (activityId != null && !activityId.equals(s(row, "ActivityId"))) continue;
            if (day != null && !s(row, "CreatedDate").startsWith(day)) continue;
            if (!types.isEmpty()) {
                JsonObject a = s.byId("Activities", s(row, "ActivityId"));
                if (a == null || s.activityTypes(a).stream().noneMatch(types::contains)) continue;
            }
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject row) -> s(row, "CreatedDate")).thenComparingInt(row -> n(row, "Id")).reversed());
        return out;
    }

    /** 积分记录 JSON：带活动（含类别及上级类别）、作品标题 */
    static JsonObject pointJson(StubServer s, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject a = s.byId("Activities", s(row, "ActivityId"));
        out.add("Activity", a == null ? null : ActivityApi.json(s, a, s(row, "MemberId")));
        JsonObject work = s.byId("Works", s(row, "WorkId"));
        out.add("Work", work == null ? null : o("Id", work.get("Id"), "Title", s(work, "Title")));
        return out;
    }
}
