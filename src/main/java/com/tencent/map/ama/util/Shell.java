/*
 * Interprets a single text command and applies it to global settings or static debug flags,
 * reporting whether it was recognised. An all-digit command is first checked as a value for the
 * network location setter of LocationAPI, independently of the chain that follows. Prefix commands
 * followed by a space store the next token under a host key in Settings, defaulthost blanks all of
 * those keys, and exact-match commands toggle simulation, track playback, event-point display and
 * mock GPS. The changes live in shared singletons and static fields, so they stay in effect until
 * another command reverses them.
 */
package com.tencent.map.ama.util;

import com.tencent.map.ama.navigation.gps.NavLocationManager;
import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.location.LocationAPI;

import java.math.BigInteger;

/**
 * shell命令
 * 
 */
public class Shell {
    public static boolean process(String order) {
        boolean ret = false;
        if (!StringUtil.isEmpty(order)) {
            // case有先后顺序
            if (StringUtil.isNumber(order)) {
                // intValue keeps only the low 32 bits, so a number beyond int range wraps before
                // the threshold test; for "12345" the value is 12345, which reaches 10000 and is
                // passed on.
                BigInteger bigInteger = new BigInteger(order);
                int netLocationUrl = bigInteger.intValue();
                // This branch never sets ret, and a plain number matches none of the commands
                // below, so the method still returns false after applying it.
                if (netLocationUrl >= 10000) {
                    LocationAPI.getInstance().setNetLocationURL(netLocationUrl);
                }
            }
            
            // ================================================================
            // ///////////////////////////////////////////////////////////////
            // 主机地址
            // ================================================================
            if (order.startsWith("poihost ")) {
                // Splits on a single space: for "poihost a b", values[1] is "a" and "b" is
                // ignored; for "poihost " the trailing empty token is dropped, leaving length 1,
                // so nothing is stored but ret is still true.
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("POI_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("routehost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("ROUTE_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("navhost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("NAV_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("svhost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("SV_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("mapdatahost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("MAP_DATA_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("mappackhost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("MAP_PACK_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("mapcfghost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("MAP_CONFIG_HSOT", values[1]);
                }
                ret = true;
            } else if (order.startsWith("mapjcehost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("MAP_JCE_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("audiohost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("AUDIO_RECG_SERVER_IP", values[1]);
                }
                ret = true;
            } else if (order.startsWith("sendcarhost ")) {
                String[] values = order.split(" ");
                if (values.length > 1) {
                    Settings.getInstance().put("SEND_CAR_HOST", values[1]);
                }
                ret = true;
            } else if (order.startsWith("defaulthost")) {
                // 还原主机地址
                Settings.getInstance().put("POI_HOST", "");
                // The defaulthost test has no trailing space, so any command starting with those
                // letters lands here; together with the write above, each of the ten keys the host
                // branches set is given an empty value.
                Settings.getInstance().put("ROUTE_HOST", "");
                Settings.getInstance().put("NAV_HOST", "");
                Settings.getInstance().put("SV_HOST", "");
                Settings.getInstance().put("MAP_DATA_HOST", "");
                Settings.getInstance().put("MAP_PACK_HOST", "");
                Settings.getInstance().put("MAP_CONFIG_HSOT", "");
                Settings.getInstance().put("MAP_JCE_HOST", "");
                Settings.getInstance().put("AUDIO_RECG_SERVER_IP", "");
                Settings.getInstance().put("SEND_CAR_HOST", "");
                ret = true;
            }

            // ================================================================
            // ///////////////////////////////////////////////////////////////
            // 调试功能
            // ================================================================
            else if (order.equals("模拟导航")) {
                // Both flags move together here and in the opposite command, so location
                // simulation and the simulator's debug mode stay in step.
                LocationSimulator.debugMode = true;
                NavLocationManager.simulateLocation = true;
                ret = true;
            } else if (order.equals("不模拟导航")) {
                LocationSimulator.debugMode = false;
                NavLocationManager.simulateLocation = false;
                ret = true;
            } else if (order.equals("轨迹导航")) {
                // Only switched on; no command in this method turns it back off.
                TrackLogPlayer.debugMode = true;
                ret = true;
            } else if (order.equals("显示导航事件点")) {
                // Stored as a boolean, unlike the host keys, and flipped back by the hide command
                // below.
                Settings.getInstance().put("show_nav_ep", true);
                ret = true;
            } else if (order.equals("隐藏导航事件点")) {
                Settings.getInstance().put("show_nav_ep", false);
                ret = true;
            } else if (order.equals("mockgps")) {
                // Enabling mock GPS also sets NAV_GPS_NO_BROADCAST; nomockgps clears both, keeping
                // the pair consistent.
                LocationAPI.getInstance().setMockGpsEnable(true);
                Settings.getInstance().put("NAV_GPS_NO_BROADCAST", true);
                ret = true;
            } else if (order.equals("nomockgps")) {
                LocationAPI.getInstance().setMockGpsEnable(false);
                Settings.getInstance().put("NAV_GPS_NO_BROADCAST", false);
                ret = true;
            }
        }

        // True only when a host or debug command matched; an empty order returns false with no
        // change made.
        return ret;
    }
}
