/*
 * Looks up house property rights, then the owners and mortgagees behind them, reading both the
 * current registry tables (BDC_*) and the GD_* tables in one statement per method. Each method
 * copies the caller's map and turns each element of an incoming list into indexed named parameters
 * such as qlrmc0 and qlrmc1. It joins one OR clause per element behind a seed condition 1 = 2,
 * then runs the text through queryForList from BaseDao. getBdcxxList returns QLID and BDCDYID
 * columns, the same identifiers that getCqrList and getDyqrList filter on, so their rows can be
 * matched to its results.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcFgcxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @description 房屋产权、权利人及抵押权人信息查询
 */
@Repository
public class BdcFgcxDaoImpl extends BaseDao implements BdcFgcxDao {

    /**
     * @description 根据权利人、产权信息获取产权清单
     * @param param
     */
    @Override
    public List<Map<String, Object>> getBdcxxList(Map<String, Object> param){
        // The statement is an outer SELECT over a derived table H, which is the UNION ALL of a
        // new-registry branch and a GD_FWSYQ branch; each branch gets its own owner and
        // certificate filters, which is why the two list loops appear twice.
        StringBuilder sql = new StringBuilder();
        // Each qlrList entry is an owner name and ID number pair (keys qlrmc, qlrzjh); each
        // cqxxList entry holds a certificate number, a region code and a source flag (cqzbh,
        // xzqdm, cqzlx). A missing list becomes empty and adds no condition, so with both lists
        // empty all rights with a unit id and right id are returned.
        List<Map<String, String>> qlrList = param.get("qlrList")!=null?(List<Map<String, String>>)param.get("qlrList"):new ArrayList<>();
        List<Map<String, String>> cqxxList = param.get("cqxxList")!=null?(List<Map<String, String>>)param.get("cqxxList"):new ArrayList<>();
        // 查询条件以命名参数绑定
        Map<String, Object> sqlParam = new HashMap<>(param);
        // Grouping on every other selected column collapses duplicate rows that the certificate,
        // owner and house joins can produce for one right, and MIN keeps the earliest issue date;
        // since FZRQ is already text in yyyy-mm-dd form, the string minimum is the earliest date,
        // e.g. '2015-03-01' sorts before '2016-01-20'. The GD branch has no date, so its FZRQ
        // stays null.
        sql.append(" SELECT BDCDYID,bdcdyh, QLID, BDCLX, XMLY, LY, QSZT hyzt, MIN(FZRQ) FZRQ,cqzlx,xzqdm,cqzbh,zl fwzl,fwbm,ghyt,fwjg,jzmj,ftjzmj,tnjzmj");
        // In this branch XMLY is '1' and cqzlx is '0'; QSZT reads 注销 when the right's qszt is '2'
        // and 现势 otherwise, and building area prefers the sale record's s.mj, falling back to the
        // right's own jzmj.
        sql.append("  FROM (SELECT F.QLID QLID, " +
				"               B.BDCLX BDCLX,b.bdcdyh, " +
				"               '1' XMLY, " +
				"               F.LY, " +
				"               TO_CHAR(Z.FZRQ, 'yyyy-mm-dd') FZRQ, " +
				"               case when f.qszt='2'then '注销'else '现势' end QSZT, " +
				"               F.BDCDYID BDCDYID," +
				"              '0'cqzlx,xm.dwdm xzqdm,z.bdcqzh cqzbh,s.zl,to_char(d.fwbm) fwbm,yt.mc ghyt,jg.mc fwjg,to_char(nvl(s.mj,f.jzmj))jzmj,to_char(f.ftjzmj)ftjzmj,to_char(f.tnjzmj)tnjzmj " +
				"         FROM (SELECT T1.QLID, " +
				"                       T1.BDCDYID, " +
				"                       T1.PROID, " +
				"                       T1.QSZT, " +
				"                       T1.DBR, " +
				"                       T1.DJSJ, " +
				"                       'fdcq' LY," +
				"                      T1.fwjg,to_char(jzmj)jzmj,ftjzmj,tnjzmj " +
				"                 FROM BDC_FDCQ T1 " +
				"                 WHERE T1.QSZT != 0  ");
		// The BDC_FDCQ_DZ half supplies empty structure and building area, so for its rows the
		// area in the nvl above comes from bdc_spxx alone; LY records the source table as 'fdcq'
		// or 'fdcqdz'.
		sql.append("               UNION ALL " +
				"                SELECT T2.QLID, " +
				"                       T2.BDCDYID, " +
				"                       T2.PROID, " +
				"                       T2.QSZT, " +
				"                       T2.DBR, " +
				"                       T2.DJSJ, " +
				"                       'fdcqdz' LY," +
				"                      ''fwjg,''jzmj,ftjzmj,tnjzmj " +
				"                 FROM BDC_FDCQ_DZ T2 " +
				"                 WHERE T2.QSZT != 0 ");
		// The inner join to BDC_xmZS_REL keeps only rights whose project has a certificate link,
		// and the owner join is limited to type 'qlr' so the name and ID filters below test owners
		// only.
		sql.append(" ) F" +
				"          LEFT JOIN BDC_XM XM " +
				"            ON XM.PROID = F.PROID " +
				"         INNER JOIN BDC_xmZS_REL R " +
				"            ON r.proid = xm.proid " +
				"          LEFT JOIN BDC_ZS Z " +
				"            ON R.ZSID = Z.ZSID " +
				"          LEFT JOIN BDC_BDCDY B " +
				"            ON B.BDCDYID = F.BDCDYID " +
				"          LEFT JOIN BDC_QLR Q " +
				"            ON xm.proid = Q.proid " +
				"           AND Q.QLRLX = 'qlr' " +
				"           left join bdc_spxx s " +
				"          on s.proid=xm.proid " +
				"          left join djsj_fwhs d " +
				"          on d.bdcdyh=b.bdcdyh " +
				"          left join bdc_zd_fwyt yt " +
				"          on yt.dm=s.yt " +
				"          left join bdc_zd_fwjg jg " +
				"          on jg.dm=f.fwjg");
        sql.append("         WHERE 1 =1 ");

        // Example: two owners give AND ( 1 = 2 or ( Q.QLRMC = :qlrmc0 AND Q.QLRZJH = :qlrzjh0 ) or
        // ( ... :qlrmc1 ... :qlrzjh1 ) ); the 1 = 2 seed lets every entry start with or, and a row
        // passes when it matches any one name and ID pair exactly.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (Map<String, String> qlrmap : qlrList) {
                String qlr = CommonUtil.ternaryOperator(qlrmap.get("qlrmc"));
                String qlrzjh = CommonUtil.ternaryOperator(qlrmap.get("qlrzjh"));
                sqlParam.put("qlrmc" + index, qlr);
                sqlParam.put("qlrzjh" + index, qlrzjh);
                sql.append(" or ( Q.QLRMC = :qlrmc" + index + " AND  Q.QLRZJH = :qlrzjh" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }
        // Certificate numbers match by containment through instr, so cqzbh 'A123' also matches a
        // stored number that holds it inside longer text, while the region code must equal xm.dwdm
        // exactly.
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (Map<String, String> cqxxmap : cqxxList) {
                String cqzlx = CommonUtil.ternaryOperator(cqxxmap.get("cqzlx"));
                String cqzbh = CommonUtil.ternaryOperator(cqxxmap.get("cqzbh"));
                String xzqdm = CommonUtil.ternaryOperator(cqxxmap.get("xzqdm"));
                sqlParam.put("cqzbh" + index, cqzbh);
                sqlParam.put("xzqdm" + index, xzqdm);
                sql.append(" or ( instr(z.bdcqzh, :cqzbh" + index + ")>0 AND  xm.dwdm = :xzqdm" + index);
                // An entry flagged cqzlx '1' is meant for GD certificates, so appending 1=2 makes
                // its clause false in this branch; the GD branch does the mirror test on '0', and
                // any other flag value lets the entry match in both branches.
                if (StringUtils.equals("1", cqzlx)) {
                    sql.append(" and 1=2");
                }
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }
        // The GD branch tags rows XMLY '3', LY 'gdfw' and cqzlx '1', counts a null ISZX as 0 (现势),
        // and uses the house id R1.BDCID as BDCDYID. Its cqzbh is fczh after nested translate
        // calls that remove non-alphanumeric characters, except that '#' becomes '/'.
        sql.append("        UNION ALL " +
				"        SELECT T.QLID QLID, " +
				"               'TDFW' BDCLX,dr.bdcdyh, " +
				"               '3' XMLY, " +
				"               'gdfw' LY, " +
				"               NULL FZRQ, " +
				"               case when NVL(T.ISZX, 0)=0then '现势'else '注销' end QSZT, " +
				"               R1.BDCID BDCDYID," +
				"               '1'cqzlx,xm.dwdm xzqdm,translate(t.fczh,'#'|| " +
				" translate(t.fczh,'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789','#')   ,'/') cqzbh,f.fwzl,to_char(f.dah) fwbm,f.ghyt,f.fwjg,to_char(f.jzmj)jzmj,to_char(f.ftjzmj)ftjzmj,to_char(f.tnjzmj)tnjzmj" +
				"          FROM GD_FWSYQ T " +
				"          LEFT JOIN GD_QLR Q1 " +
				"            ON T.QLID = Q1.QLID " +
				"           AND Q1.QLRLX = 'qlr' " +
				"         INNER JOIN GD_BDC_QL_REL R1 " +
				"            ON T.QLID = R1.QLID " +
				"          left JOIN gd_dyh_rel dr " +
				"            ON dr.fwid = R1.bdcid " +
				"         left join gd_xm xm " +
				"           on xm.proid=t.proid" +
				"        left join gd_fw f on f.fwid=r1.bdcid");
        sql.append("         WHERE 1 = 1 ");
        // Owner filters here read GD_QLR, whose name column is QLR; the parameter names repeat
        // those of the first branch and are put again with the same values, so one binding serves
        // both sets of placeholders.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (Map<String, String> qlrmap : qlrList) {
                String qlr = CommonUtil.ternaryOperator(qlrmap.get("qlrmc"));
                String qlrzjh = CommonUtil.ternaryOperator(qlrmap.get("qlrzjh"));
                sqlParam.put("qlrmc" + index, qlr);
                sqlParam.put("qlrzjh" + index, qlrzjh);
                sql.append(" or ( Q1.QLR = :qlrmc" + index + " AND  Q1.QLRZJH = :qlrzjh" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (Map<String, String> cqxxmap : cqxxList) {
                String cqzlx = CommonUtil.ternaryOperator(cqxxmap.get("cqzlx"));
                String cqzbh = CommonUtil.ternaryOperator(cqxxmap.get("cqzbh"));
                String xzqdm = CommonUtil.ternaryOperator(cqxxmap.get("xzqdm"));
                sqlParam.put("cqzbh" + index, cqzbh);
                sqlParam.put("xzqdm" + index, xzqdm);
                // Containment is tested on the raw T.fczh, not on the translated cqzbh column.
                sql.append(" or ( instr(T.fczh, :cqzbh" + index + ")>0 AND  xm.dwdm = :xzqdm" + index);
                // Entries flagged '0' target the new registry only and are shut out of this
                // branch.
                if (StringUtils.equals("0", cqzlx)) {
                    sql.append(" and 1=2");
                }
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }
        // Rows with no unit id or right id are dropped after the union, so GD rights without a
        // GD_BDC_QL_REL house link or new-registry rights without a unit never appear; since LY
        // and XMLY differ, a new-registry row and a GD row never group together.
        sql.append(") H " +
				"  WHERE 1 = 1 " +
				"   AND H.BDCDYID IS NOT NULL " +
				"   AND H.QLID IS NOT NULL " +
				" GROUP BY BDCDYID,bdcdyh, QLID, BDCLX, XMLY, LY, QSZT,cqzlx,xzqdm,cqzbh,zl,fwbm,ghyt,fwjg,jzmj,ftjzmj,tnjzmj");
        return queryForList(sql.toString(),sqlParam);
    }

    /**
     * @description 根据产权信息获取权利人信息
     * @param param
     */
    @Override
    public List<Map<String, Object>> getCqrList(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        // qlid is a list of right ids, as in the QLID column of getBdcxxList; unlike that method,
        // an empty or missing list appends 1=2 to both halves and yields no rows instead of every
        // owner.
        List<String> qlidList = param.get("qlid")!=null?(List<String>)param.get("qlid"):new ArrayList<>();
        // 查询条件以命名参数绑定
        Map<String, Object> sqlParam = new HashMap<>(param);
        // The new-registry half reaches owners through the project id of BDC_FDCQ or BDC_FDCQ_DZ
        // and swaps the id-type and co-ownership codes for their names from the code tables; only
        // owners of type 'qlr' are read.
        sql.append(" select distinct qlrmc, l.mc qlrsfzjzl, qlrzjh,fs.mc gyfs, qlbl,x.qlid " +
				"           from bdc_qlr t " +
				"           join (select proid,qlid " +
				"                   from bdc_fdcq " +
				"                 union all " +
				"                 select proid,qlid from bdc_fdcq_dz) x on t.proid = x.proid " +
				"           left join bdc_zd_zjlx l on l.dm=t.qlrsfzjzl   " +
				"           left join bdc_zd_gyfs fs on fs.dm=t.gyfs   " +
				"           where 1=1 and t.qlrlx='qlr'");
        // Example: qlids ['a','b'] give AND ( 1 = 2 or ( x.qlid = :qlid0 ) or ( x.qlid = :qlid1 )
        // ), and the GD half below reuses qlid0 and qlid1 with the same values.
        if(CollectionUtils.isNotEmpty(qlidList)){
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (String qlid : qlidList) {
                sqlParam.put("qlid" + index, qlid);
                sql.append(" or ( x.qlid = :qlid" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }else {
            sql.append(" and 1=2");
        }
        sql.append(" union all");
        // The GD half links GD_QLR straight to GD_FWSYQ by right id; its qlr column comes back
        // under the name qlrmc, because UNION ALL takes column names from the first select.
        sql.append(" select distinct qlr,l.mc qlrsfzjzl, qlrzjh,fs.mc gyfs, qlbl,x.qlid  " +
				"           from gd_qlr t " +
				"           join gd_fwsyq x on t.qlid = x.qlid " +
				"           left join bdc_zd_zjlx l on l.dm=t.qlrsfzjzl   " +
				"           left join bdc_zd_gyfs fs on fs.dm=t.gyfs   " +
				"           where 1=1 and t.qlrlx='qlr'");
        if(CollectionUtils.isNotEmpty(qlidList)){
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (String qlid : qlidList) {
                sqlParam.put("qlid" + index, qlid);
                sql.append(" or ( x.qlid = :qlid" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }else {
            sql.append(" and 1=2");
        }
        return queryForList(sql.toString(),sqlParam);
    }

    /**
     * @description 根据不动产单元id获取抵押权人信息
     * @param param
     */
    @Override
    public List<Map<String, Object>> getDyqrList(Map<String, Object> param) {
        StringBuilder sql = new StringBuilder();
        // bdcdyid is a list of unit ids; an empty or missing list appends 1=2 to all three
        // branches, so nothing is returned.
        List<String> bdcdyidList = param.get("bdcdyid")!=null?(List<String>)param.get("bdcdyid"):new ArrayList<>();
        // 查询条件以命名参数绑定
        Map<String, Object> sqlParam = new HashMap<>(param);
        // Current new-registry mortgages (qszt = 1) give the mortgagee name and the certificate
        // number of the mortgage project, keyed by unit id; result columns are named qlrmc, bdcqzh
        // and bdcdyid for all branches.
        sql.append(" select x.qlrmc, s.bdcqzh,t.bdcdyid  " +
				"           from bdc_dyaq t " +
				"          join bdc_qlr x on t.proid = x.proid " +
				"                   and x.qlrlx = 'qlr' " +
				"          join bdc_xm m on m.proid = t.proid" +
				"           join bdc_xmzs_rel r on r.proid = m.proid" +
				"          join bdc_zs s on s.zsid = r.zsid" +
				"          where t.qszt = 1");
        // Example: ids ['u1'] give AND ( 1 = 2 or ( t.bdcdyid = :bdcdyid0 ) ), and the later
        // branches bind the same bdcdyid0.
        if(CollectionUtils.isNotEmpty(bdcdyidList)){
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (String bdcdyid : bdcdyidList) {
                sqlParam.put("bdcdyid" + index, bdcdyid);
                sql.append(" or ( t.bdcdyid = :bdcdyid" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }else {
            sql.append(" and 1=2");
        }
        sql.append(" union all");
        // GD mortgages with isjy '0' are matched on the GD house id r.bdcid, which getBdcxxList
        // returns as BDCDYID for GD rows; the owner join is a left join, so a mortgage without a
        // mortgagee record still yields a row with a null name.
        sql.append(" select x.qlr, t.dydjzmh, r.bdcid  " +
				"           from gd_dy t " +
				"          join gd_bdc_ql_rel r on r.qlid = t.dyid " +
				"         left join gd_qlr x on t.dyid = x.qlid  " +
				"                   and x.qlrlx = 'qlr' where t.isjy = '0'");
        if(CollectionUtils.isNotEmpty(bdcdyidList)){
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (String bdcdyid : bdcdyidList) {
                sqlParam.put("bdcdyid" + index, bdcdyid);
                sql.append(" or ( r.bdcid = :bdcdyid" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }else {
            sql.append(" and 1=2");
        }
        sql.append(" union all");
        // This branch maps GD mortgages onto new-registry units through gd_dyh_rel and bdc_bdcdy
        // by unit number, so a bdcdyid from the new registry also finds mortgages held in GD
        // tables.
        sql.append(" select x.qlr, t.dydjzmh, d.bdcdyid  " +
                " from gd_dy t " +
                " join gd_bdc_ql_rel r on r.qlid = t.dyid " +
                " join gd_dyh_rel rel on rel.gdid=r.bdcid" +
                " join bdc_bdcdy d on d.bdcdyh=rel.bdcdyh" +
                " left join gd_qlr x on t.dyid = x.qlid  " +
                "                   and x.qlrlx = 'qlr' where t.isjy = '0'");
        if(CollectionUtils.isNotEmpty(bdcdyidList)){
            sql.append("  AND ( 1 = 2  ");
            int index = 0;
            for (String bdcdyid : bdcdyidList) {
                sqlParam.put("bdcdyid" + index, bdcdyid);
                sql.append(" or ( d.bdcdyid = :bdcdyid" + index);
                sql.append(" )");
                index++;
            }
            sql.append(" )");
        }else {
            sql.append(" and 1=2");
        }
        return queryForList(sql.toString(),sqlParam);
    }
}
