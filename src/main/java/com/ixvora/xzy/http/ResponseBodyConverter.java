/*
 * Converts a raw response body into a typed HttpResponse, checking the server status code and
 * caching selected fields into preferences. The body is read once as a string and parsed into a
 * tree to get the code and message and to search for known fields anywhere in the document. It is
 * then deserialized again with the same ObjectReader, but only when the code is "1". Caching runs
 * before the code check, so values from failed responses are stored too. The body is closed before
 * each ApiException is thrown and after deserialization.
 */
package com.ixvora.xzy.http;

import android.text.TextUtils;

import com.ixvora.xzy.bean.HttpResponse;
import com.ixvora.xzy.util.LogUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T extends HttpResponse>
        implements Converter<ResponseBody, T> {

    private final Type type;
    /**
     * Reader bound to the endpoint's return type by JacksonConverterFactory; it is used both for
     * the tree parse and for the final typed read.
     */
    ObjectReader reader;

    public ResponseBodyConverter(ObjectReader adapter, Type type) {
        this.type = type;
        this.reader = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        /*将返回的数据遍历，取得公共字段，其他字段根据不同的返回缓存到本地*/
        String json = value.string();
        LogUtils.logInfo("json==============" + json);
        // An empty body becomes an ApiException with code "-100", the same code ResultObserver
        // uses for generic failures.
        if(TextUtils.isEmpty(json)) {
            value.close();
            throw new ApiException("-100", "");
        }
        JsonNode rootNode = reader.readTree(json);
        // findValue searches the whole tree and returns the first field with that name at any
        // depth, or null when there is none.
        String code = rootNode.findValue("code").asText();
        String message = "";
        // Responses with code "-2" skip the message lookup, so they may leave it out;
        // ResultObserver also broadcasts "-2" failures on the RxBus.
        if (!TextUtils.equals("-2", code)){
            message = rootNode.findValue("message").asText();
        }


        // Each child of the "company" object is stored only when present; missing ones leave the
        // value stored earlier unchanged.
        JsonNode rootCompanyNode = rootNode.findValue("company");
        if (rootCompanyNode != null) {
            if (rootCompanyNode.get("company") != null) {
                String companyName = rootCompanyNode.get("company").asText();
                PreferenceUtils.put("KEY_COMPANY_NAME", companyName);
            }
            if (rootCompanyNode.get("shop_img") != null) {
                String imgStr = rootCompanyNode.get("shop_img").asText();
                PreferenceUtils.put("KEY_IMG_STR", imgStr);
            }

            if (rootCompanyNode.get("total_prop") != null) {
                String numStr = rootCompanyNode.get("total_prop").asText();
                PreferenceUtils.put("KEY_NUM_STR", numStr);
            }
            if (rootCompanyNode.get("is_attention") != null) {
                int isAttention = rootCompanyNode.get("is_attention").asInt();//是否关注
                PreferenceUtils.put("KEY_IS_ATTENTION", isAttention);//是否关注
            }
            if (rootCompanyNode.get("service_id") != null) {
                String service_id = rootCompanyNode.get("service_id").asText();
                PreferenceUtils.put("KEY_SERVICE_ID", service_id);
            }
        }
        JsonNode friendNumNode = rootNode.findValue("friend_count");
        if (friendNumNode != null) {
            int friendNum = friendNumNode.asInt();
            PreferenceUtils.put("KEY_CIRCLE_FRIEND_NUM", friendNum);//车友数量
        }
        JsonNode isFollow = rootNode.findValue("series");
        if (isFollow != null) {
            String series = isFollow.asText();
            PreferenceUtils.put("KEY_SERIES", series);
        }
        JsonNode groupNumNode = rootNode.findValue("group_user_count");
        if (groupNumNode != null) {
            int groupNum = groupNumNode.asInt();
            PreferenceUtils.put("KEY_CIRCLE_GROUP_NUM", groupNum);//车友团数量
        }
        // This takes the first field named "count" anywhere in the tree, so any response that
        // carries such a field overwrites the stored comment count.
        JsonNode commentNumNode = rootNode.findValue("count");
        if (commentNumNode != null) {
            int reviewNum = commentNumNode.asInt();
            PreferenceUtils.put("KEY_COMMENT_NUM", reviewNum);//评论数量
        }
        JsonNode seriesNumNode = rootNode.findValue("series_num");
        if (seriesNumNode != null) {
            String reviewNum = seriesNumNode.asText();
            PreferenceUtils.put("KEY_SERIES_NUM", reviewNum);
        }
        JsonNode brandNameNode = rootNode.findValue("brand_name");
        if (brandNameNode != null) {
            String brandName = brandNameNode.asText();
            PreferenceUtils.put("KEY_BRAND_NAME", brandName);
        }
        JsonNode brandImgNode = rootNode.findValue("thumb_img");
        if (brandImgNode != null) {
            String brandImg = brandImgNode.asText();
            PreferenceUtils.put("KEY_BRAND_IMG", brandImg);
        }
        JsonNode brandNameEngNode = rootNode.findValue("brand_english_name");
        if (brandNameEngNode != null) {
            String brandNameEng = brandNameEngNode.asText();
            PreferenceUtils.put("KEY_BRAND_ENGLISH_NAME", brandNameEng);
        }
        JsonNode brandNameChinaNode = rootNode.findValue("brand_china_name");
        if (brandNameChinaNode != null) {
            String brandNameChina = brandNameChinaNode.asText();
            PreferenceUtils.put("KEY_BRAND_CHINA_NAME", brandNameChina);
        }
        JsonNode brandIdNode = rootNode.findValue("brand_id");
        if (brandIdNode != null) {
            String brandId = brandIdNode.asText();
            PreferenceUtils.put("KEY_BRAND_ID", brandId);//品牌的ID
        }

        // Non-success codes are thrown only after caching, so the caller gets an ApiException with
        // the server's code and message instead of a typed object.
        if (!"1".equals(code)) {
            value.close();
            throw new ApiException(code, message);
        }

        // The string is parsed a second time, now into the target type; the finally block closes
        // the body even when this mapping throws, for example with a JsonMappingException.
        try {
            return reader.readValue(json);
        } finally {
            value.close();
        }
    }
}
