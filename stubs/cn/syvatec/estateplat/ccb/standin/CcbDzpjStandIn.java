package cn.syvatec.estateplat.ccb.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for a bank's e-bill service of paid fees (电子票据, by the payment's code), an outside server that 003_estateplat's
 * QueryGnServiceImpl.getDzpjByJksbm asks at the interface wwsq.query.dzpj.url: a JSON {Sch_No: the payee's number, Py_Code:
 * the payment's code, SIGN_INF: the other fields, sorted, as k=v joined by &, signed SHA256withRSA}. It checks the
 * signature with the payee's public key that the bank holds (the setting dzpj.pub.key) and answers the bill kept for that
 * payee and code: {Svc_Rsp_St "00", Rsp_Inf, Img_Conts [{SN, Img_Cont: the bill's PDF in Base64}]}; a bad signature or no
 * bill: Svc_Rsp_St "01" with the reason. The bank's billing is not rebuilt: a bill is put in as it answers it (/issue:
 * Sch_No, Py_Code, Img_Conts) and kept in memory.
 */
@RestController
public class CcbDzpjStandIn {

    private final Map<String, JSONArray> bills = new ConcurrentHashMap<>();

    @Value("${dzpj.pub.key}")
    private String publicKey;

    @PostMapping(value = "/issue", produces = "application/json;charset=UTF-8")
    public String issue(@RequestBody String body) {
        JSONObject bill = JSON.parseObject(body);
        if (StringUtils.isAnyBlank(bill.getString("Sch_No"), bill.getString("Py_Code")) || bill.getJSONArray("Img_Conts") == null) {
            return answer("01", "Sch_No、Py_Code、Img_Conts为空", null);
        }
        bills.put(bill.getString("Sch_No") + "/" + bill.getString("Py_Code"), bill.getJSONArray("Img_Conts"));
        return answer("00", "票据已开具", null);
    }

    @PostMapping(value = "/query", produces = "application/json;charset=UTF-8")
    public String query(@RequestBody String body) {
        JSONObject request = JSON.parseObject(body);
        if (!signed(request)) {
            return answer("01", "验签失败", null);
        }
        JSONArray images = bills.get(request.getString("Sch_No") + "/" + request.getString("Py_Code"));
        return images == null ? answer("01", "未查询到票据", null) : answer("00", "票据打印成功", images);
    }

    private boolean signed(JSONObject request) {
        String signed = request.getString("SIGN_INF");
        if (StringUtils.isBlank(signed)) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : new TreeMap<>(request).entrySet()) {
            if (!"SIGN_INF".equals(field.getKey()) && field.getValue() != null && !String.valueOf(field.getValue()).isEmpty()) {
                text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(text.toString().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(signed));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String answer(String state, String message, JSONArray images) {
        JSONObject answer = new JSONObject(true).fluentPut("Svc_Rsp_St", state).fluentPut("Rsp_Inf", message);
        return (images == null ? answer : answer.fluentPut("Img_Conts", images)).toJSONString();
    }
}
