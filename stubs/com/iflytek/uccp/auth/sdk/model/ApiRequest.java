package com.iflytek.uccp.auth.sdk.model;

import com.iflytek.uccp.auth.sdk.enums.HttpMethod;
import com.iflytek.uccp.auth.sdk.enums.ParamPosition;
import java.util.LinkedHashMap;
import java.util.Map;
import lombok.Getter;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: a request to a path with its query and body parameters. */
@Getter
public class ApiRequest {
    private final HttpMethod method;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();

    public ApiRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public void addParam(String name, String value, ParamPosition position, boolean required) {
        if (required && value == null) {
            throw new IllegalArgumentException("parameter " + name + " is required");
        }
        (position == ParamPosition.QUERY ? query : body).put(name, value);
    }
}
