/*
 * Builds SQL that unions rows from the bdc_* tables with rows from the gd_* tables. It then either
 * pages the result through the inherited queryBypage or runs it whole through
 * namedParameterJdbcTemplate for export. There are two query shapes: one over BDC_JSYDZJDSYQ and
 * GD_TD, and one over bdc_fdcq, bdc_fdcq_dz and gd_fw. Each shape has a paged variant and an
 * export variant that share the same joins and filters. Every variant reads a raw SQL fragment
 * from ps under the key tdBuilder and appends it after each branch's where clause, renaming
 * c.qlrmc to c.qlr for the gd_* branches. ps itself is passed on as the named-parameter map, so
 * any :name placeholder inside the fragment needs a matching key.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GbTdFccxDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GbTdFccxDaoImpl extends BaseDao implements GbTdFccxDao {

    /**
     * 获不动产土地信息
     */
    @Override
    public String queryGbTdxxByPage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // qszt=1 sits in the inner join, so only right rows with qszt 1 are kept. The left joins
        // keep a row even when its certificate, qlr, spxx or bdcdy record is missing, leaving
        // those columns empty. Because the ywr test sits in the join condition, rows without a qlr
        // are kept, and each matching non-ywr qlr produces its own row.
        sql.append(" select t5.bdcdyh bdcdyh,c.qlrmc qlr,t4.zl zl,t3.bdcqzh bdcqzh from BDC_JSYDZJDSYQ t1 ")
                .append(" inner join BDC_XMZS_REL t2 on t1.proid=t2.proid and t1.qszt=1 ")
                .append(" left join bdc_zs t3 on t2.zsid=t3.zsid ")
                .append(" left join bdc_qlr c on c.proid=t1.proid and c.qlrlx!='ywr' ")
                .append(" left join BDC_SPXX t4 on t4.proid=t1.proid ")
                .append(" left join bdc_bdcdy t5 on t5.bdcdyid=t1.bdcdyid where 1=1 ");

        // ps must hold a tdBuilder entry, since a missing key throws NullPointerException on
        // toString. Blank text and the text "false" both mean no extra filter. The fragment is
        // appended as-is, so it has to start with a connector such as and, which the where 1=1
        // prefix makes valid.
        String tdBuilder = ps.get("tdBuilder").toString();
        if (StringUtils.isNotBlank(tdBuilder)&& !"false".equals(tdBuilder)) {
            sql.append(tdBuilder);
        }

        // union all matches columns by position and takes the names bdcdyh, qlr, zl and bdcqzh
        // from the first select, so both branches must list four columns in the same order. union
        // all keeps duplicates, so a record present in both sources appears twice.
        sql.append(" union all ")
                .append(" select k4.bdcdyh bdcdyh,c.qlr qlr ,k1.zl zl ,k3.tdzh bdcqzh from GD_TD k1 ")
                .append(" inner join GD_BDC_QL_REL k2 on k1.tdid=k2.bdcid ")
                .append(" inner join GD_TDSYQ k3 on k3.qlid=k2.qlid and ((k3.iszx=0) or k3.iszx is null) ")
                .append(" left join GD_QLR c on c.qlid=k2.qlid and  c.qlrlx!='ywr' ")
                .append(" left join GD_DYH_REL k4 on k4.gdid=k1.tdid where 1=1 ");

        if (StringUtils.isNotBlank(tdBuilder)&& !"false".equals(tdBuilder)) {
            // GD_QLR exposes the name as qlr rather than qlrmc, so the same fragment is rewritten
            // for this branch. For example, " and c.qlrmc like :qlr" becomes " and c.qlr like
            // :qlr". Every occurrence is replaced, but no other column name is translated.
            String gdbulider = tdBuilder.replace("c.qlrmc", "c.qlr");
            sql.append(gdbulider);
        }

        // The unioned text goes to the inherited queryBypage together with page, pageSize and ps,
        // and the paging and the returned string's format are decided there.
        return queryBypage(page, pageSize, sql.toString(), ps);
    }

    @Override
    public List queryGbTdxxToExport(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> rows = null;

        sql.append(" select t5.bdcdyh bdcdyh,c.qlrmc qlr,t4.zl zl,t3.bdcqzh bdcqzh from BDC_JSYDZJDSYQ t1 ")
                .append(" inner join BDC_XMZS_REL t2 on t1.proid=t2.proid and t1.qszt=1 ")
                .append(" left join bdc_zs t3 on t2.zsid=t3.zsid ")
                .append(" left join bdc_qlr c on c.proid=t1.proid and c.qlrlx!='ywr' ")
                .append(" left join BDC_SPXX t4 on t4.proid=t1.proid ")
                .append(" left join bdc_bdcdy t5 on t5.bdcdyid=t1.bdcdyid where 1=1 ");

        String tdBuilder = ps.get("tdBuilder").toString();
        if (StringUtils.isNotBlank(tdBuilder)&& !"false".equals(tdBuilder)) {
            sql.append(tdBuilder);
        }


        sql.append(" union all ")
                .append(" select k4.bdcdyh bdcdyh,c.qlr qlr ,k1.zl zl ,k3.tdzh bdcqzh from GD_TD k1 ")
                .append(" inner join GD_BDC_QL_REL k2 on k1.tdid=k2.bdcid ")
                .append(" inner join GD_TDSYQ k3 on k3.qlid=k2.qlid and ((k3.iszx=0) or k3.iszx is null) ")
                .append(" left join GD_QLR c on c.qlid=k2.qlid and  c.qlrlx!='ywr' ")
                .append(" left join GD_DYH_REL k4 on k4.gdid=k1.tdid where 1=1 ");


        if (StringUtils.isNotBlank(tdBuilder)&& !"false".equals(tdBuilder)) {
            String gdbulider = tdBuilder.replace("c.qlrmc", "c.qlr");
            sql.append(gdbulider);
        }

        rows = namedParameterJdbcTemplate.queryForList(sql.toString(), ps);
        return rows;
    }

    @Override
    public String queryGbFcxxByPage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String back = "";

        sql.append("select a5.bdcdyh bdcdyh,c.qlrmc qlr,c.qlrzjh,a4.zl zl,a1.jzmj mj ,t.mc ghyt,a3.bdcqzh bdcqzh from bdc_fdcq a1 ")
                .append(" inner join bdc_xmzs_rel a2 on a1.proid=a2.proid and a1.qszt=1 ")
                .append(" inner join bdc_zs a3 on a3.zsid=a2.zsid ")
                .append(" inner join bdc_spxx a4 on a4.proid=a1.proid ")
                .append(" left join bdc_qlr c on c.proid=a1.proid and c.qlrlx!='ywr' ")
                .append(" left join bdc_bdcdy a5 on a5.bdcdyid=a1.bdcdyid  ")
                .append(" left join bdc_zd_fwyt t on t.dm = a1.ghyt ")
                .append(" where 1=1 ");

        // For area code 131100 the bdc branches keep only units whose bdcdyh contains GB. instr
        // returns a 1-based position, so a match at position 13 gives 13 > 0, while no match gives
        // 0. The gd_fw and gd_yg branches get no such filter.
        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" and instr (a5.bdcdyh,'GB') >0");
        }
        String Builder = ps.get("tdBuilder").toString();
        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            sql.append(Builder);
        }

        // mj comes from bdc_spxx alias p, a second join on the same proid as k4. ghyt is looked up
        // through bdc_fwfzxx instead of from k1.
        sql.append(" union all ")
                .append("              select k5.bdcdyh bdcdyh,c.qlrmc qlr,c.qlrzjh,k4.zl zl,p.mj ,t.mc ghyt,k3.bdcqzh bdcqzh from bdc_fdcq_dz k1 ")
                .append("              inner join bdc_xmzs_rel k2 on k1.proid=k2.proid and k1.qszt=1 ")
                .append("              inner join bdc_zs k3 on k3.zsid=k2.zsid ")
                .append("              inner join bdc_spxx k4 on k4.proid=k1.proid ")
                .append("              left join bdc_qlr c on c.proid=k1.proid and c.qlrlx!='ywr' ")
                .append("              left join bdc_bdcdy k5 on k5.bdcdyid=k1.bdcdyid  ")
                .append("               left join   bdc_fwfzxx x on x.qlid = k1.qlid  ")
                .append("               left join bdc_zd_fwyt t on t.dm = x.ghyt ")
                .append("              left join bdc_spxx p on p.proid = k1.proid ")
                .append("              where 1=1 ");

        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" and instr (k5.bdcdyh,'GB') >0");
        }
        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            sql.append(Builder);
        }

        // Here ghyt is the raw gd_fw value, not a name from bdc_zd_fwyt as in the bdc branches.
        // Only gd_fwsyq rows with iszx=0 pass, so unlike GD_TDSYQ in the land query a null iszx is
        // dropped.
        sql.append(" union all ")
                .append("              select  p4.bdcdyh bdcdyh,c.qlr qlr,c.qlrzjh,p1.fwzl zl,p1.jzmj mj,p1.ghyt,p3.fczh bdcqzh from gd_fw p1 ")
                .append("             inner join gd_bdc_ql_rel p2 on p1.fwid=p2.bdcid")
                .append("            inner join gd_fwsyq p3 on p3.qlid=p2.qlid and p3.iszx=0")
                .append("            left join gd_qlr c on c.qlid=p3.qlid and c.qlrlx!='ywr'")
                .append("            left join gd_dyh_rel p4 on p4.gdid=p1.fwid where 1=1 ");

        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            String gdbulider = Builder.replace("c.qlrmc", "c.qlr");
            sql.append(gdbulider);
        }

        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            // This branch already has its own where condition on ygdjzl, so the fragment appended
            // below extends it with and. gd_qlr and gd_bdc_ql_rel are joined through p3.ygid
            // rather than a qlid column.
            sql.append(" union all  select p4.bdcdyh bdcdyh, c.qlr qlr," +
                    "c.qlrzjh, p1.fwzl zl,p1.jzmj mj," +
                    "p1.ghyt,p3.ygdjzmh  bdcqzh from gd_fw p1 inner join gd_bdc_ql_rel p2 on p1.fwid = p2.bdcid" +
                    " inner join gd_yg p3 on p3.ygid = p2.qlid and p3.iszx = 0 left join gd_qlr c on c.qlid = p3.ygid and c.qlrlx != 'ywr' " +
                    "left join gd_dyh_rel p4 on p4.gdid = p1.fwid where p3.ygdjzl in ('预购商品房预告登记','其它不动产买卖预告登记')");

            if (StringUtils.isNotBlank(Builder) && !"false".equals(Builder)) {
                String gdbulider = Builder.replace("c.qlrmc", "c.qlr");
                sql.append(gdbulider);
            }

            // bdc_yg rows are limited to ygdjzl codes '1' and '2'. The GB filter that follows is
            // added unconditionally, because this whole block runs only for area code 131100.
            sql.append(" union all  select a5.bdcdyh bdcdyh,c.qlrmc qlr, c.qlrzjh, a4.zl zl," +
                    "a1.jzmj mj,t.mc ghyt, a3.bdcqzh bdcqzh from bdc_yg a1 inner join bdc_xmzs_rel a2 on a1.proid = a2.proid and a1.qszt = 1 " +
                    "inner join bdc_zs a3 on a3.zsid = a2.zsid inner join bdc_spxx a4 on a4.proid = a1.proid " +
                    "left join bdc_qlr c on c.proid = a1.proid and c.qlrlx != 'ywr' left join bdc_bdcdy a5  on a5.bdcdyid = a1.bdcdyid " +
                    "left join bdc_zd_fwyt t on t.dm = a1.ghyt where a1.ygdjzl in ('1','2')");
            sql.append(" and instr (a5.bdcdyh,'GB') >0");

            if (StringUtils.isNotBlank(Builder) && !"false".equals(Builder)) {
                sql.append(Builder);
            }

        }

        back = queryBypage(page, pageSize, sql.toString(), ps);
        return back;
    }

    @Override
    public List queryGbFcxxToExport(Map<String, Object> ps) {
        List<Map<String, Object>> rows = null;
        StringBuilder sql = new StringBuilder();
        // to_char keeps jyjg as text, matching the '' literals used for it in other branches. The
        // bdc_fdcq_dz branch reads its price from fdcjyjg instead.
        sql.append("select a5.bdcdyh bdcdyh,c.qlrmc qlr,c.qlrzjh,a4.zl zl,a1.jzmj mj,t.mc ghyt,a3.bdcqzh bdcqzh,'' cqly,to_char(a1.jyjg) jyjg,a1.fwxz cqxz,c.gyfs,'' jysj from bdc_fdcq a1 ")
                .append(" inner join bdc_xmzs_rel a2 on a1.proid=a2.proid and a1.qszt=1 ")
                .append(" inner join bdc_zs a3 on a3.zsid=a2.zsid ")
                .append(" inner join bdc_spxx a4 on a4.proid=a1.proid ")
                .append(" left join bdc_qlr c on c.proid=a1.proid and c.qlrlx!='ywr' ")
                .append(" left join bdc_bdcdy a5 on a5.bdcdyid=a1.bdcdyid  ")
                .append(" left join bdc_zd_fwyt t on t.dm = a1.ghyt ")
                .append(" where 1=1 ");
        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" and instr (a5.bdcdyh,'GB') >0");
        }
        String Builder = ps.get("tdBuilder").toString();
        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            sql.append(Builder);
        }

        sql.append(" union all ")
                .append("              select k5.bdcdyh bdcdyh,c.qlrmc qlr,c.qlrzjh,k4.zl zl,p.mj,t.mc ghyt,k3.bdcqzh bdcqzh,''cqly,to_char(k1.fdcjyjg) jyjg,k1.fwxz cqxz,c.gyfs,'' jysj from bdc_fdcq_dz k1 ")
                .append("              inner join bdc_xmzs_rel k2 on k1.proid=k2.proid and k1.qszt=1 ")
                .append("              inner join bdc_zs k3 on k3.zsid=k2.zsid ")
                .append("              inner join bdc_spxx k4 on k4.proid=k1.proid ")
                .append("              left join bdc_qlr c on c.proid=k1.proid and c.qlrlx!='ywr' ")
                .append("              left join bdc_bdcdy k5 on k5.bdcdyid=k1.bdcdyid  ")
                .append("               left join bdc_fwfzxx x on x.qlid = k1.qlid  ")
                .append("               left join bdc_zd_fwyt t on t.dm = x.ghyt ")
                .append("              left join bdc_spxx p on p.proid = k1.proid ")
                .append("              where 1=1 ");

        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" and instr (k5.bdcdyh,'GB') >0");
        }
        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            sql.append(Builder);
        }

        // In the gd branches gyfs comes from gd_qlr.tempgyfs, and cqly is read from gd_fw, which
        // makes these the only branches that supply cqly.
        sql.append(" union all ")
                .append("              select  p4.bdcdyh bdcdyh,c.qlr qlr,c.qlrzjh ,p1.fwzl zl,p1.jzmj mj,p1.ghyt,p3.fczh bdcqzh,p1.cqly,''jyjg,p1.fwxz cqxz,c.tempgyfs gyfs,'' jysj from gd_fw p1")
                .append(" inner join gd_bdc_ql_rel p2 on p1.fwid=p2.bdcid ")
                .append("            inner join gd_fwsyq p3 on p3.qlid=p2.qlid and p3.iszx=0 ")
                .append("            left join gd_qlr c on c.qlid=p3.qlid and c.qlrlx!='ywr' ")
                .append("            left join gd_dyh_rel p4 on p4.gdid=p1.fwid where 1=1 ");

        if (StringUtils.isNotBlank(Builder)&& !"false".equals(Builder)) {
            String gdbulider = Builder.replace("c.qlrmc", "c.qlr");
            sql.append(gdbulider);
        }

        if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" union all  select p4.bdcdyh bdcdyh, c.qlr qlr," +
                    "c.qlrzjh, p1.fwzl zl,p1.jzmj mj," +
                    "p1.ghyt,p3.ygdjzmh  bdcqzh,p1.cqly,''jyjg,p1.fwxz cqxz,c.tempgyfs gyfs,'' jysj from gd_fw p1 inner join gd_bdc_ql_rel p2 on p1.fwid = p2.bdcid" +
                    " inner join gd_yg p3 on p3.ygid = p2.qlid and p3.iszx = 0 left join gd_qlr c on c.qlid = p3.ygid and c.qlrlx != 'ywr' " +
                    "left join gd_dyh_rel p4 on p4.gdid = p1.fwid where p3.ygdjzl in ('预购商品房预告登记','其它不动产买卖预告登记')");

            if (StringUtils.isNotBlank(Builder) && !"false".equals(Builder)) {
                String gdbulider = Builder.replace("c.qlrmc", "c.qlr");
                sql.append(gdbulider);
            }

            // bdc_yg supplies no cqly, jyjg or cqxz, so all three are filled with literals here.
            sql.append(" union all  select a5.bdcdyh bdcdyh,c.qlrmc qlr, c.qlrzjh, a4.zl zl," +
                    "a1.jzmj mj,t.mc ghyt, a3.bdcqzh bdcqzh,'' cqly,'' jyjg,'' cqxz,c.gyfs,'' jysj from bdc_yg a1 inner join bdc_xmzs_rel a2 on a1.proid = a2.proid and a1.qszt = 1 " +
                    "inner join bdc_zs a3 on a3.zsid = a2.zsid inner join bdc_spxx a4 on a4.proid = a1.proid " +
                    "left join bdc_qlr c on c.proid = a1.proid and c.qlrlx != 'ywr' left join bdc_bdcdy a5  on a5.bdcdyid = a1.bdcdyid " +
                    "left join bdc_zd_fwyt t on t.dm = a1.ghyt where a1.ygdjzl in ('1','2') ");
            sql.append(" and instr (a5.bdcdyh,'GB') >0");

            if (StringUtils.isNotBlank(Builder) && !"false".equals(Builder)) {
                sql.append(Builder);
            }

        }

        // Runs without paging, so the whole union is loaded into the returned list at once.
        rows = namedParameterJdbcTemplate.queryForList(sql.toString(), ps);
        return rows;
    }
}
