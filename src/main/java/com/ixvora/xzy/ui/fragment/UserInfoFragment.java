/*
 * Shows another user's profile: nickname, id, age and a one-line description built from the detail
 * response, plus a button that copies the user id. The detail is requested in initView for the
 * userId argument, using the saved selected location, and requested again on bus code 32. Each
 * result is handled in onRequestSuccess, matched by userDetailTag.
 */
package com.ixvora.xzy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.request.UserDetailPresenter;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ConstellationUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.util.PriceFormatter;
import com.ixvora.xzy.util.ToastUtils;

public class UserInfoFragment extends BaseFragment{

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user_info;
	}
	
	TextView signView;
	TextView nameView;
	TextView numView;
	TextView ageView;
	TextView copyView;
	
	String userId;
	
	private UserInfo userInfo;
	
	UserDetailPresenter userInfoRequest;
	String userDetailTag = "userDetailTag";
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {

      // copyView is assigned in initView, so this relies on initView having run first.
      ClickUtils.setOnClick(copyView,this);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		RxBus.getDefault().register(this);
		userId = getArguments().getString("userId");
		userInfoRequest = new UserDetailPresenter(userDetailTag, this);
		// The location defaults to empty strings when no selected location is saved.
		userInfoRequest.loadUserDetail(false, userId,
				(String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
		signView = (TextView) view.findViewById(R.id.sign_tv);
		nameView = (TextView) view.findViewById(R.id.name_tv);
		numView = (TextView) view.findViewById(R.id.num_tv);
		ageView = (TextView) view.findViewById(R.id.age_tv);
		copyView = (TextView) view.findViewById(R.id.copy_tv);

	}
	@Override
	public void onViewClick(View view, Object obj) {
		if (view.getId() == R.id.copy_tv){
			// Nothing happens until a detail response has set userInfo.
			if (userInfo == null) return;
			ToastUtils.showShort("内容已复制到剪贴板");
			PriceFormatter.copyText(getActivity() ,userInfo.getUserId());
		}
	}

	@Override
	public void onRequestStart(String type) {

	}

	@Override
	public void onRequestEnd(String type) {

	}

	@Override
	public void onRequestFail(String type, String code, String msg) {

	}

	@Override
	public void onRequestSuccess(String type, Object object) {

			if (!isAdded()) return;

			if (TextUtils.equals(userDetailTag, type)){
				userInfo = (UserInfo) object;
				StringBuilder buffer = new StringBuilder();
				if (!TextUtils.isEmpty(userInfo.getCity_name())){
					buffer.append("来自"+userInfo.getCity_name());
				}
				// The birth date is read as yyyy-MM-dd and needs at least 10 characters. For
				// "1995-06-12", substring(2,3) gives "9", so ",90后" is appended, and month 6 and
				// day 12 go to ConstellationUtils. The sign is skipped when the month or day is 0.
				if (!TextUtils.isEmpty(userInfo.getDate_birth()) && userInfo.getDate_birth().length()>=10){
					buffer.append(","+userInfo.getDate_birth().substring(2,3)+"0后");
					if (Integer.parseInt(userInfo.getDate_birth().substring(5,7))>0&&Integer.parseInt(userInfo.getDate_birth().substring(8,10))>0){
						buffer.append(ConstellationUtils.getConstellation(Integer.parseInt(userInfo.getDate_birth().substring(5,7)), Integer.parseInt(userInfo.getDate_birth().substring(8,10))));
					}
				}
				// Any sex value other than 1 gets the female label.
				if (userInfo.getSex()==1){
					buffer.append("男生");
				}else {
					buffer.append("女生");
				}
				// Interest, career and school are each added with a leading comma, and only when
				// present.
				if (!TextUtils.isEmpty(userInfo.getInterest())){
					buffer.append(",喜欢"+userInfo.getInterest());
				}
				if (!TextUtils.isEmpty(userInfo.getCareer())){
					buffer.append(",从事"+userInfo.getCareer());
				}
				if (!TextUtils.isEmpty(userInfo.getSchool())){
					buffer.append(",毕业于"+userInfo.getSchool());
				}
				signView.setText(buffer.toString());
				nameView.setText(userInfo.getNickName());
				numView.setText(userInfo.getUserId());
				// Concatenating with an empty string turns the age into text for setText.
				ageView.setText(""+userInfo.getAge());
			}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void refreshUserInfo(String message) {
        // A new presenter is created for each refresh with the same tag, so its result takes the
        // same branch in onRequestSuccess.
        userInfoRequest = new UserDetailPresenter(userDetailTag, this);
        userInfoRequest.loadUserDetail(false, userId,
                (String) PreferenceUtils.get("SEL_KEY_LON", ""), (String) PreferenceUtils.get("SEL_KEY_LAT", ""));
    }
}
