package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.ZfQueryRequestParam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcFccxService bdcFccxService;

    @Autowired
    private BdcXzxxService bdcXzxxService;

    /***
     * 按查询参数查询住房信息
     *
     * @param param 查询参数
     * @param areacode 地区代码
     */
    @Override
    public ResponseEntityService zfQuery(ZfQueryRequestParam param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        List<Map<String, Object>> resultList = null;
        String smap = "";
        Map<String, Object> map = new HashMap<>();
        JSONObject object = new JSONObject();
        JSONObject object1 = null;
        JSONArray resultArrray = new JSONArray();
        // A null param returns a response whose success and data were never set, not a failure
        // response.
        if(param!=null){

            if(StringUtils.isNotBlank(param.getQlr())){
                map.put("qlr",param.getQlr());
            }
            if(StringUtils.isNotBlank(param.getQlrzjh())){
                map.put("qlrzjh",param.getQlrzjh());
            }
            if(StringUtils.isNotBlank(param.getCxfs())){
                map.put("cxfs",param.getCxfs());
            }
            if(StringUtils.isNotBlank(param.getArea())){
                map.put("area",param.getArea());
            }
            if(StringUtils.isNotBlank(param.getCxmd())){
                map.put("cxmd",param.getCxmd());
            }
            if(StringUtils.isNotBlank(param.getCztype())){
                map.put("cztype",param.getCztype());
            }
            if(StringUtils.isNotBlank(param.getXms())){
                map.put("xms",param.getXms());
            }
            if(StringUtils.isNotBlank(param.getZjhs())){
                map.put("zjhs",param.getZjhs());
            }
            if(StringUtils.isNotBlank(param.getJbr())){
                map.put("jbr",param.getJbr());
            }
            if(StringUtils.isNotBlank(param.getCxAreaCode())){
                map.put("cxAreaCode",param.getCxAreaCode());
            }
            // Any non-blank cxAreaCode also sets the allAreaJkcx flag. Without a cxAreaCode the
            // flag is absent, not false.
            if(StringUtils.isNotBlank(param.getCxAreaCode())){
                map.put("allAreaJkcx",true);
            }

            // Only non-blank fields are sent, so an all-blank param produces "{}".
            smap = JSON.toJSONString(map);

            try {
                Map<String,Object> result = bdcFccxService.getJtZfxxForSz(smap);
                // A missing "resultLists" entry leaves resultList null, and the response still
                // succeeds with an empty array.
                resultList = (List) result.get("resultLists");
                if (CollectionUtils.isNotEmpty(resultList)) {
                    for (Map<String, Object> mapTemp : resultList) {
                        object1 = new JSONObject();
                        object1.put("QSZT", CommonUtil.ternaryOperator(mapTemp.get("QSZT")));//权属状态
                        object1.put("ZSID",CommonUtil.ternaryOperator(mapTemp.get("ZSID")));//证书ID
                        object1.put("QLR",CommonUtil.ternaryOperator(mapTemp.get("QLR")));//权利人
                        object1.put("QLRZJH",CommonUtil.ternaryOperator(mapTemp.get("QLRZJH")));//权利人证件号
                        object1.put("BDCDYH",CommonUtil.ternaryOperator(mapTemp.get("BDCDYH")));//不动产单元号
                        object1.put("ZL",CommonUtil.ternaryOperator(mapTemp.get("ZL")));//不动产坐落
                        object1.put("YT",CommonUtil.ternaryOperator(mapTemp.get("YT")));//用途
                        object1.put("MJ",CommonUtil.ternaryOperator(mapTemp.get("MJ")));//面积
                        object1.put("DJSJ",CommonUtil.ternaryOperator(mapTemp.get("DJSJ")));//登记时间
                        object1.put("BDCQZH",CommonUtil.ternaryOperator(mapTemp.get("BDCQZH")));//不动产权证号
                        object1.put("LY",CommonUtil.ternaryOperator(mapTemp.get("LY")));//来源
                        object1.put("FJ",CommonUtil.ternaryOperator(mapTemp.get("FJ")));//附记
                        object1.put("XZQ",CommonUtil.ternaryOperator(mapTemp.get("XZQ")));//行政区
                        object1.put("ZSLX",CommonUtil.ternaryOperator(mapTemp.get("ZSLX")));//证书类型
                        // A missing CF, DYAQ or YY value is reported as false. These flags are
                        // passed through as the service returned them.
                        object1.put("CF",mapTemp.get("CF")!=null?mapTemp.get("CF"):false);//是否查封
                        object1.put("DYAQ",mapTemp.get("DYAQ")!=null?mapTemp.get("DYAQ"):false);//是否抵押
                        object1.put("YY",mapTemp.get("YY")!=null?mapTemp.get("YY"):false);//是否异议
                        object1.put("YG",mapTemp.get("YG")!=null?(mapTemp.get("YG")!=null?true:false):false);//是否预告
                        object1.put("SQLX",CommonUtil.ternaryOperator(mapTemp.get("SQLX")));//受限类型
                        resultArrray.add(object1);
                    }
                }
                object.put("resultList", resultArrray);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
                return responseEntityService;
            }

            responseEntityService.setData(object);
            responseEntityService.setSuccess(true);
        }
        return responseEntityService;
    }

    /**
     * 权利人信息合并
     * 权利人信息多条记录显示方式为按单一证件号，将权利人和权利人证件号分别以符号/隔开进行字符拼接
     * 并合并查封、抵押、异议、预告状态，确定权利状态
     */
    private List<Map<String, Object>> combineRowsForDy(List<Map<String, Object>> result) {
        // This cast ties the method to the list type returned by getJtZfxxStandard.
        ArrayList<HashMap<String, Object>> rows = (ArrayList) result;
        if (CollectionUtils.isNotEmpty(rows)) {
            String isCombineQlrxx = "";
            //读取是否合并权利人信息的配置
            List<Config> isHbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "isHbQlrxx");
            if (CollectionUtils.isNotEmpty(isHbList)) {
                for (int i = 0; i < isHbList.size(); i++) {
                    if ("isHb".equals(isHbList.get(i).getName())) {
                        isCombineQlrxx = isHbList.get(i).getValue();
                    }
                }
            }

            Map<String,Object> map = new HashMap<>();
            List<String> fdcq = null;
            List<String> fdcqdz = null;
            List<String> gdfw = null;
            List<String> bdcyg = null;
            List<String> gdyg = null;

            List<String> zsids = new ArrayList<>();
            //按来源归集zsid
            for (HashMap<String, Object> row : rows) {
                String zsid = CommonUtil.ternaryOperator(row.get("ZSID"));
                zsids.add(zsid);
                String ly = row.get("LY")!=null? row.get("LY").toString():"";
                if("fdcq".equals(ly)){
                    if(fdcq == null){
                        fdcq = new ArrayList<>();
                    }
                    fdcq.add(zsid);
                }
                if("fdcqdz".equals(ly)){
                    if(fdcqdz == null){
                        fdcqdz = new ArrayList<>();
                    }
                    fdcqdz.add(zsid);
                }
                if("gdfw".equals(ly)){
                    if(gdfw == null){
                        gdfw = new ArrayList<>();
                    }
                    gdfw.add(zsid);
                }

                ly = row.get("LY")!=null? row.get("LY").toString():"";
                if("bdcyg".equals(ly)){
                    if(bdcyg == null){
                        bdcyg = new ArrayList<>();
                    }
                    bdcyg.add(zsid);
                }
                if("gdyg".equals(ly)){
                    if(gdyg == null){
                        gdyg = new ArrayList<>();
                    }
                    gdyg.add(zsid);
                }
            }

            map.put("zsid",zsids);
            // All restriction lists are fetched once for the whole batch here, rather than once
            // per row.
            Map<String,Object> xzztMap = bdcXzxxService.getXzxx(map,false);
            // The same map is reused for the second query, so it is cleared first to keep the zsid
            // list out of it.
            map.clear();
            map.put("fdcq",fdcq);
            map.put("fdcqdz",fdcqdz);
            map.put("gdfw",gdfw);
            map.put("bdcyg",bdcyg);
            map.put("gdyg",gdyg);

            // This returns the owner detail rows. Several rows can share one ZSID, which is why
            // they are joined with "/".
            List<Map<String,Object>> rowObj = bdcFccxService.queryZfxxInfoByZsid(map);

            String column = "";
            String separate = "/";
            for (HashMap<String, Object> row : rows) {
                String zsid = CommonUtil.ternaryOperator(row.get("ZSID"));
                StringBuilder qlr = new StringBuilder();
                StringBuilder qlrzjh = new StringBuilder();
                Iterator<Map<String,Object>> rowObjIterator = rowObj.iterator();
                //合并权利人和证件号
                while(rowObjIterator.hasNext()){
                    Map<String,Object> rowMap = rowObjIterator.next();
                    if(zsid.equals(CommonUtil.ternaryOperator(rowMap.get("ZSID")))){

                        column = rowMap.get("QLR")!=null?rowMap.get("QLR").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            // Deduplication is by substring, not by whole entry. A name already
                            // contained in the text built so far is skipped, so "A" is dropped
                            // after "AB/" has been appended.
                            if(qlr.lastIndexOf(column) < 0) {
                                qlr.append(column + separate);
                            }
                        }

                        column = rowMap.get("QLRZJH")!=null?rowMap.get("QLRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            if(qlrzjh.lastIndexOf(column) < 0) {
                                qlrzjh.append(column + separate);
                            }
                        }

                        // Matched detail rows are removed so later certificates scan a shorter
                        // list. Each detail row can therefore feed only the first certificate with
                        // its ZSID, including when duplicate ZSIDs appear in rows.
                        rowObjIterator.remove();
                    }
                }

                // The trailing "/" is trimmed and the joined values are written back only when the
                // isHb setting is exactly "true". Otherwise the row keeps the QLR and QLRZJH it
                // came with.
                if (StringUtils.isNotBlank(isCombineQlrxx) && org.apache.commons.lang.StringUtils.equals(isCombineQlrxx, "true")) {
                    if (qlr.length() > 0) {
                        qlr = qlr.deleteCharAt(qlr.length() - 1);
                    }
                    if (qlrzjh.length() > 0) {
                        qlrzjh = qlrzjh.deleteCharAt(qlrzjh.length() - 1);
                    }
                    row.put("QLR", qlr.toString());
                    row.put("QLRZJH", qlrzjh.toString());
                }

                //合并查封状态
                row.put("CF",true);
                List<Map<String,Object>> xzxxList =  xzztMap.get("cfList") != null? (List)xzztMap.get("cfList") : new ArrayList<>();
                if(CollectionUtils.isNotEmpty(xzxxList)){
                    Iterator<Map<String,Object>> listIterator = xzxxList.iterator();
                    while(listIterator.hasNext()){
                        Map<String,Object> xzxxMap = listIterator.next();
                        // Each restriction list is consumed as rows are processed, and only the
                        // first matching entry per certificate is used. One hit per certificate is
                        // enough to flip the flag.
                        if(zsid.equals(xzxxMap.get("ZSID") != null? xzxxMap.get("ZSID").toString():"")){
                            row.put("CF",false);
                            listIterator.remove();
                            break;
                        }
                    }
                }

                //合并抵押状态
                row.put("DYAQ",true);
                xzxxList =  xzztMap.get("dyaqList") != null? (List)xzztMap.get("dyaqList") : new ArrayList<>();
                if(CollectionUtils.isNotEmpty(xzxxList)){
                    Iterator<Map<String,Object>> listIterator = xzxxList.iterator();
                    while(listIterator.hasNext()){
                        Map<String,Object> xzxxMap = listIterator.next();
                        if(zsid.equals(xzxxMap.get("ZSID") != null? xzxxMap.get("ZSID").toString():"")){
                            row.put("DYAQ",false);
                            // DYFS is copied only from the first matching mortgage entry, and only
                            // when that entry has it. A row with no mortgage keeps any DYFS it
                            // already had.
                            if(xzxxMap.get("DYFS") != null){
                                row.put("DYFS",xzxxMap.get("DYFS"));
                            }
                            listIterator.remove();
                            break;
                        }
                    }
                }

                //合并异议状态
                row.put("YY",true);
                xzxxList =  xzztMap.get("yyList") != null? (List)xzztMap.get("yyList") : new ArrayList<>();
                if(CollectionUtils.isNotEmpty(xzxxList)){
                    Iterator<Map<String,Object>> listIterator = xzxxList.iterator();

                    while(listIterator.hasNext()){
                        Map<String,Object> xzxxMap = listIterator.next();
                        if(zsid.equals(xzxxMap.get("ZSID") != null? xzxxMap.get("ZSID").toString():"")){
                            row.put("YY",false);
                            listIterator.remove();
                            break;
                        }
                    }
                }

                //合并预告状态
                row.put("YG",true);
                xzxxList =  xzztMap.get("ygList") != null? (List)xzztMap.get("ygList") : new ArrayList<>();
                if(CollectionUtils.isNotEmpty(xzxxList)){
                    Iterator<Map<String,Object>> listIterator = xzxxList.iterator();

                    while(listIterator.hasNext()){
                        // A forecast record clears YG only when its YGDJZL is "3" or "4". A
                        // matching record with any other type is still removed from the list but
                        // leaves YG true.
                        Map<String,Object> xzxxMap = listIterator.next();
                        if(zsid.equals(xzxxMap.get("ZSID") != null? xzxxMap.get("ZSID").toString():"")){
                            if(org.apache.commons.lang.StringUtils.isNotBlank(xzxxMap.get("YGDJZL").toString())
                                    && ("3".equals(xzxxMap.get("YGDJZL")) || "4".equals(xzxxMap.get("YGDJZL")))){
                                row.put("YG",false);
                            }
                            listIterator.remove();
                            break;
                        }
                    }
                }


                //权利状态确定
                if (org.apache.commons.lang.StringUtils.isNotBlank(row.get("QSZT").toString())
                        && org.apache.commons.lang.StringUtils.equals(row.get("QSZT").toString(), "历史")) {
                    row.put("QLZT", "历史");
                }else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == true
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == true) {
                    row.put("QLZT", "正常");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == true
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "抵押");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == false
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == true) {
                    row.put("QLZT", "查封");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == false
                        && Boolean.parseBoolean(row.get("CF").toString()) == true
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == true) {
                    row.put("QLZT", "异议");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == false
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == true
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "预抵押");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == false
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "抵押、查封");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == false
                        && Boolean.parseBoolean(row.get("CF").toString()) == true
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "抵押、异议");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == false
                        && Boolean.parseBoolean(row.get("CF").toString()) == false
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == true) {
                    row.put("QLZT", "异议、查封");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == true
                        && Boolean.parseBoolean(row.get("YY").toString()) == false
                        && Boolean.parseBoolean(row.get("CF").toString()) == false
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "抵押、查封、异议");
                } else if (Boolean.parseBoolean(row.get("YG").toString()) == false
                        && Boolean.parseBoolean(row.get("YY").toString()) == true
                        && Boolean.parseBoolean(row.get("CF").toString()) == false
                        && Boolean.parseBoolean(row.get("DYAQ").toString()) == false) {
                    row.put("QLZT", "抵押、查封、异议、预抵押");
                }
            }

        }
        return result;
    }

    /**
     * 按证书id查询住房信息，并合并权利人信息与限制状态
     *
     * @param param 查询参数
     */
    @Override
    public ResponseEntityService organizezfXml(ZfQueryRequestParam param) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        List<Map<String, Object>> resultList;
        Map<String, Object> map = new HashMap<>();
        JSONObject object = new JSONObject();
        JSONArray resultArrray = new JSONArray();
        // A null param returns an unset response. Blank zsids or area are omitted from the query.
        if (param != null) {
            // 证书id
            if (StringUtils.isNotBlank(param.getZsids())) {
                map.put("zsids", param.getZsids());
            }
            if (StringUtils.isNotBlank(param.getArea())) {
                map.put("area", param.getArea());
            }

            String smap = JSON.toJSONString(map);
            try {
                resultList = bdcFccxService.getJtZfxxStandard(smap);
                // Rows are merged and given QLZT before the output is built. The flags below
                // therefore carry the inverted meaning set in combineRowsForDy.
                resultList = combineRowsForDy(resultList);
                if (CollectionUtils.isNotEmpty(resultList)) {
                    for (Map<String, Object> mapTemp : resultList) {
                        JSONObject object1 = new JSONObject();
                        object1.put("QSZT", CommonUtil.ternaryOperator(mapTemp.get("QSZT")));  //权属状态
                        object1.put("ZSID", CommonUtil.ternaryOperator(mapTemp.get("ZSID")));//证书ID
                        object1.put("QLR", CommonUtil.ternaryOperator(mapTemp.get("QLR")));//权利人
                        object1.put("QLRZJH", CommonUtil.ternaryOperator(mapTemp.get("QLRZJH")));//权利人证件号
                        object1.put("BDCDYH", CommonUtil.ternaryOperator(mapTemp.get("BDCDYH")));//不动产单元号
                        object1.put("ZL", CommonUtil.ternaryOperator(mapTemp.get("ZL")));//不动产坐落
                        object1.put("YT", CommonUtil.ternaryOperator(mapTemp.get("YT")));//用途
                        object1.put("MJ", CommonUtil.ternaryOperator(mapTemp.get("MJ")));//面积
                        object1.put("DJSJ", CommonUtil.ternaryOperator(mapTemp.get("DJSJ")));//登记时间
                        object1.put("BDCQZH", CommonUtil.ternaryOperator(mapTemp.get("BDCQZH")));//不动产权证号
                        object1.put("LY", CommonUtil.ternaryOperator(mapTemp.get("LY")));//来源
                        object1.put("FJ", CommonUtil.ternaryOperator(mapTemp.get("FJ")));//附记
                        object1.put("ZSLX", CommonUtil.ternaryOperator(mapTemp.get("ZSLX")));//证书类型
                        // Here the flags pass through ternaryOperator, unlike in zfQuery, so they
                        // are output in the form that method produces rather than as raw booleans.
                        object1.put("CF", CommonUtil.ternaryOperator(mapTemp.get("CF")));//是否查封
                        object1.put("DYAQ", CommonUtil.ternaryOperator(mapTemp.get("DYAQ")));//是否抵押
                        object1.put("YY", CommonUtil.ternaryOperator(mapTemp.get("YY")));//是否异议
                        object1.put("YG", CommonUtil.ternaryOperator(mapTemp.get("YG")));//是否预告
                        object1.put("SQLX", CommonUtil.ternaryOperator(mapTemp.get("SQLX")));//受限类型
                        object1.put("QLZT", CommonUtil.ternaryOperator(mapTemp.get("QLZT")));//权利状态
                        resultArrray.add(object1);
                    }
                }
                object.put("resultList", resultArrray);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
                return responseEntityService;
            }
            responseEntityService.setData(object);
            responseEntityService.setSuccess(true);
        }
        return responseEntityService;
    }

}
