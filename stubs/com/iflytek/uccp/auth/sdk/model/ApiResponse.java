package com.iflytek.uccp.auth.sdk.model;

import com.alibaba.fastjson.JSON;
import java.nio.charset.StandardCharsets;
import lombok.Data;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: an answer's status and body; the body is the JSON of a RespData. */
@Data
public class ApiResponse {
    private int code;
    private byte[] body;

    public <T> RespData<T> parseBody() {
        return body == null || body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8), RespData.class);
    }
}
