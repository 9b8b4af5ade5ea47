// Stand-in for the listener of the Faye (Bayeux over WebSocket) client com.c.a.d, which is not
// served anywhere; api/WebSocketManager implements it.
package com.c.a;

import org.json.JSONObject;

public interface f {
	/** Connected and subscribed to the channel. */
	void c();

	/** The connection is gone. */
	void d();

	/** The data of a message published on the channel. */
	void a(JSONObject data);
}
