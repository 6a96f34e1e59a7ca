// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** The chart's legend: the data sets' labels, or custom entries when set. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private final List<LegendEntry> custom = new ArrayList<>();
    private boolean customSet = false;
    private float xEntrySpace = 6f;
    private boolean wordWrap = false;

    public void setCustom(List<LegendEntry> entries) {
        custom.clear();
        custom.addAll(entries);
        customSet = true;
    }

    public void resetCustom() {
        custom.clear();
        customSet = false;
    }

    public boolean isLegendCustom() { return customSet; }

    public List<LegendEntry> getCustom() { return custom; }

    public float getXEntrySpace() { return xEntrySpace; }

    public void setXEntrySpace(float space) { this.xEntrySpace = space; }

    public boolean isWordWrapEnabled() { return wordWrap; }

    public void setWordWrapEnabled(boolean enabled) { this.wordWrap = enabled; }
}
