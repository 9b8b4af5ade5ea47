/*
 * Static helpers that run a prepared HTTP request, read the whole reply body as text and parse it
 * as a JSON object. When ApiError.isResponseError flags the reply they throw ApiException;
 * otherwise they return the text or a Table built from it with Gson. The public send methods only
 * pick one of four private paths, which differ in the ApiError subclass used for a failed reply
 * and in whether they return raw text, a wrapped Table or a bare Table. IO and JSON parse failures
 * always become ApiException, so callers see one unchecked type.
 */
package com.brivetro.poker.networking;

import com.google.gson.Gson;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.gameplay.jsonobjects.TableWrapper;
import com.brivetro.poker.networking.errors.ApiError;
import com.brivetro.poker.networking.errors.JsonObjectError;
import com.brivetro.poker.networking.errors.MultiError;
import com.brivetro.poker.networking.errors.SingleError;
import com.brivetro.poker.utils.UserAgent;

import java.io.IOException;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpExecutor {
	public static Table sendPutForTable(HttpPut request) {
		return executeForTable(request);
	}

	public static String sendPutForString(HttpPut request) {
		return executeForString(request);
	}

	/**
	 * Status and result variants go through executeForStatus, which wraps failures in SingleError;
	 * the message, reply and body variants go through executeForString with MultiError.
	 */
	public static String sendPutForStatus(HttpPut request) {
		return executeForStatus(request);
	}

	public static String sendPutForMessage(HttpPut request) {
		return executeForString(request);
	}

	public static String sendPutForResult(HttpPut request) {
		return executeForStatus(request);
	}

	public static String sendPutForReply(HttpPut request) {
		return executeForString(request);
	}

	public static String sendPutForBody(HttpPut request) {
		return executeForString(request);
	}

	public static Table sendPutForGameTable(HttpPut request) {
		return executeForGameTable(request);
	}

	public static String sendGet(HttpGet request) {
		return executeForStatus(request);
	}

	/**
	 * Login posts use the status path, so a failed login is reported with SingleError while every
	 * other post uses MultiError.
	 */
	public static String sendPost(HttpPost request, boolean forLogin) {
		if (forLogin)
			return executeForStatus(request);
		else
			return executeForString(request);
	}

	@SneakyThrows
	private static Table executeForTable(HttpRequestBase request) {
		try {
			String text = performRequest(request);
			JSONObject json = new JSONObject(text);
			if (ApiError.isResponseError(json)) {
				ApiError error = new JsonObjectError(json);
				throw new ApiException(error);
			}
			Gson gson = new Gson();
			// The reply is expected to nest the table inside a wrapper object; unwrapping it
			// through TableWrapper is what separates this path from executeForGameTable.
			TableWrapper wrapper = gson.fromJson(json.toString(), TableWrapper.class);
			return wrapper.getTable();
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		} catch (JSONException exc) {
			throw new ApiException(exc.getMessage());
		}
	}

	@SneakyThrows
	private static String executeForString(HttpRequestBase request) {
		try {
			String text = performRequest(request);
			JSONObject json = new JSONObject(text);
			if (ApiError.isResponseError(json)) {
				ApiError error = new MultiError(json);
				throw new ApiException(error);
			}
			// The original text is returned unchanged; parsing it here only serves to detect an
			// error reply.
			return text;
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		} catch (JSONException exc) {
			throw new ApiException(exc.getMessage());
		}
	}

	@SneakyThrows
	private static Table executeForGameTable(HttpRequestBase request) {
		try {
			String text = performRequest(request);
			JSONObject json = new JSONObject(text);
			if (ApiError.isResponseError(json)) {
				ApiError error = new MultiError(json);
				throw new ApiException(error);
			}
			Gson gson = new Gson();
			// Here the whole reply body is mapped straight onto Table, without a wrapper.
			return gson.fromJson(json.toString(), Table.class);
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		} catch (JSONException exc) {
			throw new ApiException(exc.getMessage());
		}
	}

	@SneakyThrows
	private static String executeForStatus(HttpRequestBase request) {
		try {
			String text = performRequest(request);
			JSONObject json = new JSONObject(text);
			if (ApiError.isResponseError(json)) {
				ApiError error = new SingleError(json);
				throw new ApiException(error);
			}
			return text;
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		} catch (JSONException exc) {
			// Unlike the other paths, a reply that is not valid JSON yields ApiError's default
			// message rather than the parser's text.
			exc.printStackTrace();
			throw new ApiException(ApiError.getDefaultMessage());
		}
	}

	private static String performRequest(HttpRequestBase request) throws IOException {
		HttpParams params = new BasicHttpParams();
		// Both timeouts are in milliseconds, so a silent server fails the call after 15 seconds
		// with an IOException that callers see as ApiException.
		int connectionTimeout = 15000;
		int socketTimeout = 15000;

		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);

		// A new client is built per call, so no connection state is shared between requests.
		HttpClient httpClient = new DefaultHttpClient(params);
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, UserAgent.getUserAgent());
		HttpResponse response;
		try {
			response = httpClient.execute(request);
			// The body must be read into a string here, before the finally block shuts the
			// connection manager down and closes the connection.
			return EntityUtils.toString(response.getEntity());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
