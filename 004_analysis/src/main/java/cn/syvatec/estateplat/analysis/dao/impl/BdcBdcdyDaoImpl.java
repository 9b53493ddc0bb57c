/*
 * Reads registration unit rows from bdc_bdcdy and related tables, and maps unit IDs to and from
 * archive IDs held in GD_DYH_REL. Each method appends its SQL to a StringBuilder and passes it,
 * with a named-parameter map, to the inherited queryForList. Most list-taking methods expand the
 * list into one numbered parameter per element and start from a 1 = 2 clause, so an empty list
 * matches nothing. getBdcdyByBdcdyid is the exception: it drops its filter when its list is empty.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcBdcdyDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcBdcdyDaoImpl extends BaseDao implements BdcBdcdyDao{


    @Override
    public List<Map<String,Object>> queryBdcdyById(Map<String,Object> ps) {
        String proid = CommonUtil.ternaryOperator(ps.get("proid"));
        String wiid=CommonUtil.ternaryOperator(ps.get("wiid"));
        // The join to bdc_xm can repeat a unit once per matching project, so distinct keeps one
        // row for each unit.
        StringBuilder sql=new StringBuilder("select  distinct t.bdcdyh,t.djbid,t.bdclx,t.bz,t.bdcdyid,t.ybdcdyh,t.bdcdyfwlx from bdc_bdcdy t left join bdc_xm x on x.bdcdyid=t.bdcdyid");
        sql.append(" where 1=1");
        if(StringUtils.isNotBlank(proid)){
            sql.append(" and x.proid =:proid ");
        }
        // When both wiid and proid are set they combine with AND. When both are blank, the 1 = 2
        // clause returns no rows instead of every unit.
        if(StringUtils.isNotBlank(wiid)){
            sql.append(" and x.wiid =:wiid ");
        }else if(StringUtils.isBlank(proid))
            sql.append(" and 1 = 2");
        return queryForList(sql.toString(),ps);
    }

    /**
     * 不动产单元基本信息
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getDjBdcdyList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        sql.append("  select t.id,t.djh,t.bdcdyh,t.tdzl,t.qlr,t.bdclx,t.bdcdyfwlx from DJSJ_BDCDY_TDFW t");
        // Without a bdcdyh no WHERE clause is added, and every row of DJSJ_BDCDY_TDFW is returned.
        if (StringUtils.isNoneBlank(bdcdyh)) {
            sql.append(" where t.bdcdyh = :bdcdyh");
        }
        return queryForList(sql.toString(), ps);
    }

    /**
     * 根据不动产单元ID查询不动产单元
     *
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcdyByBdcdyid(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        List<String> bdcdyidList = map.get("bdcdyidList") != null ? (List) map.get("bdcdyidList") : new ArrayList<>();

        sql.append("  select d.bdcdyh,b.mc bdclx,d.bdcdyid from bdc_bdcdy d  left join bdc_zd_bdclx b  on d.bdclx=b.dm ");

        // A missing or empty bdcdyidList leaves the query unfiltered, so it returns all units with
        // their type names from bdc_zd_bdclx.
        if(CollectionUtils.isNotEmpty(bdcdyidList)){
            sql.append(" where d.bdcdyid in (:bdcdyidList)");
        }

        return queryForList(sql.toString(), map);
    }

    /**
     * 根据不动产单元ID获取不动产ID
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcidByBdcdyid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        List<String > bdcdyidList = ps.get("bdcBdcdyid") != null ? (ArrayList) ps.get("bdcBdcdyid") : new ArrayList<>();
        // The numbered parameters go into a copy of the caller's map, so the caller's own map is
        // left unchanged.
        Map<String, Object> params = new HashMap<>(ps);
        // For IDs [a, b] this adds bdcdyid0 = a and bdcdyid1 = b. Each branch below then reads (1
        // = 2 OR B.BDCDYID = :bdcdyid0 OR B.BDCDYID = :bdcdyid1).
        for (int i = 0; i < bdcdyidList.size(); i++){
            params.put("bdcdyid" + i, bdcdyidList.get(i));
        }
        // Three branches are unioned. Archive house records come through GD_FW, labelled gdfw.
        // Archive land records come through GD_td, matched on GDID or on tdid, both labelled gdtd.
        // The outer group by folds duplicate id and label pairs.
        sql.append("select bdcdyid ,ly from (" +
                "SELECT A.GDID bdcdyid,'gdfw' ly FROM GD_DYH_REL A INNER JOIN BDC_BDCDY B ON A.BDCDYH = B.BDCDYH INNER JOIN GD_FW C ON C.FWID = A.GDID WHERE (1 = 2");
        for (int i = 0; i < bdcdyidList.size(); i++){
            sql.append(" OR B.BDCDYID = :bdcdyid").append(i);
        }
        sql.append(") UNION ALL ");
        sql.append("SELECT A.GDID bdcdyid,'gdtd' ly FROM GD_DYH_REL A INNER JOIN BDC_BDCDY B ON A.BDCDYH = B.BDCDYH INNER JOIN GD_td C ON C.tdID = A.GDID WHERE (1 = 2");
        for (int i = 0; i < bdcdyidList.size(); i++){
            sql.append(" OR B.BDCDYID = :bdcdyid").append(i);
        }
        sql.append(") UNION ALL ");
        sql.append("SELECT A.tdID bdcdyid,'gdtd' ly FROM GD_DYH_REL A INNER JOIN BDC_BDCDY B ON A.BDCDYH = B.BDCDYH INNER JOIN GD_td C ON C.tdID = A.tdid WHERE (1 = 2");
        for (int i = 0; i < bdcdyidList.size(); i++){
            sql.append(" OR B.BDCDYID = :bdcdyid").append(i);
        }
        sql.append(")) group by bdcdyid ,ly");

        return queryForList(sql.toString(),params);
    }

    /**
     * 根据不动产ID获取不动产单元ID
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcdyidByBdcid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        List<String > gdfwList = ps.get("gdfw") != null ? (ArrayList)ps.get("gdfw") : new ArrayList<>();
        List<String > gdtdList = ps.get("gdtd") != null ? (ArrayList)ps.get("gdtd") : new ArrayList<>();
        Map<String, Object> params = new HashMap<>(ps);
        // House IDs become gdfwid0, gdfwid1 and so on, and land IDs become gdtdid0, gdtdid1 and so
        // on. The land parameters are used by two branches.
        for (int i = 0; i < gdfwList.size(); i++){
            params.put("gdfwid" + i, gdfwList.get(i));
        }
        for (int i = 0; i < gdtdList.size(); i++){
            params.put("gdtdid" + i, gdtdList.get(i));
        }
        // House IDs are matched on GDID, and land IDs on both GDID and TDID. Every row is labelled
        // bdc, and the group by removes units found by more than one branch.
        sql.append("select bdcdyid ,ly from (" +
                "SELECT A.BDCDYID, 'bdc' LY FROM BDC_BDCDY A INNER JOIN GD_DYH_REL B ON A.BDCDYH = B.BDCDYH WHERE (1 = 2");
        for (int i = 0; i < gdfwList.size(); i++){
            sql.append(" OR B.GDID = :gdfwid").append(i);
        }
        sql.append(") UNION ALL ");
        sql.append("SELECT A.BDCDYID, 'bdc' LY FROM BDC_BDCDY A INNER JOIN GD_DYH_REL B ON A.BDCDYH = B.BDCDYH WHERE (1 = 2");
        for (int i = 0; i < gdtdList.size(); i++){
            sql.append(" OR B.GDID = :gdtdid").append(i);
        }
        sql.append(") UNION ALL ");
        sql.append("SELECT A.BDCDYID, 'bdc' LY FROM BDC_BDCDY A INNER JOIN GD_DYH_REL B ON A.BDCDYH = B.BDCDYH WHERE (1 = 2");
        for (int i = 0; i < gdtdList.size(); i++){
            sql.append(" OR B.TDID = :gdtdid").append(i);
        }
        sql.append(")) group by bdcdyid ,ly");

        return queryForList(sql.toString(), params);
    }

    /**
     * 根据不动产证书id列表获取不动产单元信息
     *
     * @param zsidList
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcdyidByBdcZsid(List<String> zsidList) {
        StringBuilder sql = new StringBuilder();
        Map<String, Object> params = new HashMap<>();

        // ZSID is returned under the alias key, next to the unit ID of each project linked to that
        // certificate through BDC_XMZS_REL.
        sql.append("SELECT A.ZSID key, B.BDCDYID " +
                "FROM BDC_XMZS_REL A " +
                "INNER JOIN BDC_XM B ON A.PROID = B.PROID WHERE 1 = 2");
        // A null or empty list leaves only 1 = 2, so no rows come back. Otherwise each ID adds an
        // OR term; two IDs give 1 = 2 or a.zsid = :zsid0 or a.zsid = :zsid1.
        if(zsidList != null && zsidList.size() > 0){
            for (int i = 0; i < zsidList.size(); i++){
                sql.append(" or a.zsid = :zsid").append(i);
                params.put("zsid" + i, zsidList.get(i));
            }
        }

        return queryForList(sql.toString(), params);
    }

    /**
     * 根据权利ID获取不动产单元信息
     *
     * @param qlidList
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcdyidByBdcQlid(List<String> qlidList) {
        StringBuilder sql = new StringBuilder();
        Map<String, Object> params = new HashMap<>();

        // qlid is returned under the alias key, beside the unit ID read directly from
        // bdc_qlxxlist.
        sql.append("SELECT A.qlid key, a.BDCDYID " +
                "FROM bdc_qlxxlist A WHERE 1 = 2");
        // This follows the certificate lookup: a null or empty list yields no rows, and each ID
        // gets its own numbered qlid parameter.
        if(qlidList != null && qlidList.size() > 0){
            for (int i = 0; i < qlidList.size(); i++){
                sql.append(" or a.qlid = :qlid").append(i);
                params.put("qlid" + i, qlidList.get(i));
            }
        }

        return queryForList(sql.toString(), params);
    }
}
