/*
 * Holds the details of one payment so they can be passed as a single serializable object. The
 * caller sets subject, body, goods type and price; only subject and price can be read back.
 */
package com.i12320.www.pay;

import java.io.Serializable;

/**
 * What is to be paid for: handed to PaymentActivity.
 */
public class PayInfo implements Serializable {
    /**
     * A fixed version keeps earlier serialized copies readable for as long as the field set does
     * not change.
     */
    private static final long serialVersionUID = 1L;

    private String subject;
    private String body;
    //商品类型 2 胎心咨询
    private int goodsType;
    /**
     * The price is kept as text exactly as the caller set it; nothing here parses or checks it.
     */
    private String price;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
