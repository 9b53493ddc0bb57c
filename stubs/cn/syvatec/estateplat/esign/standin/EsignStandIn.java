/*
 * Answers the cloud-signing calls from maps held only in memory, so tokens, accounts, files and
 * flows are lost when the process stops. A caller first gets a token, creates accounts, announces
 * and then PUTs each file, and builds a flow from those files and signers before starting it.
 * Unlike the real platform, no seal is ever applied, so a downloaded document is the uploaded
 * bytes unchanged.
 */
package cn.syvatec.estateplat.esign.standin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the e-signature platform (云签, setting esign.url) that 003_estateplat's EsignServiceImpl asks over the
 * addresses of EsignUrlUtil, an outside server that no part of this checkout holds. It keeps, in memory: the access
 * tokens it hands to an app with its id and secret, the accounts of persons and organizations (one a third party's
 * user id), the files uploaded to the addresses it gives (their MD5 checked), and the signing flows with their
 * documents, signers and state (made, started, revoked). Every answer is {"code", "message", "data"}, code 0 when
 * done; a request without a token it issued is refused (401), one that lacks what it needs answers code 1 and why.
 * No seal is drawn: a flow's document is handed back as it was uploaded, and its signing page only names it.
 */
@RestController
public class EsignStandIn {

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> flows = new ConcurrentHashMap<>();

