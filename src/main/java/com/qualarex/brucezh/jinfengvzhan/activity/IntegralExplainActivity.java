/*
 * Shows the points explanation screen: a header text chosen by the value PackageUtils returns,
 * plus three tables built from a server response. onCreate sets the layout, binds the annotated
 * views, then runs init for the static text and initData for the request. Binding must come before
 * both steps, because both write to the bound fields. initData shows a loading dialog, asks
 * action.integralExplain for a list of IntegralExplainRes, and passes a successful result to
 * handleDate. handleDate sends each top-level entry, by its id, to one of three sections and
 * inflates one row per child into that section's LinearLayout.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralExplainCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralExplainRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.util.List;

import okhttp3.Call;

/**
 * 积分说明
 */

public class IntegralExplainActivity extends BaseActivity {
    /**
     * Receives one of two string resources in init; it keeps the layout's text when the package
     * name matches neither.
     */
    @Bind(R.id.tv_integral_explain)
    TextView tvIntegralExplain;
    @Bind(R.id.tv_party_pay_content)
    TextView tvPartyPayContent;//党员缴费
    /**
     * Container for the table of the entry with id 1; handleDate inserts a header row and the
     * child rows here.
     */
    @Bind(R.id.ll_party_pay)
    LinearLayout llPartyPay;
    /**
     * Shows the detail of the top-level entry with id 3.
     */
    @Bind(R.id.tv_phone_class_content)
    TextView tvPhoneClassContent;

    /**
     * Container for the rows of the entry with id 3.
     */
    @Bind(R.id.ll_phone_class)
    LinearLayout llPhoneClass;
    /**
     * Shows the detail of the top-level entry with id 2.
     */
    @Bind(R.id.tv_phone_private_content)
    TextView tvPhonePrivateContent;

