/*
 * Searches the rights records held in two families of tables, bdc_ and gd_, and fetches details
 * for the rows found. queryAllTyxxByPage assembles one union query from six bdc_ branches and six
 * gd_ branches. It adds only the joins and conditions that the non-blank filters in its map need,
 * wraps them in a grouping and sorting outer select, and passes the result with the same map to
 * the paged BaseDao query. queryqlrxx and queryzlxx read proid lists under "bdcproid" and qlid
 * lists under "gdqlid", querylcxx reads only "bdcproid", and getLjzIdByBdcdyh reads one bdcdyh;
 * all four inline these values as quoted literals and call queryForList. The methods share no
 * state besides the logger and need no call order.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.TyxxcxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * 不动产统一信息查询接口
 */
@Repository
public class TyxxcxDaoImpl extends BaseDao implements TyxxcxDao {
    /**
     * Used only by queryAllTyxxByPage, which logs a failure twice, first the exception at info,
     * then a message with the stack trace at error, before rethrowing it.
     */
    private Logger logger = Logger.getLogger(getClass());

    /**
     * Builds the combined search SQL from the filters in ps and runs it paged. ps goes to
     * queryForListBypage unchanged, and the built SQL refers to its keys as named placeholders
     * such as :cqr, so every filter that adds a condition must also be present in ps. Any
     * exception from building or querying is logged and rethrown wrapped in AppException.
     */
    @Override
    public Map<String,Object> queryAllTyxxByPage(Map<String, Object> ps) {
        try {
            String sql = comineTyxxByParam(ps);
            return queryForListBypage(sql, ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }


    /***
     * 组合基本权利信息查询的基本sql语句
     */
    private String comineTyxxByParam(Map<String, Object> ps) {
        // Collects the six bdc_ branches joined by union all; gdSql does the same for the six gd_
        // branches, and the two halves are joined at the end.
        StringBuilder bdcSql=new StringBuilder();
        StringBuilder gdSql=new StringBuilder();
        // Each filter is read through CommonUtil.ternaryOperator and only takes effect when
        // StringUtils.isNotBlank holds, so a missing or blank filter adds neither a join nor a
        // condition.
        String slbh= CommonUtil.ternaryOperator(ps.get("slbh"));
        String cqr= CommonUtil.ternaryOperator(ps.get("cqr"));
        String qlrzjh= CommonUtil.ternaryOperator(ps.get("qlrzjh"));
        String cqzh= CommonUtil.ternaryOperator(ps.get("cqzh"));
        String bdcdyh= CommonUtil.ternaryOperator(ps.get("bdcdyh"));
        String ycqr= CommonUtil.ternaryOperator(ps.get("ycqr"));
        String ycqzh= CommonUtil.ternaryOperator(ps.get("ycqzh"));
        String zl= CommonUtil.ternaryOperator(ps.get("zl"));
        String sqlx= CommonUtil.ternaryOperator(ps.get("sqlx"));

        //不动产所使用的sql
        String baseqlxx="SELECT " +
                " x.bh slbh," +
                "x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "     x.sqlx sqlx," +
                " x.xmzt xmzt," +
                " 'djql' ly, " +
                "s.qlid qlid," +
                "i.create_time slsj " +
                "FROM " +
                " bdc_xm x " +
                " INNER JOIN BDC_BASEQLXXLIST s ON s.proid = x.proid " +
                "   left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";
        // Every branch, bdc_ and gd_, selects the same ten columns in the same order: slbh, ycqzh,
        // qszt, proid, wiid, sqlx, xmzt, ly, qlid, slsj. Union all and the outer select and group
        // by rely on this, so a column added to one branch must be added to all twelve. The
        // constant in ly tags which kind of branch a row came from.
        String bdcdyaq="  SELECT " +
                " x.bh slbh," +
                "x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "x.sqlx sqlx," +
                "x.xmzt xmzt," +
                "       'djxz' ly," +
                " s.qlid qlid," +
                "i.create_time slsj " +
                "FROM " +
                " bdc_xm x " +
                " INNER JOIN bdc_dyaq s ON s.proid = x.proid " +
                "    left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";
        String bdcdyq="SELECT " +
                " x.bh slbh," +
                "x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "x.sqlx sqlx," +
                "     x.xmzt xmzt," +
                " 'djxz' ly," +
                "s.qlid qlid," +
                "i.create_time slsj " +
                "FROM " +
                " bdc_xm x " +
                " INNER JOIN bdc_dyq s ON s.proid = x.proid " +
                "    left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";
        // ly is decided per row here: ygdjzl '1' or '2' gives 'djql', and any other value,
        // including null, falls to ELSE and gives 'djxz'.
        String bscyg=" SELECT   " +
                "x.bh slbh," +
                "x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "x.sqlx sqlx," +
                "x.xmzt xmzt," +
                "     CASE " +
                " WHEN s.ygdjzl IN ('1', '2') THEN " +
                " 'djql'" +
                " ELSE" +
                " 'djxz'" +
                " END ly," +
                " s.qlid qlid," +
                "i.create_time slsj " +
                " FROM " +
                " bdc_xm x " +
                "INNER JOIN bdc_yg s ON s.proid = x.proid " +
                "    left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";
        String bdcyy="SELECT   " +
                "x.bh slbh," +
                " x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "x.sqlx sqlx," +
                "x.xmzt xmzt," +
                "    'djxz' ly," +
                " s.qlid qlid," +
                "i.create_time slsj " +
                "FROM " +
                " bdc_xm x " +
                " INNER JOIN bdc_yy s ON s.proid = x.proid " +
                "    left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";
        // The bdc_cf branch is handled separately in the loop below: it never gets the certificate
        // joins, and cqzh is matched against s.cfwh instead of zs.bdcqzh.
        String bdccf="SELECT   " +
                "x.bh slbh," +
                " x.ybdcqzh ycqzh," +
                "s.qszt qszt," +
                "x.proid proid," +
                "x.wiid wiid," +
                "x.sqlx sqlx," +
                "      x.xmzt xmzt," +
                " 'djxz' ly," +
                " s.qlid  qlid," +
                "i.create_time slsj " +
                "FROM " +
                " bdc_xm x " +
                " INNER JOIN bdc_cf s ON s.proid = x.proid " +
                "    left join "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid ";

        //gd所使用的sql
        String gdfwsyq="SELECT   " +
                "x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.iszx, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "NULL sqlx," +
                "      '1' xmzt," +
                "'gdfw' ly," +
                " s.qlid  qlid," +
                "null slsj " +
                "FROM " +
                " gd_xm x " +
                " INNER JOIN gd_fwsyq s ON x.proid = s.proid   ";
        // gd branches carry no workflow, so ycqzh, wiid, sqlx and slsj are NULL and xmzt is the
        // constant '1'. qszt is the branch's flag column plus one: a null or 0 flag gives 1, and a
        // flag of 1 gives 2.
        String gdtdsyq="SELECT " +
                " x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.iszx, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "NULL sqlx," +
                "     '1' xmzt," +
                "'gdtd' ly," +
                " s.qlid qlid," +
                "null slsj" +
                " FROM " +
                "gd_xm x " +
                " INNER JOIN gd_tdsyq s ON x.proid = s.proid   ";
        // For gd_yg, gd_yy, gd_dy and gd_cf the column returned as qlid differs per table (ygid,
        // yyid, dyid, cfid). The qlr, ywr and location joins built later key on that same column
        // for each table.
        String gdyg="SELECT   " +
                "x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.iszx, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "NULL sqlx," +
                "'1' xmzt," +
                "     'gdxz' ly," +
                "s.ygid qlid," +
                "null slsj" +
                " FROM " +
                " gd_xm x " +
                " INNER JOIN gd_yg s ON x.proid = s.proid   ";
        String gdyy="SELECT " +
                " x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.iszx, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "NULL sqlx," +
                "     '1' xmzt," +
                "'gdxz' ly," +
                "s.yyid qlid," +
                "null slsj" +
                " FROM " +
                " gd_xm x " +
                " INNER JOIN gd_yy s ON x.proid = s.proid   ";
        String gddy="SELECT " +
                " x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.isjy, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "     NULL sqlx," +
                "'1' xmzt," +
                "'gdxz' ly," +
                "s.dyid qlid," +
                "null slsj " +
                " FROM " +
                " gd_xm x " +
                " INNER JOIN gd_dy s ON x.proid = s.proid   ";
        String gdcf="SELECT   " +
                "x.slbh slbh," +
                "NULL ycqzh," +
                "nvl (s.isjf, 0) + 1 qszt," +
                "s.proid proid," +
                "NULL wiid," +
                "NULL sqlx," +
                "     '1' xmzt," +
                "'gdxz' ly," +
                "s.cfid qlid," +
                "null slsj" +
                " FROM " +
                " gd_xm x " +
                "INNER JOIN gd_cf s ON x.proid = s.proid  ";

        // The 1=1 head lets every appended condition start with and. cancel's 1=2 makes a branch
        // return no rows while keeping it valid SQL.
        String where=" where 1=1 ";
        String union=" union all ";
        String cancel=" where 1=2 ";
        // Branch SQL keyed by name, and the keys are compared in the loops to pick branch-specific
        // joins and columns. HashMap iteration order is unspecified, so the order of the union
        // members can vary; the outer query groups and sorts, so the result does not depend on it.
        Map<String,String> bdcMap=new HashMap<>();
        Map<String,String> gdMap=new HashMap<>();

        //把不动产所用到的放到map中
        bdcMap.put("baseqlxx",baseqlxx);
        bdcMap.put("bdcdyaq",bdcdyaq);
        bdcMap.put("bdcdyq",bdcdyq);
        bdcMap.put("bdcyg",bscyg);
        bdcMap.put("bdcyy",bdcyy);
        bdcMap.put("bdccf",bdccf);
        //把gd所用到的sql放到map中
        gdMap.put("gdfwsyq",gdfwsyq);
        gdMap.put("gdtdsyq",gdtdsyq);
        gdMap.put("gdyg",gdyg);
        gdMap.put("gdyy",gdyy);
        gdMap.put("gddy",gddy);
        gdMap.put("gdcf",gdcf);


        //1.关联权利人 义务人
        String bdcYwrSql=" LEFT JOIN BDC_QLR ywr ON ywr.proid = x.proid AND ywr.qlrlx = 'ywr' ";
        // These joins are appended only when a filter that uses their alias is present. There can
        // be several qlr or ywr rows per proid, so one branch row can repeat, and the outer group
        // by collapses such repeats.
        String bdcQlrSql=" LEFT JOIN BDC_QLR qlr ON qlr.proid = x.proid AND qlr.qlrlx = 'qlr' ";

        //2.关联不动产证书
        String zsSql="  INNER JOIN bdc_xmzs_rel rel ON rel.proid = x.proid " +
                " INNER JOIN bdc_zs zs ON zs.zsid = rel.zsid   ";

        //3.关联bdc_spxx
        String spxxSql=" LEFT JOIN bdc_spxx b ON b.proid = x.proid ";

        //4.关联gd的sql
        String gdfwsql="  inner join  gd_bdc_ql_rel a  on a.qlid = s.qlid " +
                "   left join gd_fw d on a.bdcid = d.fwid " +
                "    left join gd_dyh_rel c on c.gdid = d.fwid   " ;
        // Land lookup for gd_tdsyq: a union of gd_td rows matched to gd_dyh_rel through gdid and
        // through tdid, exposed as alias c with qlid, zl and bdcdyh, so the shared gd condition on
        // c.bdcdyh and the c.zl test work on it.
        String gdtdsql=" inner join (select a.qlid, b.zl, c.bdcdyh  " +
                " from gd_bdc_ql_rel a " +
                " inner join gd_td b on a.bdcid = b.tdid  " +
                " left join gd_dyh_rel c on c.gdid = b.tdid " +
                "union select a.qlid, b.zl, c.bdcdyh  " +
                " from gd_bdc_ql_rel a " +
                " inner join gd_td b on a.bdcid = b.tdid  " +
                " left join gd_dyh_rel c on c.tdid = b.tdid ) c on c.qlid = s.qlid ";


        //5.组合查询条件
        StringBuilder bdcCondition=new StringBuilder();
        // Conditions shared by the branches of each kind: the bdc text uses qlrmc and x.bh, and
        // the gd text uses qlr and x.slbh. Every alias referenced here (qlr, ywr, zs, b, c, x)
        // must be joined in the loops below under a test on the same filter, or the SQL names an
        // unknown alias.
        StringBuilder gdCondition=new StringBuilder();
        if(StringUtils.isNotBlank(cqr)){
            bdcCondition.append(" and  qlr.qlrmc = :cqr ");
            gdCondition.append("  and  qlr.qlr = :cqr ");
        }
        if(StringUtils.isNotBlank(ycqr)){
            bdcCondition.append(" and  ywr.qlrmc = :ycqr ");
            gdCondition.append(" and  ywr.qlr = :ycqr ");
        }
        if(StringUtils.isNotBlank(slbh)){
            bdcCondition.append(" and  x.bh = :slbh ");
            gdCondition.append(" and  x.slbh = :slbh ");
        }
        // qlrzjh matches either party, so it needs both the qlr and the ywr joins. The parentheses
        // keep the or from breaking out of the surrounding and chain.
        if(StringUtils.isNotBlank(qlrzjh)){
            bdcCondition.append(" and  (qlr.qlrzjh = :qlrzjh ");
            gdCondition.append(" and (qlr.qlrzjh = :qlrzjh ");
            bdcCondition.append(" or  ywr.qlrzjh = :qlrzjh) ");
            gdCondition.append(" or ywr.qlrzjh = :qlrzjh) ");
        }
        // cqzh, ycqzh, zl and sqlx go only into the bdc conditions. The gd loop adds its own
        // per-table cqzh and zl tests and cancels the gd rows when sqlx is set.
        if(StringUtils.isNotBlank(cqzh)){
            bdcCondition.append(" and  zs.bdcqzh = :cqzh ");
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            bdcCondition.append(" and  b.bdcdyh = :bdcdyh ");
            gdCondition.append(" and  c.bdcdyh = :bdcdyh ");
        }
        if(StringUtils.isNotBlank(ycqzh)){
            bdcCondition.append(" and x.ybdcqzh = :ycqzh ");
        }
        if(StringUtils.isNotBlank(zl)){
            bdcCondition.append(" and  b.zl = :zl");
        }
        if(StringUtils.isNotBlank(sqlx)){
            bdcCondition.append(" and  x.sqlx = :sqlx");
        }



        //3.BDC的sql-----开始
        int i = 1;

        // Example with only cqr set: each bdc branch becomes its SELECT, then the BDC_QLR qlr
        // join, then where 1=1 and qlr.qlrmc = :cqr, and the six branches are glued with union
        // all. Only the first pass sees i equal to 1, so only the first entry gets no leading
        // union.
        for (Map.Entry<String, String> entry : bdcMap.entrySet()) {
            if (i++ > 1) {
                bdcSql.append(union);
            }
            bdcSql.append(entry.getValue());

            if (StringUtils.isNotBlank(cqr) || StringUtils.isNotBlank(qlrzjh)) {
                bdcSql.append(bdcQlrSql);
            }

            if (StringUtils.isNotBlank(qlrzjh) || StringUtils.isNotBlank(ycqr)) {
                bdcSql.append(bdcYwrSql);
            }

            // The certificate join is an inner join, so when cqzh is set, any non-bdc_cf branch
            // row with no certificate linked through bdc_xmzs_rel drops out.
            if (StringUtils.isNotBlank(cqzh)&&!StringUtils.equals("bdccf",entry.getKey())) {
                bdcSql.append(zsSql);
            }

            // bdc_spxx is a left join, but the b.bdcdyh and b.zl conditions then keep only rows
            // that have a matching bdc_spxx row.
            if (StringUtils.isNotBlank(bdcdyh)||StringUtils.isNotBlank(zl)) {
                bdcSql.append(spxxSql);
            }

            bdcSql.append(where);
            //查封没有证书，按查封文号匹配产权证号
            if(StringUtils.equals("bdccf",entry.getKey())){
                // Repeats the bdcCondition tests so that cqzh can target s.cfwh. Any filter added
                // to bdcCondition must also be added in this block, or bdc_cf rows will ignore it.
                if (StringUtils.isNotBlank(cqzh)) {
                    bdcSql.append(" and s.cfwh=:cqzh");
                }

                if(StringUtils.isNotBlank(cqr)){
                    bdcSql.append(" and  qlr.qlrmc = :cqr ");
                }
                if(StringUtils.isNotBlank(ycqr)){
                    bdcSql.append(" and  ywr.qlrmc = :ycqr ");
                }
                if(StringUtils.isNotBlank(slbh)){
                    bdcSql.append(" and  x.bh = :slbh ");
                }
                if(StringUtils.isNotBlank(qlrzjh)){
                    bdcSql.append(" and  (qlr.qlrzjh = :qlrzjh ");
                    bdcSql.append(" or  ywr.qlrzjh = :qlrzjh) ");
                }
                if(StringUtils.isNotBlank(bdcdyh)){
                    bdcSql.append(" and  b.bdcdyh = :bdcdyh ");
                }
                if(StringUtils.isNotBlank(ycqzh)){
                    bdcSql.append(" and x.ybdcqzh = :ycqzh ");
                }
                if(StringUtils.isNotBlank(zl)){
                    bdcSql.append(" and  b.zl = :zl");
                }
                if(StringUtils.isNotBlank(sqlx)){
                    bdcSql.append(" and  x.sqlx = :sqlx");
                }
            }else {
                bdcSql.append(bdcCondition);
            }

        }
        //4.BDC的SQL-----------》结束
        gdMap.put("gdfwsyq",gdfwsyq);
        gdMap.put("gdtdsyq",gdtdsyq);
        gdMap.put("gdyg",gdyg);
        gdMap.put("gdyy",gdyy);
        gdMap.put("gddy",gddy);
        gdMap.put("gdcf",gdcf);
        //5.gd的SQL----------》开始
        int a=1;
        // Builds the gd branches in the same way as the bdc loop, but each join is keyed on the
        // column that branch returns as qlid: s.qlid for gd_fwsyq and gd_tdsyq, and otherwise
        // ygid, yyid, dyid or cfid.
        for (Map.Entry<String, String> entry : gdMap.entrySet()) {
            if (a++ > 1) {
                gdSql.append(union);
            }
            gdSql.append(entry.getValue());

            if (StringUtils.isNotBlank(cqr) || StringUtils.isNotBlank(qlrzjh)) {
                // In this chain the final else serves gdcf, the only key left.
                if("gdfwsyq".equals(entry.getKey())||"gdtdsyq".equals(entry.getKey())) {
                    gdSql.append("LEFT JOIN GD_QLR qlr ON qlr.qlid =s.qlid  AND qlr.qlrlx = 'qlr' ");
                }else {
                    if ("gdyg".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR qlr ON qlr.qlid = s.ygid AND qlr.qlrlx = 'qlr' ");
                    } else if ("gdyy".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR qlr ON qlr.qlid = s.yyid AND qlr.qlrlx = 'qlr' ");
                    } else if ("gddy".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR qlr ON qlr.qlid = s.dyid AND qlr.qlrlx = 'qlr' ");
                    } else {
                        gdSql.append("LEFT JOIN GD_QLR qlr ON qlr.qlid = s.cfid AND qlr.qlrlx = 'qlr' ");
                    }

                }
            }

            if (StringUtils.isNotBlank(qlrzjh) || StringUtils.isNotBlank(ycqr)) {
                if("gdfwsyq".equals(entry.getKey())||"gdtdsyq".equals(entry.getKey())) {
                    gdSql.append("LEFT JOIN GD_QLR ywr ON ywr.qlid = s.qlid  AND ywr.qlrlx = 'ywr' ");
                }else {
                    if ("gdyg".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR ywr ON ywr.qlid = s.ygid AND ywr.qlrlx = 'ywr' ");
                    } else if ("gdyy".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR ywr ON ywr.qlid = s.yyid AND ywr.qlrlx = 'ywr' ");
                    } else if ("gddy".equals(entry.getKey())) {
                        gdSql.append("LEFT JOIN GD_QLR ywr ON ywr.qlid = s.dyid AND ywr.qlrlx = 'ywr' ");
                    } else {
                        gdSql.append("LEFT JOIN GD_QLR ywr ON ywr.qlid = s.cfid AND ywr.qlrlx = 'ywr' ");
                    }
                }

            }

            // gd_fwsyq and gd_tdsyq each get one location path. The other four tables get two
            // paths from the same gd_bdc_ql_rel row: the gd_fw path as d and c, and the gd_td
            // subquery as m. The inner join on gd_bdc_ql_rel drops branch rows without such a link
            // whenever bdcdyh or zl is set.
            if (StringUtils.isNotBlank(bdcdyh)||StringUtils.isNotBlank(zl)) {
                if("gdfwsyq".equals(entry.getKey())) {
                    gdSql.append(gdfwsql);
                }else if("gdtdsyq".equals(entry.getKey())){
                    gdSql.append(gdtdsql);
                }else if("gdyg".equals(entry.getKey())){
                    // Here c.bdcdyh, used by the shared gd condition, comes from the gd_fw path,
                    // while the zl test below checks both d.fwzl and m.zl.
                    gdSql.append("  inner join  gd_bdc_ql_rel a  on a.qlid = s.ygid " +
                            "  left join gd_fw d on a.bdcid = d.fwid " +
                            "    left join gd_dyh_rel c on c.gdid = d.fwid   "  );
                    gdSql.append(
                            " left join (select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.gdid = b.tdid " +
                                    "union select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.tdid = b.tdid ) m on m.qlid = s.ygid");
                }else if("gdyy".equals(entry.getKey())){
                    gdSql.append("  inner join  gd_bdc_ql_rel a  on a.qlid = s.yyid " +
                            "  left join gd_fw d on a.bdcid = d.fwid " +
                            "    left join gd_dyh_rel c on c.gdid = d.fwid   "  );
                    gdSql.append(
                            " left join (select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.gdid = b.tdid " +
                                    "union select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.tdid = b.tdid ) m on m.qlid = s.yyid");
                }else if("gddy".equals(entry.getKey())){
                    gdSql.append("  inner join  gd_bdc_ql_rel a  on a.qlid = s.dyid " +
                            "  left join gd_fw d on a.bdcid = d.fwid " +
                            "    left join gd_dyh_rel c on c.gdid = d.fwid   "  );
                    gdSql.append(
                            " left join (select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.gdid = b.tdid " +
                                    "union select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.tdid = b.tdid ) m on m.qlid = s.dyid");
                }else{
                    gdSql.append("  inner join  gd_bdc_ql_rel a  on a.qlid = s.cfid " +
                            "  left join gd_fw d on a.bdcid = d.fwid " +
                            "    left join gd_dyh_rel c on c.gdid = d.fwid   "  );
                    gdSql.append(
                            " left join (select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.gdid = b.tdid " +
                                    "union select a.qlid, b.zl, c.bdcdyh  " +
                                    " from gd_bdc_ql_rel a " +
                                    " inner join gd_td b on a.bdcid = b.tdid  " +
                                    " left join gd_dyh_rel c on c.tdid = b.tdid ) m on m.qlid = s.cfid");
                }

            }
            //gd数据没有申请类型，按申请类型查询时排除gd数据
            if(StringUtils.isNotBlank(sqlx)){
                // Example with sqlx set: every gd branch ends in where 1=2 followed by its
                // conditions, so the gd half returns no rows. Only bdc rows whose x.sqlx matches
                // remain.
                gdSql.append(cancel).append(gdCondition);
            }else {
                gdSql.append(where).append(gdCondition);
            }

            // cqzh is compared with each gd table's own number column. The chain names all six
            // keys, so every gd branch gets a test.
            if(StringUtils.isNotBlank(cqzh)){
                if("gdfwsyq".equals(entry.getKey())){
                    gdSql.append(" and  s.fczh = :cqzh ");
                }else if("gdtdsyq".equals(entry.getKey())){
                    gdSql.append(" and  s.tdzh = :cqzh ");
                }else if("gdyg".equals(entry.getKey())){
                    gdSql.append(" and  s.ygdjzmh = :cqzh ");
                }else if("gdyy".equals(entry.getKey())){
                    gdSql.append(" and  s.ycqzh = :cqzh ");
                }else if("gddy".equals(entry.getKey())){
                    gdSql.append(" and  s.dydjzmh = :cqzh ");
                }else if("gdcf".equals(entry.getKey())){
                    gdSql.append(" and  s.cfwh = :cqzh ");
                }
            }
            // For the four tables joined through both paths, zl may match either the gd_fw path
            // (d.fwzl) or the gd_td subquery (m.zl).
            if(StringUtils.isNotBlank(zl)) {
                if ("gdfwsyq".equals(entry.getKey())) {
                    gdSql.append(" and  d.fwzl = :zl ");
                } else if ("gdtdsyq".equals(entry.getKey())) {
                    gdSql.append(" and  c.zl = :zl ");
                } else if ("gdyg".equals(entry.getKey())) {
                    gdSql.append(" and  (d.fwzl = :zl or m.zl=:zl) ");
                } else if ("gdyy".equals(entry.getKey())) {
                    gdSql.append(" and  (d.fwzl = :zl or m.zl=:zl) ");
                } else if ("gddy".equals(entry.getKey())) {
                    gdSql.append(" and  (d.fwzl = :zl or m.zl=:zl) ");
                } else if ("gdcf".equals(entry.getKey())) {
                    gdSql.append(" and  (d.fwzl = :zl or m.zl=:zl) ");
                }
            }
        }
        //5.gd的SQL----------》结束

        //6.如果两个都有则进行关联
        if(bdcSql.length()>0&&gdSql.length()>0){
            // Both builders are non-empty whenever their maps have entries, so the halves are
            // joined by a single union all and placed inside the outer query.
            bdcSql.append(union);
        }
        bdcSql.append(gdSql);

        // Grouping by all ten selected columns removes the duplicate rows that the multi-row joins
        // produce. Ordering by slsj nulls last puts gd rows, whose slsj is always NULL, after
        // every row that has a workflow time.
        return "select slbh,ycqzh,qszt,proid,wiid,sqlx,xmzt,ly,qlid,slsj from ( "+ bdcSql.toString()+" ) group by slbh,ycqzh,qszt,proid,wiid,sqlx,xmzt,ly,qlid,slsj order by slsj nulls last ";

    }

    /***
     * 查询权利人义务人信息
     */
    @Override
    public List<Map<String, Object>> queryqlrxx(Map<String, Object> map) {
        // Builds up to three selects: two over bdc_ tables for the proids in "bdcproid" and one
        // over gd_ tables for the qlids in "gdqlid". If both lists are null or empty, nothing is
        // appended and an empty string goes to queryForList.
        StringBuilder sql=new StringBuilder();

        //权利ID
        List<String> qlids=(List<String>)map.get("gdqlid");
        // Both values are cast unchecked to List<String>. A value that is not a List throws
        // ClassCastException here, and non-String elements throw when the loops read them.
        List<String> proids=(List<String>)map.get("bdcproid");


        if(CollectionUtils.isNotEmpty(proids)){
            // Returns one row per combination of qlr, ywr and certificate linked to each proid.
            // The left joins keep a proid even when it has no parties, no type name or no
            // certificate.
            sql.append(" select l.qlrmc qlr, ll.qlrmc ywr, q.mc sqlx, s.bdcqzh,t.proid  from bdc_xm t  " +
                    "left join bdc_qlr l on l.proid = t.proid                     and l.qlrlx = 'qlr' " +
                    " left join bdc_qlr ll on ll.proid = t.proid                      and ll.qlrlx = 'ywr' " +
                    " left join bdc_zd_sqlx q on q.dm = t.sqlx " +
                    " left join bdc_xmzs_rel r on r.proid = t.proid " +
                    " left join bdc_zs s on s.zsid = r.zsid   " +
                    "where ( 1=2 ");
            // The where clause opens as (1=2 so each id can be appended as or t.proid='...'.
            // Single quotes in an id are doubled, so a'b is written as 'a''b'.
            for(String proid:proids){
                sql.append(" or t.proid='" ).append(StringUtils.replace(proid, "'", "''")).append("' ");
            }
            sql.append(" ) " );
            // The second bdc select puts s.cfwh in the bdcqzh column for proids that have a bdc_cf
            // row, through a plain join. Plain union drops rows identical to rows from the first
            // select.
            sql.append(" union    select l.qlrmc qlr, ll.qlrmc ywr, q.mc sqlx, s.cfwh bdcqzh,t.proid   " +
                    "  from bdc_xm t  " +
                    " left join bdc_qlr l on l.proid = t.proid                     and l.qlrlx = 'qlr' " +
                    " left join bdc_qlr ll on ll.proid = t.proid                      and ll.qlrlx = 'ywr' " +
                    " join bdc_cf s on s.proid=t.proid  " +
                    " left join bdc_zd_sqlx q on q.dm = t.sqlx " +
                    " where (1=2");
            for(String proid:proids){
                sql.append(" or t.proid='" ).append(StringUtils.replace(proid, "'", "''")).append("' ");
            }
            sql.append(" ) " );

        }
        // The gd select is joined with union all only when both lists contributed, so neither half
        // is left with a dangling union.
        if (CollectionUtils.isNotEmpty(proids)&&CollectionUtils.isNotEmpty(qlids)) {
            sql.append(" union all");
        }
        if(CollectionUtils.isNotEmpty(qlids)){
            // Flattens the six gd_ tables into rows of (number, id, proid) so one pair of gd_qlr
            // joins serves all of them. gd_yy contributes '' as its number, and sqlx is '' for
            // every gd row. The number column keeps the name fczh from the first member, which is
            // what t.fczh reads.
            sql.append(" select l.qlr, ll.qlr ywr, '' sqlx, t.fczh bdcqzh,t.proid " +
                    " from (select fczh, qlid,proid          from gd_fwsyq " +
                    "       union all        select tdzh, qlid,proid          from gd_tdsyq " +
                    "       union all        select cfwh, cfid,proid          from gd_cf " +
                    "       union all        select ygdjzmh, ygid,proid          from gd_yg " +
                    "       union all        select dydjzmh, dyid,proid          from gd_dy " +
                    "       union all        select '' yyzmh, yyid,proid           from gd_yy) t  " +
                    "left join gd_qlr l on l.qlid = t.qlid                    and l.qlrlx = 'qlr' " +
                    " left join gd_qlr ll on ll.qlid = t.qlid                     and ll.qlrlx = 'ywr' " +
                    " where ( 1=2 ");
             // Same (1=2 or ...) pattern and quote doubling as the proid loops, matched on the
             // flattened id column.
             for(String qlid:qlids){
                  sql.append(" or t.qlid='" ).append(StringUtils.replace(qlid, "'", "''")).append("' ");
              }
             sql.append(" )");

        }

        return queryForList(sql.toString(),map) ;
    }

    /***
     * 查询坐落及不动产单元号信息
     */
    @Override
    public List<Map<String, Object>> queryzlxx(Map<String, Object> map) {
        // Same two-list shape as queryqlrxx, returning zl, bdcdyh and proid. The bdc half reads
        // bdc_spxx and bdc_bdcdy by proid, and the gd half maps each qlid to its linked gd_fw or
        // gd_td records.
        StringBuilder sql=new StringBuilder();

        //权利ID
        List<String> qlids=(List<String>)map.get("gdqlid");
        List<String> proids=(List<String>)map.get("bdcproid");


        if(CollectionUtils.isNotEmpty(proids)){
            // Plain joins, so a proid with no bdc_xm row, or no bdc_bdcdy row for that project's
            // bdcdyid, produces no row.
            sql.append(" select t.zl, d.bdcdyh,t.proid  from bdc_spxx t  " +
                    "join bdc_xm x on t.proid = x.proid " +
                    " join bdc_bdcdy d on d.bdcdyid = x.bdcdyid " +
                    " where ( 1=2 ");

            for(String proid:proids){
                sql.append(" or t.proid='" ).append(StringUtils.replace(proid, "'", "''")).append("'");
            }
            sql.append(" )");
        }
         if (CollectionUtils.isNotEmpty(proids)&&CollectionUtils.isNotEmpty(qlids)) {
            sql.append(" union all");
        }
        if(CollectionUtils.isNotEmpty(qlids)){
            // gd_dyh_rel is matched on either gdid or tdid, and f unions gd_fw and gd_td, so
            // x.bdcid finds its zl whichever of the two tables it points to.
            sql.append(" select f.fwzl zl, l.bdcdyh, q.proid  from gd_bdc_ql_rel x  " +
                    "join (select qlid, proid          from gd_fwsyq " +
                    "       union all        select qlid, proid          from gd_tdsyq " +
                    "       union all        select ygid, proid          from gd_yg " +
                    "       union all        select dyid, proid          from gd_dy " +
                    "       union all        select cfid, proid          from gd_cf " +
                    "       union all        select yyid, proid from gd_yy) q on q.qlid = x.qlid  " +
                    "left join gd_dyh_rel l on (l.gdid = x.bdcid or l.tdid = x.bdcid)  " +
                    "join (select fwzl, fwid          from gd_fw " +
                    "       union all        select zl, tdid from gd_td) f on f.fwid = x.bdcid " +
                    " where ( 1=2");
            for(String qlid:qlids){
                // Quotes in each qlid are doubled before inlining, the same as in the proid loop
                // above.
                sql.append(" or x.qlid = '"+StringUtils.replace(qlid, "'", "''")+"' ");
            }
            sql.append(")");
        }


        return queryForList(sql.toString(),map);

    }

    /***
     * 获取流程信息
     */
    @Override
    public List<Map<String, Object>> querylcxx(Map<String, Object> map) {

        // Returns, for each proid in "bdcproid", its newest workflow activity: row_number numbers
        // each proid's pf_activity rows by begin_time descending, and the outer filter keeps rn =
        // 1.
        StringBuilder sql=new StringBuilder();

        List<String> proids=(List<String>)map.get("bdcproid");

        // slsj is the instance create_time formatted as yyyy-mm-dd. The left joins keep a proid
        // that has no workflow instance or activity, and it still yields one row with null
        // activity_name, slr and slsj.
        sql.append( "SELECT  activity_name,slr,to_char(slsj,'yyyy-mm-dd')slsj,proid   " +
                "FROM  (   " +
                "\t\tSELECT   " +
                "\t\t\tc.activity_name,   " +
                "\t\t\tu.user_name slr,   " +
                "\t\t\ti.create_time slsj,              x.proid,   " +
                "\t\t\trow_number () over (   " +
                "\t\t\t\tPARTITION BY x.proid   " +
                "\t\t\t\tORDER BY   " +
                "\t\t\t\t\tc.begin_time DESC   " +
                "\t\t\t) rn   " +
                "\t\tFROM   " +
                "\t\t\tbdc_xm x   " +
                "\t\tLEFT JOIN "+Constants.PLATFORM_DB_USER+".pf_workflow_instance i ON i.workflow_instance_id = x.wiid   " +
                "\t\tLEFT JOIN "+Constants.PLATFORM_DB_USER+".pf_activity c ON i.workflow_instance_id = c.workflow_instance_id   " +
                "\t\tLEFT JOIN "+Constants.PLATFORM_DB_USER+".pf_user u ON u.user_id = i.create_user  " +
                "       where    (1=2 ");


        // A null or empty list becomes an empty one, so the loop adds nothing and the filter stays
        // (1=2), returning no rows instead of failing.
        if(CollectionUtils.isEmpty(proids)){
            proids=new ArrayList<String>();
        }
        for(String proid:proids){
            sql.append(" or x.proid = '"+ StringUtils.replace(proid, "'", "''")+"' ");
        }
        sql.append(" )");


        // Closes the inner select. rn is computed inside it and so can only be filtered in the
        // outer query.
        sql.append( ")  t WHERE\trn = 1 ");

        return queryForList(sql.toString() ,map);
    }

    /***
     * 根据不动产单元号获取ljzid
     */
    @Override
    public List<Map<String, Object>> getLjzIdByBdcdyh(Map<String, Object> map) {
        // Finds ljzid values, read from fw_dcb_index in djsj_fw_ljz, whose lszd equals the first
        // 19 characters of bdcdyh.
        StringBuilder sql=new StringBuilder();

        String bdcdyh=CommonUtil.ternaryOperator(map.get("bdcdyh"));

        // Keeps rows with bdcdyfwlx 3 whose bdczt is 1 or null, and rows with bdcdyfwlx 4. Each
        // row must also have at least one of FWMC, ZLDZ or LSZD filled.
        sql.append(" select t.fw_dcb_index ljzid  from djsj_fw_ljz t  " +
                "left join djsj_zd_dcb t1 on t.lszd = t1.djh " +
                "where ((t.bdcdyfwlx = 3 and nvl(t.bdczt, 1) = 1) or t.bdcdyfwlx = 4)   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)");

        // substr runs in SQL on the inlined literal and takes characters 1 to 19, so a bdcdyh
        // shorter than 19 characters is compared whole. Quotes are doubled as in the other
        // methods.
        sql.append(" and t.lszd = substr('").append(StringUtils.replace(bdcdyh, "'", "''")).append("',1,19)");
        return queryForList(sql.toString(),map);
    }


}
