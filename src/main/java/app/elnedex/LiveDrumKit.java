/*
 * Defines the "LIVE DRUMS" kit as a BaseDrums subclass with its own name, preview, fifteen sound
 * names and orange drum drawables. Unlike the other kits here, it also overrides getLayout to pick
 * the drum view layout explicitly.
 */
package app.elnedex;

import com.dorralix.realdarbuka.factory.instruments.BaseDrums;

import com.dorralix.realdarbuka.R;

public class LiveDrumKit extends BaseDrums {


    public LiveDrumKit(int voiceCount) {
        super(voiceCount);
    }



    /**
     * Returns inst_drums_view; the other kits here don't override this and keep whatever BaseDrums
     * returns.
     */
    @Override
    public int getLayout() {
        return R.layout.inst_drums_view;
    }

    @Override
    public String getName() {
        return "LIVE DRUMS";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.live_drums_preview;
    }




    @Override
    public String[] getSounds() {
        // Same fifteen-slot order as the other kits, except the two ride slots are swapped:
        // "b_rideo" comes before "live_ride", where the others list the plain ride first.
        return new String[]{
                "live_bd",
                "live_snare",
                "live_stick",
                "live_hat",
                "live_open",
                "b_hic",
                "live_tom2",
                "live_tom3",
                "live_tom4",
                "live_tom1",
                "live_crash1",
                "live_crash2",
                "b_rideo",
                "live_ride",
                "b_clap"};
    }


    @Override
    public int getCymbalDrawable() {
        return R.drawable.d_cymble3;
    }

    @Override
    public int getKickDrawable() {
        // Kick and toms share live_orange_white, while the snare alone uses live_orange_shadow.
        return R.drawable.live_orange_white;
    }

    @Override
    public int getSnareDrawable() {
        return R.drawable.live_orange_shadow;
    }

    @Override
    public int getTomsDrawable() {
        return R.drawable.live_orange_white;
    }
}
