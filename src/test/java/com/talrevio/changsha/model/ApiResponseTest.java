/*
 * Checks that ApiResponse reads the server's JSON envelope, Result, ErrorCode, ErrorMsg, an
 * optional Total and a Data of array, object or string type, and that it throws AppException for
 * bodies that lack a required key or are not JSON.
 */
package com.talrevio.changsha.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

	private static ApiResponse reply(String body) throws AppException {
		return new ApiResponse(new JsonResponse(body));
	}

	@Test
	public void readsEnvelopeWithDataOfEachType() throws Exception {
		ApiResponse list = reply("{\"Result\":true,\"ErrorCode\":\"\",\"ErrorMsg\":\"\",\"Total\":7,\"Data\":[{\"A\":1}]}");
		assertTrue(list.isSuccess());
		assertEquals(7, list.getTotal());
		assertEquals(1, ((org.json.JSONArray) list.getData()).length());
		assertEquals(1, ((org.json.JSONArray) list.getData()).getJSONObject(0).getInt("A"));

		ApiResponse object = reply("{\"Result\":true,\"ErrorCode\":\"\",\"ErrorMsg\":\"\",\"Data\":{\"UserID\":\"12\"}}");
		// A reply without Total reads as 0.
		assertEquals(0, object.getTotal());
		assertEquals("12", ((org.json.JSONObject) object.getData()).getString("UserID"));

		ApiResponse text = reply("{\"Result\":false,\"ErrorCode\":\"0301\",\"ErrorMsg\":\"未登录\",\"Data\":\"x\"}");
		assertFalse(text.isSuccess());
		assertEquals("0301", text.getCode());
		assertEquals("未登录", text.getMessage());
		assertEquals("x", text.getData());
	}

	@Test
	public void refusesReplyWithoutRequiredKeyOrJson() {
		// The first body lacks ErrorMsg, the second is not JSON; each must throw, otherwise fail
		// is reached.
		for (String body : new String[] {"{\"Result\":true,\"ErrorCode\":\"\",\"Data\":[]}", "<html>"}) {
			try {
				reply(body);
				fail("accepted " + body);
			} catch (AppException expected) {
			}
		}
	}
}
