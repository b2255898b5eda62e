/*
 * Four public floats with no accessors; Serializable lets the record travel as one value.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

/**
 * 点击图片的位置和大小，传给图片预览做放大动画
 */
public class ImageBDInfo implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;
}
