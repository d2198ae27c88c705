/*
 * Checks that the app's JCE protocol structs keep their values when encoded with toByteArray and
 * read back through decode, which wraps the bytes in a JceInputStream set to UTF-8 and fills the
 * struct it is handed with readFrom. The first test covers a list of structs, every integer width
 * including longs past the int range, long and non-ASCII strings, byte arrays, floats, doubles,
 * booleans and nested structs. The second covers bytes that lack fields: absent optional tags
 * leave a struct's earlier values in place, and an absent required tag throws.
 */
package com.tencent.map.ama.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CityInfo;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.favoriteprotocol.StreetViewContent;
import com.tencent.map.ama.protocol.mapmsgprotocol.FileInfo;
import com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNQueryFileListRsp;
import com.tencent.map.ama.protocol.poiquery.CSAnnoSearchReq;
import com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq;
import com.tencent.map.ama.protocol.sendtocar.SendLocation;
import com.tencent.map.ama.protocol.sendtocar.SendPoi;
import com.tencent.map.ama.protocol.userprotocol.SCVerifyPicRsp;

import org.junit.Test;

import java.util.ArrayList;

public class JceRoundTripTest {

    /**
     * Returns the same object it is given, so a test can preset fields on it and see afterwards
     * whether reading overwrote them.
     */
    private static <T extends JceStruct> T decode(byte[] data, T into) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding("UTF-8");
        into.readFrom(is);
        return into;
    }

    @Test
    public void structsSurviveEncodeAndDecode() {
        // list of structs; byte, short, int, long (beyond int), String (long and non-ASCII), byte[]
        FileInfo a = new FileInfo("10001", "uuid-a", "http://f.example/a", new byte[] {1, 2, 3}, new byte[0], "a.jpg",
                (byte) -7, 5000000000L, "d.example", (short) 8080, 0L, -1L);
        // 300 copies of a character that takes three bytes in UTF-8 make a 900-byte encoded
        // string, checking that long multi-byte names survive.
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            longName.append('名');
        }
        // b holds the extremes: Long.MAX_VALUE and Long.MIN_VALUE, a negative short, 70000 (too
        // big for a short) and an empty string beside a 300-byte array.
        FileInfo b = new FileInfo("10002", "uuid-b", "u", new byte[300], new byte[] {-1}, longName.toString(),
                (byte) 0, 70000L, "", (short) -300, Long.MAX_VALUE, Long.MIN_VALUE);
        ArrayList<FileInfo> files = new ArrayList<FileInfo>();
        files.add(a);
        files.add(b);
        // -40000 lies outside the short range, so the error number must come back as a full int.
        SCFTNQueryFileListRsp rsp = new SCFTNQueryFileListRsp(-40000, "partly", (short) 2, (short) 0, (short) 200, (byte) 1, files);

        // The reply is written with UTF-8 strings and read with the same charset in decode.
        SCFTNQueryFileListRsp back = decode(rsp.toByteArray("UTF-8"), new SCFTNQueryFileListRsp());
        assertEquals(-40000, back.iErrNo);
        assertEquals("partly", back.strErrMsg);
        assertEquals(200, back.shCount);
        assertEquals(1, back.cIsEnd);
        assertEquals(2, back.stFileInfo.size());
        FileInfo a2 = back.stFileInfo.get(0);
        FileInfo b2 = back.stFileInfo.get(1);
        assertArrayEquals(new byte[] {1, 2, 3}, a2.vcPartMd5);
        // A negative byte must keep its sign through the round trip.
        assertEquals(-7, a2.cDangerLevel);
        assertEquals(5000000000L, a2.dwFileSize);
        assertEquals(-1L, a2.dwUploadTime);
        assertEquals(longName.toString(), b2.sFileName);
        assertEquals(-300, b2.wPort);
        assertEquals(Long.MAX_VALUE, b2.dwLifeTime);
        // Long.MIN_VALUE in b and -1 in a check that negative longs are not truncated or read as
        // unsigned.
        assertEquals(Long.MIN_VALUE, b2.dwUploadTime);
        assertEquals(300, b2.vcPartMd5.length);

        // float and nested structs
        POI poi = new POI();
        poi.sName = "Central Station";
        poi.fLongitude = 116.39748f;
        poi.fLatitude = -39.90872f;
        poi.stCity = new CityInfo();
        poi.stCity.strCityName = "Beijing";
        poi.stCity.iCityCode = 110000;
        poi.tPoint = new Point(116397480, 39908720);
        POI poi2 = decode(poi.toByteArray("UTF-8"), new POI());
        assertEquals("Central Station", poi2.sName);
        // A delta of 0 demands the exact float back, not a near value.
        assertEquals(116.39748f, poi2.fLongitude, 0f);
        assertEquals(-39.90872f, poi2.fLatitude, 0f);
        assertEquals("Beijing", poi2.stCity.strCityName);
        assertEquals(110000, poi2.stCity.iCityCode);
        assertEquals(39908720, poi2.tPoint.latitude);

        // double
        StreetViewContent sv = decode(new StreetViewContent("sv1", 271.125, -12.5).toByteArray(), new StreetViewContent());
        // 271.125 and -12.5 are exact in binary, so a zero delta is fair for the doubles too.
        assertEquals(271.125, sv.heading, 0d);
        assertEquals(-12.5, sv.pitch, 0d);

        // boolean
        CSAnnoSearchReq anno = decode(new CSAnnoSearchReq(3, "x", new Point(1, 2), true).toByteArray(), new CSAnnoSearchReq());
        assertTrue(anno.bNeedUrl);
        assertEquals(2, anno.tPoint.latitude);
    }

    @Test
    public void missingFieldsKeepDefaultsOrFail() {
        // Only tag 0 (an int) is present: CSAnnoSearchReq reads it as maptype, its optional fields stay as they were.
        SCVerifyPicRsp small = new SCVerifyPicRsp();
        // Only iErrNo carries a number; the string fields beside it are set to null before
        // encoding.
        small.iErrNo = 9;
        small.strKSID = "k";
        small.strErrMsg = null;
        small.sSession_id = null;
        small.strVerifyId = null;
        small.strDesc = null;
        byte[] data = small.toByteArray();
        CSAnnoSearchReq req = new CSAnnoSearchReq();
        // Preset to true so the check below can tell that reading left it alone rather than
        // setting it to false.
        req.bNeedUrl = true;
        decode(data, req);
        assertEquals(9, req.maptype);
        assertTrue(req.bNeedUrl);
        // tPoint was never written, so it stays at the null a fresh struct holds.
        assertNull(req.tPoint);

        // A nested struct without its last optional field: the search for it skips the strings before it whole
        // and stops at the struct's end, not at the outer struct's tag of that number.
        SendPoi poi = new SendPoi(new SendLocation(39908720, 116397480), "C", "Cafe C", "Street C", null);
        CSSendInfoToCarReq send = new CSSendInfoToCarReq("car", "u1", poi, "at noon");
        CSSendInfoToCarReq sent = decode(send.toByteArray(), new CSSendInfoToCarReq());
        assertEquals("Street C", sent.poi.address);
        // tel was encoded as null and is read back as null, while comment, which follows poi in
        // the outer struct, is still found.
        assertNull(sent.poi.tel);
        assertEquals("at noon", sent.comment);

        // A required field that is missing is an error.
        try {
            // An empty array has no tags at all; fail only runs if no exception came.
            decode(new byte[0], new SCFTNQueryFileListRsp());
            fail("decoded a reply without its required fields");
        } catch (RuntimeException expected) {
            // required tag 0 absent
        }
    }
}
