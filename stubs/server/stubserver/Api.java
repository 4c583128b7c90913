// Stand-in for the app's backend, which can't be had here: the request/response vocabulary of the
// stand-in server (one parsed request, the error a handler throws, and JSON building helpers).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Api {
    private Api() {}

    static final Gson GSON = new Gson();

    /** One request, whatever its encoding: JSON body, multipart text parts and query all land in params. */
    static final class Req {
        final String method;
        final String endpoint;
        final String host;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject json;
        Store.User user;

        Req(String method, String endpoint, String host) {
            this.method = method;
            this.endpoint = endpoint;
            this.host = host;
        }

        /** Absolute base the client reached us under, used for every URL we hand out. */
        String base() { return "http://" + host; }

        String url(String path) { return path == null || path.isEmpty() ? "" : base() + path; }

        /** The client sends the text "null" for missing values; both count as absent. */
        String str(String k) {
            String v = params.get(k);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        Double dbl(String k) {
            String v = str(k);
            if (v == null) return null;
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
        }

        Integer integer(String k) {
            Double d = dbl(k);
            return d == null ? null : (int) Math.round(d);
        }

        /** A JSON array of strings, or a comma list in a text field. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (json != null && json.get(k) != null && json.get(k).isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray(k)) {
                    if (!e.isJsonNull() && !e.getAsString().isBlank()) out.add(e.getAsString().trim());
                }
                return out;
            }
            String v = str(k);
            if (v != null) for (String s : v.split("[,，]")) if (!s.isBlank()) out.add(s.trim());
            return out;
        }

        Part file(String name) {
            for (Part p : files) if (p.name.equals(name)) return p;
            return null;
        }
    }

    /** A multipart file part. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A business error: always answered as HTTP 200 {flag:false, code?, content}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Integer code;

        ApiError(Integer code, String content) {
            super(content);
            this.code = code;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("flag", false);
            if (code != null) o.addProperty("code", code);
            o.addProperty("content", getMessage());
            return o;
        }
    }

    static ApiError fail(int code, String content) { return new ApiError(code, content); }

    /** flag:false without a code: the client's "soft" failure path. */
    static ApiError soft(String content) { return new ApiError(null, content); }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        JsonObject r = new JsonObject();
        r.addProperty("flag", true);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], tree(v));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }
}
