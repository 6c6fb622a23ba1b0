/*
 * Turns Retrofit results into a single string for ResultListener. A non-null body is written back
 * to JSON text with Gson, and a null body or a failed call gives an empty string.
 */
package app.chat.remote;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Handles web service responses
 */
public class MessageCallback implements retrofit2.Callback<Object> {

    public final ApiClient holder;
    public final ResultListener listener;


    @Override
    public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
        if (response.body() == null) {
            listener.processFinish("");
            return;
        }
        // This text is shared through the ApiClient and also picks the branch below.
        holder.url = response.body().toString();

        Gson gson = new Gson();
        // Text starting with '[' is read as a JSON array; anything else must convert to an object,
        // or getAsJsonObject throws.
        JsonElement json = (holder.url.startsWith("[")) ? gson.toJsonTree(response.body()).getAsJsonArray() : gson.toJsonTree(response.body()).getAsJsonObject();
        listener.processFinish(json.toString());
    }


    public MessageCallback(ApiClient holder, ResultListener result){
        this.holder = holder;
        this.listener = result;
    }

    @Override
    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
        listener.processFinish("");
    }
}
