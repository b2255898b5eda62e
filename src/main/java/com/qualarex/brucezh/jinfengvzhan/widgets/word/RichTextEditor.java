/*
 * Keeps a vertical column of borderless text fields and images inside a ScrollView. Each field
 * records itself in lastFocusEdit when it gains focus. insertImage splits that field's text at the
 * cursor and places the image, then the rest of the text, below it. buildEditData walks the column
 * top to bottom and turns each field into a text item and each image into an item holding the path
 * stored in its tag.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑框：竖直排列的输入框和图片，图片插在光标所在的位置，最后可取出按顺序排列的文字和图片地址
 */
public class RichTextEditor extends ScrollView {

    private Context mContext;
    private LinearLayout allLayout;
    /**
     * The field that images are inserted into. It is set at construction and updated whenever any
     * field gains focus, so it is never null.
     */
    private EditText lastFocusEdit;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 初始时放一个输入框
        lastFocusEdit = createEditText("请输入内容");
        allLayout.addView(lastFocusEdit);
    }

    /** 生成一个无边框的多行输入框，获得焦点时记为当前输入框 */
    private EditText createEditText(String hint) {
        EditText editText = new EditText(mContext);
        editText.setHint(hint);
        editText.setBackground(null);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        return editText;
    }

    /**
     * 在当前输入框的光标处插入图片：光标后的文字移到图片下方的新输入框
     */
    public void insertImage(Bitmap bitmap, String imagePath) {
        String text = lastFocusEdit.getText().toString();
        // Clamps the cursor into 0..length, so a selection of -1 (no cursor) splits at the start.
        // For example, text "abcdef" with the cursor at 3 keeps "abc" here and moves "def" below.
        int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
        int index = allLayout.indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(text.substring(0, cursor));
        String after = text.substring(cursor);
        if (after.length() > 0) {
            addEditTextAtIndex(index + 1, after);
        }
        // The image is added at index + 1 after the remainder field, which pushes that field down
        // to index + 2 and leaves the image between the two halves. When the remainder is empty,
        // no extra field is created.
        addImageViewAtIndex(index + 1, bitmap, imagePath);
    }

    /**
     * 在指定位置插入一个带文字的输入框
     */
    public void addEditTextAtIndex(int index, String text) {
        EditText editText = createEditText("");
        editText.setText(text);
        allLayout.addView(editText, index);
    }

    /** 在指定位置插入图片，图片地址存在tag里 */
    private void addImageViewAtIndex(int index, Bitmap bitmap, String imagePath) {
        ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(imagePath);
        allLayout.addView(imageView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 末尾的位置，即当前子项的个数
     */
    public int getLastIndex() {
        // Counts both fields and images, so passing this value to addEditTextAtIndex appends at
        // the bottom.
        return allLayout.getChildCount();
    }

    /**
     * 按显示顺序取出全部文字和图片地址，文字项只填inputStr，图片项只填imagePath
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                // Holds whatever was set as the tag when the image was added; any other child type
                // gives an item with both fields null.
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * 编辑内容中的一项：一段文字或一张图片
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
