package com.dorralix.realdarbuka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorralix.realdarbuka.factory.instruments.combo.ComboStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.Prefs;

/** Combined instruments are kept in the app's one settings file, and leave it on reset. */
@RunWith(RobolectricTestRunner.class)
public class ComboSettingsTest {
    @Test
    public void combosLiveInTheSettingsFile() {
        ComboStore.ComboDef def = new ComboStore.ComboDef();
        def.setId(ComboStore.INSTANCE.nextId());
        def.setName("pair");
        ComboStore.INSTANCE.put(def);

        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("real_darbuka_settings", Context.MODE_PRIVATE)
                .getString("combos", "");
        assertTrue(stored.contains("\"name\":\"pair\""));
        assertEquals("pair", ComboStore.INSTANCE.byId(ComboStore.BASE_ID).getName());

        Prefs.combos.reset();
        assertTrue(ComboStore.INSTANCE.load().isEmpty());
    }
}
