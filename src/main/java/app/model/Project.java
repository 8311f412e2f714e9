/*
 * Holds a drum project: time signature, tempo, tracks as Pattern objects and per-instrument
 * CatalogEntity settings, plus an id, a title and a creation time. addTrack and setTimeSignature
 * keep track grids at numerator * denominator steps. setTimeSignature resizes the existing grids
 * through resizeData before storing the new values. hashCode folds the grids, tempo and signature
 * into the identity hash.
 */
package app.model;

import app.helper.ViewUtils;
import app.tracks.TrackActions;

import com.google.android.gms.tasks.OnSuccessListener;

import drum.instrument.SoundBank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Project {
    private String title;
    private String uuid;
    private boolean locked;
    private int seed;
    private int numerator;
    private int denominator;
    private int tempo;
    private List tracks;
    private boolean active;
    private List settings;
    private long createdAt;

    /**
     * A new project gets a random UUID, a palette seed and the current time. Numerator and
     * denominator stay 0 until set, so addTrack would make empty grids; createDefault sets 4/4.
     */
    public Project() {
        uuid = UUID.randomUUID().toString();
        seed = ViewUtils.nextPaletteColor();
        tracks = new ArrayList();
        settings = new ArrayList();
        createdAt = System.currentTimeMillis();
    }

    public void setLocked(boolean flag) {
        locked = flag;
    }

    public void setUuid(String s) {
        uuid = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public Project withTitle(String s) {
        title = s;
        return this;
    }

    public void setTracks(List list) {
        tracks = list;
    }

    public void setSettings(List list) {
        settings = list;
    }

    public Pattern addTrack(SoundBank soundBank) {
        // In 4/4, for example, the new track has 16 steps.
        Pattern track = new Pattern(getNumerator() * getDenominator());
        track.setSound(soundBank);
        tracks.add(track);
        return track;
    }

    // Adds the entry unless one with the same instrument kind is already present
    public List addSettings(CatalogEntity entity) {
        if (!settings.isEmpty()) {
            Iterator iterator = settings.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                CatalogEntity existing = (CatalogEntity) iterator.next();
                // Duplicates are detected by instrument code. A second entry of a kind already
                // listed is ignored, and the list is returned unchanged.
                if (existing.getInstrumentKind().getCode() == entity.getInstrumentKind().getCode())
                    return settings;
            } while (true);
        }
        // Called only when an entry is really added, before it goes into the list.
        TrackActions.syncPlaylistTargets(this);
        settings.add(entity);
        return settings;
    }

    public void removeSettings(CatalogEntity entity) {
        settings.remove(entity);
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public int getDenominatorValue() {
        return denominator;
    }

    public int getTempo() {
        return tempo;
    }

    // Fits the data to numerator * denominator entries, repeating it when growing and cutting it when shrinking
    public static byte[] resizeData(byte[] data, int numerator, int denominator) {
        int length = data.length;
        int size = numerator * denominator;
        int missing = Math.abs(size - length);
        // Growing 4 steps [a,b,c,d] to 3 * 2 = 6 copies from the start, giving [a,b,c,d,a,b]. Each
        // new slot copies the one length places back, so growing past double keeps repeating:
        // [a,b] to 6 gives [a,b,a,b,a,b]. Shrinking keeps the first size steps, and an equal
        // length returns the same array.
        if (length < size) {
            int newLength = data.length + missing;
            byte resized[] = Arrays.copyOf(data, newLength);
            for (int index = length; index < newLength; index++) {
                resized[index] = resized[index - length];
            }

            return resized;
        }
        if (length > size) {
            data = Arrays.copyOfRange(data, 0, size);
        }
        return data;
    }

    public static void clearTracks(Project project, OnSuccessListener onsuccesslistener) {
        // Null tracks are skipped. The listener, if there is one, always gets Boolean true after
        // the grids are cleared.
        for (Iterator iterator = project.getTracks().iterator(); iterator.hasNext();) {
            Pattern track = (Pattern) iterator.next();
            if (track != null) {
                track.clearGrid();
            }
        }
        if (onsuccesslistener != null) {
            onsuccesslistener.onSuccess(Boolean.valueOf(true));
        }
    }

    @Override
    public int hashCode() {
        try {
            StringBuilder stringbuilder = new StringBuilder();
            for (Iterator iterator = getTracks().iterator(); iterator.hasNext();) {
                Pattern track = (Pattern) iterator.next();
                if (track != null && track.getGrid() != null) {
                    for (int index = 0; index < track.getGrid().length; index++) {
                        // Each step appends its value plus the track's hash, so every step feeds
                        // into the string hash.
                        stringbuilder.append(track.getGrid()[index] + track.hashCode());
                    }
                }
            }

            // super.hashCode is the identity hash, so two separate projects with equal content
            // still hash differently.
            return super.hashCode() + tracks.hashCode() + tempo + denominator + numerator + stringbuilder.toString().hashCode();
        } catch (Exception exception) {
            return super.hashCode();
        }
    }

    public int getSeed() {
        return seed;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public List getTracks() {
        return tracks;
    }

    public List getSettings() {
        return settings;
    }

    public List getSettingsView() {
        return settings;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setNumerator(int value) {
        numerator = value;
    }

    public void setDenominator(int value) {
        denominator = value;
    }

    public Project setTimeSignature(int newNumerator, int newDenominator) {
        // Each track's grid is resized first, so a track with a null grid makes resizeData throw
        // before the signature changes.
        for (Iterator iterator = getTracks().iterator(); iterator.hasNext();) {
            Pattern track = (Pattern) iterator.next();
            track.setGrid(resizeData(track.getGrid(), newNumerator, newDenominator));
        }

        denominator = newDenominator;
        numerator = newNumerator;
        return this;
    }

    public void setTempo(int value) {
        tempo = value;
    }

    public void setSeed(int value) {
        seed = value;
    }

    public void setCreatedAt(long l) {
        createdAt = l;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public Project withActive(boolean flag) {
        active = flag;
        return this;
    }

    public static Project createDefault() {
        Project project = new Project();
        project.setNumerator(4);
        project.setDenominator(4);
        project.setTempo(110);
        project.setTitle("Blank Style");
        return project;
    }
}
