package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcFgcxService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.CxjgCheckParam;
import cn.syvatec.estateplat.analysis.webservice.model.FwCqQueryParam;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
    private BdcFgcxService bdcFgcxService;

    @Autowired
    private BdcFccxService bdcFccxService;

    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;
    @Autowired
    private QszmdService qszmdService;

    private Logger logger = Logger.getLogger(this.getClass());

    @Override
    public ResponseEntityService queryFwCqListByZdtzm(FwCqQueryParam param,String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();

        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (param != null && param.getQlrlist() != null) {

            // The holder list is round-tripped through JSON so that each holder becomes a string
            // map, whatever its bean type.
            List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
            });
            String xms = "";
            String qlr = "";
            String zjhs = "";
            String qlrzjh = "";
            // Whitespace is stripped from each holder's id number and name, and the values are
            // joined with commas, for example "a,b". A holder that yields an empty first value
            // does not get a leading comma, because the separator is added only after non-empty
            // text.
            for (Map<String, String> map : qlrList) {
                qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                if (StringUtils.isNotEmpty(zjhs)) {
                    zjhs += ",";
                }
                zjhs += qlrzjh;
                if (StringUtils.isNotEmpty(xms)) {
                    xms += ",";
                }
                xms += qlr;
            }
            paramMap.put("qlrList", qlrList);
            paramMap.put("zjhs", zjhs);
            paramMap.put("xms", xms);
            // This line throws if zdtzm is null, and it runs before the try block, so the
            // exception is not turned into a failure response.
            paramMap.put("zdtzm", param.getZdtzm().toUpperCase());
            paramMap.put("webServiceQuery",true);
            paramMap.put("queryFwCqListByZdtzm",true);
            // The use lists are filled only from config entries that match the query type. Type
            // "GB" uses the GB entries, and any zdtzm containing "J" uses the J entries. If the
            // config is empty, all three lists stay null and are passed on as null.
            List<Config> isExitHouseFwyt = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "queryFwCqListByZdtzmFwyts");
            List<String> bdcYts = null;
            List<String> gdGBYts = null;
            List<String> gdJYts = null;

            JSONArray yts = null;
            if (CollectionUtils.isNotEmpty(isExitHouseFwyt)) {
                bdcYts = new ArrayList<String>();
                gdJYts = new ArrayList<String>();
                gdGBYts = new ArrayList<String>();
                for (Config config : isExitHouseFwyt) {
                    // The GB check ignores case, and the J check runs on the upper-cased value. A
                    // zdtzm such as "gbj" matches neither GB branch, but it does take the J
                    // branches.
                    if ("bdcGByt".equalsIgnoreCase(config.getName()) && "GB".equalsIgnoreCase(param.getZdtzm())) {
                        // Each config value must be a JSON array of objects that each have a
                        // "value" key; otherwise a parse error or a NullPointerException is thrown
                        // outside the try block.
                        yts = JSONArray.parseArray(config.getValue());
                        for (int i = 0; i < yts.size(); i++) {
                            bdcYts.add(((JSONObject) yts.get(i)).get("value").toString());
                        }
                    } else if ("gdGByt".equalsIgnoreCase(config.getName()) && "GB".equalsIgnoreCase(param.getZdtzm())) {
                        yts = JSONArray.parseArray(config.getValue());
                        for (int i = 0; i < yts.size(); i++) {
                            gdGBYts.add(((JSONObject) yts.get(i)).get("value").toString());
                        }
                    } else if ("bdcJyt".equalsIgnoreCase(config.getName()) && param.getZdtzm() != null && param.getZdtzm().toUpperCase().contains("J")) {
                        yts = JSONArray.parseArray(config.getValue());
                        for (int i = 0; i < yts.size(); i++) {
                            bdcYts.add(((JSONObject) yts.get(i)).get("value").toString());
                        }
                    } else if ("gdJyt".equalsIgnoreCase(config.getName()) && param.getZdtzm() != null && param.getZdtzm().toUpperCase().contains("J")) {
                        yts = JSONArray.parseArray(config.getValue());
                        for (int i = 0; i < yts.size(); i++) {
                            gdJYts.add(((JSONObject) yts.get(i)).get("value").toString());
                        }
                    }
                }

            }
            try {
                paramMap.put("bdcYts", bdcYts);
                paramMap.put("gdGBYts", gdGBYts);
                paramMap.put("gdJYts", gdJYts);
                paramMap.put("qszt", "1");
                Map<String, Object> zfxxMap = bdcFccxService.zfxxListByZjhs(paramMap);
                // A missing allZsid or xsZsid in the result becomes an empty list, so the later
                // lookups and the branch on zfList never see null.
                List<String> zfList = zfxxMap.get("allZsid") != null ? (List<String>) zfxxMap.get("allZsid") : new ArrayList<String>();
                List<String> xsZsidList = zfxxMap.get("xsZsid") != null ? (List<String>) zfxxMap.get("xsZsid") : new ArrayList<String>();
                // The use lists are copied into the result map, which is then reused as the
                // parameter map for the next two queries.
                zfxxMap.put("bdcYts", bdcYts);
                zfxxMap.put("gdGBYts", gdGBYts);
                zfxxMap.put("gdJYts", gdJYts);
                List<Map<String, Object>> basicInfoList = bdcFccxService.bdcZfZsBasicInfoList(zfxxMap);
                // Area 320900 gets an extra reshaping step driven by the full certificate id list,
                // and the same code sets isYanChengArea for the holder query.
                if(StringUtils.equalsIgnoreCase(areacode,"320900")){
                    basicInfoList =qrganizeFwxxForIsExistHouse(basicInfoList,zfList);
                }
                Map<String, Object> emptyMap = new HashMap<String, Object>();
                emptyMap.put("qlid", "");
                emptyMap.put("bdcdyid", "");
                Map<String,Object> ps = new HashMap<>();
                ps.put("zsid",xsZsidList);
                // The name and id strings are added only now, so the basic-info query above runs
                // without them.
                zfxxMap.put("isYanChengArea",StringUtils.equalsIgnoreCase("320900",areacode));
                zfxxMap.put("zjhs", zjhs);
                zfxxMap.put("xms", xms);
                List<Map<String, Object>> qlInfoList = bdcFccxService.bdcZfZsQlrInfoList(zfxxMap);

                Map<String, Map<String, Object>> qlxxMaps = organizeQlrxxForHouseStatus(qlInfoList, zfList,"ZSID");
                JSONArray fwlist = new JSONArray();
                JSONArray qlrxxlist = null;
                JSONObject fwObject = null;
                JSONObject qlxxObject = null;
                Map<String, Object> qlMap = null;
                Map<String, Object> qlrxx = null;
                String xzzt = "";
                String bdcdyid = "";
                String zsid = "";
                String proid = "";
                Iterator<Map<String, Object>> listIterator = null;
                List<String> bdcdyidList = new ArrayList<String>();
                List<String> proidList = new ArrayList<String>();
                boolean putNewObject = true;
                int i = 1;
                // Rows arrive in the service's order, and grouping depends on that order, so the
                // first row always creates an entry.
                for (Map<String, Object> map : basicInfoList) {
                    putNewObject = true;
                    bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    zsid = CommonUtil.ternaryOperator(map.get("ZSID"));
                    proid = CommonUtil.ternaryOperator(map.get("PROID"));
                    //查询的结果第一条处理
                    if (CollectionUtils.isEmpty(bdcdyidList)) {
                        fwObject = new JSONObject();
                        qlrxxlist = new JSONArray();
                    } else {
                        // A row merges into an existing entry only when its BDCDYID was seen
                        // before and its PROID was seen before; the entry used is the last one
                        // with that PROID, so both lists must stay index-aligned with fwlist.
                        if (bdcdyidList.indexOf(bdcdyid) >= 0 && proidList.contains(proid)) {
                            int index = proidList.lastIndexOf(proid);
                            fwObject = (JSONObject) fwlist.getJSONObject(index);
                            qlrxxlist = fwObject.getJSONArray("qlrxxlist");
                            putNewObject = false;
                        } else {
                            fwObject = new JSONObject();
                            qlrxxlist = new JSONArray();
                        }
                    }
                    // This condition is the exact negation of the merge test above, so the header
                    // fields and the sequence number are written only for entries that will be
                    // appended as new.
                    if (CollectionUtils.isEmpty(bdcdyidList) || (bdcdyidList.indexOf(bdcdyid)<0 || (!proidList.contains(proid)))) {
                        bdcdyidList.add(bdcdyid);
                        proidList.add(proid);
                        // The sequence number starts at 1 and advances only for new entries, so
                        // merged rows do not leave gaps; for example, three rows where the second
                        // merges into the first give xh values 1 and 2.
                        fwObject.put("xh", i++);
                        fwObject.put("qlr", "");
                        fwObject.put("qlrzjh", "");
                        fwObject.put("gyfs", "");
                        fwObject.put("bdcqzh", "");
                        fwObject.put("fwzl", CommonUtil.ternaryOperator(map.get("ZL")));
                        fwObject.put("djsj", CommonUtil.ternaryOperator(map.get("DJSJ")));
                        fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                        fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                        fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                        fwObject.put("tdyt", CommonUtil.ternaryOperator(map.get("TDYT")));
                        fwObject.put("zdzmj", CommonUtil.ternaryOperator(map.get("ZDZHMJ")));
                        fwObject.put("tdyt", CommonUtil.ternaryOperator(map.get("TDYT")));
                        fwObject.put("tdqlxz", CommonUtil.ternaryOperator(map.get("TDQLXZ")));
                        fwObject.put("cdsj", cdsj);
                        fwObject.put("zyzxsj", "");
                        fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                        fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                        fwObject.put("cs", CommonUtil.ternaryOperator(map.get("CS")));
                        fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                        fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                        fwObject.put("bz", CommonUtil.ternaryOperator(map.get("BZ")));
                    }
                    //产证信息
                    qlrxx =qlxxMaps.get(zsid);
                    if(qlrxx !=null){
                        fwObject.putAll(qlrxx);
                    }


                    // Every holder row with the same BDCDYID is appended, so a unit that appears
                    // in several basic-info rows gets its holders appended again on each merge.
                    if (CollectionUtils.isNotEmpty(qlInfoList)) {
                        listIterator = qlInfoList.iterator();
                        while (listIterator.hasNext()) {
                            qlMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                qlxxObject = new JSONObject();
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
                    // A merged entry is already in fwlist and is updated in place through the
                    // shared reference; adding it again would duplicate it.
                    if (putNewObject) {
                        fwlist.add(fwObject);
                    }
                }
                object.put("IsSuccessful", "查询成功");
                // This is a placeholder that is sent to the query service inside the stored
                // result, and it is replaced by the returned cxbh only in the response.
                object.put("YWBH", "@ywbh@");
                object.put("fwlist", fwlist);

                Map<String, Object> ywbhMap;
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                paramJsonObject.put("cztype","2");
                // Whether any certificate ids were found chooses which record-keeping query is
                // called, and that call supplies the query number returned to the caller.
                if(CollectionUtils.isNotEmpty(zfList)){
                    ywbhMap =qszmdService.yfcxWebServiceQuery(object.toString(),paramJsonObject.toString());
                }else{
                    ywbhMap =qszmdService.wfcxWebServiceQuery(object.toString(),paramJsonObject.toString());
                }
                // If the map has no cxbh, YWBH falls back to whatever ternaryOperator returns for
                // null.
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH", ywbh);
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                // Any failure is reported as a query failure with no message, and the partly built
                // object is still returned as data.
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
            }

        } else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }

        return responseEntityService;
    }

    @Override
    public ResponseEntityService queryCxjgByCxbh(CxjgCheckParam param,String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Success stays true when nothing is found; only the message tells an empty result apart
        // from a found one.
        responseEntityService.setSuccess(true);
        // A null param throws here, outside the try block.
        paramMap.put("cxbh", param.getCxbh());
        JSONObject xxnr = null;
        try {
            List<Map<String, Object>> bdcxxjgs = bdcXxcxjgService.getBdcXxjg(paramMap);
            if (CollectionUtils.isNotEmpty(bdcxxjgs)) {
                // Only the first stored result is used, and its xxnr text must parse as a JSON
                // object.
                xxnr = JSONObject.parseObject(CommonUtil.ternaryOperator(bdcxxjgs.get(0).get("xxnr")));
            }
            if (xxnr == null) {
                responseEntityService.setMessage("查询编号未找到记录");
            } else {
                responseEntityService.setData(xxnr);
            }
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            responseEntityService.setSuccess(false);
        }
        return responseEntityService;
    }

    /**
     * 房地综合查询不动产项目信息查询
     */
    @Override
    public JSONObject queryBdcxx(ParamTemplate param) {
        List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        List<Map<String, String>> cqxxList = JSON.parseObject(JSON.toJSONString(param.getCqxxlist()), new TypeReference<List<Map<String, String>>>() {
        });
        String xybm = "成功";
        // If both lists are empty, the query still runs, and this message holds unless the result
        // is also empty, which overwrites it.
        if (CollectionUtils.isEmpty(qlrList) && CollectionUtils.isEmpty(cqxxList)) {
            xybm = "查询条件为空";
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("qlrList", qlrList);
        paramMap.put("cqxxList", cqxxList);
        JSONObject json = new JSONObject();
        JSONObject head = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray bdclist = new JSONArray();
        Map<String, Object> fwxxMap = bdcFgcxService.getBdcxxList(paramMap);
        Map<String, Map<String, Object>> xzxxMap = bdcFgcxService.getXzxxList(fwxxMap);
        Map<String, Map<String, Object>> cqrMap = bdcFgcxService.getCqrList(fwxxMap);
        Map<String, Map<String, Object>> dyqrMap = bdcFgcxService.getDyqrList(fwxxMap);
        // Owners are looked up by qlid, while mortgagees and restriction lists are looked up by
        // bdcdyid; the service maps must use those keys.
        List<Map<String, Object>> fwxxList = fwxxMap.get("fwlist") != null ? (List<Map<String, Object>>) fwxxMap.get("fwlist") : new ArrayList<Map<String, Object>>();
        if (CollectionUtils.isEmpty(fwxxList)) {
            xybm = "查询结果不存在";
        }
        try {
            for (Map<String, Object> fwMap : fwxxList) {
                JSONObject objectXx = new JSONObject();
                JSONArray dyqr = new JSONArray();
                JSONArray cqr = new JSONArray();
                String bdcdyid = CommonUtil.ternaryOperator(fwMap.get("bdcdyid"));
                String qlid = CommonUtil.ternaryOperator(fwMap.get("qlid"));
                objectXx.put("xzqdm", CommonUtil.ternaryOperator(fwMap.get("xzqdm")));
                objectXx.put("fwbh", CommonUtil.ternaryOperator(fwMap.get("fwbm")));
                objectXx.put("bdcdyh", CommonUtil.ternaryOperator(fwMap.get("bdcdyh")));
                objectXx.put("cqzlx", CommonUtil.ternaryOperator(fwMap.get("cqzlx")));
                objectXx.put("cqzbh", CommonUtil.ternaryOperator(fwMap.get("cqzbh")));
                List<Map<String, Object>> cqrlist = cqrMap.get(qlid) != null ? (List<Map<String, Object>>) cqrMap.get(qlid).get("cqrlist") : new ArrayList<Map<String, Object>>();
                for (Map<String, Object> cqrmap : cqrlist) {
                    JSONObject objectCqr = new JSONObject();
                    objectCqr.put("cqrmc", CommonUtil.ternaryOperator(cqrmap.get("qlrmc")));
                    objectCqr.put("cqrzjlx", CommonUtil.ternaryOperator(cqrmap.get("qlrsfzjzl")));
                    objectCqr.put("cqrzjhm", CommonUtil.ternaryOperator(cqrmap.get("qlrzjh")));
                    objectCqr.put("cqrgyfs", CommonUtil.ternaryOperator(cqrmap.get("gyfs")));
                    objectCqr.put("cqrgybl", CommonUtil.ternaryOperator(cqrmap.get("qlbl")));
                    cqr.add(objectCqr);
                }
                objectXx.put("cqrlist", cqr);
                List<Map<String, Object>> dyqrlist = dyqrMap.get(bdcdyid) != null ? (List<Map<String, Object>>) dyqrMap.get(bdcdyid).get("dyqrlist") : new ArrayList<Map<String, Object>>();
                for (Map<String, Object> dyqrmap : dyqrlist) {
                    JSONObject objectDyqr = new JSONObject();
                    objectDyqr.put("dyqrmc", CommonUtil.ternaryOperator(dyqrmap.get("qlrmc")));
                    objectDyqr.put("dyzmbh", CommonUtil.ternaryOperator(dyqrmap.get("bdcqzh")));
                    dyqr.add(objectDyqr);
                }
                objectXx.put("dyqrlist", dyqr);
                Date d = new Date();
                // A new formatter is made for each row because SimpleDateFormat is not
                // thread-safe. hysj is the time of the response, not a stored date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                objectXx.put("hyzt", CommonUtil.ternaryOperator(fwMap.get("hyzt")));
                objectXx.put("hysj", sdf.format(d));
                objectXx.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("fwzl")));
                objectXx.put("jzjg", CommonUtil.ternaryOperator(fwMap.get("fwjg")));
                objectXx.put("fwyt", CommonUtil.ternaryOperator(fwMap.get("ghyt")));

                objectXx.put("scjzmj", CommonUtil.ternaryOperator(fwMap.get("jzmj")));
                objectXx.put("scftmj", CommonUtil.ternaryOperator(fwMap.get("ftjzmj")));
                objectXx.put("sctnmj", CommonUtil.ternaryOperator(fwMap.get("tnjzmj")));


                // A unit counts as restricted ("是") when its list is non-empty. A missing key or a
                // null list both give "否".
                List xzinfList = xzxxMap.get(bdcdyid) != null ? (List) xzxxMap.get(bdcdyid).get("dyaqlist") : new ArrayList();
                if (CollectionUtils.isNotEmpty(xzinfList)) {
                    objectXx.put("sfdy", "是");
                } else {
                    objectXx.put("sfdy", "否");
                }

                xzinfList = xzxxMap.get(bdcdyid) != null ? (List) xzxxMap.get(bdcdyid).get("cflist") : new ArrayList();
                if (CollectionUtils.isNotEmpty(xzinfList)) {
                    objectXx.put("sfcf", "是");
                } else {
                    objectXx.put("sfcf", "否");
                }

                xzinfList = xzxxMap.get(bdcdyid) != null ? (List) xzxxMap.get(bdcdyid).get("yylist") : new ArrayList();
                if (CollectionUtils.isNotEmpty(xzinfList)) {
                    objectXx.put("sfyy", "是");
                } else {
                    objectXx.put("sfyy", "否");
                }
                bdclist.add(objectXx);
            }
            data.put("bdclist", bdclist);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            // A failure clears nothing already built, but bdclist is left out of data, because
            // data is filled only after the loop has finished.
            xybm = "失败";
        }
        head.put("xybm", xybm);
        json.put("head", head);
        json.put("data", data);
        return json;
    }

}
