/*
 * Checks two readers of city data: parsing a version list given as UTF-8 JSON bytes, and reading
 * the version byte from a local city data file. The data file is written into a JUnit
 * TemporaryFolder, which deletes it after the test.
 */
package com.tencent.map.ama.citydownload;

import static org.junit.Assert.assertEquals;

import com.tencent.map.ama.citydownload.data.CityVersionParser;
import com.tencent.map.ama.citydownload.data2.CityDataLocalMgr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The city version list and the version byte of a city data file. */
@RunWith(RobolectricTestRunner.class)
public class CityVersionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theVersionListAndAFilesVersionByte() throws Exception {
        String json = "{\"domain\":\"pkg.example/\",\"domain1\":\"pkg2.example/\",\"dirNew\":\"citydata\",\"date\":\"20240601\","
                + "\"fileversion\":1,\"updateData\":[{\"pinyin\":\"beijing\",\"ver\":3,\"size\":6555,\"md5\":\"ab\","
                + "\"releasedate\":\"20240601\"}]}";
        CityVersionParser.CityVersion v = CityVersionParser.parseBytes(json.getBytes("UTF-8"));
        assertEquals("pkg.example/", v.domain);
        // The date string 20240601 comes back as the long version, while fileversion (1) is not
        // what version holds.
        assertEquals(20240601L, v.version);
        assertEquals(3, ((CityVersionParser.CityFileInfo) v.verInfoList.get(0)).ver);

        File dat = tmp.newFile("beijing.dat");
        FileOutputStream out = new FileOutputStream(dat);
        out.write(new byte[] {0, 0, 0, 'M', 7, 1});
        out.close();
        assertEquals("byte 4 holds the version", 7, CityDataLocalMgr.getLocalCityDataVersion(dat));
        // A freshly created, empty file with another extension gives -1.
        assertEquals("other files have none", -1, CityDataLocalMgr.getLocalCityDataVersion(tmp.newFile("beijing.txt")));
    }
}
