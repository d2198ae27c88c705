/*
 * Turns the city version JSON, given as bytes or text, into a CityVersion. It holds the download
 * domains, the directory, the version numbers, and one CityFileInfo per city entry, each with an
 * optional PatchInfo. A missing or malformed required key makes the parse fail, and each failure
 * is passed out unchanged through rethrow without being declared. Optional keys fall back to
 * defaults: an absent date leaves version at 0, an absent fileversion leaves confVer at -1, and a
 * missing release date, md5 or patch leaves an empty string or null.
 */
package com.tencent.map.ama.citydownload.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityVersionParser {
    public static CityVersion parseBytes(byte[] bytes) {
        String json = null;

        try {
            // Decoding is fixed to UTF-8; a decode or parse error reaches the caller as the
            // original exception.
            json = new String(bytes, "utf-8");
            return parseJson(json);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static CityVersion parseJson(String cityVersion) {
        CityVersion cv = null;

        try {
            JSONObject jsonRoot = new JSONObject(cityVersion);
            cv = new CityVersion();
            // domain, domain1, dirNew and updateData are required; getString or getJSONArray
            // throws if any is absent, which aborts the whole parse.
            cv.domain = jsonRoot.getString("domain");
            cv.backupDomain = jsonRoot.getString("domain1");
            cv.dir = jsonRoot.getString("dirNew");

            // date arrives as a string and is parsed as a long; a non-numeric value throws and
            // aborts the parse.
            if (!jsonRoot.isNull("date")) {
                cv.version = Long.parseLong(jsonRoot.getString("date"));
            }

            if (!jsonRoot.isNull("fileversion")) {
                cv.confVer = jsonRoot.getInt("fileversion");
            }

            cv.verInfoList = new ArrayList();
            JSONArray verArray = jsonRoot.getJSONArray("updateData");

            for (int i = 0; i < verArray.length(); i++) {
                JSONObject verObj = verArray.getJSONObject(i);
                // pinyin, ver and size are required in every entry; a missing one aborts the whole
                // parse.
                String pinyin = verObj.getString("pinyin");
                int ver = verObj.getInt("ver");
                long size = verObj.getLong("size");
                String md5 = "";
                String relDate = "";
                PatchInfo patch = null;

                // A missing release date is swallowed and leaves an empty string.
                try {
                    relDate = verObj.getString("releasedate");
                } catch (Exception e) {
                }

                // md5 and the patch share one guard: without md5 the patch is never parsed, and if
                // the patch is malformed, md5 is kept but patch stays null.
                try {
                    md5 = verObj.getString("md5");
                    patch = parsePatch(verObj);
                } catch (Exception e) {
                }

                CityFileInfo cv_ = new CityFileInfo();
                cv.verInfoList.add(cv_);
                cv_.pinyin = pinyin;
                cv_.ver = ver;
                cv_.size = size;
                cv_.releaseDate = relDate;
                cv_.md5 = md5;
                cv_.patch = patch;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return cv;
    }

    private static CityVersionParser.PatchInfo parsePatch(JSONObject jsonObj) {
        CityVersionParser.PatchInfo patchInfo = null;
        try {
            JSONArray patchGroup;
            // Only an absent patch key returns null; once the key is present, every field of the
            // patch and of each patch item is required, and a missing one throws.
            if (!jsonObj.has("patch")) {
                return null;
            }
            patchInfo = new CityVersionParser.PatchInfo();
            JSONObject patchInfoObj = jsonObj.getJSONObject("patch");
            patchInfo.ver = patchInfoObj.getInt("ver");
            patchInfo.releaseDate = patchInfoObj.getString("releasedate");
            // The total size and md5 come from the nested all object.
            JSONObject sizeObj = patchInfoObj.getJSONObject("all");
            patchInfo.size = sizeObj.getLong("size");
            patchInfo.md5 = sizeObj.getString("md5");
            patchInfo.patches = new ArrayList<PatchItem>();
            patchGroup = patchInfoObj.getJSONArray("patches");
            int groupLen = patchGroup.length();

            for (int index = 0; index < groupLen; index++) {
                PatchItem patchItem = new PatchItem();
                JSONObject patch = patchGroup.getJSONObject(index);
                patchItem.from = patch.getInt("from");
                patchItem.to = patch.getInt("to");
                patchItem.size = patch.getLong("size");
                patchItem.md5 = patch.getString("md5");
                patchInfo.patches.add(patchItem);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

        return patchInfo;
    }

    // passes a checked exception on to the caller without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing and the original throwable is thrown as is.
        // Call sites infer an unchecked T, and the RuntimeException return type, never actually
        // returned, lets them write throw rethrow(e).
        throw (T) thrown;
    }

    public static class CityFileInfo {
        public String pinyin;
        public int ver;
        public long size;
        public String releaseDate;
        public String md5;
        public CityVersionParser.PatchInfo patch;
    }

    public static class PatchInfo {
        public String releaseDate;
        public int ver;
        public long size;
        public String md5;
        /**
         * Holds PatchItem objects in the order listed under patches.
         */
        public List patches;
    }

    public static class PatchItem {
        public int from;
        public int to;
        public long size;
        public String md5;

        @Override
        public String toString() {
            return "Patch [from="
                    + from
                    + ", " + "to="
                    + to
                    + ", "
                    + "size="
                    + size
                    + ", "
                    + "md5="
                    + md5
                    + "]";
        }
    }


    public static class CityVersion {
        public String domain;
        public String backupDomain;
        public String dir;
        /**
         * Numeric value of the date string, or 0 when absent.
         */
        public long version;
        /**
         * -1 means the JSON had no fileversion.
         */
        public int confVer = -1;
        /**
         * Holds CityFileInfo objects in the order of updateData.
         */
        public ArrayList verInfoList;

        @Override
        public String toString() {
            return "CityVer [domain="
                    + domain
                    + ", domain1="
                    + backupDomain
                    + "," + " dir="
                    + dir
                    + ", version="
                    + version
                    + ", confVer="
                    + confVer
                    + ", verInfoList="
                    + verInfoList + "]";
        }
    }
}
