/*
 * Holds a list of category entries, each pairing a CatID string with a CatName. getItem returns
 * the stored list itself, or null before setItem is called.
 */
package com.mall.dk.mvp.bean;

import java.util.List;

public class ImaCat {

    private List<ItemBean> Item;

    public List<ItemBean> getItem() {
        return Item;
    }

    public void setItem(List<ItemBean> Item) {
        this.Item = Item;
    }

    public static class ItemBean {

        private String CatID;
        private String CatName;

        public String getCatID() {
            return CatID;
        }

        public void setCatID(String CatID) {
            this.CatID = CatID;
        }

        public String getCatName() {
            return CatName;
        }

        public void setCatName(String CatName) {
            this.CatName = CatName;
        }
    }
}
