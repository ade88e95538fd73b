/*
 * A single shared instance that writes views found by id into annotated fields through reflection.
 */
package com.pririria.zhdj.utils;

import android.app.Activity;

import com.pririria.zhdj.annotation.InjectView;

import java.lang.reflect.Field;

/** Fills @InjectView fields of an activity (its class and superclasses) from its content view. */
public class Injector {

    private static final Injector instance = new Injector();

    public static Injector getInstance() {
        return instance;
    }

    public void injectView(Activity activity) {
        // The argument is an Activity, so the walk always reaches Activity and stops there; fields
        // declared in Activity itself are not scanned.
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView == null) {
                    continue;
                }
                // Needed to write private fields.
                field.setAccessible(true);
                try {
                    // Must run after the content view is set; an id that is not found leaves the
                    // field null instead of failing.
                    field.set(activity, activity.findViewById(injectView.id()));
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked so callers need no try block.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
