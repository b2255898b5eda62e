/*
 * Binds the activity's flipper field to the view with id viewFlipper_answer_online when
 * ButterKnife binds the activity, and sets that field back to null on unbind.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.qualarex.brucezh.jinfengvzhan.R;

public class ActivityAnswerOnline$$ViewBinder<T extends ActivityAnswerOnline> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewFlipper_answer_online, "field 'viewFlipper'");
        target.viewFlipper = finder.castView(view, R.id.viewFlipper_answer_online, "field 'viewFlipper'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field lets the activity drop its hold on the view after unbind.
        target.viewFlipper = null;
    }
}
