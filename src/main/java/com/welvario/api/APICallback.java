package com.welvario.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvario.api.response.BadRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 2xx answer goes to onSuccess with its body. Anything else goes to onError with a BadRequest,
 * never null: the error body when it reads as one, otherwise one carrying the HTTP status or the
 * failure's message.
 */
public abstract class APICallback<T> implements Callback<T> {

    protected abstract void onSuccess(T response);

    protected abstract void onError(BadRequest error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        BadRequest error = null;
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                error = new Gson().fromJson(body.charStream(), BadRequest.class);
            } catch (JsonParseException e) {
                // Not a JSON object (plain text, an array...): the status is used below.
            }
        }
        if (error == null) {
            error = new BadRequest();
            error.setMessage(response.code() + " " + response.message());
        }
        onError(error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        BadRequest error = new BadRequest();
        error.setMessage(t.getMessage() != null ? t.getMessage() : t.toString());
        onError(error);
    }
}
