package com.ixvora.xzy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.util.PreferenceUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * How the app reads every answer of its server: the envelope, refusals, and the shop and brand
 * fields kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {

    private static Object convert(String json) throws Exception {
        Type type = new ObjectMapper().getTypeFactory()
                .constructParametricType(HttpResponse.class, UserInfo.class);
        return JacksonConverterFactory.createDefault().responseBodyConverter(type, null, null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void readsTheEnvelopeAndKeepsShopAndBrandFields() throws Exception {
        HttpResponse<?> response = (HttpResponse<?>) convert("{\"code\":\"1\",\"message\":\"ok\",\"data\":"
                + "{\"id\":\"3\",\"company\":{\"company\":\"A店\",\"shop_img\":\"a.png\",\"is_attention\":1},"
                + "\"brand_id\":\"12\",\"brand_name\":\"牌\",\"count\":4}}");
        assertEquals("3", ((UserInfo) response.getData()).getUserId());
        assertEquals("A店", PreferenceUtils.get("KEY_COMPANY_NAME", ""));
        assertEquals("a.png", PreferenceUtils.get("KEY_IMG_STR", ""));
        assertEquals(1, PreferenceUtils.get("KEY_IS_ATTENTION", 0));
        assertEquals("12", PreferenceUtils.get("KEY_BRAND_ID", ""));
        assertEquals("牌", PreferenceUtils.get("KEY_BRAND_NAME", ""));
        assertEquals(4, PreferenceUtils.get("KEY_COMMENT_NUM", 0));
    }

    @Test
    public void refusalsBecomeApiExceptions() throws Exception {
        try {
            convert("{\"code\":\"0\",\"message\":\"验证码错误\",\"data\":null}");
            fail();
        } catch (ApiException e) {
            assertEquals("0", e.getCode());
            assertEquals("验证码错误", e.getMessage());
        }
        try {
            convert("{\"code\":\"-2\",\"data\":null}");
            fail();
        } catch (ApiException e) {
            assertEquals("-2", e.getCode());
        }
        try {
            convert("");
            fail();
        } catch (ApiException e) {
            assertEquals("-100", e.getCode());
        }
    }
}
