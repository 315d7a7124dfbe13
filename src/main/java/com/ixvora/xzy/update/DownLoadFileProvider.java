/*
 * Inherits all behaviour from the support-library FileProvider unchanged.
 */
package com.ixvora.xzy.update;

import android.support.v4.content.FileProvider;

public class DownLoadFileProvider extends FileProvider {
}
