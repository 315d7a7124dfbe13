/*
 * Receives the outcome of a third-party login; each method returns a boolean.
 */
package com.ixvora.xzy.login;

import java.util.HashMap;

public interface LoginCallback {
    public boolean onSuccess(String name, HashMap<String, Object> res);

    public boolean onError2();

    public boolean onCancel2();
}
