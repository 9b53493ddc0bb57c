/*
 * Builds SQL text for certificate searches over the bdc_zs tables and the gd_fwsyq and gd_tdsyq
 * tables, and runs it through the query helpers inherited from BaseDao. queryBdcQzByPage and
 * queryBdcqzList share one builder, bdcqzListSqlProvider. It reads string filters from the
 * parameter map, unions up to three source branches chosen by the dj, fw and td flags, and wraps
 * them in an optional merge layer driven by the yzdfIsHbDisplay config value. The map is both
 * input and output: builders add bind values such as oldQlrzjh, djh0, fdcq0 or fullWidthBdcqzh to
 * it, so the same map must reach the query call after the SQL is built. queryBdcInfoByZsid reads
 * back the yzdfIsHbDisplay key that the list builder stores.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcQzDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Every method builds its statement in a fresh StringBuilder and binds map values by name. Values
 * from the map are never concatenated into the text, except sidx and sord, which must pass
 * SORT_COLUMN and an asc/desc check first.
 */
@Repository
public class BdcQzDaoImpl extends BaseDao implements BdcQzDao {
    /**
     * Pattern for the caller-supplied sort column: a letter or underscore, followed by letters,
     * digits, underscores or dots. "jg.bdcqzh" matches, but "bdcqzh desc" does not because of the
     * space. A value that fails the check falls back to the default ordering.
     */
    private static final Pattern SORT_COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

    @Override
    public ResponseEntity queryBdcQzByPage(int page, int pageSize, Map<String, Object> ps) {
        // Builds the list SQL first, which also writes extra bind values into ps. It then hands
        // the SQL, page, page size and the now extended map to the inherited queryListByPage.
        String sql=bdcqzListSqlProvider(ps);
        return queryListByPage(page,pageSize,sql,ps);
    }

    /**
     * Produces select jg.… from ( [merge layer] select a.* from ( dj branch union all fw branch
     * union all td branch )a [merge tail] ) jg left join bdc_zd_qszt, followed by an order by.
     * Only branches whose flag equals "true" are emitted. The type value "sure" selects equality
     * filters and "like" selects substring filters; any other type leaves all per-field filters
     * out. Blank filters add nothing.
     */
    private String bdcqzListSqlProvider(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // Each filter is read through CommonUtil.ternaryOperator. The code below only asks whether
        // a value is blank or equal to a fixed string.
        String qlr = CommonUtil.ternaryOperator(ps.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(ps.get("qlrzjh"));
        String bdcdyh = CommonUtil.ternaryOperator(ps.get("bdcdyh"));
        String bdcqzh = CommonUtil.ternaryOperator(ps.get("bdcqzh"));
        String ghyt = CommonUtil.ternaryOperator(ps.get("ghyt"));
        String sqlx = CommonUtil.ternaryOperator(ps.get("sqlx"));
        String qszt = CommonUtil.ternaryOperator(ps.get("qszt"));
        String fzqssj = CommonUtil.ternaryOperator(ps.get("fzqssj"));
        String fzjssj = CommonUtil.ternaryOperator(ps.get("fzjssj"));
        String fjh = CommonUtil.ternaryOperator(ps.get("fjh"));
        String dh = CommonUtil.ternaryOperator(ps.get("dh"));
        String szr = CommonUtil.ternaryOperator(ps.get("szr"));
        String td = CommonUtil.ternaryOperator(ps.get("td"));
        String fw = CommonUtil.ternaryOperator(ps.get("fw"));
        String dj = CommonUtil.ternaryOperator(ps.get("dj"));
        String zl = CommonUtil.ternaryOperator(ps.get("zl"));
        String dwdm = CommonUtil.ternaryOperator(ps.get("dwdm"));
        String type = CommonUtil.ternaryOperator(ps.get("type"));
        String onlycxscdjz = CommonUtil.ternaryOperator(ps.get("onlycxscdjz"));
        String sfcxscdjz = CommonUtil.ternaryOperator(ps.get("sfcxscdjz"));
        String sord = CommonUtil.ternaryOperator(ps.get("sord"));
        String sidx = CommonUtil.ternaryOperator(ps.get("sidx"));
        // excludefsss is the result of CommonUtil.equalsExcatFalseIgnoreCase on sfcxfsss. When it
        // is true, the dj branch joins djsj_fwhs and keeps rows whose isfsss is null or '0', and
        // the fw branch drops rows whose w.isfsss is '1'. The td branch ignores it.
        boolean excludefsss=CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(ps.get("sfcxfsss")));
        String oldQlrzjh = StringUtils.EMPTY;
        // The converted number is stored in ps as oldQlrzjh. Its blankness later decides whether
        // each qlrzjh filter matches one form or either form. When qlrzjh is blank or fails
        // isIdCard, oldQlrzjh stays empty and only :qlrzjh is bound.
        if (StringUtils.isNotBlank(qlrzjh) && RegexUtils.isIdCard(qlrzjh)) {//兼容老身份证
            oldQlrzjh = RegexUtils.turnIdCardFrom18To15(qlrzjh);
            ps.put("oldQlrzjh", oldQlrzjh);
        }
        // An absent djhList gives an empty list, so the djh filter is skipped. Present entries are
        // used as substrings of b.bdcdyh, and only in the dj branch.
        List<String> djhList = ps.get("djhList") != null ? (List<String>) ps.get("djhList") : new ArrayList<String>();
        // The configured area code selects a few variants below: the bdcqzh projection, the
        // onlycxscdjz where clause and the full-width tdzh match. It is compared as a string, so
        // any code outside those checked values gets the defaults.
        String areaCode = Constants.PROPERTIES_AREAR_CODE;
        // zstype is a literal SQL list inlined into the dj branch's where clause, not a bind
        // value, and it only ever holds these fixed strings. onlycxscdjz "true" narrows it to the
        // second entry and switches the config module to scdjzcx. Otherwise sfcxscdjz "false"
        // narrows it to the first entry, and any other combination keeps both.
        String zstype = "'不动产权','首次登记证'";
        String pzxly = "cqzcx";
        if (StringUtils.equalsIgnoreCase(onlycxscdjz, "true")) {
            zstype = "'首次登记证'";
            pzxly = "scdjzcx";
        } else if (StringUtils.equalsIgnoreCase(sfcxscdjz, "false")) {
            zstype = "'不动产权'";
        }
        String yzdfIsHbDisplay = "";
        // yzdfIsHbDisplay takes the value of the first yzdfIsHbDisplay entry in the module config
        // chosen by pzxly, and it is also stored in ps. With no entry it stays empty, so neither
        // merge wrapper is added and only the plain select a.* layer remains.
        List<Config> yzdfIsHbDisplayList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath(pzxly, "Config"), "yzdfIsHbDisplay");
        if (CollectionUtils.isNotEmpty(yzdfIsHbDisplayList)) {
            yzdfIsHbDisplay = yzdfIsHbDisplayList.get(0).getValue();
            ps.put("yzdfIsHbDisplay", yzdfIsHbDisplay);
        }
        // The outer projection fixes the columns returned to callers and adds qsztmc from the
        // status dictionary joined at the end. Every inner layer must therefore supply each jg
        // column named here, including fjh, dh, qllx and zl.
        sql.append("select jg.id,jg.bdcdyid,jg.bdcqzh,jg.sqlx,jg.qszt,jg.zsid,jg.xmzt,jg.bdclx,jg.zstype,jg.ly,jg.yxdysj,jg.qlid,jg.fjh,jg.dh,jg.qllx,jg.zl,zd.mc qsztmc " +
                "from ( ");

