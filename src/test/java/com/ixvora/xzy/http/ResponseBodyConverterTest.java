/*
 * Builds the converter for an HttpResponse wrapping UserInfo and feeds it a JSON body with no
 * content. It expects an ApiException with code -100, not a parsed value and not some other
 * exception.
 */
package com.ixvora.xzy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.bean.UserInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** An empty answer of the server (no envelope at all) is refused as code "-100". */
@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {

    @Test
    public void anEmptyAnswerIsRefused() throws Exception {
        // Jackson's type factory builds the generic HttpResponse-of-UserInfo type that the
        // converter is requested for.
        Type type = new ObjectMapper().getTypeFactory().constructParametricType(HttpResponse.class, UserInfo.class);
        try {
            JacksonConverterFactory.createDefault().responseBodyConverter(type, null, null)
                    .convert(ResponseBody.create(MediaType.parse("application/json"), ""));
            // Reached only if convert returns normally, which fails the test.
            fail();
        } catch (ApiException e) {
            assertEquals("-100", e.getCode());
        }
    }
}
