package app.elnedex;

import app.drums.SampleInstrument;

import com.dorralix.realdarbuka.R;

public class LiveDrumKit extends SampleInstrument {


    public LiveDrumKit(int voiceCount) {
        super(voiceCount);
    }



    @Override
    public int getLayoutId() {
        // The only kit in this package that overrides the layout id.
        return R.layout.inst_drums_view;
    }

    @Override
    public String getName() {
        return "LIVE DRUMS";
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.live_drums_preview;
    }




    @Override
    public String[] getSoundNames() {
        // Fifteen names; unlike the other kits, the "b_rideo" name comes before the plain ride
        // here.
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
    public int getHitCount() {
        return R.drawable.d_cymble3;
    }

    @Override
    public int getSoundCount() {
        // A drawable resource id, not a count; likewise the next two methods.
        return R.drawable.live_orange_white;
    }

    @Override
    public int getGrooveCount() {
        return R.drawable.live_orange_shadow;
    }

    @Override
    public int getMaxVolume() {
        return R.drawable.live_orange_white;
    }
}
