/*
 * Answers the hybrid-cloud signing calls from maps held only in memory, so every account, uploaded
 * file and flow is lost when the process stops. A request passes when it names the configured
 * project id and, except for uploads, carries the hex HMAC-SHA256 of its body. Unlike a real
 * signing service, no seal is ever applied to a document, and a flow leaves its signing state only
 * when it is cancelled.
 */
package cn.syvatec.estateplat.esign.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the hybrid-cloud e-signature platform (混合云, settings rd.esign.*) that 003_estateplat's
 * EsignHhyServiceImpl asks for Rudong's signing (GxYySqxxDzqmController queryRdYqSignUrl, cancelSignUrl), an outside
 * server that no part of this checkout holds. It keeps, in memory: the outer persons' accounts (one a licence number),
 * the files uploaded (their key and bytes) and the signing flows (their documents, signers and state). A request must
 * name the project (x-timevale-project-id) and, but for an upload, carry the HMAC-SHA256 of its body with the project's
 * secret (x-timevale-signature), else it is refused (errCode 401). Every answer is {"errCode", "msg", "data"}, errCode 0
 * when done, 1 and why when what it needs is missing or unknown. No seal is drawn: a signer's page only names the flow.
 */
@RestController
public class EsignHhyStandIn {

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> flows = new ConcurrentHashMap<>();

    @Value("${rd.esign.project.id:}")
    private String projectId;

    @Value("${rd.esign.secret:}")
    private String secret;

    /** Makes (or finds, by its licence number) a person's outer account. */
    @PostMapping("/V1/accounts/outerAccounts/create")
    public Map<String, Object> createAccount(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestHeader(value = "x-timevale-signature", required = false) String signature, @RequestBody String body) {
        if (!signed(project, signature, body)) {
            return answer(401, "项目或签名无效", null);
        }
        JSONObject person = JSON.parseObject(body);
        if (blank(person.getString("name")) || blank(person.getString("licenseNumber"))) {
            return answer(1, "姓名和证件号码不能为空", null);
        }
        String accountId = accounts.computeIfAbsent(person.getString("licenseNumber"), number -> UUID.randomUUID().toString().replace("-", ""));
        return answer(0, "成功", new JSONObject().fluentPut("accountId", accountId));
    }

    /** The outer accounts of a licence number. */
    @GetMapping("/V1/accounts/outerAccounts/query")
    public Map<String, Object> queryAccounts(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestHeader(value = "x-timevale-signature", required = false) String signature,
            @RequestParam(required = false) String licenseNumber) {
        if (!signed(project, signature, "")) {
            return answer(401, "项目或签名无效", null);
        }
        List<Object> found = new ArrayList<>();
        if (accounts.containsKey(String.valueOf(licenseNumber))) {
            found.add(new JSONObject().fluentPut("accountId", accounts.get(licenseNumber)).fluentPut("licenseNumber", licenseNumber));
        }
        return answer(0, "成功", new JSONObject().fluentPut("total", found.size()).fluentPut("accounts", found));
    }

    /** Keeps an uploaded file; its key. */
    @PostMapping("/V1/files/upload")
    public Map<String, Object> upload(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestParam(value = "file", required = false) MultipartFile file) throws IOException {
        if (blank(projectId) || !projectId.equals(project)) {
            return answer(401, "项目无效", null);
        }
        if (file == null || file.isEmpty()) {
            return answer(1, "文件不能为空", null);
        }
        String fileKey = UUID.randomUUID().toString().replace("-", "");
        files.put(fileKey, file.getBytes());
        return answer(0, "成功", new JSONObject().fluentPut("fileKey", fileKey));
    }

