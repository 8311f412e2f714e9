/*
 * Defines the "ARABIC" drum kit as a BaseDrums subclass by supplying its display name, top preview
 * image, fifteen sound names and drum drawables; the kick, snare and toms all share one dark drum
 * drawable.
 */
package app.elnedex;

import com.dorralix.realdarbuka.factory.instruments.BaseDrums;

import com.dorralix.realdarbuka.R;

public class ArabicDrumKit extends BaseDrums {


    /**
     * Passes voiceCount straight to BaseDrums unchanged.
     */
    public ArabicDrumKit(int voiceCount) {
        super(voiceCount);
    }


    @Override
    public String getName() {
        return "ARABIC";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.drums3_top;
    }


    @Override
    public String[] getSounds() {
        // Fifteen sound names in the same slot order as the other kits, using this kit's own kick,
        // snare, hats and crashes with the live toms and the shared stick, ride and clap.
        return new String[]{
                "d3_kick",
                "d3_snare",
                "b_stick",
                "d3_hato",
                "d3_hatopen",
                "d3_hatc",
                "live_tom2",
                "live_tom3",
                "live_tom4",
                "live_tom1",
                "d3_crash1",
                "d3_crash2",
                "b_ride",
                "b_rideo",
                "b_clap"};
    }

    @Override
    public int getCymbalDrawable() {
        return R.drawable.d_cymble3;
    }

    @Override
    public int getKickDrawable() {
        return R.drawable.d_black2;
    }

    @Override
    public int getSnareDrawable() {
        return R.drawable.d_black2;
    }

    @Override
    public int getTomsDrawable() {
        return R.drawable.d_black2;
    }
}
