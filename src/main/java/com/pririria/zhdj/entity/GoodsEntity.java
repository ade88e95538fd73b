/*
 * A mutable row of the package list, filled through setters. One class serves both kinds of row:
 * viewType says which, a title row uses viewTitle, and a package row uses the alias, name, price,
 * product JSON and stock fields.
 */
package com.pririria.zhdj.entity;

/**
 * One row of the package list: viewType 1 is a group title, 0 a package.
 */
public class GoodsEntity {
    /**
     * Left unset it is 0, so a new row counts as a package until setViewType(1) is called.
     */
    private int viewType;
    private String viewTitle;
    private String package_alias;
    private String PACKAGE_NAME;
    private String price;
    /**
     * Raw JSON text, stored and returned without parsing.
     */
    private String productJsonData;
    /**
     * Stays 0 when setStock is never called.
     */
    private int stock;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public String getPackage_alias() {
        return package_alias;
    }

    public void setPackage_alias(String package_alias) {
        this.package_alias = package_alias;
    }

    public String getPACKAGE_NAME() {
        return PACKAGE_NAME;
    }

    public void setPACKAGE_NAME(String PACKAGE_NAME) {
        this.PACKAGE_NAME = PACKAGE_NAME;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductJsonData() {
        return productJsonData;
    }

    public void setProductJsonData(String productJsonData) {
        this.productJsonData = productJsonData;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
