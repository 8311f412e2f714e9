/*
 * Describes the Egyptian Black darbuka variant: a display name split over two lines, side and top
 * preview drawables, its store SKU and seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

import com.dorralix.realdarbuka.store.StoreSku;

public class EgyptianBlackDarbuka extends BaseDarbuka {
    public EgyptianBlackDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "EGYPTIAN\nBLACK";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_egypian3;
    }

    @Override
    public String getSkuId() {
        // Ties this variant to a store product. The SKU is read from the StoreSku entry on each
        // call.
        return StoreSku.EGYPTIAN_BLACK_DARBUKA.getSku();
    }

    @Override
    public String[] getSounds() {
        // A fresh array is returned on each call.
        return new String[]{"d_egyb_dum", "d_egyb_tak", "d_egyb_tek", "d_egyb_slap", "d_egyb_tik", "d_egyb_roll", "d_egyb_roll2"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_egypian3;
    }
}
