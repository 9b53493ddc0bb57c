package cn.syvatec.estateplat.aliyun.standin;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for Aliyun's face verification service (cloudauth, API 2019-03-07) that 003_estateplat's ApplyCheckServiceImpl
 * asks through Aliyun's SDK (wntqRlrz, getWntqRlrz), an outside service: the SDK is pointed here by the setting
 * wntq.endpoint (host:port/path, asked by plain HTTP with the action and its values in the query, answered in JSON).
 * InitFaceVerify keeps an order (CertName, CertNo, ReturnUrl, OuterOrderNo) under a new CertifyId and answers it with its
 * CertifyUrl, the page /verify where the person takes the check: no face is compared here, the page marks the order
 * passed and sends the browser back to its ReturnUrl. DescribeFaceVerify answers Passed T for a passed order, else F.
 * A missing value or a CertifyId it never made: HTTP 400 with the error's Code. The orders are kept for the whole JVM,
 * as the SDK's endpoint is too.
 */
@RestController
public class CloudauthStandIn {

    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();

    @PostMapping(value = "/", params = "Action=InitFaceVerify")
    public ResponseEntity<Map<String, Object>> initFaceVerify(@RequestParam(value = "CertName", required = false) String certName,
            @RequestParam(value = "CertNo", required = false) String certNo, @RequestParam(value = "ReturnUrl", required = false) String returnUrl,
            @RequestParam(value = "OuterOrderNo", required = false) String outerOrderNo) {
        if (StringUtils.isAnyBlank(certName, certNo, returnUrl, outerOrderNo)) {
            return error("MissingParameter", "CertName, CertNo, ReturnUrl and OuterOrderNo are required");
        }
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("CertName", certName);
        order.put("CertNo", certNo);
        order.put("ReturnUrl", returnUrl);
        order.put("OuterOrderNo", outerOrderNo);
        order.put("Passed", "F");
        ORDERS.put(certifyId, order);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("CertifyId", certifyId);
        result.put("CertifyUrl", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/verify")
                .queryParam("certifyId", certifyId).toUriString());
        return answer(result);
    }

    @PostMapping(value = "/", params = "Action=DescribeFaceVerify")
    public ResponseEntity<Map<String, Object>> describeFaceVerify(@RequestParam(value = "CertifyId", required = false) String certifyId) {
        Map<String, Object> order = certifyId == null ? null : ORDERS.get(certifyId);
        if (order == null) {
            return error("InvalidCertifyId.NotFound", "CertifyId not found");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Passed", order.get("Passed"));
        result.put("SubCode", "T".equals(order.get("Passed")) ? "200" : null);
        return answer(result);
    }

    /** The check's page of an order: the person passes and is sent back to the order's ReturnUrl. */
    @GetMapping(value = "/verify", produces = "text/plain;charset=UTF-8")
    public ResponseEntity<String> verify(@RequestParam(required = false) String certifyId) {
        Map<String, Object> order = certifyId == null ? null : ORDERS.get(certifyId);
        if (order == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("CertifyId无效");
        }
        order.put("Passed", "T");
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create((String) order.get("ReturnUrl"))).build();
    }

    private static ResponseEntity<Map<String, Object>> answer(Map<String, Object> result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        answer.put("Code", "200");
        answer.put("Message", "success");
        answer.put("ResultObject", result);
        return ResponseEntity.ok(answer);
    }

    private static ResponseEntity<Map<String, Object>> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        answer.put("Code", code);
        answer.put("Message", message);
        return ResponseEntity.badRequest().body(answer);
    }
}
