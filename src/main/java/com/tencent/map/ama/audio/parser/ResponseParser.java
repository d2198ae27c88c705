/*
 * Turns the speech service's UTF-8 JSON reply into a VoiceResult that tells the caller which
 * follow-up action to run. parse checks the top-level return code, takes the first recognised
 * sentence as the query text, and then branches on the outer search code to parseSearch or
 * parseRoute. Those helpers fill searchQuery or poiInfo and set the numeric result type the
 * controller switches on. They use toSort, parsePoint and parsePoi for sort options, coordinates
 * and home or company places. Every step catches its own exceptions and reports failure by
 * returning null.
 */
package com.tencent.map.ama.audio.parser;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.audio.model.VoiceResult;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Returns null when data is null, when ret is non-zero, or when the text is not valid JSON or
     * lacks ret or res. In every other case it returns a result whose query is the first sentence,
     * which is null when no sentences array is present.
     */
    public static VoiceResult parse(byte[] data) {
        VoiceResult result = null;

        if (data != null) {
            try {
                String response = new String(data, "utf-8");
                JSONObject json = new JSONObject(response);

                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject reps = json.getJSONObject("res");
                    String sentence = null;
                    if (reps.has("sentences")) {
                        sentence = firstSentenceText(reps.getJSONArray("sentences"));
                        // A sentence that reads like the user's own location ends parsing here
                        // with code 6, so any search block in the same reply is ignored.
                        if (StringUtil.isWordLikeMyLocation(sentence)) {
                            result = new VoiceResult(6);
                            result.query = sentence;
                            return result;
                        }
                    }

                    if (reps.has("search")) {
                        JSONObject search = reps.getJSONObject("search");
                        // Outer codes: 1 is a place search and 2 is a route. Code 3 is treated
                        // like the my-location sentence above, and any other value produces code
                        // -1.
                        int s_type = search.getInt("search_type");
                        switch (s_type) {
                            case 1:
                                if (search.has("normal_search")) {
                                    JSONObject normal = search.getJSONObject("normal_search");
                                    // If the expected sub-object is missing, result stays null,
                                    // and so does the value parse returns.
                                    result = parseSearch(normal, sentence);
                                }
                                break;
                            case 2:
                                if (search.has("route_search")) {
                                    JSONObject route = search.getJSONObject("route_search");
                                    result = parseRoute(route, sentence);
                                }
                                break;
                            case 3:
                                result = new VoiceResult(6);
                                result.query = sentence;
                                break;
                            default:
                                result = new VoiceResult(-1);
                                result.query = sentence;
                        }
                    } else {
                        // A successful reply without a search block still carries the sentence,
                        // under code -1, so the controller can report what was heard.
                        result = new VoiceResult(-1);
                        result.query = sentence;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Gathers every entry that has a text field and returns the first one. For example, [{},
     * {"text":"a"}, {"text":"b"}] gives "a". It returns null for a null array, an array with no
     * texts, or a non-object element, because getJSONObject throws and the exception is caught.
     */
    private static String firstSentenceText(JSONArray sentences) {
        if (sentences == null) return null;
        try {
            int count = sentences.length();
            List sents = new ArrayList(count);
            for(int i = 0; i < count; ++i) {
               JSONObject st = sentences.getJSONObject(i);
               if (st != null && st.has("text")) {
                   sents.add(st.getString("text"));
               }
            }
            if (!sents.isEmpty()) {
                return (String)sents.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a code-0 result and then overwrites its type according to the inner search_type.
     * Missing search_type or search_txt throws, and the result then becomes null.
     */
    private static VoiceResult parseSearch(JSONObject normal_search, String text) {
        VoiceResult result = null;

        if (normal_search != null) {
            try {
                // This search_type lives inside normal_search and is separate from the outer code
                // that selected this method.
                int stype = normal_search.getInt("search_type");
                result = new VoiceResult(0);
                result.query = text;

                result.searchQuery.keyword = normal_search.getString("search_txt");

                // When sort_flag is absent, -1 falls into toSort's default branch for inner types
                // 4 and 6.
                int info_type = -1;
                if (normal_search.has("sort_flag")) {
                    info_type = normal_search.getInt("sort_flag");
                }

                String name = null;
                GeoPoint point = null;
                // The center name and point are read only for inner types 6 and 7, the only
                // branches that use them.
                if (stype == 6 || stype == 7) {
                    if (normal_search.has("center_txt")) {
                        name = normal_search.getString("center_txt");
                    }

                    if (normal_search.has("center")) {
                        point = parsePoint(normal_search.getJSONObject("center"));
                    }
                }

                // Inner type to result type: 0→4, 1→3, 2 and 3→0, 4 and 5→1, 6 and 7→2, and
                // anything else →-1. Types 4 and 6 also set a sort and radius -1, while 5 and 7
                // leave both untouched.
                if (stype == 0) {
                    result.type = 4;
                } else if (stype == 1) {
                    result.type = 3;
                } else if (stype == 2) {
                    result.type = 0;
                } else if (stype == 3) {
                    result.type = 0;
                } else if (stype == 4) {
                    result.type = 1;
                    // For inner types 4 and 5, the category and location come from
                    // AudioRecgHelper.getCenterPoi, not from the response.
                    Poi myLocation = AudioRecgHelper.getCenterPoi();

                    result.searchQuery.category = myLocation.name;
                    result.searchQuery.location = myLocation.point;
                    result.searchQuery.sort = toSort(info_type);
                    result.searchQuery.radius = -1;
                } else if (stype == 5) {
                    result.type = 1;
                    Poi myLocation = AudioRecgHelper.getCenterPoi();

                    result.searchQuery.category = myLocation.name;
                    result.searchQuery.location = myLocation.point;
                } else if (stype == 6) {
                    result.type = 2;
                    result.searchQuery.category = name;
                    result.searchQuery.location = point;
                    result.searchQuery.sort = toSort(info_type);
                    result.searchQuery.radius = -1;
                } else if (stype == 7) {
                    result.type = 2;
                    result.searchQuery.category = name;
                    result.searchQuery.location = point;
                } else {
                    result.type = -1;
                }

            } catch (Exception e) {
                // A failure partway through discards the half-filled result instead of returning
                // it.
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    /**
     * Route type 6 becomes a code-0 keyword search on the line field. If line is missing or empty,
     * the result is null. Every other route type becomes a code-5 route request held in poiInfo.
     */
    private static VoiceResult parseRoute(JSONObject route_search, String text) {
        VoiceResult result = null;

        if (route_search != null) {
            try {
                int route_type = route_search.getInt("route_type");
                if (route_type == 6) {
                    if (route_search.has("line")) {
                        String line = route_search.getString("line");
                        if (!StringUtil.isEmpty(line)) {
                            result = new VoiceResult(0);
                            result.query = text;
                            result.searchQuery.keyword = line;
                        }
                    }
                } else {
                    result = new VoiceResult(5);
                    result.query = text;

                    // A missing "to" throws and yields null. An empty one returns right away with
                    // type -1, before the mode, start and places are read.
                    result.poiInfo.uid = route_search.getString("to");
                    if (StringUtil.isEmpty(result.poiInfo.uid)) {
                        result.type = -1;
                        return result;
                    }

                    // Starts from the saved route setting, which only route types 0 and 1 keep.
                    result.poiInfo.valid = Settings.getInstance().getInt("SETTING_ROUTE_TYPE");

                    // "from" is required, since getString throws when it is absent.
                    result.poiInfo.poi = route_search.getString("from");

                    if (route_search.has("home")) {
                        result.poiInfo.phone = parsePoi(route_search.getJSONObject("home"));
                    }

                    if (route_search.has("company")) {
                        result.poiInfo.city = parsePoi(route_search.getJSONObject("company"));
                    }

                    // These types replace the parsed start text with a fixed label. For example,
                    // route_type 3 sets that label and mode 1.
                    if (route_type == 1 || route_type == 3 || route_type == 5 || route_type == 8) {
                        result.poiInfo.poi = "我的位置";
                    }

                    // Mode mapping: 2 and 3→1, 4 and 5→0, 7 and 8→2.
                    if (route_type == 2 || route_type == 3) {
                        result.poiInfo.valid = 1;
                    } else if (route_type == 4 || route_type == 5) {
                        result.poiInfo.valid = 0;
                    } else if (route_type == 7 || route_type == 8) {
                        result.poiInfo.valid = 2;
                    } else if (route_type == 0 || route_type == 1) {
                        // keep the route type from the settings
                    } else {
                        // Unknown route types are marked -1 but still returned with their fields
                        // filled.
                        result.type = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * sort_flag values 0, 1 and 2 map to three fixed Sort values. Every other value, including the
     * -1 default, maps to the fourth, so the method never returns null.
     */
    private static Sort toSort(int type) {
        Sort result = null;

        switch (type) {
            case 0:
                result = new Sort("[S:DI:1]", "距离");
                break;
            case 1:
                result = new Sort("[S:CL:1]", "评分");
                break;
            case 2:
                result = new Sort("[S:CS:2]", "价格低→高");
                break;
            default:
                result = new Sort("[S:CS:1]", "价格高→低");
        }
        return result;
    }

    private static GeoPoint parsePoint(JSONObject point) {
        GeoPoint result = null;
        if (point != null) {
            try {
                // A missing gps_type is treated as 1, and missing coordinates as 0.
                int type = 1;
                if (point.has("gps_type")) {
                    type = point.getInt("gps_type");
                }

                double x = 0;
                if (point.has("x_longitude")) {
                    x = point.getDouble("x_longitude");
                }

                double y = 0;
                if (point.has("y_latitude")) {
                    y = point.getDouble("y_latitude");
                }

                if (type == 1) {
                    // Type 1 means degrees, scaled to integer microdegrees with latitude first.
                    // For example, x 116.3 and y 39.9 give GeoPoint(39900000, 116300000). Casting
                    // truncates any digits beyond the sixth decimal.
                    result = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
                } else {
                    // Other types pass the raw values, truncated to int, to TransformUtil for
                    // conversion.
                    result = TransformUtil.serverPointToGeoPoint((int) x, (int) y);
                }

                // Points that TencentMap rejects become null, so callers get null rather than an
                // out-of-range location.
                if (!isValidPoint(result)) {
                    result = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static boolean isValidPoint(GeoPoint point) {
        if (point == null) return false;
        return TencentMap.isValidPosition(point);
    }

    /**
     * name, addr and coord are all required, and any missing one makes the whole Poi null. The
     * point itself may still be null when parsePoint rejects the coordinates.
     */
    private static Poi parsePoi(JSONObject poi) {
        Poi result = null;

        if (poi != null) {
            try {
                result = new Poi();

                result.name = poi.getString("name");
                result.addr = poi.getString("addr");

                result.point = parsePoint(poi.getJSONObject("coord"));
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }
}
