package com.talrevio.changsha.utility;

import android.util.Base64;

/**
 * Base64 text of binary data (images sent in form fields), without line breaks.
 */
public class Base64Encoder {

	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
