/*
 * Moves offline map data from the phone's storage to a chosen SD card, run end to end in
 * Robolectric. The test registers two mounted volumes and their free space, opens the map, and
 * writes a city data file under the current storage root. It then goes from the offline map page
 * to the storage chooser, picks the card's row and confirms the copy. It checks that the root path
 * switches to the card, the file arrives whole, and the phone copy is gone.
 */
package com.tencent.map.ama.multisdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;

/** Choosing where the offline data lives: the phone's storage or an SD card, the data copied across. */
@RunWith(RobolectricTestRunner.class)
public class MultiSdcardJobTest {

    @Test
    public void theMapDataMovesToTheChosenSdCard() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Context app = ProgramRunner.app();
        // Mounting external storage makes Environment report the phone path, which the primary
        // volume and the first root check both use.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String phone = Environment.getExternalStorageDirectory().getPath();
        // an SD card in the slot: 8 GB with 6 GB free; the phone's storage has 4 GB with 1 GB free
        File card = new File(app.getCacheDir().getParentFile(), "sdcard1");
        card.mkdirs();
        ShadowStorageManager volumes = shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE));
        volumes.addStorageVolume(new StorageVolumeBuilder("primary", new File(phone), "Phone", UserHandle.CURRENT,
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).setIsRemovable(false).build());
        volumes.addStorageVolume(new StorageVolumeBuilder("sdcard1", card, "SD card", UserHandle.CURRENT, Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build());
        // Robolectric's StatFs shadow uses 4096-byte blocks, so 1<<20 blocks gives 4 GiB in total
        // and 1<<18 free blocks gives 1 GiB.
        ShadowStatFs.registerStats(phone, 1 << 20, 1 << 18, 1 << 18);
        // 2<<20 blocks × 4096 gives 8 GiB, and 3<<19 free blocks gives 6 GiB, which are the
        // "6.0GB" and "8.0GB" the card row must show.
        ShadowStatFs.registerStats(card.getPath(), 2 << 20, 3 << 19, 3 << 19);

        MapActivity map = MeFlow.openMap(run);
        // the app keeps its data on the phone's own storage; a city's map data lies there
        String from = QStorageManager.getInstance().getCurRootPath();
        assertEquals(phone, from);
        File data = new File(from, "SOSOMap/data/v2/beijing.dat");
        data.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(data);
        // An odd, nonzero size of 6555 bytes, checked again at the destination to show the whole
        // content was copied.
        out.write(new byte[6555]);
        out.close();

        Activity offline = MeFlow.openFromMe(run, map, R.id.offline_map);
        offline.findViewById(R.id.change_location).performClick();
        MultiSdcardActivity chooser = (MultiSdcardActivity) run.followStarted();
        // Polls for up to 5000 ms, until the chooser's adapter exists and lists both volumes.
        run.waitFor(() -> chooser.listView.getAdapter() != null && chooser.listView.getAdapter().getCount() == 2, 5000);
        ListView list = chooser.listView;
        android.view.View cardRow = null;
        for (int i = 0; i < 2; i++) {
            // Each row is built fresh with a null convertView, and its tag carries the SdcardInfo
            // that tells the phone row from the card row.
            android.view.View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.item_name)).getText().toString();
            if (((SdcardInfo) row.getTag()).isPhone) {
                assertEquals(chooser.getString(R.string.offline_storage_phone), name);
            } else {
                cardRow = row;
                // The card's label is the SD-card string followed by its number, starting at 1.
                assertEquals(chooser.getString(R.string.offline_storage_sdcard) + 1, name);
                assertEquals("free and total space of the card",
                        String.format(chooser.getString(R.string.offline_storage_progress_info), "6.0GB", "8.0GB"),
                        ((TextView) row.findViewById(R.id.item_info)).getText().toString());
            }
        }

        list.performItemClick(cardRow, 1, 1);
        Dialog confirm = ProgramRunner.dialog();
        // The confirmation must name the target card, using the same label as its row.
        assertTrue(ProgramRunner.texts(confirm.getWindow().getDecorView()).contains(
                String.format(chooser.getString(R.string.multi_sdcard_copy_to), chooser.getString(R.string.offline_storage_sdcard) + 1)));
        ((ConfirmDialog) confirm).getPositiveButton().performClick();
        // The copy ends with the install_finish toast, and waiting up to 8000 ms for it orders the
        // file checks after the move.
        assertTrue(run.waitFor(() -> ShadowToast.showedToast(chooser.getString(R.string.install_finish)), 8000));

        assertEquals("the card is used now", card.getPath(), QStorageManager.getInstance().getCurRootPath());
        File moved = new File(card, "SOSOMap/data/v2/beijing.dat");
        assertEquals(6555, moved.length());
        // A move, not a copy: the source file must be deleted.
        assertFalse("nothing is left on the phone", data.exists());
    }
}
