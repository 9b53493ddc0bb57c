package cn.syvatec.estateplat.kdxfyq.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the cloud signing system (云签, the interface management's system kdxfyqxt) that 003_estateplat's
 * AhCaComponentUtil asks through KdxfyqxtTokenServiceImpl (its token, kdxfyqxt.token.key), KdxfyqFileUploadServiceImpl
 * (kdxfyqxt.fileUpload.url) and KdxfyqSaveSignServiceImpl (kdxfyqxt.saveSign.url), and whose signing page
 * (kdxfyqxt.sign.url) the signer is sent to; an outside server that no part of this checkout holds. A sign-in service is
 * not rebuilt: any application code with a password gets a token. It keeps the documents sent (a document id for each
 * file) and the signing tasks made of them (a task id for the signers and documents, each document one it keeps), and
 * its page names a task's signer and documents, and a POST to it signs the task. Answers {"code": "200", "data"}; a token it
 * never gave, a file missing, a task with no signer or an unknown document: another code and a msg.
 */
@RestController
public class KdxfyqStandIn {

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();

    @GetMapping(value = "/open/token", produces = "application/json;charset=UTF-8")
    public Map<String, Object> token(@RequestParam(required = false) String appCode, @RequestParam(required = false) String appPass) {
        if (blank(appCode) || blank(appPass)) {
            return answer("400", "appCode或appPass不能为空", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return answer("200", "成功", token);
    }

    @PostMapping(value = "/open/fileUpload", produces = "application/json;charset=UTF-8")
    public Map<String, Object> fileUpload(@RequestParam(value = "Authorization", required = false) String token,
                                          @RequestParam(required = false) MultipartFile file) throws java.io.IOException {
        if (token == null || !tokens.contains(token)) {
            return answer("401", "Authorization无效", null);
        }
        if (file == null || file.isEmpty()) {
            return answer("400", "文件不能为空", null);
        }
        String docId = UUID.randomUUID().toString().replace("-", "");
        documents.put(docId, String.valueOf(file.getOriginalFilename()));
        contents.put(docId, file.getBytes());
        return answer("200", "成功", docId);
    }

    @GetMapping(value = "/open/saveSign", produces = "application/json;charset=UTF-8")
    public Map<String, Object> saveSign(@RequestParam(value = "Authorization", required = false) String token,
                                        @RequestParam(required = false) String str) {
        if (token == null || !tokens.contains(token)) {
            return answer("401", "Authorization无效", null);
        }
        JSONObject task = str != null && JSON.isValidObject(str) ? JSON.parseObject(str) : new JSONObject();
        List<Object> users = task.getJSONArray("usersList");
        List<Object> docs = task.getJSONArray("signDocList");
        if (users == null || users.isEmpty() || docs == null || docs.isEmpty()) {
            return answer("400", "签署人或签署文件不能为空", null);
        }
        for (Object doc : docs) {
            if (!documents.containsKey(String.valueOf(((JSONObject) doc).getString("docId")))) {
                return answer("400", "文件不存在", null);
            }
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        tasks.put(taskId, task);
        return answer("200", "成功", taskId);
    }

    /** The signing page of a task: it names the signer and the task's documents. */
    @GetMapping(value = "/open/sign", produces = "text/plain;charset=UTF-8")
    public String sign(@RequestParam(required = false) String taskId, @RequestParam(required = false) String userName) {
        JSONObject task = taskId == null ? null : tasks.get(taskId);
        if (task == null) {
            return "taskId无效";
        }
        StringBuilder page = new StringBuilder("云签 ").append(taskId).append(" ").append(userName).append(":");
        for (Object doc : task.getJSONArray("signDocList")) {
            page.append(" ").append(documents.get(((JSONObject) doc).getString("docId")));
        }
        return page.toString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    // the signer signs a task on its page (POST), and the program asks a task's state
    // (kdxfyqxt.openDetails.url: qszt 1 waiting, 2 signed) and, once signed, its documents as a zip
    // (kdxfyqxt.signInfo.url, KdxfyqGetSignInfoServiceImpl), each entry under the document's name
    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final Set<String> signed = ConcurrentHashMap.newKeySet();

    @PostMapping(value = "/open/sign", produces = "text/plain;charset=UTF-8")
    public String signTask(@RequestParam(required = false) String taskId) {
        if (taskId == null || !tasks.containsKey(taskId)) {
            return "taskId无效";
        }
        signed.add(taskId);
        return "已签署";
    }

    @GetMapping(value = "/open/openDetails", produces = "application/json;charset=UTF-8")
    public Map<String, Object> openDetails(@RequestParam(value = "Authorization", required = false) String token,
                                           @RequestParam(required = false) String taskId) {
        if (token == null || !tokens.contains(token)) {
            return answer("401", "Authorization无效", null);
        }
        if (taskId == null || !tasks.containsKey(taskId)) {
            return answer("400", "taskId无效", null);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("taskId", taskId);
        details.put("qszt", signed.contains(taskId) ? "2" : "1");
        return answer("200", "成功", details);
    }

    @GetMapping(value = "/open/signInfo")
    public byte[] signInfo(@RequestParam(value = "Authorization", required = false) String token,
                           @RequestParam(required = false) String taskId) throws java.io.IOException {
        if (token == null || !tokens.contains(token) || taskId == null || !signed.contains(taskId)) {
            return new byte[0];
        }
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip, java.nio.charset.StandardCharsets.UTF_8)) {
            for (Object doc : tasks.get(taskId).getJSONArray("signDocList")) {
                String docId = ((JSONObject) doc).getString("docId");
                out.putNextEntry(new java.util.zip.ZipEntry(documents.get(docId)));
                out.write(contents.get(docId));
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }
}
