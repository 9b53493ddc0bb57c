package cn.syvatec.estateplat.lyg.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Lianyungang's bank property query system (银行产权查询), an outside system that 003_estateplat's
 * QueryGnController.queryCqzLygsq posts to at the setting lyg.yhcqcx.url: {cqxx: the rights the registration found,
 * wybs: the query's unique id}. It keeps each query it is sent, in memory, under its id, and answers it taken:
 * {head {code 0000, msg}, data {wybs, cqsl: the number of rights kept}}; no id or no rights: head.code 0001.
 */
@RestController
public class LygYhcqcxStandIn {

    private final Map<String, JSONArray> queries = new ConcurrentHashMap<>();

    @PostMapping(value = "/yhcqcx", produces = "application/json;charset=UTF-8")
    public String yhcqcx(@RequestBody String body) {
        JSONObject query = JSON.parseObject(body);
        String wybs = query == null ? null : query.getString("wybs");
        JSONArray cqxx = query == null ? null : query.getJSONArray("cqxx");
        JSONObject head = new JSONObject();
        if (wybs == null || wybs.isEmpty() || cqxx == null) {
            return new JSONObject().fluentPut("head", head.fluentPut("code", "0001").fluentPut("msg", "唯一标识或产权信息为空")).toJSONString();
        }
        queries.put(wybs, cqxx);
        return new JSONObject().fluentPut("head", head.fluentPut("code", "0000").fluentPut("msg", "查询已受理"))
                .fluentPut("data", new JSONObject().fluentPut("wybs", wybs).fluentPut("cqsl", cqxx.size())).toJSONString();
    }
}
