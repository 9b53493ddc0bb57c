package cn.syvatec.estateplat.currency.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration system's making of a project (bdcdj.url + /wfProject/...), which 010_currency's online
 * applications call once their workflow is started and which no part of this checkout holds (the registration system is
 * not rebuilt). Its checks (wwCheckXmByProject, wwCheckBdcXm, wwCheckMulBdcXm) are those of {@link BdcdjCheckStandIn},
 * answered as a list [{checkCode, checkMsg, checkModel}] (an "alert" stops the making), or {"msg"} for a project without
 * a unit. wwCreateWfProject writes the project sent into this program's register: one bdc_xm for each of its units
 * (bdcdyhs, an element holding several joined by "$", else bdcdyh), on the workflow (wiid) already started, in progress
 * (xmzt 0), made a second apart so that the first, the project's own proid, is read first by its time (cjsj), each unit
 * in bdc_bdcdy, the relations to the former projects in bdc_xm_rel (one a unit when there are as many as units, else
 * all on the first project and each on the project it names), and answers {"msg": "成功"}, else why not.
 * updateWorkFlow names the workflow after the project's number.
 */
@RestController
public class BdcdjWfProjectStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private BdcdjCheckStandIn checks;

    @PostMapping(value = {"/wwCheckXmByProject", "/wwCheckBdcXm", "/wwCheckMulBdcXm"}, produces = "application/json;charset=UTF-8")
    public String check(@RequestBody String body) {
        JSONObject answer = JSON.parseObject(checks.check(body));
        if (answer.containsKey("errorMsg")) {
            return JSON.toJSONString(Collections.singletonMap("msg", answer.getString("errorMsg")));
        }
        JSONArray checkInfoList = answer.getJSONArray("checkInfoList");
        return checkInfoList == null || checkInfoList.isEmpty() ? "[]" : checkInfoList.toJSONString();
    }

    @Transactional
    @PostMapping(value = "/wwCreateWfProject", produces = "application/json;charset=UTF-8")
    public String create(@RequestBody String body) {
        JSONObject project = JSON.parseObject(body);
        String wiid = project.getString("wiid");
        String proid = project.getString("proid");
        if (StringUtils.isBlank(wiid) || StringUtils.isBlank(proid)) {
            return msg("项目没有工作流实例");
        }
        if (jdbc.queryForObject("select count(*) from bdc_xm where proid = :proid or wiid = :wiid",
                new MapSqlParameterSource("proid", proid).addValue("wiid", wiid), Integer.class) > 0) {
            return msg("项目已存在");
        }
        List<String> units = new ArrayList<>();
        if (project.getJSONArray("bdcdyhs") != null) {
            for (String bdcdyhs : project.getJSONArray("bdcdyhs").toJavaList(String.class)) {
                for (String bdcdyh : StringUtils.split(StringUtils.defaultString(bdcdyhs), "$")) {
                    if (StringUtils.isNotBlank(bdcdyh) && !units.contains(bdcdyh)) {
                        units.add(bdcdyh);
                    }
                }
            }
        }
        if (units.isEmpty()) {
            units.add(project.getString("bdcdyh"));
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        for (int i = 0; i < units.size(); i++) {
            String bdcdyh = units.get(i);
            String xmid = i == 0 ? proid : UUIDGenerator.generate18();
            String bdcdyid = StringUtils.isBlank(bdcdyh) ? null : bdcdyid(bdcdyh, project.getString("bdclx"));
            jdbc.update("insert into bdc_xm (proid, bh, wiid, sqlx, djlx, qllx, bdcdyid, bdcdyh, bdclx, cjr, cjsj, dwdm, xmly,"
                            + " xmmc, djsy, xmzt) values (:proid, :bh, :wiid, :sqlx, :djlx, :qllx, :bdcdyid, :bdcdyh, :bdclx, :cjr,"
                            + " :cjsj, :dwdm, :xmly, :xmmc, :djsy, '0')",
                    new MapSqlParameterSource("proid", xmid).addValue("bh", project.getString("bh")).addValue("wiid", wiid)
                            .addValue("sqlx", project.getString("sqlx")).addValue("djlx", project.getString("djlx"))
                            .addValue("qllx", project.getString("qllx")).addValue("bdcdyid", bdcdyid).addValue("bdcdyh", bdcdyh)
                            .addValue("bdclx", project.getString("bdclx")).addValue("cjr", project.getString("userId"))
                            .addValue("cjsj", new Timestamp(now.getTime() + i * 1000L))
                            .addValue("dwdm", project.getString("dwdm"))
                            .addValue("xmly", project.getString("xmly")).addValue("xmmc", project.getString("xmmc"))
                            .addValue("djsy", project.getString("djsy")));
            JSONArray rels = project.getJSONArray("bdcXmRelList");
            for (int j = 0; rels != null && j < rels.size(); j++) {
                JSONObject rel = rels.getJSONObject(j);
                if (rels.size() == units.size() ? i == j : i == 0 || StringUtils.equals(rel.getString("proid"), xmid)) {
                    jdbc.update("insert into bdc_xm_rel (relid, proid, yproid, yqlid, qjid, ydjxmly) values (:relid, :proid,"
                                    + " :yproid, :yqlid, :qjid, :ydjxmly)",
                            new MapSqlParameterSource("relid", UUIDGenerator.generate18()).addValue("proid", xmid)
                                    .addValue("yproid", rel.getString("yproid")).addValue("yqlid", rel.getString("yqlid"))
                                    .addValue("qjid", rel.getString("qjid")).addValue("ydjxmly", rel.getString("ydjxmly")));
                }
            }
        }
        return msg("成功");
    }

    @GetMapping(value = "/updateWorkFlow", produces = "application/json;charset=UTF-8")
    public String updateWorkFlow(@RequestParam("proid") String proid, @RequestParam("wiid") String wiid) {
        int updated = jdbc.update("update pf_workflow_instance set workflow_instance_name = (select x.bh from bdc_xm x"
                        + " where x.proid = :proid) where workflow_instance_id = :wiid",
                new MapSqlParameterSource("proid", proid).addValue("wiid", wiid));
        return msg(updated > 0 ? "success" : "工作流实例不存在");
    }

    /** The unit's id in bdc_bdcdy, the unit written there when it is new. */
    private String bdcdyid(String bdcdyh, String bdclx) {
        MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", bdcdyh).addValue("bdclx", bdclx);
        List<String> ids = jdbc.queryForList("select bdcdyid from bdc_bdcdy where bdcdyh = :bdcdyh", unit, String.class);
        if (!ids.isEmpty()) {
            return ids.get(0);
        }
        String id = UUIDGenerator.generate18();
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh, bdclx) values (:id, :bdcdyh, :bdclx)", unit.addValue("id", id));
        return id;
    }

    private static String msg(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("msg", msg);
        return JSON.toJSONString(answer);
    }
}
