/*
 * Builds and runs Oracle SQL for certificate lookups: basic property details, attached facilities
 * and right-holder rows. Each method reads id lists from the parameter map and turns each id into
 * a quoted, escaped literal in an OR chain. The chains cover the current bdc_* tables (fdcq,
 * fdcqdz, bdcyg) and the gd_* tables (gdfw, gdyg), which are merged with UNION ALL. Placeholders
 * such as :fwyts stay in the text, and the same map goes to the inherited queryForList, so the
 * list keys and the placeholder keys must both be in that map. The class keeps no state between
 * calls.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcZfcxZmdDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * Spring repository whose queries run through BaseDao.queryForList. The methods share only the
 * escaping helper below.
 */
@Repository
public class BdcZfcxZmDaoImpl extends BaseDao implements BdcZfcxZmdDao {

    private Logger logger = Logger.getLogger(this.getClass());

    // 转义单引号，用于拼接到SQL字符串常量中
    private static String escapeSqlLiteral(String value) {
        // Doubling each quote keeps the value inside its literal. For example, a'b becomes a''b,
        // which Oracle reads within '...' as a'b.
        return StringUtils.replace(value, "'", "''");
    }

    /**
     * Returns one row per certificate and unit across five sources, with multi-valued text merged
     * by strcat and rows sorted by proid, zl and bdcdyid. Keys read from ps are areacode, the id
     * lists fdcq, fdcqdz, bdcyg, gdfw and gdyg, and the use filters fwyts, bdcYts, gdGBYts and
     * gdJYts. A source whose list is missing or empty adds no rows.
     */
    @Override
    public List<Map<String, Object>> getBdcZsBasicInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String areacode = CommonUtil.ternaryOperator(ps.get("areacode"));
        // This flag adds a cqqid column to every select level and the joins that feed it. All of
        // these appends must stay in step, or the union branches and the group by would differ in
        // column count.
        boolean isDongHaiArea = StringUtils.equalsIgnoreCase("320722", areacode) ;
        // The casts are unchecked. A value stored under one of these keys that is not a list fails
        // here with ClassCastException. A missing key gives null, which CollectionUtils.isNotEmpty
        // treats as empty.
        ArrayList<String> fdcq = (ps.get("fdcq") != null) ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = (ps.get("fdcqdz") != null) ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> bdcyg = (ps.get("bdcyg") != null) ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> gdfw = (ps.get("gdfw") != null) ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = (ps.get("gdyg") != null) ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> fwyts = (ps.get("fwyts") != null) ? (ArrayList<String>) ps.get("fwyts") : null;
        List<String> bdcYts = (ps.get("bdcYts") != null) ? (List<String>) ps.get("bdcYts") : null;
        List<String> gdGBYts = (ps.get("gdGBYts") != null) ? (List<String>) ps.get("gdGBYts") : null;
        List<String> gdJYts = (ps.get("gdJYts") != null) ? (List<String>) ps.get("gdJYts") : null;

        // The outermost select labels djsjdh by origin. instr(ly,'gd') is 1 only for ly values
        // starting with gd. So a gdfw row gets its djsjdh text plus '*房屋登记簿', while fdcq, fdcqdz
        // and bdcyg rows (instr 0) get '*不动产登记'.
        sql.append("select zl,qlid,proid,zsid,bdcdyid,bdcdyh,bdclx,qlxz,qllx,szcs,tdsyqx,yt,zsmj,DZWMJ,hth,ly,qszt,bz,djsj,decode(instr(ly,'gd'),1,djsjdh||'*房屋登记簿',djsjdh||'*不动产登记') djsjdh,zdzhmj, tdyt,tdqlxz,djlx").append(isDongHaiArea ? ",cqqid" : "").append(" from (  select strcat(zl) zl,strcat(qlid) qlid,proid,zsid,bdcdyid,bdcdyh,bdclx,strcat(qlxz) qlxz,strcat(qllx) qllx,strcat(szcs) szcs,strcat(tdsyqx) tdsyqx,strcat(yt) yt,strcat(zsmj) zsmj,STRCAT(DZWMJ) DZWMJ,hth,ly,strcat(bz) bz,qs.mc qszt,djsj,djsjdh,zdzhmj, tdyt,tdqlxz,nvl(djlx.mc,djlx) djlx").append( isDongHaiArea ? ",cqqid" : "").append(" from ( ");

