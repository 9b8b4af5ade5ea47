// Stand-in for the form-validation library com.b.a (not served): a marker without members; the
// validator sets no rule of its own for it.
package com.b.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
}
