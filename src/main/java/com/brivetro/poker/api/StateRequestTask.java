package com.brivetro.poker.api;

import android.os.AsyncTask;

import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateRequestTask extends AsyncTask<String, Void, String> {
    private StateMessageListener listener;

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
    protected final String doInBackground(String[] objects) {
        return fetchState(objects);
    }

    @Override
    public final void onPostExecute(String o) {
        String data = o;
        if (data == null) {
            if (this.listener != null) {
                StateMessageListener stateMessageListener = this.listener;
            }
            return;
        }
        try {
            JSONObject result = new JSONObject(data);
            BaseMessage message = MessageParser.parse(this.getClass().getPackage().getName(), result);
            if (this.listener == null) {
                return;
            }
            if (message == null || message.getMessageType() != MessageType.STATE_MESSAGE) {
                StateMessageListener stateMessageListener = this.listener;
                return;
            }
            this.listener.onStateMessage((StateMessage) message);
        } catch (JSONException e) {
        }
    }
}
