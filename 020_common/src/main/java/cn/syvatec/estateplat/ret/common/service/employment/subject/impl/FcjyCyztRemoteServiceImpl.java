/*
 * Answers questions about enterprises, staff and banks by reading entity tables through
 * EntityMapper Example queries and link tables through plain SQL. Most single lookups go through
 * qyBy or ryBy plus first, which match one property with no ordering and keep the first row, so
 * with duplicate matches the result depends on the database's row order. getCyztQyxxByUserid
 * resolves a user to an enterprise, either directly or through the person's active link. groupOf
 * extends that enterprise with its active child enterprises, and the two qybh-list methods filter
 * the result.
 */
package cn.syvatec.estateplat.ret.common.service.employment.subject.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyYhjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.ret.common.service.employment.subject.FcjyCyztRemoteService;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从业主体: the enterprises (fcjy_cyzt_cyqyjbxx), their staff (fcjy_cyzt_cyryjbxx, joined to an enterprise
 * through fcjy_cyzt_cyqyryglgx, sfyx 1 = in force), the groups of enterprises (fcjy_cyzt_cyqyglgx: zqyid the parent,
 * cqyid the child) and the banks (fcjy_cyzt_cyqy_yhjbxx), read from 011_subject's tables of this database (the
 * original asked the subject service over HTTP; 011's own FcjyCyztRemoteServiceImpl answers its first methods the same
 * way, but in the /subject servlet's context, out of the client's reach). A platform user (userid) is either an
 * enterprise's account or a person's.
 */
@Service
public class FcjyCyztRemoteServiceImpl implements FcjyCyztRemoteService {

    /** fcjy_zd_fdcqylb: 房地产开发企业 */
    private static final String QYLB_KFS = "1";

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByUserid(String wcid) {
        // A blank id returns null before any query runs.
        if (StringUtils.isBlank(wcid)) {
            return null;
        }
        // The id is tried as an enterprise account first; only when none matches is it treated as
        // a person's.
        FcjyCyztCyqyjbxx qy = first(qyBy("userid", wcid));
        if (qy == null) {
            FcjyCyztCyryjbxx ry = getCyztRyxxByUserid(wcid);
            if (ry != null) {
                // Only links with sfyx '1' count. A person linked to several enterprises gets
                // whichever qyid the query returns first, since no order is given.
                List<String> qyids = jdbcTemplate.queryForList("select qyid from fcjy_cyzt_cyqyryglgx where ryid = :ryid"
                        + " and sfyx = '1'", new MapSqlParameterSource("ryid", ry.getRyid()), String.class);
                if (!qyids.isEmpty()) {
                    // If the link points at a missing enterprise, selectByPrimaryKey gives null,
                    // and that null is returned.
                    qy = entityMapper.selectByPrimaryKey(FcjyCyztCyqyjbxx.class, qyids.get(0));
                }
            }
        }
        return qy;
    }

    /**
     * The enterprises of the category (qylb, "1" 开发企业); none for a blank one.
     */
    @Override
    public List<FcjyCyztCyqyjbxx> getCyztQyxxList(String wcid) {
        if (StringUtils.isBlank(wcid)) {
            // A blank category gives a new empty list, not null.
            return new ArrayList<>();
        }
        Example example = new Example(FcjyCyztCyqyjbxx.class);
        example.createCriteria().andEqualTo("qylb", wcid);
        // Ordered by qybh, so getKfsList's pairs come out in the same order.
        example.setOrderByClause("qybh");
        return entityMapper.selectByExample(FcjyCyztCyqyjbxx.class, example);
    }

    @Override
    public FcjyCyztCyryjbxx getCyztRyxxByUserid(String wcid) {
        return StringUtils.isBlank(wcid) ? null : first(ryBy("userid", wcid));
    }