        if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
            // Merge mode: rows are later grouped by bdcqzh and the other plain columns, and the
            // remaining columns are aggregated with strcat. When bdcdyidnum is above 1, '等' is
            // appended to the aggregated bdcdyid, fjh and zl. For fjh a null aggregate is checked
            // first and returned unchanged, before any suffix is considered.
            sql.append(" select strcat(id)id,case when bdcdyidnum>1 then strcat(bdcdyid)||'等' when bdcdyidnum=1 then  strcat(bdcdyid) end bdcdyid, " +
                    "case when strcat(fjh) is null then strcat(fjh) when bdcdyidnum>1 then strcat(fjh)||'等' when bdcdyidnum=1 then  strcat(fjh) end fjh," +
                    "dh,strcat(BDCQZH)  bdcqzh,sqlx,strcat(qszt)qszt,zsid," +
                    " strcat(xmzt)xmzt,bdclx,strcat(zstype)zstype,strcat(ly)ly,strcat(yxdysj)yxdysj,strcat(qlid)qlid,qllx,strcat(qlr)qlr, " +
                    " CASE WHEN bdcdyidnum > 1 THEN STRCAT(ZL)  || '等' WHEN bdcdyidnum = 1 THEN STRCAT(ZL) END zl from ( ");

        } else if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "false")) {
            // Non-merge mode with flag "false": distinct over the branch columns drops the helper
            // columns num, bdcdyidnum and rn, so rows that differ only in them collapse into one.
            sql.append(" select distinct id,bdcdyid,bdcqzh,sqlx,qszt,zsid,xmzt,bdclx,zstype,ly,yxdysj,qlid,fjh,dh,qllx,zl from ( ");

        }
        // select a.* wraps the union of branches so the merge tail can filter on rn. Its closing
        // ")a" is appended after all branches.
        sql.append(" select a.* from (");
        // Branches are tested with "true".equals, so only the exact lower-case string enables one;
        // "TRUE" leaves the branch out.
        if ("true".equals(dj)) {
            sql.append(" select distinct x.proid id,m.bdcdyid,");
            // For area code 321000, the certificate number is cut to its first seven characters
            // followed by nine characters starting at the sixteenth; substr with start 0 begins at
            // the first character. Other areas return z.bdcqzh as stored.
            if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "321000")) {
                sql.append(" substr(z.bdcqzh,0,7)||substr(z.bdcqzh,16,9) bdcqzh, ");
            } else {
                sql.append(" z.bdcqzh,");
            }
            // dj branch window columns: num counts rows sharing z.bdcqzh, and bdcdyidnum counts
            // distinct bdcdyid within each bdcdyid partition. rn numbers rows per bdcqzh ordered
            // by b.zl, so rn = 1 marks the first location of each certificate number.
            sql.append(" d.mc sqlx,v.qszt, z.zsid,m.xmzt,m.bdclx,z.zstype,'' qlr,'不动产'ly,to_char(z.yxdysj,'yyyy-mm-dd hh24:mi:ss') yxdysj,v.qlid, " +
                    " count(1) OVER(PARTITION BY z.bdcqzh) num,count(distinct m.bdcdyid) OVER(PARTITION BY m.bdcdyid) bdcdyidnum, ROW_NUMBER() OVER(PARTITION BY z.bdcqzh ORDER BY b.zl) rn " +
                    "   ,'' fjh,v.qllx,'' dh,b.zl from bdc_zs z " +
                    "left join bdc_xmzs_rel x on z.zsid = x.zsid " +
                    "left join bdc_xm m on m.proid = x.proid " +
                    "left join bdc_zs_qlr_rel l on l.zsid = z.zsid " +
                    "left join bdc_qlr g on g.qlrid = l.qlrid and g.qlrlx = 'qlr' " +
                    "left join bdc_spxx b on m.proid = b.proid " +
                    "left join bdc_bdcqzlist v on v.proid=x.proid and m.bdcdyid=v.bdcdyid " +
                    "left join bdc_zd_sqlx d on m.sqlx = d.dm " +
                    "left join bdc_zd_fwyt y on y.dm = v.ghyt");
            // The join must be appended before the where clause that follows, while its isfsss
            // condition is appended after it. Both are keyed on the same flag, so they always
            // appear together.
            if(excludefsss){
                sql.append(" left join djsj_fwhs hs on hs.bdcdyh = b.bdcdyh ");
            }
            // When onlycxscdjz is "true" in area 341602 or 150000, the branch filters on M.DJLX or
            // M.sqLX and the zstype list is not used. Every other case filters on z.zstype.
            if (StringUtils.equalsIgnoreCase(onlycxscdjz, "true") && "341602".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                sql.append(" where  M.DJLX = '100' ");
            } else if (StringUtils.equalsIgnoreCase(onlycxscdjz, "true") && "150000".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                sql.append(" where  M.sqLX = '130' ");
            } else {
                sql.append("  where z.zstype in (" + zstype + ") ");
            }
            if(excludefsss){
                sql.append(" and nvl(hs.isfsss,'0') = '0' ");
            }
            // Each djh entry gets its own bind name (djh0, djh1, …) stored in ps. For two entries
            // the text reads ( instr(b.bdcdyh,:djh0)>0 or instr(b.bdcdyh,:djh1)>0 or 1 = 2 ). The
            // always-false 1 = 2 closes the dangling or without changing the result.
            if (CollectionUtils.isNotEmpty(djhList)) {
                sql.append(" and ( ");
                for (int i = 0; i < djhList.size(); i++) {
                    ps.put("djh" + i, djhList.get(i));
                    sql.append(" instr(b.bdcdyh,:djh" + i + ")>0 or");
                }
                sql.append(" 1 = 2 )");

            }
            // dwdm is a prefix match on b.bdcdyh here; the fw and td branches match it against
            // xm.dwdm instead.
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and b.bdcdyh like :dwdm||'%' ");
            }
            // Exact mode. The qlr and qlrzjh filters narrow z.zsid to certificates linked through
            // bdc_zs_qlr_rel to a holder of type 'qlr' with that name and/or number. A certificate
            // matches if any one of its holders does.
            if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and z.zsid in( select distinct  zsid from bdc_zs_qlr_rel where qlrid in(select qlrid from bdc_qlr where qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and qlrmc=:qlr ");
                    }
                    // At most one of these two checks adds text. With no oldQlrzjh the number must
                    // equal qlrzjh; otherwise either the given form or the converted form is
                    // accepted.
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and qlrzjh=:qlrzjh");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (qlrzjh=:qlrzjh or qlrzjh=:oldQlrzjh)");
                    }
                    sql.append(" )) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and b.zl=:zl ");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and v.bdcdyh =:bdcdyh ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and v.qszt =:qszt ");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and m.sqlx=:sqlx ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    sql.append(" and z.bdcqzh=:bdcqzh ");
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and y.mc=:ghyt ");
                }
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and z.szr=:szr ");
                }
                // dh and fjh are not columns of the joined tables. Instead they restrict v.bdcdyh
                // to djsj_fwhs units whose building dh or room fjh matches, compared as text
                // through to_char.
                if (StringUtils.isNotBlank(dh)) {
                    sql.append("   and v.bdcdyh in (select distinct f.bdcdyh " +
                            "                     from djsj_fwhs f " +
                            "                     left join djsj_fw_ljz j " +
                            "                       on f.fw_dcb_index = j.fw_dcb_index " +
                            "                    where  to_char(j.dh)=:dh  ) ");
                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append("   and v.bdcdyh in (select distinct f.bdcdyh " +
                            "                     from djsj_fwhs f " +
                            "                     left join djsj_fw_ljz j " +
                            "                       on f.fw_dcb_index = j.fw_dcb_index " +
                            "                    where to_char(f.fjh)=:fjh ) ");
                }
                // Issue dates are compared as yyyy-mm-dd strings, so fzqssj and fzjssj must use
                // that format for text order to follow calendar order. Both bounds are inclusive,
                // and either can be given alone.
                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }

            }
            // Substring mode. Text fields use like '%'||:x||'%' or instr(...)>0, and both are true
            // when the value occurs anywhere in the column. The date bounds work the same as in
            // exact mode.
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and z.zsid in( select distinct zsid from bdc_zs_qlr_rel where qlrid in(select qlrid from bdc_qlr where qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and (qlrmc like '%'|| :qlr || '%') ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0) ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0 or instr(qlrzjh,:oldQlrzjh) > 0) ");
                    }
                    sql.append(" )) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and (b.zl like '%'|| :zl || '%')");
                }
                if (StringUtils.isNotBlank(dh)) {
                    sql.append("   and v.bdcdyh in (select distinct f.bdcdyh " +
                            "                     from djsj_fwhs f " +
                            "                     left join djsj_fw_ljz j " +
                            "                       on f.fw_dcb_index = j.fw_dcb_index " +
                            "                    where  (instr(to_char(j.dh),:dh) > 0) ) ");

                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append("   and v.bdcdyh in (select distinct f.bdcdyh " +
                            "                     from djsj_fwhs f " +
                            "                     left join djsj_fw_ljz j " +
                            "                       on f.fw_dcb_index = j.fw_dcb_index " +
                            "                    where instr(to_char(f.fjh),:fjh) > 0 ) ");
                }

                // Because instr matches anywhere, a short value such as a single digit for qszt
                // also matches longer codes that contain it.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(v.bdcdyh,:bdcdyh) > 0) ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and (instr(v.qszt,:qszt) > 0) ");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and (instr(m.sqlx,:sqlx) > 0) ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    sql.append(" and (z.bdcqzh like '%'|| :bdcqzh || '%')");
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and (instr(y.mc,:ghyt) > 0) ");
                }
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and (instr(z.szr,:szr) > 0) ");
                }

                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(z.fzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }


            }

        }

        // A union all separator is written only between two emitted branches, here dj and fw. All
        // branches must keep their columns in the same positions, since union all pairs columns by
        // position, not by name.
        if ("true".equals(dj) && "true".equals(fw)) {
            sql.append(" union all");
        }
        // fw branch: old house rights from gd_fwsyq joined to gd_fw. bdcdyid falls back to w.fwid
        // when no bdc_bdcdy unit is linked. qszt is nvl(q.iszx,0)+1, so a null iszx gives 1 and an
        // iszx of 1 gives 2. rn numbers rows per fczh ordered by w.fwzl.
        if ("true".equals(fw)) {
            sql.append(" select distinct q.proid id ,nvl(z1.bdcdyid,w.fwid) bdcdyid,q.fczh bdcqzh,q.djlx sqlx,nvl(q.iszx,0)+1 qszt," +
                    " q.qlid zsid,''xmzt,l.bdclx,'' zstype,'' qlr,'原房产' ly, null yxdysj,q.qlid,  " +
                    " count(1) OVER(PARTITION BY q.fczh) num,count(distinct w.fwid) OVER(PARTITION BY w.fwid) bdcdyidnum," +
                    "ROW_NUMBER() OVER(PARTITION BY q.fczh ORDER BY w.fwzl) rn," +
                    "''fjh,''dh,''qllx,w.fwzl zl from gd_fwsyq q " +
                    "inner join gd_bdc_ql_rel l on l.qlid = q.qlid " +
                    "inner join gd_fw w on w.fwid = l.bdcid " +
                    "left join gd_dyh_rel z on z.gdid = w.fwid " +
                    " left join bdc_bdcdy z1 on z.bdcdyh = z1.bdcdyh " +
                    " left join gd_xm xm on xm.proid = q.proid " +
                    " where 1=1");
            // Rows whose w.isfsss is null count as '0' and are kept.
            if(excludefsss){
                sql.append(" and nvl(w.isfsss,'0') != '1' ");
            }
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and xm.dwdm like :dwdm||'%' ");
            }
            // Holder filters in the gd branches go straight to gd_qlr by qlid, with no relation
            // table in between.
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and q.qlid in(select qlid from gd_qlr where  qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and (qlr like '%'|| :qlr || '%')  ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0) ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0 or instr(qlrzjh,:oldQlrzjh) > 0 ) ");
                    }
                    sql.append(" ) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and (w.fwzl like '%'|| :zl || '%')");
                }

                // bdcdyh is matched on the joined gd_dyh_rel row, so houses with no linked unit
                // drop out whenever bdcdyh is given.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(z.bdcdyh,:bdcdyh) > 0) ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and (instr(nvl(q.iszx,0)+1,:qszt) > 0)");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and (instr(q.djlx,:sqlx) >0)");
                }

                // szr has no counterpart in the gd tables, so a non-blank szr appends the
                // always-false 1 = 2 and removes every row of this branch. The td branch does the
                // same for szr, dh and fjh.
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    sql.append(" and (q.fczh like '%'|| :bdcqzh || '%')");
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and (instr(w.ghyt,:ghyt) > 0) ");
                }
                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(q.fzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(q.fzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }
                // In the house branch, dh is matched against w.zrzh and fjh against w.fjh
                // directly, without the djsj_fwhs lookup used in the dj branch.
                if (StringUtils.isNotBlank(dh)) {
                    sql.append(" and instr(w.zrzh,:dh)>0  ");
                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append(" and instr(w.fjh,:fjh)>0  ");
                }
            }
            if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and q.qlid in(select qlid from gd_qlr where  qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and qlr=:qlr ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and qlrzjh=:qlrzjh ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (qlrzjh=:qlrzjh or qlrzjh=:oldQlrzjh) ");
                    }
                    sql.append(" ) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and w.fwzl=:zl ");
                }

                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and z.bdcdyh=:bdcdyh ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and nvl(q.iszx,0)+1=:qszt ");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and q.djlx=:sqlx ");
                }
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    sql.append(" and q.fczh=:bdcqzh ");
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and w.ghyt=:ghyt ");
                }
                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(q.fzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(q.fzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }
                if (StringUtils.isNotBlank(dh)) {
                    sql.append(" and w.zrzh=:dh  ");
                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append(" and w.fjh=:fjh  ");
                }
            }
        }

        // A separator before td is needed when either earlier branch was emitted. && binds tighter
        // than ||, so this reads (fw and td) or (dj and td). With dj and td on and fw off, exactly
        // one union all is written, here, and none before fw.
        if ("true".equals(fw) && "true".equals(td) || "true".equals(dj) && "true".equals(td)) {
            sql.append(" union all");
        }
        // td branch: old land rights from gd_tdsyq joined to gd_td. rn is partitioned by both tdzh
        // and qlid, so rn < 2 keeps one row per tdzh and qlid pair. gd_dyh_rel is joined on either
        // gdid or tdid, so a land row can repeat once per matching relation before distinct
        // applies.
        if ("true".equals(td)) {
            sql.append(" select distinct q.proid id ,d.tdid bdcdyid,q.tdzh bdcqzh,q.djlx sqlx,nvl(q.iszx,0)+1 qszt, " +
                    " q.qlid zsid,''xmzt,l.bdclx,'' zstype,'' qlr,'原土地' ly, null yxdysj,q.qlid, " +
                    "  count(1) OVER(PARTITION BY q.tdzh) num, " +
                    "count(distinct d.tdid) OVER(PARTITION BY d.tdid) bdcdyidnum, " +
                    "ROW_NUMBER() OVER(PARTITION BY q.tdzh," +
                    " q.qlid ORDER BY d.zl) rn,''fjh,''dh,''qllx,d.zl from gd_tdsyq q " +
                    " inner join gd_bdc_ql_rel l on l.qlid = q.qlid " +
                    " inner join gd_td d on d.tdid = l.bdcid " +
                    " left join gd_dyh_rel l2 on (l2.gdid = d.tdid or l2.tdid = d.tdid ) " +
                    " left join bdc_bdcdy d1 on l2.bdcdyh=d1.bdcdyh  " +
                    " left join gd_xm xm on xm.proid = q.proid " +
                    " where 1=1");

            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and xm.dwdm like :dwdm||'%' ");
            }

            // With one argument, isNoneBlank gives the same result as isNotBlank.
            if (StringUtils.isNoneBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and q.qlid in(select qlid from gd_qlr where  qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and qlr=:qlr ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and qlrzjh=:qlrzjh ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (qlrzjh=:qlrzjh or qlrzjh=:oldQlrzjh ) ");
                    }
                    sql.append(" ) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and d.zl=:zl ");
                }

                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and l2.bdcdyh=:bdcdyh ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and nvl(q.iszx,0)+1=:qszt ");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and q.djlx=:sqlx ");
                }
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    // The full-width value goes into ps under its own key, fullWidthBdcqzh, so the
                    // caller's bdcqzh stays unchanged for the other branches.
                    if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
                        // 土地证号中的括号按全角匹配
                        ps.put("fullWidthBdcqzh", StringUtils.replace(StringUtils.replace(bdcqzh, "(", "（"), ")", "）"));
                        sql.append(" and q.tdzh=:fullWidthBdcqzh ");
                    } else {
                        sql.append(" and q.tdzh=:bdcqzh ");
                    }
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and d.yt=:ghyt");
                }
                // Land dates use q.lzrq instead of fzrq, with the same inclusive yyyy-mm-dd text
                // comparison.
                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(q.lzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(q.lzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }
                // The land branch has no building or room number to compare, so a dh or fjh filter
                // empties it.
                if (StringUtils.isNotBlank(dh)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append(" and 1 = 2  ");
                }
            }
            if (StringUtils.isNoneBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and q.qlid in(select qlid from gd_qlr where  qlrlx='qlr' ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and (qlr like '%'|| :qlr || '%')  ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0) ");
                    }
                    if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(oldQlrzjh)) {
                        sql.append(" and (instr(qlrzjh,:qlrzjh) > 0 or  instr(qlrzjh,:oldQlrzjh) > 0 ) ");
                    }
                    sql.append(" ) ");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and (d.zl like '%'|| :zl || '%')");
                }

                if (StringUtils.isNotBlank(bdcdyh)) {
                    sql.append(" and (instr(l2.bdcdyh,:bdcdyh) > 0) ");
                }
                if (StringUtils.isNotBlank(qszt)) {
                    sql.append(" and (instr(nvl(q.iszx,0)+1,:qszt) > 0) ");
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    sql.append("  and (instr(q.djlx,:sqlx) > 0) ");
                }
                if (StringUtils.isNotBlank(szr)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(bdcqzh)) {
                    if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
                        // 土地证号中的括号按全角匹配
                        ps.put("fullWidthBdcqzh", StringUtils.replace(StringUtils.replace(bdcqzh, "(", "（"), ")", "）"));
                        sql.append(" and q.tdzh like '%'|| :fullWidthBdcqzh || '%'");
                    } else {
                        sql.append("and (q.tdzh like '%'|| :bdcqzh || '%') ");
                    }
                }
                if (StringUtils.isNotBlank(ghyt)) {
                    sql.append(" and (instr(d.yt,:ghyt) > 0)");
                }
                if (StringUtils.isNotBlank(fzqssj)) {
                    sql.append(" and (to_char(q.lzrq,'yyyy-mm-dd')>=:fzqssj) ");
                }
                if (StringUtils.isNotBlank(fzjssj)) {
                    sql.append(" and (to_char(q.lzrq,'yyyy-mm-dd')<=:fzjssj) ");
                }
                if (StringUtils.isNotBlank(dh)) {
                    sql.append(" and 1 = 2  ");
                }
                if (StringUtils.isNotBlank(fjh)) {
                    sql.append(" and 1 = 2  ");
                }
            }
        }
        // Closes the select a.* layer. In merge mode only rows with rn < 2, the first row of each
        // rn partition, go on to the group by.
        sql.append(" )a");
        if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
            sql.append(" where rn < 2");
        }

        if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
            // bdcqzh, sqlx, zsid, bdclx, num, bdcdyidnum, dh and qllx are the grouping keys. Every
            // other column in the merge projection must be aggregated, which is why those columns
            // are wrapped in strcat.
            sql.append(" )group by  bdcqzh,sqlx,zsid,bdclx,num ,bdcdyidnum,dh,qllx");
        } else if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "false")) {
            // Closes the distinct wrapper opened for "false". With a blank or other flag no
            // wrapper was opened, so nothing is added here.
            sql.append(" ) ");
        }
        // Closes the jg layer and joins bdc_zd_qszt on the status code to supply qsztmc. The left
        // join keeps rows whose status has no dictionary entry, with qsztmc null.
        sql.append(" ) jg left join bdc_zd_qszt zd on zd.dm = jg.qszt ");


        // Custom ordering needs both sidx and sord; sidx must match SORT_COLUMN, and sord must be
        // asc or desc in any letter case. For sidx bdcqzh and sord DESC the text is order by
        // bdcqzh DESC. Any other input falls back to qszt, then bdcqzh.
        if (StringUtils.isNotBlank(sidx) && StringUtils.isNotBlank(sord)
                && SORT_COLUMN.matcher(sidx).matches()
                && (StringUtils.equalsIgnoreCase(sord, "asc") || StringUtils.equalsIgnoreCase(sord, "desc"))) {
            sql.append("order by ").append(sidx).append(" ").append(sord);
        } else {
            sql.append("  order by qszt,bdcqzh ");
        }
        return sql.toString();
    }

    @Override
    public List<Map<String, Object>> queryBdcInfoByZsid(Map<String, Object> ps) {
        // Detail rows for a set of certificates: three union parts read bdc_zs by zsid from fdcq,
        // gd_fwsyq by qlid from gdfw, and gd_tdsyq by qlid from gdtd. yzdfIsHbDisplay comes from
        // ps rather than the config, so it follows what the list query stored or what the caller
        // set; a blank value means no wrapper.
        String yzdfIsHbDisplay = ps.get("yzdfIsHbDisplay") != null ? ps.get("yzdfIsHbDisplay").toString() : "";
        StringBuilder sql = new StringBuilder();
        // Each id list defaults to empty when its key is absent. An empty list turns its part into
        // and 1 = 2, so that part returns no rows while the union stays valid.
        List<String> gdfw = ps.get("gdfw") != null ? (List<String>) ps.get("gdfw") : new ArrayList<String>();
        List<String> fdcq = ps.get("fdcq") != null ? (List<String>) ps.get("fdcq") : new ArrayList<String>();
        List<String> gdtd = ps.get("gdtd") != null ? (List<String>) ps.get("gdtd") : new ArrayList<String>();
        String sfsyls = "";
        // sfsyls is read from the cqzcx module config. When it is "true", each part takes ybdcqzh
        // from its history table (bdc_ls_ql_bh, gd_ls_fw_ql_bh or gd_ls_td_ql_bh) and adds the
        // matching join. Otherwise the bdc part uses m.ybdcqzh and the gd parts return null.
        List<Config> sfsylsList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "sfsyls");
        if (CollectionUtils.isNotEmpty(sfsylsList)) {
            sfsyls = sfsylsList.get(0).getValue();
        }
        if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "false")) {
            sql.append("select distinct fjh,dh,bdcdyh,bdcdyid,qlr,qlrzjh,zl,zsid,yt,tdmj,jzmj,qlxz,djsj,ybdcqzh from ( ");
        } else if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
            // Merge projection: each text column is aggregated with strcat, and a null aggregate
            // is returned unchanged. '等' is appended when bdcdyidnum is above 1. zsid is a
            // grouping key, and djsj is aggregated without a suffix.
            sql.append("select distinct  case when bdcdyidnum=1 then strcat(fjh) when strcat(fjh) is null then strcat(fjh) when bdcdyidnum>1 then strcat(fjh)||'等'end  fjh, " +
                    "case when bdcdyidnum=1 then strcat(dh) when strcat(dh) is null then strcat(dh) when bdcdyidnum>1 then strcat(dh)||'等'end  dh," +
                    "case when bdcdyidnum=1 then strcat(bdcdyh) when strcat(bdcdyh) is null then strcat(bdcdyh) when bdcdyidnum>1 then strcat(bdcdyh)||'等' end bdcdyh, " +
                    "case when bdcdyidnum=1 then strcat(bdcdyid) when strcat(bdcdyid) is null then strcat(bdcdyid) when bdcdyidnum>1 then strcat(bdcdyid)||'等' end bdcdyid, " +
                    "case when bdcdyidnum=1 then strcat(qlr) when strcat(qlr) is null then strcat(qlr) when bdcdyidnum>1 then strcat(qlr)||'等'end  qlr, " +
                    "case when bdcdyidnum=1 then strcat(qlrzjh) when strcat(qlrzjh) is null then strcat(qlrzjh) when bdcdyidnum>1 then strcat(qlrzjh)||'等' end qlrzjh, " +
                    "case when bdcdyidnum=1 then  strcat(zl) when strcat(zl) is null then strcat(zl) when bdcdyidnum>1 then strcat(zl)||'等'end zl, " +
                    "zsid, " +
                    "case when bdcdyidnum=1 then  strcat(yt) when strcat(yt) is null then strcat(yt) when bdcdyidnum>1 then strcat(yt)||'等'end yt, " +
                    "case when bdcdyidnum=1 then  strcat(tdmj) when strcat(tdmj) is null then strcat(tdmj) when bdcdyidnum>1 then strcat(tdmj)||'等'end tdmj, " +
                    "case when bdcdyidnum=1 then  strcat(jzmj) when strcat(jzmj) is null then strcat(jzmj) when bdcdyidnum>1 then strcat(jzmj)||'等'end jzmj, " +
                    "case when bdcdyidnum=1 then  strcat(qlxz) when strcat(qlxz) is null then strcat(qlxz) when bdcdyidnum>1 then strcat(qlxz)||'等'end qlxz, " +
                    "strcat(djsj)djsj, " +
                    "case when bdcdyidnum=1 then  strcat(ybdcqzh) when strcat(ybdcqzh) is null then strcat(ybdcqzh) when bdcdyidnum>1 then strcat(ybdcqzh)||'等'end ybdcqzh from ( ");
        }
        // The bdc part is wrapped in select * from( … )t so its order by z.zsid, r.sxh can sit
        // inside a union all. Every part returns the same 17 columns in the same order: thirteen
        // detail fields, then num, bdcdyidnum and rn, then ybdcqzh.
        sql.append(" select * from(" +
                "select to_char(f.fjh) fjh,to_char(j.dh)dh ,b.bdcdyh,v.bdcdyid,r.qlrmc qlr,r.qlrzjh,b.zl,z.zsid,v.yt,to_char(v.zdzhmj) tdmj,to_char(v.dzwmj) jzmj," +
                "v.qlxz,to_char(v.djsj,'yyyy-mm-dd')djsj, " +
                " count(1) OVER(PARTITION BY z.bdcqzh) num, count(distinct m.bdcdyid) OVER(PARTITION BY m.bdcdyid) bdcdyidnum," +
                "ROW_NUMBER() OVER(PARTITION BY z.bdcqzh ORDER BY b.zl,v.yt,v.DZWMJ,v.zdzhmj) rn");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" ,ls.ycqzh ybdcqzh");
        } else {
            sql.append(" ,m.ybdcqzh");
        }
        sql.append(" from bdc_zs z  " +
                " left join bdc_xmzs_rel x on z.zsid = x.zsid" +
                " left join bdc_xm m on m.proid = x.proid" +
                " left join bdc_zs_qlr_rel l on l.zsid = z.zsid" +
                " left join bdc_qlr r on l.qlrid = r.qlrid " +
                " left join bdc_spxx b on m.proid = b.proid " +
                " left join bdc_bdcqzlist v on v.proid=x.proid and m.bdcdyid=v.bdcdyid " +
                " left join djsj_fwhs f on v.bdcdyh=f.bdcdyh " +
                "   left join djsj_fw_ljz j on f.fw_dcb_index=j.fw_dcb_index " +
                " left join bdc_zd_sqlx d on m.sqlx = d.dm ");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" left join bdc_ls_ql_bh ls on ls.qlid=v.qlid");
        }
        sql.append(" where 1=1");
        // Each fdcq id is bound as fdcq0, fdcq1, … and compared with z.zsid, and the trailing 1 =
        // 2 absorbs the last or. For two ids the clause reads and( z.zsid =:fdcq0 or z.zsid
        // =:fdcq1 or 1 = 2 ).
        if (CollectionUtils.isNotEmpty(fdcq)) {
            sql.append(" and(");
            for (int i = 0; i < fdcq.size(); i++) {
                ps.put("fdcq" + i, fdcq.get(i));
                sql.append(" z.zsid =:fdcq").append(i).append(" or");
            }
            sql.append(" 1 = 2 )");
        } else {
            sql.append(" and 1 = 2  ");
        }
        sql.append(" order by  z.zsid,r.sxh)t");

        // gd_fw part: bdcdyid falls back to t15.fwid when no bdc_bdcdy unit is linked, and tdmj is
        // empty text. Holders come from gd_qlr with qlrlx 'qlr'. rn orders rows by ghyt, jzmj and
        // fwzl within each fczh.
        sql.append(" union all select t15.fjh,t15.zrzh dh,t20.bdcdyh bdcdyh,nvl(y.bdcdyid,t15.fwid) bdcdyid,t18.qlr,t18.qlrzjh,to_char(t15.fwzl) zl,t17.qlid zsid,t15.ghyt yt,'' tdmj,to_char(t15.jzmj),t17.tdsyqlx qlxz,to_char(t17.djsj,'yyyy-mm-dd')djsj, " +
                "  count(1) OVER(PARTITION BY t17.fczh) num,count(distinct t15.fwid) OVER(PARTITION BY t15.fwid) bdcdyidnum, ROW_NUMBER() OVER(PARTITION BY t17.fczh ORDER BY nvl(t15.ghyt,''),nvl(t15.jzmj,''),t15.fwzl) rn");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" ,ls.ycqzh ybdcqzh");
        } else {
            sql.append(" ,null ybdcqzh");
        }
        sql.append(" " +
                " from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid " +
                "inner join GD_FWSYQ t17 on t16.qlid = t17.qlid " +
                " left join gd_qlr t18 on t18.qlid = t17.qlid and t18.qlrlx='qlr' " +
                "left join gd_dyh_rel t20 on t20.gdid = t16.bdcid " +
                "left join bdc_bdcdy y on y.bdcdyh = t20.bdcdyh ");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" left join gd_ls_fw_ql_bh ls on ls.qlid=t17.qlid");
        }
        sql.append(" where  1=1");
        if (CollectionUtils.isNotEmpty(gdfw)) {
            sql.append(" and(");
            for (int i = 0; i < gdfw.size(); i++) {
                ps.put("gdfw" + i, gdfw.get(i));
                sql.append(" t17.qlid =:gdfw").append(i).append(" or");
            }
            sql.append(" 1 = 2 )");
        } else {
            sql.append(" and 1 = 2  ");
        }
        // gd_td part: fjh, dh and jzmj are empty. gd_dyh_rel is joined on either gdid or tdid, so
        // a land row can appear once per matching relation.
        sql.append(" union all select ''fjh,''dh,e2.bdcdyh bdcdyh,a2.tdid  bdcdyid,d2.qlr ,d2.qlrzjh,a2.zl,c2.qlid zsid,a2.yt,to_char(a2.zdmj) tdmj,''jzmj,a2.syqlx qlxz,to_char(c2.djsj,'yyyy-mm-dd')djsj, " +
                "  count(1) OVER(PARTITION BY c2.tdzh) num, count(distinct a2.tdid) OVER(PARTITION BY a2.tdid) bdcdyidnum, ROW_NUMBER() OVER(PARTITION BY c2.tdzh ORDER BY a2.yt,A2.ZDMJ,a2.zl) rn");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" ,ls.ycqzh ybdcqzh");
        } else {
            sql.append(" ,null ybdcqzh");
        }
        sql.append(" " +
                " from gd_td a2 inner join gd_bdc_ql_rel b2 on a2.tdid = b2.bdcid " +
                "inner join GD_tdSYQ c2 on c2.qlid = b2.qlid " +
                " left join gd_qlr d2 on d2.qlid = c2.qlid and d2.qlrlx='qlr'" +
                " left join gd_dyh_rel e2 on (e2.gdid = b2.bdcid or e2.tdid = a2.tdid ) ");
        if (StringUtils.equals("true", sfsyls)) {
            sql.append(" left join gd_ls_td_ql_bh ls on ls.qlid=c2.qlid");
        }
        sql.append(" where 1=1");
        if (CollectionUtils.isNotEmpty(gdtd)) {
            sql.append(" and(");
            for (int i = 0; i < gdtd.size(); i++) {
                ps.put("gdtd" + i, gdtd.get(i));
                sql.append(" c2.qlid =:gdtd").append(i).append(" or");
            }
            sql.append(" 1 = 2 )");
        } else {
            sql.append(" and 1 = 2  ");
        }
        // Closes the wrapper opened at the start. In merge mode only rows with rn < 10, at most
        // nine per rn partition, are grouped by zsid and bdcdyidnum.
        if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "false")) {

            sql.append(")");
        } else if (StringUtils.isNotBlank(yzdfIsHbDisplay) && StringUtils.equals(yzdfIsHbDisplay, "true")) {
            sql.append(") where rn<10 group by zsid,bdcdyidnum ");
        }
        // The fdcq, gdfw and gdtd bind names added above are stored in ps, so ps must be the map
        // passed here.
        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcqzList(Map<String, Object> ps) {
        // Same SQL as the paged query, run without paging. The bind values added while building go
        // into ps before the query uses it.
        String sql=bdcqzListSqlProvider(ps);
        return queryForList(sql,ps);
    }

    @Override
    public List<Map<String, Object>> getMulFwList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // Lists gd_fw house rows tied through gd_bdc_ql_rel to gd_fwsyq. qlid is optional: when it
        // is blank no filter is added, and every linked house row is returned.
        String qlid = CommonUtil.ternaryOperator(ps.get("qlid"));
        sql.append(" select distinct f.fwzl zl," +
                "       f.fwjg," +
                "       f.ghyt   yt," +
                "       f.jzmj," +
                "       f.fwxz," +
                "       f.ftjzmj," +
                "       f.fwid   bdcdyid," +
                "       s.qlid," +
                "       s.proid" +
                "  from gd_fw f" +
                " inner join gd_bdc_ql_rel r" +
                "    on f.fwid = r.bdcid" +
                " inner join gd_fwsyq s" +
                "    on r.qlid = s.qlid" +
                "  where 1=1 ");
        if (StringUtils.isNotBlank(qlid)) {
            sql.append(" and s.qlid =:qlid");
        }
        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String, Object>> getPfProidByMap(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // pf_workflow_instance is read from the schema named by Constants.PLATFORM_DB_USER and
        // joined to bdc_xm on the workflow instance id. The query text is built only when proid is
        // non-blank.
        String proid = CommonUtil.ternaryOperator(ps.get("proid"));
        if (StringUtils.isNotBlank(proid)) {
            sql.append("select t.pro_id " +
                    " from " + Constants.PLATFORM_DB_USER + ".pf_workflow_instance t " +
                    " join bdc_xm m " +
                    " on t.workflow_instance_id=m.wiid" +
                    " where m.proid=:proid");
        }
        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String, Object>> getZsbhByZsid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // Reads certificate numbers from bdc_zsbh for the zsid values in fdcq. It uses the same
        // fdcq0, fdcq1, … bind names and the same empty-list rule as queryBdcInfoByZsid, so
        // calling both with one map writes the same keys and values twice.
        List<String> fdcq = ps.get("fdcq") != null ? (List<String>) ps.get("fdcq") : new ArrayList<String>();
        sql.append(" select t.zsbh,z.zsid from bdc_zsbh t left join bdc_zs z on z.zsid=t.zsid where 1=1");
        if (CollectionUtils.isNotEmpty(fdcq)) {
            sql.append(" and(");
            for (int i = 0; i < fdcq.size(); i++) {
                ps.put("fdcq" + i, fdcq.get(i));
                sql.append(" z.zsid =:fdcq").append(i).append(" or");
            }
            sql.append(" 1 = 2 )");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(), ps);
    }
}
