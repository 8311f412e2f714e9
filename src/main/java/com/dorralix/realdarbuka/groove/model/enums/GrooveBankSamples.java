/*
 * Catalogs every playable sample as an enum constant that ties together a string id, a short
 * label, an asset file stem, a drawable and its owning GrooveBankKit, plus an optional list of
 * other sample ids. listForKit gives a kit its samples by scanning the constants in declaration
 * order and collecting those whose rootKit matches. findById turns an id string back into a
 * constant. The extra ids name other samples by their id field, which for the darbuka and hand
 * entries differs from the constant name. loadBuffer decodes a sample's asset into 16-bit PCM.
 */
package com.dorralix.realdarbuka.groove.model.enums;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum GrooveBankSamples {

    //--- BASIC ---
    KICK("KICK", "bd","dr2_kick",  R.drawable.drums_vect, GrooveBankKit.DRUMS),
    /**
     * The arguments are id, short label, asset file stem under sounds/ without the .raw suffix,
     * icon drawable and owning kit. KICK and SNARE pass nothing more, so they use the
     * five-argument constructor and their id list stays null.
     */
    SNARE("SNARE", "snare","dr2_snr", R.drawable.d_white,GrooveBankKit.DRUMS),
    /**
     * Everything after the kit is the id list: here HAT names OPEN, which is the id of the open
     * hat entry below.
     */
    HAT("HAT", "hat","b_hi", R.drawable.d_cymble,GrooveBankKit.DRUMS,"OPEN"),
    OPEN("OPEN", "open","b_hio", R.drawable.d_cymble,GrooveBankKit.DRUMS),
    STICK("STICK", "stick","b_stick", R.drawable.d_stick,GrooveBankKit.DRUMS),
    CRASH("CRASH", "crash","b_crash2", R.drawable.d_cymble,GrooveBankKit.DRUMS),

    //--- ARABIC BASIC 3---
    KICK2("KICK2", "bd","d3_kick", R.drawable.drums2_vect, GrooveBankKit.DRUMS2),
    SNARE2("SNARE2", "snare","d3_snare", R.drawable.d_black2, GrooveBankKit.DRUMS2),
    HAT2("HAT2", "hat","d3_hato", R.drawable.d_cymble3, GrooveBankKit.DRUMS2,"OPEN2"),
    OPEN2("OPEN2", "open","d3_hatopen", R.drawable.d_cymble3, GrooveBankKit.DRUMS2),
    CRASH2("CRASH2", "crash","d3_crash1", R.drawable.d_cymble3, GrooveBankKit.DRUMS2),

    //TECHNO DRUMS
    TECH_KICK("TECH_KICK","kick","el_kick",R.drawable.drums_tecno_vect, GrooveBankKit.TECHNO,"TECH_KICK"),
    /**
     * An entry may list its own id, as TECH_SNARE does here; TECH_KICK, LIVE_KICK, ZILLS1 and
     * ZILLS2 do the same.
     */
    TECH_SNARE("TECH_SNARE","snare","el_snare",R.drawable.drums_tecno_vect, GrooveBankKit.TECHNO,"TECH_SNARE"),
    TECH_HAT("TECH_HAT","hat","el_hat",R.drawable.drums_tecno_vect, GrooveBankKit.TECHNO,"TECH_OPEN"),
    TECH_OPEN("TECH_OPEN","open","el_open",R.drawable.drums_tecno_vect, GrooveBankKit.TECHNO),
    TECH_CLAP("TECH_CLAP","crowed","el_clap",R.drawable.crowed_vect, GrooveBankKit.TECHNO),

    //-- LIVE DRUM Kit ---
    LIVE_KICK("LIVE_KICK", "bd","live_bd",R.drawable.live_bd, GrooveBankKit.LIVE_DRUMS,"LIVE_KICK"),
    LIVE_SNARE("LIVE_SNARE", "snare","live_snare",R.drawable.live_orange_shadow, GrooveBankKit.LIVE_DRUMS),
    LIVE_HAT("LIVE_HAT", "hat","live_hat", R.drawable.d_cymble3, GrooveBankKit.LIVE_DRUMS,"LIVE_OPEN"),
    LIVE_OPEN("LIVE_OPEN", "open","live_open", R.drawable.d_cymble3, GrooveBankKit.LIVE_DRUMS),
    LIVE_CRASH("LIVE_CRASH", "crash","live_crash1", R.drawable.d_cymble3, GrooveBankKit.LIVE_DRUMS),
    LIVE_TOM1("LIVE_TOM1", "tom1","live_tom1", R.drawable.live_orange_white, GrooveBankKit.LIVE_DRUMS),
    LIVE_TOM2("LIVE_TOM2", "tom2","live_tom2", R.drawable.live_orange_white, GrooveBankKit.LIVE_DRUMS),
    LIVE_TOM3("LIVE_TOM3", "tom2","live_tom3", R.drawable.live_orange_white, GrooveBankKit.LIVE_DRUMS),

    /**
     * Instead of naming a drawable, this entry borrows the kit's icon through GrooveBankKit's
     * package-private icon field. Referencing GrooveBankKit.CLAP initializes that enum first, so
     * the value is already set.
     */
    CLAP("CLAP", "clap", "b_clap", GrooveBankKit.CLAP.icon, GrooveBankKit.CLAP),

    //------MASTER------
    DARBUKA_DUM("D_EGYPT_DUM", "dum","d_egyc_dum", R.drawable.dar_top_egypian,GrooveBankKit.DARBUKA,"D_EGYPT_ROLL","D_EGYPT_ROLL2"),
    /**
     * The constant is DARBUKA_SLAP but its id is D_EGYPT_SLAP. findById and every id list match on
     * the id, so renaming the constant leaves lookups intact, while changing the id string breaks
     * each list that names it.
     */
    DARBUKA_SLAP("D_EGYPT_SLAP", "slap","d_egyc_slap", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL","D_EGYPT_ROLL2","D_EGYPT_DUM","D_EGYPT_TAK","D_EGYPT_TEK"),
    DARBUKA_TAK("D_EGYPT_TAK", "tak","d_egyc_tak", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL","D_EGYPT_ROLL2","D_EGYPT_TAK"),
    DARBUKA_TEK("D_EGYPT_TEK", "tek","d_egyc_tek", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL","D_EGYPT_ROLL2","D_EGYPT_TEK"),
    DARBUKA_ROLL("D_EGYPT_ROLL", "roll","d_egyc_roll", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL2"),
    DARBUKA_ROLL2("D_EGYPT_ROLL2", "roll2","d_egyc_roll2", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL"),
    DARBUKA_TIK("D_EGYPT_TIK", "tik","d_egyc_tik", R.drawable.dar_top_egypian, GrooveBankKit.DARBUKA,"D_EGYPT_ROLL","D_EGYPT_ROLL2"),

    //---MASTER BLACK----
    DARBUKA_EGYPTIAN_BLACK_DUM("D_EGYPT_BLACK_DUM", "dum", "d_egyb_dum", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL","D_EGYPT_BLACK_ROLL2"),
    DARBUKA_EGYPTIAN_BLACK_SLAP("D_EGYPT_BLACK_SLAP", "slap", "d_egyb_slap", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL","D_EGYPT_BLACK_ROLL2","D_EGYPT_BLACK_DUM","D_EGYPT_BLACK_TAK","D_EGYPT_BLACK_TEK"),
    DARBUKA_EGYPTIAN_BLACK_TAK("D_EGYPT_BLACK_TAK", "tak", "d_egyb_tak", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL","D_EGYPT_BLACK_ROLL2","D_EGYPT_BLACK_TAK"),
    DARBUKA_EGYPTIAN_BLACK_TEK("D_EGYPT_BLACK_TEK", "tek", "d_egyb_tek", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL","D_EGYPT_BLACK_ROLL2","D_EGYPT_BLACK_TEK"),
    DARBUKA_EGYPTIAN_BLACK_ROLL("D_EGYPT_BLACK_ROLL", "roll", "d_egyb_roll", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL2"),
    DARBUKA_EGYPTIAN_BLACK_ROLL2("D_EGYPT_BLACK_ROLL2", "roll2", "d_egyb_roll2", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL"),
    DARBUKA_EGYPTIAN_BLACK_TIK("D_EGYPT_BLACK_TIK", "tik", "d_egyb_tik", R.drawable.dar_top_egypian3, GrooveBankKit.DARBUKA_EGYPT_BLACK,"D_EGYPT_BLACK_ROLL","D_EGYPT_BLACK_ROLL2"),

    DARBUKA_MOROCCAN_DUM("D_MOROCCAN_DUM", "dum","d_mar_dum", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN, "D_MOROCCAN_ROLL"),
    DARBUKA_MOROCCAN_SLAP("D_MOROCCAN_SLAP", "slap","d_mar_slap", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN, "D_MOROCCAN_ROLL","D_MOROCCAN_DUM","D_MOROCCAN_TAK","D_MOROCCAN_TEK"),
    DARBUKA_MOROCCAN_TAK("D_MOROCCAN_TAK", "tak","d_mar_tak", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN, "D_MOROCCAN_ROLL"),
    DARBUKA_MOROCCAN_TEK("D_MOROCCAN_TEK", "tek","d_mar_tek", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN, "D_MOROCCAN_ROLL"),
    DARBUKA_MOROCCAN_ROLL("D_MOROCCAN_ROLL", "roll","d_mar_roll", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN),
    DARBUKA_MOROCCAN_TIK("D_MOROCCAN_TIK", "tik","d_mar_tik", R.drawable.dar_top_maroccan, GrooveBankKit.DARBUKA_MOROCCAN, "D_MOROCCAN_ROLL"),

    RIQ_DUM("RIQ_DUM", "dum", "riq_dum", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL", "RIQ_ROLL2", "RIQ_SLAP"),
    RIQ_SLAP("RIQ_SLAP", "slap", "riq_slap", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL", "RIQ_ROLL2", "RIQ_DUM", "RIQ_TAK", "RIQ_TEK"),
    RIQ_TAK("RIQ_TAK", "tak", "riq_tak", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL", "RIQ_ROLL2"),
    RIQ_TEK("RIQ_TEK", "tek", "riq_tek", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL", "RIQ_ROLL2"),
    RIQ_ROLL("RIQ_ROLL", "roll", "riq_roll", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL2"),
    RIQ_ROLL2("RIQ_ROLL2", "roll2", "riq_roll2", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ),
    RIQ_TIK("RIQ_TIK", "tik", "riq_tik", GrooveBankKit.RIQ.icon, GrooveBankKit.RIQ, "RIQ_ROLL", "RIQ_ROLL2"),


    ZILLS1("ZILLS1", "zills1", "zills1", GrooveBankKit.ZILLS.icon, GrooveBankKit.ZILLS, "ZILLS2", "ZILLS1"),
    ZILLS2("ZILLS2", "zills2", "zills2", GrooveBankKit.ZILLS.icon, GrooveBankKit.ZILLS, "ZILLS1", "ZILLS2"),


    /**
     * The three bandir entries name each other in a cycle: DUM lists SLAP, SLAP lists TAK, and TAK
     * lists DUM.
     */
    BANDIR_DUM("BANDIR_DUM", "dum", "bandir_dum", GrooveBankKit.BENDIR.icon, GrooveBankKit.BENDIR, "BANDIR_SLAP"),
    BANDIR_TAK("BANDIR_TAK", "tak", "bandir_tak", GrooveBankKit.BENDIR.icon, GrooveBankKit.BENDIR, "BANDIR_DUM"),
    BANDIR_SLAP("BANDIR_SLAP", "slap", "bandir_slap", GrooveBankKit.BENDIR.icon, GrooveBankKit.BENDIR, "BANDIR_TAK"),

    //GROUP - bandir group
    GROUP_DUM("GROUP_DUM", "dum", "bend_dum", R.drawable.group_top, GrooveBankKit.GROUP,"GROUP_SLAP1","GROUP_HIT_1","GROUP_HIT_2","GROUP_HIT_3"),
    GROUP_SLAP1("GROUP_SLAP1", "slap", "bend_slap1", R.drawable.group_top, GrooveBankKit.GROUP,"GROUP_HIT_2"),
    GROUP_HIT_1("GROUP_HIT_1", "L hit", "bend_slap2", R.drawable.group_top, GrooveBankKit.GROUP,"GROUP_SLAP1"),
    /**
     * GROUP_HIT_3 is declared before GROUP_HIT_2, so listForKit(GROUP) yields DUM, SLAP1, HIT_1,
     * HIT_3, HIT_2 in that order.
     */
    GROUP_HIT_3("GROUP_HIT_3", "C hit", "bend_slap4", R.drawable.group_top, GrooveBankKit.GROUP,"GROUP_HIT_1"),
    GROUP_HIT_2("GROUP_HIT_2", "R hit", "bend_slap3", R.drawable.group_top, GrooveBankKit.GROUP,"GROUP_SLAP1"),

    TABLA1("TABLA1","tabla1","tablal1",R.drawable.tablar1,GrooveBankKit.TABLA,"TABLA3"),
    TABLA2("TABLA2","tabla2","tablal2",R.drawable.tablal1,GrooveBankKit.TABLA,"TABLA1"),
    TABLA3("TABLA3","tabla3","tablal3",R.drawable.tablar1,GrooveBankKit.TABLA,"TABLA1"),

    BARABAN_DUM("BARABAN_DUM","dum","bar_dum",GrooveBankKit.BARABAN.icon,GrooveBankKit.BARABAN),
    BARABAN_TAK("BARABAN_TAK","tak","bar_tak",GrooveBankKit.BARABAN.icon,GrooveBankKit.BARABAN),
    BARABAN_SLAP("BARABAN_SLAP","slap","bar_slap",GrooveBankKit.BARABAN.icon,GrooveBankKit.BARABAN,"BARABAN_DUM"),


    BONGO1("BONGO1","bongo1","bongl1",GrooveBankKit.BONGOS.icon,GrooveBankKit.BONGOS),
    BONGO2("BONGO2","bongo2","bongl2",GrooveBankKit.BONGOS.icon,GrooveBankKit.BONGOS),
    BONGO3("BONGO3","bongo3","bongl3",GrooveBankKit.BONGOS.icon,GrooveBankKit.BONGOS),

    HAND1("HAND_1","1","hand1",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND2("HAND_2","2","hand2",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND3("HAND_3","3","hand3",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND4("HAND_4","4","hand4",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND5("HAND_5","5","hand5",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND6("HAND_6","6","hand6",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND7("HAND_7","7","hand7",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND8("HAND_8","8","hand8",GrooveBankKit.HAND.icon,GrooveBankKit.HAND),
    HAND9("HAND_9","9","hand9",GrooveBankKit.HAND.icon,GrooveBankKit.HAND);

    /**
     * Lookup key that findById matches case-insensitively and that other entries' id lists refer
     * to.
     */
    private final String id;
    private final String displayName;


    private final String srcFileName;
    private final int icon;

    /**
     * Owning kit; listForKit compares it by reference.
     */
    private GrooveBankKit rootKit;

    private String[] killSampleId;


    /**
     * Java picks this fixed-arity constructor over the varargs one whenever exactly five arguments
     * are given, which leaves killSampleId null for those entries.
     */
    GrooveBankSamples(String id, String name, String srcFileName, int icon, GrooveBankKit rootKit) {
        this.id = id;
        this.displayName = name;
        this.srcFileName = srcFileName;
        this.icon = icon;
        this.rootKit = rootKit;
    }

    /**
     * The varargs array is stored as given, so the entry holds exactly the ids listed after the
     * kit, in the order written.
     */
    GrooveBankSamples(String id, String name, String srcFileName, int icon, GrooveBankKit rootKit,String... killSampleId) {
        this.id = id;
        this.displayName = name;
        this.srcFileName = srcFileName;
        this.icon = icon;
        this.killSampleId = killSampleId;
        this.rootKit = rootKit;
    }

    // Shared list, refilled on every call to listForKit
    static List<GrooveBankSamples> result =  new CopyOnWriteArrayList<>();


    /**
     * Returns the shared result list itself rather than a copy, so the next call clears and
     * refills the list an earlier caller still holds. Because the method is synchronized on the
     * class, two calls cannot interleave their clear and add steps. A kit with no samples, or
     * null, yields an empty list.
     */
    public synchronized static List<GrooveBankSamples> listForKit(GrooveBankKit kit){
        // Because result is a CopyOnWriteArrayList, an iterator opened before this clear keeps
        // walking its own snapshot and does not throw ConcurrentModificationException.
        result.clear();
        for(int i=0;i<GrooveBankSamples.values().length;i++){
            // Kits are enum constants, so == is enough to test membership.
            if(GrooveBankSamples.values()[i].rootKit==kit){
                result.add(GrooveBankSamples.values()[i]);
            }
        }
        return result;
    }

    // Falls back to KICK when no sample has the given id
    public static GrooveBankSamples findById(String id){
        // The scan compares against id, not the constant name: findById("d_egypt_roll") returns
        // DARBUKA_ROLL, while findById("DARBUKA_ROLL") matches nothing and falls back to KICK. A
        // null id never matches, because equalsIgnoreCase(null) is false.
        for(int i=0;i<values().length;i++){
            if(values()[i].getId().equalsIgnoreCase(id))
                return values()[i];
        }
        return KICK;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayInitial() {
        // Upper-cases the first character of the label: "L hit" gives "L", "dum" gives "D", and
        // HAND1's "1" stays "1". An empty label would throw StringIndexOutOfBoundsException.
        return ("" + displayName.charAt(0)).toUpperCase();
    }

     public int getIcon() {
         return icon;
     }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored array itself, and null for entries built without ids, so callers need a
     * null check before iterating.
     */
    public String[] getKillSampleIds() {
        return killSampleId;
    }

    public GrooveBankKit getRootKit() {
        return rootKit;
    }

    public String getSrcFileName() {
        return srcFileName;
    }

    /** The sample's sound: the 16-bit little-endian PCM of the asset sounds/<srcFileName>.raw, or none. */
    public short[] loadBuffer() {
        // Reaches the assets through App.getAppInstance(). The try-with-resources block closes the
        // stream on both the success and the failure path.
        try (InputStream in = App.getAppInstance().getAssets().open("sounds/" + srcFileName + ".raw")) {
            // Reads the whole asset into memory and sets little-endian order so that each byte
            // pair decodes with the low byte first.
            ByteBuffer bytes = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            // Integer division drops an odd trailing byte: a 44,101-byte file gives 22,050
            // samples, which is exactly what asShortBuffer exposes.
            short[] pcm = new short[bytes.remaining() / 2];
            bytes.asShortBuffer().get(pcm);
            return pcm;
        } catch (IOException e) {
            return new short[0];
        }
    }

}
