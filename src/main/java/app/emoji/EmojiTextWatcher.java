/*
 * Processes emoji in an EditText as the user types, as a TextWatcher whose onTextChanged handles
 * only the range just inserted. When EmojiCompat is not ready yet, it registers a lazily created
 * EditTextRefresher, which later reprocesses the whole editable through processOnInit. setEnabled
 * toggles processing and drops any pending callback. When turning processing on, it reprocesses at
 * once if the data is loaded.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
    private EmojiCompat.InitCallback initCallback;
    private final EditText editText;
    /**
     * When true, processing runs even if EmojiCompat has not been configured.
     */
    private final boolean forceProcessing;
    private int maxEmojiCount;
    private int replaceStrategy;
    private boolean enabled;

    EmojiTextWatcher(EditText edittext, boolean flag) {
        // The largest int, so the emoji count passed to process sets no cap.
        maxEmojiCount = 0x7fffffff;
        replaceStrategy = 0;
        editText = edittext;
        forceProcessing = flag;
        enabled = true;
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new EditTextRefresher(editText);
        }
        return initCallback;
    }

    // Reprocesses the whole text once emoji data has loaded (state 1)
    static void processOnInit(EditText edittext, int loadState) {
        if (loadState == 1) {
            if (edittext != null) {
                if (edittext.isAttachedToWindow()) {
                    Editable editable = edittext.getEditableText();
                    // The selection is saved before processing in place and put back afterwards
                    // through setSelectionSafe.
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    EmojiCompat.get().process(editable);
                    EmojiInputFilter.setSelectionSafe(editable, selectionStart, selectionEnd);
                }
            }
        }
    }

    private boolean isProcessingDisabled() {
        return !enabled || !forceProcessing && !EmojiCompat.isConfigured();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    public void setEnabled(boolean flag) {
        // Repeating the current value does nothing, so the callback is not unregistered and the
        // text is not reprocessed needlessly.
        if (enabled == flag) {
            return;
        }
        if (initCallback != null) {
            EmojiCompat.get().unregisterInitCallback(initCallback);
        }
        enabled = flag;
        if (flag) {
            processOnInit(editText, EmojiCompat.get().getLoadState());
        }
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        if (!editText.isInEditMode()) {
            // before <= count skips edits that shrink the text. Only the inserted span [start,
            // start + count) is processed, so typing two characters at offset 10 processes 10 to
            // 12.
            if (!isProcessingDisabled() && before <= count && (charsequence instanceof Spannable)) {
                int loadState = EmojiCompat.get().getLoadState();
                if (loadState != 0) {
                    if (loadState == 1) {
                        Spannable spannable = (Spannable) charsequence;
                        EmojiCompat.get().process(spannable, start, start + count, maxEmojiCount, replaceStrategy);
                        return;
                    }
                    if (loadState != 3) {
                        return;
                    }
                }
                EmojiCompat.get().registerInitCallback(getInitCallback());
            }
        }
    }

    private static class EditTextRefresher extends EmojiCompat.InitCallback {
        /**
         * Weak, so a pending callback does not keep the EditText alive. processOnInit ignores the
         * null a collected reference returns.
         */
        private final Reference editTextRef;

        @Override
        public void onInitialized() {
            super.onInitialized();
            EmojiTextWatcher.processOnInit((EditText) editTextRef.get(), 1);
        }

        EditTextRefresher(EditText edittext) {
            editTextRef = new WeakReference(edittext);
        }
    }
}
