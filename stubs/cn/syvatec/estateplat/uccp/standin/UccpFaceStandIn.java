package cn.syvatec.estateplat.uccp.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the UCCP face check (uccp-auth-rest, setting dt.uccp.service.url, app dt.uccp.appkey) that 003_estateplat's
 * UccpAuthRestClient asks, an outside identity service that no part of this checkout holds. No face comparison is rebuilt,
 * so no face is ever passed: for the app's key it hands out a face token (mode 00: the user's token; mode 02: ID number
 * and name; else errCode 1001) and answers the result of a token it handed out as not passed (flag false); a token it
 * never made 1002, another app 1003. errCode 0 otherwise.
 */
@RestController
public class UccpFaceStandIn {

    private final Set<String> faceTokens = ConcurrentHashMap.newKeySet();
    private final Environment environment;

    public UccpFaceStandIn(Environment environment) {
        this.environment = environment;
    }

    @PostMapping("/v1/faceVerify/getFaceToken")
    public Map<String, Object> getFaceToken(@RequestHeader(required = false) String appKey, @RequestParam(required = false) String mode,
            @RequestParam(required = false) String token, @RequestParam(required = false) String credentNo,
            @RequestParam(required = false) String userName) {
        if (!StringUtils.equals(appKey, environment.getProperty("dt.uccp.appkey"))) {
            return answer("1003", "应用不存在", null);
        }
        if (!("00".equals(mode) && StringUtils.isNotBlank(token) || "02".equals(mode) && StringUtils.isNoneBlank(credentNo, userName))) {
            return answer("1001", "参数缺失", null);
        }
        String faceToken = UUID.randomUUID().toString().replace("-", "");
        faceTokens.add(faceToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("faceToken", faceToken);
        return answer("0", "成功", data);
    }

    @PostMapping("/v1/faceVerify/accessCheck")
    public Map<String, Object> accessCheck(@RequestHeader(required = false) String appKey, @RequestParam(required = false) String accessToken) {
        if (!StringUtils.equals(appKey, environment.getProperty("dt.uccp.appkey"))) {
            return answer("1003", "应用不存在", null);
        }
        if (accessToken == null || !faceTokens.contains(accessToken)) {
            return answer("1002", "核验标识不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flag", false);
        return answer("0", "成功", data);
    }

    private static Map<String, Object> answer(String errCode, String errMsg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errCode", errCode);
        answer.put("errMsg", errMsg);
        answer.put("data", data);
        return answer;
    }
}
