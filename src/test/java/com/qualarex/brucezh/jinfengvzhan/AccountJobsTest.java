/*
 * Robolectric tests that drive the account screens end to end against a stub server supplied by
 * ServerRule: logging in, automatic login at start, logging out, resetting a forgotten password,
 * registering, moving an account to a new phone number and changing the password. Each test builds
 * an AppDriver and acts through view ids. It then checks the last toast, the screen now on top,
 * the server's Members rows and the login data in the preferences file read by prefs().
 * Verification codes are never typed by hand; they are read back from the server with lastCode
 * after the app asks for one.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.qualarex.brucezh.jinfengvzhan.activity.ChangePhoneActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ForgetPassWordActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.LoginActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.MainActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.ModifyPwdActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.PhoneVerifyActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.RegisterActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.RegisterAgreementActivity;
import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账号：登录、自动登录、退出、找回密码、注册、换绑手机、修改密码，以及这些界面的校验和出错路径 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own ServerRule
     * object.
     */
    @Rule
    public ServerRule server = new ServerRule();

    // ---------- 每个任务一条 ----------

    @Test
    public void logIn() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        // The driver records each screen it reaches; the login flow passes through the splash and
        // login screens before reaching the main screen.
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity", "MainActivity"), driver.reached);
        assertEquals("登陆成功", AppDriver.toast());
        for (int tab : new int[]{R.id.rl_integral, R.id.rl_active, R.id.rl_info}) {
            assertNotNull(driver.current.findViewById(tab));
        }
        // 之后的请求读取的登录信息
        assertTrue(pref("access_token").matches("Bearer \\w+"));
        assertEquals("1", pref("memberid"));
        assertEquals("4", pref("organizationId"));
        assertEquals("13800000001", pref("loginPhone"));
        assertTrue(prefs().getBoolean("autoLogin", false));
        // 密码不留在本机；下次启动用保存的 token 自动登录
        assertNull(prefs().getString("loginPwd", null));
        // A second driver stands for a fresh launch: with autoLogin set and only the token kept,
        // the splash screen goes straight to the main screen.
        AppDriver next = new AppDriver("jinfeng");
        next.start(SplashActivity.class, new Intent());
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), next.reached);
    }

    @Test
    public void autoLoginAtStart() {
        // Seeds auto-login data that includes a plaintext password, which the splash screen logs
        // in with.
        prefs().edit().putBoolean("autoLogin", true).putString("loginPhone", "13800000003")
                .putString("loginPwd", "123456").commit();
        AppDriver driver = new AppDriver("nmc");
        driver.start(SplashActivity.class, new Intent());
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), driver.reached);
        assertEquals("3", pref("memberid"));
        assertTrue(pref("access_token").startsWith("Bearer "));
        // 早先保存的明文密码用过一次就清掉
        assertEquals("", pref("loginPwd"));
    }

    @Test
    public void logOutAfterConfirming() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        driver.click(R.id.rl_info);
        // 取消：仍在主界面，登录信息还在
        driver.click(R.id.btn_slide_exit);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("1", pref("memberid"));
        // 确定：清除登录信息，关闭主界面，回到登录界面
        Activity main = driver.current;
        driver.click(R.id.btn_slide_exit);
        assertEquals("确定退出登录吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // After follow, driver.current is the login screen started by the confirm.
        driver.follow();
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertTrue(main.isFinishing());
        // Logging out removes these keys rather than blanking them, so they read null; autoLogin
        // reads false whether it is removed or set to false.
        assertNull(pref("memberid"));
        assertNull(pref("access_token"));
        assertFalse(prefs().getBoolean("autoLogin", false));
    }

    @Test
    public void forgotPassword() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(SplashActivity.class, new Intent());
        driver.click(R.id.tv_login_forget_pwd);
        assertEquals(PhoneVerifyActivity.class, driver.current.getClass());
        // Asking for a code on a registered phone is what makes lastCode return a code on the next
        // line.
        requestCode(driver, R.id.et_verify_phone, "13800000002", R.id.tv_get_verify_code);
        assertEquals("验证码已发送", AppDriver.toast());
        driver.type(R.id.et_verify_code, server.server().lastCode("13800000002"));
        driver.click(R.id.btn_verify_next);
        assertEquals(ForgetPassWordActivity.class, driver.current.getClass());
        resetPwd(driver, "abc123", "abc123");
        assertEquals("密码重置成功", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        // The reset must reach the server's member row, not just show a toast.
        assertEquals("abc123", member("13800000002").get("Password").getAsString());
        // 旧密码不再能登录，新密码可以
        logInHere(driver, "13800000002", "123456");
        assertEquals("用户名或密码错误", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        logInHere(driver, "13800000002", "abc123");
        assertEquals(MainActivity.class, driver.current.getClass());
    }

    @Test
    public void register() {
        AppDriver driver = new AppDriver("jinfeng");
        Activity register = driver.start(RegisterActivity.class, new Intent());
        driver.click(R.id.tv_register_agree);
        assertEquals(RegisterAgreementActivity.class, driver.current.getClass());
        // Points the driver back at the register screen kept above, leaving the agreement screen
        // open, so the form can be filled.
        driver.current = register;
        fillRegister(driver, "13800000005", "320502199509091111", "陈明", "abc123", "abc123");
        driver.click(R.id.btn_register_confirm);
        assertEquals("注册成功", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertEquals("abc123", member("13800000005").get("Password").getAsString());
        logInHere(driver, "13800000005", "abc123");
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("5", pref("memberid"));
    }

    @Test
    public void changePhone() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        driver.click(R.id.rl_info);
        driver.click(R.id.tv_slide_change_phone);
        assertEquals(ChangePhoneActivity.class, driver.current.getClass());
        requestCode(driver, R.id.et_tv_change_phone, "13900000001", R.id.tv_change_phone_get_verify_code);
        driver.type(R.id.et_change_phone_code, server.server().lastCode("13900000001"));
        driver.click(R.id.btn_change_phone_confirm);
        assertEquals("手机换绑成功", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        // The phone change rewrites the existing row: the old number no longer matches any member,
        // and the new number carries the same Id 1, so the account keeps its id.
        assertNull(member("13800000001"));
        assertEquals("1", member("13900000001").get("Id").getAsString());
        logInHere(driver, "13900000001", "123456");
        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("1", pref("memberid"));
    }

    @Test
    public void changePassword() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000004", "123456");
        driver.click(R.id.rl_info);
        driver.click(R.id.tv_slide_modify_pwd);
        assertEquals(ModifyPwdActivity.class, driver.current.getClass());
        modifyPwd(driver, "123456", "new456", "new456");
        assertEquals("密码修改成功，请重新登录", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        // Read from the server row to prove the change was stored, not only accepted.
        assertEquals("new456", member("13800000004").get("Password").getAsString());
        logInHere(driver, "13800000004", "new456");
        assertEquals(MainActivity.class, driver.current.getClass());
    }

    // ---------- 规则与出错路径 ----------

    @Test
    public void loginChecksFieldsAndPassword() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(SplashActivity.class, new Intent());
        // An empty phone and an empty password are each refused with a string resource, read
        // through string() so the test follows the app's wording.
        logInHere(driver, "", "123456");
        assertEquals(string(R.string.login_user_is_null), AppDriver.toast());
        logInHere(driver, "13800000001", "");
        assertEquals(string(R.string.login_pwd_is_null), AppDriver.toast());
        logInHere(driver, "13800000001", "654321");
        assertEquals("用户名或密码错误", AppDriver.toast());
        assertEquals(LoginActivity.class, driver.current.getClass());
        // A failed login must store neither a token nor the auto-login flag.
        assertNull(pref("access_token"));
        assertFalse(prefs().getBoolean("autoLogin", false));
    }

    @Test
    public void autoLoginWithStalePasswordGoesToLogin() {
        // The seeded password does not match the server. A stale member id is seeded as well, so
        // the test can see it being cleared.
        prefs().edit().putBoolean("autoLogin", true).putString("loginPhone", "13800000003")
                .putString("loginPwd", "old999").putString("memberid", "3").commit();
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(SplashActivity.class, new Intent());
        assertEquals("登录失败!", AppDriver.toast());
        // A failed automatic login falls back to the login screen instead of the main screen.
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity"), driver.reached);
        assertNull(pref("memberid"));
        assertFalse(prefs().getBoolean("autoLogin", false));
    }

    @Test
    public void forgotPasswordRejectsUnknownPhoneWrongCodeAndBadPasswords() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(PhoneVerifyActivity.class, new Intent());
        requestCode(driver, R.id.et_verify_phone, "13800000009", R.id.tv_get_verify_code);
        // The unknown phone is refused before any code is issued, which lastCode returning null
        // confirms.
        assertEquals("该手机号未注册", AppDriver.toast());
        assertNull(server.server().lastCode("13800000009"));

        driver.start(PhoneVerifyActivity.class, new Intent());
        requestCode(driver, R.id.et_verify_phone, "13800000002", R.id.tv_get_verify_code);
        // wrong() gives a six-digit code one above the issued one, so it always differs from it.
        driver.type(R.id.et_verify_code, wrong(server.server().lastCode("13800000002")));
        driver.click(R.id.btn_verify_next);
        assertEquals("验证码错误！", AppDriver.toast());
        assertEquals(PhoneVerifyActivity.class, driver.current.getClass());

        // 未经验证码校验，服务器不重置密码
        driver.start(ForgetPassWordActivity.class, new Intent().putExtra("resetPhone", "13800000002"));
        // Mismatched entries are caught on the device before any request is sent; so is a new
        // password of 123456, which the app's rule refuses.
        resetPwd(driver, "abc123", "abc124");
        assertEquals(string(R.string.pwd_is_not_same), AppDriver.toast());
        resetPwd(driver, "123456", "123456");
        assertEquals(string(R.string.pwd_is_invalid), AppDriver.toast());
        resetPwd(driver, "abc123", "abc123");
        // The well-formed pair does reach the server and is refused there; the next line proves
        // the stored password kept its seeded value.
        assertEquals("密码重置失败！", AppDriver.toast());
        assertEquals("123456", member("13800000002").get("Password").getAsString());
    }

    @Test
    public void registerRejectsWrongCodeMismatchesAndRegisteredPhone() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.start(RegisterActivity.class, new Intent());
        fillRegister(driver, "13800000005", "320502199509091111", "陈明", "abc123", "abc124");
        driver.click(R.id.btn_register_confirm);
        assertEquals(string(R.string.pwd_is_not_same), AppDriver.toast());
        // Fixing the second entry lets validation move on, and the Latin-letter name is then
        // refused by the app's name rule.
        driver.type(R.id.et_register_pwd_again, "abc123");
        driver.type(R.id.et_register_name, "Chen");
        driver.click(R.id.btn_register_confirm);
        assertEquals(string(R.string.name_is_invalid), AppDriver.toast());
        // 验证码错、姓名与录入不符：服务器拒绝
        driver.type(R.id.et_register_name, "陈明");
        // The code issued through fillRegister is kept so it can be typed again after the wrong
        // one.
        String code = server.server().lastCode("13800000005");
        driver.type(R.id.et_register_code, wrong(code));
        driver.click(R.id.btn_register_confirm);
        assertTrue(AppDriver.toast().startsWith("onError:"));
        driver.type(R.id.et_register_code, code);
        driver.type(R.id.et_register_name, "陈亮");
        driver.click(R.id.btn_register_confirm);
        // Both refusals come from the server, and its errors reach the user as a toast starting
        // with onError:.
        assertTrue(AppDriver.toast().startsWith("onError:"));
        assertEquals(RegisterActivity.class, driver.current.getClass());
        // This phone already has a member row whose Password is JSON null; a refused registration
        // must leave it null.
        assertTrue(member("13800000005").get("Password").isJsonNull());

        // 已注册的手机号
        driver.start(RegisterActivity.class, new Intent());
        // A phone that already has a password is refused, and its password is kept.
        fillRegister(driver, "13800000001", "320502197503181234", "张建国", "abc123", "abc123");
        driver.click(R.id.btn_register_confirm);
        assertTrue(AppDriver.toast().startsWith("onError:"));
        assertEquals("123456", member("13800000001").get("Password").getAsString());
    }

    @Test
    public void changePhoneRejectsTakenPhoneAndWrongCode() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        driver.start(ChangePhoneActivity.class, new Intent());
        requestCode(driver, R.id.et_tv_change_phone, "13800000002", R.id.tv_change_phone_get_verify_code);
        // The taken phone is refused before any code is issued.
        assertEquals("该手机号已被注册,请更换手机号", AppDriver.toast());
        assertNull(server.server().lastCode("13800000002"));

        driver.start(ChangePhoneActivity.class, new Intent());
        requestCode(driver, R.id.et_tv_change_phone, "13900000001", R.id.tv_change_phone_get_verify_code);
        driver.type(R.id.et_change_phone_code, wrong(server.server().lastCode("13900000001")));
        driver.click(R.id.btn_change_phone_confirm);
        assertEquals("验证码错误", AppDriver.toast());
        assertEquals(ChangePhoneActivity.class, driver.current.getClass());
        // A wrong code leaves the old row in place and creates no row for the new number.
        assertNotNull(member("13800000001"));
        assertNull(member("13900000001"));
    }

    @Test
    public void modifyPasswordRejectsWrongOldAndMismatch() {
        AppDriver driver = new AppDriver("jinfeng");
        driver.login("13800000001", "123456");
        driver.start(ModifyPwdActivity.class, new Intent());
        modifyPwd(driver, "123456", "new456", "new457");
        assertEquals(string(R.string.pwd_is_not_same), AppDriver.toast());
        // A wrong old password passes the local checks and is refused by the server; the stored
        // password is unchanged.
        modifyPwd(driver, "999999", "new456", "new456");
        assertEquals("密码修改失败！", AppDriver.toast());
        assertEquals(ModifyPwdActivity.class, driver.current.getClass());
        assertEquals("123456", member("13800000001").get("Password").getAsString());
    }

    // ---------- 辅助 ----------

    /** 在当前登录界面输入并点登录 */
    private static void logInHere(AppDriver driver, String phone, String pwd) {
        // Types into the login screen's fields, so driver.current must already be the login
        // screen.
        driver.type(R.id.et_login_user, phone);
        driver.type(R.id.et_login_pwd, pwd);
        driver.click(R.id.btn_login);
    }

    /** 输入手机号，点获取验证码 */
    private static void requestCode(AppDriver driver, int phoneField, String phone, int getCode) {
        // Only types and clicks; the caller checks the resulting toast and the server's code.
        driver.type(phoneField, phone);
        driver.click(getCode);
    }

    /** 注册界面：取验证码并填写全部信息 */
    private void fillRegister(AppDriver driver, String phone, String id, String name, String pwd, String again) {
        // Requests the code first, because lastCode is read straight after and must already hold a
        // code for this phone.
        requestCode(driver, R.id.et_register_phone, phone, R.id.tv_register_get_verify_code);
        driver.type(R.id.et_register_code, server.server().lastCode(phone));
        driver.type(R.id.et_register_id, id);
        driver.type(R.id.et_register_name, name);
        driver.type(R.id.et_register_pwd, pwd);
        driver.type(R.id.et_register_pwd_again, again);
    }

    private static void resetPwd(AppDriver driver, String pwd, String again) {
        driver.type(R.id.et_reset_new_pwd, pwd);
        driver.type(R.id.et_reset_again_pwd, again);
        driver.click(R.id.btn_reset_confirm);
    }

    private static void modifyPwd(AppDriver driver, String old, String pwd, String again) {
        driver.type(R.id.et_modify_old_pwd, old);
        driver.type(R.id.et_modify_new_pwd, pwd);
        driver.type(R.id.et_modify_again_pwd, again);
        driver.click(R.id.btn_modify_confirm);
    }

    /** 与给定验证码不同的六位数 */
    private static String wrong(String code) {
        // Adds one and wraps at a million so the result stays six digits: 123456 gives 123457 and
        // 999999 gives 000000. The code must be a numeric string, because null makes parseInt
        // throw.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    /** 服务器上该手机号的会员（没有则为 null） */
    private JsonObject member(String phone) {
        // A linear scan of the Members rows that returns the first row with a matching
        // PhoneNumber; each row is assumed to have that field.
        for (JsonObject m : server.server().rows("Members")) {
            if (phone.equals(m.get("PhoneNumber").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private static void dialogButton(int which) {
        // Clicks a button on the most recently shown dialog, so call it right after the click that
        // opens that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences prefs() {
        // The preferences file that the login checks read; the tests depend on this exact name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jinfeng_data", Context.MODE_PRIVATE);
    }

    private static String pref(String key) {
        // Returns null when the key is absent, which the logout and failed-login checks rely on.
        return prefs().getString(key, null);
    }
}
