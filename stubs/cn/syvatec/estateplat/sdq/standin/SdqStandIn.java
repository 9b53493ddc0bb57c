package cn.syvatec.estateplat.sdq.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the utilities' systems (水电气: the water company's front end, the power company's transfer service, and
 * Harbin's government gateway that relays the water, power, gas and cable-TV transfers) that 003_estateplat asks at
 * tz.qf.query.url, tz.query.dfghjg and harbin.zwfw.universalInterface.url, outside servers no part of this program
 * holds. The transfers an application asked for are those kept in gx_yy_sqxx_ghxx (sgh/dgh/qgh/gdgh marked 1, with
 * their state spztmc and end bjsj):
 * <ul>
 * <li>/water/qf (servCode T200001, body.queryValue the water account): the account's arrears; the water bills are a
 * billing service kept nowhere here, so, as a billing stand-in, it answers unpaid (one bill in arrears) for an account
 * given, rtnCode 9999; no account: rtnCode 0001;</li>
 * <li>/electric/ghjg (contractId, the application's number): the power transfer asked for it, code 0000 with its
 * account and new holder; none asked: code 0001;</li>
 * <li>/electric/khxx (electricFeeNum, tzydkhxx.url): the power account's holder and address as the transfers kept
 * name it (hzmc, zl of the account dfhh), its bills unpaid (a billing stand-in); an account none names: code 0001;</li>
 * <li>/universal (slbh): the state of each transfer asked for the application, code success; none: code 9999.</li>
 * </ul>
 */
@RestController
public class SdqStandIn {

    private static final String TRANSFERS = "select * from gx_yy_sqxx_ghxx where slbh = :slbh";

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/water/qf", produces = "application/json;charset=UTF-8")
    public String waterArrears(@RequestBody String request) {
        JSONObject head = JSON.parseObject(request).getJSONObject("head");
        JSONObject query = JSON.parseObject(request).getJSONObject("body");
        String account = query == null ? null : query.getString("queryValue");
        JSONObject body = new JSONObject();
        if (StringUtils.isBlank(account)) {
            body.fluentPut("rtnCode", "0001").fluentPut("rtnMsg", "户号不能为空");
        } else {
            body.fluentPut("rtnCode", "9999").fluentPut("rtnMsg", "成功").fluentPut("custNo", account).fluentPut("qfCount", "1");
        }
        return JSON.toJSONString(new JSONObject().fluentPut("head", head).fluentPut("body", body));
    }

    @PostMapping(value = "/electric/ghjg", produces = "application/json;charset=UTF-8")
    public String powerTransfer(@RequestBody String request) {
        String slbh = JSON.parseObject(request).getString("contractId");
        for (Map<String, Object> transfer : transfers(slbh)) {
            if ("1".equals(transfer.get("dgh"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("contractId", slbh);
                data.put("electricFeeNum", transfer.get("dfhh"));
                data.put("newUserName", transfer.get("xhzmc"));
                data.put("address", transfer.get("zl"));
                data.put("status", StringUtils.defaultIfBlank((String) transfer.get("spztmc"), "已提交未办理"));
                data.put("finishTime", date(transfer.get("bjsj")));
                return JSON.toJSONString(new JSONObject().fluentPut("code", "0000").fluentPut("data", data));
            }
        }
        return JSON.toJSONString(new JSONObject().fluentPut("code", "0001").fluentPut("msg", "未查询到电费过户申请"));
    }

    @PostMapping(value = "/electric/khxx", produces = "application/json;charset=UTF-8")
    public String powerAccount(@RequestBody String request) {
        String account = JSON.parseObject(request).getString("electricFeeNum");
        List<Map<String, Object>> transfers = StringUtils.isBlank(account) ? new ArrayList<>()
                : jdbc.queryForList("select hzmc, zl from gx_yy_sqxx_ghxx where dfhh = :dfhh", new MapSqlParameterSource("dfhh", account));
        if (transfers.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("code", "0001").fluentPut("msg", "未查询到用电客户"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("electricFeeNum", account);
        data.put("electricFeeName", transfers.get(0).get("hzmc"));
        data.put("electricFeeAddr", transfers.get(0).get("zl"));
        data.put("arrearage", "");
        data.put("arrearageMessage", "未缴清");
        return JSON.toJSONString(new JSONObject().fluentPut("code", "0000").fluentPut("msg", "成功").fluentPut("data", data));
    }

    @PostMapping(value = "/universal", produces = "application/json;charset=UTF-8")
    public String universal(@RequestBody String request) {
        List<Map<String, Object>> states = new ArrayList<>();
        String[][] kinds = {{"sgh", "水"}, {"dgh", "电"}, {"qgh", "燃气"}, {"gdgh", "有线电视"}};
        for (Map<String, Object> transfer : transfers(JSON.parseObject(request).getString("slbh"))) {
            for (String[] kind : kinds) {
                if ("1".equals(transfer.get(kind[0]))) {
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("blxm", kind[1]);
                    state.put("blzt", StringUtils.defaultIfBlank((String) transfer.get("spztmc"), "已提交未办理"));
                    state.put("blsj", date(transfer.get("bjsj")));
                    state.put("bz", "");
                    states.add(state);
                }
            }
        }
        if (states.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("code", "9999").fluentPut("msg", "未查询到过户信息"));
        }
        return JSON.toJSONString(new JSONObject().fluentPut("code", "success").fluentPut("msg", "获取数据成功！").fluentPut("data", states));
    }

    private List<Map<String, Object>> transfers(String slbh) {
        return StringUtils.isBlank(slbh) ? new ArrayList<>() : jdbc.queryForList(TRANSFERS, new MapSqlParameterSource("slbh", slbh));
    }

    private static String date(Object value) {
        return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format((Date) value) : "";
    }

    // the power company's front end taking a power transfer's application (tz.dfgh.url,
    // GxYySdqxxServiceImpl.submitDfghSq behind /v2/applyModel/submitDfghSq): the account (electricFeeNum) must be one it
    // knows (as /electric/khxx: an account a transfer kept names, dfhh) and its holder (originalUserName) that account's
    // (hzmc), with a new holder (newUserName) given; the application is then kept under its number (contractId) and
    // answered code 0000 with its acceptance number; else code 0001 (unknown account), 0002 (another holder), 0003 (no new holder)
    private final Map<String, JSONObject> powerApplications = new java.util.concurrent.ConcurrentHashMap<>();

    @PostMapping(value = "/electric/ghsq", produces = "application/json;charset=UTF-8")
    public String powerTransferApplication(@RequestBody String request) {
        JSONObject sent = JSON.parseObject(request);
        String account = sent.getString("electricFeeNum");
        List<Map<String, Object>> holders = StringUtils.isBlank(account) ? new ArrayList<>()
                : jdbc.queryForList("select hzmc from gx_yy_sqxx_ghxx where dfhh = :dfhh", new MapSqlParameterSource("dfhh", account));
        String refused = holders.isEmpty() ? "0001 未查询到用电客户"
                : !StringUtils.equals((String) holders.get(0).get("hzmc"), sent.getString("originalUserName")) ? "0002 原户主与用电客户不一致"
                : StringUtils.isBlank(sent.getString("newUserName")) ? "0003 新户主不能为空" : null;
        if (refused != null) {
            return JSON.toJSONString(new JSONObject().fluentPut("code", refused.substring(0, 4)).fluentPut("msg", refused.substring(5)));
        }
        JSONObject kept = powerApplications.computeIfAbsent(sent.getString("contractId") + "/" + account,
                key -> new JSONObject().fluentPut("sqbh", "DF" + (powerApplications.size() + 1)));
        kept.putAll(sent);
        return JSON.toJSONString(new JSONObject().fluentPut("code", "0000").fluentPut("msg", "受理成功").fluentPut("data", kept));
    }

    // Yijia's platform of the utilities' transfers taking their states (wwsq.ts.yj.updateSdqShzt.url,
    // ApplyModelServiceImpl.syncYjZt behind /v2/applyModel/syncYjZt): body {data [{xmid, shzt, slbh, sdqghid}]}; a
    // transfer it knows is one the registration handed in (gx_yy_bdc_sdqgh.id = sdqghid), whose state it takes; answered
    // {head {statusCode 0000}, data {msg success, successList: the sdqghids taken}}; no transfer sent: statusCode 0001
    @PostMapping(value = "/yj/updateSdqShzt", produces = "application/json;charset=UTF-8")
    public String yjTransferStates(@RequestBody String request) {
        com.alibaba.fastjson.JSONArray sent = JSON.parseObject(request).getJSONArray("data");
        if (sent == null || sent.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("statusCode", "0001"))
                    .fluentPut("data", new JSONObject().fluentPut("msg", "参数为空")));
        }
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            String sdqghid = sent.getJSONObject(i).getString("sdqghid");
            if (StringUtils.isNotBlank(sdqghid) && jdbc.queryForObject("select count(*) from gx_yy_bdc_sdqgh where id = :id",
                    new MapSqlParameterSource("id", sdqghid), Integer.class) > 0) {
                taken.add(sdqghid);
            }
        }
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("statusCode", "0000"))
                .fluentPut("data", new JSONObject().fluentPut("msg", "success").fluentPut("successList", taken)));
    }
}
