/*
 * Checks two helpers with fixed inputs: Md5Util.md5Of over a temporary file and
 * SizeFormatter.format over byte counts.
 */
package com.tencent.map.ama.offlinedata;

import static org.junit.Assert.assertEquals;

import com.tencent.map.ama.offlinedata.download.Md5Util;
import com.tencent.map.ama.offlinedata.ui.SizeFormatter;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** Rules the offline-data tests rest on: the package checksum and the size shown in the list. */
public class OfflineRulesTest {

    @Test
    public void packageChecksumIsTheHexMd5OfTheFile() throws Exception {
        File f = File.createTempFile("pkg", ".zip");
        FileOutputStream out = new FileOutputStream(f);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        // The expected checksum is 32 uppercase hex digits, one pair for each digest byte.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5Of(f));
        f.delete();
    }

    @Test
    public void sizesSwitchUnitPast900() {
        assertEquals("900.0B", SizeFormatter.format(900));
        assertEquals("1.0K", SizeFormatter.format(1000));
        // The expected values fit division by 1024 with one decimal: 1500000/1048576 ≈ 1.43 gives
        // 1.4M, and 6555/1024 ≈ 6.40 gives 6.4K.
        assertEquals("1.4M", SizeFormatter.format(1500000));
        assertEquals("6.4K", SizeFormatter.format(6555));
    }
}
