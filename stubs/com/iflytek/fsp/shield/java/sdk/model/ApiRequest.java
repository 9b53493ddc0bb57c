package com.iflytek.fsp.shield.java.sdk.model;

import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.enums.ParamPosition;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: a request to an API path, with its parameters or body. */
@Data
public class ApiRequest {
    private final String protocol;
    private final Method method;
    private final String path;
    /** the gateway's API type and id, as the callers give them (not read by this stand-in) */
    private final int apiType;
    private final String apiId;
    private final List<Object[]> params = new ArrayList<>();
    private byte[] body;
    private String tokenValue;
    /** the form parameters and the multipart parts, each name with its values */
    private MultiValueAbleHttpParams<String> formParams;
    private MultiValueAbleHttpParams<Object> multiFormParams;

    public void addParam(String name, Object value, ParamPosition position, boolean required) {
        if (required && value == null) {
            throw new IllegalArgumentException("parameter " + name + " is required");
        }
        params.add(new Object[]{name, value, position});
    }
}
