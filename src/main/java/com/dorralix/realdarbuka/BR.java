package com.dorralix.realdarbuka;

/**
 * Ids of the bound variables and observable properties, as the bindings use them: the mixer's
 * properties 1 to 14, and 13 for every binding's own variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 13;

  public static final int delayLabel = 10;

  public static final int delayPitchProgress = 11;

  public static final int delayProgress = 7;

  public static final int filterLabel = 8;

  public static final int pitchLabel = 4;

  public static final int pitchProgress = 6;

  public static final int presenter = 13;

  public static final int primaryText = 14;

  public static final int reverbProgress = 9;

  public static final int secondaryText = 12;

  public static final int tempoProgress = 1;

  public static final int tertiaryText = 5;

  public static final int viewModel = 13;

  public static final int volumeLabel = 2;

  public static final int volumeProgress = 3;
}
