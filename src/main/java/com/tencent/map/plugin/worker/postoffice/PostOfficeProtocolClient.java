/*
 * Builds Jce request objects for friend, team, template, weather and share calls and sends each
 * through JceRequestManager.doSyncSendJce, returning the response object it passed in. Friend and
 * team calls use 15 as the second argument, share-protocol calls use 17, and all pass 3 and null
 * after the objects. Each method sets iErrNo to -1 before sending, so a response left unfilled
 * reads as -1. shareSend can also load a voice file into the request and measure its length with
 * MediaPlayer before sending.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.media.MediaPlayer;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendAndTeamReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendInfoListReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSTeamListReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Key;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendAndTeamRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendInfoListRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCTeamListRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSGetTemplateReq;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSGetWeatherReq;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSShareSendReq;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.PosInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetTemplateRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetWeatherRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCShareSendRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PostOfficeProtocolClient {
    private static final PostOfficeProtocolClient instance = new PostOfficeProtocolClient();
    private PostOfficeProtocolClient() {
    }

    public synchronized static PostOfficeProtocolClient getInstance() {
        return instance;
    }

    /**
     * 获取好友信息
     */
    public SCFriendAndTeamRsp queryFriendAndTeam(String qq, Key key) {
        CSFriendAndTeamReq req = new CSFriendAndTeamReq();
        req.setUin(qq);
        req.setStKey(key);
        SCFriendAndTeamRsp rsp = new SCFriendAndTeamRsp();
        // -1 stays in iErrNo unless the send writes a result code, so callers can test it for
        // failure.
        rsp.iErrNo = -1;
        // rsp is returned without being reassigned, so any result must be written into this object
        // by the send.
        JceRequestManager.doSyncSendJce("REQ_FRIEND_AND_TEAM", 15, req, rsp, 3, null);
        return rsp;
    }

    /**
     * 查询qq账号的群组列表
     *
     * @param qq
     * @param key
     */
    public SCTeamListRsp queryTeamList(String qq, Key key) {
        CSTeamListReq req = new CSTeamListReq();
        req.setStKey(key);
        req.setUin(qq);
        SCTeamListRsp rsp = new SCTeamListRsp();
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("REQ_TEAM_LIST", 15, req, rsp, 3, null);
        return rsp;
    }


    /**
     * 查询qq好友节点信息列表
     *
     * @param qq
     * @param vUins
     * @param key
     */
    public SCFriendInfoListRsp queryFriendInfoList(String qq, ArrayList vUins, Key key) {
        CSFriendInfoListReq req = new CSFriendInfoListReq();
        req.setStKey(key);
        req.setUin(qq);
        req.setVUin(vUins);
        // Only field ID 20002 is requested for each uin in vUins. Adding more IDs to this list
        // would request more fields.
        ArrayList<Integer> vFieldsId = new ArrayList<Integer>();
        vFieldsId.add(20002);
        req.setVFieldID(vFieldsId);
        SCFriendInfoListRsp rsp = new SCFriendInfoListRsp();
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("REQ_FRIEND_INFO_LIST", 15, req, rsp, 3, null);
        return rsp;
    }

    /**
     * 获取分享的的模板
     */
    public SCGetTemplateRsp getTemplate(String uin) {
        CSGetTemplateReq req = new CSGetTemplateReq();
        // Only the first UserInfo slot is filled, with uin. getWeather puts poiID in the same
        // slot.
        UserInfo user = new UserInfo(uin, null, null, null, null, null, null, null, null, null, null, null);
        req.setStUser(user);
        SCGetTemplateRsp rsp = new SCGetTemplateRsp();
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_GET_TEMPLATE", 17, req, rsp, 3, null);
        return rsp;
    }

    /**
     * 获取天气预报的
     *
     * @param lon
     * @param lat
     * @param poiID
     */
    public SCGetWeatherRsp getWeather(float lon, float lat, String poiID, String cityCode, String weatherCode) {
        CSGetWeatherReq req = new CSGetWeatherReq();
        UserInfo user = new UserInfo(poiID, null, null, null, null, null, null, null, null, null, null, null);
        req.setStUser(user);
        // PosInfo takes lat before lon, the reverse of this method's order. For example,
        // getWeather(113.9f, 22.5f, ...) builds PosInfo(22.5f, 113.9f, ...).
        PosInfo pos = new PosInfo(lat, lon, cityCode, weatherCode, null, null);
        req.setStPos(pos);
        SCGetWeatherRsp rsp = new SCGetWeatherRsp();
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_GET_WEATHER", 17, req, rsp, 3, null);
        return rsp;
    }

    /**
     * 发送分享
     */
    public SCShareSendRsp shareSend(int type,
                                    float lon, float lat, String cityCode, String weatherCode, String poiID, String qq, String openID, String shareID,
                                    ArrayList vQQ, ArrayList vMobile, String strParam,
                                    TemplateInfo tempInfo, TemplateWeather weather, String strVoiceFileName,
                                    com.tencent.map.plugin.worker.postoffice.mapshareprotocol.Key key, byte[] vData) {
        CSShareSendReq req = new CSShareSendReq();
        PosInfo pos = new PosInfo(lat, lon, cityCode, weatherCode, null, null);
        req.setStPos(pos);
        // Besides poiID, this fills the qq, openID, shareID, key and strParam slots. The key is
        // the mapshareprotocol Key, not the mapqqinfoprotocol Key used by the friend queries.
        UserInfo user = new UserInfo(poiID, qq, openID, shareID, key, null, null, null, null, strParam, null, null);

        req.setStUser(user);
        req.setStTempInfo(tempInfo);
        req.setStWeather(weather);
        req.setVUins(vQQ);
        req.setVPhones(vMobile);
        // vData is the voice buffer unless a voice file is given. The file's bytes replace it only
        // after the whole file has been read, so a failed read leaves vData in place.
        req.setVVoiceBuf(vData);
        req.setType(type);


        if (strVoiceFileName != null) {
            File file = new File(strVoiceFileName);
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                ByteArrayOutputStream swapStream = new ByteArrayOutputStream(
                        (int) 1000);
                // The file is copied in 1000-byte chunks into a growing buffer. A 2500-byte file
                // reads 1000, 1000 and 500 bytes, then gets -1.
                byte[] buff = new byte[1000];
                int rc = 0;
                while ((rc = in.read(buff)) != -1) {
                    swapStream.write(buff, 0, rc);
                }
                // The stream is closed here and again in the finally block, which catches and
                // prints any error from the second close.
                in.close();
                swapStream.close();
                req.vVoiceBuf = swapStream.toByteArray();
                // MediaPlayer.getDuration reports milliseconds. The player is released even when
                // prepare throws. In that case lVoiceDuration keeps its default, but the voice
                // bytes already assigned stay in the request.
                MediaPlayer m = new MediaPlayer();
                try {
                    m.setDataSource(strVoiceFileName);
                    m.prepare();
                    req.lVoiceDuration = m.getDuration();
                } finally {
                    m.release();
                }
            } catch (Exception ex) {
                // Any failure while reading the file or measuring it is only printed, and the
                // request is still sent.
                ex.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SCShareSendRsp rsp = new SCShareSendRsp();
        rsp.iErrNo = -1;
        JceRequestManager.doSyncSendJce("CMD_SHARE_SEND", 17, req, rsp, 3, null);

        // The request type is copied into the response after the send, replacing any type the send
        // wrote.
        rsp.setType(type);
        return rsp;
    }
}
