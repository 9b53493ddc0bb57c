package cn.syvatec.estateplat.lygwq.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Lianyungang's online application system (连云港外网), the target to which 003_estateplat's
 * RlsbjgTzController pushes a face recognition's result (setting lyg.rlsb.tswq.url; body {XM, ZJHM, YWBH, ...}). It keeps
 * each result received by its case (YWBH, else the ID number ZJHM) and answers {head: {returncode 1000, msg}}; a result
 * naming neither the case nor the person is refused (returncode 1001).
 */
@RestController
public class LygWqRlsbStandIn {

    /** The results received, by case (or ID number). */
    private final Map<String, Map<String, Object>> results = new ConcurrentHashMap<>();

    @PostMapping(value = "/rlsbjg", produces = "application/json;charset=UTF-8")
    public Map<String, Object> rlsbjg(@RequestBody Map<String, Object> result) {
        Object key = result.get("YWBH") != null ? result.get("YWBH") : result.get("ZJHM");
        Map<String, Object> head = new LinkedHashMap<>();
        if (key == null) {
            head.put("returncode", "1001");
            head.put("msg", "YWBH或ZJHM不能为空");
        } else {
            results.put(String.valueOf(key), result);
            head.put("returncode", "1000");
            head.put("msg", "接收成功");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        return answer;
    }
}
