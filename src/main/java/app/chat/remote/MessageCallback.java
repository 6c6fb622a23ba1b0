package app.chat.remote;

import b.g.d.k_2;
import b.g.d.q;

import m.x;

/**
 * Handles web service responses
 */
public class MessageCallback implements m.d_2<Object> {

    public final ApiClient holder;
    public final ResultListener listener;


    @Override
    public void onResponse(m.b_2<Object> call, x<Object> response) {
        // Also overwrites the shared client's url field with this text; the branch below depends
        // on its first character.
        holder.url = response.b.toString();

        k_2 gson = new k_2();
        // Text starting with "[" takes the first parse path, anything else the second.
        q json = (holder.url.startsWith("[")) ? gson.b(response.b).c() : gson.b(response.b).d();
        listener.processFinish(json.toString());
    }


    public MessageCallback(ApiClient holder, ResultListener result){
        this.holder = holder;
        this.listener = result;
    }

    @Override
    public void onFailure(m.b_2<Object> call, Throwable t) {
        // Failures reach the listener as an empty string, not as an error.
        listener.processFinish("");
    }
}
