/*
 * Switches emoji support on or off for a TextView in two ways: it adds or removes an
 * EmojiInputFilter among the view's input filters, and it wraps or unwraps the view's
 * TransformationMethod. The constructor flag picks the strategy once. EnabledHelper acts on the
 * view directly, while DisabledHelper owns an EnabledHelper and forwards to it only when
 * EmojiCompat is configured. Callers pass the view's filter array through applyFilters and install
 * the array they get back. setEnabled both records the flag and reapplies the filters and the
 * transformation.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextHelper {
    /**
     * Fixed at construction, and every public method delegates to it.
     */
    private final HelperBase helper;

    public EmojiTextHelper(TextView textview, boolean flag) {
        Preconditions.checkNotNull(textview, "textView cannot be null");
        if (!flag) {
            helper = new DisabledHelper(textview);
            return;
        } else {
            helper = new EnabledHelper(textview);
            return;
        }
    }

    public InputFilter[] applyFilters(InputFilter[] filters) {
        return helper.applyFilters(filters);
    }

    public void updateTransformation(boolean flag) {
        helper.updateTransformation(flag);
    }

    public void setEnabled(boolean flag) {
        helper.setEnabled(flag);
    }

    private static class EnabledHelper extends HelperBase {
        private final TextView textView;
        private final EmojiInputFilter emojiFilter;
        private boolean enabled;

        /**
         * Returns the same array when this helper's own filter is already present by identity.
         * Otherwise it returns a copy one slot longer with the filter appended, so [A, B] becomes
         * [A, B, emoji].
         */
        private InputFilter[] addEmojiFilter(InputFilter[] filters) {
            int length = filters.length;
            for (int index = 0; index < length; index++) {
                if (filters[index] == emojiFilter) {
                    return filters;
                }
            }

            InputFilter extended[] = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, extended, 0, length);
            extended[length] = emojiFilter;
            return extended;
        }

        /**
         * Maps each array position to the EmojiInputFilter found there, whichever helper created
         * it.
         */
        private SparseArray findEmojiFilters(InputFilter[] filters) {
            SparseArray sparsearray = new SparseArray(1);
            for (int index = 0; index < filters.length; index++) {
                InputFilter inputfilter = filters[index];
                if (inputfilter instanceof EmojiInputFilter) {
                    sparsearray.put(index, inputfilter);
                }
            }

            return sparsearray;
        }

        /**
         * Drops every EmojiInputFilter, not only this helper's, and keeps the other filters in
         * order. For [A, E1, B, E2] the positions found are {1, 3} and the result is [A, B]. When
         * none is found, the input array itself is returned.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray sparsearray = findEmojiFilters(filters);
            if (sparsearray.size() == 0) {
                return filters;
            }
            int length = filters.length;
            InputFilter remaining[] = new InputFilter[filters.length - sparsearray.size()];
            int target = 0;
            for (int index = 0; index < length; index++) {
                if (sparsearray.indexOfKey(index) < 0) {
                    remaining[target] = filters[index];
                    target++;
                }
            }

            return remaining;
        }

        private TransformationMethod unwrap(TransformationMethod transformationmethod) {
            if (transformationmethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationmethod).getOriginalMethod();
            } else {
                return transformationmethod;
            }
        }

        /**
         * Reads the view's current filters and installs the result of applyFilters, so the view
         * matches the current enabled flag.
         */
        private void updateFilters() {
            InputFilter filters[] = textView.getFilters();
            textView.setFilters(applyFilters(filters));
        }

        /**
         * Password transformations stay unwrapped, and an already wrapped method is not wrapped
         * twice.
         */
        private TransformationMethod wrap(TransformationMethod transformationmethod) {
            if (transformationmethod instanceof EmojiTransformationMethod) {
                return transformationmethod;
            }
            if (transformationmethod instanceof PasswordTransformationMethod) {
                return transformationmethod;
            } else {
                return new EmojiTransformationMethod(transformationmethod);
            }
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            if (!enabled) {
                return removeEmojiFilters(filters);
            } else {
                return addEmojiFilter(filters);
            }
        }

        @Override
        void updateTransformation(boolean flag) {
            // Only a true flag triggers a rewrap; false leaves the transformation method as it is.
            if (flag) {
                updateTransformationMethod();
            }
        }

        @Override
        void setEnabled(boolean flag) {
            // The flag is set first because both updates below read it.
            enabled = flag;
            updateTransformationMethod();
            updateFilters();
        }

        /**
         * Records the flag without touching the view. DisabledHelper uses this while EmojiCompat
         * is not configured, so later forwarded calls apply the stored value.
         */
        void setEnabledFlag(boolean flag) {
            enabled = flag;
        }

        void updateTransformationMethod() {
            TransformationMethod transformationmethod = wrapTransformationMethod(textView.getTransformationMethod());
            textView.setTransformationMethod(transformationmethod);
        }

        TransformationMethod wrapTransformationMethod(TransformationMethod transformationmethod) {
            if (enabled) {
                return wrap(transformationmethod);
            } else {
                return unwrap(transformationmethod);
            }
        }

        /**
         * Starts enabled. The single filter instance made here is the one addEmojiFilter checks
         * for by identity.
         */
        EnabledHelper(TextView textview) {
            textView = textview;
            enabled = true;
            emojiFilter = new EmojiInputFilter(textview);
        }
    }

    private static class DisabledHelper extends HelperBase {
        private final EnabledHelper delegate;

        /**
         * Rechecked on every call, so forwarding starts as soon as EmojiCompat becomes configured.
         */
        private boolean isNotConfigured() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            // While unconfigured, the filter array passes through unchanged.
            if (isNotConfigured()) {
                return filters;
            } else {
                return delegate.applyFilters(filters);
            }
        }

        @Override
        void updateTransformation(boolean flag) {
            if (isNotConfigured()) {
                return;
            } else {
                delegate.updateTransformation(flag);
                return;
            }
        }

        @Override
        void setEnabled(boolean flag) {
            if (isNotConfigured()) {
                delegate.setEnabledFlag(flag);
                return;
            } else {
                delegate.setEnabled(flag);
                return;
            }
        }

        DisabledHelper(TextView textview) {
            delegate = new EnabledHelper(textview);
        }
    }

    abstract static class HelperBase {
        abstract InputFilter[] applyFilters(InputFilter[] filters);

        abstract void updateTransformation(boolean flag);

        abstract void setEnabled(boolean flag);

        HelperBase() {
        }
    }
}
