/*
 * Serializable record of a playlist item, with public fields and chainable with setters. The
 * category is kept as the int from FileFlag.getFileType and mapped back with FileFlag.fromValue.
 * fillFromProfile fills a missing display name and subtitle from the current instrument in
 * AppSettings.
 */
package app.model;

import account.Instrument;
import media.FileFlag;
import helper.LabelUtils;
import app.helper.ViewUtils;
import settings.AppSettings;

import java.io.Serializable;

public class PlaylistEntity
        implements Serializable {
    public String title;
    public String displayName;
    public String subtitle;
    public String author;
    public String details;
    public String notes;
    public boolean featured;
    public String sourceKey;
    public int categoryId;
    public long duration;
    public long startTime;
    public int score;
    public int count;

    public int getScore() {
        return score;
    }

    public String getDurationLabel() {
        return ViewUtils.formatTime(duration);
    }

    public long getDuration() {
        return duration;
    }

    public FileFlag getCategory() {
        return FileFlag.fromValue(categoryId);
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDisplayName() {
        // A null name reads as "N/A" here, but the field itself stays null, so fillFromProfile can
        // still fill it.
        if (displayName != null) {
            return displayName;
        } else {
            return "N/A";
        }
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setScore(int value) {
        score = value;
    }

    public PlaylistEntity fillFromProfile() {
        // Runs only while displayName is null, so a name already set is kept, and with no current
        // instrument nothing changes. When it does run, the subtitle is overwritten too.
        if (displayName == null) {
            Instrument instrument = (Instrument) AppSettings.currentInstrument.get();
            if (instrument != null) {
                withDisplayName(instrument.getName());
                // The subtitle is the instrument's info passed through LabelUtils.toLabel and
                // turned into a String.
                withSubtitle(LabelUtils.toLabel(instrument.getInfo()).toString());
            }
        }
        return this;
    }

    public PlaylistEntity withStartTime(long l) {
        startTime = l;
        return this;
    }

    public PlaylistEntity withDuration(long l) {
        duration = l;
        return this;
    }

    public PlaylistEntity withFeatured(boolean flag) {
        featured = flag;
        return this;
    }

    public PlaylistEntity withCategory(FileFlag fileflag) {
        // Only the numeric type is stored; getCategory rebuilds the flag from it.
        categoryId = fileflag.getFileType();
        return this;
    }

    public PlaylistEntity withTitle(String s) {
        title = s;
        return this;
    }

    public PlaylistEntity withAuthor(String s) {
        author = s;
        return this;
    }

    public PlaylistEntity withSubtitle(String s) {
        subtitle = s;
        return this;
    }

    public PlaylistEntity withDisplayName(String s) {
        displayName = s;
        return this;
    }
}
