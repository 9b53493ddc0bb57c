package cn.syvatec.estateplat.evaluate.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the province's good-or-bad evaluation site (好差评, settings ahzwfw.bog.evaluate.web.url and .h5.url) to
 * which 003_estateplat's GoodBadEvaluateController sends the applicant (evaluateWeb, evaluateWx), an outside web site
 * that no part of this checkout holds. Its page reads the case the request carries (key: the parameters, Base64 twice,
 * sent unencoded, so a "+" arrives as a space) and names what would be evaluated: the case, its service, department and
 * applicant, by the channel it came from. No evaluation is taken or sent on: a key that does not read as the parameters
 * is refused.
 */
@RestController
public class HcpEvaluateStandIn {

    @GetMapping(value = {"/web", "/h5"}, produces = "text/plain;charset=UTF-8")
    public String page(@RequestParam(required = false) String key) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            String text = new String(Base64.getDecoder().decode(new String(Base64.getDecoder().decode(String.valueOf(key).replace(' ', '+')),
                    StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    params.put(pair.substring(0, at), pair.substring(at + 1));
                }
            }
        } catch (IllegalArgumentException e) {
            return "评价参数无效";
        }
        if (params.get("projNo") == null || params.get("evaluateChannel") == null) {
            return "评价参数无效";
        }
        return "好差评 (" + params.get("evaluateChannel") + "): 办件 " + params.get("projNo") + " " + params.get("projName") + ", 事项 "
                + params.get("serviceName") + ", 部门 " + params.get("serviceDepartment") + ", 申请人 " + params.get("applicantName");
    }

    // the registration's front service that GoodBadEvaluateController.getHcpInfo asks for the case to
    // evaluate (wwsq.query.getHcpInfo.url, body {head, data {nwslbh}}): the registration's project of that number
    // (bdc_xm.bh) with its first holder (bdc_qlr), {head {statusCode 0000}, data {bjbh, bjmc, sxmc, sqrmc, sqrzjh, slrxm,
    // slbmmc}}; statusCode 2001 where no project has the number.
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/bjxx", produces = "application/json;charset=UTF-8")
    public String bjxx(@RequestBody(required = false) String body) {
        JSONObject data = body == null ? null : JSON.parseObject(body).getJSONObject("data");
        String nwslbh = data == null ? null : data.getString("nwslbh");
        List<Map<String, Object>> cases = StringUtils.isBlank(nwslbh) ? new ArrayList<>() : jdbc.queryForList("select x.bh, x.xmmc,"
                + " coalesce(x.djyy, x.djlx) sxmc, x.cjr, x.djjg, q.qlrmc, q.qlrzjh from bdc_xm x left join bdc_qlr q on q.proid = x.proid"
                + " and q.qlrlx = 'qlr' where x.bh = :bh order by q.sxh", new MapSqlParameterSource("bh", nwslbh));
        if (cases.isEmpty()) {
            return new JSONObject().fluentPut("head", new JSONObject().fluentPut("statusCode", "2001").fluentPut("msg", "未查询到办件")).toJSONString();
        }
        Map<String, Object> found = cases.get(0);
        JSONObject bj = new JSONObject(true).fluentPut("bjbh", found.get("bh")).fluentPut("bjmc", found.get("xmmc")).fluentPut("sxmc", found.get("sxmc"))
                .fluentPut("sqrmc", found.get("qlrmc")).fluentPut("sqrzjh", found.get("qlrzjh")).fluentPut("slrxm", found.get("cjr"))
                .fluentPut("slbmmc", found.get("djjg"));
        return new JSONObject(true).fluentPut("head", new JSONObject().fluentPut("statusCode", "0000")).fluentPut("data", bj).toJSONString();
    }
}
