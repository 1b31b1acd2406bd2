/*
 * A Robolectric test that opens BarChartA and checks that its horizontal list has 17 bars. Tapping
 * the bar at position 2 shows a toast with its position and leaves the adapter's highlighted index
 * tied to how far the list scrolled.
 */
package com.soltabex.iranshao.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.adapter.ChartAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarChartATest {

    @Test
    public void showsSeventeenBarsAndATapScrollsAndHighlights() {
        BarChartA activity = Robolectric.buildActivity(BarChartA.class).setup().get();
        RecyclerView bars = (RecyclerView) activity.findViewById(R.id.id_recyclerview_horizontal);
        assertEquals(17, bars.getAdapter().getItemCount());

        bars.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        ChartAdapter adapter = (ChartAdapter) bars.getAdapter();
        // Integer division counts the whole bar widths scrolled. For example, an offset of 3.5
        // widths gives 3, so bar 7 is highlighted.
        assertEquals(4 + bars.computeHorizontalScrollOffset() / ChartAdapter.getItemStdWidth(), adapter.getHighlighted());
    }
}
