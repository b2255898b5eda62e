/*
 * Wraps server endpoints in methods that each build a request path, pass it through getURL and
 * fire an asynchronous OkHttpUtils request; results reach only the caller's callback and nothing
 * is returned. Two styles sit side by side here: paths under "api/" add an Authorization header
 * holding the stored access token, while the paths under messagelog, OnlineAnswer, product,
 * activity, news and organization send no header and name the member through a memberid or
 * MemberId field. The member id and the token come from UtilSP storage. The constructor copies
 * both into fields once, while many methods read them again at call time, so a token or id saved
 * after construction reaches only the methods that reread them. The login order therefore matters:
 * getToken comes first, and its result must be stored before any of the token-bearing calls.
 */
package com.qualarex.brucezh.jinfengvzhan.server;

import android.content.Context;
import android.text.TextUtils;

import com.qualarex.brucezh.jinfengvzhan.entity.UploadBean;
import com.qualarex.brucezh.jinfengvzhan.server.network.async.JsonManager;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.ForgetCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.RegisterCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SendCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.SignUpCallback2;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.UserInfoCallback;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyCodeCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.VerifyPhoneCall;
import com.qualarex.brucezh.jinfengvzhan.server.network.http.HttpException;
import com.qualarex.brucezh.jinfengvzhan.server.request.AnswersRequest;
import com.qualarex.brucezh.jinfengvzhan.utils.EncryptUtil;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * mContext and getURL are not declared in this class; they come through BaseAction, and every
 * request URL here is the action string passed through getURL.
 */
public class JinFengAction extends BaseAction {

    private String sessionid;
    /**
     * Set once in the constructor to a JSON content type with a UTF-8 charset; ENCODING below is
     * set to the matching charset name.
     */
    private final String CONTENT_TYPE;
    private final String ENCODING;
    /**
     * Member id snapshot taken in the constructor. Methods that use this field without reading
     * UtilSP again send the value stored at construction time. The default handed to UtilSP.get is
     * the empty string, for when nothing was stored yet.
     */
    private String memberid;

    /**
     * Reads storage exactly once. Any later change to memberid or access_token in UtilSP is seen
     * only by methods that call UtilSP.get themselves.
     */
    public JinFengAction(Context context) {
        super(context);
        CONTENT_TYPE = "application/json;charset=utf-8";
        ENCODING = "utf-8";
        // The cast requires the stored value to be a String or null; any other stored type would
        // throw ClassCastException here, at construction.
        memberid = (String) UtilSP.get(mContext, "memberid", "");
        // String.valueOf is used instead of a cast, so a non-string stored value becomes its text
        // form rather than failing, and a null result becomes the text "null".
        newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
    }

    /* 注册接口 start */
    private final String newToken;         //token

