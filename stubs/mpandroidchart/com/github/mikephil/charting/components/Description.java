// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's description text (the app switches it off). */
public class Description extends ComponentBase {
}
