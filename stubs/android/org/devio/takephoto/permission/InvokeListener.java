package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto (not served here): asked before each TakePhoto call whether its
 * permissions allow it to run now.
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
