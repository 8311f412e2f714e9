package app.elnedex;

import app.drums.SampleInstrument;

import com.dorralix.realdarbuka.R;

public class PopDrumKit extends SampleInstrument {


    public PopDrumKit(int voiceCount) {
        super(voiceCount);
    }

    @Override
    public int getVoiceCount() {
        // Ignores the constructor's voiceCount and always reports 15, the length of
        // getSoundNames().
        return 15;
    }


    @Override
    public String getName() {
        return "POP";
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.drums2_top;
    }


    @Override
    public String[] getSoundNames() {
        // Each call builds a new fifteen-entry array, so callers may modify it.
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
    public int getHitCount() {
        // A drawable resource id rather than a count; the next three return ids as well.
        return R.drawable.d_cymble2;
    }

    @Override
    public int getSoundCount() {
        return R.drawable.d_white;
    }

    @Override
    public int getGrooveCount() {
        return R.drawable.d_white;
    }

    @Override
    public int getMaxVolume() {
        return R.drawable.d_white;
    }
}
