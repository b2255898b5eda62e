/*
 * Connects the activity's layout views to WorkStateDetailsActivity's fields, and clears those
 * fields again. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it on the target. For the like icon, the comment-picture button and the send
 * button, bind also sets a debouncing click listener that forwards to target.onViewClicked. unbind
 * sets the same fifteen fields back to null, so it only makes sense after bind has filled them.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.widgets.view.ListViewForScrollView;

public class WorkStateDetailsActivity$$ViewBinder<T extends WorkStateDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. After the cast it still holds the plain View,
        // which is why the listeners below are set on view and not on the typed field.
        View view;
        // findRequiredView fails when the id is absent from source instead of handing back null.
        // The quoted text names the field so the failure message points to it.
        view = finder.findRequiredView(source, R.id.iv_work_banner, "field 'ivBanner'");
        target.ivBanner = finder.castView(view, R.id.iv_work_banner, "field 'ivBanner'");
        view = finder.findRequiredView(source, R.id.tv_work_details_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_work_details_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_work_details_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_work_details_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_work_details_zan_count, "field 'tvZanCount'");
        target.tvZanCount = finder.castView(view, R.id.tv_work_details_zan_count, "field 'tvZanCount'");
        // The description names both the field and the handler because this one view supplies
        // both. A missing id therefore breaks the field binding and the click binding together.
        view = finder.findRequiredView(source, R.id.im_work_details_zan, "field 'ivZan' and method 'onViewClicked'");
        target.ivZan = finder.castView(view, R.id.im_work_details_zan, "field 'ivZan'");
        // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method. onViewClicked tells them apart only by
                // p0.getId().
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_work_details_comment, "field 'ivComment'");
        target.ivComment = finder.castView(view, R.id.iv_work_details_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.ll_work_details_comment, "field 'llComment'");
        target.llComment = finder.castView(view, R.id.ll_work_details_comment, "field 'llComment'");
        view = finder.findRequiredView(source, R.id.tv_like_people, "field 'tvLikePeople'");
        target.tvLikePeople = finder.castView(view, R.id.tv_like_people, "field 'tvLikePeople'");
        view = finder.findRequiredView(source, R.id.lv_comment_workstate, "field 'lvCommentWorkstate'");
        target.lvCommentWorkstate = finder.castView(view, R.id.lv_comment_workstate, "field 'lvCommentWorkstate'");
        view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_comment_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.im_activity_comment_pic, "field 'imPic' and method 'onViewClicked'");
        target.imPic = finder.castView(view, R.id.im_activity_comment_pic, "field 'imPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic'");
        target.ivDeletePic = finder.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'");
        view = finder.findRequiredView(source, R.id.im_activity_comment_send, "field 'imSend' and method 'onViewClicked'");
        target.imSend = finder.castView(view, R.id.im_activity_comment_send, "field 'imSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_like_people, "field 'ivLikePeople'");
        target.ivLikePeople = finder.castView(view, R.id.iv_like_people, "field 'ivLikePeople'");
        view = finder.findRequiredView(source, R.id.sl_work, "field 'slWork'");
        target.slWork = finder.castView(view, R.id.sl_work, "field 'slWork'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is nulled here. The click listeners set in bind stay
        // attached to the views themselves.
        target.ivBanner = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvZanCount = null;
        target.ivZan = null;
        target.ivComment = null;
        target.llComment = null;
        target.tvLikePeople = null;
        target.lvCommentWorkstate = null;
        target.etContent = null;
        target.imPic = null;
        target.ivDeletePic = null;
        target.imSend = null;
        target.ivLikePeople = null;
        target.slWork = null;
    }
}
