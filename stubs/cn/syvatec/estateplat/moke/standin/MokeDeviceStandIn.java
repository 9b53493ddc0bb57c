package cn.syvatec.estateplat.moke.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the evaluation device service (setting mokeNewUrl) that 005_bank's EvaluationController calls:
 * an ID-card reader with a face camera and a high-photo camera on the clerk's machine (sysIp). No device is
 * attached to this program: the face check answers that no card was read (result "0"), and the high-photo
 * trigger answers that no camera took it; both in the form the caller reads.
 */
@RestController
public class MokeDeviceStandIn {

    /** t=FaceValidateWithIdCard: {"message": ..., "data": "{\"result\": ...}"} (data is JSON text). */
    @GetMapping({"", "/", "/moke"})
    public Map<String, Object> faceValidate(@RequestParam(value = "t", required = false) String t,
            @RequestParam(value = "ServiceId", required = false) String serviceId,
            @RequestParam(value = "sysIp", required = false) String sysIp) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", "0");
        data.put("serviceId", serviceId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "FaceValidateWithIdCard".equals(t) ? "设备" + (sysIp == null ? "" : sysIp) + "未读到身份证" : "未知的操作: " + t);
        answer.put("data", JSON.toJSONString(data));
        return answer;
    }

    /** Triggers the high-photo camera of the machine sysIp for the business id. */
    @PostMapping("/sendHighPhoto")
    public Map<String, Object> sendHighPhoto(@RequestParam(value = "id", required = false) String id,
            @RequestParam(value = "sysIp", required = false) String sysIp) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "false");
        answer.put("id", id);
        answer.put("message", "设备" + (sysIp == null ? "" : sysIp) + "没有高拍仪");
        return answer;
    }
}
