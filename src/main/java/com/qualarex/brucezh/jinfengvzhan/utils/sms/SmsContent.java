/*
 * Fills a verification-code field from incoming SMS. Once registered as an observer, each change
 * queries the inbox for unread messages, takes the first run of 4 to 6 digits in the newest body,
 * and writes it into the EditText.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：收到新短信时读出最新一条未读短信里的验证码（4 到 6 位数字）填进输入框
 */
public class SmsContent extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");

    private final Activity mActivity;
    private final EditText mEditText;

    public SmsContent(Activity activity, Handler handler, EditText editText) {
        // onChange runs on this Handler's thread and changes the EditText directly, so the Handler
        // must use the main looper.
        super(handler);
        mActivity = activity;
        mEditText = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = mActivity.getContentResolver().query(SMS_INBOX, new String[]{"body"},
                "read = ?", new String[]{"0"}, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                // find takes the first run and at most six digits, so for 12345678 it uses 123456.
                if (matcher.find()) {
                    mEditText.setText(matcher.group());
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
    }
}
