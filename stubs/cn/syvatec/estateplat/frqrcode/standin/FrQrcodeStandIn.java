package cn.syvatec.estateplat.frqrcode.standin;

import cn.syvatec.estateplat.sfm.standin.SfmStandIn;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the legal-person code service (法人码, 003_estateplat's QueryQrcodeServiceImpl: fr.qrcode.validate.url,
 * fr.qrcode.auth.url, fr.qrcode.data.url, its app fr.qrcode.appkey), an outside identity service where a person or a
 * company shows a code and lets a hall read its licences. An identity service is not rebuilt: a code is issued for what
 * is sent (POST /qrcode, standing in for the holder's app: name, identity, mobile; for a company also enterprisename,
 * enterprisecode and its legal person lname, lid, lmobile); /validate (header x-authenticated-clientid, the app) answers
 * the code's holder (type 01 a person, 02 a company); /auth a one-time validatetoken to read the holder's licences;
 * /data (authtoken) the licence (a company's business licence, a person's ID card) with a PDF of it. An unknown app,
 * code or token, or a missing field, is refused with its message (code 000001 is success).
 */
@RestController
public class FrQrcodeStandIn {

    private static final String SUCCESS = "000001";

    /** Code: its holder as issued. */
    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    /** validatetoken: code. */
    private final Map<String, String> authorizations = new ConcurrentHashMap<>();

    @Value("${fr.qrcode.appkey:}")
    private String appkey;

    @PostMapping("/qrcode")
    public Map<String, Object> qrcode(@RequestParam Map<String, String> holder) {
        if (StringUtils.isAnyBlank(holder.get("name"), holder.get("identity"))) {
            return answer("000400", "name and identity are required", null);
        }
        Map<String, Object> data = new LinkedHashMap<>(holder);
        boolean company = StringUtils.isNotBlank(holder.get("enterprisename"));
        data.put("type", company ? "02" : "01");
        if (company) {
            data.putIfAbsent("lname", holder.get("name"));
            data.putIfAbsent("lid", holder.get("identity"));
            data.putIfAbsent("lmobile", holder.get("mobile"));
        }
        String qrcode = UUID.randomUUID().toString().replace("-", "");
        codes.put(qrcode, data);
        return answer(SUCCESS, "处理成功", qrcode);
    }

    @PostMapping("/validate")
    public Map<String, Object> validate(@RequestHeader(value = "x-authenticated-clientid", required = false) String clientId,
            @RequestParam(value = "qrcode", required = false) String qrcode) {
        String mistake = mistake(clientId, qrcode);
        return mistake != null ? answer("000401", mistake, null) : answer(SUCCESS, "处理成功", codes.get(qrcode));
    }

    @PostMapping("/auth")
    public Map<String, Object> authorize(@RequestParam(value = "qrcode", required = false) String qrcode,
            @RequestParam(value = "casecode", required = false) String casecode) {
        String mistake = codes.containsKey(String.valueOf(qrcode)) ? null : "unknown qrcode";
        if (mistake == null && StringUtils.isBlank(casecode)) {
            mistake = "casecode is required";
        }
        if (mistake != null) {
            return answer("000401", mistake, null);
        }
        String validatetoken = UUID.randomUUID().toString();
        authorizations.put(validatetoken, qrcode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("validatetoken", validatetoken);
        return answer(SUCCESS, "处理成功", data);
    }

    @PostMapping("/data")
    public Map<String, Object> licences(@RequestParam(value = "authtoken", required = false) String authtoken) {
        String qrcode = authorizations.remove(String.valueOf(authtoken));
        if (qrcode == null) {
            return answer("000401", "unknown authtoken", null);
        }
        Map<String, Object> holder = codes.get(qrcode);
        boolean company = "02".equals(holder.get("type"));
        String name = company ? "中华人民共和国营业执照" : "中华人民共和国居民身份证";
        String number = String.valueOf(company ? holder.get("enterprisecode") : holder.get("identity"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("certificateName", company ? "营业执照" : "居民身份证");
        info.put("certificateHolder", company ? holder.get("enterprisename") : holder.get("name"));
        info.put("certificateHolderCode", number);
        info.put("certificateNumber", number);
        info.put("issueDate", LocalDate.now().toString());
        List<Map<String, Object>> liscenseInfo = new ArrayList<>();
        liscenseInfo.add(new LinkedHashMap<>(Map.of("liscenseInfo", info)));
        List<String> pdfs = new ArrayList<>();
        pdfs.add(SfmStandIn.pdf("licence " + number));
        liscenseInfo.add(new LinkedHashMap<>(Map.of("pdf", pdfs)));
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("name", name);
        licence.put("liscenseInfo", liscenseInfo);
        List<Map<String, Object>> licenses = new ArrayList<>();
        licenses.add(licence);
        return answer(SUCCESS, "处理成功", new LinkedHashMap<>(Map.of("licenses", licenses)));
    }

    private String mistake(String clientId, String qrcode) {
        if (StringUtils.isBlank(appkey) || !appkey.equals(clientId)) {
            return "unknown client";
        }
        return codes.containsKey(String.valueOf(qrcode)) ? null : "unknown qrcode";
    }

    private static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
