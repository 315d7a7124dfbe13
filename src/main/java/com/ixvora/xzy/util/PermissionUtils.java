/*
 * Asks for runtime permissions and posts the result on RxBus under the caller's code. The result
 * is posted at once when nothing needs asking, or later by a RequestFragment with no UI that makes
 * the request, removes itself and then posts. Callers must listen on RxBus for the code, since
 * nothing is returned.
 */
package com.ixvora.xzy.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.ixvora.xzy.rxbus.RxBus;

/**
 * 动态权限申请，结果通过 RxBus 以 code 发出："1" 已授权，"0" 被拒绝
 */
public class PermissionUtils {

    public static void requestPermissions(Activity activity, int code, String... permissions) {
        // Granted only if every permission is granted; an empty list counts as granted.
        boolean granted = isGranted(activity, permissions);
        // 6.0 以下不能动态申请，直接返回当前结果
        if (granted || Build.VERSION.SDK_INT < 23) {
            RxBus.getDefault().post(code, granted ? "1" : "0");
            return;
        }
        // 结果由一个无界面的 Fragment 接收，不依赖各 Activity 的 onRequestPermissionsResult
        Bundle args = new Bundle();
        args.putInt("code", code);
        args.putStringArray("permissions", permissions);
        RequestFragment fragment = new RequestFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asks only on first creation, so a fragment restored after recreation does not ask
            // again.
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray("permissions"), getArguments().getInt("code"));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // Example: results GRANTED and DENIED give false, so "0" is posted.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Removed before posting, so the fragment does not outlive its single request.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            RxBus.getDefault().post(requestCode, granted ? "1" : "0");
        }
    }
}
