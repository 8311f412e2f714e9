/*
 * Stores a tag and an interval and turns them into "tag-interval" text with convertToText; dto
 * parses that text back into the same object.
 */
package com.dorralix.realdarbuka.db.room.model;

import androidx.room.Ignore;

public class LevelPattern {

    String tag;
    private int interval;

    /**
     * Room ignores this no-argument constructor and builds rows through the (tag, interval)
     * constructor.
     */
    @Ignore
    public LevelPattern(){

    }

    public LevelPattern(String tag, int interval){
        this.tag = tag;
        this.interval = interval;
    }

    public String convertToText(){
        return tag + "-" + interval;
    }

    /**
     * For "a-5" this sets tag "a" and interval 5. Text that does not split into exactly two pieces
     * leaves the object unchanged, such as "a-b-3" or "a-", where split drops the trailing empty
     * piece. A non-numeric interval throws NumberFormatException.
     */
    public LevelPattern dto(String row) {
        String[] split = row.split("-");
        if (split.length == 2){
            this.tag = split[0];
            this.interval = 0;
            if (!split[1].equals(""))
                this.interval = Integer.parseInt(split[1]);
        }
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public String getTag() {
        return tag;
    }

    public LevelPattern setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public LevelPattern setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
