package stubserver;

import com.google.gson.JsonObject;

/** The reply envelope and the pieces shared by the handler classes. */
final class Api {
    private Api() {
    }

    /** A handler: returns a JSON reply (JsonElement) or a {@link Reply}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business error: answered as HTTP 200 with IsSuccess false and the message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A non-JSON reply (the eSign pages). */
    static final class Reply {
        final int code;
        final String type, body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** E&lt;T&gt;: {IsSuccess, Messages:[msg], Response, ErrorCode}. */
    static JsonObject ok(Object response, String message) {
        return Json.obj("IsSuccess", true, "Messages", Json.arr(message), "Response", response, "ErrorCode", 0);
    }

    static JsonObject fail(String message) {
        return Json.obj("IsSuccess", false, "Messages", Json.arr(message), "ErrorCode", 1);
    }

    static void check(boolean condition, String message) {
        if (!condition) throw new Fail(message);
    }
}
