package cn.syvatec.estateplat.analysis.dao.impl;
import cn.syvatec.estateplat.analysis.common.context.BdcLsRelStrategyContext;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.service.impl.BdcLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.analysis.service.impl.GdFwLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.analysis.service.impl.GdTdLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data-access class that merges history from registered (bdc) records with national land (gd_td*)
 * and house (gd_fw*) records, picking a strategy service per source and property type.
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {
    @Autowired
    private BdcLsBhStrategyServiceImpl bdcLsBhStrategyServiceImpl;

    @Autowired
    private GdFwLsBhStrategyServiceImpl gdFwLsBhStrategyServiceImpl;

    @Autowired
    private GdTdLsBhStrategyServiceImpl gdTdLsBhStrategyServiceImpl;

    /**
     * 按权利来源和不动产类型，获取当前权利关联的历史编号列表
     *
     * @param lyTemp 权利来源（1 登簿数据，2 国家土地，3 国家房屋）
     * @param bdclxTemp   不动产类型
     * @param map   查询参数，含当前权利qlid（currentQlid）
     * @return 历史编号列表，来源或类型不匹配时为null
     */
    private List<Map<String, Object>> getLsBhByXmRelQlid(String lyTemp, String bdclxTemp, Map<String, Object> map) {
        // 直接取登簿数据历史编号的不动产类型
        String[] bdcArray = {"TDSL", "HY"};

        // Stays null unless a strategy call fills it, so every merge below checks it with
        // isNotEmpty before using it.
        List<Map<String, Object>> bdcLs = null;
        StringBuilder sql = new StringBuilder();
        String currentQlid = "";
        // A fresh context is made per call and its strategy is swapped before each fetch. Each set
        // call decides which service the next getBdcLsBhList call uses.
        BdcLsRelStrategyContext bdcLsRelStrategyContext = new BdcLsRelStrategyContext();
        // TDSL、HY 类型直接取登簿数据的历史编号
        if (StringUtils.isNotBlank(bdclxTemp) && CommonUtil.indexOfStrs(bdcArray, bdclxTemp)) {
            // TDSL and HY return the registered history only and never look at the national
            // tables, whatever lyTemp is.
            bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
            return bdcLsRelStrategyContext.getBdcLsBhList(map);
        }

        // 其他类型按权利来源分别处理
        if (StringUtils.isBlank(bdclxTemp) || (StringUtils.isNotBlank(bdclxTemp) && !CommonUtil.indexOfStrs(bdcArray,
                bdclxTemp))) {
            // 1.来源为bdc（即不动产来源）
            if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "1")) {
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                // The registered history is fetched before the relation query so it can be
                // appended to the national list later. It is also the fallback result when no
                // national link exists.
                bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                // Two CONNECT BY walks start from the project of currentQlid. The first goes up
                // through yproid, the second down through proid. UNION ALL plus DISTINCT joins
                // them into one chain, sorted by djsj ascending, so row 0 is the earliest
                // registration.
                sql.append(" select distinct t.qlid, t.djsj, t.yqlid, t.yproid ")
                        .append(" from (select d.qlid, d.djsj, r.yqlid, r.yproid ")
                        .append("         from BDC_BASEQLXXLIST d ")
                        .append("        inner join bdc_xm_rel r ")
                        .append("           on d.proid = r.proid ")
                        .append("        start with r.proid = (select f.proid ")
                        .append("                                from BDC_BASEQLXXLIST f ")
                        .append("                               where f.qlid = :currentQlid) ")
                        .append("       connect by r.proid = prior r.yproid ")
                        .append("       union all ")
                        .append("       select d.qlid, d.djsj, r.yqlid, r.yproid ")
                        .append("         from BDC_QLXXLIST d ")
                        .append("        inner join bdc_xm_rel r ")
                        .append("           on d.proid = r.proid ")
                        .append("        start with r.proid = (select f.proid ")
                        .append("                                from BDC_BASEQLXXLIST f ")
                        .append("                               where f.qlid = :currentQlid) ")
                        .append("       connect by r.yproid = prior r.proid) t ")
                        .append(" order by t.djsj asc ");
                // The named parameter :currentQlid is read from the caller's map, so the map must
                // carry that key.
                List<Map<String, Object>> connectBdcAndGd = queryForList(sql.toString(), map);
                // 2.项目关系链首条记录有原权利qlid时，合并国家数据的历史编号
                if (CollectionUtils.isNotEmpty(connectBdcAndGd)) {
                    // Only the earliest link in the chain is checked for a yqlid pointing back
                    // into national data.
                    Map<String, Object> mapTemp = connectBdcAndGd.get(0);
                    String yqlidConnectBdcAndGd = CommonUtil.ternaryOperator(mapTemp.get("yqlid"));
                    // 2.1 关联为土地的逻辑处理
                    if (StringUtils.isNotBlank(yqlidConnectBdcAndGd) && StringUtils.isNotBlank(bdclxTemp)
                            && StringUtils.equals(bdclxTemp, "TD")) {
                        // This writes into the caller's map, so the key stays visible to the
                        // caller after return. The national strategy reads the link qlid from this
                        // key.
                        map.put("yqlidConnectBdcAndGd", yqlidConnectBdcAndGd);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                        List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                        if (CollectionUtils.isNotEmpty(bdcLs)) {
                            // National entries come first and registered entries are appended
                            // after them. gdLs must accept additions.
                            gdLs.addAll(bdcLs);
                        }
                        return gdLs;
                    }
                    // 2.2 关联为房屋的逻辑处理
                    else if (StringUtils.isNotBlank(yqlidConnectBdcAndGd) && StringUtils.isNotBlank(bdclxTemp)
                            && StringUtils.equals(bdclxTemp, "TDFW")) {
                        // This is the same flow as the land branch, but it uses the house strategy
                        // for TDFW.
                        map.put("yqlidConnectBdcAndGd", yqlidConnectBdcAndGd);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                        List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                        if (CollectionUtils.isNotEmpty(bdcLs)) {
                            gdLs.addAll(bdcLs);
                        }
                        return gdLs;
                    }
                    // 2.3 无原权利qlid时直接返回登簿数据
                    else if (StringUtils.isBlank(yqlidConnectBdcAndGd)) {
                        // If yqlid is present but bdclxTemp is neither TD nor TDFW, no branch
                        // matches and the method ends by returning null, not bdcLs.
                        return bdcLs;
                    }
                }
                // 3.无项目关系记录时直接返回登簿数据
                if (CollectionUtils.isEmpty(connectBdcAndGd)) {
                    return bdcLs;
                }
            }
            // 2.来源为gd_tdsyq（即国家土地使用权）情况
            else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "2")) {
                // The builder is reused, so it is cleared before the new statement.
                sql.setLength(0);
                // a.取出历史编号链上的国家土地权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_tdsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                // The chain is walked both ways from currentQlid in the national land history
                // table. Ordering by djsj descending makes row 0 the most recently registered land
                // right.
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                // The national history is built from the chain before currentQlid is replaced
                // below, so it still reflects the caller's original qlid.
                List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhListTwo(map, list);

                // 土地使用权从最近的登记时间取
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // 最近登记的权利qlid
                    currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    // This overwrites currentQlid in the caller's map with the latest national
                    // qlid. Later calls and the caller then see the new value.
                    map.put("currentQlid", currentQlid);
                    // b.再取该权利对应的登簿数据历史编号
                    if (StringUtils.isNotBlank(currentQlid)) {
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                // 历史编号链上无记录时
                else if (CollectionUtils.isEmpty(list)) {
                    // 通过项目关系取由该国家土地权利转入的登簿权利qlid
                    sql.setLength(0);
                    // If there is no history chain, a registered right is found whose project
                    // lists this national qlid as its yqlid. Only the first match is used when
                    // several exist.
                    sql.append(" select t.qlid ")
                            .append(" from gd_tdsyq s ")
                            .append("inner join bdc_xm_rel r ")
                            .append("   on s.qlid = r.yqlid ")
                            .append("inner join BDC_QLXXLIST t ")
                            .append("   on r.proid = t.proid ")
                            .append("where s.qlid = :currentQlid ");
                    // The map still holds the original national qlid here, because it has not been
                    // overwritten in this branch.
                    list = queryForList(sql.toString(), map);
                    if (CollectionUtils.isNotEmpty(list)) {
                        Map<String, Object> mapTemp = list.get(0);
                        currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    }
                    // currentQlid is still "" when the lookup found nothing. The map is then left
                    // unchanged and bdcLs stays null.
                    if (StringUtils.isNotBlank(currentQlid)) {
                        map.put("currentQlid", currentQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcLs)) {
                    gdLs.addAll(bdcLs);
                }
                // The list holds national entries first, then any registered ones. It is never
                // null here, as long as the strategy returns a list.
                return gdLs;
            }
            // 3.来源为gd_fwsyq（即国家房屋使用权）情况
            else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "3")) {
                // This block mirrors the land source above, but uses the gd_fwsyq and
                // gd_ls_fw_ql_bh tables and the house strategy.
                sql.setLength(0);
                // a.取出历史编号链上的国家房屋权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_fwsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);
                sql.setLength(0);
                // The national house history is taken before currentQlid in the map is
                // overwritten.
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhListTwo(map, list);

                // 房屋使用权从最近的登记时间取
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // 最近登记的权利qlid
                    currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    // This changes the caller's map, in the same way as in the land branch.
                    map.put("currentQlid", currentQlid);
                    // b.再取该权利对应的登簿数据历史编号
                    if (StringUtils.isNotBlank(currentQlid)) {
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                // 历史编号链上无记录时
                else if (CollectionUtils.isEmpty(list)) {
                    // 通过项目关系取由该国家房屋权利转入的登簿权利qlid
                    sql.setLength(0);
                    // The fallback matches a registered right by bdc_xm_rel.yqlid equal to the
                    // national house qlid.
                    sql.append(" select t.qlid ")
                            .append(" from gd_fwsyq s ")
                            .append("inner join bdc_xm_rel r ")
                            .append("   on s.qlid = r.yqlid ")
                            .append("inner join BDC_QLXXLIST t ")
                            .append("   on r.proid = t.proid ")
                            .append("where s.qlid = :currentQlid ");
                    list = queryForList(sql.toString(), map);
                    if (CollectionUtils.isNotEmpty(list)) {
                        Map<String, Object> mapTemp = list.get(0);
                        currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    }
                    if (StringUtils.isNotBlank(currentQlid)) {
                        map.put("currentQlid", currentQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcLs)) {
                    gdLs.addAll(bdcLs);
                }
                return gdLs;
            }
        }
        // The method reaches this point for an unknown lyTemp, and for source 1 when a link exists
        // but the type is not TD or TDFW.
        return null;
    }

    /**
     * 判断当前权利来源：1 登簿数据，2 国家土地，3 国家房屋，都不是时为空串
     */
    private String getLyByMap(Map<String, Object> map) {
        // An empty string means the qlid was found in none of the three tables.
        String lyTemp = "";
        StringBuilder sql = new StringBuilder();
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        // A separate parameter map is used, so the caller's map is never modified here.
        Map<String, Object> params = new HashMap<>();
        params.put("currentQlid", currentQlid);
        // The checks run in a fixed order: registered, then national house, then national land.
        // The first table that holds the qlid decides the result, even if a later table also holds
        // it.
        sql.append("  select t.qlid from bdc_qlxxlist t where t.qlid = :currentQlid");
        List<Map<String, Object>> resultList = queryForList(sql.toString(), params);
        if (CollectionUtils.isNotEmpty(resultList)) {
            lyTemp = "1";
        }
        sql.setLength(0);
        if (CollectionUtils.isEmpty(resultList)) {
            sql.append(" select s.qlid from gd_fwsyq s where s.qlid = :currentQlid");
            resultList = queryForList(sql.toString(), params);
            if (CollectionUtils.isNotEmpty(resultList)) {
                lyTemp = "3";
            }
            if (CollectionUtils.isEmpty(resultList)) {
                sql.setLength(0);
                sql.append(" select s.qlid from gd_tdsyq s where s.qlid = :currentQlid");
                resultList = queryForList(sql.toString(), params);
                if (CollectionUtils.isNotEmpty(resultList)) {
                    lyTemp = "2";
                }
            }
        }
        return lyTemp;
    }

    /**
     * 根据不动产单元id查询来源ly和不动产类型bdclx
     * @param map bdcdyid
     * @return ly（1 登簿数据，2 国家土地，3 国家房屋）与 bdclx（TD 土地，TDFW 土地房屋）
     */
    private List<Map<String, Object>> getBdclxByMap(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // Each source is mapped to a common (ly, bdcdyid, bdclx) shape and filtered by bdcdyid.
        // For registered units the type comes from character 20 of bdcdyh (Oracle substr is
        // 1-based): 'W' gives TD and 'F' gives TDFW. Any other character gives a null bdclx. An id
        // present in more than one source yields one row per source.
        sql.append(" select distinct t.ly, bdclx ")
                .append(" from (select '1' ly, ")
                .append("              d.bdcdyid, ")
                .append("              case ")
                .append("                when substr(d.bdcdyh, 20, 1) = 'W' then ")
                .append("                 'TD' ")
                .append("                when substr(d.bdcdyh, 20, 1) = 'F' then ")
                .append("                 'TDFW' ")
                .append("              end bdclx ")
                .append("         from bdc_bdcdy d ")
                .append("       union all ")
                .append("       select '2' ly, t.tdid bdcdyid, 'TD' bdclx ")
                .append("         from gd_td t ")
                .append("       union all ").append("       select '3' ly, f.fwid bdcdyid, 'TDFW' bdclx from gd_fw f) t ")
                .append("where t.bdcdyid =:bdcdyid ");
        return queryForList(sql.toString(), map);
    }

    /**
     * 按权利来源和不动产类型，获取业务历史列表
     */
    private List<Map<String, Object>> getYwlsylbByQlid(String ly, String bdclx, Map<String, Object> map) {
        // 直接取登簿数据的不动产类型
        String[] bdcArray = {"TDSL", "HY"};
        // These start as empty lists, not null, so the national-only paths can return gdYwls
        // directly.
        List<Map<String, Object>> bdcYwls = new ArrayList<>();
        List<Map<String, Object>> gdYwls = new ArrayList<>();
        String bdcConnectGdQlid = "";

        BdcLsRelStrategyContext bdcLsRelStrategyContext = new BdcLsRelStrategyContext();

        // TDSL、HY 类型直接取登簿数据
        if (StringUtils.isNotBlank(bdclx) && CommonUtil.indexOfStrs(bdcArray, bdclx)) {
            bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
            // TDSL and HY return registered business history only.
            return bdcLsRelStrategyContext.getBdcYwlsylbList(map);
        }

        // 其他类型按权利来源分别处理
        if (StringUtils.isBlank(bdclx) || (StringUtils.isNotBlank(bdclx) && !CommonUtil.indexOfStrs(bdcArray, bdclx))) {
            // 1.来源为bdc（即不动产来源）
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                // The first row's yqlid is taken as the link from the registered right into
                // national data.
                List<Map<String, Object>> connectBdcAndGdList = getConnectBdcToGdQlid(map);
                if (CollectionUtils.isNotEmpty(connectBdcAndGdList)) {
                    Map<String, Object> map1 = connectBdcAndGdList.get(0);
                    bdcConnectGdQlid = CommonUtil.ternaryOperator(map1.get("yqlid"));
                }
                // 无关联的原权利qlid时，直接返回登簿数据
                if (StringUtils.isBlank(bdcConnectGdQlid)) {
                    // With no national link, only the registered history is returned, even if it
                    // is empty.
                    return bdcYwls;
                }
                // 2.1 关联为土地的逻辑处理
                if (StringUtils.isNotBlank(bdcConnectGdQlid) && StringUtils.equals(bdclx, "TD")) {
                    // This uses a different map key from getLsBhByXmRelQlid, and it is also left
                    // in the caller's map.
                    map.put("bdcConnectGdQlid", bdcConnectGdQlid);
                    bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                    gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                }
                // 2.2 关联为房屋的逻辑处理
                if (StringUtils.isNotBlank(bdcConnectGdQlid) && StringUtils.equals(bdclx, "TDFW")) {
                    map.put("bdcConnectGdQlid", bdcConnectGdQlid);
                    bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                    gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                }
                // The merged list is returned only when both parts are non-empty. Otherwise, for
                // example when there is a link but bdclx is not TD or TDFW, or one part is empty,
                // execution falls through to return null. Here the order is registered first, then
                // national, which is the reverse of the history-number method.
                if (CollectionUtils.isNotEmpty(bdcYwls) && CollectionUtils.isNotEmpty(gdYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
            // 2.来源为gd_tdsyq（即国家土地使用权）情况
            else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                // This is the same bidirectional chain query as in getLsBhByXmRelQlid, and row 0
                // is the most recently registered land right.
                StringBuilder sql = new StringBuilder();
                // a.取出历史编号链上的国家土地权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_tdsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                // The chain list is passed on so the strategy builds the national history from it.
                gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);

                // b.以最近登记的权利取最早的登簿数据
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // The land branch stores the latest qlid under the key fwQlid as well, because
                    // getBdcFirstdjQlid reads it under that name.
                    map.put("fwQlid", CommonUtil.ternaryOperator(mapTemp.get("qlid")));
                    // 取最早的一条登簿数据
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        // The registered history is built from the first registered qlid, together
                        // with the chain list.
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // 历史编号链上无记录时，只取最早的一条登簿数据
                if (CollectionUtils.isEmpty(list)) {
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isBlank(firstQlid)) {
                        // When there is neither a chain nor a first registered qlid, only the
                        // national history is returned, and it may be empty.
                        return gdYwls;
                    } else if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // National entries are appended after registered ones. If the registered part is
                // empty, execution falls through to return null instead of returning gdYwls.
                if (CollectionUtils.isNotEmpty(bdcYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
            // 3.来源为gd_fwsyq（即国家房屋使用权）情况
            else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                // This block mirrors the land source, using the gd_fwsyq and gd_ls_fw_ql_bh tables
                // and the house strategy.
                StringBuilder sql = new StringBuilder();
                // a.取出历史编号链上的国家房屋权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_fwsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);

                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // The latest house qlid is stored under fwQlid for getBdcFirstdjQlid.
                    map.put("fwQlid", CommonUtil.ternaryOperator(mapTemp.get("qlid")));
                    // 取最早的一条登簿数据
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // 历史编号链上无记录时，只取最早的一条登簿数据
                if (CollectionUtils.isEmpty(list)) {
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isBlank(firstQlid)) {
                        // When there is neither a chain nor a first registered qlid, only the
                        // national house history is returned.
                        return gdYwls;
                    } else if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // As in the land branch, the result is null when the registered part is empty.
                if (CollectionUtils.isNotEmpty(bdcYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
        }
        // This is reached for an unknown ly, and for any branch above that did not return.
        return null;
    }

}
