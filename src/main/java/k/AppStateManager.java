package k;

/**
 * Text-change listener type that VFontLimitedTextView.setOnTextChangedListener takes.
 */
public interface AppStateManager {
    void onTextChanged(CharSequence text);
}