    public void verifyPhone(String phone, VerifyPhoneCall callback) {
        // Existence check by phone number, sent as a GET query. The phone is appended to the path
        // exactly as given.
        String action = "api/users/UserExists?phoneNumber=" + phone;
        // Sends the constructor's token snapshot, which is whatever was stored when this instance
        // was created, possibly before any login.
        String url = getURL(action);
        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    ////发送验证码  GET
    public void sendCode(String phone, SendCodeCall sendCodeCallBack) {
        // Same pattern as verifyPhone: a GET whose only input is the phone number in the query
        // string, with the result delivered to sendCodeCallBack.
        String action = "api/users/requestcode?phoneNumber=" + phone;
        String url = getURL(action);
        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(sendCodeCallBack);
    }

    ////验证验证码 POST
    public void verifyCode(String phone, String code, VerifyCodeCall codeCallBack) {
        // Unlike the two GETs above, the phone and code travel as POST form fields named
        // PhoneNumber and Code; the key spelling and case are part of the request.
        String action = "api/users/validatecode";
        String url = getURL(action);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("PhoneNumber", phone);
        paramsMap.put("Code", code);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken)
                .url(url)).params(paramsMap)
                .build()
                .execute(codeCallBack);
    }

    ////注册账号   POST
    public void register(String phone, String identityID, String name, String pwd,
                         String code, RegisterCall callBack) throws HttpException {
        // All five values go out as one form POST; the map keys, not the parameter order, decide
        // which server field each value fills.
        String action = "api/users/Register";
        String url = getURL(action);
        Map<String, String> paramsMap = new HashMap<>();
        //////////////: PhoneNumber    手机号码
        /////////////: Code         验证码
        /////////////: Username      用户名
        /////////////: Password     密码
        /////////////: IdentificationNumber  身份证
        paramsMap.put("PhoneNumber", phone);
        // identityID is the second parameter but is sent under IdentificationNumber, and name is
        // sent as Username, so callers must follow the parameter order rather than the field
        // names.
        paramsMap.put("Code", code);
        paramsMap.put("Username", name);
        paramsMap.put("Password", pwd);
        paramsMap.put("IdentificationNumber", identityID);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken)
                .url(url)).params(paramsMap)
                .build()
                .execute(callBack);
    }

    ///////获取token，登录的时候使用  POST
    public void getToken(String phone, String pwd, String grant_type, String clientId, Callback callback) {
        // Posted without an Authorization header, unlike the api/ calls. The form carries
        // username, password and grant_type, the shape of an OAuth 2 password-grant token request;
        // phone is sent as the username.
        String action = "token";
        String url = getURL(action);

        /////此接口需要用map传递参数
        Map<String, String> paramsMap = new HashMap<>();
        // The phone number is the login name, so it must match the PhoneNumber used at
        // registration.
        paramsMap.put("username", phone);
        paramsMap.put("password", pwd);
        paramsMap.put("grant_type", grant_type);
        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    ////获取用户信息  GET，需要新的token，所以需要在获取token之后并保存之后才能获取userInfo
    public void userInfo(UserInfoCall callback) {

        // A local read shadows the newToken field, so a token saved after this instance was built
        // is still sent here. This is what lets the call work right after login.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String action = "api/Members/UserInfo";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    ////上传MAC 地址  PATCH
    public void uploadMac(String mac, String memberId, SignUpCallback2 callback) {

        // The member id comes from the argument and becomes a path segment, for example memberId
        // "12" gives "api/Members/12"; the memberid field is not used.
        String action = "api/Members/" + memberId;
        String url = getURL(action);

        // Read fresh for the same reason as in userInfo: the construction-time field may predate
        // login.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Builds a one-element JSON Patch array. JSONObject.quote escapes the value and adds the
        // quotes, so mac AA:BB yields [{"op":"replace","path":"/MAC","value":"AA:BB"}].
        String macString = ("[{\"op\":\"replace\",\"path\":\"/MAC\",\"value\":" + JSONObject.quote(mac) + "}]");
        // Sent with the PATCH method and an application/json body instead of form fields, because
        // the body is the raw JSON text built above.
        OkHttpUtils.patch()
                .requestBody(RequestBody.create(MediaType.parse("application/json"), macString))
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);

    }


    /**
     * 忘记密码接口
     *
     * @param phone
     * @param newPwd
     * @param callback
     */
    public void forgetPwd(String phone, String newPwd, ForgetCallback callback) {
        // Only the phone and the new password are sent; this method passes no code, and the header
        // uses the construction-time token.
        String action = "api/users/forgetpassword";
        String url = getURL(action);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("PhoneNumber", phone);
        paramsMap.put("Password", newPwd);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(paramsMap).build().execute(callback);
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    public void getUserInfo(UserInfoCallback callback) {

        // The token is reread, but the member id in the path is the field snapshot; if nothing was
        // stored at construction the path ends as "api/Members/".
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String action = "api/Members/" + memberid;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 修改用户密码
     *
     * @param original
     * @param newPwd
     * @param comfirmPwd
     * @param callback
     */
    public void modifyPwd2(String original, String newPwd, String comfirmPwd, Callback callback) {

        // Fresh token read, as in the other api/Members calls.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String action = "api/Members/ChangePassword";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        // The three password values are sent exactly as given; this method does not compare newPwd
        // with comfirmPwd, so any matching check belongs to the caller or the server.
        paramsMap.put("OldPassword", original);
        paramsMap.put("NewPassword", newPwd);
        paramsMap.put("ConfirmPassword", comfirmPwd);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken)
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 修改用户的电话号码
     *
     * @param memberid    memberid
     * @param changePhone 更改的电话号码
     * @param callback
     */
    public void changePhone(String memberid, String changePhone, Callback callback) {
        // Here the id goes into a query parameter, "api/Members?id=12", not a path segment as in
        // uploadMac. The parameter named memberid shadows the field of the same name.
        String action = "api/Members?id=" + memberid;
        String url = getURL(action);
        // Fresh token so the change is authorised with the current login.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Same JSON Patch shape as uploadMac with path /PhoneNumber; for example 13800000000 gives
        // [{"op":"replace","path":"/PhoneNumber","value":"13800000000"}].
        String phoneString = ("[{\"op\":\"replace\",\"path\":\"/PhoneNumber\",\"value\":" + JSONObject.quote(changePhone) + "}]");

        OkHttpUtils.patch()
                .requestBody(RequestBody.create(MediaType.parse("application/json"), phoneString))
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);
    }

    /**
     * Uploads one file as the member's picture through the shared api/Files/Upload endpoint.
     */
    public void uploadUserPortait2(File file, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Both the token and the member id are reread here, so this upload does not depend on the
        // construction-time fields.
        String memberid = (String) UtilSP.get(mContext, "memberid", "");

        String action = "api/Files/Upload";
        String url = getURL(action);
        Map<String, String> params = new HashMap<>();
        // Id names the member record that owns the file and Model names the kind of record,
        // "Members" here; the other upload methods change Model to attach files elsewhere.
        params.put("Id", memberid);
        params.put("FileType", "0");
        params.put("Model", "Members");
        // Multipart POST: the file goes in a part called "Files" under the fixed name "file0.jpg"
        // whatever its real type, alongside the Id, FileType and Model form fields.
        OkHttpUtils.post().addHeader("Authorization", newToken).url(url).addFile("Files", "file0.jpg", file).params(params).build().execute(callback);

    }

    /**
     * 积分等次排名
     *
     * @param callback
     */
    public void integralRank(Callback callback) {
        // Old-style endpoint: no Authorization header, and the member is named only by the
        // MemberId form field.
        String action = "messagelog/AllCreditsOrder";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        // String.valueOf on the String field passes it through unchanged, except that null would
        // be sent as the text "null".
        paramsMap.put("MemberId", String.valueOf(memberid));
        // Paging is fixed: always page 1 with 10 rows, so callers cannot ask for further pages
        // through this method.
        paramsMap.put("PageNum", String.valueOf(1));
        paramsMap.put("PageSize", String.valueOf(10));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 分类积分排行
     */
    public void partIntegralRank(int partId, Callback callback) {
        // Same fixed paging as integralRank, narrowed by the caller's part id; partId 2 is sent as
        // PartId "2".
        String action = "messagelog/PartCreditsOrder";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));
        paramsMap.put("PartId", String.valueOf(partId));
        paramsMap.put("PageNum", String.valueOf(1));
        paramsMap.put("PageSize", String.valueOf(10));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 各类积分
     */
    public void categoryIntegral(Callback callback) {
        // Single-field POST: only the member id from the field is sent, with no header.
        String action = "messagelog/ActivityCreditsAsync";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 各种积分排名情况
     */
    public void showIntegralRank(Callback callback) {
        // Same request shape as categoryIntegral, one MemberId form field, sent to a different
        // endpoint.
        String action = "messagelog/CurrentStatusCreditsOrderAsync";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 积分排行
     *
     * @param callback
     */

    public void getIntegralRank(String id, Callback callback) {

        // The member id comes from the argument, so this can fetch the ranking of any member, not
        // only the stored one.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Example: id "12" gives "api/rankings/Search?MemberId=12".
        String action = "api/rankings/Search?MemberId=" + id;
        String url = getURL(action);
        OkHttpUtils
                .get()
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);

    }


    /**
     * One method serves two endpoints; the from argument only switches the endpoint and is not
     * itself sent.
     */
    public void getIntegral(String from, String id, String orgId, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String process;

        // TextUtils.isEmpty is true for null and for "", so both pick Rankings; any non-empty
        // from, whatever its text, picks JoinParties.
        if (!TextUtils.isEmpty(from)) {
            process = "JoinParties";
        } else {
            process = "Rankings";
        }

        // Example: from "x", id "12", orgId "3" gives
        // "api/JoinParties/Search?MemberId=12&OrganizationId=3"; with from null it gives
        // "api/Rankings/Search?MemberId=12&OrganizationId=3".
        String action = "api/" + process + "/Search?MemberId=" + id + "&OrganizationId=" + orgId;
        String url = getURL(action);
        OkHttpUtils
                .get()
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);

    }

    /**
     * 积分等次历史变化图
     */
    public void integralHistory(int type, Callback callback) {
        // The int type is sent as decimal text in CreditType, for example 2 becomes "2", together
        // with the stored member id.
        String action = "messagelog/CreditParticularAsync";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));
        paramsMap.put("CreditType", String.valueOf(type));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);

    }

    public void integralHistory2(int type, Callback callback) {

        // Fresh token, but the member id in the query is the construction-time field.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Example: memberid "12" and type 3 give
        // "api/MemberParticipateInActivities/Search?MemberId=12&Type=3".
        String action = "api/MemberParticipateInActivities/" + "Search?MemberId=" + memberid + "&Type=" + type;
        String url = getURL(action);
        OkHttpUtils
                .get()
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);

    }

    /**
     * 在线答题
     */
    public void onlineAnswer(Callback callback) {
        // Old-style POST without header; the member id is the only input.
        String action = "OnlineAnswer/QeuryOnlineAnswerAsync";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 是否已参加在线答题
     */
    public void getAnswer(Callback callback) {
        // GET with the member id in the query string and no header; the answer goes only to the
        // callback.
        String action = "OnlineAnswer/IsAnswerOnlineAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 提交答案
     */
    public void commitAnswers(int quizId, List<AnswersRequest.Questions> questionsList, Callback callback) {
        // Posts a completed quiz as form fields: the member, the quiz id and the answers
        // serialised to one JSON string.
        String action = "OnlineAnswer/UploadOnlineAnswerAsync";
        String url = getURL(action);
//发送内容 Questions
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));
        paramsMap.put("QuizId", String.valueOf(quizId));

        String answerJson = null;

        try {
            // The whole question list is turned into a single JSON text so it can travel as one
            // form field.
            answerJson = JsonManager.beanToJson(questionsList);
        } catch (HttpException e) {
            // On a serialisation failure the stack trace is printed and the request still goes
            // out, with answerJson left null.
            e.printStackTrace();
        }
        // Questions therefore holds either the JSON text or null, depending on the outcome of the
        // try block above.
        paramsMap.put("Questions", answerJson);

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 积分商城
     */
    public void integralMall(int pageNum, int pageSize, Callback callback) {
        // pageNum and pageSize are inserted into the query unchanged; this method does no range
        // check.
        String action = "product/QueryProducts/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 商品收藏
     */
    public void goodsCollect(int productId, boolean isCollected, Callback callback) {
        // The same endpoint both collects and uncollects; isCollected is sent as "true" or "false"
        // from String.valueOf.
        String action = "product/CollectProductAsync";
        String url = getURL(action);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MemberId", String.valueOf(memberid));
        paramsMap.put("ProductId", String.valueOf(productId));
        paramsMap.put("IsCollected", String.valueOf(isCollected));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 查询已收藏的商品
     */
    public void queryCollectedGoods(int pageNum, int pageSize, Callback callback) {
        // Same paging query shape as integralMall, listing the member's collected goods.
        String action = "product/QueryProductsCollectedAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 活动轮播
     */
    public void activeBanner(Callback callback) {
        // GET with only the stored member id; no header.
        String action = "activity/QueryCyclePhotoAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void activeBanner2(Callback callback) {

        // The organization id is read from storage at call time, but the header below uses the
        // construction-time token field.
        String OrganizationId = (String) UtilSP.get(mContext, "organizationId", "");

        // Type takes the literal list "4,5" and Recursive the number 3, both fixed; only the
        // organization varies between calls.
        String action = "api/Activities/" + "Search?OrganizationId=" + OrganizationId + "&Type=4,5&IsFeatured=true&Recursive=" + 3;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 活动轮播详情
     */
    public void activeBanDetail(int activeId, int featureType, Callback callback) {
        // All three values go in the query: the field member id and the two ints as decimal text.
        String action = "activity/QueryActivitysAsync/?memberid=" + memberid + "&activityId=" + activeId + "&featuredActivityType=" + featureType;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 所有活动
     */
    public void allActive(int pageNum, int pageSize, Callback callback) {
        // Paged listing, with the caller's page values inserted unchanged.
        String action = "activity/QueryTotalActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void allActive2(Callback callback) {

        // Organization, token and member id are all reread here, so none of the construction-time
        // fields are involved.
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String memberid = (String) UtilSP.get(mContext, "memberid", "");

        // Example: memberid "12" and organization "3" give
        // "api/Activities/Search?Type=4,5&MemberId=12&OrganizationId=3&Recursive=3".
        String action = "api/Activities/" + "Search?Type=4,5&MemberId=" + memberid + "&OrganizationId=" + organizationId + "&Recursive=" + 3;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 根据单位过滤
     */
    public void filterByOrganization(int pageNum, int pageSize, int organzitionId, Callback callback) {
        // The query key is spelled organzitionId exactly as written here, and the server receives
        // that spelling.
        String action = "activity/QueryOrganizationActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize + "&organzitionId=" + organzitionId;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * Unlike allActive2, the organization comes from the argument and Recursive is 0, not 3.
     */
    public void filterByOrganization2(String id, Callback callback) {

        String s = (String) UtilSP.get(mContext, "organizationId", "");

        // Fresh token and member id for the query below.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String memberid = (String) UtilSP.get(mContext, "memberid", "");

        // Example: id "7" with memberid "12" gives
        // "api/Activities/Search?Type=4,5&OrganizationId=7&MemberId=12&Recursive=0".
        String action = "api/Activities/" + "Search?Type=4,5&OrganizationId=" + id + "&MemberId=" + memberid + "&Recursive=" + 0;
        String url = getURL(action);


        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 根据活动类型过滤
     */
    public void filterByActiveType(int pageNum, int pageSize, int featuredActivityType, Callback callback) {
        // Old-style filter by activity type, with paging values inserted unchanged.
        String action = "activity/QueryActivityTypeActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize + "&featuredActivityType=" + featuredActivityType;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }
    /**
     * The type string is inserted as given, so a caller can pass one value such as "4" or a list
     * such as "4,5".
     */
    public void filterByActiveType2 (String type,Callback callback) {

        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        // The token is fresh while memberid in the query is still the construction-time field.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String action = "api/Activities/" + "Search?MemberId=" + memberid + "&OrganizationId=" + organizationId +"&Type="+type + "&Recursive=" + 3;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 积极参与的活动
     */
    public void filterByActiveAttend(int pageNum, int pageSize, Callback callback) {
        // Old-style listing of actively attended activities, paged.
        String action = "activity/QueryEnergyAttendActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * Sorting is chosen by the caller through the int orderBy, which is sent as decimal text.
     */
    public void filterByActiveAttend2(int orderBy, Callback callback) {


        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String memberid = (String) UtilSP.get(mContext, "memberid", "");

        // Example: orderBy 1 gives "...Type=4,5&OrderBy=1&MemberId=12&Recursive=3" after the
        // organization part.
        String action = "api/Activities/" + "Search?OrganizationId=" + organizationId + "&Type=4,5&OrderBy=" + orderBy + "&MemberId=" + memberid + "&Recursive=" + 3;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * Reuses the Search endpoint with an Id filter to reload one activity, for example after the
     * member has signed up for it.
     */
    public void refreshSingleActivity(String activityId, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // No OrganizationId or Recursive here; the Id alone narrows the search.
        String action = "api/Activities/" + "Search?Type=4,5&Id=" + activityId + "&MemberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 已经报名的积极活动
     */
    public void filterByActiveRegister(int pageNum, int pageSize, Callback callback) {
        // Old-style paged listing of activities the member has registered for.
        String action = "activity/QueryEnergyRegisteredActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 查询单位
     */
    public void queryActiveOrganization(Callback callback) {
        // Old-style organization list for the stored member, without a header.
        String action = "organization/QueryOrganizationsAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void queryActiveOrganization2(Callback callback) {
        // The stored organization id and a fresh token are read for each call.
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Example: organization "3" gives "api/organizations/search?id=3&Recursive=3".
        String action = "api/organizations/" + "search?id=" + organizationId + "&Recursive=" + 3;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * 动态评论列表
     */
    public void getActivityComment(String flag, String workId, Callback callback) {
        // url starts empty; only the flags "dongtai" and "qingfeng" replace it, so any other flag
        // leaves it as the empty string.
        String url = "";
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // flag.equals throws NullPointerException when flag is null, unlike the null-safe
        // TextUtils.equals used in uploadLike.
        if (flag.equals("dongtai")) {
            // "dongtai" searches work comments by WorkId; workId is the id of the item whose
            // comments are wanted.
            url = getURL("api/WorkComments/" + "Search?WorkId=" + workId);
        } else if (flag.equals("qingfeng")) {
            // "qingfeng" searches tutorial comments, sending the same workId argument under the
            // key TutorialId.
            url = getURL("api/TutorialComments/" + "Search?TutorialId=" + workId);
        }

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * 报名参加活动
     */
    public void siginUp(int activeId, int activeType, boolean isRegister, Callback callback) {
        // One GET both registers and unregisters; isRegister is sent as "true" or "false".
        String action = "activity/RegisterActivityAsync/?memberid=" + memberid + "&activityId=" + activeId + "&featuredActivityType=" + activeType + "&isRegister=" + isRegister;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * Registers or unregisters the given member for an activity. Both branches post the same three
     * form fields and differ only in the endpoint.
     */
    public void siginUp2(String activityId, String memberId, String organizationId, boolean requestStatus, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        Map<String, String> params = new HashMap<>();

        // activityId is already a String, so String.valueOf changes it only when it is null, which
        // becomes the text "null".
        params.put("ActivityId", String.valueOf(activityId));
        params.put("MemberId", memberId);
        params.put("OrganizationId", organizationId);

        String action;
        // true posts to the collection endpoint to register; false posts the same fields to its
        // Remove endpoint.
        if (requestStatus) {
            action = "api/MemberRegisterInActivities";

            String url = getURL(action);

            ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url))
                    .params(params)
                    .build()
                    .execute(callback);

        } else {
            action = "api/MemberRegisterInActivities/Remove";

            String url = getURL(action);

            ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url))
                    .params(params)
                    .build()
                    .execute(callback);

        }

    }

    /**
     * 用户评论
     */
    public void uploadComment(String flag, String organizationId, String workId, String memberId
            , String content, Callback callback) {
        // flag picks both the endpoint and the key for workId; the same two flag values as
        // getActivityComment are recognised.
        String url = "";
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));


        Map<String, String> params = new HashMap<>();
        // flag.equals throws on a null flag; an unrecognised flag leaves url empty and adds no
        // work or tutorial id.
        if (flag.equals("dongtai")) {
            url = getURL("api/WorkComments");
            params.put("WorkId", workId);
        } else if (flag.equals("qingfeng")) {
            url = getURL("api/TutorialComments");
            params.put("TutorialId", workId);
        }
        // These three fields are added whatever the flag; the member id is taken from the
        // argument, not the field.
        params.put("OrganizationId", organizationId);
        params.put("MemberId", memberId);
        params.put("Content", content);


        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url))
                .params(params)
                .build()
                .execute(callback);

    }

    /**
     * Attaches an image to a comment record through the shared upload endpoint; uuid becomes the
     * Id that links the file.
     */
    public void uploadImage(String flag, String uuid, File file, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String action = "api/Files/Upload";
        String url = getURL(action);

        Map<String, String> params = new HashMap<>();
        // uuid is sent as Id, and FileType is the same "0" used for the portrait upload.
        params.put("Id", uuid);
        params.put("FileType", "0");

        // Model names the comment type the image belongs to; an unrecognised flag leaves Model out
        // of the form.
        if (flag.equals("dongtai")) {
            params.put("Model", "WorkComments");
        } else if (flag.equals("qingfeng")) {
            params.put("Model", "TutorialComments");
        }

        // Same multipart shape as the portrait upload: part "Files" with the fixed name
        // "file0.jpg".
        OkHttpUtils.post().addHeader("Authorization", newToken).url(url).addFile("Files", "file0.jpg", file).params(params).build().execute(callback);

    }


    /**
     * Uploads up to three images for a help record in one multipart POST, with the record id sent
     * as Id.
     */
    public void upHelpImages(String id, List<File> files, Callback callback) {

        String action = "api/Files/Upload";
        String url = getURL(action);
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Id", id);
        paramsMap.put("FileType", "0");
        // Model "Helps" ties the files to a help record rather than a member or comment.
        paramsMap.put("Model", "Helps");

        // Exactly one of the three blocks can run, chosen by list size. Sizes 0 and above 3 build
        // no request, so the callback is never called.
        if (files.size() == 1) {

            ((PostFormBuilder) OkHttpUtils.post()
                    .addHeader("Authorization", newToken))
                    .params(paramsMap)
                    .addFile("files", "file0.jpg", files.get(0))
                    .addHeader("Authorization", newToken)
                    .url(url)
                    .build()
                    .execute(callback);

        }
        // Two files: both go in parts named "files", named file0.jpg and file1.jpg in list order.
        if (files.size() == 2) {

            ((PostFormBuilder) OkHttpUtils.post()
                    .addHeader("Authorization", newToken))
                    .params(paramsMap)
                    .addFile("files", "file0.jpg", files.get(0))
                    .addFile("files", "file1.jpg", files.get(1))

                    .url(url)
                    .build()
                    .execute(callback);

        }
        // Three files: the same pattern extended to file2.jpg. A fourth file would need another
        // block.
        if (files.size() == 3) {

            ((PostFormBuilder) OkHttpUtils.post()
                    .addHeader("Authorization", newToken))
                    .params(paramsMap)
                    .addFile("files", "file0.jpg", files.get(0))
                    .addFile("files", "file1.jpg", files.get(1))
                    .addFile("files", "file2.jpg", files.get(2))

                    .url(url)
                    .build()
                    .execute(callback);

        }


    }


    /**
     * The path ends in Toggle and no like/unlike flag is sent, so the same call is used both to
     * like and to unlike.
     */
    public void uploadLike(String flag, String workId, String organizationId, Callback callback) {
        String url = "";
        Map<String, String> params = new HashMap<>();

        // TextUtils.equals is null-safe, so a null flag matches neither branch and leaves url
        // empty instead of throwing.
        if (TextUtils.equals(flag, "qingfeng")) {
            url = getURL("api/MemberLikeInTutorials/" + "Toggle");
            params.put("TutorialId", workId);

        } else if (TextUtils.equals(flag, "dongtai")) {
            url = getURL("api/MemberLikeInWorks/" + "Toggle");
            params.put("WorkId", workId);

        }

        // The member id is the construction-time field and the header uses the field token.
        params.put("MemberId", memberid);
        params.put("OrganizationId", organizationId);

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(params).build().execute(callback);
    }

    /**
     * Reads the stored member's like record for one work or tutorial; the flag values are the same
     * as in uploadLike.
     */
    public void getZanStatus(String flag, String workId, Callback callback) {
        String url = "";

        if (TextUtils.equals(flag, "qingfeng")) {
            // Example: flag "qingfeng", memberid "12", workId "5" give
            // "api/MemberLikeInTutorials/Search?MemberId=12&TutorialId=5".
            url = getURL("api/MemberLikeInTutorials/" + "Search?MemberId=" + memberid + "&TutorialId=" + workId);

        } else if (TextUtils.equals(flag, "dongtai")) {
            url = getURL("api/MemberLikeInWorks/" + "Search?MemberId=" + memberid + "&WorkId=" + workId);

        }


        // With an unrecognised flag url is still the empty string when it reaches the builder.
        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    public void infoBanner2(Callback callback) {

        // Builds the same URL as queryExcellent, with the field token, so the two methods send
        // identical requests.
        String action = "api/Activities/" + "Search?IsTagged=true";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 轮播详情
     */
    public void queryItemNews(int newsId, Callback callback) {
        // Old-style single-news GET with the stored member id and the news id.
        String action = "news/QueryNewsAsync/?memberid=" + memberid + "&newsId=" + newsId;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 所有新闻
     */
    public void queryNews(int pageNum, int pageSize, int newsType, Callback callback) {
        // Paged news list filtered by newsType, without a header.
        String action = "news/QueryNewsListAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize + "&newsType=" + newsType;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void queryNews2(int type, Callback callback) {

        // Example: type 5 gives "api/News/Search?NewsType=5", the same request getRealNews sends.
        String action = "api/News/" + "Search?NewsType=" + type;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * 优秀党员风采
     */
    public void queryPioneerStyle2(Callback callback) {

        // Fresh token; the request has no query, so it fetches the whole Pioneers collection.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String action = "api/Pioneers";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * 党业学习轮播
     */
    public void partyLearnBanner(Callback callback) {
        // Old-style GET for the learning carousel, keyed only by the member id.
        String action = "news/QueryFeaturedLearningAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 资讯收藏
     */
    public void infoCollect(int newsId, boolean isCollect, Callback callback) {
        // Form keys memberId and newsId start lowercase here, while IsCollect starts uppercase,
        // and they are sent exactly that way.
        String action = "news/UpdateMemberNewsAsync";
        String url = getURL(action);

        Map<String, String> params = new HashMap<>();
        params.put("memberId", String.valueOf(memberid));
        params.put("newsId", String.valueOf(newsId));
        // The boolean is sent as "true" or "false"; the one endpoint handles both collect and
        // uncollect.
        params.put("IsCollect", String.valueOf(isCollect));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 优秀精彩瞬间
     */
    public void queryExcellent2(Callback callback) {
        // rowId=0, pagesize=6 and status=1 are fixed; homeMoreWorkState sends the same query with
        // caller-chosen rowId and pagesize.
        String action = "api/Works/" + "Search?IsFeatured=true&rowId=0&pagesize=6&status=1";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    public void homeMoreWorkState(String rowId, int pagesize, Callback callback) {

        // Example: rowId "30" and pagesize 10 give
        // "api/Works/Search?IsFeatured=true&rowId=30&pagesize=10&status=1".
        String action = "api/Works/" + "Search?IsFeatured=true&rowId=" + rowId + "&pagesize=" + pagesize + "&status=1";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 优秀精彩活动
     */
    public void queryExcellent(Callback callback) {
        // Identical to infoBanner2: same URL and the same field token.
        String action = "api/Activities/" + "Search?IsTagged=true";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    public void workStateData(int type, String rowId, int pagesize, Callback callback) {

        // Like homeMoreWorkState but filtered by the int Type rather than IsFeatured.
        String action = "api/Works/" + "Search?Type=" + type + "&rowId=" + rowId + "&pagesize=" + pagesize + "&status=1";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    public void singleWorkStateData(String from, String id, Callback callback) {

        // from becomes the resource segment, so from "Works" with id "7" gives "api/Works?Id=7";
        // from must be a path the server knows.
        String action = "api/" + from + "?Id=" + id;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    public void workStateBanner(Callback callback) {

        // Featured works without status, fixed at rowId 0 and 4 rows.
        String action = "api/Works/" + "Search?IsFeatured=true&rowId=0&pagesize=4";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 活动收藏
     */
    public void excellentCollect(int activeId, int featuredType, boolean isCollect, Callback callback) {
        // Activity collect toggle: the boolean goes as "true" or "false" in isCollect, with
        // lowercase keys as written.
        String action = "activity/UpdateMemberActivitysAsync";
        String url = getURL(action);

        Map<String, String> params = new HashMap<>();
        params.put("memberId", String.valueOf(memberid));
        params.put("activityId", String.valueOf(activeId));
        params.put("featuredActivityType", String.valueOf(featuredType));
        params.put("isCollect", String.valueOf(isCollect));

        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 收藏的活动
     */
    public void queryExcellentCollect(int pageNum, int pageSize, Callback callback) {
        // Old-style paged list of collected activities.
        String action = "activity/QueryMemberActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 我的活动
     */
    public void queryMyActive(int pageNum, int pageSize, Callback callback) {
        // Old-style paged list of activities the member attended or registered for.
        String action = "activity/QueryAttendRegisteredActivitysAsync/?memberid=" + memberid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void queryMyActive2(Callback callback) {

        // Member id is read fresh into a local, while the header still uses the construction-time
        // token field.
        String memberId = (String) UtilSP.get(mContext, "memberid", "");

        // Example: memberId "12" gives "api/MemberInActivities/Search?Type=4,5&MemberId=12".
        String action = "api/MemberInActivities/" + "Search?Type=4,5&MemberId=" + memberId;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 签到
     */
    public void signWeekly(Callback callback) {
        // Old-style weekly sign-in; the member id is the only input.
        String action = "activity/SignInWeeklyActivityAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 签到活动
     */
    public void getSignWeekCount(Callback callback) {
        // Companion GET that reads the weekly sign-in count for the same member.
        String action = "activity/SignInWeeklyActivityCountAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void getSignWeekStatus(Callback callback) {
        // Companion GET that reads whether the member has already signed in this week.
        String action = "activity/IsSignInWeeklyActivityAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 党费活动
     */
    public void getPartyFee(Callback callback) {
        // Old-style GET for the party fee activity, keyed by member id.
        String action = "activity/PartyFeeActivityAsync/?memberid=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 积分详情
     */
    public void getScoreDetail(String id, Callback callback) {

        // Uses the caller's id, so it can read any member's participation records; compare
        // getScoreDetail2, which always uses the field.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        String action = "api/MemberParticipateInActivities/" + "Search?MemberId=" + id;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);


    }

    public void getScoreDetail2(String rowId, int pageSize, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Paged variant with lowercase rowid and pagesize keys; example: rowId "0" and pageSize 20
        // give "...MemberId=12&rowid=0&pagesize=20".
        String action = "api/MemberParticipateInActivities/" + "Search?MemberId=" + memberid + "&rowid=" + rowId + "&pagesize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);


    }

    /**
     * 党内要闻
     */
    public void getRealNews(Callback callback) {

        // Same request as queryNews2(5): same URL and the same field token.
        String action = "api/News/" + "Search?NewsType=5";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    /**
     * gift 兑换
     *
     * @param callback
     */
    public void getProduct(int type, Callback callback) {

        // Product list filtered by the int type, sent as decimal text.
        String action = "api/Products/" + "Search?Type=" + type;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    public void getExchange(Callback callback) {

        // Products the stored member already holds, keyed by the field member id.
        String action = "api/MemberProducts/" + "Search?MemberId=" + memberid;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 收藏
     *
     * @param callback
     */
    public void getCollect(Callback callback) {

        // Favorites of the stored member; the token is the construction-time field.
        String action = "api/MemberFavorites/" + "Search?MemberId=" + memberid;

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 积分变动详情
     *
     * @param callback
     */
    public void getAttendance(Callback callback) {

        // ActivityType is fixed at 7, so only that kind of member log is returned.
        String action = "api/MemberLogs/" + "Search?MemberId=" + memberid + "&ActivityType=7";

        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 排行
     *
     * @param callback
     */
    public void getAllRank(Callback callback) {

        // Plain collection GET with no filter, so it returns the whole Rankings list.
        String action = "api/Rankings";
        String url = getURL(action);
        OkHttpUtils
                .get()
                .addHeader("Authorization", newToken)
                .url(url)
                .build()
                .execute(callback);
    }

    /**
     * 点赞加积分
     *
     * @param callback
     */
    public void congratulate(String type, Callback callback) {

        //////组织id

        String OrganizationId = (String) UtilSP.get(mContext, "organizationId", "");
        // Fresh token; the organization id above is also read at call time.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

//        type为活动ID

        String action = "api/MemberInActivities";
        // POSTs a participation record to the MemberInActivities collection.
        String url = getURL(action);

        Map<String, String> params = new HashMap<>();

        params.put("MemberId", memberid);
        params.put("ActivityId", type);
        params.put("OrganizationId", OrganizationId);
        // Point is the fixed string "5" on every call; the caller chooses only the activity.
        params.put("Point", "5");


        ((PostFormBuilder) OkHttpUtils.post()
                .addHeader("Authorization", newToken)
                .url(url))
                .params(params)
                .build()
                .execute(callback);

    }

    /**
     * 记录题头标题
     *
     * @param callback
     */
    public void getRangeTitle(Callback callback) {


        // Stored organization id read at call time.
        String OrganizationId = (String) UtilSP.get(mContext, "organizationId", "");
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Note the lowercase recursive key with value 1, unlike the Recursive=3 used by
        // queryActiveOrganization2.
        String action = "api/organizations/search?Id=" + OrganizationId + "&recursive=" + 1;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * The int index is sent as the OrganizationId, for example 3 gives
     * "api/Rankings/Search?OrganizationId=3".
     */
    public void getDetailRank(int index, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String action = "api/Rankings/" + "Search?OrganizationId=" + index;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * Paged form of getDetailRank; from switches the endpoint just as in getIntegral.
     */
    public void getDetailRank2(String from, int index, int rowId, int pageSize, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String process;
        // null or "" selects Rankings; any non-empty text selects JoinParties.
        if (!TextUtils.isEmpty(from)) {
            process = "JoinParties";
        } else {
            process = "Rankings";
        }
        // Example: from null, index 3, rowId 0, pageSize 20 give
        // "api/Rankings/Search?OrganizationId=3&rowid=0&pagesize=20".
        String action = "api/" + process + "/" + "Search?OrganizationId=" + index + "&rowid=" + rowId + "&pagesize=" + pageSize;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 考题活动统计
     *
     * @param type
     * @param callback
     */
    public void getChart(String type, Callback callback) {


        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Summary for the stored member; type is inserted as given, for example "2" gives
        // "...memberId=12&ActivityTypeId=2".
        String action = "api/memberinactivities/summary?memberId=" + memberid + "&ActivityTypeId=" + type;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 考题列表
     *
     * @param callback
     */
    public void getQuestions(Callback callback) {

        // String.valueOf here instead of the cast used elsewhere, so a non-string stored id
        // becomes text rather than throwing.
        String organizationId = String.valueOf(UtilSP.get(mContext, "organizationId", ""));
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Lists the quizzes of the stored organization.
        String action = "api/Quizs/Search?OrganizationId=" + organizationId;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);


    }

    public void getQuestionsNew(String quizId, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Questions of one quiz, selected by the caller's quizId.
        String action = "api/Questions/Search?QuizId=" + quizId;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }


    public void getQuestionsRecord(String quizId, String memberid, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // The memberid parameter shadows the field, so the caller chooses whose answers are read.
        String action = "api/memberanswers/search?quizId=" + quizId + "&memberId=" + memberid;
        String url = getURL(action);


        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);


    }

    /**
     * 签到
     */
    public void signIn2() {

        // Posts a participation record for a fixed activity without going through OkHttpUtils; see
        // the comment below.
        String action = "api/MemberParticipateInActivities";

        String url = getURL(action);

        // This request goes around OkHttpUtils and uses a new OkHttpClient. It is queued
        // asynchronously and takes no caller callback, so the caller never learns the outcome.
        // ActivityId is a fixed literal. MemberId and OrganizationId are the stored member and
        // organization, read at call time.
        String memberid = (String) UtilSP.get(mContext, "memberid", "");
        // Organization id read at call time, like the member id above.
        String organizationId = (String) UtilSP.get(mContext, "organizationId", "");
        // A fresh client per call, so none of OkHttpUtils' shared client settings apply to this
        // request.
        OkHttpClient httpClient = new OkHttpClient();
        // Form-encoded body with the same field names that getAttendScore sends to this endpoint.
        FormBody body = new FormBody.Builder()
                .add("ActivityId", "97")
                .add("MemberId", memberid)
                .add("OrganizationId", organizationId)
                .build();
        // The header uses the construction-time token field, even though the member and
        // organization ids were reread just above.
        Request request = new Request.Builder()
                .addHeader("Authorization", newToken)
                .url(url)
                .post(body)
                .build();

        // enqueue runs the call on OkHttp's background threads and returns at once; the callbacks
        // below therefore run off the caller's thread.
        Call call = httpClient.newCall(request);
        // The failure handler below is empty, so network errors are dropped silently.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // On a non-success status the body is read as text and printed; reading it with
                // string() also closes it.
                if (!response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String string = body.string();
                    System.out.println("msg=" + string);
                } else {
                    // On success the body is closed unread; OkHttp needs each response body closed
                    // to release its connection.
                    response.body().close();
                }
            }

        });

    }


    /**
     * 活动是否已经报名
     *
     * @param activityId
     * @param memberId
     * @param callback
     */
    public void isSignUp(String activityId, String memberId, Callback callback) {

        // The check itself is a GET; both ids are carried in the query string below.
        Map<String, String> params = new HashMap<>();

        params.put("ActivityId", String.valueOf(activityId));
        params.put("MemberId", memberId);
        // Example: activityId "5" and memberId "12" give
        // "api/MemberRegisterInActivities/Search?MemberId=12&ActivityId=5".
        String action = "api/MemberRegisterInActivities/" + "Search?MemberId=" + memberId + "&ActivityId=" + activityId;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 是否参加
     *
     * @param activityId
     * @param memberId
     * @param callback
     */
    public void isJoin(String activityId, String memberId, Callback callback) {


        // Same pattern as isSignUp: a GET with the ids in the query string.
        Map<String, String> params = new HashMap<>();
        params.put("ActivityId", activityId);
        params.put("MemberId", memberId);

        // Same endpoint as isLike, but with caller-given ids and the field token; isLike uses the
        // field member id and a fresh token.
        String action = "api/MemberParticipateInActivities/" + "Search?MemberId=" + memberId + "&ActivityId=" + activityId;
        String url = getURL(action);


        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 是否点赞
     */
    public void isLike(int activityId, Callback callback) {


        // Fresh token; the member id in the query is the field.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // The int activityId is appended as decimal text, for example 5 gives
        // "...MemberId=12&ActivityId=5".
        String action = "api/MemberParticipateInActivities/" + "Search?MemberId=" + memberid + "&ActivityId=" + activityId;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 用户反馈
     *
     * @param type
     * @param callback
     */
    public void uploadContent(String id, int type, String title, String content, Callback callback) {

        // Fresh token for the feedback POST.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        Map<String, String> params = new HashMap<>();

        // The caller supplies Id; the int type goes as decimal text and the member id comes from
        // the field.
        params.put("Id", id);
        params.put("MemberId", memberid);
        params.put("Title", title);
        params.put("Content", content);
        params.put("Type", String.valueOf(type));

        // Same endpoint as submitHelp, which posts a caller-built map instead of these five
        // fields.
        String action = "api/Helps";
        String url = getURL(action);


        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url))
                .params(params)
                .build()
                .execute(callback);

    }

    public void getHelpList(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Plain GET of the whole Helps collection, the same request as getSubmitHelps.
        String action = "api/Helps";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }


    /**
     * 查看我的帮助列表
     *
     * @param callback
     */
    public void getHelpListMine(Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Narrows the Helps list to the stored member.
        String action = "api/Helps/" + "Search?MemberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }


    /**
     * 首页底部
     *
     * @param callback
     */
    public void getSubjects(int type, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Tutorials filtered by the int type, sent as decimal text.
        String action = "api/Tutorials/" + "Search?Type=" + type;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 计数资料
     *
     * @param id
     * @param callback
     */
    public void countNum(String organizationId, String aId, String id, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // POSTs a record that a member has used a tutorial within an activity.
        String url = getURL("api/MemberInTutorials");

        Map<String, String> map = new HashMap<>();
        map.put("ActivityId", aId);
        map.put("TutorialId", id);
        map.put("MemberId", memberid);
        // The key is spelled Organizationid here and is sent exactly that way; the value comes
        // from the caller, not from storage.
        map.put("Organizationid", organizationId);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(map).build().execute(callback);

    }

    /**
     * 判断是否已经收藏
     *
     * @param id
     * @param callback
     */
    public void collectStatus(String id, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Search for this member's favorite on one tutorial; the callback tells whether it exists.
        String action = "api/MemberFavoriteInTutorials/" + "Search?TutorialId=" + id + "&MemberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 收藏文章
     *
     * @param id
     * @param callback
     */
    public void collectArticle(String id, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Adds a favorite by posting TutorialId and MemberId to the collection.
        String action = "api/MemberFavoriteInTutorials";
        String url = getURL(action);

        Map<String, String> map = new HashMap<>();
        map.put("TutorialId", id);
        map.put("MemberId", memberid);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(map).build().execute(callback);
    }

    /**
     * 取消收藏
     *
     * @param id
     * @param callback
     */
    public void cancelCollect(String id, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Posts the same two fields as collectArticle, but to the Toggle endpoint.
        String action = "api/MemberFavoriteInTutorials/Toggle";
        String url = getURL(action);

        Map<String, String> map = new HashMap<>();
        map.put("TutorialId", id);
        map.put("MemberId", memberid);
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(map).build().execute(callback);


    }


    /**
     * 我的收藏列表
     *
     * @param callback
     */
    public void getMyCollect(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // All tutorial favorites of the stored member.
        String action = "api/MemberFavoriteInTutorials/" + "Search?MemberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    public void getVersionContent(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Fixed query type=1 on the Last endpoint; the response is passed to the callback unread.
        String action = "api/Versions/Last?type=1";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 通过获取签到时间获取参加的活动信息
     *
     * @param type
     * @param callback
     */
    public void getAttend(String date, int type, Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // date is inserted as given, so the caller decides its format; type goes as decimal text.
        String action = "api/MemberParticipateInActivities/search?CreatedDate=" + date + "&Type=" + type + "&MemberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }


    public void getAttendScore(String orgId, String activityId, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // The same collection that signIn2 posts to, here with the activity and organization
        // chosen by the caller.
        String url = getURL("api/MemberParticipateInActivities");

        Map<String, String> map = new HashMap<>();

        map.put("ActivityId", activityId);
        map.put("MemberId", memberid);
        map.put("OrganizationId", orgId);

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(map).build().execute(callback);

    }

    public void getAttendCount(Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // activityType is fixed at 8 with the field member id, for example
        // "...Count?activityType=8&memberId=12".
        String url = getURL("api/MemberParticipateInActivities/Count?activityType=8&memberId=" + memberid);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 获取考试列表
     *
     * @param callback
     */
    public void quizsListData(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Quizzes filtered by the stored member; the query string begins with "&" as written.
        String action = "api/Quizs/Search?&memberId=" + memberid;
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 恭喜台头内容
     *
     * @param callback
     */
    public void getContent(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // rowId 0 and pageSize 1 ask for just one entry.
        String action = "api/congratulations/search?rowId=0&pageSize=1";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 提交考试
     *
     * @param callback
     */
    public void submitQuestion(Map<String, String> params, Callback callback) {

        // Writes into the caller's map, so the map is changed after the call and any MemberId
        // already in it is replaced.
        params.put("MemberId", memberid);

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String action = "api/Exams";

        String url = getURL(action);

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken)
                .url(url)).params(params)
                .build()
                .execute(callback);

    }

    /**
     * 获取提交的考试
     *
     * @param callback
     */
    public void getSubmitQuestions(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Same path as submitQuestion, read with GET and no filter.
        String action = "api/Exams";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 提交帮助
     *
     * @param callback
     */
    public void submitHelp(Map<String, String> params, Callback callback) {

        // Same side effect as submitQuestion: the caller's map gains, or has replaced, MemberId.
        params.put("MemberId", memberid);

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String action = "api/Helps";

        String url = getURL(action);

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken)
                .url(url)).params(params)
                .build()
                .execute(callback);

    }

    /**
     * 获取提交帮助
     *
     * @param callback
     */
    public void getSubmitHelps(Callback callback) {

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Same URL and method as getHelpList.
        String action = "api/Helps";
        String url = getURL(action);

        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);

    }

    /**
     * 图片声音上传
     *
     * @param file
     * @param uploadBean
     * @param callback
     */
    public void uploadFile(File file, UploadBean uploadBean, String fileExtension, Callback callback) {
        // Normalises the extension so it always has one leading dot: "jpg" becomes ".jpg" and
        // ".mp3" stays. A null extension throws here.
        fileExtension = fileExtension.startsWith(".") ? fileExtension : "." + fileExtension;

        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String url = getURL("api/Files/Upload");

        Map<String, String> params = new HashMap<>();

        // Id, FileType and Model all come from the bean, so this one method serves every kind of
        // record and file.
        params.put("Id", uploadBean.getId());
        params.put("FileType", uploadBean.getFileType());
        params.put("Model", uploadBean.getModel());

        // The upload name is the result of EncryptUtil.getFileMD5 for the file followed by the
        // extension, so the same file always gets the same name.
        String fileName = EncryptUtil.getFileMD5(file) + fileExtension;

        // Part "Files" as in the other uploads, but with the computed name in place of
        // "file0.jpg".
        OkHttpUtils.post().addHeader("Authorization", newToken).url(url).addFile("Files", fileName, file).params(params).build().execute(callback);

    }


    /////////////// 提交各项评论 注意区分评论ID ///////////////////
    public void submitExamComments(Map<String, String> params, Callback callback) {
        // The caller's map is posted as it is; no member id is added, unlike submitQuestion.
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        String url = getURL("api/ExamComments");

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(params).build().execute(callback);
    }

    public void getExamCommentsList(Map<String, String> params, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // GetBuilder adds the map entries to the URL as query parameters, so the filters are
        // whatever the caller put in params.
        String url = getURL("api/ExamComments/Search");
        ((GetBuilder) OkHttpUtils.get().addHeader("Authorization", newToken).url(url))
                .params(params).build().execute(callback);
    }


    public void submitHelpComments(Map<String, String> params, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Same caller-map POST pattern as submitExamComments, sent to the help comments endpoint.
        String url = getURL("api/HelpComments");

        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(params).build().execute(callback);
    }

    public void getHelpCommentsList(Map<String, String> params, Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));

        // Same as getExamCommentsList: the map entries become the query of the Search request.
        String url = getURL("api/HelpComments/Search");
        ((GetBuilder) OkHttpUtils.get().addHeader("Authorization", newToken).url(url))
                .params(params).build().execute(callback);
    }

    public void getNMCHomeBanner(Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Plain collection GET with a fresh token.
        String url = getURL("api/Carousels");
        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }

    public void setBestAnswer(Map<String, String> params,Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Marks a help comment as best; the caller's map must name the comment, since nothing is
        // added here.
        String url = getURL("api/HelpComments/isBest");
        ((PostFormBuilder) OkHttpUtils.post().addHeader("Authorization", newToken).url(url)).params(params).build().execute(callback);
    }

    public void getSingleComment(Map<String, String> params,Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // Same path that submitHelpComments posts to, read here with GET using the caller's map as
        // the query.
        String url = getURL("api/HelpComments");
        ((GetBuilder) OkHttpUtils.get().addHeader("Authorization", newToken).url(url))
                .params(params).build().execute(callback);
    }

    public void getSingleExam(Map<String, String> params,Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // GET on the path that submitQuestion posts to, with the map entries as query parameters.
        String url = getURL("api/Exams");
        ((GetBuilder) OkHttpUtils.get().addHeader("Authorization", newToken).url(url))
                .params(params).build().execute(callback);
    }

    public void integralExplain(Callback callback) {
        String newToken = String.valueOf(UtilSP.get(mContext, "access_token", ""));
        // The type list "1,2,3" is fixed, so every call asks for the same three activity types.
        String url = getURL("api/ActivityType/Search?type=1,2,3");
        OkHttpUtils.get().addHeader("Authorization", newToken).url(url).build().execute(callback);
    }
}
