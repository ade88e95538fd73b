/*
 * A mutable, Serializable record of one monitor product: its factory type, image URL, link URL,
 * stock count and title, each set through setters.
 */
package com.pririria.zhdj.entity;

import java.io.Serializable;

/**
 * A monitor product shown on a banner and opened in ProductTypeDetail.
 */
public class MonitorListBean implements Serializable {
    /**
     * Fixed, so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String factoryType;
    private String imageUrl;
    private String imageLinkUrl;
    /**
     * Stock count; it is 0 until setRepertory is called.
     */
    private int repertory;
    /**
     * Written by setImageTitle; this class has no getter for it.
     */
    private String imageTitle;

    public String getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLinkUrl() {
        return imageLinkUrl;
    }

    public void setImageLinkUrl(String imageLinkUrl) {
        this.imageLinkUrl = imageLinkUrl;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }
}
