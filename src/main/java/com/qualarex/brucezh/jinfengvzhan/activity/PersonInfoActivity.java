/*
 * Shows a person's profile details taken from the starting intent's extras. onCreate sets the
 * title and status bar colour, looks up seven text views, then fills them in getUserData. Nothing
 * is fetched from the network, and when the intent has no extras bundle no field is filled.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.UtilSP;

public class PersonInfoActivity extends BaseActivity {

    private TextView tvUserName;
    private TextView tvUserSex;
    private TextView tvUserAge;
    private TextView tvUserAddr;
    private TextView tvPartyStandingTime;
    private TextView tvPartyInTime;
    private TextView tvBelongBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        init();
        initView();
        getUserData();
    }

    private void init() {
        setTitle(getString(R.string.title_personal_info));
        CommonUtils.setStatusBarColor(this,R.color.red_bg);
    }

    private void initView() {
        tvUserName = (TextView) findViewById(R.id.tv_personal_name);
        tvUserSex = (TextView) findViewById(R.id.tv_personal_sex);
        tvUserAge = (TextView) findViewById(R.id.tv_personal_age);
        tvUserAddr = (TextView) findViewById(R.id.tv_personal_address);
        tvPartyStandingTime = (TextView) findViewById(R.id.tv_personal_party_age);
        tvPartyInTime = (TextView) findViewById(R.id.tv_personal_party_in_time);
        tvBelongBranch = (TextView) findViewById(R.id.tv_personal_belong_branch);
    }

    private void getUserData() {

        String s = (String) UtilSP.get(mContext, "entry", "");

        // Each value comes from a string extra; a missing key makes Bundle.getString return null,
        // and that null is passed on to setText.
        if (getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                String userName = bundle.getString("userName");
                String userAddr = bundle.getString("userAddr");
                String userSex = bundle.getString("userGender");//1：男，2：女
                String userAge = bundle.getString("userAge");
                String belongBranch = bundle.getString("belongBranch");
                String partyStandingTime = bundle.getString("partyStandingTime");
                String partyInTime = bundle.getString("partyInTime");

                tvUserName.setText(userName);
                // Only "1" and "2" are mapped (1 to 男, 2 to 女); any other value, null included,
                // leaves the sex field as the layout set it.
                if ("1".equals(userSex)){
                    tvUserSex.setText("男");
                } else if ("2".equals(userSex)){
                    tvUserSex.setText("女");
                }
                tvUserAge.setText(userAge);
                tvUserAddr.setText(userAddr);
                // The party standing time is written only when it is non-empty, so a null or ""
                // extra keeps the layout's text instead of blanking it; the other fields are set
                // unconditionally.
                if (!TextUtils.isEmpty(partyStandingTime)){
                    tvPartyStandingTime.setText(""+partyStandingTime);
                }
                tvPartyInTime.setText(partyInTime);
                tvBelongBranch.setText(belongBranch);
            }
        }
    }
}
