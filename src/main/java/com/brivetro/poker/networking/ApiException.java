/*
 * Runtime exception that carries either a plain text message or an ApiError from a server reply;
 * getMessage prefers the error's text whenever one is present and not empty.
 */
package com.brivetro.poker.networking;

import com.brivetro.poker.networking.errors.ApiError;

/*
 * Exception danych z api
 */

@SuppressWarnings("serial")
public final class ApiException extends RuntimeException {
	private ApiError details;

	public ApiException() {
		super();
	}

	/**
	 * Tworzy wyjątek na podstawie opisu
	 * 
	 * @param message
	 */
	public ApiException(String message) {
		super(message);
	}

	/**
	 * Tworzy wyjątek na podstawie błędów z API
	 * 
	 * @param errors
	 */
	public ApiException(ApiError errors) {
		// No message reaches super here, so with null or empty errors getMessage returns null.
		details = errors;
	}

	@Override
	public final String getMessage() {
		// Jeżeli w polu, w którym są błędy z API coś jest, to zwróci te błędy,
		// w przeciwnym wypadku - komunikat
		if (details != null && !details.isEmpty())
			return details.toString();
		else
			return super.getMessage();
	}
}
