/*
 * Holds either a request string or a credential array, with kind telling which constructor filled
 * it.
 */
package io.valmerix.InfraSoundRecorder;

public final class AuthPayload {
	public final String kind;
	public final String request;
	public final String[] credentials;
	public AuthPayload(String r) {
		kind = "request";
		request = r;
		credentials = null;
	}
	public AuthPayload(String[] c) {
		kind = "credential";
		request = "";
		credentials = c;
	}
}
