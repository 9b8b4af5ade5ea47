/*
 * Fetches game state over HTTP in doInBackground. onPostExecute then parses the reply through
 * MessageParser and hands it to the listener only if it is a STATE_MESSAGE.
 */
package com.brivetro.poker.api;

import android.os.AsyncTask;

import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateRequestTask extends AsyncTask<String, Void, String> {
    private StateMessageListener listener;

    /**
     * params[0] is the endpoint and params[1] the token, as WebSocketManager passes them. An
     * ApiException becomes a null result.
     */
    private static String fetchState(String... params) {
        String result = null;
        try {
            result = PokerApi.fetchState(params[0], params[1]);
        } catch (ApiException e) {
        }
        return result;
    }

    public final void setListener(StateMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(String[] params) {
        return fetchState(params);
    }

    @Override
    public final void onPostExecute(String data) {
        // A failed fetch ends here silently, as do unparseable JSON, a missing listener and any
        // message of another type.
        if (data == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(data);
            BaseMessage message = MessageParser.parse(this.getClass().getPackage().getName(), result);
            if (this.listener == null) {
                return;
            }
            if (message == null || message.getMessageType() != MessageType.STATE_MESSAGE) {
                return;
            }
            this.listener.onStateMessage((StateMessage) message);
        } catch (JSONException e) {
        }
    }
}
