/*
 * Shows a three-tab screen whose header rows (video, policy, knowledge) drive a ViewPager of
 * fragments, with the page set and header labels chosen by comparing the app's package name
 * against "jinfeng" and "nmc". onCreate must run initView, initData, initListener and showFragment
 * in that order, because each step reads fields the previous one fills. Header taps and swipes
 * both end in changeBg, which recolours the header for the shown page. Only header taps notify the
 * optional OnPageSelectedListener; swipes do not.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.adapter.SubPagerAdapter;
import com.qualarex.brucezh.jinfengvzhan.fragment.FragmentAnswer;
import com.qualarex.brucezh.jinfengvzhan.fragment.KnowledgeFragment;
import com.qualarex.brucezh.jinfengvzhan.fragment.QingFengSchoolFragment;
import com.qualarex.brucezh.jinfengvzhan.fragment.VideoFragment;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;
import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivitySubjects2 extends BaseActivity implements View.OnClickListener {

    /**
     * Tappable header rows; each one's id picks the target page in onClick.
     */
    private LinearLayout llPolicy;

    private ImageView ivPolicy;
    private TextView tvPolicyCn;
    private TextView tvPolicyUs;

    private LinearLayout llKnowledge;
    private ImageView ivKnowledge;
    private TextView tvKnowledgeCn;
    private TextView tvKnowledgeUs;

    private LinearLayout llVideo;
    private ImageView ivVideo;
    private TextView tvVideoCn;
    private TextView tvVideoUs;

    private ViewPager vpSubjectContainer;
    private List<Fragment> mFragmentList;

    /**
     * Text colours resolved once in initData; changeBg needs them, so it must not run before
     * initData.
     */
    private int colorSelected;
    private int colorNormalUs;
    private int colorNormalCn;

    /**
     * Optional callback, null until set; onClick checks for null before using it.
     */
    private OnPageSelectedListener mOnPageSelectedListener;
    /**
     * Compared against "jinfeng" and "nmc" in initData, changeBg and onClick to choose pages,
     * labels, icons and reported indices.
     */
    private String packageName;

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    /**
     * Callback for a page index reported when a header row is tapped; for "nmc" the reported index
     * differs from the pager index (see onClick).
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView, because findViewById only finds views in the layout
        // that has already been set.
        setContentView(R.layout.activity_sujects2);
        initView();
        initData();
        initListener();
        showFragment();
    }

    /**
     * Builds the page list and relabels headers to match it, so page order and header text stay
     * paired.
     */
    private void initData() {
        packageName = PackageUtils.getPackageName(mContext);
        // Builds the list only while it is still null, so a repeat call would keep the existing
        // fragments and leave the header text as it is.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            // Page 0 is always the video fragment, whatever the package name.
            mFragmentList.add(new VideoFragment());

            // For "jinfeng" the pages are video, answer, school, so the knowledge header (page 2)
            // is relabelled for the school page.
            if(TextUtils.equals(packageName, "jinfeng")){
                mFragmentList.add(new FragmentAnswer());
                mFragmentList.add(new QingFengSchoolFragment());
                tvKnowledgeCn.setText("清风学苑");
                tvKnowledgeUs.setText("School");
            }else if(TextUtils.equals(packageName, "nmc")){
                mFragmentList.add(new KnowledgeFragment());
                tvPolicyCn.setText("党务知识");
                tvPolicyUs.setText("Knowledge");

                mFragmentList.add(new FragmentAnswer());
                tvKnowledgeCn.setText("在线答题");
                tvKnowledgeUs.setText("Quiz");
            }

        }
        colorSelected = ContextCompat.getColor(mContext, R.color.red_bg);
        colorNormalCn = ContextCompat.getColor(mContext, R.color.message_username);
        colorNormalUs = ContextCompat.getColor(mContext, R.color.message_time);
    }

    /**
     * Looks up every header view and the pager; initData and changeBg dereference these fields, so
     * this must run first.
     */
    private void initView() {
        setTitle("手机课堂");
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        llPolicy = (LinearLayout) findViewById(R.id.ll_subject_head_policy);
        llKnowledge = (LinearLayout) findViewById(R.id.ll_subject_head_knowledge);
        llVideo = (LinearLayout) findViewById(R.id.ll_subject_head_video);

        ivPolicy = (ImageView) findViewById(R.id.iv_subject_head_policy_img);
        ivKnowledge = (ImageView) findViewById(R.id.iv_subject_head_knowledge_img);
        ivVideo = (ImageView) findViewById(R.id.iv_subject_head_video_img);

        tvPolicyCn = (TextView) findViewById(R.id.tv_subject_head_policy_title_cn);
        tvPolicyUs = (TextView) findViewById(R.id.tv_subject_head_policy_title_us);
        tvKnowledgeCn = (TextView) findViewById(R.id.tv_subject_head_knowledge_title_cn);
        tvKnowledgeUs = (TextView) findViewById(R.id.tv_subject_head_knowledge_title_us);
        tvVideoCn = (TextView) findViewById(R.id.tv_subject_head_video_title_cn);
        tvVideoUs = (TextView) findViewById(R.id.tv_subject_head_video_title_us);

        vpSubjectContainer = (ViewPager) findViewById(R.id.vp_subject_container);
    }

    private void initListener() {
        llPolicy.setOnClickListener(this);
        llKnowledge.setOnClickListener(this);
        llVideo.setOnClickListener(this);
    }

    /**
     * Needs mFragmentList, packageName and the colours from initData.
     */
    private void showFragment() {
        vpSubjectContainer.setAdapter(new SubPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // With at most three pages, a limit of 3 keeps every fragment alive instead of recreating
        // it on swipe.
        vpSubjectContainer.setOffscreenPageLimit(3);
        vpSubjectContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only restyles the header; mOnPageSelectedListener is not called here.
                changeBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpSubjectContainer.setCurrentItem(0);
        // Called directly so the header is styled on first show.
        changeBg(0);
    }

    /**
     * Restyles icons and text for the given pager index: the tapped header's text gets
     * colorSelected, the others get colorNormalCn or colorNormalUs. Indices other than 0, 1 and 2
     * change nothing.
     */
    private void changeBg(int position) {
        switch (position) {
            case 0:
                // For "nmc" the policy header holds the knowledge page, so its icon and the
                // knowledge header's icon are swapped compared with the else branch.
                if(TextUtils.equals(packageName, "nmc")) {
                    ivPolicy.setImageResource(R.mipmap.knowledge_normal);
                    ivKnowledge.setImageResource(R.mipmap.test_select);
                } else {
                    ivPolicy.setImageResource(R.mipmap.test_select);
                    ivKnowledge.setImageResource(R.mipmap.knowledge_normal);
                }
                ivVideo.setImageResource(R.mipmap.video);

                tvVideoCn.setTextColor(colorSelected);
                tvVideoUs.setTextColor(colorSelected);
                tvKnowledgeCn.setTextColor(colorNormalCn);
                tvKnowledgeUs.setTextColor(colorNormalUs);
                tvPolicyCn.setTextColor(colorNormalCn);
                tvPolicyUs.setTextColor(colorNormalUs);
                break;
            case 1:
                // Case 1 is the page shown by the policy header in both layouts, so both branches
                // select the policy texts; only the icons differ. For names other than these two
                // nothing changes.
                if(TextUtils.equals(packageName, "jinfeng")) {
                    ivPolicy.setImageResource(R.mipmap.test);
                    ivKnowledge.setImageResource(R.mipmap.knowledge_normal);
                    ivVideo.setImageResource(R.mipmap.video_normal);

                    tvPolicyCn.setTextColor(colorSelected);
                    tvPolicyUs.setTextColor(colorSelected);
                    tvKnowledgeCn.setTextColor(colorNormalCn);
                    tvKnowledgeUs.setTextColor(colorNormalUs);
                    tvVideoCn.setTextColor(colorNormalCn);
                    tvVideoUs.setTextColor(colorNormalUs);
                }else if(TextUtils.equals(packageName, "nmc")) {
                    ivKnowledge.setImageResource(R.mipmap.test_select);
                    ivPolicy.setImageResource(R.mipmap.knowledge);
                    ivVideo.setImageResource(R.mipmap.video_normal);

                    tvPolicyCn.setTextColor(colorSelected);
                    tvPolicyUs.setTextColor(colorSelected);
                    tvKnowledgeCn.setTextColor(colorNormalCn);
                    tvKnowledgeUs.setTextColor(colorNormalUs);
                    tvVideoCn.setTextColor(colorNormalCn);
                    tvVideoUs.setTextColor(colorNormalUs);
                }
                break;
            case 2:
                // Case 2 is the page shown by the knowledge header, so its texts get colorSelected
                // while policy and video revert to the normal colours.
                if(TextUtils.equals(packageName, "jinfeng")) {
                    ivPolicy.setImageResource(R.mipmap.test_select);
                    ivKnowledge.setImageResource(R.mipmap.knowledge);
                    ivVideo.setImageResource(R.mipmap.video_normal);

                    tvKnowledgeCn.setTextColor(colorSelected);
                    tvKnowledgeUs.setTextColor(colorSelected);
                    tvPolicyCn.setTextColor(colorNormalCn);
                    tvPolicyUs.setTextColor(colorNormalUs);
                    tvVideoCn.setTextColor(colorNormalCn);
                    tvVideoUs.setTextColor(colorNormalUs);
                }else if(TextUtils.equals(packageName, "nmc")) {
                    ivKnowledge.setImageResource(R.mipmap.test);
                    ivPolicy.setImageResource(R.mipmap.knowledge_normal);
                    ivVideo.setImageResource(R.mipmap.video_normal);

                    tvKnowledgeCn.setTextColor(colorSelected);
                    tvKnowledgeUs.setTextColor(colorSelected);
                    tvPolicyCn.setTextColor(colorNormalCn);
                    tvPolicyUs.setTextColor(colorNormalUs);
                    tvVideoCn.setTextColor(colorNormalCn);
                    tvVideoUs.setTextColor(colorNormalUs);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_subject_head_policy:
                vpSubjectContainer.setCurrentItem(1, false);
                changeBg(1);
                if (mOnPageSelectedListener != null) {
                    // The reported index differs from the pager index for "nmc": a policy tap
                    // shows page 1 but reports 2, and a knowledge tap shows page 2 but reports 1.
                    // For "jinfeng" the two match, and for other names nothing is reported.
                    if(TextUtils.equals(packageName, "jinfeng")) {
                        mOnPageSelectedListener.onPageSelected(1);
                    }else if(TextUtils.equals(packageName, "nmc")) {
                        mOnPageSelectedListener.onPageSelected(2);
                    }
                }
                break;
            case R.id.ll_subject_head_knowledge:
                vpSubjectContainer.setCurrentItem(2, false);
                changeBg(2);
                if (mOnPageSelectedListener != null) {
                    if(TextUtils.equals(packageName, "jinfeng")) {
                        mOnPageSelectedListener.onPageSelected(2);
                    }else if(TextUtils.equals(packageName, "nmc")) {
                        mOnPageSelectedListener.onPageSelected(1);
                    }
                }
                break;
            case R.id.ll_subject_head_video:
                vpSubjectContainer.setCurrentItem(0, false);
                changeBg(0);
                if (mOnPageSelectedListener != null) {
                    // The video tap reports 0 whatever the package name.
                    mOnPageSelectedListener.onPageSelected(0);
                }
                break;
            default:
                break;
        }
    }
}
