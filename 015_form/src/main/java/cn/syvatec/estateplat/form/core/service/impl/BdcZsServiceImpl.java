/*
 * Reads the BdcZs rows of projects and the fzjl rows built from them, joining bdc_zs to bdc_xm
 * through bdc_xmzs_rel. BdcZs lists are mapped by column name with BeanPropertyRowMapper. The
 * other lists come back as HashMap rows keyed by the quoted upper-case aliases. Only saveFzjl
 * writes, and it does so through EntityMapper.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcZs> getPlZsByProid(String proid) {
        return jdbc.query("select z.* from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid where r.proid = :proid order by z.zsid",
                new MapSqlParameterSource("proid", proid), new BeanPropertyRowMapper<>(BdcZs.class));
    }

    /**
     * This base query is left open for a GROUP BY: each max() picks one value per group, and
     * group_concat joins the distinct qlrmc and qlrzjh values with 、.
     */
    private static final String FZJL = "select z.zsid \"ZSID\", max(z.bdcqzh) \"BDCQZH\", max(z.bh) \"BH\", max(z.zstype) \"ZSTYPE\","
            + " max(z.szr) \"SZR\", max(z.fzr) \"FZR\", max(z.czr) \"CZR\", max(z.czrq) \"CZRQ\", max(z.lzrq) \"LZRQ\","
            + " max(x.lzr) \"LZR\", max(x.lzrzjh) \"LZRZJH\", group_concat(distinct q.qlrmc separator '、') \"QLR\","
            + " group_concat(distinct q.qlrzjh separator '、') \"QLRZJH\""
            + " from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid join bdc_xm x on x.proid = r.proid"
            + " left join bdc_zs_qlr_rel zq on zq.zsid = z.zsid left join bdc_qlr q on q.qlrid = zq.qlrid where r.proid = :proid";

    @Override
    public List<BdcZs> getBdcZsByWiid(String wiid) {
        // distinct keeps a BdcZs row that is linked to several projects of the same wiid from
        // appearing once per project.
        return jdbc.query("select distinct z.* from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid join bdc_xm x on x.proid = r.proid"
                + " where x.wiid = :wiid order by z.zsid", new MapSqlParameterSource("wiid", wiid), new BeanPropertyRowMapper<>(BdcZs.class));
    }

    @Override
    public Integer getZsCountByWiid(String wiid) {
        // Counts by loading the full list.
        return getBdcZsByWiid(wiid).size();
    }

    @Override
    public List<HashMap> getFzjlByFbcz(String proid) {
        // Gives one row per zsid, with all of its bdc_qlr names joined in QLR.
        return fzjl(FZJL + " group by z.zsid order by z.zsid", proid);
    }

    @Override
    public List<HashMap> getFzjlByIsFbcz(String proid) {
        // Grouping also by qlrid gives one row per zsid and bdc_qlr row, so QLR holds a single
        // name.
        return fzjl(FZJL + " group by z.zsid, q.qlrid order by z.zsid, q.qlrid", proid);
    }

    @Override
    public List<HashMap> getFzjlList(String proid) {
        return getFzjlByFbcz(proid);
    }

    @Override
    public void saveFzjl(BdcZs bdcZs) {
        // Only a given zsid is updated; nothing is inserted, and a null or id-less object is
        // ignored.
        if (bdcZs != null && StringUtils.isNotBlank(bdcZs.getZsid())) {
            entityMapper.updateByPrimaryKeySelective(bdcZs);
        }
    }

    @Override
    public List<HashMap> getZmdDataListByPage(Map map) {
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" where 1 = 1");
        // Without proid or wiid, the false condition returns no rows instead of every project. A
        // key present with a null value also matches nothing, because comparing with null is never
        // true.
        if (!map.containsKey("proid") && !map.containsKey("wiid")) {
            where.append(" and 1 = 0");
        }
        if (map.containsKey("proid")) {
            where.append(" and x.proid = :proid");
            parameters.addValue("proid", map.get("proid"));
        }
        if (map.containsKey("wiid")) {
            where.append(" and x.wiid = :wiid");
            parameters.addValue("wiid", map.get("wiid"));
        }
        if (map.containsKey("zl")) {
            where.append(" and s.zl like :zl");
            // This is a substring match: a zl of "A" becomes "%A%".
            parameters.addValue("zl", "%" + map.get("zl") + "%");
        }
        List<HashMap> result = new ArrayList<>();
        // The left joins keep projects that lack bdc_spxx or bdc_zs rows, with nulls in those
        // columns. A project with several bdc_zs rows gives one row for each of them.
        for (Map<String, Object> row : jdbc.queryForList("select x.proid \"PROID\", z.bdcqzh \"BDCQZH\", s.zl \"ZL\","
                + " cast(s.mj as decimal(20, 4)) \"DJZWMJ\", cast(s.zdzhmj as decimal(20, 4)) \"TDQLMJ\" from bdc_xm x"
                + " left join bdc_spxx s on s.proid = x.proid left join bdc_xmzs_rel r on r.proid = x.proid"
                + " left join bdc_zs z on z.zsid = r.zsid" + where + " order by x.proid", parameters)) {
            result.add(new HashMap<>(row));
        }
        return result;
    }

    private List<HashMap> fzjl(String sql, String proid) {
        List<HashMap> result = new ArrayList<>();
        for (Map<String, Object> row : jdbc.queryForList(sql, new MapSqlParameterSource("proid", proid))) {
            result.add(new HashMap<>(row));
        }
        return result;
    }

    @Override
    public List<BdcZs> queryBdcZsByProid(String proid, String zstype) {
        // zstype is always bound but used only when not blank; a blank one returns every BdcZs row
        // of the project.
        return jdbc.query("select z.* from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid where r.proid = :proid"
                        + (StringUtils.isNotBlank(zstype) ? " and z.zstype = :zstype" : "") + " order by z.zsid",
                new MapSqlParameterSource("proid", proid).addValue("zstype", zstype), new BeanPropertyRowMapper<>(BdcZs.class));
    }

    @Override
    public List<String> getBdczqhByProid(String proid) {
        // Rows without a bdcqzh are left out.
        return jdbc.queryForList("select z.bdcqzh from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid where r.proid = :proid"
                + " and z.bdcqzh is not null order by z.zsid", new MapSqlParameterSource("proid", proid), String.class);
    }
}
