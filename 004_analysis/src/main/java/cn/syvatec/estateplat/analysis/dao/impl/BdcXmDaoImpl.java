/*
 * Reads projects and their workflows. Three searches build their SQL here, adding one condition
 * for each term in the caller's map, and hand the SQL with the map to the base class's paging.
 * Each other method calls the mapper statement with its own name through the shared
 * SqlSessionTemplate. The helper term picks exact or partial matching from the map's type entry,
 * so the searches that call it all match the same way.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcXmDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The projects (bdc_xm) and their workflows (pf_workflow_instance): the pages of the receipts (收件单) and of the
 * workflows to do by receipt number here; each other member answered by the part's statement of its name
 * (mapper/analysis/BdcXmDao.xml, namespace BdcXmDao).
 */
@Repository
public class BdcXmDaoImpl extends BaseDao implements BdcXmDao {

    /**
     * Namespace prefix: the full name of BdcXmDao plus a dot. For example, getXmLx becomes
     * cn.syvatec.estateplat.analysis.dao.BdcXmDao.getXmLx.
     */
    private static final String STATEMENT = BdcXmDao.class.getName() + ".";

    /**
     * Injected by Spring and used by the mapper calls; the hand-built searches go through the base
     * class instead.
     */
    @Autowired
    private SqlSessionTemplate sqlSession;

    /**
     * Runs the named select of this namespace with the parameter as given and returns all its
     * rows.
     */
    private List<Map<String, Object>> statement(String id, Object parameter) {
        return sqlSession.selectList(STATEMENT + id, parameter);
    }

