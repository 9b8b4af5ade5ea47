/*
 * Builds PUT and POST requests whose bodies are the given name/value pairs form-encoded in UTF-8.
 */
package com.brivetro.poker.networking;

import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class RequestFactory {
	/*
	 * Fabryka zapytań do serwera
	 */

	@SneakyThrows
	public static HttpPut buildPut(String path, List<NameValuePair> params) {
		try {
			HttpPut request = new HttpPut(path);
			// Naming the charset lets the entity constructor throw UnsupportedEncodingException,
			// an IOException, which is rethrown as the same unchecked ApiException that
			// HttpExecutor throws.
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			return request;
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		}
	}

	@SneakyThrows
	public static HttpPost buildPost(String path, List<BasicNameValuePair> params) {
		// Same as buildPut except for the HTTP method and the narrower pair type.
		try {
			HttpPost request = new HttpPost(path);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			return request;
		} catch (IOException exc) {
			throw new ApiException(exc.getMessage());
		}
	}
}
