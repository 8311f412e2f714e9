/*
 * Wraps a boolean read through getValue and writable only within the model package.
 */
package model;

public class Toggle {
    public boolean getValue(){
        return value;
    }
    boolean value;
    public Toggle(boolean value){this.value=value;}
}
