/*
 * Seeds a traffic total in Settings, has NetFlowStatistics load it and checks that
 * NetFlowActivity's total row shows the same text. It then clicks reset, confirms the dialog and
 * checks that the row changed to the statistics' new text.
 */
package com.tencent.map.ama.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Network traffic statistics: shown, then reset after confirming. */
@RunWith(RobolectricTestRunner.class)
public class NetFlowJobTest {

    @Test
    public void resetClearsTheShownTraffic() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CoreFlow.openMap(run);
        // 3.5 × 1024 × 1024 = 3670016, stored before loadFlow so that the singleton reads it.
        Settings.getInstance().put("NET_FLOW_TOTAL", 3.5f * 1024 * 1024);
        NetFlowStatistics.instance.loadFlow();
        String used = NetFlowStatistics.instance.getTotalFlowText();
        NetFlowActivity page = (NetFlowActivity) run.open(new Intent(ProgramRunner.app(), NetFlowActivity.class));
        TextView total = (TextView) page.findViewById(R.id.totalItem).findViewById(R.id.info);
        assertEquals(used, total.getText().toString());

        assertTrue(ProgramRunner.click(page.getWindow().getDecorView(), page.getString(R.string.reset)));
        run.settle();
        // The first settle lets resetDialog show before its positive button is clicked.
        page.resetDialog.getPositiveButton().performClick();
        run.settle();
        // Both checks are needed: the text must change, and it must equal what the statistics
        // report after the reset.
        assertNotEquals(used, total.getText().toString());
        assertEquals(NetFlowStatistics.instance.getTotalFlowText(), total.getText().toString());
    }
}
