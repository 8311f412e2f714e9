/*
 * Runs emoji processing, as an InputFilter, on text typed or set into a TextView. On each call,
 * filter checks EmojiCompat's load state. In state 1 it returns the edited slice processed by
 * EmojiCompat. In the waiting states it registers a lazily created WeakRefresher instead. Once
 * initialization finishes, WeakRefresher reprocesses the view's whole text, but only if the view
 * and this filter still exist and the filter is still installed on the view. setSelectionSafe is
 * shared with EmojiTextWatcher to put a saved selection back after processing.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiInputFilter implements InputFilter {
    /**
     * Created on first need and then reused, so every registration passes the same callback
     * object.
     */
    private EmojiCompat.InitCallback initCallback;
    private final TextView textView;

    EmojiInputFilter(TextView textview) {
        textView = textview;
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new WeakRefresher(textView, this);
        }
        return initCallback;
    }

    /**
     * Restores a selection whose ends may be -1. Two valid ends set a range, and one valid end
     * collapses the selection to a cursor there: (-1, 5) puts the cursor at 5. Two negative ends
     * leave the selection as it is.
     */
    static void setSelectionSafe(Spannable spannable, int i, int j) {
        if (i < 0 || j < 0) {
            if (i >= 0) {
                Selection.setSelection(spannable, i);
            } else if (j >= 0) {
                Selection.setSelection(spannable, j);
            }
        } else {
            Selection.setSelection(spannable, i, j);
        }
    }

    @Override
    public CharSequence filter(CharSequence charsequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Text shown by the layout editor in edit mode passes through untouched.
        if (!textView.isInEditMode()) {
            // State 1 processes right away; states 0 and 3 wait for initialization
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    // The view's own text arriving whole into an empty destination at offset 0 is
                    // returned as is, not processed.
                    if (dend == 0 && dstart == 0 && spanned.length() == 0 && charsequence == textView.getText()) {
                        return charsequence;
                    }
                    if (charsequence != null) {
                        // Only the replaced range [start, end) is processed. Returning a different
                        // sequence makes it replace that range, per the InputFilter contract.
                        if (start != 0 || end != charsequence.length()) {
                            charsequence = charsequence.subSequence(start, end);
                        }
                        charsequence = EmojiCompat.get().process(charsequence, 0, charsequence.length());
                        return charsequence;
                    }
                    return charsequence;
                }
                // Load states other than 1, 0 and 3 leave the input as it is and register nothing.
                if (loadState != 3) {
                    return charsequence;
                }
            }
            EmojiCompat.get().registerInitCallback(getInitCallback());
            return charsequence;
        }
        return charsequence;
    }

    /**
     * Holds the view and the filter weakly, so a pending init callback does not keep either from
     * being garbage collected.
     */
    private static class WeakRefresher extends EmojiCompat.InitCallback {
        private final Reference viewRef;
        private final Reference filterRef;

        WeakRefresher(TextView textview, EmojiInputFilter emojiinputfilter) {
            viewRef = new WeakReference(textview);
            filterRef = new WeakReference(emojiinputfilter);
        }

        /**
         * True only when both referents are still live and this exact filter instance, compared by
         * identity, is still among the view's filters.
         */
        private boolean hasFilter(TextView textview, InputFilter inputfilter) {
            if (inputfilter != null) {
                if (textview != null) {
                    InputFilter[] filters = textview.getFilters();
                    if (filters != null) {
                        for (int index = 0; index < filters.length; index++) {
                            if (filters[index] == inputfilter) {
                                return true;
                            }
                        }

                        return false;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            TextView textview = (TextView) viewRef.get();
            // Either referent may have been collected. hasFilter returns false for nulls, so
            // textview is non-null past this check.
            if (hasFilter(textview, (InputFilter) filterRef.get())) {
                if (textview.isAttachedToWindow()) {
                    CharSequence charsequence = textview.getText();
                    CharSequence processed = EmojiCompat.get().process(charsequence);
                    // process returns the same object when nothing changed, and only a new object
                    // is set back. The selection is read from it before setText and reapplied
                    // afterwards.
                    if (charsequence != processed) {
                        int selectionStart = Selection.getSelectionStart(processed);
                        int selectionEnd = Selection.getSelectionEnd(processed);
                        textview.setText(processed);
                        if (processed instanceof Spannable) {
                            EmojiInputFilter.setSelectionSafe((Spannable) processed, selectionStart, selectionEnd);
                        }
                    }
                }
            }
        }
    }
}
