package cn.syvatec.estateplat.face.standin;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the face-check server (人脸核身, setting faceIdcardLivedetect.url) that 003_estateplat's
 * FaceIdcardLivedetectModelServiceImpl asks, an outside identity service that no part of this checkout holds. No face
 * comparison is rebuilt, so no face is ever passed: it hands out validation codes (four digits, each used once) and
 * verification pages (a bizToken and the page's address), and checks what it can: a video's check needs a name, an ID
 * number, a video and a code it handed out (else code 1011 or 1001), a photo's comparison a name, ID number and photo
 * (1011); then it answers that the face does not match (1002). A page's result: 1003 while its page is not done, 1001
 * for a token it never made. Code 0000 and the value asked for otherwise.
 * Also the Harbin government service's face-check page (heb.zwfw.face.url): it reads the person the
 * program sent (name and ID number, Triple DES with the key both share) and, with no face checked here, sends the
 * browser back to the address registered with it (heb.zwfw.face.callback.url) as failed; a person it cannot read is
 * refused on the page.
 * Also Daqing's government service centre's face recognition (dqs.zwzx.rlsb.url, /zwzx): it checks the person and
 * the photo it is sent and, with no face kept here, scores the comparison 0.
 */
@RestController
public class FaceCheckStandIn {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    @PostMapping("/validate")
    public Map<String, Object> validate() {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.add(code);
        Map<String, Object> answer = answer("0000", "成功");
        answer.put("validate", code);
        return answer;
    }

    @PostMapping("/verify")
    public Map<String, Object> verify(@RequestParam(required = false) String name, @RequestParam(required = false) String idNumber,
                                      @RequestParam(required = false) String validate,
                                      @RequestParam(required = false) MultipartFile video) {
        if (blank(name) || blank(idNumber) || blank(validate) || video == null || video.isEmpty()) {
            return answer("1011", "参数不能为空");
        }
        if (!codes.remove(validate)) {
            return answer("1001", "验证码无效");
        }
        return answer("1002", "人脸比对未通过");
    }

    @PostMapping("/compare")
    public Map<String, Object> compare(@RequestParam(required = false) String name, @RequestParam(required = false) String idNumber,
                                       @RequestParam(required = false) String photo) {
        if (blank(name) || blank(idNumber) || blank(photo)) {
            return answer("1011", "参数不能为空");
        }
        return answer("1002", "人脸比对未通过");
    }

    @PostMapping("/detectAuth")
    public Map<String, Object> detectAuth(@RequestParam(required = false) String redirectUrl, HttpServletRequest request) {
        String bizToken = UUID.randomUUID().toString().replace("-", "");
        pages.put(bizToken, redirectUrl == null ? "" : redirectUrl);
        Map<String, Object> answer = answer("0000", "成功");
        answer.put("bizToken", bizToken);
        answer.put("url", request.getRequestURL().toString().replaceFirst("/detectAuth$", "/page") + "?bizToken=" + bizToken);
        return answer;
    }

    /** The verification page: it names the check it stands for; no face is taken, so it is never done. */
    @RequestMapping(value = "/page", produces = "text/plain;charset=UTF-8")
    public String page(@RequestParam(required = false) String bizToken) {
        return pages.containsKey(String.valueOf(bizToken)) ? "人脸核身 " + bizToken + ": 本机无人脸核验" : "bizToken无效";
    }

    @PostMapping("/detectInfo")
    public Map<String, Object> detectInfo(@RequestParam(required = false) String bizToken) {
        if (!pages.containsKey(String.valueOf(bizToken))) {
            return answer("1001", "bizToken无效");
        }
        return answer("1003", "核验未完成");
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> answer(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    // the Harbin government service's face-check page

    @Value("${heb.zwfw.face.des3.key:}")
    private String hebKey;

    @Value("${heb.zwfw.face.callback.url:}")
    private String hebCallback;

    @GetMapping(value = "/heb", produces = "text/plain;charset=UTF-8")
    public ResponseEntity<String> hebPage(@RequestParam(required = false) String name, @RequestParam(required = false) String idNo,
                                          @RequestParam(required = false) String orderNo) {
        if (blank(name) || blank(idNo) || blank(orderNo) || blank(hebDecode(name)) || blank(hebDecode(idNo))) {
            return ResponseEntity.ok("参数无效");
        }
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(hebCallback + "?msg=fail&liveRate=0&orderNo="
                + URLEncoder.encode(orderNo, StandardCharsets.UTF_8))).build();
    }

    private String hebDecode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hebKey.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // Daqing's government service centre's face recognition (dqs.zwzx.rlsb.url, RlsbjgTzServiceImpl.zwzxRlsb)

    /**
     * A person's photo (name, idCard and b64s, a Base64 JPEG) compared with the face the centre keeps: a photo that is no
     * image, or a person not named, is refused (res_code 400); with no face kept here the comparison scores 0.
     */
    @PostMapping(value = "/zwzx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> zwzx(@RequestBody Map<String, Object> person) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("request_id", UUID.randomUUID().toString().replace("-", ""));
        Object photo = person.get("b64s");
        boolean image;
        try {
            image = photo != null && javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(photo.toString()))) != null;
        } catch (IllegalArgumentException | java.io.IOException e) {
            image = false;
        }
        if (blank((String) person.get("name")) || blank((String) person.get("idCard")) || !image) {
            data.put("res_code", "400");
        } else {
            data.put("res_code", "200");
            data.put("score", "0");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "200");
        answer.put("data", data);
        answer.put("desc", "400".equals(data.get("res_code")) ? "参数无效" : "人脸比对未通过");
        return answer;
    }
}
