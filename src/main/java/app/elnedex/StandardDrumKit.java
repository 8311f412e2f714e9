/*
 * Defines the "STANDARD" drum kit as a BaseDrums subclass with its name, preview, fifteen sound
 * names and black drum drawables. The kick, snare and toms all share d_black.
 */
package app.elnedex;

import com.dorralix.realdarbuka.factory.instruments.BaseDrums;

import com.dorralix.realdarbuka.R;

public class StandardDrumKit extends BaseDrums {


    public StandardDrumKit(int voiceCount) {
        super(voiceCount);
    }


    @Override
    public String getName() {
        return "STANDARD";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.drums_top;
    }



    @Override
    public String[] getSounds() {
        // Mostly the shared b_ sounds, with b_kick and b_snr2 for kick and snare and the four live
        // toms.
        return new String[]{
                "b_kick",
                "b_snr2",
                "b_stick",
                "b_hi",
                "b_hio",
                "b_hic",
                "live_tom2",
                "live_tom3",
                "live_tom4",
                "live_tom1",
                "b_crash1",
                "b_crash2",
                "b_ride",
                "b_rideo",
                "b_clap"};
    }



    @Override
    public int getCymbalDrawable() {
        return R.drawable.d_cymble;
    }

    @Override
    public int getKickDrawable() {
        // Same d_black drawable as the snare and toms.
        return R.drawable.d_black;
    }

    @Override
    public int getSnareDrawable() {
        return R.drawable.d_black;
    }

    @Override
    public int getTomsDrawable() {
        return R.drawable.d_black;
    }
}
