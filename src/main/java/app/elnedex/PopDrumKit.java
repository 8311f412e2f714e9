/*
 * Defines the "POP" drum kit as a BaseDrums subclass with its name, preview, fifteen sound names
 * and white drum drawables. It also declares getVoiceCount, which reports a fixed count instead of
 * the constructor's value.
 */
package app.elnedex;

import com.dorralix.realdarbuka.factory.instruments.BaseDrums;

import com.dorralix.realdarbuka.R;

public class PopDrumKit extends BaseDrums {


    /**
     * voiceCount is still handed to BaseDrums, even though getVoiceCount below reports a constant.
     */
    public PopDrumKit(int voiceCount) {
        super(voiceCount);
    }

    public int getVoiceCount() {
        // Ignores the constructor's voiceCount and always reports 15, the length of
        // getSounds().
        return 15;
    }


    @Override
    public String getName() {
        return "POP";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.drums2_top;
    }


    @Override
    public String[] getSounds() {
        // Uses the b_tom1 to b_tom3 set for three tom slots and live_tom1 for the fourth, unlike
        // the other kits, which use four live toms.
        return new String[]{
                "dr2_kick",
                "dr2_snr",
                "b_stick",
                "b_hi",
                "b_hio",
                "b_hic",
                "b_tom1",
                "b_tom2",
                "b_tom3",
                "live_tom1",
                "b_crash1",
                "b_crash2",
                "b_ride",
                "b_rideo",
                "b_clap"};
    }


    @Override
    public int getCymbalDrawable() {
        // Uses d_cymble2, a different cymbal drawable from those of the other kits here.
        return R.drawable.d_cymble2;
    }

    @Override
    public int getKickDrawable() {
        return R.drawable.d_white;
    }

    @Override
    public int getSnareDrawable() {
        return R.drawable.d_white;
    }

    @Override
    public int getTomsDrawable() {
        return R.drawable.d_white;
    }
}
