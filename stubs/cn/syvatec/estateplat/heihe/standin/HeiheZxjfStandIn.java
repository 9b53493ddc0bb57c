package cn.syvatec.estateplat.heihe.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * Stand-in for Heihe's online payment (在线缴费, QueryGnController /v2/queryZxjf/*), outside servers that no part of this
 * checkout holds: the registration system's fee interface for it (/query, wwsq.query.zxjf.url: {"data": {"nwslbh"}}
 * answers each fee record of the application as the registration keeps it, 010_currency's wwsq_sfssxx at
 * wwsq.query.sfssxx.url, one row a payer with its items; an application without fees: none), its receipt of payment
 * results (/ts, wwsq.zxjf.ts.url: {"data": {"proid", "jfztdm"}} kept as that project's state, which the query answers
 * from then on; without proid: head.msg 0001), and the non-tax payment platform (/pay, wwsq.zxjf.url, GET pay_data,
 * the order as JSON): as a billing stand-in it takes no payment and answers its page (/cashier), which tells the order
 * unpaid; without pay_data it refuses (status 500).
 */
@RestController
public class HeiheZxjfStandIn {

    private final Map<String, String> states = new ConcurrentHashMap<>();
    @Autowired
    private Environment env;

    @RequestMapping(value = "/query", produces = "application/json;charset=UTF-8")
    public String query(@RequestBody(required = false) String body) {
        JSONObject data = body == null ? null : JSON.parseObject(body).getJSONObject("data");
        String nwslbh = data == null ? null : data.getString("nwslbh");
        JSONArray rows = new JSONArray();
        String region = "";
        if (StringUtils.isNotBlank(nwslbh)) {
            List<?> fees = new RestTemplate().postForObject(env.getProperty("wwsq.query.sfssxx.url"), Map.of("slbh", nwslbh), List.class);
            for (Object fee : fees == null ? List.of() : fees) {
                JSONObject record = (JSONObject) JSON.toJSON(fee);
                region = StringUtils.defaultString(record.getString("qxdm"));
                JSONArray items = new JSONArray();
                JSONArray sfxxs = record.getJSONArray("bdcSfxxDTOS");
                for (int i = 0; sfxxs != null && i < sfxxs.size(); i++) {
                    JSONArray sfxms = sfxxs.getJSONObject(i).getJSONArray("bdcSlSfxmDOS");
                    for (int j = 0; sfxms != null && j < sfxms.size(); j++) {
                        JSONObject sfxm = sfxms.getJSONObject(j);
                        items.add(new JSONObject().fluentPut("sfxmbh", sfxm.getString("sfxmdm")).fluentPut("sfxmmc", sfxm.getString("sfxmmc"))
                                .fluentPut("xmsfsl", StringUtils.defaultIfBlank(sfxm.getString("sl"), "1")).fluentPut("jezdz", sfxm.get("ysje"))
                                .fluentPut("jezxz", sfxm.get("ysje")).fluentPut("xmsfje", sfxm.get("ssje")));
                    }
                }
                String proid = record.getString("xmid");
                String state = states.getOrDefault(proid, StringUtils.equals("1", record.getString("jfzt")) ? "1" : "0");
                JSONArray payers = record.getJSONArray("bdcSlSqrDOS");
                for (int i = 0; payers != null && i < payers.size(); i++) {
                    JSONObject payer = payers.getJSONObject(i);
                    rows.add(new JSONObject().fluentPut("nwslbh", nwslbh).fluentPut("proid", proid).fluentPut("jkrmc", payer.getString("sqrmc"))
                            .fluentPut("jkfmc", payer.getString("sqrmc")).fluentPut("jkrdm", payer.getString("zjh"))
                            .fluentPut("jkflxfs", StringUtils.defaultString(payer.getString("dh"))).fluentPut("jkrlx", "1")
                            .fluentPut("jfztdm", state).fluentPut("jfztmc", "1".equals(state) ? "已缴费" : "未缴费")
                            .fluentPut("xzqh", region).fluentPut("sfxmmx", items));
                }
            }
        }
        JSONObject head = new JSONObject().fluentPut("regionCode", region).fluentPut("orgid", "").fluentPut("statusCode", "0000").fluentPut("msg", "成功");
        return new JSONObject().fluentPut("head", head).fluentPut("data", rows).toJSONString();
    }

    @RequestMapping(value = "/ts", produces = "application/json;charset=UTF-8")
    public String result(@RequestBody(required = false) String body) {
        JSONObject data = body == null ? null : JSON.parseObject(body).getJSONObject("data");
        boolean known = data != null && StringUtils.isNoneBlank(data.getString("proid"), data.getString("jfztdm"));
        if (known) {
            states.put(data.getString("proid"), data.getString("jfztdm"));
        }
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("msg", known ? "0000" : "0001")).toJSONString();
    }

    @RequestMapping(value = "/pay", produces = "application/json;charset=UTF-8")
    public String pay(@RequestParam(value = "pay_data", required = false) String payData) {
        JSONObject order = StringUtils.isBlank(payData) ? null : JSON.parseObject(payData);
        if (order == null || StringUtils.isBlank(order.getString("reqBillId"))) {
            return new JSONObject().fluentPut("status", "500").fluentPut("msg", "缺少订单").toJSONString();
        }
        String link = ServletUriComponentsBuilder.fromCurrentServletMapping().path("/cashier").queryParam("reqBillId", order.getString("reqBillId")).toUriString();
        return new JSONObject().fluentPut("status", "200").fluentPut("paylink", link).fluentPut("msg", "调用成功").toJSONString();
    }

    @RequestMapping(value = "/cashier", produces = "text/plain;charset=UTF-8")
    public String cashier(@RequestParam(value = "reqBillId", required = false) String reqBillId) {
        return "订单 " + reqBillId + " 未缴费";
    }
}
