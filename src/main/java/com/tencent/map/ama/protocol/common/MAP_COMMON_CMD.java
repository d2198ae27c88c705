/*
 * Defines an enum-style set of 31 fixed command instances, each carrying a slot index in the
 * __values table, an integer value and a name string. The static block builds them in order, and
 * each constructor registers itself in the table, so the table is complete only once class
 * initialization ends. convert(int) and convert(String) scan the table linearly to map a number or
 * name back to its instance. The parallel _CMD_ int constants give the same numbers as
 * compile-time constants. For every instance the value is its slot index plus one.
 */
package com.tencent.map.ama.protocol.common;

import java.io.Serializable;

public final class MAP_COMMON_CMD implements Serializable {

    /**
     * Table of all instances, filled by the constructor at the index passed in. This initializer
     * must stay above the static block, because static initializers run in source order and the
     * constructors would otherwise hit a null array. Its length must equal the number of
     * constants, since convert calls value() on every slot and an empty slot throws
     * NullPointerException.
     */
    private static MAP_COMMON_CMD __values[] = new MAP_COMMON_CMD[31];
    public static final MAP_COMMON_CMD CMD_GET_POI_BY_LOCATION;
    public static final MAP_COMMON_CMD CMD_GET_POI_BY_LOCATION_SIMPLE;
    public static final MAP_COMMON_CMD CMD_GET_CITY_BY_LOACTION;
    public static final MAP_COMMON_CMD CMD_GET_SYSTEM_TIME;
    public static final MAP_COMMON_CMD CMD_TRAFFIC_MESSAGE_ON_ROUTE;
    public static final MAP_COMMON_CMD CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB;
    public static final MAP_COMMON_CMD CMD_TRAFFIC_ALL_ON_ROUTE_MOB;
    public static final MAP_COMMON_CMD CMD_REPORT_LOG;
    public static final MAP_COMMON_CMD CMD_GET_REPORT_LOG_CONFIG;
    public static final MAP_COMMON_CMD CMD_POI_QUERY_ALL_V02;
    public static final MAP_COMMON_CMD CMD_ROUTE_CAR;
    public static final MAP_COMMON_CMD CMD_ROUTE_WALK;
    public static final MAP_COMMON_CMD CMD_ROUTE_BUS;
    public static final MAP_COMMON_CMD CMD_POI_NEARBY_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_LOCAL_POI_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_DOT_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_ANNO_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_SUGGESTION_V02;
    public static final MAP_COMMON_CMD CMD_POI_FUZZY_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_BUS_LINE_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_BUS_LINES_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_BUS_STOP_SEARCH_V02;
    public static final MAP_COMMON_CMD CMD_POI_STREET_VIEW_CODER_V02;
    public static final MAP_COMMON_CMD CMD_POI_GET_COMMENTS_V02;
    public static final MAP_COMMON_CMD CMD_LOG_STATISTICS;
    public static final MAP_COMMON_CMD CMD_QUERY_SWITCH_STATUS;
    public static final MAP_COMMON_CMD CMD_REPORT_REALTIME_LOG;
    public static final MAP_COMMON_CMD CMD_REPORT_FILE_PREUPLOAD;
    public static final MAP_COMMON_CMD CMD_QUERY_SWITCH_STATUS_V02;
    public static final MAP_COMMON_CMD CMD_REPORT_REALTIME_LOG_V02;
    public static final MAP_COMMON_CMD CMD_REPORT_FILE_PREUPLOAD_V02;
    /**
     * Each _CMD_ constant equals value() of the instance with the same name; for example,
     * _CMD_ROUTE_CAR is 11 and so is CMD_ROUTE_CAR.value(). Being compile-time constants, they can
     * serve as switch case labels.
     */
    public static final int _CMD_GET_POI_BY_LOCATION = 1;
    public static final int _CMD_GET_POI_BY_LOCATION_SIMPLE = 2;
    public static final int _CMD_GET_CITY_BY_LOACTION = 3;
    public static final int _CMD_GET_SYSTEM_TIME = 4;
    public static final int _CMD_TRAFFIC_MESSAGE_ON_ROUTE = 5;
    public static final int _CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB = 6;
    public static final int _CMD_TRAFFIC_ALL_ON_ROUTE_MOB = 7;
    public static final int _CMD_REPORT_LOG = 8;
    public static final int _CMD_GET_REPORT_LOG_CONFIG = 9;
    public static final int _CMD_POI_QUERY_ALL_V02 = 10;
    public static final int _CMD_ROUTE_CAR = 11;
    public static final int _CMD_ROUTE_WALK = 12;
    public static final int _CMD_ROUTE_BUS = 13;
    public static final int _CMD_POI_NEARBY_SEARCH_V02 = 14;
    public static final int _CMD_POI_LOCAL_POI_SEARCH_V02 = 15;
    public static final int _CMD_POI_DOT_SEARCH_V02 = 16;
    public static final int _CMD_POI_ANNO_SEARCH_V02 = 17;
    public static final int _CMD_POI_SUGGESTION_V02 = 18;
    public static final int _CMD_POI_FUZZY_SEARCH_V02 = 19;
    public static final int _CMD_POI_BUS_LINE_SEARCH_V02 = 20;
    public static final int _CMD_POI_BUS_LINES_SEARCH_V02 = 21;
    public static final int _CMD_POI_BUS_STOP_SEARCH_V02 = 22;
    public static final int _CMD_POI_STREET_VIEW_CODER_V02 = 23;
    public static final int _CMD_POI_GET_COMMENTS_V02 = 24;
    public static final int _CMD_LOG_STATISTICS = 25;
    public static final int _CMD_QUERY_SWITCH_STATUS = 26;
    public static final int _CMD_REPORT_REALTIME_LOG = 27;
    public static final int _CMD_REPORT_FILE_PREUPLOAD = 28;
    public static final int _CMD_QUERY_SWITCH_STATUS_V02 = 29;
    public static final int _CMD_REPORT_REALTIME_LOG_V02 = 30;
    public static final int _CMD_REPORT_FILE_PREUPLOAD_V02 = 31;
    private int __value;
    private String __T = new String();

