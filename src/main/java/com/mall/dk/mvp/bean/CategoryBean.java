package com.mall.dk.mvp.bean;

/**
 * A product category of the category column; selected marks the chosen one.
 */
public class CategoryBean {
    public String categoryId;
    public String imgurl;
    public String content;
    private boolean selected;

    public String getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
