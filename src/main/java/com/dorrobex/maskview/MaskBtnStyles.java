/*
 * Holds the values of one style entry of a mask in plain fields with getters and setters, with no
 * parsing or checks of its own. x, y, w and h give the entry's place and size, type names its
 * kind, and data keeps the JSON object it was read from. The remaining fields fall into three
 * groups by comment, image, text and progress bar, and an entry uses the group that matches its
 * type. A field that is never set keeps its Java default: 0, false or null.
 */
package com.dorrobex.maskview;

import org.json.JSONObject;

/**
 * One entry of a mask's "styles": an image, a text, a seekBar or an autoText, with its place in dip
 * and the raw style object it was read from.
 */
public class MaskBtnStyles {
    /**
     * Left edge of the entry. The mask tests give x, y, w and h as plain numbers such as x:100,
     * y:200 and w:60.
     */
    private int x;
    private int y;
    private int w;
    private int h;
    /**
     * Kind of entry. The mask tests use 'image', 'text', 'seekBar' and 'autoText', and an entry of
     * another kind, such as 'video', adds no view.
     */
    private String type;
    /**
     * The getter and setter hand over this reference as it is, so a change to the returned object
     * also changes the one stored here.
     */
    private JSONObject data;
    //图片
    private String picPath;
    /**
     * Kept as a colour string. MaskLineImageView draws its one-dip edge line only when this string
     * is non-empty.
     */
    private String lineColor;
    /**
     * Has the getter isRadius(). The int radius below has getRadius(), and both setters are named
     * setRadius, so setRadius(true) and setRadius(4) write different fields.
     */
    private boolean isRadius;//图片是否圆角
    private int imageType;
    /**
     * In the mask tests, an image with isOpenGesture:true reports long presses and flings as well
     * as taps.
     */
    private boolean openGesture;
    //文本
    private String text;
    private int textSize;
    /**
     * Held as an int, whereas backgroundColor and selectBackgroundColor are kept as strings.
     */
    private int textColor;
    /**
     * Works together with vertical. In the mask tests, gravity:1 with vertical:2 gives a text
     * aligned to Gravity.LEFT | Gravity.BOTTOM.
     */
    private int gravity;
    private int vertical;
    private String backgroundColor;
    private String selectBackgroundColor;
    private int radius;//背景圆角半径
    /**
     * These four flags pick which corners of the text background take the radius.
     */
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;
    private boolean bold;
    //进度条
    private int progress;
    /**
     * leftColor and rightColor are stored as ints, the same as textColor.
     */
    private int leftColor;
    private int rightColor;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isRadius() {
        return isRadius;
    }

    /**
     * Whether an image is drawn with rounded corners.
     */
    public void setRadius(boolean isRadius) {
        this.isRadius = isRadius;
    }

    /**
     * Unrelated to isRadius(): this returns the int background radius, which is 0 unless it has
     * been set.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * The corner radius of a text background, in dip.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public boolean isOpenGesture() {
        return openGesture;
    }

    public void setOpenGesture(boolean openGesture) {
        this.openGesture = openGesture;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getSelectBackgroundColor() {
        return selectBackgroundColor;
    }

    public void setSelectBackgroundColor(String selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public boolean isCornerTopLeft() {
        return cornerTopLeft;
    }

    public void setCornerTopLeft(boolean cornerTopLeft) {
        this.cornerTopLeft = cornerTopLeft;
    }

    public boolean isCornerTopRight() {
        return cornerTopRight;
    }

    public void setCornerTopRight(boolean cornerTopRight) {
        this.cornerTopRight = cornerTopRight;
    }

    public boolean isCornerBottomLeft() {
        return cornerBottomLeft;
    }

    public void setCornerBottomLeft(boolean cornerBottomLeft) {
        this.cornerBottomLeft = cornerBottomLeft;
    }

    public boolean isCornerBottomRight() {
        return cornerBottomRight;
    }

    public void setCornerBottomRight(boolean cornerBottomRight) {
        this.cornerBottomRight = cornerBottomRight;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }
}
