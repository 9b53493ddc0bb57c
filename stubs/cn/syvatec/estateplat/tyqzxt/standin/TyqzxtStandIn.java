package cn.syvatec.estateplat.tyqzxt.standin;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the unified signing system (统一签章系统, the interface management's system tyqzxt) whose personal
 * certification reconciliation (个人认证对账, interface tyqzxt.grrzdz.url) EsignCurrencyGrrzServiceImpl asks for
 * /v2/applyYq/grrzdz; an outside server no part of this checkout holds. A plain stand-in of a signing system: it does
 * not rebuild a person's certification, it lists as certified through the channel asked (csdm, the call-back address
 * hddz) each person sent with a name and an ID number ({"data": {"grxx": [{"xm", "zjh", "lxdh"}], "csdm", "hddz"}}), and
 * answers {"head": {"code": "0000", "msg"}, "data": {"rzxx": [...]}}; none of them so named: rzxx empty and a msg why.
 */
@RestController
public class TyqzxtStandIn {

    @PostMapping(value = "/grrzdz", produces = "application/json;charset=UTF-8")
    public JSONObject grrzdz(@RequestBody String body) {
        JSONObject sent = JSON.parseObject(body);
        JSONObject data = sent == null || sent.getJSONObject("data") == null ? new JSONObject() : sent.getJSONObject("data");
        JSONArray persons = data.getJSONArray("grxx") == null ? new JSONArray() : data.getJSONArray("grxx");
        JSONArray records = new JSONArray();
        for (Object one : persons) {
            JSONObject person = (JSONObject) one;
            if (!blank(person.getString("xm")) && !blank(person.getString("zjh"))) {
                records.add(new JSONObject().fluentPut("xm", person.getString("xm")).fluentPut("zjh", person.getString("zjh"))
                        .fluentPut("lxdh", person.getString("lxdh")).fluentPut("rzzt", "1").fluentPut("csdm", data.getString("csdm"))
                        .fluentPut("hddz", data.getString("hddz")).fluentPut("rzsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
        }
        String msg = records.isEmpty() ? "未查询到认证信息：姓名和证件号不能为空" : "成功";
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("code", "0000").fluentPut("msg", msg))
                .fluentPut("data", new JSONObject().fluentPut("rzxx", records));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
