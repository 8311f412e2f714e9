/*
 * Lists store product identifier strings, one per constant, read through getSku.
 */
package com.dorralix.realdarbuka.store;

public enum StoreSku {
    TEST("android.test.purchased"),
    NO_ADS("com.example.realdarbuka.no_ads"),
    SYRIAN_DARBUKA("com.example.realdarbuka.syrian_darbuka"),
    EGYPTIAN_DARBUKA("com.example.realdarbuka.egyptian_darbuka"),
    EGYPTIAN_BLACK_DARBUKA("com.example.realdarbuka.egyptian_black_darbuka");

    /**
     * Package-private, so code in this package can read it directly while other code goes through
     * getSku.
     */
    String sku;

    StoreSku(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
