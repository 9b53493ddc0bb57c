package cn.syvatec.estateplat.exchange.standin;

import cn.syvatec.estateplat.wwsq.standin.WwsqJkStandIn;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration 3.0 system (不动产登记3.0, its services at an address holding "realestate-exchange",
 * XtdzEnum.DJ30), an outside server that no part of this checkout holds; joined by boot.part.EstateplatPart at
 * /realestate-exchange. Its exchange hands on the e-certificates of an application or a right (DzzzQueryServiceImpl
 * zzxxTzNtQuery/zzxxTzNtQueryBdcqzh: the interface rows dzzz.dzzzcx.slbh.url, dzzz.dzzzcx.url, else exchange.url +
 * the setting of that name): the certificates that the e-certificate system's stand-in keeps (dzzz_zz) made for the
 * projects of the application numbered slbh (bdc_xm.bh, bdc_xmzs_rel) or of the right bdcqzh, of the holder czzt/czztdm
 * where given, as {"head": {"status": "0"}, "data": [{zzbs, zzmc, zzzt ("1" in force, "0" not), bdcqzh, ...}]}; with
 * neither number, status "1". Its storage (Bengbu's, DzzzQueryServiceImpl.getDzzzBbUrl: query.zzdzxz.bb.url + slbh,
 * then query.zzdzxz.bb.ip + /storage/rest/...) lists the same certificates of an application as OFD files
 * {"data": {"file": [{fileName, fileReadPath, fileDownloadPath}]}} and hands each as an OFD of its fields.
 */
@RestController
public class RealestateExchangeStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /** The certificates kept for the application slbh or the right bdcqzh (of the holder czzt, czztdm where given). */
    private List<Map<String, Object>> certificates(JSONObject asked) {
        StringBuilder sql = new StringBuilder("select zzbs, zzzt, zzxx from dzzz_zz where 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        if (StringUtils.isNotBlank(asked.getString("slbh"))) {
            sql.append(" and ywh in (select r.zsid from bdc_xmzs_rel r join bdc_xm x on x.proid = r.proid where x.bh = :slbh)");
            params.addValue("slbh", asked.getString("slbh"));
        }
        for (String field : new String[] {"bdcqzh", "czzt", "czztdm"}) {
            if (StringUtils.isNotBlank(asked.getString(field))) {
                sql.append(" and json_value(zzxx, '$.").append(field).append("') = :").append(field);
                params.addValue(field, asked.getString(field));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : jdbc.queryForList(sql.append(" order by cjsj").toString(), params)) {
            Map<String, Object> zz = new LinkedHashMap<>(JSON.parseObject(String.valueOf(row.get("zzxx"))));
            zz.put("zzbs", row.get("zzbs"));
            zz.put("zzmc", StringUtils.defaultIfBlank((String) zz.get("zstype"), "电子证照"));
            zz.put("zzzt", "正常".equals(row.get("zzzt")) ? "1" : "0");
            found.add(zz);
        }
        return found;
    }

    @PostMapping(value = "/rest/v1.0/dzzz/zzcx", produces = "application/json;charset=UTF-8")
    public String zzcx(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        Map<String, Object> head = new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        if (StringUtils.isAllBlank(asked.getString("slbh"), asked.getString("bdcqzh"))) {
            head.put("status", "1");
            head.put("msg", "缺少受理编号或不动产权证号");
            return JSON.toJSONString(answer);
        }
        head.put("status", "0");
        head.put("msg", "success");
        answer.put("data", certificates(asked));
        return JSON.toJSONString(answer);
    }

    @GetMapping(value = "/rest/v1.0/dzzz/files/{slbh}", produces = "application/json;charset=UTF-8")
    public String files(@PathVariable String slbh) {
        String storage = "/storage/rest/files/";
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> zz : certificates(new JSONObject().fluentPut("slbh", slbh))) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileName", zz.get("zzbs") + ".ofd");
            file.put("fileReadPath", storage + zz.get("zzbs"));
            file.put("fileDownloadPath", storage + zz.get("zzbs"));
            files.add(file);
        }
        return JSON.toJSONString(new JSONObject().fluentPut("data", new JSONObject().fluentPut("file", files)));
    }

    @GetMapping("/storage/rest/files/{zzbs}")
    public ResponseEntity<byte[]> file(@PathVariable String zzbs) throws IOException {
        List<Map<String, Object>> rows = jdbc.queryForList("select zzbs, zzxx from dzzz_zz where zzbs = :zzbs", new MapSqlParameterSource("zzbs", zzbs));
        if (rows.isEmpty()) {
            return ResponseEntity.notFound().build();
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("zzbs", zzbs);
        fields.putAll(JSON.parseObject(String.valueOf(rows.get(0).get("zzxx"))));
        return ResponseEntity.ok().header("Content-Type", "application/ofd").body(WwsqJkStandIn.ofd(fields));
    }

    // the online payment's fee records pushed to the registration (the interface row wwsq.ts.jfxx.url
    // that an admin points at /realestate-exchange/tsjfxx; ApplyModelServiceImpl.wwsqTsBdcdjJfxx sends {"data":
    // {"slbh", "jkfs", "bdcSfxxDTOS": [{"bdcSlSfxxDO": {"sfxxid", "qlrlb", "sfzt"}}]}}): each unpaid record (sfzt 1) gets
    // its payment notice, a payment code (jfsbm, one a record, kept) and its page at the payment platform's cashier
    // (jfsewmurl), answered {"data": [{"sfxxid", "qlrlb", "jfsbm", "jfsewmurl"}]}; a paid record none; no slbh: refused.
    private final Map<String, String> paymentCodes = new java.util.concurrent.ConcurrentHashMap<>();

    @PostMapping(value = "/tsjfxx", produces = "application/json;charset=UTF-8")
    public String paymentNotices(@RequestBody(required = false) JSONObject body) {
        JSONObject data = body == null ? null : body.getJSONObject("data");
        if (data == null || StringUtils.isBlank(data.getString("slbh"))) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("statusCode", "0001")));
        }
        List<Map<String, Object>> notices = new ArrayList<>();
        com.alibaba.fastjson.JSONArray records = data.getJSONArray("bdcSfxxDTOS");
        for (int i = 0; records != null && i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i).getJSONObject("bdcSlSfxxDO");
            if (record == null || StringUtils.isBlank(record.getString("sfxxid")) || "2".equals(record.getString("sfzt"))) {
                continue;
            }
            String jfsbm = paymentCodes.computeIfAbsent(record.getString("sfxxid"),
                    sfxxid -> "JF" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase());
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("sfxxid", record.getString("sfxxid"));
            notice.put("qlrlb", record.getString("qlrlb"));
            notice.put("jfsbm", jfsbm);
            notice.put("jfsewmurl", org.springframework.web.servlet.support.ServletUriComponentsBuilder.fromCurrentContextPath()
                    .path("/estateplat-pay/cashier").queryParam("ddbh", jfsbm).build().toUriString());
            notices.add(notice);
        }
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("statusCode", "0000")).fluentPut("data", notices));
    }
}
