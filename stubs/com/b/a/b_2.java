// Stand-in for the form-validation library com.b.a (not served): a field the validator reads and
// marks. customviews/LabeledEditText implements it.
package com.b.a;

public interface b_2 {
    /** The field's text. */
    String a();

    /** Shows an error message on the field. */
    void a(String message);

    /** Sets the field's text. */
    void b(String text);
}
