/*
 * Shared limits, status codes and addresses; API_URL and both share URLs are built at compile time
 * by appending to BASE_URL, and APK_FILE_SUFFIX starts with the platform file separator.
 */
package com.ixvora.xzy.constants;

import java.io.File;

public interface Constants2 {


    int MAX_COUNT = 100;

    int PAGE_SIZE = 10;

    int STATUS_OK = 1;

    String FLAG_TRUE = "1";

    int TIMEOUT_SECONDS = 60;

    String ERROR_CODE_FAILURE = "-100";

    String ERROR_CODE_SERVER = "-2";

    String WX_APP_ID = "YOUR_WX_APP_ID";    //微信APP_ID

    String BASE_URL = "http://app.example/";

    String APP_KEY = "YOUR_RONGCLOUD_APP_KEY";                        //融云APP_KEY
    String APP_SECRET = "YOUR_RONGCLOUD_APP_SECRET";                  //融云APP_SECRET

    String API_URL = BASE_URL + "api/method/";
    String SHARE_URL = BASE_URL + "sharexzy.html#/";
    /**
     * Same text as SHARE_URL.
     */
    String SHARE_URL_ALT = BASE_URL + "sharexzy.html#/";
    String APK_FILE_SUFFIX = File.separator + "xzy.apk";
}
