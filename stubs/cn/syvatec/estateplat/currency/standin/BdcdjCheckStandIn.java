package cn.syvatec.estateplat.currency.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration system's checks of a project (验证, bdcdj.url + /wwsq/checkXmByProject and
 * /wwsq/checkMulXmByProject), which 010_currency's online applications ask and no part of this checkout holds (its rule
 * engine is not rebuilt). It checks the units of the project sent (its bdcdyh, several joined by "," or "$", and its
 * list bdcdyhs) against this program's tables: a unit seized (bdc_cf in force, qszt 1, on the unit's id) is an "alert" that stops the
 * business, a unit mortgaged (bdc_dyaq in force on a project of the unit) a "confirm"; the answer is {"checkInfoList":
 * [{"checkCode", "checkMsg", "checkModel"}]}, empty when nothing is found, and {"errorMsg"} for a project without a
 * unit.
 */
@RestController
public class BdcdjCheckStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = {"/checkXmByProject", "/checkMulXmByProject"}, produces = "application/json;charset=UTF-8")
    public String check(@RequestBody String body) {
        JSONObject project = JSON.parseObject(body);
        Set<String> units = new LinkedHashSet<>();
        List<String> given = new ArrayList<>();
        given.add(project.getString("bdcdyh"));
        if (project.getJSONArray("bdcdyhs") != null) {
            given.addAll(project.getJSONArray("bdcdyhs").toJavaList(String.class));
        }
        for (String bdcdyhs : given) {
            for (String bdcdyh : StringUtils.split(StringUtils.defaultString(bdcdyhs), ",$")) {
                if (StringUtils.isNotBlank(bdcdyh)) {
                    units.add(bdcdyh.trim());
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (units.isEmpty()) {
            answer.put("errorMsg", "未找到项目的不动产单元");
            return JSON.toJSONString(answer);
        }
        List<Map<String, Object>> checkInfoList = new ArrayList<>();
        for (String bdcdyh : units) {
            MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", bdcdyh);
            if (jdbc.queryForObject("select count(*) from bdc_cf c join bdc_bdcdy d on d.bdcdyid = c.bdcdyid"
                    + " where d.bdcdyh = :bdcdyh and c.qszt = 1", unit, Integer.class) > 0) {
                checkInfoList.add(checkInfo("cf", "不动产单元" + bdcdyh + "已查封", "alert"));
            }
            if (jdbc.queryForObject("select count(*) from bdc_dyaq q join bdc_xm x on x.proid = q.proid join bdc_bdcdy d"
                    + " on d.bdcdyid = x.bdcdyid where d.bdcdyh = :bdcdyh and q.qszt = 1", unit, Integer.class) > 0) {
                checkInfoList.add(checkInfo("dy", "不动产单元" + bdcdyh + "已抵押", "confirm"));
            }
        }
        answer.put("checkInfoList", checkInfoList);
        return JSON.toJSONString(answer);
    }

    private static Map<String, Object> checkInfo(String checkCode, String checkMsg, String checkModel) {
        Map<String, Object> checkInfo = new LinkedHashMap<>();
        checkInfo.put("checkCode", checkCode);
        checkInfo.put("checkMsg", checkMsg);
        checkInfo.put("checkModel", checkModel);
        return checkInfo;
    }
}