    /**
     * index only picks the table slot; the command number comes from __value, and the static block
     * passes them as the number minus one and the number.
     */
    private MAP_COMMON_CMD(int index, int __value, String s) {
        __T = s;
        this.__value = __value;
        __values[index] = this;
    }

    /**
     * Compares each slot's value() in table order; for example, convert(23) stops at slot 22 and
     * returns CMD_POI_STREET_VIEW_CODER_V02. An unknown number such as 0 or 32 reaches assert
     * false, which throws AssertionError only when assertions are enabled; otherwise null is
     * returned.
     */
    public static MAP_COMMON_CMD convert(int __value) {
        for (int i = 0; i < __values.length; i++)
            if (__values[i].value() == __value)
                return __values[i];

        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name from toString; for example, "CMD_ROUTE_BUS" is found
     * at slot 12. A null or unknown name falls through to the same assert-then-null path as
     * convert(int).
     */
    public static MAP_COMMON_CMD convert(String s) {
        for (int i = 0; i < __values.length; i++)
            if (__values[i].toString().equals(s))
                return __values[i];

        assert false;
        return null;
    }

    public final int value() {
        return __value;
    }

    @Override
    public final String toString() {
        // Returns the name given at construction, which matches the field name and is what
        // convert(String) looks up.
        return __T;
    }

    static {
		// Slot indices run 0 to 30 with values 1 to 31. A new constant needs the next free slot, a
		// larger array length and a matching _CMD_ int constant.
		CMD_GET_POI_BY_LOCATION = new MAP_COMMON_CMD(0, 1, "CMD_GET_POI_BY_LOCATION");
        CMD_GET_POI_BY_LOCATION_SIMPLE = new MAP_COMMON_CMD(1, 2, "CMD_GET_POI_BY_LOCATION_SIMPLE");

        CMD_GET_CITY_BY_LOACTION = new MAP_COMMON_CMD(2, 3, "CMD_GET_CITY_BY_LOACTION");
        CMD_GET_SYSTEM_TIME = new MAP_COMMON_CMD(3, 4, "CMD_GET_SYSTEM_TIME");
        CMD_TRAFFIC_MESSAGE_ON_ROUTE = new MAP_COMMON_CMD(4, 5, "CMD_TRAFFIC_MESSAGE_ON_ROUTE");
        CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB = new MAP_COMMON_CMD(5, 6, "CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB");
        CMD_TRAFFIC_ALL_ON_ROUTE_MOB = new MAP_COMMON_CMD(6, 7, "CMD_TRAFFIC_ALL_ON_ROUTE_MOB");
        CMD_REPORT_LOG = new MAP_COMMON_CMD(7, 8, "CMD_REPORT_LOG");
        CMD_GET_REPORT_LOG_CONFIG = new MAP_COMMON_CMD(8, 9, "CMD_GET_REPORT_LOG_CONFIG");
        CMD_POI_QUERY_ALL_V02 = new MAP_COMMON_CMD(9, 10, "CMD_POI_QUERY_ALL_V02");
        CMD_ROUTE_CAR = new MAP_COMMON_CMD(10, 11, "CMD_ROUTE_CAR");
        CMD_ROUTE_WALK = new MAP_COMMON_CMD(11, 12, "CMD_ROUTE_WALK");
        CMD_ROUTE_BUS = new MAP_COMMON_CMD(12, 13, "CMD_ROUTE_BUS");
        CMD_POI_NEARBY_SEARCH_V02 = new MAP_COMMON_CMD(13, 14, "CMD_POI_NEARBY_SEARCH_V02");
        CMD_POI_LOCAL_POI_SEARCH_V02 = new MAP_COMMON_CMD(14, 15, "CMD_POI_LOCAL_POI_SEARCH_V02");
        CMD_POI_DOT_SEARCH_V02 = new MAP_COMMON_CMD(15, 16, "CMD_POI_DOT_SEARCH_V02");
        CMD_POI_ANNO_SEARCH_V02 = new MAP_COMMON_CMD(16, 17, "CMD_POI_ANNO_SEARCH_V02");
        CMD_POI_SUGGESTION_V02 = new MAP_COMMON_CMD(17, 18, "CMD_POI_SUGGESTION_V02");
        CMD_POI_FUZZY_SEARCH_V02 = new MAP_COMMON_CMD(18, 19, "CMD_POI_FUZZY_SEARCH_V02");
        CMD_POI_BUS_LINE_SEARCH_V02 = new MAP_COMMON_CMD(19, 20, "CMD_POI_BUS_LINE_SEARCH_V02");
        CMD_POI_BUS_LINES_SEARCH_V02 = new MAP_COMMON_CMD(20, 21, "CMD_POI_BUS_LINES_SEARCH_V02");
        CMD_POI_BUS_STOP_SEARCH_V02 = new MAP_COMMON_CMD(21, 22, "CMD_POI_BUS_STOP_SEARCH_V02");
        CMD_POI_STREET_VIEW_CODER_V02 = new MAP_COMMON_CMD(22, 23, "CMD_POI_STREET_VIEW_CODER_V02");
        CMD_POI_GET_COMMENTS_V02 = new MAP_COMMON_CMD(23, 24, "CMD_POI_GET_COMMENTS_V02");
        CMD_LOG_STATISTICS = new MAP_COMMON_CMD(24, 25, "CMD_LOG_STATISTICS");
        CMD_QUERY_SWITCH_STATUS = new MAP_COMMON_CMD(25, 26, "CMD_QUERY_SWITCH_STATUS");
        CMD_REPORT_REALTIME_LOG = new MAP_COMMON_CMD(26, 27, "CMD_REPORT_REALTIME_LOG");
        CMD_REPORT_FILE_PREUPLOAD = new MAP_COMMON_CMD(27, 28, "CMD_REPORT_FILE_PREUPLOAD");
        CMD_QUERY_SWITCH_STATUS_V02 = new MAP_COMMON_CMD(28, 29, "CMD_QUERY_SWITCH_STATUS_V02");
        CMD_REPORT_REALTIME_LOG_V02 = new MAP_COMMON_CMD(29, 30, "CMD_REPORT_REALTIME_LOG_V02");
        CMD_REPORT_FILE_PREUPLOAD_V02 = new MAP_COMMON_CMD(30, 31, "CMD_REPORT_FILE_PREUPLOAD_V02");

    }
}
