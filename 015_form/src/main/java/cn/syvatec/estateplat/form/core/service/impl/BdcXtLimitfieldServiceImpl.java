/*
 * Checks a project's required form fields against the limit rules set for its workflow.
 * validateMsg finds the project through BdcXmService and turns its wiid and optional task into a
 * workflow definition id and an activity id with PlatformUtil. It passes these to getLimitfield,
 * which selects the BdcXtLimitfield rows through EntityMapper. Each rule is then checked with a
 * direct query on the project's row and gives one map in the result.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcXtLimitfieldService;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLimitfield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcXtLimitfieldServiceImpl implements BdcXtLimitfieldService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private PlatformUtil platformUtil;

    @Override
    public List<BdcXtLimitfield> getLimitfield(String wdid, String workflowNodeid, String cptName, String workflowNodename) {
        if (StringUtils.isBlank(wdid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcXtLimitfield.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("workflowId", wdid);
        if (StringUtils.isNotBlank(cptName)) {
            criteria.andEqualTo("cptName", cptName);
        }
        if (StringUtils.isNotBlank(workflowNodeid)) {
            criteria.andEqualTo("workflowNodeid", workflowNodeid);
        } else if (StringUtils.isNotBlank(workflowNodename)) {
            criteria.andEqualTo("workflowNodename", workflowNodename);
        }
        return entityMapper.selectByExample(BdcXtLimitfield.class, example);
    }

    /**
     * The project's row of each limit's table (tableId, by proid) is read for the limit's column (tableFieldName);
     * an empty one gives "error": its description (cptDesc, else the field's code) 不能为空. Table and column
     * names other than plain identifiers are not read.
     */
    @Override
    public List<Map> validateMsg(String taskid, String proid, String cptName) {
        List<Map> result = new ArrayList<>();
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        // For an unknown project nothing is checked and the result is empty.
        if (bdcXm == null) {
            return result;
        }
        String wdid = platformUtil.getWfDfidByWiid(bdcXm.getWiid());
        // With no task, the node id and the node name passed below are both blank, so the rules of
        // every node are checked.
        String nodeid = StringUtils.isNotBlank(taskid) ? platformUtil.getPfActivityIdByTaskId(taskid) : "";
        for (BdcXtLimitfield limit : getLimitfield(wdid, nodeid, cptName, "")) {
            Map<String, Object> map = new HashMap<>();
            map.put("limit", limit);
            String table = limit.getTableId();
            String column = limit.getTableFieldName();
            // A rule that fails this check still lands in the result, just with no "error" entry.
            if (table != null && column != null && table.matches("\\w+") && column.matches("\\w+")) {
                List<Object> values = jdbc.queryForList("select " + column + " from " + table + " where proid = :proid",
                        new MapSqlParameterSource("proid", proid), Object.class);
                // Empty means the project has no row, or any row's value is null or whitespace
                // only; for example, rows "A" and " " give an error.
                if (values.isEmpty() || values.stream().anyMatch(v -> v == null || StringUtils.isBlank(v.toString()))) {
                    String name = StringUtils.isNotBlank(limit.getCptDesc()) ? limit.getCptDesc() : limit.getCptFieldName();
                    map.put("error", name + "不能为空");
                }
            }
            result.add(map);
        }
        return result;
    }
}
