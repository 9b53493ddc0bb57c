package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {

    @Autowired
    private BdcFccxService bdcFccxService;

    @Autowired
    private QszmdService qszmdService;

    @Autowired
    private BdcXzxxService bdcXzxxService;


    private  Logger logger = Logger.getLogger(this.getClass());


    /**
     *
     * @param param
     * 参数列表
     * @param areacode
     * 市县代码
     */
    @Override
    public ResponseEntityService isExitHouse(ParamTemplate param, String areacode) {
        String[] areaCodeArray = null;
        if (StringUtils.isNotBlank(areacode)) {
            areaCodeArray = StringUtils.split(areacode, ",");
        }
        // These single-code checks matter only when one code is passed. A comma list with more
        // than one code always goes to the multi-area branch, whatever codes it holds.
        boolean isBengBuStyle = StringUtils.equalsIgnoreCase("340300", areacode) ||
                StringUtils.equalsIgnoreCase("341800", areacode);
        boolean isHaiMenStyle = StringUtils.equalsIgnoreCase("320684", areacode);
        ResponseEntityService responseEntityService;
        if (areaCodeArray != null && areaCodeArray.length > 1) {
            responseEntityService = getAllAreaZfxx(param, areacode, areaCodeArray); //若配置多个市县，每个市县循环调取接口
        } else {
            if (isBengBuStyle) {
                responseEntityService = checkIsExistHouseOfOldDataBaseStructure(param, areacode);
            } else if (isHaiMenStyle) {
                responseEntityService = checkIsExitHouseHaiMen(param, areacode);
            } else {
                responseEntityService = checkIsExistHouseBz(param, areacode);
            }
        }
        return responseEntityService;
    }

    /**
     * Merges house lists across several databases. The master is queried with the first area code,
     * and slave i is queried with area code i. This assumes areaCodeArray has at least as many
     * entries as dataBaseMc has names. Otherwise areaCodeArray[i] throws
     * ArrayIndexOutOfBoundsException.
     */
    private ResponseEntityService getAllAreaZfxx(ParamTemplate param, String areacode, String[] areaCodeArray) {
        List fwList = new ArrayList();
        JSONObject objectAll = new JSONObject();
        String IsSuccessful = "";
        String IsSlaveSuccessful = "";//默认从库查询失败
        // The route has to be set before each call. checkIsExistHouseForAllArea clears the route
        // strategy before it returns.
        DynamicRoutingContextHolder.setRouteStrategy("master");//链接主库
        logger.info("查询机当前数据源：" + DynamicRoutingContextHolder.getRouteStrategy());
        ResponseEntityService responseEntityService = checkIsExistHouseForAllArea(param, areaCodeArray[0]); //查询主库
        Object data = responseEntityService.getData();
        if (data != null) {
            // The data is cast to JSONObject. The nested query always stores a JSONObject as data,
            // so the cast holds.
            if (((JSONObject) data).get("fwlist") != null) {
                List list = (List) ((JSONObject) data).get("fwlist");
                fwList.addAll(list);
            }
            if (((JSONObject) data).get("IsSuccessful") != null) {
                IsSuccessful = (String) ((JSONObject) data).get("IsSuccessful");
            }
        }
        String dataBaseMc = AppConfig.getProperty("dataBaseMc"); //获取所有数据库名称
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
            // Index 0 is the master, which was already queried above. Database name i maps to
            // route "slave" + i and to areaCodeArray[i].
            for (int i = 1; i < dataBaseArray.length; i++) {
                DynamicRoutingContextHolder.setRouteStrategy("slave" + i);//链接从库
                logger.info("查询机当前数据源：" + DynamicRoutingContextHolder.getRouteStrategy());
                responseEntityService = checkIsExistHouseForAllArea(param, areaCodeArray[i]);//查询从库
                logger.info("查询机当前数据源：" + DynamicRoutingContextHolder.getRouteStrategy());
                data = responseEntityService.getData();
                if (data != null && ((JSONObject) data).get("fwlist") != null) {
                    List list = (List) ((JSONObject) data).get("fwlist");
                    fwList.addAll(list);
                    if (((JSONObject) data).get("IsSuccessful") != null) {
                        // This is overwritten on every slave that returns a fwlist. The status
                        // kept is the one from the last such slave.
                        IsSlaveSuccessful = (String) ((JSONObject) data).get("IsSuccessful");
                    }
                }
            }
        }
        //主从库同时成功，则查询成功
        if (StringUtils.equals(IsSuccessful, "查询成功")&&StringUtils.equals(IsSuccessful,IsSlaveSuccessful)) {
            objectAll.put("IsSuccessful", IsSuccessful);
        }
        objectAll.put("fwlist", fwList);
        // The record is stored with the "@YWBH@" placeholder text. The real id returned by the
        // insert replaces it afterwards.
        objectAll.put("YWBH", "@YWBH@");
        //近期查询表插入信息
        JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
        paramJsonObject.put("cztype", "2");
        Map<String, Object> ywbhMap;
        // A non-empty merged list goes to the "found" record table, and an empty list goes to the
        // "not found" table.
        if (CollectionUtils.isNotEmpty(fwList)) {
            // This runs after the last nested call has cleared the route strategy. No route is set
            // for this insert.
            ywbhMap = qszmdService.yfcxWebServiceQuery(objectAll.toString(), paramJsonObject.toString());
        } else {
            ywbhMap = qszmdService.wfcxWebServiceQuery(objectAll.toString(), paramJsonObject.toString());
        }

        String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh")); //查询表id
        objectAll.put("YWBH", ywbh);
        // The response object reused here is the one from the last database queried, so its
        // success flag and message come from that query.
        responseEntityService.setData(objectAll);

        return responseEntityService;
    }

    /**
     * 多市县获取房产信息
     */
    private ResponseEntityService checkIsExistHouseForAllArea(ParamTemplate param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        // All houses in this response share one query time, taken from the response's request
        // time.
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (param != null && param.getQlrlist() != null) {
            List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
            }, new Feature[0]);
            String xms = "";
            String qlr = "";
            String zjhs = "";
            String qlrzjh = "";
            // Owner names and id numbers are joined with commas, with whitespace removed. For
            // example, owners "张 三"/"1101 01" and "李四"/"220202" give xms "张三,李四" and zjhs
            // "110101,220202".
            for (Map<String, String> map : qlrList) {
                qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                qlr=StringUtils.deleteWhitespace(map.get("qlr"));
                if (StringUtils.isNotEmpty(zjhs)) {
                    zjhs = zjhs + ",";
                }
                zjhs = zjhs + qlrzjh;
                if (StringUtils.isNotEmpty(xms)) {
                    xms = xms + ",";
                }
                xms = xms + qlr;
            }
            paramMap.put("qlrList", qlrList);
            paramMap.put("zjhs", zjhs);
            paramMap.put("xms", xms);
            paramMap.put("webServiceQuery", true);
            List<String> fwyts = null;
            // When no usage filter is configured, fwyts stays null and is passed on as null.
            List<Config> isExitHouseFwyt = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "isExitHouseFwyt");
            if (CollectionUtils.isNotEmpty(isExitHouseFwyt)) {
                fwyts = new ArrayList<>();
                for (Config config : isExitHouseFwyt) {
                    fwyts.add(CommonUtil.ternaryOperator(config.getValue()));
                }
            }
            try {
                //查询所有的房屋信息
                logger.info("查询机当前数据源1：" + DynamicRoutingContextHolder.getRouteStrategy());
                Map<String, Object> zfxxMap = bdcFccxService.zfxxListByZjhs(paramMap);
                logger.info("查询机当前数据源2：" + DynamicRoutingContextHolder.getRouteStrategy());
                // A missing xsZsid entry becomes an empty list, so the restriction lookup still
                // gets a zsid key.
                List<String> xsZsidList = zfxxMap.get("xsZsid") != null ? (List<String>) zfxxMap.get("xsZsid") : new ArrayList<String>();
                zfxxMap.put("fwyts", fwyts);
                List<Map<String, Object>> basicInfoList = bdcFccxService.bdcZfZsBasicInfoList(zfxxMap);
                logger.info("查询机当前数据源3：" + DynamicRoutingContextHolder.getRouteStrategy());
                Map<String, Object> ps = new HashMap<String, Object>();
                ps.put("zsid", xsZsidList);
                Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, false);
                logger.info("查询机当前数据源4：" + DynamicRoutingContextHolder.getRouteStrategy());
                Iterator<Map<String, Object>> it = null;
                //土地证需通过zjhs查询
                zfxxMap.putAll(paramMap);
                List<Map<String, Object>> qlInfoList = bdcFccxService.bdcZfZsQlrInfoList(zfxxMap);
                logger.info("查询机当前数据源5：" + DynamicRoutingContextHolder.getRouteStrategy());
                JSONArray fwlist = new JSONArray();
                List<String> bdcdyidList = new ArrayList();
                List<String> proidList = new ArrayList();
                // The sequence number starts at 1 and increases only when a new house entry is
                // created. Merged rows do not consume a number.
                int i = 1;
                for (Map<String, Object> map : basicInfoList) {
                    JSONObject fwObject;
                    JSONArray qlrxxlist;
                    String xzzt = "";
                    boolean putNewObject = true;//是否放入fwlist
                    String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    String zsid = CommonUtil.ternaryOperator(map.get("ZSID"));
                    String proid = CommonUtil.ternaryOperator(map.get("PROID"));
                    // bdcdyidList and proidList grow together, and only when a new entry is added
                    // to fwlist. Position n in proidList is therefore entry n in fwlist.
                    if (CollectionUtils.isEmpty(bdcdyidList)) {
                        fwObject = new JSONObject();
                        qlrxxlist = new JSONArray();
                    } else {
                        // A row is merged only when both its BDCDYID and its PROID have been seen
                        // before. The two are checked independently. The target entry is the last
                        // one with that PROID. Example: rows (A,p1), (B,p2), (A,p2) merge the
                        // third row into entry 2, the one for B.
                        if (bdcdyidList.indexOf(bdcdyid) >= 0 && proidList.contains(proid)) {
                            int index = proidList.lastIndexOf(proid);
                            fwObject = fwlist.getJSONObject(index);
                            qlrxxlist = fwObject.getJSONArray("qlrxxlist");
                            putNewObject = false;
                        } else {
                            fwObject = new JSONObject();
                            qlrxxlist = new JSONArray();
                        }
                    }
                    // This is the exact negation of the merge test above. A merged row skips all
                    // house fields and restriction checks and only gains owner rows.
                    if (CollectionUtils.isEmpty(bdcdyidList) || bdcdyidList.indexOf(bdcdyid) < 0 || !proidList.contains(proid)) {
                        bdcdyidList.add(bdcdyid);
                        proidList.add(proid);
                        fwObject.put("xh", i++);
                        fwObject.put("qlr", "");
                        fwObject.put("sfzh", "");
                        fwObject.put("fwzl", CommonUtil.ternaryOperator(map.get("ZL")));
                        fwObject.put("qlbsm", "");
                        fwObject.put("hth", CommonUtil.ternaryOperator(map.get("HTH")));
                        fwObject.put("djsj", CommonUtil.ternaryOperator(map.get("DJSJ")));
                        fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                        fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                        fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                        fwObject.put("qszt", CommonUtil.ternaryOperator(map.get("QSZT")));
                        // Each restriction list is matched on ZSID. A matching row is removed
                        // after use, so it marks only the first house entry that claims it.
                        List<Map<String, Object>> xzxxList = xzztMap.get("cfList") != null ? (List<Map<String, Object>>) xzztMap.get("cfList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                if (zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    // Each status word appears at most once, even if several rows
                                    // match.
                                    if (!xzzt.contains("查封")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "查封";
                                    }
                                    it.remove();
                                }
                            }
                        }
                        xzxxList = xzztMap.get("dyaqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyaqList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                if (zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    if (!xzzt.contains("抵押")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "抵押";
                                    }
                                    it.remove();
                                }
                            }
                        }
                        xzxxList = xzztMap.get("yyList") != null ? (List<Map<String, Object>>) xzztMap.get("yyList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                if (zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    if (!xzzt.contains("异议")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "异议";
                                    }
                                    it.remove();
                                }
                            }
                        }
                        xzxxList = xzztMap.get("ygList") != null ? (List<Map<String, Object>>) xzztMap.get("ygList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                if (zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    if (!xzzt.contains("预告")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "预告";
                                    }
                                    it.remove();
                                }
                            }
                        }
                        xzxxList = xzztMap.get("dyqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyqList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                // Rows in dyqList are matched against BDCDYID, not ZSID.
                                if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    if (!xzzt.contains("地役")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "地役";
                                    }
                                    it.remove();
                                }
                            }
                        }
                        // When no restriction matches, the status is "正常". When several match,
                        // they are joined with "/" in a fixed order, for example
                        // "查封/抵押(限制状态以登记查询窗口为准)".
                        if (StringUtils.isBlank(xzzt)) xzzt = "正常";
                        fwObject.put("xzzt", xzzt + "(限制状态以登记查询窗口为准)");
                        fwObject.put("cdsj", cdsj);
                        fwObject.put("zyzxsj", "");
                        fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                        fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                        fwObject.put("cs", CommonUtil.ternaryOperator(map.get("CS")));
                        fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                        fwObject.put("jzmj", CommonUtil.ternaryOperator(map.get("DZWMJ")));
                        fwObject.put("djlx", CommonUtil.ternaryOperator(map.get("DJLX")));
                        fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                        fwObject.put("bz", CommonUtil.ternaryOperator(map.get("BZ")));
                    }
                    // Owner rows are not removed after a match. Every entry with that BDCDYID gets
                    // them, and a merged entry receives them again for each of its rows.
                    if (CollectionUtils.isNotEmpty(qlInfoList)) {
                        it = qlInfoList.iterator();
                        while (it.hasNext()) {
                            Map<String, Object> qlMap = it.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                JSONObject qlxxObject = new JSONObject();
                                qlxxObject.put("qlrid", CommonUtil.ternaryOperator(qlMap.get("QLRID")));
                                qlxxObject.put("qlr", CommonUtil.ternaryOperator(qlMap.get("QLRMC")));
                                qlxxObject.put("qlrzjh", CommonUtil.ternaryOperator(qlMap.get("QLRZJH")));
                                qlxxObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                qlxxObject.put("gyfs", CommonUtil.ternaryOperator(qlMap.get("GYFS")));
                                qlxxObject.put("qlbl", CommonUtil.ternaryOperator(qlMap.get("QLBL")));
                                qlxxObject.put("dbsj", CommonUtil.ternaryOperator(qlMap.get("DJSJ")));
                                qlxxObject.put("fj", CommonUtil.ternaryOperator(qlMap.get("FJ")));
                                qlrxxlist.add(qlxxObject);
                            }
                        }
                    }
                    fwObject.put("qlrxxlist", qlrxxlist);
                    if (putNewObject) fwlist.add(fwObject);
                }
                object.put("IsSuccessful", "查询成功");
                object.put("YWBH", "@YWBH@");
                object.put("fwlist", fwlist);
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                paramJsonObject.put("cztype", "2");
                Map<String, Object> ywbhMap = null;
                // No query record is written when areacode is blank or equals the configured area
                // code. In that case YWBH ends up as an empty string.
                if(StringUtils.isNotBlank(areacode)&&!StringUtils.equals(areacode, Constants.PROPERTIES_AREAR_CODE)){
                    if (CollectionUtils.isNotEmpty(basicInfoList)) {
                        ywbhMap = qszmdService.yfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                        logger.info("查询机当前数据源6：" + DynamicRoutingContextHolder.getRouteStrategy());
                    } else {
                        ywbhMap = qszmdService.wfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                        logger.info("查询机当前数据源7：" + DynamicRoutingContextHolder.getRouteStrategy());
                    }
                }
                String ywbh="";
                if(ywbhMap!=null){
                    ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh")); //查询表id
                }
                object.put("YWBH", ywbh);
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
            }
        } else {
            // A null param or owner list skips all database access and returns a failure with a
            // message.
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        logger.info("查询机当前数据源8：" + DynamicRoutingContextHolder.getRouteStrategy());
        // The route strategy is cleared here on every path. Callers that query several databases
        // must set the route again before each call.
        DynamicRoutingContextHolder.clearRouteStrategy();
        return responseEntityService;
    }

}
