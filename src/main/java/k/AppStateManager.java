package k;

/**
 * The text-change listener type that VFontLimitedTextView.setOnTextChangedListener takes; the view
 * calls none of its members.
 */
public interface AppStateManager {
}
