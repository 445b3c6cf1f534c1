/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here.
 */
package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named parameters of an SDK call.
 */
public class SDKParams {

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public SDKParams put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public Object get(String key) {
        return mValues.get(key);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
