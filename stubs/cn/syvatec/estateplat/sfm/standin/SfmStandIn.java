package cn.syvatec.estateplat.sfm.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the sfm system (the citizens' service code; 003_estateplat's SfmServiceImpl, interfaces sfm.token.url,
 * sfm.sfmewmhy.url, sfm.sfmsqfq.url, sfm.sfmzzsjhq.url, sfm.sfmjsb.url of gx_yy_jkgl): an outside server where a citizen
 * shows his code and authorizes a hall to read his licences. Here a citizen's code is issued for his name and ID number
 * (POST /qrcode, standing in for the citizen's app); a client (client_id, client_secret) gets an access token (POST
 * /token); with it (Authorization: Bearer, qrctoken the Base64 of its client_id) a code is checked (/ewmhy), an
 * authorization of the code's holder is started (/sqfq: a one-time validatetoken) and the holder's licence read with
 * it (/zzsjhq: his resident ID card, with a PDF of it). The business's end (sfm.sfmjsb.url) is not served: SfmServiceImpl
 * never calls it. An unknown token, code or
 * authorization, or a missing field, is refused with its message, in the form the caller reads (code 000001 is
 * success).
 */
@RestController
public class SfmStandIn {

    private static final String SUCCESS = "000001";

    /** Access token: client_id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Citizen's code: {name, ID number}. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** validatetoken: citizen's code. */
    private final Map<String, String> authorizations = new ConcurrentHashMap<>();

    @PostMapping("/qrcode")
    public Map<String, Object> qrcode(@RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "idnum", required = false) String idnum) {
        if (isBlank(name) || isBlank(idnum)) {
            return answer("000400", "name and idnum are required", null);
        }
        String qrcode = UUID.randomUUID().toString().replace("-", "");
        codes.put(qrcode, new String[]{name, idnum});
        return answer(SUCCESS, "处理成功", qrcode);
    }

    @PostMapping("/token")
    public Map<String, Object> token(@RequestParam(value = "client_id", required = false) String clientId,
            @RequestParam(value = "client_secret", required = false) String clientSecret) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (isBlank(clientId) || isBlank(clientSecret)) {
            answer.put("message", "client_id and client_secret are required");
            return answer;
        }
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, clientId);
        answer.put("access_token", accessToken);
        answer.put("refresh_token", UUID.randomUUID().toString());
        answer.put("expires_in", "1800");
        return answer;
    }

    @PostMapping("/ewmhy")
    public Map<String, Object> check(@RequestHeader(value = "Authorization", required = false) String authorization,
            @RequestHeader(value = "qrctoken", required = false) String qrctoken,
            @RequestParam(value = "qrcode", required = false) String qrcode) {
        String mistake = client(authorization, qrctoken);
        if (mistake == null && !codes.containsKey(String.valueOf(qrcode))) {
            mistake = "unknown qrcode";
        }
        if (mistake != null) {
            return answer("000401", mistake, null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("userType", "01");
        return answer(SUCCESS, "处理成功", data);
    }

    @PostMapping("/sqfq")
    public Map<String, Object> authorize(@RequestHeader(value = "Authorization", required = false) String authorization,
            @RequestHeader(value = "qrctoken", required = false) String qrctoken,
            @RequestParam(value = "qrcode", required = false) String qrcode,
            @RequestParam(value = "num", required = false) String num) {
        String mistake = client(authorization, qrctoken);
        if (mistake == null && !codes.containsKey(String.valueOf(qrcode))) {
            mistake = "unknown qrcode";
        }
        if (mistake == null && isBlank(num)) {
            mistake = "num is required";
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

    @PostMapping("/zzsjhq")
    public Map<String, Object> licences(@RequestHeader(value = "Authorization", required = false) String authorization,
            @RequestParam(value = "authtoken", required = false) String authtoken) {
        String mistake = tokens.containsKey(bearer(authorization)) ? null : "invalid access token";
        String qrcode = mistake == null ? authorizations.remove(String.valueOf(authtoken)) : null;
        if (mistake == null && qrcode == null) {
            mistake = "unknown authtoken";
        }
        if (mistake != null) {
            return answer("000401", mistake, null);
        }
        String[] holder = codes.get(qrcode);
        String name = "中华人民共和国居民身份证";
        String licenseCode = "SFM" + holder[1];
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("license_code", licenseCode);
        info.put("name", name);
        info.put("holder_name", holder[0]);
        info.put("holder_identity_num", holder[1]);
        info.put("holder_identity_type", "111");
        info.put("id_code", holder[1]);
        info.put("license_status", "ISSUED");
        info.put("issue_date", LocalDate.now() + " 00:00:00");
        Map<String, Object> licence = new LinkedHashMap<>();
        licence.put("liscenseInfo", info);
        licence.put("name", name);
        licence.put("pdf", pdf("license " + licenseCode, "holder identity number " + holder[1]));
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(licence);
        return answer(SUCCESS, "处理成功", data);
    }

    /** The mistake of a call's access token and qrctoken (the Base64 of the token's client_id), else null. */
    private String client(String authorization, String qrctoken) {
        String clientId = tokens.get(bearer(authorization));
        if (clientId == null) {
            return "invalid access token";
        }
        if (!Base64.getEncoder().encodeToString(clientId.getBytes(StandardCharsets.UTF_8)).equals(qrctoken)) {
            return "qrctoken does not match the client";
        }
        return null;
    }

    private static String bearer(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
    }

    /** A one-page PDF with the lines given, as Base64 (also the other stand-ins' documents). */
    public static String pdf(String... lines) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.newLineAtOffset(72, 720);
                for (String line : lines) {
                    content.showText(line);
                    content.newLineAtOffset(0, -18);
                }
                content.endText();
            }
            document.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
