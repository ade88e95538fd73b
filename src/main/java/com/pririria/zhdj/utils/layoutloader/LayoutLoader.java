/*
 * Finds a layout resource id by name through reflection over the package's generated R$layout
 * class. getInstance makes a new loader on each call.
 */
package com.pririria.zhdj.utils.layoutloader;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/** Looks layouts up by name in the R class of the running package. */
public class LayoutLoader implements ILayoutLoader {

    private final String packageName;

    private LayoutLoader(Context context) {
        packageName = context.getPackageName();
    }

    public static LayoutLoader getInstance(Context context) {
        return new LayoutLoader(context);
    }

    @Override
    public int getLayoutID(String resIDName) {
        try {
            // Returns the first public field whose name matches without regard to case, so
            // "Main_Activity" finds main_activity. Reflection failures become
            // IllegalStateException, and a name with no match throws Resources.NotFoundException.
            for (Field field : Class.forName(packageName + ".R$layout").getFields()) {
                if (field.getName().equalsIgnoreCase(resIDName)) {
                    return field.getInt(null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new Resources.NotFoundException("layout " + resIDName);
    }
}
