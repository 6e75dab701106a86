package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit Callback that hands the reply on as one ApiResponse, and a transport failure as the
 * Throwable alone.
 */
public interface ApiCallback<T> extends Callback<T> {

    void onResponse(ApiResponse<T> response);

    void onFailure(Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(new ApiResponse<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
