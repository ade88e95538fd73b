package com.pririria.zhdj.utils.layoutloader;

public interface ILayoutLoader {

    /** The id of the layout whose name equals resIDName, ignoring case. */
    int getLayoutID(String resIDName);
}
