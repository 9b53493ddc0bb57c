package cn.syvatec.estateplat.acceptance.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for the registration system's acceptance of online applications (受理), an outside server that
 * 003_estateplat's ApplyTsServiceImpl pushes to through its interface rows (gx_yy_jkgl: wwsq.ts.sqxx.url,
 * wwsq.ts.fjxx.url) and that no part of this checkout holds. /initSqxx takes an application
 * {"head", "data"}: its records (data, or data.sqxx, a list, or data itself, one record of the 2.0 form), each named by its ywh, and its attachments (data.fjxx);
 * it keeps them under the first record's ywh, gives the application an acceptance number (kept, the same when it is
 * sent again) and answers {"head": {"returncode": "0000", "statusCode": "0000"}, "data": {"msg": "success", "ywslbh",
 * "proid"}}; an application without a record or a ywh gets data.msg telling so. /tsFjxx keeps the attachments sent
 * for a kept application (data.proid: its ywh, data.fjxx) and answers {"head": {"statusCode": "0000"}, "data":
 * {"msg": "success", "fjsl": the attachments it keeps}}, or statusCode "0001" and data.msg for an application it does
 * not keep.
 * /token signs an account in (the exchange's form, ExchangeTokenServiceImpl: data.lxDh, data.userPwd; a plain
 * sign-in stand-in: any named account gets a token, kept) and answers {"head": {"access_token"}}, or head.statusCode
 * "0001" without an account; GET /deleteFj?access_token&slbh deletes the attachments it keeps of an application (head
 * statusCode "0000"), or answers "0001" with head.msg: a token it did not issue, an application it does not keep, or
 * 无附件信息 where it keeps none. The registration system's file store that the attachments are uploaded to before a v3
 * push (ApplyFjModelServiceImpl.transDjFj, interface wwsq.ts.fjxx.upload.url): POST /storage/upload?access_token (a
 * token of /token) takes the file as JSON (name, contentType, data: its bytes in Base64, nodeId, spaceCode, owner), keeps it and answers {"id", "downUrl"}, or
 * {"msg"} for another token or without a name or bytes; GET /storage/download/{id} hands a kept file back (404 for one it does not keep).
 */
@RestController
public class AcceptanceStandIn {

