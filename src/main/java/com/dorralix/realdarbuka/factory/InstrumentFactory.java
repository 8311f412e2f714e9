package com.dorralix.realdarbuka.factory;

import java.util.ArrayList;
import java.util.Arrays;

import app.drum.AlexandriaDarbuka;
import app.drum.EgyptianBlackDarbuka;
import app.drum.EgyptianClassicDarbuka;
import app.drum.EgyptianDarbuka;
import app.drum.MoroccanDarbuka;
import app.drum.SyrianDarbuka;
import app.drum.TurkishClassicDarbuka;
import app.drum.TurkishDarbuka;
import app.drum.TurkishXDrumDarbuka;
import app.elnedex.ArabicDrumKit;
import app.elnedex.LiveDrumKit;
import app.elnedex.PopDrumKit;
import app.elnedex.StandardDrumKit;
import settings.AppSettings;

/**
 * The catalogue of every instrument the app offers, the first being the one played until the user
 * picks another. An instrument with a SKU must be paid for, so it starts locked; the billing
 * service never reports it owned.
 */
public final class InstrumentFactory {
    private static ArrayList<Instrument> instruments;

    public static synchronized ArrayList<Instrument> getInstruments() {
        if (instruments == null) {
            instruments = new ArrayList<>(Arrays.asList(
                    new EgyptianClassicDarbuka(1), new EgyptianDarbuka(2), new EgyptianBlackDarbuka(3),
                    new AlexandriaDarbuka(4), new SyrianDarbuka(5), new MoroccanDarbuka(6),
                    new TurkishDarbuka(7), new TurkishClassicDarbuka(8), new TurkishXDrumDarbuka(9),
                    new StandardDrumKit(10), new PopDrumKit(11), new ArabicDrumKit(12), new LiveDrumKit(13)));
            for (Instrument instrument : instruments) instrument.setNeedToPay(instrument.getSkuId() != null);
        }
        return instruments;
    }

    /** The catalogue's instrument with that id, or null. */
    public static Instrument byId(int id) {
        for (Instrument instrument : getInstruments()) if (instrument.getId() == id) return instrument;
        return null;
    }

    /** The instrument the user picked last. */
    public static Instrument getActiveInstrument() {
        return (Instrument) AppSettings.lastInstrument.get();
    }
}
