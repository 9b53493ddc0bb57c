/*
 * Lists registration-book rows from bdc_bdcdjb, joined to units, projects and a left-joined qlr
 * table, with filters taken from a parameter map. Two public methods share combineSql: one runs
 * the SQL paged and the other unpaged. getAllBdcDjbxxList builds its own similar statement that
 * adds a qlr filter and a list of statuses. On every call the sysVersion setting is read, and the
 * value "hy" makes the zl column show wzsm for units whose bdclx is 'HY'. Each filter is added
 * only for a non-blank parameter and is bound by name from the same map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcdjbDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcdjbDaoImpl extends BaseDao implements BdcdjbDao {

    /**
     * 通过条件获取登记簿信息
     */
    @Override
    public Map<String, Object> getBdcdjbXxList(Map<String, Object> param) {
        // Same SQL as getBdcdjbXxByDjbid, but run through the inherited paged query. The param map
        // also supplies the named bind values.
        String sql = combineSql(param);
        return super.queryForListBypage(sql, param);
    }

    /**
     * 通过条件获取登记簿信息
     */
    @Override
    public List<Map<String, Object>> getBdcdjbXxByDjbid(Map<String, Object> param) {
        // Unpaged version of getBdcdjbXxList, built from the same combineSql output.
        String sql = combineSql(param);
        return super.queryForList(sql, param);
    }

    // sql拼装
    private String combineSql(Map<String, Object> param) {
        // A missing key becomes "", which the isNotBlank checks below treat as no filter for that
        // field.
        String xmzt = param.get("xmzt") != null ? param.get("xmzt").toString() : "";
        String zl = param.get("zl") != null ? param.get("zl").toString() : "";
        String zdzhh = param.get("zdzhh") != null ? param.get("zdzhh").toString() : "";
        String dbr = param.get("dbr") != null ? param.get("dbr").toString() : "";
        String xzqdm = param.get("xzqdm") != null ? param.get("xzqdm").toString() : "";
        String djbid = param.get("djbid") != null ? param.get("djbid").toString() : "";
        String cxtype = CommonUtil.ternaryOperator(param.get("cxtype"));
        // Only a value whose text parses as true (Boolean.parseBoolean ignores case) selects the
        // history query. Null or any other text selects the current-book query.
        boolean isQueryHistory = param.get("isQueryHistory") != null && Boolean.parseBoolean(param.get("isQueryHistory").toString());
        StringBuilder sql = new StringBuilder();

        // isSt is kept as the text "true" or "false" and compared as a string in both branches
        // below.
        String sysVersion = AppConfig.getProperty("sysVersion");
        String isSt = "false";
        if(StringUtils.equals("hy",sysVersion)) {
            isSt="true";
        }

        if(isQueryHistory) {
            sql.append(" select distinct t.djbid, t.zdzhh, t.zl, t.djjg, t.dbr, t.djsj, t.fj" +
                    "  from (select to_char(f.djh) djbid," +
                    "               to_char(f.djh) zdzhh," +
                    "               f.tdzl zl," +
                    "               '' djjg," +
                    "               '' dbr," +
                    "               '' djsj," +
                    "               '' fj" +
                    "          from gd_dyh_rel rel" +
                    "         inner join DJSJ_MERGEBDCDY f" +
                    "            on rel.djid = f.id" +
                    "         where substr(rel.bdcdyh,0,19) not in (select zdzhh" +
                    "  from bdc_bdcdjb)" +
                    "        union all" +
                    "        select t.djbid," +
                    "               t.zdzhh,");
            // Inside the second half of the union, t1 is bdc_bdcdy, so the CASE picks wzsm per
            // unit.
            if(StringUtils.equals("true",isSt)) {
                sql.append(" case when t1.bdclx='HY' then t.wzsm else t.zl end zl, ");
            }else {
                sql.append(" t.zl, ");
            }
            sql.append("               t.djjg," +
                    "               t.dbr," +
                    "               to_char(t.djsj, 'yyyy-mm-dd')," +
                    "               t.fj" +
                    "          from bdc_bdcdjb t" +
                    "         inner join bdc_bdcdy t1" +
                    "            on t.djbid = t1.djbid" +
                    "         inner join bdc_xm t2" +
                    "            on t1.bdcdyid = t2.bdcdyid " +
                    "         left join bdc_qlr t3" +
                    "            on t3.proid = t2.proid" +
                    "         where 1 = 1) t where 1=1 ");

        }else {

            sql.append("select distinct t.djbid, t.zdzhh,");
            if(StringUtils.equals("true",isSt)) {
                sql.append(" case when t1.bdclx='HY' then t.wzsm else t.zl end zl, ");
            }else {
                sql.append(" t.zl, ");
            }
            sql.append("  t.djjg, t.dbr, t.djsj, t.fj " +
                    " from bdc_bdcdjb t " +
                    " inner join bdc_bdcdy t1 " +
                    "    on t.djbid = t1.djbid " +
                    " inner join bdc_xm t2 " +
                    "    on t1.bdcdyid = t2.bdcdyid " +
                    " left join bdc_qlr t3 " +
                    "    on t3.proid = t2.proid " +
                    " where 1 = 1");

            // When xmzt is given, both this equality and the in('1','2') below apply, so an xmzt
            // of '0' or '3' returns no rows.
            if (StringUtils.isNotBlank(xmzt)) {
                sql.append(" and nvl(t2.xmzt, '0') = :xmzt ");
            }
            // A null status counts as '0' through nvl and is always left out of the current-book
            // list.
            sql.append(" and nvl(t2.xmzt, '0') in('1','2')");
        }
        // Prefix match: xzqdm "3201" matches every zdzhh starting with 3201. It applies in both
        // branches.
        if (StringUtils.isNotBlank(xzqdm)) {
            sql.append(" and t.zdzhh like :xzqdm||'%' ");
        }
        // "like" matches by substring with instr, so zl "A" matches any zl containing A. "sure"
        // needs exact equality. Any other cxtype adds none of the zl, zdzhh or dbr filters.
        if (StringUtils.isNotBlank(cxtype) && StringUtils.equals(cxtype, "like")) {
            if (StringUtils.isNotBlank(zl)) {
                // In the current branch t is bdc_bdcdjb, so this tests the stored zl and not the
                // wzsm swapped in for 'HY' units. In the history branch t.zl is the
                // already-swapped output column.
                sql.append(" and instr(t.zl,:zl) > 0 ");
            }
            if (StringUtils.isNotBlank(zdzhh)) {
                sql.append(" and instr(t.zdzhh,:zdzhh) > 0 ");
            }
            if (StringUtils.isNotBlank(dbr)) {
                sql.append(" and instr(t.dbr,:dbr) > 0 ");
            }
        } else if (StringUtils.isNotBlank(cxtype) && StringUtils.equals(cxtype, "sure")) {
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t.zl=:zl ");
            }
            if (StringUtils.isNotBlank(zdzhh)) {
                sql.append(" and t.zdzhh=:zdzhh ");
            }
            if (StringUtils.isNotBlank(dbr)) {
                sql.append(" and t.dbr=:dbr ");
            }
        }
        // djbid is always an exact match, whatever cxtype is.
        if (StringUtils.isNotBlank(djbid)) {
            sql.append(" and t.djbid = :djbid ");
        }

        return sql.toString();
    }

    /**
     * Unlike combineSql, this method has no history branch and no in('1','2') limit, so it can
     * return rows of any status. It also adds a qlr filter and an OR group built from the xmzts
     * list.
     */
    @Override
    public List<Map<String, Object>> getAllBdcDjbxxList(Map<String, Object> ps) {
        // xmzts is kept as a raw object and used only when it is a non-empty List.
        Object xmzts=ps.get("xmzts");
        String xmzt = ps.get("xmzt") != null ? ps.get("xmzt").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        String zdzhh = ps.get("zdzhh") != null ? ps.get("zdzhh").toString() : "";
        String dbr = ps.get("dbr") != null ? ps.get("dbr").toString() : "";
        String xzqdm = ps.get("xzqdm") != null ? ps.get("xzqdm").toString() : "";
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String djbid = ps.get("djbid") != null ? ps.get("djbid").toString() : "";
        String cxtype = CommonUtil.ternaryOperator(ps.get("cxtype"));
        StringBuilder xmztSql=null;

        StringBuilder sql = new StringBuilder();

        String sysVersion = AppConfig.getProperty("sysVersion");
        String isSt = "false";
        if(StringUtils.equals("hy",sysVersion)) {
            isSt="true";
        }

        sql.append("select distinct t.djbid, t.zdzhh, ");
        if(StringUtils.equals("true",isSt)) {
            sql.append(" case when t1.bdclx='HY' then t.wzsm else t.zl end zl, ");
        }else {
            sql.append(" t.zl, ");
        }
        sql.append(" t.djjg, t.dbr, t.djsj, t.fj " +
                " from bdc_bdcdjb t " +
                " inner join bdc_bdcdy t1 " +
                "    on t.djbid = t1.djbid " +
                " inner join bdc_xm t2 " +
                "    on t1.bdcdyid = t2.bdcdyid " +
                " left join bdc_qlr t3 " +
                "    on t3.proid = t2.proid " +
                " where 1 = 1");

        if (StringUtils.isNotBlank(xzqdm)) {
            sql.append(" and t.zdzhh like :xzqdm||'%' ");
        }
        if (StringUtils.isNotBlank(xmzt)) {
            sql.append(" and nvl(t2.xmzt, '0') = :xmzt ");
        }
        if(StringUtils.isNotBlank(cxtype) && StringUtils.equals(cxtype, "like")) {
            if (StringUtils.isNotBlank(zl)){
                sql.append(" and instr(t.zl,:zl) > 0 ");
            }
            if (StringUtils.isNotBlank(zdzhh)){
                sql.append(" and instr(t.zdzhh,:zdzhh) > 0 ");
            }
            if (StringUtils.isNotBlank(dbr)) {
                sql.append(" and instr(t.dbr,:dbr) > 0 ");
            }
            // t3 is left-joined, so when a qlr filter is given, books with no matching row drop
            // out. distinct folds the duplicates that come from several qlr rows.
            if(StringUtils.isNotBlank(qlr)) {
                sql.append(" and instr(t3.qlrmc,:qlr) > 0 ");
            }
        }
        else if(StringUtils.isNotBlank(cxtype) && StringUtils.equals(cxtype, "sure")) {
            if (StringUtils.isNotBlank(zl)){
                sql.append(" and t.zl=:zl");
            }
            if (StringUtils.isNotBlank(zdzhh)){
                sql.append(" and t.zdzhh=:zdzhh ");
            }
            if (StringUtils.isNotBlank(dbr)) {
                sql.append(" and t.dbr=:dbr ");
            }
            if(StringUtils.isNotBlank(qlr)) {
                sql.append(" and t3.qlrmc=:qlr ");
            }
        }
        if(StringUtils.isNotBlank(djbid)){
            sql.append(" and t.djbid = :djbid ");
        }
        // Example: xmzts ["1","2"] adds " and ( nvl(t2.xmzt, '0') = '1' or nvl(t2.xmzt, '0') = '2'
        // ) ". These statuses become inline literals, not bind values.
        if(xmzts!=null && xmzts instanceof List && CollectionUtils.isNotEmpty((List)xmzts)){
            xmztSql=new StringBuilder( " and ( ");
            // Blank statuses are skipped. If every entry is blank the builder holds only " and (
            // ", the lastIndexOf below returns -1 and no status filter is added.
            for(String zt:(List<String>)xmzts){
                if(StringUtils.isNotBlank(zt)){
                    // 转义单引号，防止拼接的状态值破坏SQL
                    xmztSql.append(" nvl(t2.xmzt, '0') = '"+StringUtils.replace(zt, "'", "''")+"' or ");
                }
            }
            // The last " or " is always the one left after the final accepted entry, so cutting
            // from it to the end removes only that trailing connector before the closing bracket.
            int orIdx = xmztSql.lastIndexOf(" or ");
            if(orIdx >= 0){
                xmztSql.replace(orIdx,xmztSql.length(),"");
                xmztSql.append(" ) ");
            }else{
                xmztSql=null;
            }
        }
        if(xmztSql!=null){
            sql.append(xmztSql);
        }


        return queryForList(sql.toString(), ps);
    }
}
