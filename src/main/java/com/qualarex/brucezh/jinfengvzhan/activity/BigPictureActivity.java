/*
 * Shows one image full screen on a black status bar and closes when the image is tapped. The image
 * address comes from the "ImageUrl" intent extra and is loaded through the Universal Image Loader
 * singleton.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

public class BigPictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_picture);
        CommonUtils.setStatusBarColor(BigPictureActivity.this,R.color.black);
        ImageView ivBigPic = (ImageView) findViewById(R.id.iv_big_pic);
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        // Relies on ImageLoader.getInstance() having been configured beforehand.
        ImageLoader.getInstance().displayImage(imageUrl, ivBigPic);
        // Tapping anywhere on the image closes the screen, which is the only dismiss control it
        // adds.
        ivBigPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigPictureActivity.this.finish();
            }
        });
    }
}
