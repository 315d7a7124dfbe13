/*
 * Submits a damage report for an order to the service's baosun call, with the current user's grade
 * and, when set, the inviting user's id.
 */
package com.ixvora.xzy.request;

import android.text.TextUtils;

import com.ixvora.xzy.api.ApiManager;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.mvp.view.BaseDataView;

import java.util.HashMap;
import java.util.Map;

public class DamageReportRequest {
    BaseDataView baseView;
    ApiRequest requestHelper;
    Map<String,String> params = new HashMap<String,String>();
    String  requestTag;

    public DamageReportRequest(String whichRequest, BaseDataView mBaseDataView) {
        this.requestTag = whichRequest;
        this.baseView = mBaseDataView;
    }

    public void submitDamageReport(String order_id,String reason){
        params.put("order_number",order_id);
        params.put("damaged_reason",reason);
        // Appending "" turns the grade into a string, so a grade of 3 is sent as "3";
        // AMTApplication.getUserInfo() must return a user here.
        params.put("grade", AMTApplication.getUserInfo().getGrade()+"");
        // An empty or null invite id is not sent, but because params is a field, one put by an
        // earlier call stays in the map.
        if(!TextUtils.isEmpty(AMTApplication.getUserInfo().getInvite_user_id())){
            params.put("invite_user_id", AMTApplication.getUserInfo().getInvite_user_id());
        }
        if (requestHelper == null) {
            requestHelper = new ApiRequest(requestTag, baseView);
        }
        requestHelper.execute(ApiManager.getApiService().baosun(params));
    }
}
