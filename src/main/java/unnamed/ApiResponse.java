package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One retrofit reply: the parsed body, the error body read as text, and the HTTP status (under
 * raw and rawResponse, the same object).
 */
public class ApiResponse<T> {
    public final T body;
    public final String errorBody;
    public final Raw raw;
    public final Raw rawResponse;
    private final boolean successful;

    public ApiResponse(Response<T> response) {
        this.body = response.body();
        this.successful = response.isSuccessful();
        this.raw = new Raw(response.code());
        this.rawResponse = raw;
        String error = "";
        ResponseBody errorResponseBody = response.errorBody();
        if (errorResponseBody != null) {
            try {
                error = errorResponseBody.string();
            } catch (IOException e) {
                error = "";
            }
        }
        this.errorBody = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The HTTP status of the reply. */
    public static class Raw {
        public final int code;

        Raw(int code) {
            this.code = code;
        }
    }
}
