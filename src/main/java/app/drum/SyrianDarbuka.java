/*
 * Describes the Syrian darbuka variant: its display name, side and top preview drawables, its
 * store SKU and seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

import com.dorralix.realdarbuka.store.StoreSku;

public class SyrianDarbuka extends BaseDarbuka {
    public SyrianDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "SYRIAN";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_syrian;
    }

    @Override
    public String getSkuId() {
        // Ties this variant to its store product through StoreSku.
        return StoreSku.SYRIAN_DARBUKA.getSku();
    }

    @Override
    public String[] getSounds() {
        // Unlike the other darbukas here, tek precedes tak in this list.
        return new String[]{"d_syr_dum", "d_syr_tek", "d_syr_tak", "d_syr_slap", "d_syr_tik", "d_syr_roll", "d_syr_roll2"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_syrian;
    }
}
