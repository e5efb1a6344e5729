/*
 * Reads or writes a field declared exactly two levels above the object's runtime class, bypassing
 * access checks. Any reflection failure, such as a shallower hierarchy or a missing name, is
 * printed and swallowed. The getter then returns null and the setter changes nothing.
 */
package com.ralrelix.smart.util;

import android.app.Activity;

import java.lang.reflect.Field;

public class ReflectUtil {

    public static Object getSuperField(Activity activity, String field) {
        Object retObject = null;
        try {
            // getDeclaredField only sees that grandparent's own fields, not ones it inherits.
            Field f = activity.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
            f.setAccessible(true);
            retObject = f.get(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }

    public static void setSuperField(Object activity, String field, Object value) {
        Field f = null;
        try {
            f = activity.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(activity, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