    /**
     * Container for the rows of the entry with id 2.
     */
    @Bind(R.id.ll_phone_private)
    LinearLayout llPhonePrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_explain);
        // Must follow setContentView, since the binder looks the views up in the inflated layout,
        // and precede init, which writes to tvIntegralExplain.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle("积分说明");
        // Only the literals "jinfeng" and "nmc" pick a text. TextUtils.equals treats a null value
        // as unequal to both, so any other result, null included, leaves the layout's text in
        // place.
        String packageName = PackageUtils.getPackageName(mContext);
        if (TextUtils.equals(packageName, "jinfeng")) {
            tvIntegralExplain.setText(R.string.jinfeng_integral_explain);
        } else if (TextUtils.equals(packageName, "nmc")) {
            tvIntegralExplain.setText(R.string.nmc_integral_explain);
        }
    }

    private void initData() {
        // The dialog is dismissed in both callbacks, so it does not stay on screen whichever way
        // the request ends.
        LoadDialog.show(mContext);
        action.integralExplain(new IntegralExplainCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error only closes the dialog: no message is shown and the tables stay as the
                // layout defines them.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onResponse(List<IntegralExplainRes> response, int id) {
                LoadDialog.dismiss(mContext);
                handleDate(response);
            }
        });
    }

    /**
     * Builds the three tables from the response. A null list leaves the screen untouched. Each
     * section follows one pattern: a non-empty entry detail goes into that section's content
     * TextView, then every child yields a row. One child id acts as the table header: 4 for id 1,
     * 9 for id 3 and 8 for id 2.
     */
    private void handleDate(List<IntegralExplainRes> response) {
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                IntegralExplainRes integral = response.get(i);
                List<IntegralExplainRes.ChildrenBean> childrenList = integral.getChildren();
                // The top-level id selects the section, and entries whose id is not 1, 2 or 3
                // match no case. The children list is fetched before the switch, so it is read for
                // those entries too.
                int pid = integral.getId();
                switch (pid) {
                    case 1://党员缴费
                        // An empty or null detail keeps the layout's text rather than blanking it.
                        if (!TextUtils.isEmpty(response.get(i).getDetail())) {
                            tvPartyPayContent.setText(response.get(i).getDetail());
                        }
                        for (int j = 0; j < childrenList.size(); j++) {
                            IntegralExplainRes.ChildrenBean childBean = childrenList.get(j);
                            // A bottom row is inflated for every child, the header child included.
                            // For the header, that row is created but never attached by the next
                            // check.
                            View bottomView = View.inflate(mContext, R.layout.integral_explain_table_bottom, null);
                            TextView bottomName = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_name);
                            TextView bottomValue = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_value);
                            if (childBean.getId() != 4) {
                                // Rows go in at the child's list index j. Example with the
                                // container empty at start and child ids 5, 4, 6: j=0 puts 5 at 0;
                                // j=1 puts the header at 0, giving header, 5; j=2 puts 6 at 2,
                                // giving header, 5, 6. With one header child, later rows land at j
                                // of at least 1, so the header stays first.
                                llPartyPay.addView(bottomView, j);
                            }
                            // The padding goes on the bottom row of the last list element,
                            // whatever its id, adding dp20 of space beneath it.
                            if (childrenList.size() - 1 == j) {
                                bottomView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp20));
                            }
                            // The header child is drawn with the top layout at index 0, with its
                            // trimmed name on the left and its detail on the right.
                            if (childBean.getId() == 4) {
                                View topView = View.inflate(mContext, R.layout.integral_explain_table_top, null);
                                TextView LeftName = (TextView) topView.findViewById(R.id.tv_explain_top_name);
                                TextView RightValue = (TextView) topView.findViewById(R.id.tv_explain_top_value);
                                llPartyPay.addView(topView, 0);
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    LeftName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    RightValue.setText(childBean.getDetail());
                                }
                            }
                            // Text is filled only for child ids 5, 6 and 7. Any other non-header
                            // child still gets an attached row that shows the bottom layout's
                            // default text.
                            if (childBean.getId() == 5) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 6) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 7) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                        }
                        break;
                    // Same pattern as id 1, writing into the phone class views, with header id 9
                    // and filled ids 20, 22, 24 and 25.
                    case 3:
                        if (!TextUtils.isEmpty(response.get(i).getDetail())) {
                            tvPhoneClassContent.setText(response.get(i).getDetail());
                        }
                        for (int j = 0; j < childrenList.size(); j++) {
                            IntegralExplainRes.ChildrenBean childBean = childrenList.get(j);
                            View bottomView = View.inflate(mContext, R.layout.integral_explain_table_bottom, null);
                            TextView bottomName = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_name);
                            TextView bottomValue = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_value);
                            // Child 9 is the header in this section, so its bottom row is skipped
                            // just as child 4 is above.
                            if (childBean.getId() != 9) {
                                llPhoneClass.addView(bottomView, j);
                            }
                            if (childrenList.size() - 1 == j) {
                                bottomView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp20));
                            }
                            if (childBean.getId() == 9) {
                                View topView = View.inflate(mContext, R.layout.integral_explain_table_top, null);
                                TextView LeftName = (TextView) topView.findViewById(R.id.tv_explain_top_name);
                                TextView RightValue = (TextView) topView.findViewById(R.id.tv_explain_top_value);
                                llPhoneClass.addView(topView, 0);
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    LeftName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    RightValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 20) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 22) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 24) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 25) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                        }
                        break;
                    // Same pattern for the private section, with header id 8 and filled ids 19,
                    // 15, 10, 17, 18 and 23. These checks are independent, so their order does not
                    // change the result.
                    case 2:
                        if (!TextUtils.isEmpty(response.get(i).getDetail())) {
                            tvPhonePrivateContent.setText(response.get(i).getDetail());
                        }
                        for (int j = 0; j < childrenList.size(); j++) {
                            IntegralExplainRes.ChildrenBean childBean = childrenList.get(j);
                            View bottomView = View.inflate(mContext, R.layout.integral_explain_table_bottom, null);
                            TextView bottomName = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_name);
                            TextView bottomValue = (TextView) bottomView.findViewById(R.id.tv_explain_bottom_value);
                            if (childBean.getId() != 8) {
                                llPhonePrivate.addView(bottomView, j);
                            }
                            if (childrenList.size() - 1 == j) {
                                bottomView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp20));
                            }
                            if (childBean.getId() == 8) {
                                View topView = View.inflate(mContext, R.layout.integral_explain_table_top, null);
                                TextView LeftName = (TextView) topView.findViewById(R.id.tv_explain_top_name);
                                TextView RightValue = (TextView) topView.findViewById(R.id.tv_explain_top_value);
                                llPhonePrivate.addView(topView, 0);
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    LeftName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    RightValue.setText(childBean.getDetail());
                                }
                            }
                            // Each id matches at most one of these checks, so at most one of them
                            // sets the row's text.
                            if (childBean.getId() == 19) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 15) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 10) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 17) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 18) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                            if (childBean.getId() == 23) {
                                if (!TextUtils.isEmpty(childBean.getName())) {
                                    bottomName.setText(childBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childBean.getDetail())) {
                                    bottomValue.setText(childBean.getDetail());
                                }
                            }
                        }
                        // Another entry with a repeated id would insert a second set of rows into
                        // the same container, at indices counted from its own list.
                        break;
                }
            }
        }
    }
}
