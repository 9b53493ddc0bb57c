package cn.syvatec.estateplat.bill.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Stand-in for the registration system's bill package (收费收税 bill包: CcBosssoftServiceImpl's bill.sfssxx.url and
 * bill.dzpj.url, the token appended, the token being the interface management's of the system "bill"), an outside
 * billing server that no part of this checkout holds. Its fees (/sfssxx, {"data": {"slbh", "qlr"}}) are the
 * application's fee record of that payer as the registration keeps it (010_currency's wwsq_sfssxx at
 * wwsq.query.sfssxx.url): {"head": {"code": "0000"}, "data": {slbh, proid, qlr, qlrzjh, creditCode, author (the fee's
 * collector), hjje, jfxmmx: [{jfxmmxid, xmmc, jfxmbh, sfje, jfzt "未缴费"}]}}; no such payer's fees: head.code 2002. As a
 * billing stand-in it issues nothing: its e-bill (/dzpj) is never there, head.code 2001 (未开具电子票据); it takes the
 * payments' notices (/callbill) below.
 */
@RestController
public class BillStandIn {

    @Autowired
    private Environment env;

    @RequestMapping(value = "/sfssxx", produces = "application/json;charset=UTF-8")
    public String fees(@RequestBody(required = false) String body) {
        JSONObject asked = body == null ? null : JSON.parseObject(body).getJSONObject("data");
        String slbh = asked == null ? null : asked.getString("slbh");
        String qlr = asked == null ? null : asked.getString("qlr");
        List<?> fees = StringUtils.isAnyBlank(slbh, qlr) ? List.of()
                : new RestTemplate().postForObject(env.getProperty("wwsq.query.sfssxx.url"), Map.of("slbh", slbh, "jkr", qlr), List.class);
        for (Object fee : fees == null ? List.of() : fees) {
            JSONObject record = (JSONObject) JSON.toJSON(fee);
            JSONArray payers = record.getJSONArray("bdcSlSqrDOS");
            for (int i = 0; payers != null && i < payers.size(); i++) {
                JSONObject payer = payers.getJSONObject(i);
                if (qlr.equals(payer.getString("sqrmc"))) {
                    return answer("0000", "操作成功", bill(record, slbh, payer));
                }
            }
        }
        return answer("2002", "未查询到缴费信息", null);
    }

    @RequestMapping(value = "/dzpj", produces = "application/json;charset=UTF-8")
    public String bill() {
        return answer("2001", "未开具电子票据", null);
    }

    /**
     * A payment's notice (/callbill, callbill.success.url: {merchant_order_no, proid, amount, result, ...}) taken as sent:
     * {"result": "200"}; a notice without its order or project: {"result": "500"}. The fees it keeps stay as they are.
     */
    @RequestMapping(value = "/callbill", produces = "application/json;charset=UTF-8")
    public String notice(@RequestBody(required = false) String body) {
        JSONObject notice = body == null ? null : JSON.parseObject(body);
        boolean taken = notice != null && StringUtils.isNoneBlank(notice.getString("merchant_order_no"), notice.getString("proid"));
        return new JSONObject().fluentPut("result", taken ? "200" : "500").toJSONString();
    }

    /** The bill package's fee record of the payer: the application's items, each unpaid. */
    private static JSONObject bill(JSONObject record, String slbh, JSONObject payer) {
        JSONArray items = new JSONArray();
        double total = 0;
        String author = "";
        JSONArray sfxxs = record.getJSONArray("bdcSfxxDTOS");
        for (int i = 0; sfxxs != null && i < sfxxs.size(); i++) {
            JSONObject sfxx = sfxxs.getJSONObject(i).getJSONObject("bdcSlSfxxDO");
            author = StringUtils.defaultIfBlank(author, sfxx == null ? "" : sfxx.getString("sfrxm"));
            JSONArray sfxms = sfxxs.getJSONObject(i).getJSONArray("bdcSlSfxmDOS");
            for (int j = 0; sfxms != null && j < sfxms.size(); j++) {
                JSONObject sfxm = sfxms.getJSONObject(j);
                total += sfxm.getDoubleValue("ssje");
                items.add(new JSONObject().fluentPut("jfxmmxid", sfxm.getString("sfxmid")).fluentPut("xmmc", sfxm.getString("sfxmmc"))
                        .fluentPut("jfxmbh", sfxm.getString("sfxmdm")).fluentPut("jfxmdw", "元").fluentPut("sl", StringUtils.defaultIfBlank(sfxm.getString("sl"), "1"))
                        .fluentPut("dj", sfxm.getString("ssje")).fluentPut("sfje", sfxm.getString("ssje")).fluentPut("jfzt", "未缴费"));
            }
        }
        return new JSONObject().fluentPut("slbh", slbh).fluentPut("proid", record.getString("xmid")).fluentPut("qlr", payer.getString("sqrmc"))
                .fluentPut("qlrzjh", payer.getString("zjh")).fluentPut("qlrlxdh", payer.getString("dh")).fluentPut("creditCode", payer.getString("zjh"))
                .fluentPut("author", author).fluentPut("jfxmdw", "元").fluentPut("hjje", String.valueOf(total)).fluentPut("jfxmmx", items);
    }

    private static String answer(String code, String msg, JSONObject data) {
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("code", code).fluentPut("msg", msg)).fluentPut("data", data).toJSONString();
    }
}