    /** Exactly with type "sure", else in part. */
    private static void term(StringBuilder sql, Map<String, Object> ps, String key, String column) {
        // A term adds a condition only when it is not blank after CommonUtil.ternaryOperator.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(key)))) {
            // Example: key bh, column x.bh and type SURE (case ignored) give " and x.bh = :bh".
            // Any other type, or none, gives a LIKE on both sides, so bh 123 also matches A1230.
            sql.append(StringUtils.equalsIgnoreCase("sure", CommonUtil.ternaryOperator(ps.get("type")))
                    ? " and " + column + " = :" + key : " and " + column + " like '%' || :" + key + " || '%'");
        }
    }

    /**
     * The workflows of projects (WIID, REMARK: number$holder$unit$location$...$obligor, as the service reads it) by
     * their receipt number, location, unit, certificate, holder, obligor, application kind and unit code, created
     * (the workflow) and registered (the project) from day to day (yyyy-MM-dd).
     */
    @Override
    public Map<String, Object> queryBdcxmSjdInfoList(Map<String, Object> ps) {
        // All project terms go inside this one EXISTS, so a single project of the workflow must
        // meet them all together. Each workflow comes out once, however many projects it has.
        StringBuilder sql = new StringBuilder("select w.workflow_instance_id as \"WIID\", w.remark as \"REMARK\","
                + " w.workflow_instance_name as \"WORKFLOW_INSTANCE_NAME\", w.create_time as \"CREATE_TIME\""
                + " from pf_workflow_instance w where exists (select 1 from bdc_xm x where x.wiid = w.workflow_instance_id");
        // Receipt number, location and unit number follow the type rule of term, while application
        // kind and unit code below are always exact.
        term(sql, ps, "bh", "x.bh");
        term(sql, ps, "zl", "x.zl");
        term(sql, ps, "bdcdyh", "x.bdcdyh");
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("sqlx")))) {
            sql.append(" and x.sqlx = :sqlx");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("dwdm")))) {
            sql.append(" and x.dwdm = :dwdm");
        }
        // The day bounds compare text in yyyy-mm-dd form, so both ends are inclusive, and a
        // project registered at any hour of the end day still matches. The values must come in
        // that same form.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("instancebeginTime")))) {
            sql.append(" and to_char(x.djsj, 'yyyy-mm-dd') >= :instancebeginTime");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("instanceoverTime")))) {
            sql.append(" and to_char(x.djsj, 'yyyy-mm-dd') <= :instanceoverTime");
        }
        // The fixed names qlr and ywr serve both as map keys and as the qlrlx value written into
        // the SQL. Holders and obligors are therefore searched in separate EXISTS clauses, and
        // both must match when both are given.
        for (String qlrlx : new String[]{"qlr", "ywr"}) {
            if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(qlrlx)))) {
                sql.append(" and exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrlx = '").append(qlrlx).append("'");
                term(sql, ps, qlrlx, "q.qlrmc");
                sql.append(")");
            }
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("bdcqzh")))) {
            // Certificates are reached through the project-certificate link, and any one
            // certificate of the project is enough.
            sql.append(" and exists (select 1 from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid where r.proid = x.proid");
            term(sql, ps, "bdcqzh", "z.bdcqzh");
            sql.append(")");
        }
        // Closes the project EXISTS, so the creation-day terms after it test the workflow itself,
        // not its projects.
        sql.append(")");
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("creatbeginTime")))) {
            sql.append(" and to_char(w.create_time, 'yyyy-mm-dd') >= :creatbeginTime");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("creatoverTime")))) {
            sql.append(" and to_char(w.create_time, 'yyyy-mm-dd') <= :creatoverTime");
        }
        // The workflow id after the creation time gives rows with equal times a fixed order, so
        // pages neither overlap nor skip rows.
        return queryForListBypage(sql.append(" order by w.create_time desc, w.workflow_instance_id").toString(), ps);
    }

    /**
     * The workflows to do (an activity not finished: its name and start), with their receipt number (SLBH) and
     * location, by receipt number slbh in part, a page (page, rows) at a time.
     */
    @Override
    public Map<String, Object> getWorkFlowPostLisBySlbh(Map<String, Object> ps) {
        // Joining only unfinished activities gives one row per open activity. A workflow with two
        // open activities appears twice, and one with none does not appear. SLBH and ZL are the
        // smallest values over its projects.
        StringBuilder sql = new StringBuilder("select w.workflow_instance_id as \"WIID\", w.workflow_instance_name as"
                + " \"WORKFLOW_INSTANCE_NAME\", w.create_time as \"CREATE_TIME\", a.activity_name as \"ACTIVITY_NAME\","
                + " a.begin_time as \"BEGIN_TIME\", (select min(x.bh) from bdc_xm x where x.wiid = w.workflow_instance_id) as \"SLBH\","
                + " (select min(x.zl) from bdc_xm x where x.wiid = w.workflow_instance_id) as \"ZL\""
                + " from pf_workflow_instance w join pf_activity a on a.workflow_instance_id = w.workflow_instance_id"
                + " and a.finish_time is null where 1 = 1");
        // The receipt number is always matched in part here, since this search ignores type.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("slbh")))) {
            sql.append(" and exists (select 1 from bdc_xm x where x.wiid = w.workflow_instance_id and x.bh like '%' || :slbh || '%')");
        }
        return queryForListBypage(sql.append(" order by a.begin_time desc, w.workflow_instance_id").toString(), ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcXmByProid(Map<String, Object> ps) {
        return statement("queryBdcXmByProid", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcXmByWiid(Map<String, Object> ps) {
        return statement("queryBdcXmByWiid", ps);
    }

    @Override
    public List<Map<String, Object>> getXmLx(Map<String, Object> ps) {
        return statement("getXmLx", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcxm(Map<String, Object> ps) {
        return statement("queryBdcxm", ps);
    }

    @Override
    public List<Map<String, Object>> getProidsByWiid(Map<String, Object> ps) {
        return statement("getProidsByWiid", ps);
    }

    @Override
    public List<Map<String, Object>> getZxYwhByProid(Map<String, Object> ps) {
        return statement("getZxYwhByProid", ps);
    }

    @Override
    public List<Map<String, Object>> getZxyyByProid(Map<String, Object> ps) {
        return statement("getZxyyByProid", ps);
    }

    @Override
    public List<Map<String, Object>> getGdFwZxyy(Map<String, Object> ps) {
        return statement("getGdFwZxyy", ps);
    }

    @Override
    public List<Map<String, Object>> getGdTdZxyy(Map<String, Object> ps) {
        return statement("getGdTdZxyy", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcXmQlrYwrXxByWiid(Map<String, Object> ps) {
        return statement("getBdcXmQlrYwrXxByWiid", ps);
    }

    @Override
    public List<Map<String, Object>> getUnFinishedBdcXmByBdcdyid(Map<String, Object> ps) {
        return statement("getUnFinishedBdcXmByBdcdyid", ps);
    }

    @Override
    public ResponseEntity queryBdcXmByPage(int page, int rows, Map<String, Object> ps) {
        // The caller's map is copied before page and rows are added, so it comes back unchanged;
        // the mapper statement itself builds the ResponseEntity.
        Map<String, Object> map = new HashMap<String, Object>(ps);
        map.put("page", page);
        map.put("rows", rows);
        return sqlSession.selectOne(STATEMENT + "queryBdcXmByPage", map);
    }

    @Override
    public String getActivityName(String proid) {
        // The proid string itself is the parameter, and selectOne expects at most one row.
        return sqlSession.selectOne(STATEMENT + "getActivityName", proid);
    }

    @Override
    public List<Map<String, Object>> getBdcdyByBdcdyh(Map<String, Object> ps) {
        return statement("getBdcdyByBdcdyh", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcdyByBdcdyhForDjdy(Map<String, Object> ps) {
        return statement("getBdcdyByBdcdyhForDjdy", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcXmByBdcdyh(Map<String, Object> ps) {
        return statement("queryBdcXmByBdcdyh", ps);
    }

    @Override
    public List<Map<String, Object>> getWiidByProid(Map<String, Object> ps) {
        return statement("getWiidByProid", ps);
    }

    @Override
    public List<Map<String, Object>> getWfInstanceByWiid(Map<String, Object> ps) {
        return statement("getWfInstanceByWiid", ps);
    }

    /**
     * The workflows of projects (ID, GZLMC, CJSJ; the first project's BH, SQLX, ZL) by one term in any of number, location
     * or holder (hhSearch), by number, location, unit number, holder in part (or exactly with type "sure"), by
     * application kind and area code (xzqdm), a page (page, rows) at a time.
     */
    @Override
    public Map<String, Object> queryAllBdcdjXmByPage(Map<String, Object> ps) {
        // Projects are filtered row by row and then grouped by workflow, so a workflow is listed
        // once when any of its projects matches. Each MIN is taken on its own, so the BH, SQLX and
        // ZL of one row need not come from the same project.
        StringBuilder sql = new StringBuilder("select w.workflow_instance_id as \"ID\", w.workflow_instance_name as \"GZLMC\","
                + " w.create_time as \"CJSJ\", min(x.bh) as \"BH\", min(x.sqlx) as \"SQLX\", min(x.zl) as \"ZL\""
                + " from pf_workflow_instance w join bdc_xm x on x.wiid = w.workflow_instance_id where 1 = 1");
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("hhSearch")))) {
            // The free term is always matched in part. It checks receipt number, location, and the
            // name of any holder of the project, whatever its qlrlx and whatever type says.
            sql.append(" and (x.bh like '%' || :hhSearch || '%' or x.zl like '%' || :hhSearch || '%' or exists (select 1"
                    + " from bdc_qlr q where q.proid = x.proid and q.qlrmc like '%' || :hhSearch || '%'))");
        }
        term(sql, ps, "bh", "x.bh");
        term(sql, ps, "zl", "x.zl");
        term(sql, ps, "bdcdyh", "x.bdcdyh");
        // Unlike hhSearch, this holder term covers only holders of type qlr and follows the type
        // rule.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("qlr")))) {
            sql.append(" and exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrlx = 'qlr'");
            term(sql, ps, "qlr", "q.qlrmc");
            sql.append(")");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("sqlx")))) {
            sql.append(" and x.sqlx = :sqlx");
        }
        // The area code is compared with the project's unit code column dwdm.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("xzqdm")))) {
            sql.append(" and x.dwdm = :xzqdm");
        }
        // The GROUP BY lists every workflow column selected without MIN; the tie-break on the id
        // keeps page order fixed.
        return queryForListBypage(sql.append(" group by w.workflow_instance_id, w.workflow_instance_name, w.create_time"
                + " order by w.create_time desc, w.workflow_instance_id").toString(), ps);
    }

    @Override
    public List<Map<String, Object>> getBdcXmxxListByWiid(Map<String, Object> ps) {
        return statement("getBdcXmxxListByWiid", ps);
    }

    @Override
    public List<Map<String, Object>> queryAllBdcdjXmXxByList(Map<String, Object> ps) {
        return statement("queryAllBdcdjXmXxByList", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcXmXxByWiids(Map<String, Object> ps) {
        return statement("getBdcXmXxByWiids", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcxmProgressBySlbh(Map<String, Object> ps) {
        return statement("queryBdcxmProgressBySlbh", ps);
    }
}
