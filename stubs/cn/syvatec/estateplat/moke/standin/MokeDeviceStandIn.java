package cn.syvatec.estateplat.moke.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the evaluation device service (setting mokeNewUrl) that 005_bank's EvaluationController calls:
 * an ID-card reader with a face camera and a high-photo camera on the clerk's machine (sysIp). No device is
 * attached to this program: the face check answers that no card was read (result "0"), and the high-photo
 * trigger answers that no camera took it; both in the form the caller reads.
 * Also the signing pad and screen of Lianyungang's windows (settings lyg.mk.*, GxYyDzqzServiceImpl and
 * PDFExportController): it keeps, per machine (sysIp), the signing requests and the document shown; nobody signs on
 * it, so a request's signatures stay missing; closing the popup drops what the machine shows.
 * Also the window's kiosk (面柜机: settings mgj.sfzYd.url, mgj.checkSfkq.url; MgjServiceImpl), whose
 * camera opens for the attachment item sent (the device then posts its photo to highPhotoNotify) and whose reader
 * reads no card; and the ID-card reader of CompareController (mk.readidcard, mk.idcardInfo), which reads no card.
 */
@RestController
public class MokeDeviceStandIn {

    /** t=FaceValidateWithIdCard: {"success": false, "message": ..., "data": "{\"result\": ...}"} (data is JSON text). */
    @GetMapping({"", "/", "/moke"})
    public Map<String, Object> faceValidate(@RequestParam(value = "t", required = false) String t,
            @RequestParam(value = "ServiceId", required = false) String serviceId,
            @RequestParam(value = "sysIp", required = false) String sysIp) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", "0");
        data.put("serviceId", serviceId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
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

    // the signing pad and screen (lyg.mk.post.url, lyg.mk.getQm.url, lyg.mk.close.url, lyg.mk.tp.url)

    /** What each machine (sysIp) shows: its open signing requests (serviceId → names) and the document on its screen. */
    private final Map<String, Map<String, Object>> shown = new ConcurrentHashMap<>();

    private Map<String, Object> machine(Object sysIp) {
        return shown.computeIfAbsent(String.valueOf(sysIp), ip -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> answer(boolean done, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", done ? "1" : "0");
        answer.put("message", message);
        return answer;
    }

    /** Opens the signing popup of the machine sysIp for the names of the request serviceId. */
    @PostMapping("/sign")
    public Map<String, Object> sign(@RequestBody Map<String, Object> request) {
        Object serviceId = request.get("serviceId");
        if (request.get("sysIp") == null || serviceId == null) {
            return answer(false, "缺少设备地址或业务号");
        }
        machine(request.get("sysIp")).put(String.valueOf(serviceId), request.get("nameList") == null ? List.of() : request.get("nameList"));
        return answer(true, "已推送至设备" + request.get("sysIp"));
    }

    /** The signatures taken for the request serviceId: none, since nobody signs on this stand-in. */
    @PostMapping("/getQm")
    public Map<String, Object> signatures(@RequestBody Map<String, Object> request) {
        String serviceId = String.valueOf(request.get("serviceId"));
        boolean open = shown.values().stream().anyMatch(requests -> requests.containsKey(serviceId));
        Map<String, Object> answer = answer(false, open ? "签名未完成: " + serviceId : "无此签名请求: " + serviceId);
        answer.put("data", List.of());
        return answer;
    }

    /** Shows the document (screenProCount, Base64) on the screen of the machine sysIp. */
    @PostMapping("/screen")
    public Map<String, Object> screen(@RequestBody Map<String, Object> request) {
        if (request.get("sysIp") == null || request.get("screenProCount") == null) {
            return answer(false, "缺少设备地址或投屏文件");
        }
        machine(request.get("sysIp")).put("screen", String.valueOf(request.get("title")));
        return answer(true, "已投屏至设备" + request.get("sysIp"));
    }

    /** Closes the popups of the machine sysIp: its signing requests and its screen. */
    @PostMapping("/close")
    public Map<String, Object> close(@RequestBody Map<String, Object> request) {
        Map<String, Object> closed = shown.remove(String.valueOf(request.get("sysIp")));
        return answer(true, "已关闭设备" + request.get("sysIp") + "的" + (closed == null ? 0 : closed.size()) + "个弹窗");
    }

    // the kiosk (mgj.sfzYd.url, mgj.checkSfkq.url) and the ID-card reader (mk.readidcard, mk.idcardInfo)

    /** The kiosk's reader at the machine sysIp for the request id: no card lies on it. */
    @PostMapping("/sfzYd")
    public Map<String, Object> kioskIdCard(@RequestBody Map<String, Object> request) {
        Map<String, Object> answer = answer(false, "设备" + request.get("sysIp") + "未读到身份证: " + request.get("id"));
        answer.put("data", "{}");
        return answer;
    }

    /** Opens the kiosk's high-photo camera at the machine sysIp for the attachment item id. */
    @PostMapping("/checkSfkq")
    public Map<String, Object> kioskCamera(@RequestBody Map<String, Object> request) {
        if (request.get("sysIp") == null || request.get("id") == null) {
            return answer(false, "缺少设备地址或附件项目");
        }
        Map<String, Object> answer = answer(true, "已开启设备" + request.get("sysIp") + "的高拍仪");
        answer.put("id", request.get("id"));
        return answer;
    }

    /** The ID-card reader: reading finds no card ({code, data}; code "0" would carry IDCardInfo). */
    @GetMapping({"/readidcard", "/idcardInfo"})
    public Map<String, Object> readIdCard() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("data", "未读到身份证");
        return answer;
    }
}
