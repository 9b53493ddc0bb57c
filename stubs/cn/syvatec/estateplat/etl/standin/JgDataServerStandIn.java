// Stand-in for the registration server (estateplat-server), an outside server whose 界源 data 012_etl's
// PushDataController fetches at /wfEvent/getJgData (setting estateplat-server.url); joined by boot.part.EtlPart
// at /estateplat-server/wfEvent/getJgData. It answers from this program's registration tables: the project
// (bdc_xm) of the proid gives jgTszt and jgYwxx under its 编号 (bh), and each of its 权利人 (bdc_qlr) one jgJgxx
// under its qlrid; for a project it does not hold it answers {}.
package cn.syvatec.estateplat.etl.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/estateplat-server/wfEvent")
public class JgDataServerStandIn {

    private final NamedParameterJdbcTemplate jdbc;

    public JgDataServerStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @ResponseBody
    @GetMapping(value = "/getJgData", produces = "application/json;charset=UTF-8")
    public String getJgData(@RequestParam("proid") String proid) {
        MapSqlParameterSource params = new MapSqlParameterSource("proid", proid);
        JSONObject data = new JSONObject();
        List<String> bh = jdbc.queryForList("select bh from bdc_xm where proid = :proid", params, String.class);
        if (!bh.isEmpty()) {
            JSONObject ywxx = new JSONObject();
            ywxx.put("ywh", bh.get(0));
            data.put("jgTszt", ywxx);
            data.put("jgYwxx", ywxx);
            JSONArray jgxx = new JSONArray();
            for (String qlrid : jdbc.queryForList("select qlrid from bdc_qlr where proid = :proid order by qlrid",
                    params, String.class)) {
                JSONObject one = new JSONObject();
                one.put("qlrbh", qlrid);
                jgxx.add(one);
            }
            data.put("jgJgxx", jgxx);
        }
        return data.toJSONString();
    }
}
