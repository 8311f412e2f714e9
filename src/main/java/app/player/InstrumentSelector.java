package app.player;

import java.util.ArrayList;

/**
 * Holds at most one item at a time and is shared through getInstance.
 */
public class InstrumentSelector {
    private ArrayList items;
    private static InstrumentSelector instance;
    public static InstrumentSelector getInstance(){
        if(instance==null)
            instance=new InstrumentSelector();
        return  instance;
    }
    /**
     * This acts as a toggle: a second claim, even for the same item, empties the selector and
     * returns false.
     */
    public boolean claim(Object item){ // take the item if nothing is held, otherwise release all
        if(items.size()>0) {
            items.clear();
            return false;
        }
        items.add(item);
        return true;
    }

    /**
     * Returns true only when the held item actually changed.
     */
    public boolean replaceWith(Object item){ // hold only this item unless it is already held
       if(!items.contains(item)){
           items.clear();
           items.add(item);
           return true;
       }
       return false;
    }

    public void clear(){ // remove all owners
        items.clear();
    }
    public boolean contains(Object item){
        try{
            if(items.size()==0)
                return false;
            return items.contains(item);
        }catch (Exception e){
            return false;
        }
    }
    public InstrumentSelector(){
        items=new ArrayList();
    }
}
