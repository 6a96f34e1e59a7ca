// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

/** A line of a line chart: its label, colour and points. */
public interface ILineDataSet {
    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDashedLineEnabled();

    List<Entry> getEntries();
}
