package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.TreeMap;

/** One request as the handlers see it: query (names matched ignoring case), JSON body, caller and address. */
final class Req {
    final String method, path, rawBody, ip;
    final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final JsonElement body;
    final Store store;
    Store.Account user;

    Req(Store store, String method, String path, String rawBody, String ip) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.rawBody = rawBody;
        this.ip = ip;
        JsonElement b = null;
        if (rawBody != null && !rawBody.trim().isEmpty()) {
            try {
                b = JsonParser.parseString(rawBody);
            } catch (JsonParseException e) {
                throw new Api.Fail("The request body is not valid JSON");
            }
        }
        this.body = b;
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    int qi(String name) {
        String v = q(name);
        if (v == null) return 0;
        try {
            return (int) Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Api.Fail("Invalid value for " + name);
        }
    }

    /** The body as an object; an empty object when there is none. */
    JsonObject obj() {
        if (body != null && body.isJsonObject()) return body.getAsJsonObject();
        if (body != null && body.isJsonArray()) throw new Api.Fail("A JSON object was expected");
        return new JsonObject();
    }

    /** The body as an array; a single object counts as a one-element array. */
    JsonArray list() {
        if (body != null && body.isJsonArray()) return body.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (body != null && body.isJsonObject()) a.add(body);
        return a;
    }
}
