package app.lazy;

import enums.Entries;
import enums.EntryList;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EntryList entries = Entries.of(values());
}
