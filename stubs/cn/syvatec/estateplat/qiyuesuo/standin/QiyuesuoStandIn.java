package cn.syvatec.estateplat.qiyuesuo.standin;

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
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for Shuangyashan's e-signing platform (契约锁, settings sys.cjcght.url, sys.wjtjht.url, sys.fqht.url,
 * sys.qsym.url, sys.htxz.url) that ApplyController's sysQys* jobs ask through the platform's SDK (its stand-in
 * com.qiyuesuo.sdk.v2.SdkClient posts each request here), an outside server no part of this checkout holds. A plain
 * stand-in: any request carrying an access token is served (x-qys-accesstoken; none: code 1000002). It keeps, in
 * memory, the contracts drafted (their business id, subject and signatories, each given an id; asked by business id,
 * the latest), the documents added to them (the file's bytes; none listed until one is added) and their state: DRAFT,
 * SIGNING once sent, each signatory SIGNED when it signs on its page (POST /sign/{contractId}?contact=), the contract
 * COMPLETE when all have. Answers {"code": 0, "message", "result"}; what it needs missing or unknown: code 1000001 and
 * why. No seal is drawn: a document is handed back as it came. The older SDK's requests (esign.hljzwfw.url) are served
 * in the end block.
 */
@RestController
public class QiyuesuoStandIn {

    private final Map<Long, JSONObject> contracts = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> documents = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000L * 1000L);

    @PostMapping(value = "/contract/draft", produces = "application/json;charset=UTF-8")
    public JSONObject draft(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestBody String body) {
        JSONObject contract = JSON.parseObject(body);
        if (blank(token)) {
            return answer(1000002, "access token missing", null);
        }
        JSONArray signatories = contract == null ? null : contract.getJSONArray("signatories");
        if (signatories == null || signatories.isEmpty() || blank(contract.getString("subject"))) {
            return answer(1000001, "合同名称或签署方不能为空", null);
        }
        for (Object signatory : signatories) {
            ((JSONObject) signatory).fluentPut("id", ids.incrementAndGet()).fluentPut("status", "DRAFT");
        }
        contract.fluentPut("id", ids.incrementAndGet()).fluentPut("status", "DRAFT");
        contracts.put(contract.getLong("id"), contract);
        return answer(0, "SUCCESS", contract);
    }

    @PostMapping(value = "/document/addbyfile", produces = "application/json;charset=UTF-8")
    public JSONObject addDocument(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        JSONObject contract = blank(token) ? null : contract(sent.getLong("contractId"));
        if (contract == null || sent.getBytes("file") == null) {
            return answer(blank(token) ? 1000002 : 1000001, contract == null ? "合同不存在" : "文件不能为空", null);
        }
        long id = ids.incrementAndGet();
        documents.put(id, sent.getBytes("file"));
        synchronized (contract) {
            if (contract.getJSONArray("documents") == null) {
                contract.put("documents", new JSONArray());
            }
            contract.getJSONArray("documents").add(new JSONObject().fluentPut("id", id).fluentPut("title", sent.getString("title")));
        }
        return answer(0, "SUCCESS", new JSONObject().fluentPut("documentId", id));
    }

    @PostMapping(value = "/contract/send", produces = "application/json;charset=UTF-8")
    public JSONObject send(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestBody String body) {
        JSONObject contract = blank(token) ? null : contract(JSON.parseObject(body).getLong("contractId"));
        if (contract == null || contract.getJSONArray("documents") == null) {
            return answer(blank(token) ? 1000002 : 1000001, contract == null ? "合同不存在" : "合同无文档", null);
        }
        synchronized (contract) {
            contract.put("status", "SIGNING");
            for (Object signatory : contract.getJSONArray("signatories")) {
                ((JSONObject) signatory).put("status", "SIGNING");
            }
        }
        return answer(0, "SUCCESS", null);
    }

    @PostMapping(value = "/contract/detail", produces = "application/json;charset=UTF-8")
    public JSONObject detail(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        JSONObject contract = blank(token) ? null : asked.getLong("contractId") != null ? contracts.get(asked.getLong("contractId"))
                : contracts.values().stream().filter(one -> asked.getString("bizId") != null && asked.getString("bizId").equals(one.getString("bizId")))
                .max(java.util.Comparator.comparing(one -> one.getLong("id"))).orElse(null);
        return contract == null ? answer(blank(token) ? 1000002 : 1000001, "合同不存在", null) : answer(0, "SUCCESS", contract);
    }

    @PostMapping(value = "/contract/pageurl", produces = "application/json;charset=UTF-8")
    public JSONObject pageUrl(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        JSONObject contract = blank(token) ? null : contract(asked.getLong("contractId"));
        String contact = asked.getJSONObject("user") == null ? null : asked.getJSONObject("user").getString("contact");
        if (contract == null || signatory(contract, contact) == null) {
            return answer(blank(token) ? 1000002 : 1000001, contract == null ? "合同不存在" : "签署人不存在", null);
        }
        String page = ServletUriComponentsBuilder.fromCurrentServletMapping().path("/sign/{id}").queryParam("contact", contact)
                .buildAndExpand(contract.getLong("id")).toUriString();
        return answer(0, "SUCCESS", new JSONObject().fluentPut("pageUrl", page));
    }

    /** The signing page: the contract's subject, state and the signer asked. */
    @GetMapping(value = "/sign/{contractId}", produces = "text/plain;charset=UTF-8")
    public String page(@PathVariable Long contractId, @RequestParam(required = false) String contact) {
        JSONObject contract = contracts.get(contractId);
        JSONObject signatory = contract == null ? null : signatory(contract, contact);
        return signatory == null ? "合同或签署人不存在" : contract.getString("subject") + " " + signatory.getString("tenantName") + " " + signatory.getString("status");
    }

    /** The signer signs on the page: its state SIGNED, the contract COMPLETE once all have signed. */
    @PostMapping(value = "/sign/{contractId}", produces = "text/plain;charset=UTF-8")
    public String sign(@PathVariable Long contractId, @RequestParam(required = false) String contact) {
        JSONObject contract = contracts.get(contractId);
        JSONObject signatory = contract == null ? null : signatory(contract, contact);
        if (signatory == null || !"SIGNING".equals(signatory.getString("status"))) {
            return signatory == null ? "合同或签署人不存在" : "合同未发起或已签署";
        }
        synchronized (contract) {
            signatory.put("status", "SIGNED");
            boolean all = contract.getJSONArray("signatories").stream().allMatch(one -> "SIGNED".equals(((JSONObject) one).getString("status")));
            contract.put("status", all ? "COMPLETE" : "SIGNING");
        }
        return "已签署";
    }

    @GetMapping("/document/download")
    public ResponseEntity<byte[]> download(@RequestHeader(name = "x-qys-accesstoken", required = false) String token, @RequestParam(required = false) Long documentId) {
        byte[] file = blank(token) || documentId == null ? null : documents.get(documentId);
        return file == null ? ResponseEntity.notFound().build() : ResponseEntity.ok().header("Content-Type", "application/pdf").body(file);
    }

    private JSONObject contract(Long id) {
        return id == null ? null : contracts.get(id);
    }

    private static JSONObject signatory(JSONObject contract, String contact) {
        for (Object one : contract.getJSONArray("signatories")) {
            JSONObject receiver = ((JSONObject) one).getJSONObject("receiver");
            // the older SDK's signatory carries its contact itself
            String theirs = receiver != null ? receiver.getString("contact") : ((JSONObject) one).getString("contact");
            if (contact != null && contact.equals(theirs)) {
                return (JSONObject) one;
            }
        }
        return null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JSONObject answer(int code, String message, Object result) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("result", result);
    }

    // the older SDK's requests (net.qiyuesuo.sdk's SDKClient, EsignHljzwfwServiceImpl's contracts at
    // esign.hljzwfw.url, served without a token: esign.hljzwfw.key, the platform's account, is unset here): a document made from a file (its
    // bytes kept), a contract of such documents and signatories (each by its signatoryNo and contact; sent: SIGNING, signed
    // on the page above), a signatory's page, the contract's file downloaded (its first document, Base64, as it came).

    @PostMapping(value = "/document/createbyfile", produces = "application/json;charset=UTF-8")
    public JSONObject createByFile(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        byte[] file = sent == null ? null : sent.getBytes("file");
        if (file == null || file.length == 0) {
            return answer(1000001, "文件不能为空", null);
        }
        long id = ids.incrementAndGet();
        documents.put(id, file);
        return answer(0, "SUCCESS", new JSONObject().fluentPut("documentId", id));
    }

    @PostMapping(value = "/contract/createbycategory", produces = "application/json;charset=UTF-8")
    public JSONObject createByCategory(@RequestBody String body) {
        JSONObject contract = JSON.parseObject(body);
        JSONArray docs = contract == null ? null : contract.getJSONArray("documents");
        JSONArray signatories = contract == null ? null : contract.getJSONArray("signatories");
        if (contract == null || contract.getLong("categoryId") == null || docs == null || docs.isEmpty() || signatories == null || signatories.isEmpty()
                || docs.stream().anyMatch(doc -> doc == null || !documents.containsKey(Long.valueOf(String.valueOf(doc))))) {
            return answer(1000001, "业务分类、合同文档或签署方不能为空", null);
        }
        String status = contract.getBooleanValue("send") ? "SIGNING" : "DRAFT";
        for (Object signatory : signatories) {
            ((JSONObject) signatory).put("status", status);
        }
        contract.fluentPut("id", ids.incrementAndGet()).fluentPut("status", status);
        contracts.put(contract.getLong("id"), contract);
        return answer(0, "SUCCESS", new JSONObject().fluentPut("contractId", String.valueOf(contract.getLong("id"))));
    }

    @PostMapping(value = "/v3/signurl", produces = "application/json;charset=UTF-8")
    public JSONObject signUrlV3(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        JSONObject contract = asked == null ? null : contract(asked.getLong("contractId"));
        JSONObject signatory = contract == null ? null : contract.getJSONArray("signatories").stream().map(JSONObject.class::cast)
                .filter(one -> asked.getString("signatoryNo") != null && asked.getString("signatoryNo").equals(one.getString("signatoryNo")))
                .findFirst().orElse(null);
        if (signatory == null) {
            return answer(1000001, contract == null ? "合同不存在" : "签署方不存在", null);
        }
        String page = ServletUriComponentsBuilder.fromCurrentServletMapping().path("/sign/{id}").queryParam("contact", signatory.getString("contact"))
                .buildAndExpand(contract.getLong("id")).toUriString();
        return answer(0, "SUCCESS", new JSONObject().fluentPut("signUrl", page));
    }

    @PostMapping(value = "/contract/download", produces = "application/json;charset=UTF-8")
    public JSONObject downloadContract(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        JSONObject contract = asked == null ? null : contract(asked.getLong("contractId"));
        JSONArray docs = contract == null ? null : contract.getJSONArray("documents");
        byte[] file = docs == null || docs.isEmpty() ? null : documents.get(docs.getLong(0));
        return file == null ? answer(1000001, "合同不存在", null) : answer(0, "SUCCESS", new JSONObject().fluentPut("file", file));
    }
}
