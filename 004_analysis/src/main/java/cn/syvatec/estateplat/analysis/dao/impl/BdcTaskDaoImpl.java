/*
 * Builds and runs a paged Oracle query that lists in-progress workflow activities which are past
 * their time limit once holidays are taken off. Inner query x1 joins workflow instances, active
 * activities, assignees and bdc_xm, and computes the overdue text and day counts. Query x2 gathers
 * the rights-holder (qlr) and obligor (ywr) names for each workflow from bdc_qlr. x2 is then
 * left-joined to x1 on the workflow instance id. The optional request values bh, time, finishTime,
 * qlr and ywr are quoted and written straight into the SQL text. Each adds its condition only when
 * not blank.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcTaskDao;

import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcTaskDaoImpl extends BaseDao implements BdcTaskDao {

    @Override
    public Map<String,Object> getOverTimeTaskList(Map<String,Object> ps){

        StringBuilder sql = new StringBuilder();
        // Only the first name before a comma is used, so a qlr value of "A,B" filters on "A"
        // alone; the ywr value on the next line is cut the same way.
        String qlrmc = ps.get("qlr") != null ? ps.get("qlr").toString().split(",")[0] : "";
        String ywrmc = ps.get("ywr") != null ? ps.get("ywr").toString().split(",")[0] : "";
        String slbh = ps.get("bh") != null ? ps.get("bh").toString() : "";
        String createtime = ps.get("time") != null ? ps.get("time").toString() : "";
        String createFinishTime = ps.get("finishTime") != null ? ps.get("finishTime").toString() : "";
        // The configured egov.db.username is used as the schema prefix for every PF_* workflow
        // table, while bdc_xm and bdc_qlr are read without a prefix.
        String bdcdj_platform = AppConfig.getProperty("egov.db.username");
        // MAX(PROID) keeps one project per group, and WM_CONCAT(DISTINCT USER_NAME) merges all
        // assignees of an activity into one field. ACTIVITY_OVERTIME is '超期' followed by the
        // rounded value of (days since the activity began − its time limit − holiday dates from
        // its begin date to today), then '天'. For example, an activity begun 10 days ago with a
        // limit of 5 and 2 holidays in between gives 10 − 5 − 2 = 3. WF_OVERTIME is the rounded
        // number of days since the workflow was created.
        sql.append("select x2.qlr,x2.ywr,x1.*")
                .append("   from ")
                .append("   (SELECT BH,")
                .append("                              WORKFLOW_NAME,")
                .append("                              ACTIVITY_NAME,")
                .append("                              MAX(PROID) PROID,")
                .append("                              CREATE_TIME,")
                .append("                              WM_CONCAT(DISTINCT USER_NAME) USER_NAME,")
                .append("                              OVERTIME,")
                .append("                              ACTIVITY_OVERTIME,")
                .append("                              WF_OVERTIME,WIID")
                .append("                         FROM (SELECT T6.BH,")
                .append("                                      T3.WORKFLOW_NAME,")
                .append("                                      T2.ACTIVITY_NAME,")
                .append("                                      t6.PROID,")
                .append("                                      T.CREATE_TIME,")
                .append("                                      t5.USER_NAME,")
                .append("                                      TO_CHAR(T.OVER_TIME, 'yyyy/mm/dd') OVERTIME,")
                .append("                                      '超期' ||")
                .append("                                      ROUND(SYSDATE - T2.BEGIN_TIME  - T2.TIME_LIMIT -")
                .append("                                             (SELECT COUNT(1)")
                .append("                                                FROM ").append(bdcdj_platform).append(".PF_CALENDAR A")
                .append("                                               WHERE A.CAL_TYPE = '节假日'")
                .append("                                                 AND TO_CHAR(A.CAL_DATE,")
                .append("                                                             'yyyy-mm-dd') <=")
                .append("                                                     TO_CHAR(SYSDATE,")
                .append("                                                             'yyyy-mm-dd')")
                .append("                                                 AND TO_CHAR(A.CAL_DATE,")
                .append("                                                             'yyyy-mm-dd') >=")
                .append("                                                     TO_CHAR(T2.BEGIN_TIME,")
                .append("                                                             'yyyy-mm-dd'))) || '天' AS ACTIVITY_OVERTIME,")
                .append("                                      ROUND(SYSDATE - T.CREATE_TIME) AS WF_OVERTIME,T.WORKFLOW_INSTANCE_ID WIID")
                .append("  from ").append(bdcdj_platform).append(".PF_WORKFLOW_INSTANCE t")
                .append("  left join ").append(bdcdj_platform).append(".pf_activity t2 on t.workflow_instance_id=t2.workflow_instance_id")
                .append("  left join ").append(bdcdj_platform).append(".pf_workflow_definition t3 on t.workflow_definition_id=t3.workflow_definition_id")
                .append("  left join ").append(bdcdj_platform).append(".PF_ASSIGNMENT t4 on t4.activity_id=t2.activity_id")
                .append("  left join ").append(bdcdj_platform).append(".pf_user t5 on t4.user_id=t5.user_id")
                .append("  left join bdc_xm t6 on t.workflow_instance_id=t6.wiid")
                .append("  where t2.activity_state='1' ");

       // The bh value has all whitespace removed and single quotes doubled before it is quoted, so
       // "AB 12" is matched as "AB12".
       if(StringUtils.isNoneBlank(slbh)){
           sql.append("    and t6.bh='"+ StringUtils.replace(StringUtils.deleteWhitespace(slbh), "'", "''")+"'");
       }

        if(StringUtils.isNoneBlank(createtime)) {
            // time must use the yyyy/mm/dd pattern; the bound is inclusive from midnight of that
            // day.
            sql.append("    and t.create_time >= to_date('"+StringUtils.replace(createtime, "'", "''")+"','yyyy/mm/dd')");
        }

        // The end date covers the whole of that day, so tasks created later on that same day stay
        // inside the range.
        if(StringUtils.isNotBlank(createFinishTime)){
            sql.append("    and t.create_time < to_date('" + StringUtils.replace(createFinishTime, "'", "''") + "','yyyy/mm/dd') + interval '1' day");
        }

        // A row is kept if the activity is overdue, or if the time since the workflow was created,
        // minus the same activity's time limit and the holidays since creation, is above zero. The
        // same holiday count is repeated for both start points. The GROUP BY then closes x1, and
        // x2 starts with m, the qlr-type parties of each project.
        sql.append(" ")

                .append("  AND ((TO_CHAR(SYSDATE - T2.BEGIN_TIME - t2.time_limit ")
                .append("                                                 -")
                .append("                                                 (SELECT COUNT(1)")
                .append("                                                   FROM ").append(bdcdj_platform).append(".PF_CALENDAR A")
                .append("                                                  WHERE A.CAL_TYPE = '节假日'")
                .append("                                                    AND TO_CHAR(A.CAL_DATE,")
                .append("                                                                'yyyy-mm-dd') <=")
                .append("                                                        TO_CHAR(SYSDATE,")
                .append("                                                                'yyyy-mm-dd')")
                .append("                                                    AND TO_CHAR(A.CAL_DATE,")
                .append("                                                                'yyyy-mm-dd') >=")
                .append("                                                        TO_CHAR(T2.BEGIN_TIME,")
                .append("                                                                'yyyy-mm-dd')) )) > 0 OR")
                .append("                                      (TO_CHAR(SYSDATE - T.CREATE_TIME - t2.time_limit ")
                .append("                                                -")
                .append("                                                (SELECT COUNT(1)")
                .append("                                                   FROM ").append(bdcdj_platform).append(".PF_CALENDAR A")
                .append("                                                  WHERE A.CAL_TYPE = '节假日'")
                .append("                                                    AND TO_CHAR(A.CAL_DATE,")
                .append("                                                                'yyyy-mm-dd') <=")
                .append("                                                        TO_CHAR(SYSDATE,")
                .append("                                                                'yyyy-mm-dd')")
                .append("                                                    AND TO_CHAR(A.CAL_DATE,")
                .append("                                                                'yyyy-mm-dd') >=")
                .append("                                                        TO_CHAR(T.CREATE_TIME,")
                .append("                                                                'yyyy-mm-dd')) ) > 0)))")
                .append("                        GROUP BY BH,")
                .append("                                 wiid,")
                .append("                                 WORKFLOW_NAME,")
                .append("                                 ACTIVITY_NAME,")
                .append("                                 OVERTIME,")
                .append("                                 ACTIVITY_OVERTIME,")
                .append("                                 WF_OVERTIME,")
                .append("                                 CREATE_TIME )x1")
                .append("   left join")
                .append("   (SELECT WM_CONCAT(M.QLRMC) AS QLR,")
                .append(" WM_CONCAT(N.QLRMC) AS YWR,")
                .append(" NVL(m.wiid, n.wiid) wiid ")
                .append("   from")
                .append("   (select wm_concat(qlrmc)qlrmc,proid,wiid from(")
                .append("              select distinct  QLR.qlrmc, qlr.PROID, XM.WIID,")
                .append("                      QLR.QLRMC || '/' || QLR.qlrzjh || '/' ||QLR.qlrsfzjzl AS qlrxx")
                .append("                      from bdc_qlr QLR")
                .append("                     INNER JOIN BDC_XM XM ON QLR.PROID = XM.PROID")
                .append("                     where qlrlx = 'qlr')");
        // This filter sits on the inner distinct rows; workflows without a matching name are
        // removed after the join with x2 below.
        if(StringUtils.isNoneBlank(qlrmc)){
            // An apostrophe in the name is doubled so it stays inside the quoted literal.
            sql.append("   where qlrmc='"+StringUtils.replace(qlrmc, "'", "''")+"'");
        }
        // m and n are full-joined on proid, so a workflow gets qlr/ywr values even when a project
        // has only one kind of party.
        sql.append(" group by PROID,WIID)m full join")
           .append("   (select wm_concat(qlrmc)qlrmc,proid,wiid from(")
           .append("                   select distinct  qlr.qlrmc, qlr.PROID, XM.WIID,")
           .append("                   QLR.QLRMC || '/' || QLR.qlrzjh || '/' ||QLR.qlrsfzjzl AS ywrxx")
           .append("                      from bdc_qlr QLR")
           .append("                     INNER JOIN BDC_XM XM ON QLR.PROID = XM.PROID")
           .append("                     where qlrlx = 'ywr')");
           // Same exact-name filter as for qlr, applied to the ywr-type rows before they are
           // grouped into n.
           if(StringUtils.isNoneBlank(ywrmc)){
               sql.append("   where qlrmc='"+StringUtils.replace(ywrmc, "'", "''")+"'");
            }
        // Names are concatenated again for each workflow instance, so a workflow spanning several
        // projects gets one x2 row. Because x1 is left-joined, tasks with no parties still appear
        // with null qlr and ywr.
        sql.append(" group by PROID,WIID)n")
                .append("   on m.proid=n.proid GROUP BY NVL(m.wiid, n.wiid)")
                .append("   )x2 on  X1.WIID = X2.WIID");
        if(StringUtils.isNoneBlank(qlrmc)){
            sql.append(" where x2.qlr is not null");
        }
        if(StringUtils.isNoneBlank(ywrmc)){
            // The keyword depends on whether the qlr clause was already written: only ywr given
            // yields " where x2.ywr is not null", both given yield "... and x2.ywr is not null".
            sql.append(StringUtils.isNoneBlank(qlrmc) ? " and" : " where").append(" x2.ywr is not null");
        }
        // No named parameters appear in the SQL. ps goes to the inherited paging query together
        // with the SQL, and that call's result map is returned as is.
        return queryForListBypage(sql.toString(), ps);
    }

}
