/*
 * Holds one keyword string, set at construction and read-only after that.
 */
package com.pririria.zhdj.epidemic;

public class KeyWordBean {
    private String keyword;

    public KeyWordBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
