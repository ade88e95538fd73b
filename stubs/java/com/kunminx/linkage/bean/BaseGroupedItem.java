// Stand-in for kunminx linkage-recyclerview (com.kunminx.linkage, not served by the registry)
package com.kunminx.linkage.bean;

import java.io.Serializable;

/**
 * A row of the secondary list: a group header, or an item of the group named by its info.
 */
public abstract class BaseGroupedItem<T extends BaseGroupedItem.ItemInfo> implements Serializable {
    public boolean isHeader;
    public String header;
    public T info;

    public BaseGroupedItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public BaseGroupedItem(T item) {
        this.info = item;
    }

    public static class ItemInfo implements Serializable {
        public final String title;
        public final String group;

        public ItemInfo(String title, String group) {
            this.title = title;
            this.group = group;
        }
    }
}
