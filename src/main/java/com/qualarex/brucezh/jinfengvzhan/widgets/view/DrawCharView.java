/*
 * Draws stacked bar columns, one bar per inner list of fractions, each with an optional label
 * centered under it. Within a bar, segments stack downward and end at the chart floor.
 * createChartView stores the data and bar width and asks for a redraw. onDraw spaces the bars
 * evenly across the measured width and keeps a band at the bottom for labels. Measurement prefers
 * the screen width and 222 pixels of height, limited by the parent's spec.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawCharView extends View {
    private Paint paint = null;
    private Paint paintText = null;
    private List<List<Float>> points = new ArrayList<List<Float>>();
    private List<Integer> colors = new ArrayList<Integer>();
    private List<String> bottomTexts = new ArrayList<String>();
    /**
     * o_w and o_h are read again from the measured size on each draw, and b_w is the bar width in
     * pixels. t_w_h serves as the text size in dp and also as a raw pixel unit for the label band.
     */
    int o_w = 0, o_h = 0, b_w = 0, t_w_h = 12;

    public DrawCharView(Context context) {
        super(context);
        init(context);
    }

    public DrawCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final int TEXT_COLOR = Color.parseColor("#9B9A9B");
        paint = new Paint();
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(TEXT_COLOR);
        paintText.setTextSize(dip2pix(context, t_w_h));//文字大小
        paintText.setTextAlign(Paint.Align.CENTER);
    }

    private int dip2pix(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The lists are kept as given. postInvalidate lets this be called from any thread, but no
     * layout is requested, so the measured size does not change.
     */
    public void createChartView(List<List<Float>> _points, List<Integer> _colors, int _bw, List<String> _bottomTexts) {
        points = _points;
        colors = _colors;
        bottomTexts = _bottomTexts;
        b_w = dip2pix(getContext(), _bw);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        o_w = this.getMeasuredWidth();
        o_h = this.getMeasuredHeight();
        if (points != null && points.size() > 0) {
            // Gap between bars, with equal gaps at both edges. E.g. width 400, bar 40 and three
            // bars give (400 - 120) / 4 = 70, so the bars span 70-110, 180-220 and 290-330.
            int c_m = (o_w - b_w * points.size()) / (points.size() + 1);//计算间距
            // Keeps 60 pixels (12 x 5) below the bars for labels; o_h is reread on every draw, so
            // this does not pile up.
            o_h = o_h - t_w_h * 5;//底部预留文字位置
            for (int b = 0; b < points.size(); b++) {
                List<Float> pointList = points.get(b);
                int c_l = c_m + (b_w + c_m) * b;//左边坐标
                int c_r = (b + 1) * (b_w + c_m);//右边坐标
                float o_p = 0;//记录有效百分比
                //根据百分比求x/y轴的点 然后分别绘制四个点
                //integer  高度
                for (int a = 0; a < pointList.size(); a++) {
                    float point = pointList.get(a);
                    o_p = o_p + point;
                }
                List<Integer> temp = new ArrayList<Integer>();
                for (int i = 0; i < pointList.size(); i++) {
                    // Segments stack down from the empty space above the bar's total. E.g. with
                    // o_h 162 and fractions 0.2 and 0.3, the total 0.5 puts the first segment at
                    // 81-113 and the second at 113-161; truncation leaves it one pixel short.
                    int c_t = (int) ((1 - o_p) * o_h);//计算顶部位置
                    for (int j = 0; j < temp.size(); j++) {
                        c_t += temp.get(j);
                    }
                    float point = pointList.get(i);
                    int c_b = (int) (o_h * point);
                    temp.add(c_b);
                    int o_c_b = c_b + c_t;//整型数字来存储数值
                    // Segment i takes color i and falls back to the first color; with a null or
                    // empty color list the paint keeps its last color.
                    if (colors != null && i < colors.size()) {
                        paint.setColor(colors.get(i));
                    } else if (colors != null && colors.size() > 0) {
                        paint.setColor(colors.get(0));
                    }
                    canvas.drawRect(c_l, c_t, c_r, o_c_b, paint);//绘制
                }
                //绘制底部文字
                if (bottomTexts != null && b < bottomTexts.size()) {
                    // The baseline sits at the full measured height, and centered alignment places
                    // the text under the middle of the bar.
                    canvas.drawText(bottomTexts.get(b), (int) ((b_w / 2) + c_l), o_h + t_w_h * 5, paintText);
                }
            }

        }
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mViewWidth = measureWidth(widthMeasureSpec);
        int mViewHeight = measureHeight(heightMeasureSpec);
        this.setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context the context
     * @return int s PX
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        return width;
    }

    private int measureWidth(int measureSpec) {
        int preferred = 0;
        // bottomTexts starts as an empty list, so the screen width is preferred unless a null
        // label list was passed in.
        if (bottomTexts != null) {
            preferred = getScreenWidth(getContext());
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
        default:
            measurement = preferred;
            break;
        }
        return measurement;
    }
}
