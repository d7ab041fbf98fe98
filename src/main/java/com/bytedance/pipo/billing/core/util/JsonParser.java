/*
 * Maps JSON to objects by reflection. fromJson parses the text, and fill creates the target
 * through its no-argument constructor. fill then walks the class chain up to Object and sets each
 * annotated field from read, by the field's declared type. Any type that is not a primitive, a box
 * or String recurses into fill as a nested object.
 */
package com.bytedance.pipo.billing.core.util;

import com.bytedance.pipo.upload.response.ResponseField;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Fills a response class from JSON text: every field marked with {@link ResponseField}, the
 * superclasses' fields too, takes the value under its key; a field of another class takes a nested
 * object, filled the same way. Keys that are absent leave the field as it was.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * Throws when the text is not a JSON object or the class cannot be made.
     */
    public static <T> T fromJson(String json, Class<T> type) throws Exception {
        return fill(new JSONObject(json), type);
    }

    private static <T> T fill(JSONObject json, Class<T> type) throws Exception {
        // The class needs an accessible no-argument constructor, or this throws and the whole
        // parse fails.
        T target = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ResponseField key = field.getAnnotation(ResponseField.class);
                // A key that is absent or JSON null keeps whatever the constructor left; for
                // example, an int field stays 0.
                if (key == null || !json.has(key.value()) || json.isNull(key.value())) {
                    continue;
                }
                // Needed so that private fields can be set.
                field.setAccessible(true);
                field.set(target, read(json, key.value(), field.getType()));
            }
        }
        return target;
    }

    private static Object read(JSONObject json, String key, Class<?> type) throws Exception {
        // Boxed and primitive types are read alike; a value that cannot be read as the field's
        // type throws, failing the whole parse.
        if (type == int.class || type == Integer.class) {
            return json.getInt(key);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(key);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(key);
        } else if (type == String.class) {
            return json.getString(key);
        }
        // Any other field type is read as a nested object; a JSON array or plain value under the
        // key throws.
        return fill(json.getJSONObject(key), type);
    }
}