    @GetMapping("/v1/oauth2/access_token")
    public Map<String, Object> accessToken(@RequestParam(required = false) String appId,
                                           @RequestParam(required = false) String secret) {
        // Any non-blank appId and secret get a token, whereas the real platform rejects an unknown
        // app or a wrong secret. The tokens map never drops an entry, so the expiresIn it reports
        // (now plus 7,200,000 ms, two hours) is never enforced.
        if (blank(appId) || blank(secret)) {
            return answer(1, "appId和secret不能为空", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, appId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("expiresIn", String.valueOf(System.currentTimeMillis() + 7200000L));
        return answer(0, "成功", data);
    }

    @PostMapping("/v1/accounts/createByThirdPartyUserId")
    public ResponseEntity<Map<String, Object>> createPerson(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                            @RequestBody(required = false) Map<String, Object> body) {
        return account(token, body, "accountId", null);
    }

    @PostMapping("/v1/organizations/createByThirdPartyUserId")
    public ResponseEntity<Map<String, Object>> createOrg(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                         @RequestBody(required = false) Map<String, Object> body) {
        return account(token, body, "orgId", "creator");
    }

    @PostMapping("/v1/files/getUploadUrl")
    public ResponseEntity<Map<String, Object>> uploadUrl(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                         @RequestBody(required = false) Map<String, Object> body,
                                                         HttpServletRequest request) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        if (body == null || blank(body.get("fileName")) || blank(body.get("contentMd5"))) {
            return ResponseEntity.ok(answer(1, "fileName和contentMd5不能为空", null));
        }
        String fileId = UUID.randomUUID().toString().replace("-", "");
        files.put(fileId, new LinkedHashMap<>(body));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", fileId);
        data.put("uploadUrl", base(request) + "/upload/" + fileId);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    /** The file's bytes, put to the address that getUploadUrl gave; their MD5 (Base64) must be the one announced. */
    @PutMapping("/upload/{fileId}")
    public Map<String, Object> upload(@PathVariable String fileId, @RequestBody(required = false) byte[] bytes) {
        Map<String, Object> file = files.get(fileId);
        if (file == null || bytes == null) {
            return errCode(1, "文件不存在");
        }
        if (!String.valueOf(file.get("contentMd5")).equals(md5(bytes))) {
            return errCode(2, "文件MD5不一致");
        }
        contents.put(fileId, bytes);
        file.put("status", 2);
        return errCode(0, "成功");
    }

    @GetMapping("/download/{fileId}")
    public ResponseEntity<byte[]> download(@PathVariable String fileId) {
        byte[] bytes = contents.get(fileId);
        // The bytes come back exactly as they were PUT to /upload. A real signed flow would hand
        // back the document with its seals applied.
        return bytes == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(bytes);
    }

    @PostMapping("/v1/signflows")
    public ResponseEntity<Map<String, Object>> createFlow(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                          @RequestBody(required = false) Map<String, Object> body) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        if (body == null || blank(body.get("businessScene"))) {
            return ResponseEntity.ok(answer(1, "businessScene不能为空", null));
        }
        String flowId = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> flow = new LinkedHashMap<>(body);
        flow.put("flowStatus", 0);
        flow.put("docs", new ArrayList<String>());
        flow.put("signers", new ArrayList<Map<String, Object>>());
        flows.put(flowId, flow);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flowId", flowId);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/v1/signflows/{flowId}/documents")
    public ResponseEntity<Map<String, Object>> addDocs(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                       @PathVariable String flowId, @RequestBody(required = false) Map<String, Object> body) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null) {
            return ResponseEntity.ok(answer(1, "流程不存在", null));
        }
        List<Map<String, Object>> docs = body == null ? null : (List<Map<String, Object>>) body.get("docs");
        if (docs == null || docs.isEmpty()) {
            return ResponseEntity.ok(answer(1, "docs不能为空", null));
        }
        for (Map<String, Object> doc : docs) {
            if (!contents.containsKey(String.valueOf(doc.get("fileId")))) {
                return ResponseEntity.ok(answer(1, "文件未上传:" + doc.get("fileId"), null));
            }
        }
        for (Map<String, Object> doc : docs) {
            ((List<String>) flow.get("docs")).add(String.valueOf(doc.get("fileId")));
        }
        return ResponseEntity.ok(answer(0, "成功", null));
    }

    /** The flow's documents with the address each is downloaded from. */
    @SuppressWarnings("unchecked")
    @GetMapping("/v1/signflows/{flowId}/documents")
    public ResponseEntity<Map<String, Object>> docs(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                    @PathVariable String flowId, HttpServletRequest request) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null) {
            return ResponseEntity.ok(answer(1, "流程不存在", null));
        }
        List<Map<String, Object>> docs = new ArrayList<>();
        for (String fileId : (List<String>) flow.get("docs")) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("fileId", fileId);
            doc.put("fileName", files.get(fileId).get("fileName"));
            doc.put("fileUrl", base(request) + "/download/" + fileId);
            docs.add(doc);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("docs", docs);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/v1/signflows/{flowId}/signfields/handSign")
    public ResponseEntity<Map<String, Object>> handSign(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                        @PathVariable String flowId, @RequestBody(required = false) Map<String, Object> body) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null) {
            return ResponseEntity.ok(answer(1, "流程不存在", null));
        }
        List<Map<String, Object>> fields = body == null ? null : (List<Map<String, Object>>) body.get("signfields");
        if (fields == null || fields.isEmpty()) {
            return ResponseEntity.ok(answer(1, "signfields不能为空", null));
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> field : fields) {
            if (!((List<String>) flow.get("docs")).contains(String.valueOf(field.get("fileId")))
                    || !accounts.containsKey(String.valueOf(field.get("signerAccountId")))) {
                return ResponseEntity.ok(answer(1, "文件或签署人不存在", null));
            }
        }
        for (Map<String, Object> field : fields) {
            String id = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> signer = new LinkedHashMap<>(field);
            signer.put("signfieldId", id);
            ((List<Map<String, Object>>) flow.get("signers")).add(signer);
            ids.add(id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signfieldIds", ids);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    @SuppressWarnings("unchecked")
    @PutMapping("/v1/signflows/{flowId}/start")
    public ResponseEntity<Map<String, Object>> start(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                     @PathVariable String flowId) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null || ((List<Object>) flow.get("signers")).isEmpty()) {
            return ResponseEntity.ok(answer(1, "流程不存在或没有签署区", null));
        }
        flow.put("flowStatus", 1);
        return ResponseEntity.ok(answer(0, "成功", null));
    }

    @SuppressWarnings("unchecked")
    @GetMapping("/v1/signflows/{flowId}/executeUrl")
    public ResponseEntity<Map<String, Object>> executeUrl(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                          @PathVariable String flowId,
                                                          @RequestParam(required = false) String accountId,
                                                          HttpServletRequest request) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null || !Integer.valueOf(1).equals(flow.get("flowStatus"))) {
            return ResponseEntity.ok(answer(1, "流程不存在或未开启", null));
        }
        boolean signer = false;
        for (Map<String, Object> field : (List<Map<String, Object>>) flow.get("signers")) {
            signer |= String.valueOf(field.get("signerAccountId")).equals(accountId);
        }
        if (!signer) {
            return ResponseEntity.ok(answer(1, "不是该流程的签署人", null));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", base(request) + "/sign/" + flowId + "?accountId=" + accountId);
        data.put("shortUrl", base(request) + "/sign/" + flowId);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    /** The signing page of a flow's address: it names the flow and its state; no seal is drawn here, so none signs. */
    @GetMapping(value = "/sign/{flowId}", produces = "text/plain;charset=UTF-8")
    public String signPage(@PathVariable String flowId, @RequestParam(required = false) String accountId) {
        Map<String, Object> flow = flows.get(flowId);
        // The executeUrl addresses lead here, and they give only a text line naming the business
        // scene, the flow and the account. Unlike a real signing page, no signer can sign here, so
        // flowStatus never reaches a finished state, and only revoke moves it from 1 to 7.
        return flow == null ? "流程不存在" : "云签 " + flow.get("businessScene") + " " + flowId + " (" + accountId + "): 本机无签署";
    }

    @PutMapping("/v1/signflows/{flowId}/revoke")
    public ResponseEntity<Map<String, Object>> revoke(@RequestHeader(value = "X-Tsign-Open-Token", required = false) String token,
                                                      @PathVariable String flowId) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        Map<String, Object> flow = flows.get(flowId);
        if (flow == null || Integer.valueOf(7).equals(flow.get("flowStatus"))) {
            return ResponseEntity.ok(answer(1, "流程不存在或已撤销", null));
        }
        flow.put("flowStatus", 7);
        return ResponseEntity.ok(answer(0, "成功", null));
    }

    private ResponseEntity<Map<String, Object>> account(String token, Map<String, Object> body, String idName, String creator) {
        if (!tokens.containsKey(String.valueOf(token))) {
            return refused();
        }
        if (body == null || blank(body.get("thirdPartyUserId")) || blank(body.get("name"))) {
            return ResponseEntity.ok(answer(1, "thirdPartyUserId和name不能为空", null));
        }
        if (creator != null && !accounts.containsKey(String.valueOf(body.get(creator)))) {
            return ResponseEntity.ok(answer(1, "创建人账号不存在", null));
        }
        String key = idName + ":" + body.get("thirdPartyUserId");
        String id = null;
        for (Map.Entry<String, Map<String, Object>> account : accounts.entrySet()) {
            if (key.equals(account.getValue().get("key"))) {
                id = account.getKey();
            }
        }
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, Object> account = new LinkedHashMap<>(body);
        account.put("key", key);
        accounts.put(id, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(idName, id);
        return ResponseEntity.ok(answer(0, "成功", data));
    }

    private static String base(HttpServletRequest request) {
        return request.getRequestURL().toString().replaceFirst("/v1/.*$", "");
    }

    private static String md5(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean blank(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }

    private static ResponseEntity<Map<String, Object>> refused() {
        return ResponseEntity.status(401).body(answer(401, "token无效", null));
    }

    private static Map<String, Object> errCode(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errCode", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
