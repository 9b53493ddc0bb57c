/*
 * Runs one paged mortgage search over two record sets, transition tables (gd_*) and current ones
 * (bdc_*), joined by union all into one shared column list. The ly column tags each row as '过渡' or
 * '不动产'. Both branches get the same optional ywr, djh and zl filters, and cxType picks exact or
 * substring matching. The SQL is passed with ps to queryForListBypage, which binds the named
 * placeholders from ps and applies paging.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqcxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * @description 抵押查询
 */
@Repository
public class BdcDyaqcxDaoImpl extends BaseDao implements BdcDyaqcxDao {
    Logger logger = Logger.getLogger(this.getClass());

    @Override
    public Map<String, Object> getBdcDyDjb(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // The local values only decide which placeholders get appended. The bound values come from
        // ps under the same keys, so a key added here must also be present in ps.
        String ywr = CommonUtil.ternaryOperator(ps.get("ywr"));
        String djh = CommonUtil.ternaryOperator(ps.get("djh"));
        String zl = CommonUtil.ternaryOperator(ps.get("zl"));
        String cxType = CommonUtil.ternaryOperator(ps.get("cxType"));
        // The outer select wraps the whole union so that the final order by sorts rows from both
        // sources together.
        sql.append(" select t.qlid, t.bdclx, t.bdcdyh, t.qlrmc, t.ywrmc, t.zl, t.djsj,t.ly from ( ");

        //过渡数据
        sql.append(" select d1.dyid qlid, " +
                "              '土地房屋' bdclx, " +
                "              re1.bdcdyh, " +
                "              strcat(q1.qlr) qlrmc, " +
                "              strcat(q2.qlr) ywrmc, " +
                "              strcat(f1.fwzl) zl, " +
                "              d1.djsj, " +
                "              '过渡' ly " +
                "          from gd_dy d1 " +
                "        inner join gd_bdc_ql_rel r1 " +
                "           on d1.dyid = r1.qlid " +
                "        inner join gd_fw f1 " +
                "           on r1.bdcid = f1.fwid " +
                "        inner join gd_dyh_rel re1 " +
                "           on r1.bdcid = re1.gdid " +
                "         left join gd_qlr q1 " +
                "           on d1.proid = q1.proid " +
                "          and q1.qlrlx = 'qlr' " +
                "         left join gd_qlr q2 " +
                "           on d1.proid = q2.proid " +
                "          and q2.qlrlx = 'ywr' " +
                "        where 1 = 1 and nvl(d1.isjy,0)=0");
        // When cxType is "sure", each given value must equal its column exactly. When cxType is
        // neither "sure" nor "like", no filter is added and every row that is not excluded by isjy
        // is returned.
        if (StringUtils.isNotBlank(cxType) && StringUtils.equals(cxType, "sure")) {
            if (StringUtils.isNotBlank(ywr)) {
                sql.append(" and q2.qlr =:ywr");
            }
            if (StringUtils.isNotBlank(djh)) {
                // Oracle treats a substr start of 0 as 1, so djh is compared with the first 19
                // characters of bdcdyh. In the second branch the same djh is compared with b.zdzhh
                // instead.
                sql.append(" and substr(re1.bdcdyh,0,19) =:djh");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and f1.fwzl =:zl");
            }
        } else if (StringUtils.isNotBlank(cxType) && StringUtils.equals(cxType, "like")) {
            // instr(col, :ywr) > 0 holds when the value occurs anywhere in the column. For
            // example, ywr "12" matches "A12B".
            if (StringUtils.isNotBlank(ywr)) {
                sql.append(" and instr(q2.qlr,:ywr)>0");
            }
            if (StringUtils.isNotBlank(djh)) {
                sql.append(" and instr(substr(re1.bdcdyh,0,19),:djh)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(f1.fwzl,:zl)>0");
            }
        }
        // The qlr and ywr left joins can return several rows per mortgage. Grouping by dyid, djsj
        // and bdcdyh folds them into one row, with the names and locations merged by strcat.
        sql.append(" group by d1.dyid, d1.djsj, re1.bdcdyh  ");
        //不动产
        sql.append("  union all " +
                "       select d.qlid, " +
                "              c.mc bdclx, " +
                "              q.bdcdyh, " +
                "              strcat(q1.qlrmc) qlrmc, " +
                "              strcat(q2.qlrmc) ywrmc, " +
                "              strcat(s.zl) zl, " +
                "              d.djsj, " +
                "              '不动产' ly " +
                "          from bdc_dyaq d " +
                "        inner join bdc_bdcdy q " +
                "           on d.bdcdyid = q.bdcdyid " +
                "        inner join bdc_bdcdjb b " +
                "           on q.djbid = b.djbid " +
                "         left join bdc_xm x " +
                "           on d.proid = x.proid " +
                "        inner join bdc_spxx s " +
                "           on d.proid = s.proid " +
                "         left join bdc_zd_bdclx c " +
                "           on x.bdclx = c.dm " +
                "         left join bdc_qlr q1 " +
                "           on d.proid = q1.proid " +
                "          and q1.qlrlx = 'qlr' " +
                "         left join bdc_qlr q2 " +
                "           on d.proid = q2.proid " +
                "          and q2.qlrlx = 'ywr' " +
                "        where d.qszt = '1' ");
        // The placeholders are shared with the first branch, so one value filters both sources.
        // Here the columns differ: names come from qlrmc, djh is checked against zdzhh, and zl
        // against s.zl.
        if (StringUtils.isNotBlank(cxType) && StringUtils.equals(cxType, "sure")) {
            if (StringUtils.isNotBlank(ywr)) {
                sql.append(" and q2.qlrmc =:ywr");
            }
            if (StringUtils.isNotBlank(djh)) {
                sql.append(" and b.zdzhh =:djh");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and s.zl =:zl");
            }
        } else if (StringUtils.isNotBlank(cxType) && StringUtils.equals(cxType, "like")) {
            if (StringUtils.isNotBlank(ywr)) {
                sql.append(" and instr(q2.qlrmc,:ywr)>0");
            }
            if (StringUtils.isNotBlank(djh)) {
                sql.append(" and instr(b.zdzhh,:djh)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(s.zl,:zl)>0");
            }
        }
        // Grouping here adds c.mc because that branch's bdclx comes from a column rather than a
        // constant.
        sql.append(" group by d.qlid, c.mc, q.bdcdyh, d.djsj ");

        sql.append(" ) t order by t.djsj");
        // Any failure in the query is logged and replaced by a new AppException that does not wrap
        // the original exception. Callers therefore see only AppException, and the cause appears
        // only in the log.
        try {
            Map<String, Object> result = queryForListBypage(sql.toString(), ps);
            return result;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException();
        }
    }
}
