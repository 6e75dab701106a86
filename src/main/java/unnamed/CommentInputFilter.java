package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Comment input filter: keeps an empty edit or one made only of letters, digits, dots and spaces,
 * and drops anything else.
 */
public class CommentInputFilter implements InputFilter {

    /** The filter for the comment field of the given layout. */
    public CommentInputFilter(TextInputLayout layout) {
    }

    /** The filter for the comment dialog of the given kind; every kind filters alike. */
    public CommentInputFilter(int kind) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals("") || source.toString().matches("[a-zA-Z0-9. ]+")) {
            return source;
        }
        return "";
    }
}
