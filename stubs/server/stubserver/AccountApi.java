/*
 * Registers the account routes on a StubServer, where each route reads its parameters, checks them
 * against the in-memory Members rows and the code tables, and answers JSON or throws Fail with a
 * status and message. The phone-code flow has an order: requestcode stores a six-digit code with a
 * five-minute expiry. checkCode, used by validatecode and Register, accepts that code once and
 * then deletes it. validatecode also adds the phone to verifiedPhones, and forgetpassword or a
 * PhoneNumber patch removes it again, so one check allows one change. Register needs an existing
 * member row without a Password and sets it; token accepts only a member whose stored Password
 * matches.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Part;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.o;
import static stubserver.StubServer.s;

/**
 * 账号：手机号是否存在、短信验证码、注册、登录令牌、会员信息、改密码、忘记密码、换绑手机、上传文件。
 */
final class AccountApi {
    /** 验证码有效期（毫秒） */
    private static final long CODE_LIFE = 5 * 60 * 1000;

    private AccountApi() {
    }

    static void register(StubServer s) {
        // 手机号是否已是会员（注册、找回密码要求存在；换绑要求不存在）
        s.get("api/users/UserExists", r -> o("Result", member(s, r.need("phoneNumber")) != null));

        // 生成并保存验证码（打印出来，代替短信）
        s.get("api/users/requestcode", r -> {
            String phone = r.need("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
            s.lastCodes.put(phone, code);
            System.out.println("stubserver: SMS code for " + phone + " is " + code);
            return o("PhoneNumber", phone);
        });

        // 校验验证码；通过后该手机号可重置密码或换绑
        s.post("api/users/validatecode", r -> {
            String phone = r.need("PhoneNumber");
            checkCode(s, phone, r.need("Code"));
            s.verifiedPhones.add(phone);
            return o("PhoneNumber", phone);
        });

        // 注册：会员须已由管理员录入，身份证号须一致，验证码须正确
        s.post("api/users/Register", r -> {
            String phone = r.need("PhoneNumber");
            String password = r.need("Password");
            JsonObject m = member(s, phone);
            if (m == null) throw new Fail(400, "该手机号未录入");
            if (s(m, "Password") != null) throw new Fail(400, "该手机号已注册");
            if (!r.need("IdentificationNumber").equalsIgnoreCase(s(m, "IdentificationNumber"))) throw new Fail(400, "身份证号与录入信息不符");
            if (!r.need("Username").equals(s(m, "Name"))) throw new Fail(400, "姓名与录入信息不符");
            checkCode(s, phone, r.need("Code"));
            m.addProperty("Password", password);
            return s.memberJson(m);
        });

        // OAuth2 口令方式登录
        s.post("token", r -> {
            if (!"password".equals(r.f("grant_type"))) {
                throw new Fail(400, o("error", "unsupported_grant_type"));
            }
            JsonObject m = member(s, r.f("username"));
            if (m == null || s(m, "Password") == null || !s(m, "Password").equals(r.f("password"))) {
                throw new Fail(400, o("error", "invalid_grant", "error_description", "用户名或密码错误"));
            }
            return o("access_token", s.issueToken(m), "token_type", "bearer", "expires_in", 1209599, "userName", s(m, "PhoneNumber"));
        });

        s.get("api/Members/UserInfo", r -> s.memberJson(r.me()));

        s.get("api/Members/{id}", r -> {
            r.me();
            return s.memberJson(s.need("Members", "Id", r.var(0)));
        });

        // JSON Patch：本人可改 MAC、住址、手机号（新手机号须已通过验证码且未被占用）
        s.patch("api/Members/{id}", r -> patch(s, r, r.var(0)));
        s.patch("api/Members", r -> patch(s, r, r.need("id")));

        s.post("api/Members/ChangePassword", r -> {
            JsonObject m = r.me();
            if (!r.need("OldPassword").equals(s(m, "Password"))) throw new Fail(400, "原密码错误");
            String password = r.need("NewPassword");
            if (!password.equals(r.p("ConfirmPassword"))) throw new Fail(400, "两次输入的密码不一致");
            m.addProperty("Password", password);
            return s.memberJson(m);
        });

        // 忘记密码：手机号须刚通过验证码校验
        s.post("api/users/forgetpassword", r -> {
            String phone = r.need("PhoneNumber");
            JsonObject m = member(s, phone);
            if (m == null) throw new Fail(400, "该手机号未注册");
            if (!s.verifiedPhones.remove(phone)) throw new Fail(400, "请先验证手机号");
            m.addProperty("Password", r.need("Password"));
            return s.memberJson(m);
        });

        // 上传文件（头像、评论图片、求助图片、语音），返回网址并挂到 Model/Id 对应的记录上
        s.post("api/Files/Upload", r -> {
            JsonObject me = r.me();
            String model = r.need("Model");
            String id = r.need("Id");
            String fileType = r.p("FileType") == null ? "0" : r.p("FileType");
            if (r.files.isEmpty()) throw new Fail(400, "没有上传文件");
            if (model.equalsIgnoreCase("Members") && !id.equals(s(me, "Id"))) throw new Fail(403, "只能修改自己的头像");
            List<String> urls = new ArrayList<>();
            for (Part part : r.files) urls.add(s.storeFile(part, model, id, fileType));
            if (model.equalsIgnoreCase("Members")) me.addProperty("ImageUrl", urls.get(urls.size() - 1));
            return o("Files", urls);
        });

        // 上传文件和种子图片的内容
        s.get("files/{n}/{name}", r -> s.file("files/" + r.var(0) + "/" + r.var(1)));
        s.get("images/{name}", r -> StubServer.placeholder(r.var(0)));
    }

    static JsonObject member(StubServer s, String phone) {
        return s.by("Members", "PhoneNumber", phone);
    }

    /** 校验并作废验证码 */
    private static void checkCode(StubServer s, String phone, String code) {
        String[] saved = s.codes.get(phone);
        if (saved == null || !saved[0].equals(code) || System.currentTimeMillis() > Long.parseLong(saved[1])) {
            throw new Fail(400, "验证码错误");
        }
        s.codes.remove(phone);
    }

    private static JsonObject patch(StubServer s, Req r, String id) {
        JsonObject me = r.me();
        if (!id.equals(s(me, "Id"))) throw new Fail(403, "只能修改自己的信息");
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body);
        } catch (RuntimeException e) {
            throw new Fail(400, "Invalid JSON Patch document.");
        }
        if (!body.isJsonArray()) throw new Fail(400, "Invalid JSON Patch document.");
        for (JsonElement e : (JsonArray) body) {
            JsonObject op = e.getAsJsonObject();
            String field = String.valueOf(s(op, "path")).replaceFirst("^/", "");
            String value = s(op, "value");
            if (!"replace".equalsIgnoreCase(s(op, "op"))) throw new Fail(400, "Unsupported operation " + s(op, "op"));
            if (field.equalsIgnoreCase("MAC") || field.equalsIgnoreCase("HomeAddress")) {
                me.addProperty(field.equalsIgnoreCase("MAC") ? "MAC" : "HomeAddress", value);
            } else if (field.equalsIgnoreCase("PhoneNumber")) {
                if (value == null || !value.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                if (member(s, value) != null) throw new Fail(400, "该手机号已被注册");
                if (!s.verifiedPhones.remove(value)) throw new Fail(400, "请先验证新手机号");
                me.addProperty("PhoneNumber", value);
            } else {
                throw new Fail(400, "The property '" + field + "' cannot be changed.");
            }
        }
        return s.memberJson(me);
    }
}
