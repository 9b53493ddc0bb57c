/*
 * Reports whether the project matching the caller's number has reached the certificate step, as
 * one of two fixed labels. The one method checks the qualifier that is put in front of the
 * workflow tables. It then builds a count over two unioned workflow sources and wraps that count
 * in a CASE that turns it into a label. The query and the caller's own map go to the inherited
 * paged query.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcdjZzQkDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * @description: 不动产登记制证情况
 */
@Repository
public class BdcdjZzQkDaoImpl extends BaseDao implements BdcdjZzQkDao{

    Logger logger = Logger.getLogger(getClass());

    /**
     * Accepts a letter followed by letters, digits, underscore, dollar or hash. An empty string
     * fails because the first letter is required.
     */
    private static final Pattern SCHEMA_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    /**
     * @description 根据编号查询项目是否已制证
     */
    @Override
    public Map<String, Object> getBdcdjZzQk(Map<String, Object> params) {

        String dcxc = params.get("dcxc") != null ? params.get("dcxc").toString() : "";
        String pfUserName = params.get("pfUserName") != null ? params.get("pfUserName").toString() : "";
        // pfUserName is joined straight into three FROM clauses, so this match is the only limit
        // on it. A missing value becomes "" and is rejected with an AppException before any SQL is
        // built.
        if (!SCHEMA_NAME.matcher(pfUserName).matches()) {
            throw new AppException(new IllegalArgumentException("pfUserName"));
        }

        StringBuilder sql = new StringBuilder();
        // The outer select turns the inner count into a label: a count of 0 gives the first label,
        // any other count gives the second.
        sql.append("select case when id = 0 then  '未制证' else  '已制证'  end ZZQK  from (");
        // The first branch takes instances whose task list has the fixed activity name. The second
        // takes instances listed in V_TASKOVERLIST whose project has xmzt = 1. Because union all
        // keeps duplicates, a project found by both branches is counted twice, which still gives
        // the same label.
        sql.append("select count(t.workflow_instance_id)id  from (" +
                "select t.workflow_instance_id, t2.bh " +
                "         from "+pfUserName+".pf_workflow_instance t" +
                "        inner join bdc_xm t2" +
                "           on t.pro_id = t2.proid" +
                "        inner join (select max(t1.BEGIN_TIME)," +
                "                          t1.WORKFLOW_INSTANCE_ID," +
                "                          t1.ACTIVITY_NAME" +
                "                     from "+pfUserName+".V_TASKLIST t1" +
                "                    where t1.ACTIVITY_NAME ='发证' " +
                "                    group by t1.WORKFLOW_INSTANCE_ID, t1.ACTIVITY_NAME) t1" +
                "           on t.WORKFLOW_INSTANCE_ID = t1.WORKFLOW_INSTANCE_ID" +
                "       union all" +
                "       select t.workflow_instance_id, t2.bh" +
                "         from "+pfUserName+".pf_workflow_instance t" +
                "        inner join bdc_xm t2" +
                "           on t.pro_id = t2.proid" +
                "        inner join "+pfUserName+".V_TASKOVERLIST t1" +
                "           on t.WORKFLOW_INSTANCE_ID = t1.WORKFLOW_INSTANCE_ID where t2.xmzt=1) t" +
                " where 1 = 1");
        // A blank dcxc adds an always-false predicate, so the count is 0 and the first label comes
        // back instead of a count over all projects.
        if(StringUtils.isNotBlank(dcxc)) {
            sql.append(" and t.bh =:dcxc");
        }else {
            sql.append(" and 1 = 2  ");
        }
        sql.append(")");

        try{
            Map<String, Object> result = queryForListBypage(sql.toString(), params);
            return result;
        } catch (Exception e){
            // The failure is logged at both info and error level, then rethrown wrapped in
            // AppException.
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }
}
