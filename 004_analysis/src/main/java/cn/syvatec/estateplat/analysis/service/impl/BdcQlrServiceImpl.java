package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The holders (权利人, qlrlx qlr) and obligors (ywr) of the registration's projects (bdc_qlr), of the former
 * registrations (过渡, gd_qlr), and the buyers of the filed contracts (备案, htba_qlr): by project, certificate and unit.
 */
@Service
public class BdcQlrServiceImpl implements BdcQlrService {

    /** The names of the holders, one row a project or unit: qlr. */
    private static final String HOLDERS_OF_UNIT = "select group_concat(distinct q.qlrmc separator ',') as qlr"
            + " from bdc_qlr q join bdc_xm x on x.proid = q.proid join bdc_fdcq f on f.proid = x.proid"
            + " where q.qlrlx = 'qlr' and f.qszt = 1 and x.bdcdyh = :bdcdyh having count(*) > 0";

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /** The holders of each project: {PROID, QLRMC}. */
    @Override
    public List<HashMap> getQlrByXmList(List<BdcXm> bdcXmList) {
        List<HashMap> result = new ArrayList<>();
        for (BdcXm bdcXm : bdcXmList) {
            for (BdcQlr bdcQlr : queryBdcQlrByProid(bdcXm.getProid())) {
                HashMap<String, Object> row = new HashMap<>();
                row.put("PROID", bdcQlr.getProid());
                row.put("QLRMC", bdcQlr.getQlrmc());
                result.add(row);
            }
        }
        return result;
    }

    @Override
    public List<BdcQlr> queryBdcQlrYwrByProid(String proid) {
        return ofProject(proid, "ywr");
    }

    @Override
    public List<BdcQlr> queryBdcQlrByProid(String proid) {
        return ofProject(proid, "qlr");
    }

    /** The holders or obligors of a project: {proid, qlrlx}. */
    @Override
    public List<BdcQlr> queryBdcQlr(HashMap map) {
        return ofProject((String) map.get("proid"), (String) map.get("qlrlx"));
    }

    /** The links of the certificates of the holders that qlrxx (a condition on bdc_qlr t) selects. */
    @Override
    public List<BdcXmzsRel> getBdcXmzsRelByQlrAndZjh(Map<String, Object> params) {
        return namedParameterJdbcTemplate.query("select distinct r.* from bdc_qlr t join bdc_xmzs_rel r on r.proid = t.proid"
                + " where t.qlrlx = 'qlr' and (" + params.get("qlrxx") + ")", params, new BeanPropertyRowMapper<>(BdcXmzsRel.class));
    }

    /** The holders of the certificates zsids (a list, or an array as getCxxx splits them): {ZSID, PROID, QLRMC, QLRZJH}. */
    @Override
    public List<Map<String, Object>> queryBdcQlrByZsids(Map<String, Object> params) {
        Map<String, Object> args = new HashMap<>(params);
        if (args.get("zsids") instanceof Object[]) {
            args.put("zsids", java.util.Arrays.asList((Object[]) args.get("zsids")));
        }
        return namedParameterJdbcTemplate.queryForList("select distinct r.zsid as ZSID, r.proid as PROID, q.qlrmc as QLRMC, q.qlrzjh as QLRZJH"
                + " from bdc_xmzs_rel r join bdc_qlr q on q.proid = r.proid where q.qlrlx = 'qlr' and r.zsid in (:zsids)", args);
    }

    /** The holders and obligors of a former registration's project. */
    @Override
    public List<GdQlr> getGdDyQlrYwr(String djId) {
        Example example = new Example(GdQlr.class);
        example.createCriteria().andEqualTo("proid", djId);
        return entityMapper.selectByExample(GdQlr.class, example);
    }

    @Override
    public List<Map<String, Object>> getBdcQlrByBdcdyh(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList(HOLDERS_OF_UNIT, params);
    }

    /** The buyers of the contracts filed for the unit: {QLRMC}. */
    @Override
    public List<Map<String, Object>> getBaQlrByBdcdyh(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList("select distinct q.qlrmc as QLRMC from htba_qlr q"
                + " join htba_fwxx f on f.baid = q.baid where f.bdcdyh = :bdcdyh", params);
    }

    /** The former registration's holders of the unit: qlr. */
    @Override
    public List<Map<String, Object>> getGdQlrByBdcdyh(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList("select group_concat(distinct q.qlr separator ',') as qlr"
                + " from gd_dyh_rel d join gd_bdc_ql_rel r on r.bdcid = d.gdid join gd_qlr q on q.qlid = r.qlid"
                + " where q.qlrlx = 'qlr' and d.bdcdyh = :bdcdyh having count(*) > 0", params);
    }

    /** The former registration's holders of the house fwbm: qlr. */
    @Override
    public List<Map<String, Object>> getGdQlrByFwbm(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList("select group_concat(distinct q.qlr separator ',') as qlr"
                + " from gd_fw w join gd_bdc_ql_rel r on r.bdcid = w.fwid join gd_qlr q on q.qlid = r.qlid"
                + " where q.qlrlx = 'qlr' and w.fwbm = :fwbm having count(*) > 0", withKeys(params, "fwbm"));
    }

    /** The holders of the project proid: qlrmc, qlrzjh, ... */
    @Override
    public List<Map<String, Object>> getQlrxxByProid(Map<String, Object> params) {
        return namedParameterJdbcTemplate.queryForList("select * from bdc_qlr where qlrlx = 'qlr' and proid = :proid order by sxh", params);
    }

    private List<BdcQlr> ofProject(String proid, String qlrlx) {
        Example example = new Example(BdcQlr.class);
        example.createCriteria().andEqualTo("proid", proid).andEqualTo("qlrlx", qlrlx);
        return entityMapper.selectByExample(BdcQlr.class, example);
    }

    private static Map<String, Object> withKeys(Map<String, Object> params, String... keys) {
        Map<String, Object> values = new HashMap<>(params);
        for (String key : keys) {
            values.putIfAbsent(key, null);
        }
        return values;
    }
}
