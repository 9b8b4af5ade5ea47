/*
 * Static entry points for the poker server calls: each method packs its arguments into form
 * fields, builds a PUT or POST through RequestFactory and hands it to HttpExecutor. PUT calls
 * return a Table or the raw reply text, while POST calls turn the returned text into a typed
 * object with Gson. Any network, parse or server error reaches the caller as an unchecked
 * ApiException thrown inside HttpExecutor.
 */
package com.brivetro.poker.networking;

import android.net.Uri;

import com.google.gson.Gson;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.gameplay.jsonobjects.TableWrapper;
import com.brivetro.poker.networking.jsonobjects.AutoLoggedUser;
import com.brivetro.poker.networking.jsonobjects.LoggedUser;
import com.brivetro.poker.networking.jsonobjects.LoginResponse;
import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;
import com.brivetro.poker.utils.UserAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.message.BasicNameValuePair;

public final class PokerApi {
	/*
	 * Facade
	 */

	private static HttpExecutor executor;

	static {
		// HttpExecutor has only static members, so this shared instance holds no state; calls made
		// through it still resolve to the static methods.
		executor = new HttpExecutor();
	}

	public static Table joinTable(String tableToken, String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		// The table token is URL-encoded because it becomes a path segment; for a token such as "a
		// b" the path ends in "/tables/a%20b/join".
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/user/v1".concat("/tables/").concat(Uri.encode(tableToken)).concat("/join"), params);
		// The reply must hold the table inside a wrapper object, as executeForTable unwraps it
		// through TableWrapper.
		return executor.sendPutForTable(request);
	}

	public static String readyTable(String userAuthToken, String userBuyIn) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		params.add(new BasicNameValuePair("buy_in", userBuyIn));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/tables/ready"), params);
		return executor.sendPutForString(request);
	}

	public static String rebuySeat(String userAuthToken, String userBuyIn) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		params.add(new BasicNameValuePair("buy_in", userBuyIn));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/seat/rebuy"), params);
		return executor.sendPutForString(request);
	}

	public static String leaveTable(String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/tables/leave"), params);
		// Leaving uses the status path, so a server error is wrapped as SingleError rather than
		// MultiError.
		return executor.sendPutForStatus(request);
	}

	/**
	 * Fold, call, raise and activate differ only in the endpoint path and extra fields; all return
	 * the raw reply text.
	 */
	public static String foldHand(String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/hand/fold"), params);
		return executor.sendPutForMessage(request);
	}

	public static String callHand(String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/hand/call"), params);
		// Call goes through the status path, so unlike fold and raise its errors are reported with
		// SingleError.
		return executor.sendPutForResult(request);
	}

	public static String raiseHand(String userAuthToken, String userValue) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		params.add(new BasicNameValuePair("value", userValue));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/hand/raise"), params);
		return executor.sendPutForReply(request);
	}

	public static String activateTable(String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/game/v1".concat("/tables/activate"), params);
		return executor.sendPutForBody(request);
	}

	public static String fetchState(String url, String authToken) {
		// The caller supplies the base URL and the auth token is appended to the query string as
		// given, so for base "X" and token "t" the request goes to "X/state?auth_token=t".
		HttpGet request = new HttpGet(url.concat("/state?auth_token=") + authToken);
		// The reply text is returned after the status-path error check.
		return new HttpExecutor().sendGet(request);
	}

	public static Table editTable(String tableId, String authToken, Integer playersAmount, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("auth_token", authToken));
		// Each Integer is unboxed by Integer.toString, so a null argument throws
		// NullPointerException before any request is sent; a bigBlind of 20 becomes the field
		// table[big_blind]=20.
		params.add(new BasicNameValuePair("table[players_count]", Integer.toString(playersAmount)));
		params.add(new BasicNameValuePair("table[max_buy_in]", Integer.toString(maxBuyIn)));
		params.add(new BasicNameValuePair("table[min_buy_in]", Integer.toString(minBuyIn)));
		params.add(new BasicNameValuePair("table[small_blind]", Integer.toString(smallBlind)));
		params.add(new BasicNameValuePair("table[big_blind]", Integer.toString(bigBlind)));
		params.add(new BasicNameValuePair("table[ante]", Integer.toString(ante)));
		// Unlike joinTable, the reply is read as a bare Table, with MultiError for failures.
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/user/v1/tables/" + Uri.encode(tableId), params);
		return executor.sendPutForGameTable(request);
	}

	public static NetworkJsonObject registerUser(List<BasicNameValuePair> params) {
		Gson gson = new Gson();
		HttpPost request = RequestFactory.buildPost("http://server.cardroom.example/api/user/v1/users", params);
		// Gson maps the reply text to NetworkJsonObject; passing false sends it through the
		// MultiError path.
		return gson.fromJson(executor.sendPost(request, false), NetworkJsonObject.class);
	}

	public static LoggedUser createSession(List<BasicNameValuePair> params) {
		Gson gson = new Gson();
		HttpPost request = RequestFactory.buildPost("http://server.cardroom.example/api/user/v1/sessions", params);
		// The true flag selects the login path, so session errors come back as SingleError.
		return gson.fromJson(executor.sendPost(request, true), LoggedUser.class);
	}

	public static AutoLoggedUser anonymousLogin(String uuid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("user[uuid]", uuid));
		// The platform field is fixed, and additional_info reuses the same user agent string that
		// HttpExecutor sets as the request header.
		params.add(new BasicNameValuePair("user[platform]", "Android"));
		params.add(new BasicNameValuePair("user[additional_info]", UserAgent.getUserAgent()));
		Gson gson = new Gson();
		HttpPost request = RequestFactory.buildPost("http://server.cardroom.example/api/user/v1/users/anonymous", params);
		return gson.fromJson(executor.sendPost(request, false), AutoLoggedUser.class);
	}

	public static Table autoJoinTable(String userAuthToken) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("auth_token", userAuthToken));
		HttpPut request = RequestFactory.buildPut("http://server.cardroom.example/api/user/v1/tables/join", params);
		// Same as joinTable but with no table token in the path, and the reply is unwrapped the
		// same way.
		return executor.sendPutForTable(request);
	}

	public static LoginResponse watchTable(List<BasicNameValuePair> params) {
		Gson gson = new Gson();
		HttpPost request = RequestFactory.buildPost("http://server.cardroom.example/api/game/v1/watchers", params);
		// Watching returns a LoginResponse parsed from the reply text.
		return gson.fromJson(executor.sendPost(request, false), LoginResponse.class);
	}

	public static TableWrapper createTable(List<BasicNameValuePair> params) {
		Gson gson = new Gson();
		HttpPost request = RequestFactory.buildPost("http://server.cardroom.example/api/user/v1/tables", params);
		// The wrapper itself is returned, not the table inside it as in joinTable.
		return gson.fromJson(executor.sendPost(request, false), TableWrapper.class);
	}
}
