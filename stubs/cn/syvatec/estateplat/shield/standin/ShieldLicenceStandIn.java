package cn.syvatec.estateplat.shield.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Stand-in for the licence libraries behind the shield API gateway (host and port of the settings zjclyy.app.* and
 * bengbu.djzzxx.app.*), called by 003_estateplat's ShieldSyncAppZjclly (ZjclyyQueryController, 证件材料引用: paths
 * /api-0.8.20/zzwk-service/...) and ShieldSyncAppBengbuDjzzxx (DjzzxxGnController: /api/queryCertByStyleCodeAndOwnerId).
 * The issuing authorities are not rebuilt: a licence is put into the library as sent (/issue: styleCode, styleName,
 * ownerId, ownerName, infoCode, fileName, format, dataStr the file in Base64) and kept; the library answers the
 * licences kept of a holder (by ID number) and kind, with their files. Using a holder's licences (证件材料引用) asks his
 * consent: a token for the holder sent, with its QR code, which he authorizes by scanning it (/authorize, standing in
 * for his app); only an authorized token reads his licences. Answers {"flag": "200" or an error, "result", "data"}.
 */
@RestController
public class ShieldLicenceStandIn {

    private final Map<String, Map<String, Object>> licences = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();

    @PostMapping("/issue")
    public Map<String, Object> issue(@RequestBody Map<String, Object> licence) {
        if (StringUtils.isAnyBlank((String) licence.get("styleCode"), (String) licence.get("ownerId"), (String) licence.get("dataStr"))) {
            return answer("400", "styleCode, ownerId and dataStr are required", null);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> kept = new LinkedHashMap<>(licence);
        kept.put("id", id);
        kept.putIfAbsent("typeCode", licence.get("styleCode"));
        kept.putIfAbsent("name", licence.get("styleName"));
        kept.putIfAbsent("format", "png");
        kept.putIfAbsent("fileName", id);
        kept.putIfAbsent("areaCode", "000000");
        licences.put(id, kept);
        return answer("200", "success", kept.get("id"));
    }

    /** Bengbu's: a holder's licences of a kind (and number, if given), each with the address of its file; none: 404. */
    @PostMapping("/queryCertByStyleCodeAndOwnerId")
    public Map<String, Object> queryCert(@RequestBody Map<String, String> query) {
        if (StringUtils.isAnyBlank(query.get("styleCode"), query.get("ownerId"))) {
            return answer("400", "styleCode and ownerId are required", null);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> licence : find(query.get("ownerId"), query.get("styleCode"))) {
            if (StringUtils.isBlank(query.get("infoCode")) || query.get("infoCode").equals(licence.get("infoCode"))) {
                Map<String, Object> cert = withoutFile(licence);
                cert.put("downloadUrl", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/file/" + licence.get("id")).toUriString());
                found.add(cert);
            }
        }
        return found.isEmpty() ? answer("404", "未查询到证照信息", null) : answer("200", "根据证照类型编码和持证者证件号码获取证照信息成功", found);
    }

    @GetMapping("/file/{id}")
    public ResponseEntity<byte[]> file(@PathVariable String id) {
        Map<String, Object> licence = licences.get(id);
        return licence == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(Base64.getDecoder().decode((String) licence.get("dataStr")));
    }

    /** The number of a holder's licences of the kind (status Y); none: no data. */
    @PostMapping("/zzwk-service/currency/querySummary")
    public Map<String, Object> summary(@RequestBody Map<String, String> query) {
        if (StringUtils.isBlank(query.get("ownerId"))) {
            return answer("400", "ownerId is required", null);
        }
        List<Map<String, Object>> found = find(query.get("ownerId"), query.get("typeCode"));
        if (found.isEmpty()) {
            return answer("200", "未查询到证照材料", null);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("typeCode", query.get("typeCode"));
        summary.put("count", found.size());
        summary.put("status", found.isEmpty() ? "N" : "Y");
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(summary);
        return answer("200", "success", data);
    }

    /** A token for the holder sent (applyId, applyName), not yet authorized, with the QR code he scans. */
    @PostMapping("/zzwk-service/criterion/getUnAuthToken")
    public Map<String, Object> unAuthToken(@RequestBody Map<String, String> apply) throws WriterException, IOException {
        if (StringUtils.isAnyBlank(apply.get("applyId"), apply.get("applyName"))) {
            return answer("400", "applyId and applyName are required", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("token", token);
        kept.put("status", "0");
        kept.put("applyId", apply.get("applyId"));
        kept.put("applyName", apply.get("applyName"));
        tokens.put(token, kept);
        Map<String, Object> data = new LinkedHashMap<>(kept);
        data.put("qrCode", qrCode(ServletUriComponentsBuilder.fromCurrentServletMapping().path("/zzwk-service/criterion/authorize")
                .queryParam("token", token).toUriString()));
        return answer("200", "success", data);
    }

    /** The holder's consent: the token is authorized (status 1). */
    @GetMapping("/zzwk-service/criterion/authorize")
    public Map<String, Object> authorize(@RequestParam String token) {
        Map<String, Object> kept = tokens.get(token);
        if (kept == null) {
            return answer("404", "token不存在", null);
        }
        kept.put("status", "1");
        return answer("200", "success", kept);
    }

    @PostMapping("/zzwk-service/criterion/getToken")
    public Map<String, Object> token(@RequestBody Map<String, String> query) {
        Map<String, Object> kept = query.get("token") == null ? null : tokens.get(query.get("token"));
        return kept == null ? answer("404", "token不存在", null) : answer("200", "success", kept);
    }

    /** An authorized holder's licences of a kind (typeCode). */
    @PostMapping("/zzwk-service/currency/queryMaterial")
    public Map<String, Object> material(@RequestBody Map<String, String> query) {
        Map<String, Object> holder = authorized(query.get("token"));
        if (holder == null) {
            return answer("401", "token未认证", null);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> licence : find((String) holder.get("applyId"), query.get("typeCode"))) {
            found.add(withoutFile(licence));
        }
        return answer("200", "success", found);
    }

    /** The file of one of an authorized holder's licences: [{fileName, format, fileSize, dataStr}]. */
    @PostMapping("/zzwk-service/currency/materialDownload")
    public Map<String, Object> download(@RequestBody Map<String, String> query) {
        Map<String, Object> holder = authorized(query.get("token"));
        Map<String, Object> licence = query.get("id") == null ? null : licences.get(query.get("id"));
        if (holder == null || licence == null || !holder.get("applyId").equals(licence.get("ownerId"))) {
            return answer("401", "token未认证或材料不存在", null);
        }
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileName", licence.get("fileName"));
        file.put("format", licence.get("format"));
        file.put("fileSize", String.valueOf(Base64.getDecoder().decode((String) licence.get("dataStr")).length));
        file.put("dataStr", licence.get("dataStr"));
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(file);
        return answer("200", "success", data);
    }

    /** The kinds of the licences kept whose name holds typeName. */
    @PostMapping("/zzwk-service/materialService/getMaterialStyle")
    public Map<String, Object> styles(@RequestBody Map<String, Object> query) {
        Map<Object, Map<String, Object>> styles = new LinkedHashMap<>();
        for (Map<String, Object> licence : licences.values()) {
            if (StringUtils.contains((String) licence.get("styleName"), StringUtils.defaultString((String) query.get("typeName")))) {
                Map<String, Object> style = new LinkedHashMap<>();
                style.put("typeCode", licence.get("styleCode"));
                style.put("typeName", licence.get("styleName"));
                styles.put(licence.get("styleCode"), style);
            }
        }
        return answer("200", "success", new ArrayList<>(styles.values()));
    }

    private Map<String, Object> authorized(String token) {
        Map<String, Object> kept = token == null ? null : tokens.get(token);
        return kept != null && "1".equals(kept.get("status")) ? kept : null;
    }

    private List<Map<String, Object>> find(String ownerId, String styleCode) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> licence : licences.values()) {
            if (licence.get("ownerId").equals(ownerId) && (StringUtils.isBlank(styleCode) || styleCode.equals(licence.get("styleCode")))) {
                found.add(licence);
            }
        }
        return found;
    }

    private static Map<String, Object> withoutFile(Map<String, Object> licence) {
        Map<String, Object> cert = new LinkedHashMap<>(licence);
        cert.remove("dataStr");
        return cert;
    }

    private static String qrCode(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static Map<String, Object> answer(String flag, String result, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", flag);
        answer.put("result", result);
        answer.put("data", data);
        return answer;
    }
}
