package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.n;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 学习：专题/视频/法律知识/清风学堂（Tutorials）及其评论、点赞、浏览计数、收藏；在线答题（题库、提交、判分、答题记录），
 * 以及旧的 OnlineAnswer/… 接口。
 */
final class LearningApi {
    /** 答题计分所记的活动（类别 9 在线答题） */
    private static final String QUIZ_ACTIVITY = "9";

    private LearningApi() {
    }

    static void register(StubServer s) {
        s.get("api/Tutorials/Search", r -> {
            String type = r.p("Type");
            List<JsonObject> list = s.where("Tutorials", t -> type == null || type.equals(s(t, "Type")));
            list.sort(WorkApi.newestFirst("CreatedDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list) out.add(tutorialJson(s, t));
            return arr(out);
        });
        s.get("api/Tutorials", r -> {
            if (r.p("Id") != null) return tutorialJson(s, s.need("Tutorials", "Id", r.p("Id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.rows("Tutorials")) out.add(tutorialJson(s, t));
            return arr(out);
        });
        WorkApi.social(s, "Tutorial");

        // 浏览一次：点击数加一；ActivityId 指明学习活动时记学习积分（每天一次）
        s.post("api/MemberInTutorials", r -> {
            JsonObject me = r.me();
            JsonObject t = s.need("Tutorials", "Id", r.need("TutorialId"));
            t.addProperty("Count", n(t, "Count") + 1);
            JsonObject row = o("Id", s.newId("MemberInTutorials", "Id"), "MemberId", me.get("Id"), "TutorialId", t.get("Id"),
                    "ActivityId", r.p("ActivityId"), "OrganizationId", me.get("OrganizationId"), "CreatedDate", StubServer.now());
            s.rows("MemberInTutorials").add(row);
            JsonObject activity = s.byId("Activities", r.p("ActivityId"));
            if (activity != null) {
                try {
                    MainApi.participate(s, me, activity, MainApi.PARTICIPATE, o("TutorialId", t.get("Id")));
                } catch (Fail alreadyToday) {
                    // 今天已记过学习积分
                }
            }
            JsonObject out = row.deepCopy();
            out.add("Tutorial", tutorialJson(s, t));
            return out;
        });

        // 收藏查询：无匹配回 null（客户端以 null 表示未收藏）
        s.get("api/MemberFavoriteInTutorials/Search", r -> {
            String tutorialId = r.p("TutorialId");
            String memberId = r.p("MemberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.rows("MemberFavoriteInTutorials")) {
                if ((tutorialId == null || tutorialId.equals(s(f, "TutorialId"))) && (memberId == null || memberId.equals(s(f, "MemberId")))) {
                    out.add(favouriteJson(s, f));
                }
            }
            out.sort(WorkApi.newestFirst("CreatedDate"));
            return out.isEmpty() ? null : arr(out);
        });
        s.post("api/MemberFavoriteInTutorials", r -> {
            JsonObject me = r.me();
            JsonObject t = s.need("Tutorials", "Id", r.need("TutorialId"));
            JsonObject f = favourite(s, me, t);
            if (f == null) s.rows("MemberFavoriteInTutorials").add(f = newFavourite(s, me, t));
            return favouriteJson(s, f);
        });
        s.post("api/MemberFavoriteInTutorials/Toggle", r -> {
            JsonObject me = r.me();
            JsonObject t = s.need("Tutorials", "Id", r.need("TutorialId"));
            JsonObject f = favourite(s, me, t);
            if (f != null) {
                s.rows("MemberFavoriteInTutorials").remove(f);
                JsonObject out = favouriteJson(s, f);
                out.addProperty("IsFavorite", false);
                return out;
            }
            s.rows("MemberFavoriteInTutorials").add(f = newFavourite(s, me, t));
            JsonObject out = favouriteJson(s, f);
            out.addProperty("IsFavorite", true);
            return out;
        });

        // ---- 在线答题
        // 本组织链上的题库，新的在前；给 memberId 时按该会员的组织
        s.get("api/Quizs/Search", r -> {
            String org = r.p("OrganizationId");
            if (org == null && r.p("memberId") != null) org = s(s.need("Members", "Id", r.p("memberId")), "OrganizationId");
            List<String> orgs = org == null ? null : s.related(org, 3);
            List<JsonObject> list = s.where("Quizs", q -> orgs == null || orgs.contains(s(q, "OrganizationId")));
            list.sort(WorkApi.newestFirst("CreatedDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : list) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject question : questions(s, s(q, "Id"))) {
                    items.add(o("QuizId", q.get("Id"), "QuestionId", question.get("Id"), "Question", question));
                }
                JsonObject copy = q.deepCopy();
                copy.add("QuestionInQuizs", arr(items));
                out.add(copy);
            }
            return arr(out);
        });
        s.get("api/Questions/Search", r -> arr(questions(s, r.need("QuizId"))));

        // 提交答案：JSON 数组 [{MemberId, AnswerType, OrganizationId, QuestionId, QuizId}]，判分，首次提交按答对题数记分
        s.post("api/MemberAnswers/Save", r -> {
            JsonObject me = r.me();
            JsonElement body;
            try {
                body = JsonParser.parseString(r.body);
            } catch (RuntimeException e) {
                throw new Fail(400, "答案格式不正确");
            }
            if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new Fail(400, "没有答案");
            return answer(s, me, s(body.getAsJsonArray().get(0).getAsJsonObject(), "QuizId"), body.getAsJsonArray());
        });
        s.get("api/MemberAnswers/Search", r -> {
            String quizId = r.need("quizId");
            String memberId = r.need("memberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : answers(s, memberId, quizId)) {
                JsonObject copy = a.deepCopy();
                copy.add("Question", s.byId("Questions", s(a, "QuestionId")));
                out.add(copy);
            }
            return arr(out);
        });

        // ---- 旧答题接口（信封，会员由 MemberId 指明）
        s.post("OnlineAnswer/QeuryOnlineAnswerAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", null);
            List<String> orgs = s.related(s(m, "OrganizationId"), 3);
            JsonObject quiz = s.where("Quizs", q -> orgs.contains(s(q, "OrganizationId"))).stream()
                    .max(Comparator.comparing(q -> s(q, "CreatedDate"))).orElse(null);
            if (quiz == null) return invalid("暂无题目", null);
            List<JsonObject> given = answers(s, s(m, "Id"), s(quiz, "Id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject question : questions(s, s(quiz, "Id"))) {
                JsonObject mine = given.stream().filter(a -> s(question, "Id").equals(s(a, "QuestionId"))).findFirst().orElse(null);
                List<JsonObject> options = new ArrayList<>();
                for (JsonElement e : question.getAsJsonArray("QuestionOptions")) {
                    options.add(o("OptionAnswerType", n(e.getAsJsonObject(), "AnswerType"), "OptionAnserContent", s(e.getAsJsonObject(), "Content")));
                }
                items.add(o("QuestionId", s(question, "Id"), "QuestionSubject", s(question, "Subject"), "QuestionIsMutipleOption", Integer.bitCount(n(question, "CorrectAnswer")) > 1,
                        "QuetionCorrectAnswer", n(question, "CorrectAnswer"), "MemberAnswerType", n(mine, "AnswerType"), "Options", options));
            }
            return envelope(o("QuizId", quiz.get("Id"), "QuizName", s(quiz, "QuizName"), "MemberId", m.get("Id"),
                    "MemberAnswerTime", given.isEmpty() ? null : s(given.get(0), "CreatedDate"), "Questions", items));
        });
        s.post("OnlineAnswer/UploadOnlineAnswerAsync", r -> {
            JsonObject m = s.byId("Members", r.p("MemberId"));
            if (m == null) return invalid("会员不存在", null);
            try {
                return envelope(answer(s, m, r.need("QuizId"), JsonParser.parseString(r.need("Questions")).getAsJsonArray()));
            } catch (Fail f) {
                return invalid(s(f.body, "Message"), null);
            } catch (RuntimeException e) {
                return invalid("答案格式不正确", null);
            }
        });
    }

    /** 教程 JSON：TypeId 与 Type 相同，带点赞数、评论数 */
    static JsonObject tutorialJson(StubServer s, JsonObject t) {
        JsonObject out = t.deepCopy();
        out.add("TypeId", t.get("Type"));
        out.addProperty("Like", WorkApi.count(s, "MemberLikeInTutorials", "TutorialId", s(t, "Id")));
        out.addProperty("Comment", WorkApi.count(s, "TutorialComments", "TutorialId", s(t, "Id")));
        return out;
    }

    private static JsonObject favourite(StubServer s, JsonObject me, JsonObject t) {
        return s.first("MemberFavoriteInTutorials", f -> s(me, "Id").equals(s(f, "MemberId")) && s(t, "Id").equals(s(f, "TutorialId")));
    }

    private static JsonObject newFavourite(StubServer s, JsonObject me, JsonObject t) {
        return o("Id", s.newId("MemberFavoriteInTutorials", "Id"), "MemberId", me.get("Id"), "TutorialId", t.get("Id"), "CreatedDate", StubServer.now());
    }

    private static JsonObject favouriteJson(StubServer s, JsonObject f) {
        JsonObject out = f.deepCopy();
        JsonObject t = s.byId("Tutorials", s(f, "TutorialId"));
        out.add("Tutorial", t == null ? null : tutorialJson(s, t));
        return out;
    }

    private static List<JsonObject> questions(StubServer s, String quizId) {
        List<JsonObject> list = s.where("Questions", q -> quizId.equals(s(q, "QuizId")));
        list.sort(Comparator.comparingInt(q -> n(q, "Id")));
        return list;
    }

    private static List<JsonObject> answers(StubServer s, String memberId, String quizId) {
        List<JsonObject> list = s.where("MemberAnswers", a -> memberId.equals(s(a, "MemberId")) && quizId.equals(s(a, "QuizId")));
        list.sort(Comparator.comparingInt(a -> n(a, "QuestionId")));
        return list;
    }

    /**
     * 判分并保存（重交则替换旧答案）：答案的 AnswerType 是选项号 1–4，记作位 1 << (号 - 1)；
     * 一题所选各项（多选题每项一条）的位合起来等于 CorrectAnswer 即答对。首次提交按答对题数 × 答题活动分值记分
     */
    static JsonObject answer(StubServer s, JsonObject me, String quizId, JsonArray items) {
        JsonObject quiz = s.need("Quizs", "Id", quizId);
        List<JsonObject> old = answers(s, s(me, "Id"), quizId);
        Map<String, Integer> chosen = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject question = s.byId("Questions", s(item, "QuestionId"));
            if (question == null || !quizId.equals(s(question, "QuizId"))) throw new Fail(400, "题目 " + s(item, "QuestionId") + " 不属于该答题");
            chosen.merge(s(question, "Id"), 1 << (n(item, "AnswerType") - 1), (a, b) -> a | b);
        }
        int right = 0;
        for (Map.Entry<String, Integer> c : chosen.entrySet()) {
            if (c.getValue() == n(s.byId("Questions", c.getKey()), "CorrectAnswer")) right++;
        }
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject question = s.byId("Questions", s(e.getAsJsonObject(), "QuestionId"));
            boolean isRight = chosen.get(s(question, "Id")) == n(question, "CorrectAnswer");
            fresh.add(o("Id", s.newId("MemberAnswers", "Id"), "MemberId", me.get("Id"), "QuizId", quiz.get("Id"),
                    "QuestionId", question.get("Id"), "OrganizationId", me.get("OrganizationId"), "AnswerType", n(e.getAsJsonObject(), "AnswerType"),
                    "IsRight", isRight, "CreatedDate", StubServer.now()));
        }
        s.rows("MemberAnswers").removeAll(old);
        s.rows("MemberAnswers").addAll(fresh);
        int point = 0;
        JsonObject activity = s.byId("Activities", QUIZ_ACTIVITY);
        if (old.isEmpty() && activity != null && right > 0) {
            try {
                point = n(MainApi.participate(s, me, activity, MainApi.PARTICIPATE, o("QuizId", quiz.get("Id"), "Point", right * n(activity, "Point"))), "Point");
            } catch (Fail alreadyToday) {
                // 今天已记过答题积分
            }
        }
        return o("QuizId", s(quiz, "Id"), "Total", chosen.size(), "Right", right, "Point", point);
    }
}