    /**
     * The staff in force of the enterprise qybh.
     */
    @Override
    public List<FcjyCyztCyryjbxx> getCyztRyxxByQybh(String qybh) {
        // A blank, non-numeric or unknown qybh yields an empty list.
        FcjyCyztCyqyjbxx qy = getCyztQyxxByQybh(qybh);
        if (qy == null) {
            return new ArrayList<>();
        }
        // Works in two steps: active person ids from the link table, then the people by IN. The
        // empty check below skips the second query when there are no ids.
        List<String> ryids = jdbcTemplate.queryForList("select ryid from fcjy_cyzt_cyqyryglgx where qyid = :qyid and sfyx = '1'",
                new MapSqlParameterSource("qyid", qy.getQyid()), String.class);
        if (ryids.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(FcjyCyztCyryjbxx.class);
        example.createCriteria().andIn("ryid", ryids);
        example.setOrderByClause("rybh");
        return entityMapper.selectByExample(FcjyCyztCyryjbxx.class, example);
    }

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByQybh(String qybh) {
        // Only digit strings pass; "0012" matches qybh 12, and a digit string beyond the long
        // range makes Long.valueOf throw NumberFormatException. The value is passed as a Long to
        // match the numeric qybh property.
        return StringUtils.isNumeric(qybh) && StringUtils.isNotBlank(qybh) ? first(qyBy("qybh", Long.valueOf(qybh))) : null;
    }

    @Override
    public FcjyCyztCyryjbxx getCyztRyxxByRybh(String rybh) {
        return StringUtils.isBlank(rybh) ? null : first(ryBy("rybh", rybh));
    }

    /**
     * "qy" for an enterprise's account, "ry" for a person's, "" for neither.
     */
    @Override
    public String getCyztQyorRyByUserid(String userId) {
        // The enterprise check runs first, so a userid found in both tables counts as "qy". A
        // blank id skips that check, and getCyztRyxxByUserid also gives null for it, so the result
        // is "".
        if (StringUtils.isNotBlank(userId) && first(qyBy("userid", userId)) != null) {
            return "qy";
        }
        return getCyztRyxxByUserid(userId) != null ? "ry" : "";
    }

    /**
     * The numbers of the user's enterprise and of the enterprises grouped under it (集团).
     */
    @Override
    public List<String> getCyztqybhListByUserid(String wcid) {
        List<String> qybhList = new ArrayList<>();
        // The user's own enterprise comes first, then its children ordered by qybh; any with a
        // null qybh are left out. An unknown user gives an empty list.
        for (FcjyCyztCyqyjbxx qy : groupOf(wcid)) {
            if (qy.getQybh() != null) {
                qybhList.add(qy.getQybh().toString());
            }
        }
        return qybhList;
    }

    /**
     * As getCyztqybhListByUserid, the developers (qylb 1) only.
     */
    @Override
    public List<String> getCyztKfsqybhListByUserid(String wcid) {
        List<String> qybhList = new ArrayList<>();
        for (FcjyCyztCyqyjbxx qy : groupOf(wcid)) {
            // The user's own enterprise is filtered too, so a parent that is not a developer is
            // dropped while its developer children stay.
            if (qy.getQybh() != null && StringUtils.equals(qy.getQylb(), QYLB_KFS)) {
                qybhList.add(qy.getQybh().toString());
            }
        }
        return qybhList;
    }

    @Override
    public List<FcjyCyztCyqyYhjbxx> getYhList() {
        Example example = new Example(FcjyCyztCyqyYhjbxx.class);
        // Returns every bank row, with no filter, ordered by yhbh.
        example.setOrderByClause("yhbh");
        return entityMapper.selectByExample(FcjyCyztCyqyYhjbxx.class, example);
    }

    @Override
    public List<FcjyCyztCyqyYhjbxx> getZhListByYhbh(String yhbh) {
        Example example = new Example(FcjyCyztCyqyYhjbxx.class);
        // Returns every row with that yhbh, unordered; there is no blank check here.
        example.createCriteria().andEqualTo("yhbh", yhbh);
        return entityMapper.selectByExample(FcjyCyztCyqyYhjbxx.class, example);
    }

    @Override
    public FcjyCyztCyqyYhjbxx getYhxxByUserid(String wcid) {
        Example example = new Example(FcjyCyztCyqyYhjbxx.class);
        example.createCriteria().andEqualTo("userid", wcid);
        // With several rows for the userid, the first returned is kept, in no defined order.
        List<FcjyCyztCyqyYhjbxx> list = entityMapper.selectByExample(FcjyCyztCyqyYhjbxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<FcjyCyztCyqyYhjbxx> getSsyhListByUserid(String wcid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyCyztCyqyYhjbxx> getTsyhListByUserid(String wcid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The developers (qylb 1) as qybh/qymc pairs.
     */
    @Override
    public List<Map<String, String>> getKfsList() {
        List<Map<String, String>> kfsList = new ArrayList<>();
        // Reuses the category query with QYLB_KFS, so the result is ordered by qybh. The
        // LinkedHashMap keeps qybh before qymc when the entry is iterated or serialised.
        for (FcjyCyztCyqyjbxx qy : getCyztQyxxList(QYLB_KFS)) {
            Map<String, String> kfs = new LinkedHashMap<>();
            // A developer with a null qybh is kept with a null value, unlike the qybh-list
            // methods, which skip it.
            kfs.put("qybh", qy.getQybh() == null ? null : qy.getQybh().toString());
            kfs.put("qymc", qy.getQymc());
            kfsList.add(kfs);
        }
        return kfsList;
    }

    @Override
    public Map getUserSslb(String wcid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByYyzzhm(String yyzzhm) {
        // The number is matched against the zzjgdm property.
        return StringUtils.isBlank(yyzzhm) ? null : first(qyBy("zzjgdm", yyzzhm));
    }

    /**
     * The person with the ID number xmzjh (of the kind zjlx, when given).
     */
    @Override
    public FcjyCyztCyryjbxx getRyxxByXmzjh(String xmzjh, String zjlx) {
        if (StringUtils.isBlank(xmzjh)) {
            return null;
        }
        Example example = new Example(FcjyCyztCyryjbxx.class);
        // zjhm must match exactly; zjlx narrows the search only when it is not blank, so without
        // it the first person with that number, of any kind, is returned.
        Example.Criteria criteria = example.createCriteria().andEqualTo("zjhm", xmzjh);
        if (StringUtils.isNotBlank(zjlx)) {
            criteria.andEqualTo("zjlx", zjlx);
        }
        return first(entityMapper.selectByExample(FcjyCyztCyryjbxx.class, example));
    }

    /**
     * 统一社会信用代码: kept in the enterprise's zzjgdm.
     */
    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByTyshxybh(String tyshxybh) {
        return getCyztQyxxByYyzzhm(tyshxybh);
    }

    /**
     * The group is one level deep: only direct children with an active link (sfyx '1') are added,
     * not their children. If the enterprise is linked to itself, it appears twice.
     */
    private List<FcjyCyztCyqyjbxx> groupOf(String wcid) {
        List<FcjyCyztCyqyjbxx> group = new ArrayList<>();
        FcjyCyztCyqyjbxx qy = getCyztQyxxByUserid(wcid);
        if (qy != null) {
            group.add(qy);
            List<String> cqyids = jdbcTemplate.queryForList("select cqyid from fcjy_cyzt_cyqyglgx where zqyid = :qyid"
                    + " and sfyx = '1'", new MapSqlParameterSource("qyid", qy.getQyid()), String.class);
            if (!cqyids.isEmpty()) {
                Example example = new Example(FcjyCyztCyqyjbxx.class);
                example.createCriteria().andIn("qyid", cqyids);
                example.setOrderByClause("qybh");
                group.addAll(entityMapper.selectByExample(FcjyCyztCyqyjbxx.class, example));
            }
        }
        return group;
    }

    /**
     * Equality on one property with no ordering; every matching row is returned.
     */
    private List<FcjyCyztCyqyjbxx> qyBy(String property, Object value) {
        Example example = new Example(FcjyCyztCyqyjbxx.class);
        example.createCriteria().andEqualTo(property, value);
        return entityMapper.selectByExample(FcjyCyztCyqyjbxx.class, example);
    }

    private List<FcjyCyztCyryjbxx> ryBy(String property, Object value) {
        Example example = new Example(FcjyCyztCyryjbxx.class);
        example.createCriteria().andEqualTo(property, value);
        return entityMapper.selectByExample(FcjyCyztCyryjbxx.class, example);
    }

    /**
     * Returns null for a null or empty list, so callers need only a null check.
     */
    private static <T> T first(List<T> list) {
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}
