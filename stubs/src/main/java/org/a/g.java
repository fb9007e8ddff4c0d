// Stand-in for the app's obfuscated copy of org.json's JSONException, not the real library.
package org.a;

public class g extends Exception {
	public g(String message) {
		super(message);
	}
}
