/*
 * Stateless helpers for reading a nested JSON object and joining strings.
 */
package json;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small string and JSON helpers shared by the requests.
 */
public final class JsonFieldReader {

    private JsonFieldReader() {
    }

    /**
     * The object under key in the JSON text; throws when the key is absent.
     */
    public static JSONObject getObject(String json, String key) throws JSONException {
        // It also throws when the text isn't valid JSON or the value isn't an object.
        return new JSONObject(json).getJSONObject(key);
    }

    public static String concat(String a, String b, String c) {
        // A null part is joined as the text "null".
        return a + b + c;
    }

    public static String concat(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so the result also holds anything the builder already
        // contained.
        return sb.append(a).append(b).toString();
    }

    /**
     * The name of a numbered drawable: ("banner", 2) gives "banner2".
     */
    public static String nomeDrawable(String prefix, int number) {
        return prefix + number;
    }
}
