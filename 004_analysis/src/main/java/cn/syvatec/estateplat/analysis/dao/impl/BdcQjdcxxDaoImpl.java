/*
 * Runs a keyword-filtered, paged search over the tables djsj_dcb_zd and djsj_dcb_qszd, merged with
 * UNION ALL into one column layout. Each row's bdcqzh comes from bdc_zs, reached through
 * bdc_bdcdy, bdc_xm and bdc_xmzs_rel by bdcdyh. When no bdcqzh is found, the row's BZ text is
 * shown instead.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQjdcxxDao;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 全局查询
 */
@Repository
public class BdcQjdcxxDaoImpl extends BaseDao implements BdcQjdcxxDao {

    /**
     * 不动产调查信息
     *
     * @param ps
     * @return
     */
    @Override
    public Map<String, Object> queryQjdcxxByPage(Map<String, Object> ps) {
        // A missing dcxc is treated as blank, which turns the keyword filter off.
        String dcxc = ps.get("dcxc") != null ? ps.get("dcxc").toString() : "";
        StringBuilder sql = new StringBuilder();


        // tdyt, tdyt2 and tdyt3 show the djsj_zd_dldm name, or the stored value when no name
        // matches. A parcel linked to several projects or bdc_zs rows gives one row per distinct
        // bdcqzh.
        sql.append("select  distinct d.djh,d.tdzl,z.mc qsxz,to_char(x.mc) syqlx,d.fzmj,d.scmj,d.BDCDYH,\n" +
                "         nvl(t.mc,d.tdyt)tdyt,d.QSRQ,d.ZZRQ,to_char(nvl(t2.mc,d.tdyt2))tdyt2,d.QSRQ2,d.ZZRQ2,\n" +
                "         to_char(nvl(t3.mc,d.tdyt3))tdyt3,d.QSRQ3,d.ZZRQ3,\n" +
                "         case\n" +
                "           when s.bdcqzh is null" +
                "           then to_char(d.BZ)\n" +
                "             else s.bdcqzh\n" +
                "               end bdcqzh\n" +
                "               from djsj_dcb_zd d\n" +
                "         left join djsj_zd_qsxz z on z.dm = d.QSXZ\n" +
                "         left join djsj_zd_tdsyqlx x on x.DM = d.SYQLX\n" +
                "         left join djsj_zd_dldm t on t.dm = d.tdyt\n" +
                "         left join djsj_zd_dldm t2 on t2.dm = d.TDYT2\n" +
                "         left join djsj_zd_dldm t3 on t3.dm = d.TDYT3\n" +
                "         left join bdc_bdcdy y on y.bdcdyh = d.BDCDYH" +
                "         left join bdc_xm m on m.bdcdyid = y.bdcdyid" +
                "         left join bdc_xmzs_rel l on l.proid = m.proid" +
                "         left join bdc_zs s on s.zsid = l.zsid" +
                "          where 1=1");

        // The single keyword is bound to every :dcxc and matched as a substring of djh, tdzl, bz
        // or bdcqzh.
        if(StringUtils.isNoneBlank(dcxc)){
            sql.append(" and (instr(d.djh ,:dcxc)>0 or instr(d.tdzl,:dcxc)>0 or instr(d.bz,:dcxc)>0 or instr(s.bdcqzh,:dcxc)>0)");
        }

        // The second branch has no second or third tdyt columns, so it fills those positions with
        // placeholder literals to match the first branch's column count and order. GXRQ takes the
        // QSRQ position, and the result's column names come from the first branch. DISTINCT
        // applies only to the first branch.
        sql.append("  union all "+
                "         select q.DJH,q.TDZL,z.mc QSXZ,''syqlx,q.FZMJ,q.SCMJ,q.BDCDYH,nvl(t.mc,q.tdyt)tdyt,\n" +
                "         q.GXRQ, q.ZZRQ ,''tdyt2,to_date('')qsrq2,to_date('')ZZRQ2,''tdyt2, to_date('')QSRQ3,to_date('')\n" +
                "         ZZRQ3,\n" +
                "         case\n" +
                "           when s.bdcqzh is null" +
                "           then to_char(q.BZ)\n" +
                "             else s.bdcqzh\n" +
                "               end bdcqzh from djsj_dcb_qszd q" +
                "         left join djsj_zd_qsxz z on z.dm = q.QSXZ " +
                "          left join djsj_zd_dldm t on t.dm = q.tdyt "+
                "           left join bdc_bdcdy y on y.bdcdyh = q.BDCDYH" +
                "         left join bdc_xm m on m.bdcdyid = y.bdcdyid" +
                "         left join bdc_xmzs_rel l on l.proid = m.proid" +
                "         left join bdc_zs s on s.zsid = l.zsid" +
                "         where 1=1");
        // The same keyword filter is repeated here because a WHERE clause in one UNION branch does
        // not reach the other.
        if(StringUtils.isNoneBlank(dcxc)){
            sql.append(" and (instr(q.djh ,:dcxc)>0 or instr(q.tdzl,:dcxc)>0 or instr(q.bz,:dcxc)>0 or instr(s.bdcqzh,:dcxc)>0 )");
        }

        return queryForListBypage(sql.toString(), ps);
    }
}
