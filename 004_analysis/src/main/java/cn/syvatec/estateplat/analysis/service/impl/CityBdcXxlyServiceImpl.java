/*
 * Builds a listing of registration rows by running the same query on the master data source and
 * then on each extra source named in the dataBaseMc property, joining the rows of all sources into
 * one list. Every row that has a BDCDYH value then gets four boolean flags, yy, cf, dy and yg,
 * from lookups through CityBdcXxlyDao. getBdcInfoByMap is the paged entry point and uses Combines;
 * getBdcInfoList is the unpaged one and uses combineRows. Each repository or DAO call goes to the
 * source last set in DynamicRoutingContextHolder, so the route must be set before each query.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.CityBdcXxlyDao;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.analysis.service.CityBdcXxlyService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.utils.GtisDBSqlHelper;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CityBdcXxlyServiceImpl implements CityBdcXxlyService {

    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Runs the named paging statement getDjbByPage for getBdcInfoByMap.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private CityBdcXxlyDao cityBdcXxlyDao;

    /**
     * Used only to open a session whose generated SQL is written to the log.
     */
    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Override
    @AuditLog(name = "不动产信息利用查询", description = "不动产信息利用查询")
    public HashMap<String, Object> getBdcInfoByMap(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);

        HashMap<String, Object> map = new HashMap<String, Object>();
        List<HashMap> allRows = new ArrayList<HashMap>();

        // The page number is 1-based here and is passed as page - 1: page=3 with rows=20 asks the
        // repository for index 2 with 20 rows per page.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");//当前页数
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");//每一页的条目数

        //默认从主数据源获取数据
        DynamicRoutingContextHolder.setRouteStrategy("master");
        logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());

        Page<HashMap> dataPaging = repository.selectPaging("getDjbByPage", ps, page - 1, pageSize);
        List<HashMap> rows = dataPaging.getRows();
        // Adds the yy, cf, dy and yg flags to each master row before its rows are copied into
        // allRows.
        rows = Combines(rows, ps);
        if (CollectionUtils.isNotEmpty(rows)) {
            allRows.addAll(rows);
        }

        // Opens a session only to log the SQL that the mapper statement produces for ps. The
        // finally block closes it even when building that text throws.
        SqlSession sqlZsSession = sqlSessionFactory.openSession();
        try {
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlZsSession, "cn.syvatec.estateplat.analysis.dao.mapper.CityBdcXxlyMapper.getDjbByPage", ps));
        } finally {
            sqlZsSession.close();
        }

        //切换数据库
        String dataBaseMc = AppConfig.getProperty("dataBaseMc");
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
            // The loop starts at 1, so a list of n names gives slave1 to slave(n-1): "a,b,c"
            // queries slave1 and slave2. With one name, or a blank property, only the master is
            // queried. The route is not set back afterwards, so it stays on the last slave.
            for (int i = 1; i < dataBaseArray.length; i++) {
                DynamicRoutingContextHolder.setRouteStrategy("slave" + i);
                logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());

                // Each slave gets the same parameters and the same page index, so a page holds up
                // to pageSize rows from each source.
                Page<HashMap> dataPagingOne = repository.selectPaging("getDjbByPage", ps, page - 1, pageSize);
                List<HashMap> rowsOne = dataPagingOne.getRows();
                rowsOne = Combines(rowsOne, ps);
                if (CollectionUtils.isNotEmpty(rowsOne)) {
                    allRows.addAll(rowsOne);
                }
                // addAll has already copied the row references into allRows, so clearing this list
                // does not remove them from the result.
                rowsOne.clear();
            }
        }

        // records, total, page and pageSize describe the master query only. They do not count the
        // slave rows in allRows.
        map.put("records", dataPaging.getRecords());
        map.put("total", dataPaging.getTotal());
        map.put("rows", allRows);
        map.put("page", dataPaging.getPage());
        map.put("pageSize", dataPaging.getPageSize());

        return map;
    }

    @Override
    public List<Map<String, Object>> getBdcInfoList(String smap) {
        // Builds the parameters from a JSON object. Each value is turned into text, and any value
        // whose text is "null", JSON null included, is stored as an empty string.
        Map<String, Object> ps = new HashMap<String, Object>();

        JSONObject jsonObject = JSONObject.fromObject(smap);
        Iterator it = jsonObject.keys();

        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            String value = jsonObject.get(key).toString();
            if (value.equals("null")) {
                value = "";
            }
            ps.put(key, value);
        }

        List<Map<String, Object>> allRows = new ArrayList<Map<String, Object>>();

        // Like getBdcInfoByMap but without paging. Every matching row is read from the master and
        // then from slave1 to slave(n-1), and each list is flagged by combineRows.
        DynamicRoutingContextHolder.setRouteStrategy("master");
        List<Map<String, Object>> resultList = cityBdcXxlyDao.getBdcInfoList(ps);

        resultList = combineRows(resultList, ps);

        if (CollectionUtils.isNotEmpty(resultList)) {
            allRows.addAll(resultList);
        }

        //切换数据库
        String dataBaseMc = AppConfig.getProperty("dataBaseMc");
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
            for (int i = 1; i < dataBaseArray.length; i++) {
                DynamicRoutingContextHolder.setRouteStrategy("slave" + i);
                List<Map<String, Object>> resultList1 = cityBdcXxlyDao.getBdcInfoList(ps);
                resultList1 = combineRows(resultList1, ps);
                if (CollectionUtils.isNotEmpty(resultList1)) {
                    allRows.addAll(resultList1);
                }
                // The rows were already copied into allRows, so this clear leaves the returned
                // list unchanged.
                resultList1.clear();
            }
        }

        return allRows;
    }

    /**
     * Adds the flags to each row and returns the same list it was given. Rows whose BDCDYH is
     * blank get no flags. The ps argument is not read.
     */
    List<Map<String, Object>> combineRows(List<Map<String, Object>> rows, Map<String, Object> ps) {
        String bdcdyh1 = "", fwid = "";
        List<Map> cfList = null, dyList = null, yyList = null, ygList = null;
        // These lists are made once and cleared at the start of each row, so one row's matches
        // never carry over to the next.
        List<String> list = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(rows)) {
            cfList = Lists.newArrayList();
            dyList = Lists.newArrayList();
            yyList = Lists.newArrayList();
            ygList = Lists.newArrayList();
            for (Map<String, Object> mapT : rows) {
                //每行单独统计，避免沿用上一行的结果
                list.clear();
                cfList.clear();
                dyList.clear();
                yyList.clear();
                ygList.clear();
                // The id list starts with the row's own BDCDYH. If getGdQlDyhRel finds a relation
                // for it, the bdcdyh of the first result is added as a second id when it is not
                // blank.
                fwid = CommonUtil.ternaryOperator(mapT.get("BDCDYH"));
                if (StringUtils.isNoneBlank(fwid)) {
                    list.add(fwid);
                    HashMap map = new HashMap();
                    map.put("fwid", fwid);
                    List<Map<String, Object>> gdQlDyhRelList = cityBdcXxlyDao.getGdQlDyhRel(map);
                    if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                        Map<String, Object> mapTemp = gdQlDyhRelList.get(0);
                        bdcdyh1 = CommonUtil.ternaryOperator(mapTemp.get("bdcdyh"));
                        if (StringUtils.isNotBlank(bdcdyh1)) {
                            list.add(bdcdyh1);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(list)) {
                    // Each id adds results to the four lists, and the flags are set again after
                    // each id. Because the lists are only cleared per row, the final flags cover
                    // every id. Example: BDCDYH "A" linked to "B" gives ids [A, B]; flags after A
                    // reflect A alone, and flags after B reflect A and B together.
                    for (String bdcdyh : list) {
                        cfList.addAll(cityBdcXxlyDao.getGdCfBdcdyh(bdcdyh));
                        dyList.addAll(cityBdcXxlyDao.getGdDyBdcdyh(bdcdyh));
                        ygList.addAll(cityBdcXxlyDao.getGdYgBdcdyh(bdcdyh));
                        HashMap<String, Object> map = new HashMap();
                        map.put("fwid", bdcdyh);
                        //判断是否在统一登记库还是在原抵押查封库
                        List<Map<String, Object>> gdQlDyhRelList = cityBdcXxlyDao.getGdQlDyhRel(map);
                        if (CollectionUtils.isEmpty(gdQlDyhRelList)) {//查询原抵押查分库
                            List<Map<String, Object>> bdcCfList = cityBdcXxlyDao.getCfByGdFwid(fwid);
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                cfList.addAll(bdcCfList);
                            }
                        }
                        if (CollectionUtils.isEmpty(gdQlDyhRelList)) {
                            List<Map<String, Object>> bdcDyaList = cityBdcXxlyDao.getDyaByGdTdid(fwid);
                            if (CollectionUtils.isNotEmpty(bdcDyaList)) {
                                dyList.addAll(bdcDyaList);
                            }
                        }
                        // Each status condition string is passed to getQlxxListByBdcdyh for the
                        // current id, and the results are sorted into the list that sets the
                        // matching flag.
                        cfList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='3')"));
                        dyList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='2' or qlzt='7')"));
                        yyList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='6')"));
                        ygList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='4')"));
                        // Each flag is true if its list holds at least one record and false
                        // otherwise, so a row that was looked up always ends with all four keys.
                        if (CollectionUtils.isNotEmpty(yyList)) {
                            mapT.put("yy", true);
                        } else {
                            mapT.put("yy", false);
                        }
                        if (CollectionUtils.isNotEmpty(cfList)) {
                            mapT.put("cf", true);
                        } else {
                            mapT.put("cf", false);
                        }
                        if (CollectionUtils.isNotEmpty(dyList)) {
                            mapT.put("dy", true);
                        } else {
                            mapT.put("dy", false);
                        }
                        if (CollectionUtils.isNotEmpty(ygList)) {
                            mapT.put("yg", true);
                        } else {
                            mapT.put("yg", false);
                        }
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Follows the same steps as combineRows, but on HashMap rows from the paging repository, and
     * it sets the same keys on each row. It returns the list it was given, and ps is not read.
     */
    List<HashMap> Combines(List<HashMap> rows, Map<String, Object> ps) {
        String bdcdyh1 = "", fwid = "";
        List<Map> cfList = null, dyList = null, yyList = null, ygList = null;
        List<String> list = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(rows)) {
            cfList = Lists.newArrayList();
            dyList = Lists.newArrayList();
            yyList = Lists.newArrayList();
            ygList = Lists.newArrayList();
            for (HashMap<String, Object> hashMap : rows) {
                //每行单独统计，避免沿用上一行的结果
                list.clear();
                cfList.clear();
                dyList.clear();
                yyList.clear();
                ygList.clear();
                // The row's BDCDYH becomes the first id, and a linked bdcdyh from the first
                // getGdQlDyhRel result is added when one is present.
                fwid = CommonUtil.ternaryOperator(hashMap.get("BDCDYH"));
                if (StringUtils.isNoneBlank(fwid)) {
                    list.add(fwid);
                    HashMap<String, Object> map = new HashMap();
                    map.put("fwid", fwid);
                    List<Map<String, Object>> gdQlDyhRelList = cityBdcXxlyDao.getGdQlDyhRel(map);
                    if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                        Map<String, Object> mapTemp = gdQlDyhRelList.get(0);
                        bdcdyh1 = CommonUtil.ternaryOperator(mapTemp.get("bdcdyh"));
                        if (StringUtils.isNotBlank(bdcdyh1)) {
                            list.add(bdcdyh1);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(list)) {
                    // Results build up over every id of the row, so a flag set for the second id
                    // includes records found for the first.
                    for (String bdcdyh : list) {
                        cfList.addAll(cityBdcXxlyDao.getGdCfBdcdyh(bdcdyh));
                        dyList.addAll(cityBdcXxlyDao.getGdDyBdcdyh(bdcdyh));
                        ygList.addAll(cityBdcXxlyDao.getGdYgBdcdyh(bdcdyh));
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("fwid", bdcdyh);
                        //判断是否在统一登记库还是在原抵押查封库
                        List<Map<String, Object>> gdQlDyhRelList = cityBdcXxlyDao.getGdQlDyhRel(map);
                        // With no relation row for this id, the extra lookups still use the row's
                        // own fwid, whichever id is being processed.
                        if (CollectionUtils.isEmpty(gdQlDyhRelList)) {//查询原抵押查分库
                            List<Map<String, Object>> bdcCfList = cityBdcXxlyDao.getCfByGdFwid(fwid);
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                cfList.addAll(bdcCfList);
                            }
                        }
                        if (CollectionUtils.isEmpty(gdQlDyhRelList)) {
                            List<Map<String, Object>> bdcDyaList = cityBdcXxlyDao.getDyaByGdTdid(fwid);
                            if (CollectionUtils.isNotEmpty(bdcDyaList)) {
                                dyList.addAll(bdcDyaList);
                            }
                        }
                        cfList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='3')"));
                        dyList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='2' or qlzt='7')"));
                        yyList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='6')"));
                        ygList.addAll(cityBdcXxlyDao.getQlxxListByBdcdyh(bdcdyh, "(qlzt='4')"));
                        // Writing all four flags on every pass means the last id processed decides
                        // the final values, and by then the lists cover the results for all ids.
                        if (CollectionUtils.isNotEmpty(yyList)) {
                            hashMap.put("yy", true);
                        } else {
                            hashMap.put("yy", false);
                        }
                        if (CollectionUtils.isNotEmpty(cfList)) {
                            hashMap.put("cf", true);
                        } else {
                            hashMap.put("cf", false);
                        }
                        if (CollectionUtils.isNotEmpty(dyList)) {
                            hashMap.put("dy", true);
                        } else {
                            hashMap.put("dy", false);
                        }
                        if (CollectionUtils.isNotEmpty(ygList)) {
                            hashMap.put("yg", true);
                        } else {
                            hashMap.put("yg", false);
                        }
                    }
                }
            }
        }
        return rows;
    }
}
