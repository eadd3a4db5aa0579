/*
 * Stores a banner's image file and link.
 */
package com.mall.dk.mvp.bean;

public class HomeBanner {
    private String imgFile;
    private String imgLink;

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getImgFile() {
        return imgFile;
    }
    public String getImgLink(){
        return imgLink;
    }

    /**
     * Returns this for chaining, so setImgFile(f).setImgLink(l) works; setImgLink returns void, so
     * nothing can chain after it.
     */
    public HomeBanner setImgFile(String imgFile) {
        this.imgFile = imgFile;
        return this;
    }
}
