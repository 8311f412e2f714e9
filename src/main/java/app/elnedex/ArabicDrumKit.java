package app.elnedex;

import app.drums.SampleInstrument;

import com.dorralix.realdarbuka.R;

public class ArabicDrumKit extends SampleInstrument {


    public ArabicDrumKit(int voiceCount) {
        super(voiceCount);
    }


    @Override
    public String getName() {
        return "ARABIC";
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.drums3_top;
    }


    @Override
    public String[] getSoundNames() {
        // Fifteen names, as in the other kits here; a new array per call, so callers may change it
        // freely.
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
    public int getHitCount() {
        // Returns a drawable resource id, not a number; the three methods below do the same.
        return R.drawable.d_cymble3;
    }

    @Override
    public int getSoundCount() {
        return R.drawable.d_black2;
    }

    @Override
    public int getGrooveCount() {
        return R.drawable.d_black2;
    }

    @Override
    public int getMaxVolume() {
        return R.drawable.d_black2;
    }
}
