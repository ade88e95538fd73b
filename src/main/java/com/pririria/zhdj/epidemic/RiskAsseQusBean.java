/*
 * One entry of a grouped linkage list of risk-assessment questions, built either as a group header
 * or as a question item.
 */
package com.pririria.zhdj.epidemic;

import com.kunminx.linkage.bean.BaseGroupedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A risk-assessment question of the linkage list: a group header, or an item with its keywords.
 * categoryType 1 offers text consult, 2 call consult, 3 both.
 */
public class RiskAsseQusBean extends BaseGroupedItem<RiskAsseQusBean.ItemInfo> {
    private int id;
    private int categoryType;

    /**
     * Header form: id and categoryType stay 0.
     */
    public RiskAsseQusBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item form: the ItemInfo carries the title, group and keywords, and id and categoryType are
     * stored beside it.
     */
    public RiskAsseQusBean(ItemInfo item, int id, int categoryType) {
        super(item);
        this.id = id;
        this.categoryType = categoryType;
    }

    public int getId() {
        return id;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public static class ItemInfo extends BaseGroupedItem.ItemInfo {
        private List<KeyWordBean> keyWordBeans = new ArrayList<>();

        /**
         * A null keyword list is ignored, so the empty default list stays and getKeyWordBeans
         * never returns null. A non-null list is kept as passed, not copied, so later changes to
         * it show here.
         */
        public ItemInfo(String title, String group, List<KeyWordBean> keyWordBeans) {
            super(title, group);
            if (keyWordBeans != null) {
                this.keyWordBeans = keyWordBeans;
            }
        }

        public List<KeyWordBean> getKeyWordBeans() {
            return keyWordBeans;
        }
    }
}
