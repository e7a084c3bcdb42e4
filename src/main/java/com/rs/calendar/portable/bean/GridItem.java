/*
 * Mutable holder for one grid entry: an int drawableId, a text label and a title flag, readable
 * and writable through public fields or plain accessors.
 */
package com.rs.calendar.portable.bean;

public class GridItem {
    public boolean isTitle;
    public int    drawableId;
    public String text;

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
