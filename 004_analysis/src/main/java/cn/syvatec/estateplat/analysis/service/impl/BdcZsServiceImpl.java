package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The certificates (bdc_zs) of projects, linked by bdc_xmzs_rel: listed by project, by a list of projects and
 * by certificate number; their print state and the time they may be printed.
 */
@Service
public class BdcZsServiceImpl implements BdcZsService {

    private static final String ZS_OF_PROJECTS = "select z.*, r.proid from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid";

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /** The certificates of the projects in proids ('a','b',...). */
    @Override
    public List<Map<String, Object>> getBdcqzList(Map<String, Object> params) {
        List<String> proids = new ArrayList<>();
        for (String proid : StringUtils.split(CommonUtil.ternaryOperator(params.get("proids")), ",")) {
            proids.add(StringUtils.strip(proid.trim(), "'"));
        }
        if (proids.isEmpty()) {
            return new ArrayList<>();
        }
        return namedParameterJdbcTemplate.queryForList(ZS_OF_PROJECTS + " where r.proid in (:proids)",
                Collections.singletonMap("proids", proids));
    }

    /** The certificates of the project proid. */
    @Override
    public List<Map<String, Object>> getBdcZsList(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList(ZS_OF_PROJECTS + " where r.proid = :proid", params);
    }

    /** Sets the time from which the certificate zsid may be printed ({zsid, yxdysj}). */
    @Override
    public Map<String, Object> updateLcZsByZsid(String zsid) {
        Map<String, Object> values = JSON.parseObject(zsid);
        int rows = namedParameterJdbcTemplate.update(
                "update bdc_zs set yxdysj = str_to_date(:yxdysj, '%Y-%m-%d %H:%i:%s') where zsid = :zsid", values);
        Map<String, Object> result = new HashMap<>();
        result.put("updateRows", rows);
        return result;
    }

    /** The links of the certificates whose numbers bdcqzhxx (a condition on z.bdcqzh) selects. */
    @Override
    public List<BdcXmzsRel> getPoridByBdcqzh(Map<String, Object> params) {
        return namedParameterJdbcTemplate.query("select r.* from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid where "
                + params.get("bdcqzhxx"), params, new BeanPropertyRowMapper<>(BdcXmzsRel.class));
    }

    /** Sets the print state dyzt of the certificate zsid, or of all the certificates of the workflow wiid. */
    @Override
    public int updateZsInfoByWiidZsid(Map<String, Object> task) {
        Map<String, Object> values = new HashMap<>(task);
        values.putIfAbsent("zsid", null);
        values.putIfAbsent("wiid", null);
        return namedParameterJdbcTemplate.update("update bdc_zs set dyzt = :dyzt where zsid = :zsid or zsid in"
                + " (select r.zsid from bdc_xmzs_rel r join bdc_xm x on x.proid = r.proid where x.wiid = :wiid)", values);
    }
}