    private final Map<String, JSONObject> applications = new ConcurrentHashMap<>();
    private final AtomicLong numbers = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000L);

    @PostMapping(value = "/initSqxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> initSqxx(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        Object data = sent == null ? null : sent.get("data");
        JSONArray records = data instanceof JSONArray ? (JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).getJSONArray("sqxx") : null;
        if (records == null && data instanceof JSONObject && ((JSONObject) data).getString("ywh") != null) {
            records = new JSONArray().fluentAdd(data); // the 2.0 form: one record as data (pushWwsqxxInfo)
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (records == null || records.isEmpty() || records.getJSONObject(0).getString("ywh") == null) {
            answer.put("head", head("0000", null));
            answer.put("data", new JSONObject().fluentPut("msg", records == null || records.isEmpty() ? "申请信息为空" : "ywh不能为空"));
            return answer;
        }
        String ywh = records.getJSONObject(0).getString("ywh");
        JSONObject application = applications.computeIfAbsent(ywh, key -> new JSONObject()
                .fluentPut("ywslbh", String.valueOf(numbers.incrementAndGet())).fluentPut("fjxx", new JSONArray()));
        synchronized (application) {
            application.put("sqxx", records);
            if (data instanceof JSONObject && ((JSONObject) data).getJSONArray("fjxx") != null) {
                application.put("fjxx", ((JSONObject) data).getJSONArray("fjxx"));
            }
        }
        answer.put("head", head("0000", "成功"));
        answer.put("data", new JSONObject().fluentPut("msg", "success").fluentPut("ywslbh", application.getString("ywslbh"))
                .fluentPut("proid", ywh));
        return answer;
    }

    @PostMapping(value = "/tsFjxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> tsFjxx(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        JSONObject data = sent == null ? null : sent.getJSONObject("data");
        JSONObject application = data == null || data.getString("proid") == null ? null : applications.get(data.getString("proid"));
        if (application == null) {
            return new JSONObject().fluentPut("head", head("0001", "无此业务")).fluentPut("data", new JSONObject().fluentPut("msg", "无此业务"));
        }
        synchronized (application) {
            List<Object> kept = new ArrayList<>(application.getJSONArray("fjxx"));
            if (data.getJSONArray("fjxx") != null) {
                kept.addAll(data.getJSONArray("fjxx"));
            }
            application.put("fjxx", new JSONArray(kept));
            return new JSONObject().fluentPut("head", head("0000", "成功")).fluentPut("data", new JSONObject().fluentPut("msg", "success").fluentPut("fjsl", kept.size()));
        }
    }

    private static JSONObject head(String code, String msg) {
        return new JSONObject().fluentPut("returncode", code).fluentPut("statusCode", code).fluentPut("msg", msg);
    }

    // the sign-in that the delete of attachments asks its token of, and the delete itself
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @PostMapping(value = "/token", produces = "application/json;charset=UTF-8")
    public Map<String, Object> token(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        String account = sent == null || sent.getJSONObject("data") == null ? null : sent.getJSONObject("data").getString("lxDh");
        if (account == null || account.trim().isEmpty()) {
            return new JSONObject().fluentPut("head", head("0001", "用户名不能为空"));
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return new JSONObject().fluentPut("head", head("0000", "成功").fluentPut("access_token", token));
    }

    @GetMapping(value = "/deleteFj", produces = "application/json;charset=UTF-8")
    public Map<String, Object> deleteFj(@RequestParam(name = "access_token", required = false) String accessToken,
                                        @RequestParam(required = false) String slbh) {
        if (accessToken == null || !tokens.containsKey(accessToken)) {
            return new JSONObject().fluentPut("head", head("0001", "access_token无效"));
        }
        JSONObject application = slbh == null ? null : applications.get(slbh);
        if (application == null) {
            return new JSONObject().fluentPut("head", head("0001", "无此业务"));
        }
        synchronized (application) {
            if (application.getJSONArray("fjxx").isEmpty()) {
                return new JSONObject().fluentPut("head", head("0001", "无附件信息"));
            }
            application.put("fjxx", new JSONArray());
        }
        return new JSONObject().fluentPut("head", head("0000", "成功"));
    }

    // the file store of the attachments uploaded before a v3 push
    private final Map<String, JSONObject> files = new ConcurrentHashMap<>();

    @PostMapping(value = "/storage/upload", produces = "application/json;charset=UTF-8")
    public Map<String, Object> upload(@RequestParam(name = "access_token", required = false) String accessToken, @RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        if (accessToken == null || !tokens.containsKey(accessToken)) {
            return new JSONObject().fluentPut("msg", "access_token无效");
        }
        if (sent == null || sent.getString("name") == null || sent.getString("data") == null) {
            return new JSONObject().fluentPut("msg", "文件不能为空");
        }
        String id = java.util.UUID.randomUUID().toString().replace("-", "");
        files.put(id, new JSONObject().fluentPut("name", sent.getString("name")).fluentPut("contentType", sent.getString("contentType"))
                .fluentPut("data", sent.getBytes("data")).fluentPut("nodeId", sent.getString("nodeId")).fluentPut("owner", sent.getString("owner")));
        return new JSONObject().fluentPut("id", id)
                .fluentPut("downUrl", ServletUriComponentsBuilder.fromCurrentServletMapping().path("/storage/download/{id}").buildAndExpand(id).toUriString());
    }

    @GetMapping("/storage/download/{id}")
    public ResponseEntity<byte[]> download(@PathVariable String id) {
        JSONObject file = files.get(id);
        if (file == null) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok().header("Content-Type", file.getString("contentType") == null ? "application/octet-stream" : file.getString("contentType"))
                .header("Content-Disposition", "attachment; filename=\"" + id + "\"").body((byte[]) file.get("data"));
    }

    // Taizhou's form of the same acceptance (统一创建: ApplyOtherController /v2/wwsq/savesqxx with sfzdcj 1
    // and PushTzDjZtTyServiceImpl post the application itself, RequestPushTzDjTycjData, to the region's wwsq.ts.sqxx.url):
    // /tycj keeps it under its wwywh with its flow (sid) and applicants, given a number (the same when sent again),
    // and answers {"code": "0", "msg", "data": {"slbh", "wwywh"}}; without a sid, wwywh or applicant: code "1" and why
    private final Map<String, JSONObject> created = new ConcurrentHashMap<>();

    @PostMapping(value = "/tycj", produces = "application/json;charset=UTF-8")
    public Map<String, Object> tycj(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        String missing = sent == null || sent.getString("sid") == null ? "sid不能为空" : sent.getString("wwywh") == null ? "wwywh不能为空"
                : sent.getJSONArray("sqrxx") == null || sent.getJSONArray("sqrxx").isEmpty() ? "申请人不能为空" : null;
        if (missing != null) {
            return new JSONObject().fluentPut("code", "1").fluentPut("msg", missing);
        }
        JSONObject project = created.computeIfAbsent(sent.getString("wwywh"), key -> new JSONObject().fluentPut("slbh", String.valueOf(numbers.incrementAndGet())));
        project.fluentPut("wwywh", sent.getString("wwywh")).fluentPut("sid", sent.getString("sid")).fluentPut("sqrxx", sent.getJSONArray("sqrxx"));
        return new JSONObject().fluentPut("code", "0").fluentPut("msg", "创建成功").fluentPut("data",
                new JSONObject().fluentPut("slbh", project.getString("slbh")).fluentPut("wwywh", project.getString("wwywh")));
    }
}