    /** Makes a signing flow of uploaded documents for known signers; each signer's page. */
    @PostMapping("/V1/signFlows/create")
    public Map<String, Object> createFlow(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestHeader(value = "x-timevale-signature", required = false) String signature, @RequestBody String body,
            HttpServletRequest request) {
        if (!signed(project, signature, body)) {
            return answer(401, "项目或签名无效", null);
        }
        JSONObject flow = JSON.parseObject(body);
        JSONArray docs = flow.getJSONArray("signDocs");
        JSONArray signers = flow.getJSONArray("signers");
        if (docs == null || docs.isEmpty() || signers == null || signers.isEmpty()) {
            return answer(1, "签署文档和签署人不能为空", null);
        }
        for (int i = 0; i < docs.size(); i++) {
            if (!files.containsKey(String.valueOf(docs.getJSONObject(i).getString("docFilekey")))) {
                return answer(1, "文件不存在: " + docs.getJSONObject(i).getString("docFilekey"), null);
            }
        }
        String signFlowId = UUID.randomUUID().toString().replace("-", "");
        String base = request.getRequestURL().toString().replaceFirst("/V1/signFlows/create$", "/sign/") + signFlowId + "/";
        JSONArray signUrls = new JSONArray();
        for (int i = 0; i < signers.size(); i++) {
            String accountId = signers.getJSONObject(i).getString("accountId");
            if (!accounts.containsValue(String.valueOf(accountId))) {
                return answer(1, "签署人账号不存在: " + accountId, null);
            }
            signUrls.add(new JSONObject().fluentPut("accountId", accountId).fluentPut("signUrl", base + accountId));
        }
        flow.put("signUrls", signUrls);
        flow.put("state", "签署中");
        flows.put(signFlowId, flow);
        return answer(0, "成功", new JSONObject().fluentPut("signFlowId", signFlowId).fluentPut("signUrls", signUrls).fluentPut("signDocs", docs));
    }

    /** The signers' pages of a flow. */
    @GetMapping("/V1/signFlows/signUrls")
    public Map<String, Object> signUrls(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestHeader(value = "x-timevale-signature", required = false) String signature,
            @RequestParam(required = false) String signFlowId) {
        if (!signed(project, signature, "")) {
            return answer(401, "项目或签名无效", null);
        }
        JSONObject flow = flows.get(String.valueOf(signFlowId));
        return flow == null ? answer(1, "签署流程不存在", null) : answer(0, "成功", new JSONObject().fluentPut("signUrlList", flow.get("signUrls")));
    }

    /** Cancels a flow that is being signed. */
    @PostMapping("/V1/signFlows/cancel")
    public Map<String, Object> cancel(@RequestHeader(value = "x-timevale-project-id", required = false) String project,
            @RequestHeader(value = "x-timevale-signature", required = false) String signature, @RequestBody String body) {
        if (!signed(project, signature, body)) {
            return answer(401, "项目或签名无效", null);
        }
        String signFlowId = JSON.parseObject(body).getString("signFlowId");
        JSONObject flow = flows.get(String.valueOf(signFlowId));
        if (flow == null || !"签署中".equals(flow.getString("state"))) {
            return answer(1, "签署流程不存在或已结束: " + signFlowId, null);
        }
        flow.put("state", "已撤销");
        return answer(0, "成功", new JSONObject().fluentPut("success", true).fluentPut("signFlowId", signFlowId));
    }

    /** A signer's page: it names the flow and its state; no seal is drawn here. */
    @GetMapping(value = "/sign/{signFlowId}/{accountId}", produces = "text/plain;charset=UTF-8")
    public String page(@PathVariable String signFlowId, @PathVariable String accountId) {
        // The address that createFlow hands out leads here, and it gives only one line of text
        // with the flow's subject and state. Unlike a real signing page, nothing here lets a
        // signer sign.
        JSONObject flow = flows.get(signFlowId);
        return flow == null ? "签署流程不存在" : "签署流程 " + signFlowId + " (" + flow.getString("subject") + "): " + flow.getString("state") + ", 签署人 " + accountId;
    }

    private boolean signed(String project, String signature, String body) {
        if (blank(projectId) || blank(secret) || !projectId.equals(project)) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> answer(int errCode, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errCode", errCode);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }
}
