/*
 * Copies values from a flat JSON object into the public fields of a Java object by reflection,
 * matching each key to a field name without regard to case. createFrom instantiates the class
 * through its no-argument constructor and delegates to fillFields. The parsers also call
 * fillFields directly to fill an object they already hold.
 */
package com.tencent.map.ama.street.parser;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBinder {
    /**
     * Needs an accessible no-argument constructor on c; instantiation errors are only printed.
     */
    public static Object createFrom(JSONObject object, Class c) {
        Object instance = null;
        try {
            instance = c.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        fillFields(object, instance);
        return instance;
    }

    /**
     * For every public field, scans all keys and converts the key's value text according to the
     * field's type name. Handled types are boolean, byte, int, long, float, double, their wrapper
     * classes, and String. Fields of other types, and keys with no matching field, are skipped.
     * Example: key "GROUP_ID" with value "12" sets an int field named group_id to 12. If two keys
     * differ only in case, the one later in names() order wins.
     */
    public static void fillFields(JSONObject jsonObject, Object object) {
        try {
            for (Field f : object.getClass().getFields()) {
                String t = f.getType().getName();
                String n = f.getName();
                int cnt = jsonObject.length();
                JSONArray names = jsonObject.names();
                // cnt is zero for an empty object, so the loop never touches names, which org.json
                // returns as null in that case.
                for (int i = 0; i < cnt; ++i) {
                    String ko = names.getString(i);
                    String k = ko;
                    String v = jsonObject.getString(ko);
                    if (k.equalsIgnoreCase(n)) {
                        try {
                            // A conversion failure, such as "abc" for an int field, is swallowed
                            // by the empty catch below and leaves the field at its previous value.
                            if (t.equals("boolean")) {
                                f.setBoolean(object, Boolean.parseBoolean(v));
                            } else if (t.equals(Boolean.class.getName())) {
                                f.set(object, new Boolean(v));
                            } else if (t.equals("byte")) {
                                f.setByte(object, Byte.parseByte(v));
                            } else if (t.equals("int"))
                                f.setInt(object, Integer.parseInt(v));
                            else if (t.equals(Byte.class.getName()))
                                f.set(object, new Byte(v));
                            else if (t.equals(Integer.class.getName()))
                                f.set(object, new Integer(v));
                            else if (t.equals(String.class.getName()))
                                f.set(object, v);
                            else if (t.equals("double"))
                                f.setDouble(object, Double.parseDouble(v));
                            else if (t.equals("float"))
                                f.setFloat(object, Float.parseFloat(v));
                            else if (t.equals(Float.class.getName()))
                                f.set(object, new Float(v));
                            else if (t.equals(Double.class.getName()))
                                f.set(object, new Double(v));
                            else if (t.equals("long"))
                                f.setLong(object, Long.parseLong(v));
                            else if (t.equals(Long.class.getName()))
                                f.set(object, new Long(v));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A failure of getString leaves as the original JSONException, unchecked, through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
