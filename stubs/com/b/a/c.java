// Stand-in for the form-validation library com.b.a (not served): the validator. a() starts a new
// run; a(target) checks the annotated b_2 fields of target and of its superclasses, shows each
// failure's message on its field and returns the failures' messages (empty when all pass).
package com.b.a;

import android.util.Patterns;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class c {
    private List<String> failures = new ArrayList<String>();

    public void a() {
        failures = new ArrayList<String>();
    }

    public List<String> a(Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getAnnotations().length == 0) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(target);
                } catch (IllegalAccessException exception) {
                    continue;
                }
                // Fields the form has not bound (null) are not part of it.
                if (!(value instanceof b_2)) {
                    continue;
                }
                String message = check(field, ((b_2) value).a());
                if (message != null) {
                    ((b_2) value).a(message);
                    failures.add(message);
                }
            }
        }
        return failures;
    }

    /** Returns the message of the field's first failed rule, or null. */
    private static String check(Field field, String text) {
        com.b.a.a.b notEmpty = field.getAnnotation(com.b.a.a.b.class);
        if (notEmpty != null && text.trim().length() == 0) {
            return notEmpty.a();
        }
        com.b.a.a.a_2 email = field.getAnnotation(com.b.a.a.a_2.class);
        if (email != null && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return email.a();
        }
        com.b.a.a.e greater = field.getAnnotation(com.b.a.a.e.class);
        if (greater != null) {
            try {
                if (Long.parseLong(text.trim()) <= greater.b()) {
                    return greater.a();
                }
            } catch (NumberFormatException exception) {
                return greater.a();
            }
        }
        return null;
    }
}
