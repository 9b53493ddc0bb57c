package cn.syvatec.estateplat.logserver.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the audit log service (its search engine's store, olcommon.log.url), an outside server that
 * 003_estateplat's LogController hands the program's logs to (/api/v2/logs: a list of logs, kept by their rzid) and
 * searches (/api/v2/logs/condition/list) and that no part of this checkout holds. The search takes the filters the
 * controller sends, the operator czrid, the kind czlx, the time czsj from beginTime up to endTime (milliseconds), all
 * given ones, and answers the page (page from 0, size) of the logs kept, the latest first: {"content": [...],
 * "totalElements", "number", "size"}.
 */
@RestController
public class LogServerStandIn {

    private final Map<String, JSONObject> logs = new ConcurrentHashMap<>();

    @PostMapping(value = "/api/v2/logs", produces = "application/json;charset=UTF-8")
    public Map<String, Object> keep(@RequestBody String body) {
        JSONArray sent = JSON.parseArray(body);
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject log = sent.getJSONObject(i);
            logs.put(log.getString("rzid") != null ? log.getString("rzid") : UUID.randomUUID().toString(), log);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0000");
        answer.put("count", sent == null ? 0 : sent.size());
        return answer;
    }

    @PostMapping(value = "/api/v2/logs/condition/list", produces = "application/json;charset=UTF-8")
    public Map<String, Object> search(@RequestBody String body) {
        JSONObject filter = JSON.parseObject(body);
        int page = filter.getIntValue("page");
        int size = filter.getInteger("size") == null ? 10 : filter.getIntValue("size");
        List<JSONObject> found = logs.values().stream()
                .filter(log -> same(filter, log, "czrid") && same(filter, log, "czlx"))
                .filter(log -> filter.getLong("beginTime") == null || log.getLongValue("czsj") >= filter.getLong("beginTime"))
                .filter(log -> filter.getLong("endTime") == null || log.getLongValue("czsj") < filter.getLong("endTime"))
                .sorted(Comparator.comparingLong((JSONObject log) -> log.getLongValue("czsj")).reversed())
                .collect(Collectors.toList());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("content", new ArrayList<>(found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size))));
        answer.put("totalElements", found.size());
        answer.put("number", page);
        answer.put("size", size);
        return answer;
    }

    private static boolean same(JSONObject filter, JSONObject log, String name) {
        String wanted = filter.getString(name);
        return wanted == null || wanted.isEmpty() || wanted.equals(log.getString(name));
    }
}
