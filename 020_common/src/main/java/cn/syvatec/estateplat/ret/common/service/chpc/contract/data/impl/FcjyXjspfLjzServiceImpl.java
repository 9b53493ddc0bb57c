/*
 * Reads and writes building rows (FcjyXjspfLjz) through EntityMapper, with a few plain SQL queries
 * via NamedParameterJdbcTemplate for the supervision-agreement table fcjy_xjspf_jgxy and the house
 * table fcjy_xjspf_h. Most single-column lookups go through listBy, which returns an empty list
 * for a blank value and otherwise sorts by ORDER; the lookups by id list, project list and
 * fdckfqybh use the same sort. The permit lookups combine buildings tied directly to a permit with
 * those reached through its houses. The four …Rz methods only hand an action name, a label and the
 * payload to FcjyXjspfRzWriter.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 逻辑幢 (fcjy_xjspf_ljz): the buildings of the projects and permits; the …Rz methods write the operation log.
 */
@Service
public class FcjyXjspfLjzServiceImpl implements FcjyXjspfLjzService {

    /**
     * Every Example query in this class sorts by zldz, then dh, then ljzid. Because ljzid comes
     * last, rows that are equal in the first two columns still come back in a fixed order.
     */
    private static final String ORDER = "zldz, dh, ljzid";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * The building as given: an existing row takes every field, nulls too (a developer taken off is cleared).
     */
    @Override
    public void saveFcjyXjspfLjz(FcjyXjspfLjz fcjyXjspfLjz) {
        // A null building is ignored. No id is generated here, so the ljzid the caller set is the
        // key passed to saveOrUpdate.
        if (fcjyXjspfLjz != null) {
            entityMapper.saveOrUpdate(fcjyXjspfLjz, fcjyXjspfLjz.getLjzid());
        }
    }

