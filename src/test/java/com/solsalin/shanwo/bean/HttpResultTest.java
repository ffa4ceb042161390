/*
 * Checks that HttpResult.getBean turns a response with a non-zero errcode into a failed result:
 * errmsg becomes msg and content stays empty even though data is present.
 */
package com.solsalin.shanwo.bean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpResultTest {

    @Test
    public void nonZeroErrcodeGivesErrmsgAndNoContent() throws Exception {
        HttpResult failed = HttpResult.getBean(new JSONObject("{\"errcode\":40001,\"errmsg\":\"token\",\"data\":\"x\"}"));
        assertFalse(failed.status);
        assertEquals("token", failed.msg);
        assertEquals("", failed.content);
    }
}