        // The first union branch joins bdc_bdcdy to subquery b, which merges the three current
        // sources. DZWMJ uses format FM...0.00, so a missing area prints 0.00 and 12.5 prints
        // 12.50. szcs is total floors, '/', then szc, or szmyc when szc is null.
        sql.append("select c.zl," +
                "        c.qlid," +
                "        b.proid," +
                "        b.zsid," +
                "        a.bdcdyid," +
                "        a.bdcdyh," +
                "        d.mc      bdclx," +
                "        c.qlxz," +
                "        e.mc      qllx, " +
                "\t\t  b.szcs," +
                "        g.mc ||' '|| b.tdsyqx tdsyqx," +
                "        c.yt," +
                "        c.zsmj ," +
                "        TO_CHAR(NVL(H.MJ, 0), 'FM99999999999990.00') DZWMJ," +
                "        hth," +
                "        b.ly ," +
                "        c.qszt," +
                "        to_char(c.djsj,'yyyy-mm-dd') djsj,to_char(c.djsj, 'yyyymmdd hh24:mi:ss') djsjdh, " +
                "\t\t  f.bz, to_char(h.zdzhmj) zdzhmj, to_char(dldm.MC) tdyt,to_char(xz.mc) tdqlxz,f.djlx ").append(isDongHaiArea ? ",cqqid" : "").append(
                "  from bdc_bdcdy a  " +
                "inner join (select fd.proid," +
                "                     zs.zsid," +
                "                     fd.bdcdyid," +
                "                     fd.qllx, " +
                "\t\t\t\t\t\tfd.zcs || '/' || case" +
                "                       when fd.szc is null then" +
                "                        fd.szmyc" +
                "                       else" +
                "                        to_char(fd.szc)" +
                "                     end szcs," +
                "                     case" +
                "                       when fd.tdsyksqx is null and fd.tdsyjsqx is null then" +
                "                        ''" +
                "                       when fd.tdsyksqx is null then" +
                "                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'" +
                "                       when fd.tdsyjsqx is null then" +
                "                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起'" +
                "                       else" +
                "                        to_char(fd.tdsyksqx, 'yyyy-MM-dd') || '起' ||" +
                "                        to_char(fd.tdsyjsqx, 'yyyy-MM-dd') || '止'" +
                "                     end tdsyqx, " +
                "\t\t\t\t\t   fd.fdcjyhth hth,'fdcq' ly").append(isDongHaiArea ? ",hs.cqqid" : "").append(" from bdc_fdcq fd ").append( isDongHaiArea ?
                " left join bdc_bdcdy y on y.bdcdyid = fd.bdcdyid left join djsj_fwhs hs on hs.bdcdyh = y.bdcdyh": "").append(
                " left join bdc_xmzs_rel zs" +
                        "                    on zs.proid = fd.proid" +
                        "               where (1 = 2");
        // The clause starts false with (1 = 2), and each id adds an OR. For fdcq [A, B] the text
        // becomes (1 = 2 or zs.zsid = 'A' or zs.zsid = 'B' ). With an empty list the branch stays
        // valid SQL and matches nothing.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String zsid : fdcq) {
                sql.append(" or zs.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        // The fdcqdz branch fills szcs and hth with empty literals. Its cqqid comes from
        // djsj_fw_xmxx, not djsj_fwhs. The tdsyqx CASE gives 'start起end止', only 'end止', only
        // 'start起', or '' depending on which dates exist.
        sql.append(" )" +
                "            union all" +
                "              select dz.proid," +
                "                     zs.zsid," +
                "                     dz.bdcdyid," +
                "                     dz.qllx, " +
                "\t\t\t\t\t   '' szcs," +
                "                     case" +
                "                       when dz.tdsyksqx is null and dz.tdsyjsqx is null then" +
                "                        ''" +
                "                       when dz.tdsyksqx is null then" +
                "                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'" +
                "                       when dz.tdsyjsqx is null then" +
                "                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起'" +
                "                       else" +
                "                        to_char(dz.tdsyksqx, 'yyyy-MM-dd') || '起' ||" +
                "                        to_char(dz.tdsyjsqx, 'yyyy-MM-dd') || '止'" +
                "                     end tdsyqx, " +
                "\t\t\t\t\t   '' hth,               " +
                "\t   'fdcqdz' ly").append(isDongHaiArea ? ",fw.cqqid" : "").append("  from bdc_fdcq_dz dz ").append( isDongHaiArea ?
                " left join bdc_bdcdy y on y.bdcdyid = dz.bdcdyid left join djsj_fw_xmxx fw on fw.bdcdyh = y.bdcdyh ": "").append(
                " left join bdc_xmzs_rel zs" +
                        "                    on zs.proid = dz.proid" +
                        "               where (1 = 2");
        // This uses the same false-start OR chain as the fdcq branch, keyed by fdcqdz ids.
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String zsid : fdcqdz) {
                sql.append(" or zs.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        // The bdcyg branch selects bdc_yg rows by zsid in an inner subquery ql. It then joins
        // bdc_bdcdy and, below, djsj_zd_dcb, so its land term comes from dcb.qsrq and dcb.zzrq
        // rather than the yg row.
        sql.append("  )" +
                "           union all" +
                "              select ql.proid," +
                "                     ql.zsid," +
                "                     ql.bdcdyid," +
                "                     ql.qllx, " +
                "\t\t\t\t\t   ql.szcs," +
                "                     case" +
                "                       when dcb.qsrq is null and dcb.zzrq is null then" +
                "                        ''" +
                "                       when dcb.qsrq is null then" +
                "                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'" +
                "                       when dcb.zzrq is null then" +
                "                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起'" +
                "                       else" +
                "                        to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' ||" +
                "                        to_char(dcb.zzrq, 'yyyy-MM-dd') || '止'" +
                "                     end tdsyqx, " +
                "\t\t\t\t\t   ql.hth,               " +
                "\t   ql.ly").append(isDongHaiArea ? ",hs.cqqid" : "").append("  from bdc_bdcdy dy" +
                "               inner join (select yg.proid," +
                "                     zs.zsid, " +
                "\t\t\t\t\t\tyg.bdcdyid, yg.qllx," +
                "                                yg.zcs || '/' || case" +
                "                                  when yg.szc is null then" +
                "                                   yg.szmyc" +
                "                                  else" +
                "                                   to_char(yg.szc)" +
                "                                end szcs, " +
                "\t\t\t\t\t\t\t\t\tyg.jyhth hth,               " +
                "\t   \t\t\t   'bdcyg' ly" +
                "                          from bdc_yg yg" +
                "               left join bdc_xmzs_rel zs" +
                "                    on zs.proid = yg.proid" +
                "                          where (1 = 2" ) ;
        // This uses the same false-start OR chain, keyed by bdcyg ids.
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String zsid : bdcyg) {
                sql.append(" or zs.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        // This closes the inner ql subquery. The joins that follow still belong to the bdcyg
        // branch.
        sql.append(" ) ) ql on dy.bdcdyid = ql.bdcdyid ");

        // For the bdcyg branch, cqqid is looked up by bdcdyh in djsj_fwhs and djsj_fwychs
        // combined.
        sql.append( isDongHaiArea ?
                " left join (select hs.bdcdyh, hs.cqqid from djsj_fwhs hs union all  select hs.bdcdyh, hs.cqqid from djsj_fwychs hs) hs  on hs.bdcdyh = dy.bdcdyh ": "");
        // The dcb join matches the first 19 characters of bdcdyh to djh and closes subquery b. The
        // joins after it turn codes into names. In Oracle, substr(f.djsy, 0, 1) takes the first
        // character, which picks the djsy name prefixed to tdsyqx. BDC_SPXX supplies the building
        // area, zdzhmj and the land use and nature codes.
        sql.append( "  \tleft join djsj_zd_dcb dcb      \t\t\ton dcb.djh = substr(dy.bdcdyh, 1, 19)) b     on b.bdcdyid = a.bdcdyid " +
                "  left join bdc_bdcqzlist c     on b.proid = c.proid " +
                "  left join bdc_zd_bdclx d     on a.bdclx = d.dm " +
                "  left join bdc_zd_qllx e     on e.dm = b.qllx " +
                " left join bdc_xm f     on f.proid = b.proid " +
                " left join bdc_zd_djsy g \t   on g.dm = substr(f.djsy, 0, 1)  " +
                " LEFT JOIN BDC_SPXX H \t   ON H.PROID = C.PROID " +
                " LEFT JOIN djsj_zd_dldm dldm ON dldm.dm = h.zdzhyt " +
                " LEFT JOIN BDC_ZD_QLXZ XZ ON XZ.DM = H.ZDZHQLXZ ");
        // This use filter applies only to the first branch. fwyts wins over bdcYts, and rows with
        // a null ghyt are kept. With neither list present the branch has no WHERE clause. The
        // :fwyts or :bdcYts placeholder is left for queryForList to fill from ps.
        if (CollectionUtils.isNotEmpty(fwyts)) {
            sql.append(" where ( c.ghyt is null or c.ghyt in (:fwyts))");
        } else if (CollectionUtils.isNotEmpty(bdcYts)) {
            sql.append(" where ( c.ghyt is null or c.ghyt in (:bdcYts))");
        }

        // The gdfw branch reads gd_fw and gd_fwsyq. It reuses fy.qlid as qlid, proid and zsid,
        // leaves bdcdyh empty and fixes bdclx to '房屋'. qszt is nvl(iszx,0)+1, so a null or 0 iszx
        // becomes 1 and 1 becomes 2; that code is later named through bdc_zd_qszt. The land term
        // is prefixed with fy.tdqsxz, or t.qsxz when that is null.
        sql.append(" union all " +
                " select f.fwzl zl," +
                "        fy.qlid," +
                "        fy.qlid proid," +
                "        fy.qlid zsid," +
                "        f.fwid bdcdyid," +
                "        '' bdcdyh," +
                "        '房屋' bdclx," +
                "        case" +
                "          when t.syqlx is null and f.fwxz is null then" +
                "           ''" +
                "          when t.syqlx is null then" +
                "           f.fwxz" +
                "          when f.fwxz is null then" +
                "           t.syqlx" +
                "          else" +
                "           t.syqlx || '/' || f.fwxz" +
                "        end qlxz," +
                "        fy.qllx," +
                "        f.zcs || '/' || f.szc szcs," +
                "        case" +
                "          when fy.tdsyksrq is null and fy.tdsyjsrq is null then" +
                "           ''" +
                "          when fy.tdsyksrq is null then" +
                "           nvl(fy.tdqsxz,t.qsxz) || ' ' || fy.tdsyjsrq || '止'" +
                "          when fy.tdsyjsrq is null then" +
                "           nvl(fy.tdqsxz,t.qsxz) || ' ' || fy.tdsyksrq || '起'" +
                "          else" +
                "           nvl(fy.tdqsxz,t.qsxz) || ' ' || fy.tdsyksrq || '起' ||" +
                "           fy.tdsyjsrq || '止'" +
                "        end tdsyqx," +
                "        case" +
                "          when t.yt is not null then" +
                "           t.yt || '/' || f.ghyt" +
                "          else" +
                "           f.ghyt" +
                "        end yt," +
                "        case" +
                "          when t.zdmj is not null then" +
                "           '宗地面积' || t.zdmj || '/房屋面积' || f.jzmj" +
                "          else" +
                "           '房屋面积' || f.jzmj" +
                "        end zsmj , " +
                "\t\t  TO_CHAR(NVL(F.JZMJ, 0), 'FM99999999999990.00') DZWMJ, " +
                "\t\t  '' hth," +
                "        'gdfw' ly ," +
                "        nvl(fy.iszx,0)+1 qszt," +
                "       to_char(fy.djsj,'yyyy-mm-dd') djsj,to_char(fy.djsj, 'yyyymmdd hh24:mi:ss') djsjdh, " +
                "\t\t  fy.bz,to_char(t.zdmj) zdmj, to_char(t.yt) tdyt,to_char(t.qsxz) tdqlxz,fy.djlx " +
                (isDongHaiArea ? ",hs.cqqid" : "")+
                "  from gd_fw f " +
                (isDongHaiArea ? " left join djsj_fwhs hs on hs.fwbm = f.dah " : "")+
                " inner join gd_bdc_ql_rel r" +
                "    on f.fwid = r.bdcid" +
                " inner join gd_fwsyq fy" +
                "    on r.qlid = fy.qlid" +
                "  left join gd_dyh_rel dr" +
                "    on f.fwid = dr.gdid" +
                "  left join gd_td t" +
                "    on dr.tdid = t.tdid" +
                " where (1 = 2");
        // This chain matches legacy right ids on fy.qlid.
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String zsid : gdfw) {
                sql.append(" or fy.qlid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append(" ) ");

        // The chain joins with AND because the id clause already opened the WHERE. fwyts is tried
        // first, then gdGBYts on house use ghyt, then gdJYts on land nature t.qsxz. Only one
        // applies.
        if (CollectionUtils.isNotEmpty(fwyts)) {
            sql.append(" and ( f.ghyt is null or f.ghyt in (:fwyts)) ");
        } else if (CollectionUtils.isNotEmpty(gdGBYts)) {
            sql.append(" and ( f.ghyt is null or f.ghyt in (:gdGBYts)) ");
        } else if (CollectionUtils.isNotEmpty(gdJYts)) {
            sql.append(" and ( t.qsxz is null or t.qsxz in (:gdJYts)) ");
        }

        // The gdyg branch reuses fy.ygid for qlid, proid and zsid, and leaves qllx empty. Its term
        // and nature come only from the linked gd_td row. Its cqqid lookup joins djsj_fwhs and
        // djsj_fwychs on fwbm = dah.
        sql.append(" union all " +
                " select f.fwzl zl,        " +
                "        fy.ygid qlid," +
                "        fy.ygid proid," +
                "        fy.ygid zsid," +
                "        f.fwid bdcdyid," +
                "        '' bdcdyh," +
                "        '房屋' bdclx," +
                "        f.fwxz qlxz," +
                "        '' qllx," +
                "        f.zcs || '/' || f.szc szcs," +
                "        case" +
                "          when t.qsrq is null and t.zzrq is null then" +
                "           ''" +
                "          when t.qsrq is null then" +
                "           t.qsxz || ' ' || t.zzrq || '止'" +
                "          when t.zzrq is null then" +
                "           t.qsxz || ' ' || t.qsrq || '起'" +
                "          else" +
                "           t.qsxz || ' ' || " +
                "           t.qsrq || '起' ||" +
                "           t.zzrq || '止'" +
                "        end tdsyqx," +
                "        f.ghyt yt," +
                "        '房屋面积' ||f.jzmj zsmj , " +
                "\t\t  TO_CHAR(NVL(F.JZMJ, 0), 'FM99999999999990.00') DZWMJ, " +
                "\t\t  fy.jyhth," +
                "        'gdyg' ly ," +
                "        nvl(fy.iszx,0)+1 qszt," +
                "       to_char(fy.djsj,'yyyy-mm-dd') djsj,to_char(fy.djsj, 'yyyymmdd hh24:mi:ss') djsjdh, " +
                "\t\t  fy.bz,to_char(t.zdmj) zdmj, to_char(t.yt) tdyt,to_char(t.qsxz) tdqlxz,fy.djlx " +
                (isDongHaiArea ? ",hs.cqqid" : "")+
                "  from gd_fw f "+
                (isDongHaiArea ? " left join (select hs.fwbm, hs.cqqid from djsj_fwhs hs union all select  hs.fwbm, hs.cqqid from djsj_fwychs hs) hs on f.dah = hs.fwbm " : "") +
                " inner join gd_bdc_ql_rel r"+
                "    on f.fwid = r.bdcid"+
                " inner join gd_yg fy"+
                "    on r.qlid = fy.ygid"+
                "  left join gd_dyh_rel dr"+
                "    on f.fwid = dr.gdid"+
                "  left join gd_td t"+
                "    on dr.tdid = t.tdid"+
                " where (1 = 2" ) ;
        // This uses the same false-start OR chain, on fy.ygid.
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String zsid : gdyg) {
                sql.append(" or fy.ygid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append(" ) ");

        // The same precedence as the gdfw branch is repeated here, so both legacy branches filter
        // alike.
        if (CollectionUtils.isNotEmpty(fwyts)) {
            sql.append(" and ( f.ghyt is null or f.ghyt in (:fwyts)) ");
        } else if (CollectionUtils.isNotEmpty(gdGBYts)) {
            sql.append(" and ( f.ghyt is null or f.ghyt in (:gdGBYts)) ");
        } else if (CollectionUtils.isNotEmpty(gdJYts)) {
            sql.append(" and ( t.qsxz is null or t.qsxz in (:gdJYts)) ");
        }
        // This closes the union subquery that holds all five branches.
        sql.append(" ) ");
        // The unqualified qszt and djlx here are the union's columns. A code with no dictionary
        // match leaves qs.mc null. For djlx, the outer nvl(djlx.mc,djlx) falls back to the raw
        // code.
        sql.append(" left join bdc_zd_qszt qs on qs.dm = qszt ");
        sql.append("LEFT JOIN bdc_zd_djlx djlx ON djlx.dm = djlx ");
        // Grouping merges rows sharing the listed keys, and the other columns are combined by
        // strcat. When isDongHaiArea is true, cqqid is added to the grouping so its value is kept.
        sql.append("group by bdcdyid,zsid,proid,bdcdyh,bdclx,ly,qszt, qs.mc,djsj,hth,zdzhmj,tdyt,djlx.mc,djlx,tdqlxz,djsjdh").append( isDongHaiArea ? ",cqqid"  : "" ).append(" ) order by proid asc,zl asc,bdcdyid asc ");

        // ps is passed whole so the use-filter placeholders, when present, can be filled.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns bdcdyid, fwzl, ghyt and bdcqzh for bdc_fwfsss rows whose proid belongs to the given
     * fdcq or fdcqdz certificates. Each source is linked to certificates through bdc_xmzs_rel and
     * bdc_zs.
     */
    @Override
    public List<Map<String, Object>> getBdcFwfsssList(Map<String, Object> ps) {
        ArrayList<String> fdcq = (ps.get("fdcq") != null) ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = (ps.get("fdcqdz") != null) ? (ArrayList<String>) ps.get("fdcqdz") : null;
        StringBuilder sql = new StringBuilder();
        sql.append(" select f.bdcdyid,s.fwzl, s.ghyt, z.bdcqzh " +
                " from bdc_fwfsss s" +
                " inner join bdc_fdcq f" +
                "    on s.proid = f.proid" +
                " inner join bdc_xmzs_rel r" +
                "    on f.proid = r.proid" +
                " inner join bdc_zs z" +
                "    on r.zsid = z.zsid" +
                " where 1=1 ");
        // Here the chain ends with a false term instead of starting with one. [A, B] gives and (
        // z.zsid='A' or z.zsid='B' or 1=2 ), where the trailing 1=2 absorbs the last or. An empty
        // list appends and 1=2, so that half returns nothing.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            sql.append(" and ( ");
            for (String temp : fdcq) {
                sql.append(" z.zsid='").append(escapeSqlLiteral(temp)).append("' or ");
            }
            sql.append(" 1=2 )");
        } else {
            sql.append(" and 1=2 ");
        }
        // The second half repeats the pattern for bdc_fdcq_dz with the fdcqdz ids. UNION ALL keeps
        // duplicates across both halves.
        sql.append(" union all" +
                " select f.bdcdyid,s.fwzl, s.ghyt, z.bdcqzh" +
                "  from bdc_fwfsss s" +
                " inner join bdc_fdcq_dz f" +
                "    on s.proid = f.proid" +
                " inner join bdc_xmzs_rel r" +
                "    on f.proid = r.proid" +
                " inner join bdc_zs z" +
                "    on r.zsid = z.zsid" +
                " where 1=1 ");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            sql.append(" and ( ");
            for (String temp : fdcqdz) {
                sql.append(" z.zsid='").append(escapeSqlLiteral(temp)).append("' or ");
            }
            sql.append(" 1=2 )");
        } else {
            sql.append(" and 1=2 ");
        }
        // The SQL has no placeholders, but ps is passed as in the other methods.
        return queryForList(sql.toString(), ps);
    }

    /**
     * Returns right-holder rows (name, id number, share, co-ownership, certificate number,
     * registration date, fj) for the given certificate ids from the current and legacy tables. An
     * optional holder filter built from zjhs and xms is applied to both halves. One all-null row
     * is added, and the rows are then grouped.
     */
    @Override
    public List<Map<String, Object>> getBdcZsQlrInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // zjhs and xms are comma-separated strings paired by position, so the n-th id goes with
        // the n-th name.
        String zjhs = (ps.get("zjhs") != null) ? ps.get("zjhs").toString() : "";
        String xms = (ps.get("xms") != null) ? ps.get("xms").toString() : "";
        StringBuilder qlrSql = new StringBuilder();
        String xmQuery = CommonUtil.ternaryOperator(ps.get("xmQuery"));
        String isRuGaoArea = CommonUtil.ternaryOperator(ps.get("isRuGaoArea"));
        String isYanChengArea = CommonUtil.ternaryOperator(ps.get("isYanChengArea"), "false");
        // isNeedCleanXm is true unless xmQuery or isRuGaoArea is "true". When it is set, an entry
        // with an id number drops its name and matches on id alone.
        boolean isNeedCleanXm = !StringUtils.equals(xmQuery, "true") && !StringUtils.equals(isRuGaoArea, "true");

        // The filter is built only when at least one string is non-blank and isYanChengArea, which
        // defaults to "false", passes CommonUtil.equalsExcatFalseIgnoreCase. Otherwise qlrSql
        // stays empty and neither half is narrowed by holder.
        if ((StringUtils.isNotBlank(zjhs)||StringUtils.isNotBlank(xms)) && CommonUtil.equalsExcatFalseIgnoreCase(isYanChengArea)) {
            // Splitting a blank string yields one empty element, and trailing empty elements are
            // dropped. So "a,b," gives two entries and "" gives one blank entry.
            String[] zjhCollection = zjhs.split(",");
            String[] xmCollection = xms.split(",");
            qlrSql.append(" and ( ");
            String zjh = "";
            String xm = "";
            String turnedQlrzjh = "";
            // The loop runs to the longer list. For zjhs "Z1,Z2" and xms "N1", step 0 pairs Z1
            // with N1, and step 1 pairs Z2 with null because of the reset at the end of each step.
            int limit = (zjhCollection.length >= xmCollection.length)?zjhCollection.length:xmCollection.length;
            for (int i = 0; i < limit; i++){
                if (zjhCollection.length > i){
                    zjh = zjhCollection[i];
                }
                if (xmCollection.length > 0 && xmCollection.length > i){
                    xm = xmCollection[i];
                }
                if (StringUtils.isNotBlank(zjh) && isNeedCleanXm) {
                    xm = null;
                }
                // In this area branch, a holder matches if the name equals xm and the stored id is
                // null or empty, or if the id equals zjh or its converted form.
                if (StringUtils.equals(isRuGaoArea, "true") && zjh!=null && StringUtils.isNotBlank(zjh)) {
                    qlrSql.append(" (( c.qlrmc = '" + escapeSqlLiteral(xm) + "' and ( c.qlrzjh is null or c.qlrzjh = '' )) ");
                    qlrSql.append(" or ( c.qlrzjh = '" + escapeSqlLiteral(zjh) + "'");
                    // An id that passes RegexUtils.isIdCard also matches in its other length. An
                    // 18-character id goes through turnIdCardFrom18To15, and any other length
                    // through from15to18 with argument 19. An id that fails the check adds no
                    // extra alternative.
                    turnedQlrzjh = (RegexUtils.isIdCard(zjh) && StringUtils.isNotBlank(zjh))?(zjh.length()==18?RegexUtils.turnIdCardFrom18To15(zjh):RegexUtils.from15to18(19,zjh)):"";
                    if (StringUtils.isNotBlank(turnedQlrzjh)){
                        qlrSql.append(" or c.qlrzjh = '" + escapeSqlLiteral(turnedQlrzjh) + "'");
                    }
                    qlrSql.append(" ) ) or ");
                } else if(StringUtils.isNotBlank(zjh)) {
                    // The default branch matches the id with whitespace removed, or its converted
                    // form, and requires the name when one is present. Z1 with N1 gives ( (
                    // c.qlrzjh = 'Z1' ) and c.qlrmc = 'N1') or .
                    qlrSql.append(" ( ( c.qlrzjh = '" + escapeSqlLiteral(StringUtils.deleteWhitespace(zjh)) + "'");
                    if (zjh!=null && StringUtils.isNotBlank(zjh)){
                        turnedQlrzjh = RegexUtils.isIdCard(zjh)?(zjh.length()==18?RegexUtils.turnIdCardFrom18To15(zjh):RegexUtils.from15to18(19,zjh)):"";
                    }
                    if (StringUtils.isNotBlank(turnedQlrzjh)){
                        qlrSql.append(" or c.qlrzjh =  '" + escapeSqlLiteral(turnedQlrzjh) + "'");
                    }
                    qlrSql.append(" ) ");
                    if (StringUtils.isNotBlank(xm)) {
                        qlrSql.append(" and c.qlrmc = '" + escapeSqlLiteral(xm) + "') or ");
                    } else {
                        qlrSql.append(") or ");
                    }
                } else if (StringUtils.isNotBlank(xm)){
                        qlrSql.append(" c.qlrmc = '" + escapeSqlLiteral(xm) + "' or ");
                }
                // Resetting both values stops a shorter list from reusing the previous step's
                // value.
                zjh = null;
                xm = null;
            }
            // The trailing or is cut and the group closed, so " and ( c.qlrmc = 'N1' or " becomes
            // " and ( c.qlrmc = 'N1'  ) ". If every entry was blank, no or was written, and the
            // whole fragment, including " and ( ", is dropped.
            if (qlrSql.lastIndexOf("or ") < 0) {
                qlrSql.setLength(0);
            } else {
                qlrSql.delete(qlrSql.lastIndexOf("or "),qlrSql.length());
                qlrSql.append(" ) ");
            }
        }
        ArrayList<String> fdcq = (ps.get("fdcq") != null) ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = (ps.get("fdcqdz") != null) ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> bdcyg = (ps.get("bdcyg") != null) ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> gdfw = (ps.get("gdfw") != null) ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = (ps.get("gdyg") != null) ? (ArrayList<String>) ps.get("gdyg") : null;

        // The first half merges fdcq, fdcqdz and bdcyg rows selected by zsid, each tagged qlrlx
        // 'qlr'. It joins holders through bdc_zs_qlr_rel. nvl(c.qlrlx,'qlr') makes holders with no
        // type count as 'qlr'. gyfs is the bdc_zd_gyfs name, or the raw gyqk when no name is
        // found.
        sql.append(" select bdcdyid, zsid, qlrid, qlrmc,qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj" +
                "   from (select bdcdyid,zsid, qlrid, qlrmc,qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj" +
                "           from (select a.bdcdyid," +
                "                        b.zsid," +
                "                        c.qlrid," +
                "                        c.qlrmc," +
                "                        c.qlrzjh," +
                "                        c.qlbl," +
                "                        case" +
                "                          when g.mc is null then" +
                "                           b.gyqk" +
                "                          else" +
                "                           g.mc" +
                "                        end gyfs," +
                "                        e.bdcqzh," +
                "                        to_char(c.sxh) sxh," +
                "                        to_char(b.djsj, 'YYYY-MM-DD') djsj ," +
                "                        b.fj" +
                "                   from bdc_bdcdy a" +
                "                  inner join (select fd.proid," +
                "                                    rel.zsid," +
                "                                    fd.bdcdyid," +
                "                                    'fdcq' ly," +
                "                                    'qlr' qlrlx," +
                "                                    fd.gyqk," +
                "                                    fd.djsj," +
                "                                    fd.fj" +
                "                               from bdc_fdcq fd" +
                "                                left join bdc_xmzs_rel rel on rel.proid = fd.proid" +
                "                              where (1 = 2");
        // This uses the false-start OR chain on rel.zsid, as in the other methods. An empty list
        // makes this source contribute nothing.
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String zsid : fdcq) {
                sql.append(" or rel.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append("     )" +
                "                      union all" +
                "                             select dz.proid," +
                "                                \t  rel.zsid," +
                "                                    dz.bdcdyid," +
                "                                    'fdcqdz' ly," +
                "                                    'qlr' qlrlx," +
                "                                    dz.gyqk," +
                "                                    dz.djsj ," +
                "                                    dz.fj" +
                "                               from bdc_fdcq_dz dz" +
                "                                left join bdc_xmzs_rel rel on rel.proid = dz.proid" +
                "                              where (1 = 2");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String zsid : fdcqdz) {
                sql.append(" or rel.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append("  )" +
                "                          union all" +
                "                             select yg.proid," +
                "                                    rel.zsid," +
                "                                    yg.bdcdyid," +
                "                                    'bdcyg' ly," +
                "                                    'qlr' qlrlx," +
                "                                    yg.gyqk," +
                "                                    yg.djsj ," +
                "                                    yg.fj" +
                "                               from bdc_yg yg" +
                "                                left join bdc_xmzs_rel rel on rel.proid = yg.proid" +
                "                              where (1 = 2");
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String zsid : bdcyg) {
                sql.append(" or rel.zsid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append(" ) ) b" +
                "                     on a.bdcdyid = b.bdcdyid" +
                "                   left join bdc_zs_qlr_rel d" +
                "                     on d.zsid = b.zsid" +
                "                   left join bdc_qlr c" +
                "                     on c.qlrid = d.qlrid" +
                "                    and nvl(c.qlrlx, 'qlr') = b.qlrlx" +
                "                   left join bdc_zs e" +
                "                     on e.zsid = d.zsid" +
                "                   left join bdc_zd_gyfs g" +
                "                     on g.dm = b.gyqk" +
                "                   where 1 = 1 ");
        // The holder filter starts with and, so it follows where 1 = 1 directly. When it is empty
        // the half stays unfiltered.
        sql.append(qlrSql);
        // The legacy half maps gd_fw.fwid to bdcdyid, the right id to zsid and fczh to bdcqzh.
        // gdyg rows have an empty fczh. Both sources reach the house through gd_bdc_ql_rel.
        sql.append("                union all" +
                "                 select a1.fwid bdcdyid," +
                "                        c1.qlid zsid," +
                "                        d1.qlrid," +
                "                        d1.qlr qlrmc," +
                "                        d1.qlrzjh," +
                "                        d1.qlbl," +
                "                        a1.gyqk gyfs," +
                "                        c1.fczh bdcqzh," +
                "                        to_char(d1.sxh) sxh," +
                "                        to_char(c1.djsj, 'YYYY-MM-DD') djsj ," +
                "                        c1.fj" +
                "                   from gd_fw a1" +
                "                  inner join (select syq.qlid," +
                "                                    syq.fczh," +
                "                                    'gdfw' ly," +
                "                                    'qlr' qlrlx," +
                "                                    syq.djsj ," +
                "\t\t\t\t\t\t\t\t\t  rel.bdcid ," +
                "                                    syq.fj" +
                "                               from gd_fwsyq syq " +
                "\t\t\t\t\t\t\t inner join gd_bdc_ql_rel rel " +
                "\t\t\t\t\t\t\t\t\ton rel.qlid = syq.qlid" +
                "                              where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdfw)) {
            for (String zsid : gdfw) {
                sql.append(" or syq.qlid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append("     )" +
                "                       union all" +
                "                             select yg.ygid," +
                "                                    '' fczh," +
                "                                    'gdyg' ly," +
                "                                    'qlr' qlrlx," +
                "                                    yg.djsj ," +
                "\t\t\t\t\t\t\t\t\t  rel.bdcid ," +
                "                                    yg.fj" +
                "                               from gd_yg yg " +
                "\t\t\t\t\t\t\t inner join gd_bdc_ql_rel rel " +
                "\t\t\t\t\t\t\t\t\ton rel.qlid = yg.ygid" +
                "                              where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String zsid : gdyg) {
                sql.append(" or yg.ygid = '" + escapeSqlLiteral(zsid) + "'");
            }
        }
        sql.append("    )  ) c1" +
                "              on c1.bdcid = a1.fwid" +
                "                   left join gd_qlr d1" +
                "                     on d1.qlid = c1.qlid" +
                "                    and nvl(d1.qlrlx, 'qlr') = c1.qlrlx where 1 = 1 ");
        // The same filter is rewritten for gd_qlr, whose name column is qlr. " c.qlrmc = 'N1'"
        // becomes " d1.qlr = 'N1'", and c.qlrzjh becomes d1.qlrzjh.
        sql.append(qlrSql.toString().replace("c.", "d1.").replace("qlrmc", "qlr"));
        // 附加一行空数据，保证查询结果不为空
        sql.append("  union all select null bdcdyid,null zsid, null qlrid, null qlrmc,null qlrzjh, null qlbl, null gyfs, null bdcqzh,null sxh, null djsj, null fj from dual ");
        // The inner order by uses sxh, which the outer select does not return. The outer group by
        // collapses identical rows from the union, and the added null row becomes a single
        // all-null group.
        sql.append(" ) order by bdcdyid, sxh, qlrmc)  group by bdcdyid,zsid, qlrid, qlrmc, qlrzjh, qlbl, gyfs, bdcqzh, djsj,fj");

        // As in the other methods, the fully built text and ps are passed to queryForList.
        return queryForList(sql.toString(), ps);
    }
}