    @Override
    public FcjyXjspfLjz getFcjyXjspfLjzByLjzid(String ljzid) {
        return StringUtils.isBlank(ljzid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfLjz.class, ljzid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByLjzh(String ljzh) {
        return listBy("ljzh", ljzh);
    }

    @Override
    public List<String> getXkidByLjzidList(List<String> ljzidList) {
        // The buildings arrive in ORDER sort, and the set keeps the first occurrence of each
        // non-blank xkid. For example, two buildings under permit K1 yield K1 once.
        Set<String> xkids = new LinkedHashSet<String>();
        for (FcjyXjspfLjz ljz : getFcjyXjspfLjzsByLjzids(ljzidList)) {
            if (StringUtils.isNotBlank(ljz.getXkid())) {
                xkids.add(ljz.getXkid());
            }
        }
        return new ArrayList<String>(xkids);
    }

    @Override
    public List<String> getFcjyXjspfLjzListByXmids(String[] xmidArr) {
        List<String> ljzids = new ArrayList<String>();
        // A null or empty project array returns an empty list, so no IN clause is built from an
        // empty list.
        if (xmidArr == null || xmidArr.length == 0) {
            return ljzids;
        }
        Example example = new Example(FcjyXjspfLjz.class);
        example.createCriteria().andIn("xmid", Arrays.asList(xmidArr));
        example.setOrderByClause(ORDER);
        // The result of selectByExample is iterated as Object here, so each element is cast to
        // FcjyXjspfLjz to read its ljzid.
        for (Object ljz : entityMapper.selectByExample(example)) {
            ljzids.add(((FcjyXjspfLjz) ljz).getLjzid());
        }
        return ljzids;
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByXkid(String xkid) {
        return listBy("xkid", xkid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByXmid(String xmid) {
        return listBy("xmid", xmid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzBysgXkzid(String xkzid) {
        return listBy("jzgcsgxkzid", xkzid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByghXkzid(String xkzid) {
        return listBy("jsgcghxkzid", xkzid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydsyqid(String jsydsyqid) {
        return listBy("jsydsyqid", jsydsyqid);
    }

    @Override
    public void saveFcjyXjspfLjzList(List<FcjyXjspfLjz> fcjyXjspfLjzList) {
        if (fcjyXjspfLjzList != null) {
            for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                saveFcjyXjspfLjz(fcjyXjspfLjz);
            }
        }
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByFdckfqybh(String fdckfqybh) {
        // NumberUtils.isDigits accepts only plain digits, so null, blank, signed or decimal input
        // returns an empty list before Long.valueOf is reached. A digit string beyond the range of
        // long still makes Long.valueOf throw NumberFormatException.
        if (!NumberUtils.isDigits(fdckfqybh)) {
            return new ArrayList<FcjyXjspfLjz>();
        }
        Example example = new Example(FcjyXjspfLjz.class);
        // The column is compared as a Long, so leading zeros do not matter: "0042" matches 42.
        example.createCriteria().andEqualTo("fdckfqybh", Long.valueOf(fdckfqybh));
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    /**
     * The buildings equal to the given one in each of its non-null fields.
     */
    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjz(FcjyXjspfLjz fcjyXjspfLjz) {
        return fcjyXjspfLjz == null ? new ArrayList<FcjyXjspfLjz>() : entityMapper.select(fcjyXjspfLjz);
    }

    /**
     * 资金监管: the building with its project's supervision account (fcjy_xjspf_jgxy: holder cjrmc, bank jgyh,
     * account jgzh); null when there is no such building.
     */
    @Override
    public Map getZjjjxxByLjzid(String ljzid) {
        // This reuses the blank check of getFcjyXjspfLjzByLjzid, so a blank id also yields null.
        FcjyXjspfLjz ljz = getFcjyXjspfLjzByLjzid(ljzid);
        if (ljz == null) {
            return null;
        }
        Map<String, Object> zjjgxx = new HashMap<String, Object>();
        zjjgxx.put("ljzid", ljz.getLjzid());
        zjjgxx.put("fwmc", ljz.getFwmc());
        zjjgxx.put("dh", ljz.getDh());
        zjjgxx.put("lszd", ljz.getLszd());
        zjjgxx.put("zldz", ljz.getZldz());
        // Only the first agreement row, as the database returns it, is used, because the query has
        // no ORDER BY. When the project has no row, the keys cjrmc, jgyh and jgzh are left out of
        // the map rather than set to null.
        List<Map<String, Object>> jgxy = jgxyOf(ljz.getXmid());
        if (!jgxy.isEmpty()) {
            zjjgxx.put("cjrmc", jgxy.get(0).get("cjrmc"));
            zjjgxx.put("jgyh", jgxy.get(0).get("jgyh"));
            zjjgxx.put("jgzh", jgxy.get(0).get("jgzh"));
        }
        return zjjgxx;
    }

    /**
     * The parcels (lszd) of the buildings (comma-separated ids) whose project has no supervision account,
     * comma-separated; "" when every building has one.
     */
    @Override
    public String checkLjzExistZjjgzh(String szfwzh) {
        Set<String> missing = new LinkedHashSet<String>();
        // StringUtils.defaultString turns null into "", which splits into no ids, so null input
        // returns "". StringUtils.split also drops empty tokens: "a,,b" gives a and b.
        for (String ljzid : StringUtils.split(StringUtils.defaultString(szfwzh), ",")) {
            FcjyXjspfLjz ljz = getFcjyXjspfLjzByLjzid(ljzid.trim());
            // Ids with no building row are skipped and so are never reported.
            if (ljz == null) {
                continue;
            }
            boolean hasZh = false;
            for (Map<String, Object> jgxy : jgxyOf(ljz.getXmid())) {
                // A building counts as covered if any agreement row of its project has a non-blank
                // jgzh. A project with no rows counts as missing, and so does a building with a
                // blank xmid, because jgxyOf then returns an empty list.
                hasZh = hasZh || jgxy.get("jgzh") != null && StringUtils.isNotBlank(jgxy.get("jgzh").toString());
            }
            if (!hasZh) {
                // The lszd is reported, or the ljzid when lszd is null (a blank lszd is still
                // used). The set reports each value once, so two uncovered buildings on parcel Z1
                // give "Z1".
                missing.add(StringUtils.defaultString(ljz.getLszd(), ljz.getLjzid()));
            }
        }
        return StringUtils.join(missing, ",");
    }

    /**
     * Reads the supervision agreements of one project through a named parameter. A blank xmid
     * gives an empty list without running a query.
     */
    private List<Map<String, Object>> jgxyOf(String xmid) {
        if (StringUtils.isBlank(xmid)) {
            return new ArrayList<Map<String, Object>>();
        }
        return jdbcTemplate.queryForList("select cjrmc, jgyh, jgzh from fcjy_xjspf_jgxy where xmid = :xmid",
                new MapSqlParameterSource("xmid", xmid));
    }

    @Override
    public void queryFcjyXjspfLjzRz(HashMap map) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfLjzRz", "查询楼盘数据", map);
    }

    @Override
    public void synchroLpbRz(FcjyXjspfLjz fcjyXjspfLjz) {
        fcjyXjspfRzWriter.write("synchroLpbRz", "同步楼盘表数据", fcjyXjspfLjz);
    }

    @Override
    public void queryXsryListRz(HashMap fcjyXjspfLjz) {
        fcjyXjspfRzWriter.write("queryXsryListRz", "查询销售人员楼栋对照数据", fcjyXjspfLjz);
    }

    @Override
    public void sqXsryRz(HashMap fcjyXjspfLjz) {
        fcjyXjspfRzWriter.write("sqXsryRz", "授权销售人员楼栋", fcjyXjspfLjz);
    }

    @Override
    public void clearFcjyXjspfLjzQybhByLjzid(String ljzid) {
        // Only the fdckfqybh column is cleared, by direct SQL. The ljzid is not checked; a null id
        // binds as SQL NULL, and ljzid = NULL matches no row.
        jdbcTemplate.update("update fcjy_xjspf_ljz set fdckfqybh = null where ljzid = :ljzid",
                new MapSqlParameterSource("ljzid", ljzid));
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydghxkzid(String xkzid) {
        return listBy("jsydghxkzid", xkzid);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydpzsid(String pzsid) {
        return listBy("jsydpzsid", pzsid);
    }

    /**
     * The buildings that hold houses under the permit (xkid).
     */
    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByHByXkid(String zh) {
        // The parameter zh is used as the xkid of the house query. The ljzids found through the
        // houses are then loaded and sorted by ORDER.
        return getFcjyXjspfLjzsByLjzids(ljzidsOfHouses(zh));
    }

    /**
     * The buildings of the permit (xkid) together with those that hold houses under it.
     */
    @Override
    public List<FcjyXjspfLjz> getAllFcjyXjspfLjzByHByXkid(String xkid) {
        // The listBy result is copied into a new list, which the house-linked buildings are then
        // appended to. The directly linked buildings come first, in ORDER sort.
        List<FcjyXjspfLjz> all = new ArrayList<FcjyXjspfLjz>(listBy("xkid", xkid));
        Set<String> seen = new LinkedHashSet<String>();
        for (FcjyXjspfLjz ljz : all) {
            seen.add(ljz.getLjzid());
        }
        for (FcjyXjspfLjz ljz : getFcjyXjspfLjzByHByXkid(xkid)) {
            // Set.add returns false for an id already seen, so each building appears once. For
            // example, direct [A, B] and house-linked [B, C] give [A, B, C].
            if (seen.add(ljz.getLjzid())) {
                all.add(ljz);
            }
        }
        return all;
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjzsByLjzids(List<String> ljzids) {
        // A null or empty id list returns an empty list before any IN clause is built.
        if (CollectionUtils.isEmpty(ljzids)) {
            return new ArrayList<FcjyXjspfLjz>();
        }
        Example example = new Example(FcjyXjspfLjz.class);
        example.createCriteria().andIn("ljzid", ljzids);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    private List<String> ljzidsOfHouses(String xkid) {
        if (StringUtils.isBlank(xkid)) {
            return new ArrayList<String>();
        }
        // DISTINCT collapses the many houses of one building into one ljzid. Rows with a null
        // ljzid are excluded, so no null id reaches the IN lookup.
        return jdbcTemplate.queryForList("select distinct ljzid from fcjy_xjspf_h where xkid = :xkid and ljzid is not null",
                new MapSqlParameterSource("xkid", xkid), String.class);
    }

    /**
     * The property argument is a field name of FcjyXjspfLjz. In this class it receives only the
     * fixed names passed by the lookup methods, while the caller's text goes in only as the
     * compared value.
     */
    private List<FcjyXjspfLjz> listBy(String property, String value) {
        if (StringUtils.isBlank(value)) {
            return new ArrayList<FcjyXjspfLjz>();
        }
        Example example = new Example(FcjyXjspfLjz.class);
        example.createCriteria().andEqualTo(property, value);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }
}
