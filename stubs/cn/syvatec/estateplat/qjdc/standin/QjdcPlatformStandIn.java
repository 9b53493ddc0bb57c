package cn.syvatec.estateplat.qjdc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Stand-in for the cadastral survey platform (地籍调查平台), an outside server that 003_estateplat's
 * QjdcServiceImpl.createDjdcToPlatform (/api/v2/qjdc/createDjdcToPlatform) sends an application's survey to, at its
 * interface row wwsq.qjdc.djdccj.url (gx_yy_jkgl, the admin's); joined by boot.part.EstateplatPart at /qjdc-platform.
 * /djdccj takes the multipart form: openFlowInfo (JSON: slbh, sqlx, the survey's application qjdcSqb, its receipt
 * qjDcSjd, the materials' list fjxxList) and the materials' files; it opens a survey case for the application (kept
 * by slbh, the same case when it is sent again, its materials the last ones sent) and answers {"code": "0000", "data":
 * {slbh, ajbh, fjsl: the files received}}, or code "0001" without openFlowInfo or its slbh.
 */
@RestController
public class QjdcPlatformStandIn {

    private static final Logger LOGGER = LoggerFactory.getLogger(QjdcPlatformStandIn.class);

    private final Map<String, JSONObject> cases = new ConcurrentHashMap<>();

    @PostMapping(value = "/djdccj", produces = "application/json;charset=UTF-8")
    public String djdccj(@RequestParam(required = false) String openFlowInfo, MultipartHttpServletRequest request) {
        JSONObject flow = openFlowInfo == null ? null : JSON.parseObject(openFlowInfo);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (flow == null || flow.getString("slbh") == null || flow.getString("slbh").trim().isEmpty()) {
            answer.put("code", "0001");
            answer.put("msg", "缺少受理编号");
            return JSON.toJSONString(answer);
        }
        JSONObject kept = cases.computeIfAbsent(flow.getString("slbh"), slbh -> new JSONObject().fluentPut("ajbh", UUID.randomUUID().toString().replace("-", "")));
        Map<String, Long> files = new LinkedHashMap<>();
        for (MultipartFile file : request.getFileMap().values()) {
            files.put(file.getOriginalFilename(), file.getSize());
        }
        kept.fluentPut("openFlowInfo", flow).fluentPut("files", files);
        LOGGER.info("survey case {} of application {}: {} file(s) {}", kept.getString("ajbh"), flow.getString("slbh"), files.size(), files.keySet());
        answer.put("code", "0000");
        answer.put("msg", "success");
        answer.put("data", new JSONObject().fluentPut("slbh", flow.getString("slbh")).fluentPut("ajbh", kept.getString("ajbh")).fluentPut("fjsl", files.size()));
        return JSON.toJSONString(answer);
    }
}
