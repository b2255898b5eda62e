/*
 * Turns the photo list passed under "data" into a string array of URLs and a position, puts them
 * into the intent as "listImages" and "position", and only then lets LargeImgActivity start.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;

import com.qualarex.brucezh.jinfengvzhan.server.response.ExcellentResponse;

import java.util.List;

/**
 * 活动照片预览：把照片列表（extra "data"）与序号（"index"）交给大图查看
 */
public class PreviewImageActivity extends LargeImgActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        List<ExcellentResponse.DataBean.ActivityPhotosBean> photos =
                (List<ExcellentResponse.DataBean.ActivityPhotosBean>) getIntent().getSerializableExtra("data");
        // One URL per photo in list order, so an index of 2 points at the third photo; a missing
        // index means 0, the first photo.
        String[] covers = new String[photos.size()];
        for (int i = 0; i < covers.length; i++) {
            covers[i] = photos.get(i).getPhotoImageUrl();
        }
        getIntent().putExtra("listImages", covers).putExtra("position", getIntent().getIntExtra("index", 0));
        // Called after the extras are written, so the intent the parent reads already holds them.
        super.onCreate(savedInstanceState);
    }
}
