/*
 * Pairs a FileFlag value with a mutable selected flag, both as public fields.
 */
package model;

import media.FileFlag;

public class Item {
    public boolean selected;
    public FileFlag data;
    public Item(FileFlag data, boolean isSelected){
        this.selected = isSelected;
        this.data = data;
    }
}
