/*
 * Shows the points explanation page. After the layout is bound, it requests the explanation list
 * through action and fills fixed text views from the reply. The request is asynchronous, and the
 * loading dialog stays up until one of the two callbacks arrives; both of them dismiss it.
 * handleDate matches each entry by its category id, and each child by its own id, to a fixed
 * header view or name/value pair, so what appears where depends on those ids. Text left empty in
 * the reply leaves the layout's own text in place.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.server.network.callback.IntegralExplainCall;
import com.qualarex.brucezh.jinfengvzhan.server.response.IntegralExplainRes;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.widgets.LoadDialog;

import java.util.List;

import okhttp3.Call;

public class IntegralExplainActivity2 extends BaseActivity {

    @Bind(R.id.tv_party_pay_content)
    TextView tvPartyPayContent;
    @Bind(R.id.tv_name_1)
    TextView tvName1;
    @Bind(R.id.tv_value_1)
    TextView tvValue1;
    @Bind(R.id.tv_name_2)
    TextView tvName2;
    @Bind(R.id.tv_value_2)
    TextView tvValue2;
    @Bind(R.id.tv_phone_class_content)
    TextView tvPhoneClassContent;
    @Bind(R.id.tv_name_3)
    TextView tvName3;
    @Bind(R.id.tv_value_3)
    TextView tvValue3;
    @Bind(R.id.tv_name_4)
    TextView tvName4;
    @Bind(R.id.tv_value_4)
    TextView tvValue4;
    @Bind(R.id.tv_name_5)
    TextView tvName5;
    @Bind(R.id.tv_value_5)
    TextView tvValue5;
    @Bind(R.id.tv_phone_private_content)
    TextView tvPhonePrivateContent;
    @Bind(R.id.tv_name_6)
    TextView tvName6;
    @Bind(R.id.tv_value_6)
    TextView tvValue6;
    @Bind(R.id.tv_name_7)
    TextView tvName7;
    @Bind(R.id.tv_value_7)
    TextView tvValue7;
    @Bind(R.id.tv_name_8)
    TextView tvName8;
    @Bind(R.id.tv_value_8)
    TextView tvValue8;
    @Bind(R.id.tv_name_9)
    TextView tvName9;
    @Bind(R.id.tv_value_9)
    TextView tvValue9;

    /**
     * setContentView must come before ButterKnife.bind, since binding looks the ids up in the
     * content view. Binding must come before initData, because the response callback writes
     * straight into the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_explain2);
        ButterKnife.bind(this);
        init();
        initView();
        initData();
    }

    /**
     * 初始化*
     */
    private void init() {
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        setTitle("积分说明");
    }

    /**
     * Shows the loading dialog, then sends the request. The callbacks run later, after this method
     * has returned.
     */
    private void initData() {
        LoadDialog.show(mContext);
        action.integralExplain(new IntegralExplainCall() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the dialog is closed, so every view keeps the text that the
                // layout gave it.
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
     * 按分类id和子项id把说明内容填到对应的控件上
     */
    private void handleDate(List<IntegralExplainRes> response) {
        // A null reply is ignored. Entries whose category id is not 1, 2 or 3 fall through the
        // switch untouched.
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                IntegralExplainRes explainRes = response.get(i);
                // In cases 1 to 3, children is iterated without a null check, so those categories
                // are expected to carry a child list. An empty list just skips the loop.
                List<IntegralExplainRes.ChildrenBean> children = explainRes.getChildren();
                int id = explainRes.getId();
                switch (id) {
                    case 1:
                        // Every setText is guarded by TextUtils.isEmpty, which is true for both
                        // null and "". A blank field from the server therefore never replaces text
                        // the view already shows.
                        if (!TextUtils.isEmpty(explainRes.getDetail())) {
                            tvPartyPayContent.setText(explainRes.getDetail());
                        }
                        // Category 1 fills pair 1 from child id 4 and pair 2 from child id 6;
                        // other child ids are skipped. If two children share an id, the later one
                        // in the list wins because it is written last.
                        for (int j = 0; j < children.size(); j++) {
                            IntegralExplainRes.ChildrenBean childrenBean = children.get(j);
                            if (childrenBean.getId() == 4) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    // Names are trimmed before display; details are shown as
                                    // received.
                                    tvName1.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue1.setText(childrenBean.getDetail());
                                }
                            }
                            if (childrenBean.getId() == 6) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName2.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue2.setText(childrenBean.getDetail());
                                }
                            }

                        }
                        break;
                    // Category 2 writes tvPhonePrivateContent. Its children map as 19 to pair 6,
                    // 15 to pair 7, 8 to pair 8 and 10 to pair 9, so the pair number has no
                    // arithmetic link to the child id.
                    case 2:
                        if (!TextUtils.isEmpty(explainRes.getDetail())) {
                            tvPhonePrivateContent.setText(explainRes.getDetail());
                        }
                        for (int j = 0; j < children.size(); j++) {
                            IntegralExplainRes.ChildrenBean childrenBean = children.get(j);
                            // These are separate ifs rather than else-if. Since a child has a
                            // single id, it still matches at most one branch.
                            if (childrenBean.getId() == 19) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName6.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue6.setText(childrenBean.getDetail());
                                }
                            }
                            if (childrenBean.getId() == 15) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName7.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue7.setText(childrenBean.getDetail());
                                }
                            }

                            if (childrenBean.getId() == 8) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName8.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue8.setText(childrenBean.getDetail());
                                }
                            }
                            if (childrenBean.getId() == 10) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName9.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue9.setText(childrenBean.getDetail());
                                }
                            }
                        }
                        break;
                    // Category 3 writes tvPhoneClassContent and fills pairs 3 to 5 from child ids
                    // 20, 9 and 22. For example, a child with id 9 and name " X " puts "X" in
                    // tvName4 and its detail in tvValue4.
                    case 3:
                        if (!TextUtils.isEmpty(explainRes.getDetail())) {
                            tvPhoneClassContent.setText(explainRes.getDetail());
                        }
                        for (int j = 0; j < children.size(); j++) {
                            IntegralExplainRes.ChildrenBean childrenBean = children.get(j);
                            if (childrenBean.getId() == 20) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName3.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue3.setText(childrenBean.getDetail());
                                }
                            }
                            if (childrenBean.getId() == 9) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName4.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue4.setText(childrenBean.getDetail());
                                }
                            }
                            if (childrenBean.getId() == 22) {
                                if (!TextUtils.isEmpty(childrenBean.getName())) {
                                    tvName5.setText(childrenBean.getName().trim());
                                }
                                if (!TextUtils.isEmpty(childrenBean.getDetail())) {
                                    tvValue5.setText(childrenBean.getDetail());
                                }

                            }

                        }
                        break;
                }
            }
        }
    }

    /**
     * 初始化组件*
     */
    private void initView() {
    }
}
