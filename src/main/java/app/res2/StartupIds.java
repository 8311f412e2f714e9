/*
 * Holds one static int constant, androidx_startup, for other code to reference.
 */
package app.res2;

public abstract class StartupIds {
   
public static final int androidx_startup = 2131755037;
}
