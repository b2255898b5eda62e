/*
 * Draws up to three bar series at one shared set of positions, with text labels along the bottom.
 * Each setter turns counts into the share of empty space above each bar and invalidates. onDraw
 * paints the series in a fixed order, one paint each, so a later series covers an earlier one
 * where bars overlap. The labels decide the bottom band and the preferred width; the preferred
 * height is 222 pixels.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

import java.util.ArrayList;

public class MyColumnChartView extends View {

    /**
     * Pixels kept between the bar floor and the label band.
     */
    private int TEXT_TOP_MARGIN;
    private Context context;
    private Paint bgPaint;
    private Paint fgPaint;
    private Paint fgPaint1;
    private Paint fgPaint2;

    private Rect rect;
    private Rect rect1;
    private Rect rect2;
    private int BAR_SIDE_MARGIN;//两边的空隙整体为距离
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private boolean autoSetWidth = true;//是否根据子条目自动设置总宽度
    private int barWidth;
    private int topMargin;
    private ArrayList<Float> optionalList;
    private ArrayList<Float> phoneProperList;
    private ArrayList<Float> obligationList;
    private Paint textPaint;
    /**
     * Both come from the label bounds in setBottomTextList; they raise the bar floor and the label
     * baseline.
     */
    private int bottomTextHeight;
    private int bottomTextDescent;

    private final int TEXT_COLOR = Color.parseColor("#9B9A9B");
    private final int BACKGROUND_COLOR = Color.parseColor("#F6F6F6");
    private final int FOREGROUND_COLOR = Color.parseColor("#af59ff");
    private final int FOREGROUND_COLOR1 = Color.parseColor("#f0d344");
    private final int FOREGROUND_COLOR2 = Color.parseColor("#51d2c6");

    public MyColumnChartView(Context context) {
        this(context, null);
    }


    public MyColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(BACKGROUND_COLOR);
        // The copy takes over the anti-alias flag and background color; the three foreground
        // colors below then replace the color.
        fgPaint = new Paint(bgPaint);
        fgPaint.setAntiAlias(true);
        fgPaint1 = new Paint(bgPaint);
        fgPaint1.setAntiAlias(true);
        fgPaint2 = new Paint(bgPaint);
        fgPaint2.setAntiAlias(true);
        fgPaint.setColor(FOREGROUND_COLOR);
        fgPaint1.setColor(FOREGROUND_COLOR1);
        fgPaint2.setColor(FOREGROUND_COLOR2);

        rect = new Rect();
        rect1 = new Rect();
        rect2 = new Rect();

        topMargin = CommonUtils.dip2pix(context, 5);
        int textSize = CommonUtils.sp2px(context, 12);
        barWidth = CommonUtils.dip2pix(context, 8);
        BAR_SIDE_MARGIN = CommonUtils.dip2pix(context, 15);
        BAR_SIDE_MARGIN = CommonUtils.dip2pix(context, 30);
        TEXT_TOP_MARGIN = CommonUtils.dip2pix(context, 25);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void onDraw(Canvas canvas) {

        //绘制柱状图
        if (optionalList != null && optionalList.size() > 0) {
            // Where bars share an index, phoneProperList is painted over optionalList, and
            // obligationList over both.
            drawRect(rect, canvas, optionalList, fgPaint);
        }

        if (phoneProperList != null && phoneProperList.size() > 0) {
            drawRect(rect1, canvas, phoneProperList, fgPaint1);
        }

        if (obligationList != null && obligationList.size() > 0) {
            drawRect(rect2, canvas, obligationList, fgPaint2);

        }
        super.onDraw(canvas);
    }


    /**
     * 按最大值换算出每根柱子顶部的空白比例
     *
     * @param integerList
     */
    public void setOptionalList(ArrayList<Float> integerList, float totalCount) {
        optionalList = new ArrayList<>();

        // A zero total becomes 1 to avoid dividing by zero, so the counts are then used as raw
        // fractions.
        if (totalCount == 0) {
            totalCount = 1;
        }

        for (Float integer : integerList) {
            // Stores the share of empty space above the bar: 30 out of 120 gives 1 - 0.25 = 0.75,
            // and a count of 0 gives 1.0.
            optionalList.add(1 - (integer / totalCount));
        }
        invalidate();

    }

    /**
     * The same conversion as setOptionalList, for the series painted second.
     */
    public void setPhoneProperList(ArrayList<Float> integerList, float totalCount) {
        phoneProperList = new ArrayList<>();

        if (totalCount == 0) {
            totalCount = 1;
        }

        for (Float integer : integerList) {
            phoneProperList.add(1 - (integer / totalCount));
        }
        invalidate();

    }


    /**
     * The same conversion again, for the series painted last and so on top.
     */
    public void setObligationList(ArrayList<Float> integerList, float totalCount) {
        this.obligationList = new ArrayList<>();
        if (totalCount == 0) {
            totalCount = 1;
        }

        for (Float integer : integerList) {
            obligationList.add(1 - (integer / totalCount));
        }
        invalidate();

    }

    public void setBottomTextList(ArrayList<String> bottomStringList) {
        this.bottomTextList = bottomStringList;
        Rect r = new Rect();
        // Only the descent is reset here; bottomTextHeight keeps the largest height seen over all
        // calls.
        bottomTextDescent = 0;
        for (String s : bottomTextList) {
            textPaint.getTextBounds(s, 0, s.length(), r);
            if (bottomTextHeight < r.height()) {
                bottomTextHeight = r.height();
            }
            // r.bottom is how far a label reaches below its baseline, so the largest one lifts the
            // baseline enough to keep descenders inside the view.
            if (bottomTextDescent < Math.abs(r.bottom)) {
                bottomTextDescent = Math.abs(r.bottom);
            }
        }
        // The preferred width follows the label count, so measure again.
        requestLayout();
        postInvalidate();
    }


    private void drawRect(Rect rect, Canvas canvas, ArrayList<Float> integerList, Paint fgPaint) {
        int height;
        // Lays out twelve slots with eleven equal gaps between the side margins, whatever the list
        // size. E.g. width 1080, margins 90 and bars 24 give (1080 - 180 - 288) / 11 = 55.
        int spaceWidth = (getMeasuredWidth() - 2 * BAR_SIDE_MARGIN - barWidth * 12) / (11);
        if (integerList != null && !integerList.isEmpty()) {
            for (int i = 0; i < integerList.size(); i++) {
                int left = BAR_SIDE_MARGIN + (barWidth + spaceWidth) * i;
                int right = left + barWidth;
                // A value of exactly 1.0 means an empty bar; this branch puts its top at the floor
                // plus 2 pixels.
                if (integerList.get(i) == 1.0f) {
                    height = (int) (integerList.get(i) * (float) (getHeight() - topMargin - bottomTextHeight - TEXT_TOP_MARGIN)) + topMargin + 2;
                    rect.set(left, height, right, getHeight() - bottomTextHeight - TEXT_TOP_MARGIN);
                    canvas.drawRect(rect, fgPaint);
                } else {
                    // Maps the empty share onto the usable height. E.g. height 300, top margin 10,
                    // label height 20 and text margin 50 leave 220, so 0.25 gives a top of 65 over
                    // a floor of 230.
                    height = topMargin + (int) (integerList.get(i) * (float) (getHeight() - topMargin - bottomTextHeight - TEXT_TOP_MARGIN));
                    rect.set(left, height, right, getHeight() - bottomTextHeight - TEXT_TOP_MARGIN);
                    canvas.drawRect(rect, fgPaint);

                }
            }

            // Each series call draws the labels again at the same spots, centered on the bar with
            // the same index.
            if (bottomTextList != null && !bottomTextList.isEmpty()) {
                int count = 0;
                for (String text : bottomTextList) {
                    canvas.drawText(text, BAR_SIDE_MARGIN + (int) ((barWidth / 2) + (barWidth + spaceWidth) * count++), getHeight() - bottomTextDescent, textPaint);
                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mViewWidth = measureWidth(widthMeasureSpec);
        int mViewHeight = measureHeight(heightMeasureSpec);
        this.setMeasuredDimension(mViewWidth, mViewHeight);
    }

    private int measureWidth(int measureSpec) {
        int preferred = 0;
        if (bottomTextList != null) {
            // Each label adds one bar width plus one side margin, e.g. 12 labels at 24 + 90 pixels
            // prefer 1368.
            preferred = bottomTextList.size() * (barWidth + BAR_SIDE_MARGIN);
        }
        
        return getMeasurement(measureSpec, preferred);
    }

    private int measureHeight(int measureSpec) {
        int preferred = 222;
        return getMeasurement(measureSpec, preferred);
    }

    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                //we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            // UNSPECIFIED lands here and takes the preferred size unchanged.
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }
}
