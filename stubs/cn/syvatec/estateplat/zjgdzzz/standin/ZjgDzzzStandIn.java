/*
 * Licences from /issue go into the licences map by certinfoguid, and their file bytes into the
 * files map by a separate attachguid, so later look-ups and downloads join the two through
 * attachguid. Every look-up endpoint first sends its body through query(), which compares the app
 * fields with the configured settings, SM4-decrypts data, and checks the SM2 signature over the
 * decrypted text followed by the timestamp. Any failure along that path, including a parse or
 * crypto exception, gives the 401 status with no custom block. Otherwise the answer comes from
 * custom() with status 200, and its code is 0 or 1 depending on whether anything matched.
 */
package cn.syvatec.estateplat.zjgdzzz.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.springframework.core.env.Environment;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for Zhangjiagang's e-licence library (电子证照库, settings zjg.dzzz.*.url, files under ZjgEstateApi.url) that
 * 003_estateplat's UserCertServiceImpl asks, an outside server that no part of this checkout holds. It holds the licences
 * issued to it by /issue (owner's number certownerno, catalogue certcatalogid, name certname and the licence's file,
 * standing in for the licence office's issuing; kept while the program runs). Each look-up comes as the service's
 * DataEncryptUtil makes it: the app (appkey, certificate, publickey as registered: zjg.dzzz.appkey, appcertificate,
 * apppubkey), the query SM4-encrypted by the key both share (epoint.dataencrypt.sm4key) and SM2-signed with its time; an
 * unknown app, or a signature that does not check, is refused (status 401). /queryCertInfoList: the owner's licences of
 * the catalogue; /queryCertInfobyGuid: one by its certinfoguid, with its files' certcliengguid; /getAttach: the files of
 * a certcliengguid (attachlist, a JSON text), each at /ZjgEstateApi/file/{attachguid}; custom.code 0 when found, else 1.
 */
@RestController
public class ZjgDzzzStandIn {

    private final Map<String, Map<String, Object>> licences = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Environment environment;

    public ZjgDzzzStandIn(Environment environment) {
        this.environment = environment;
    }

    @PostMapping("/issue")
    public Map<String, Object> issue(@RequestParam(required = false) String certownerno, @RequestParam(required = false) String certcatalogid,
            @RequestParam(required = false) String certname, @RequestParam(required = false) MultipartFile file) throws IOException {
        if (StringUtils.isAnyBlank(certownerno, certcatalogid, certname) || file == null || file.isEmpty()) {
            return custom(1, "certownerno, certcatalogid, certname and file are required", null);
        }
        Map<String, Object> licence = new LinkedHashMap<>();
        String certinfoguid = UUID.randomUUID().toString();
        String attachguid = UUID.randomUUID().toString();
        licence.put("certinfoguid", certinfoguid);
        licence.put("certcliengguid", UUID.randomUUID().toString());
        licence.put("certname", certname);
        licence.put("certownerno", certownerno);
        licence.put("certcatalogid", certcatalogid);
        licence.put("attachguid", attachguid);
        licence.put("attachname", StringUtils.defaultIfBlank(file.getOriginalFilename(), attachguid));
        licences.put(certinfoguid, licence);
        files.put(attachguid, file.getBytes());
        return custom(0, "调用成功！", licence);
    }

    @PostMapping("/queryCertInfoList")
    public Map<String, Object> queryCertInfoList(@RequestBody(required = false) Map<String, Object> request) {
        JSONObject query = query(request);
        if (query == null) {
            return refused();
        }
        JSONArray result = new JSONArray();
        licences.values().stream().filter(l -> StringUtils.equals((String) l.get("certownerno"), query.getString("certownerno"))
                && StringUtils.equals((String) l.get("certcatalogid"), query.getString("certcatalogid"))).forEach(result::add);
        return custom(result.isEmpty() ? 1 : 0, result.isEmpty() ? "无证照" : "调用成功！", result);
    }

    @PostMapping("/queryCertInfobyGuid")
    public Map<String, Object> queryCertInfoByGuid(@RequestBody(required = false) Map<String, Object> request) {
        JSONObject query = query(request);
        if (query == null) {
            return refused();
        }
        Map<String, Object> licence = licences.get(StringUtils.defaultString(query.getString("certinfoguid")));
        return licence == null ? custom(1, "无证照", null) : custom(0, "调用成功！", new JSONObject().fluentPut("certinfo", licence));
    }

    @PostMapping("/getAttach")
    public Map<String, Object> getAttach(@RequestBody(required = false) Map<String, Object> request, HttpServletRequest http) {
        JSONObject query = query(request);
        if (query == null) {
            return refused();
        }
        String base = http.getRequestURL().toString().replaceFirst("/getAttach$", "");
        JSONArray attachlist = new JSONArray();
        licences.values().stream().filter(l -> StringUtils.equals((String) l.get("certcliengguid"), query.getString("cliengguid"))).forEach(l -> {
            String name = (String) l.get("attachname");
            attachlist.add(new JSONObject(true).fluentPut("attachguid", l.get("attachguid")).fluentPut("attachname", name)
                    .fluentPut("contentype", StringUtils.substringAfterLast(name, ".").toLowerCase())
                    .fluentPut("size", files.get((String) l.get("attachguid")).length)
                    .fluentPut("attachurl", base + "/ZjgEstateApi/file/" + l.get("attachguid")));
        });
        Map<String, Object> answer = custom(attachlist.isEmpty() ? 1 : 0, attachlist.isEmpty() ? "无附件" : "调用成功！", null);
        ((JSONObject) answer.get("custom")).put("attachlist", attachlist.toJSONString());
        return answer;
    }

    @GetMapping("/ZjgEstateApi/file/{attachguid}")
    public ResponseEntity<byte[]> file(@PathVariable String attachguid) {
        byte[] file = files.get(attachguid);
        return file == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(file);
    }

    /** The query of a request of the registered app, decrypted, if its signature checks; else null. */
    private JSONObject query(Map<String, Object> body) {
        JSONObject request = body == null ? null : new JSONObject(body);
        if (request == null || !StringUtils.equals(request.getString("appkey"), environment.getProperty("zjg.dzzz.appkey"))
                || !StringUtils.equals(request.getString("certificate"), environment.getProperty("zjg.dzzz.appcertificate"))
                || !StringUtils.equals(request.getString("publickey"), environment.getProperty("zjg.dzzz.apppubkey"))
                || StringUtils.isAnyBlank(request.getString("data"), request.getString("sign"), request.getString("timestamp"))) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Hex.decode(environment.getProperty("epoint.dataencrypt.sm4key", "").trim()), "SM4"));
            String data = new String(cipher.doFinal(Base64.getDecoder().decode(request.getString("data"))), StandardCharsets.UTF_8);
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(request.getString("publickey"))), domain));
            byte[] message = (data + request.getString("timestamp")).getBytes(StandardCharsets.UTF_8);
            signer.update(message, 0, message.length);
            return signer.verifySignature(Hex.decode(request.getString("sign"))) ? JSON.parseObject(data) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> refused() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", new JSONObject(true).fluentPut("code", 401).fluentPut("text", "应用或签名不符"));
        return answer;
    }

    private static Map<String, Object> custom(int code, String text, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("custom", new JSONObject(true).fluentPut("result", result).fluentPut("code", code).fluentPut("text", text));
        answer.put("status", new JSONObject(true).fluentPut("code", 200).fluentPut("text", ""));
        return answer;
    }
}
