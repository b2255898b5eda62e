/*
 * Registers point-ranking and product-mall endpoints whose totals are summed from
 * MemberInActivities rows on every request. ranking() sorts members by score, or by whole years
 * since DateOfEntry, and gives tied members the rank of the row above. The old messagelog calls
 * reshape those rows into IsValid/Data/Errors envelopes with PageNum/PageSize paging.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.n;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 积分：排名（积分、党龄）、积分日志、旧的 messagelog/… 积分统计，积分商城（商品、兑换、收藏）。
 * 积分与排名都由积分记录相加算出。
 */
final class PointsApi {
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    private PointsApi() {
    }

    static void register(StubServer s) {
        s.get("api/Rankings", r -> arr(ranking(s, null, false)));
        s.get("api/Rankings/Search", r -> rankSearch(s, r, false));
        s.get("api/JoinParties/Search", r -> rankSearch(s, r, true));

        s.get("api/MemberLogs/Search", r -> {
            String memberId = r.need("MemberId");
            String type = r.p("ActivityType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : s.pointRows(memberId)) {
                JsonObject a = s.byId("Activities", s(row, "ActivityId"));
                if (a == null || type != null && !s.activityTypes(a).contains(type)) continue;
                out.add(o("MemberLogId", row.get("Id"), "MemberId", row.get("MemberId"), "ActivityId", row.get("ActivityId"),
                        "ActivityDescription", s(a, "ActivityName"), "CreditItemId", a.get("ActivityTypeId"),
                        "LoggedTime", s(row, "CreatedDate"), "OrganizationId", row.get("OrganizationId"), "Point", n(row, "Point"),
                        "Activity", ActivityApi.json(s, a, memberId)));
            }
            return arr(out);
        });

        // ---- 旧积分统计（信封，会员由 MemberId 指明）
        s.post("messagelog/AllCreditsOrder", r -> credits(s, r, null));
        // PartId：1 本支部，2 街道（根），3 社区（第二层）
        s.post("messagelog/PartCreditsOrder", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            List<String> chain = s.ancestors(s(m, "OrganizationId"));
            int part = r.num("PartId", 1);
            String org = part == 2 ? chain.get(chain.size() - 1) : part == 3 && chain.size() > 1 ? chain.get(chain.size() - 2) : chain.get(0);
            return credits(s, r, org);
        });
        s.post("messagelog/ActivityCreditsAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.where("ActivityTypes", t -> s(t, "ParentId") == null)) {
                double[] sums = MainApi.monthly(s, s(m, "Id"), s(t, "Id"));
                JsonObject months = new JsonObject();
                for (int i = 0; i < 12; i++) months.addProperty(MONTH_NAMES[i], sums[i]);
                out.add(o("MemberId", m.get("Id"), "ActivityCredit", o("ActivityType", t.get("Id"), "MonthCredits", months)));
            }
            return envelope(out);
        });
        s.post("messagelog/CurrentStatusCreditsOrderAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", null);
            for (JsonObject row : ranking(s, null, false)) {
                if (s(m, "Id").equals(s(row, "MemberId"))) return envelope(legacyRank(row));
            }
            return invalid("会员不存在", null);
        });
        s.post("messagelog/CreditParticularAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            String type = r.p("CreditType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : s.pointRows(s(m, "Id"))) {
                JsonObject a = s.byId("Activities", s(row, "ActivityId"));
                if (a == null || type != null && !s.activityTypes(a).contains(type)) continue;
                out.add(o("MemberId", m.get("Id"), "CreditType", type == null ? a.get("ActivityTypeId") : Integer.valueOf(type),
                        "AvtivityId", a.get("Id"), "ActivityName", s(a, "ActivityName"), "Point", n(row, "Point"),
                        "LoggedTime", s(row, "CreatedDate")));
            }
            return envelope(out);
        });

        // ---- 积分商城
        s.get("api/Products/Search", r -> {
            String type = r.p("Type");
            return arr(s.where("Products", p -> type == null || type.equals(s(p, "Type"))));
        });
        s.get("api/MemberProducts/Search", r -> {
            String memberId = r.need("MemberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : s.where("MemberProducts", x -> memberId.equals(s(x, "MemberId")))) {
                JsonObject copy = row.deepCopy();
                copy.add("Product", s.by("Products", "ProductId", s(row, "ProductId")));
                out.add(copy);
            }
            return arr(out);
        });
        // 收藏的商品，按商品输出
        s.get("api/MemberFavorites/Search", r -> {
            String memberId = r.need("MemberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.where("MemberFavorites", x -> memberId.equals(s(x, "MemberId")))) {
                JsonObject p = s.by("Products", "ProductId", s(f, "ProductId"));
                if (p != null) out.add(p);
            }
            return arr(out);
        });

        s.get("product/QueryProducts", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.rows("Products")) {
                out.add(o("ProductId", p.get("ProductId"), "ProductName", s(p, "Name"), "ProductDescription", s(p, "Description"),
                        "PointNeeded", n(p, "PointNeeded"), "IsCollected", favourite(s, s(m, "Id"), s(p, "ProductId")) != null,
                        "ImageName", s(p, "ImageName"), "ThumbnailUrl", s(p, "ThumbnailUrl"), "ImageUrl", s(p, "ImageUrl"),
                        "ImageDescription", s(p, "ImageDescription")));
            }
            int size = r.num("pageSize", 10);
            return envelope(StubServer.offset(out, (r.num("pageNum", 1) - 1) * size, size));
        });
        // 收藏/取消收藏：Data 为 true 表示已按请求改好
        s.post("product/CollectProductAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            JsonObject p = s.by("Products", "ProductId", r.p("ProductId"));
            if (m == null || p == null) return invalid("会员或商品不存在", false);
            JsonObject row = favourite(s, s(m, "Id"), s(p, "ProductId"));
            boolean want = "true".equalsIgnoreCase(r.p("IsCollected"));
            if (want && row == null) {
                s.rows("MemberFavorites").add(o("MemberId", m.get("Id"), "ProductId", p.get("ProductId"), "CreatedDate", StubServer.now()));
            }
            if (!want && row != null) s.rows("MemberFavorites").remove(row);
            return envelope(true);
        });
        // 我的商品：收藏（Type 0）在前，兑换历史（Type 1）在后
        s.get("product/QueryProductsCollectedAsync", r -> {
            JsonObject m = s.byId("Members", r.p("memberid"));
            if (m == null) return invalid("会员不存在", new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.where("MemberFavorites", x -> s(m, "Id").equals(s(x, "MemberId")))) out.add(goods(s, 0, s(f, "ProductId")));
            for (JsonObject e : s.where("MemberProducts", x -> s(m, "Id").equals(s(x, "MemberId")))) out.add(goods(s, 1, s(e, "ProductId")));
            out.removeIf(x -> x == null);
            int size = r.num("pageSize", 10);
            return envelope(StubServer.offset(out, (r.num("pageNum", 1) - 1) * size, size));
        });
    }

    /**
     * 排名：范围为某组织及其全部下级的会员（orgId 为空则全体）；
     * Score 为积分之和（党龄排名时为党龄整年数），同分同名次。
     */
    static List<JsonObject> ranking(StubServer s, String orgId, boolean partyYears) {
        List<String> scope = orgId == null ? null : s.descendants(orgId, 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.rows("Members")) {
            if (scope != null && !scope.contains(s(m, "OrganizationId"))) continue;
            JsonObject org = s.org(s(m, "OrganizationId"));
            String entry = s(m, "DateOfEntry");
            int score = !partyYears ? s.score(s(m, "Id"))
                    : entry == null ? 0 : Period.between(LocalDate.parse(entry), LocalDate.now()).getYears();
            list.add(o("MemberId", m.get("Id"), "MemberName", s(m, "Name"), "OrganizationName", s(org, "Name"),
                    "MemberOrganization", s(org, "ShortName"), "Rank", 0, "Score", score));
        }
        list.sort(Comparator.comparingInt((JsonObject x) -> -n(x, "Score")).thenComparingInt(x -> n(x, "MemberId")));
        for (int i = 0; i < list.size(); i++) {
            boolean tie = i > 0 && n(list.get(i), "Score") == n(list.get(i - 1), "Score");
            list.get(i).addProperty("Rank", tie ? n(list.get(i - 1), "Rank") : i + 1);
        }
        return list;
    }

    /** 带 MemberId 回该会员的一行（对象），否则回数组（rowid 为偏移，pagesize 为行数） */
    private static Object rankSearch(StubServer s, Req r, boolean partyYears) {
        List<JsonObject> list = ranking(s, r.p("OrganizationId"), partyYears);
        String memberId = r.p("MemberId");
        if (memberId != null) return list.stream().filter(x -> memberId.equals(s(x, "MemberId"))).findFirst().orElse(null);
        return arr(StubServer.offset(list, r.num("rowid", 0), r.num("pagesize", list.size())));
    }

    private static JsonObject credits(StubServer s, Req r, String orgId) {
        if (s.byId("Members", r.p("MemberId")) == null) return invalid("会员不存在", new ArrayList<>());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ranking(s, orgId, false)) out.add(legacyRank(row));
        int size = r.num("PageSize", 10);
        return envelope(StubServer.offset(out, (r.num("PageNum", 1) - 1) * size, size));
    }

    private static JsonObject legacyRank(JsonObject row) {
        return o("MemberId", row.get("MemberId"), "MemberName", s(row, "MemberName"), "Point", n(row, "Score"),
                "OrganizationName", s(row, "OrganizationName"), "OrderIndex", n(row, "Rank"));
    }

    private static JsonObject favourite(StubServer s, String memberId, String productId) {
        return s.first("MemberFavorites", f -> memberId.equals(s(f, "MemberId")) && productId.equals(s(f, "ProductId")));
    }

    private static JsonObject goods(StubServer s, int type, String productId) {
        JsonObject p = s.by("Products", "ProductId", productId);
        return p == null ? null : o("Type", type, "ProductId", p.get("ProductId"), "ProductName", s(p, "Name"), "PointNeeded", n(p, "PointNeeded"));
    }
}
