package com.tencent.map.ama.tencentbus.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.tencentbus.data.TencentBusCity;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking a shuttle-bus city and line. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleBusJobsTest {

    @Test
    public void citiesThenTheLinesOfTheChosenCompany() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CityBusSelectActivity a = (CityBusSelectActivity) run.open(new Intent(ProgramRunner.app(), CityBusSelectActivity.class));
        ListView list = (ListView) a.findViewById(R.id.list);
        run.waitFor(() -> a.cities != null && list.getAdapter().getCount() == 2, 8000);
        assertEquals("North Campus Shuttle", ((TencentBusCity) a.cities.get(0)).name);

        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> a.lines != null && !a.lines.isEmpty(), 8000);
        assertEquals("the lines of the first company only", 2, a.lines.size());
        assertEquals("s1r", ((TencentBusLine) a.lines.get(0)).rev_uid);
    }
}
