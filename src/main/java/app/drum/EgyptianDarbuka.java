/*
 * Describes the Egyptian darbuka variant: its display name, side and top preview drawables, its
 * store SKU and its seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

import com.dorralix.realdarbuka.store.StoreSku;

public class EgyptianDarbuka extends BaseDarbuka {
    public EgyptianDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "EGYPTIAN";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_egyptian3;
    }

    @Override
    public String getSkuId() {
        // Links this variant to its store product through the StoreSku enum.
        return StoreSku.EGYPTIAN_DARBUKA.getSku();
    }

    @Override
    public String[] getSounds() {
        // In this list, roll2 comes before roll.
        return new String[]{"d_egy_dum", "d_egy_tak", "d_egy_tek", "d_egy_slap", "d_egy_tik", "d_egy_roll2", "d_egy_roll"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_egypian2;
    }
}
