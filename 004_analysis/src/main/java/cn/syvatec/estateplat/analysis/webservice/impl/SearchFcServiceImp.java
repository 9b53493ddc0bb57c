package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.dao.BdcFccxDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdDjlxDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdSqlxDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcCxjlService;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcFgcxService;
import cn.syvatec.estateplat.analysis.service.BdcOldStructureFccxService;
import cn.syvatec.estateplat.analysis.service.BdcXmQueryService;
import cn.syvatec.estateplat.analysis.service.BdcXxCxjlService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.analysis.utils.TimeUtil;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.HaiAnFwcqxxRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.HaimenSavePrintInfoRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.ZhangjiagangRequestParam;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
    private BdcCxjlService bdcCxjlService;

    @Autowired
    private BdcXxCxjlService bdcXxCxjlService;

    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;

    @Autowired
    private PublicQueryService publicQueryService;

    @Autowired
    private BdcQszmdDao bdcQszmdDao;

    @Autowired
    private BdcXmQueryService bdcXmQueryService;

    @Autowired
    private BdcFccxDao bdcFccxDao;

    @Autowired
    private BdcZdSqlxDao bdcZdSqlxDao;

    @Autowired
    private BdcZdDjlxDao bdcZdDjlxDao;

    @Autowired
    private QszmdService qszmdService;

    @Autowired
    private BdcXzxxService bdcXzxxService;

    @Autowired
    private BdcOldStructureFccxService bdcOldStructureFccxService;

    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Answers whether the holder of an ID number owns any house. Blank input, a malformed ID and a
     * database error each return success=false with a message and the elapsed seconds; the result
     * is a JSON string rather than the response object.
     */
    @Override
    public String getBySfzh(String sfzh, String areacode) {
        long startTime = System.currentTimeMillis();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        JsonObject obj = new JsonObject();
        Map<String, Object> map = new HashMap<>();
        map.put("areacode", areacode);
        // Each configured value becomes a house-use filter. A value spelled "null" (any case) is
        // not added to the list but sets isContainNull, so the query can also admit rows whose use
        // is empty. When nothing is configured, fwyts stays null rather than an empty list.
        List<Config> fccxFwyt = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "fccxFwyt");
        List<String> fwyts = null;
        boolean isContainNull = false;
        if (CollectionUtils.isNotEmpty(fccxFwyt)) {
            fwyts = new ArrayList<String>();
            for (Config config : fccxFwyt) {
                if (StringUtils.equalsIgnoreCase("null", CommonUtil.ternaryOperator(config.getValue()))) {
                    isContainNull = true;
                    continue;
                }
                fwyts.add(CommonUtil.ternaryOperator(config.getValue()));
            }
        }
        map.put("isContainNull", isContainNull);
        map.put("fwyts", fwyts);
        if (StringUtils.isNotBlank(StringUtils.trim(sfzh))) {//查询条件不为空
            if (RegexUtils.isIdCard(sfzh)) {//判断身份证号是否是正确的身份证号
                // Whitespace is stripped only from the stored value; the length test and substring
                // below use the trimmed or raw input, so an 18-digit number with inner spaces
                // would be cut at the wrong places.
                map.put("sfzh", StringUtils.deleteWhitespace(StringUtils.trim(sfzh)));
                if (18 == StringUtils.trim(sfzh).length()) {
                    // From an 18-digit ID, keeps the 6-digit region prefix and the 9 digits after
                    // the century, dropping digits 7-8 and the final check digit. So
                    // 110105199001011234 becomes 110105900101123, the 15-digit form, which the
                    // query can match on older records.
                    String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);//15位身份证
                    map.put("oldSfzh", oldSfzh);
                } else {
                    // The literal "false" is passed instead of leaving the key unset, so for a
                    // 15-digit input the query receives a value that should match no stored
                    // old-format number.
                    map.put("oldSfzh", "false");
                }
                int num = 0;
                try {
                    num = bdcFccxService.queryBdcSfyf(map);
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    responseEntityService.setSuccess(false);
                    responseEntityService.setMessage("数据库执行错误！");
                    long endTime = System.currentTimeMillis();
                    long qTime = TimeUtil.getSecond(startTime, endTime);
                    responseEntityService.setQtime(qTime);
                    return JsonUtil.toJson(responseEntityService);
                }

                responseEntityService.setSuccess(true);
                // Only whether any matching house exists is reported; the count itself is not
                // returned.
                if (0 == num) {
                    obj.addProperty("shifouyoufang", "false");
                } else if (0 != num) {
                    obj.addProperty("shifouyoufang", "true");
                }
                responseEntityService.setData(obj);
                long endTime = System.currentTimeMillis();
                long qTime = TimeUtil.getSecond(startTime, endTime);
                responseEntityService.setQtime(qTime);
                return JsonUtil.toJson(responseEntityService);
            } else {
                responseEntityService.setMessage("身份证号格式错误！");
                responseEntityService.setSuccess(false);
                long endTime = System.currentTimeMillis();
                long qTime = TimeUtil.getSecond(startTime, endTime);
                responseEntityService.setQtime(qTime);
                return JsonUtil.toJson(responseEntityService);
            }
        } else {
            responseEntityService.setMessage("身份证号不能为空！");
            responseEntityService.setSuccess(false);
            long endTime = System.currentTimeMillis();
            long qTime = TimeUtil.getSecond(startTime, endTime);
            responseEntityService.setQtime(qTime);
            return JsonUtil.toJson(responseEntityService);
        }
    }

    /**
     * Marks a query record as printed. Area 320684 updates the query-record table through
     * bdcCxjlService; every other area updates the result table by query number. A missing or
     * blank ywbh fails without touching either table.
     */
    @Override
    public ResponseEntityService savePrintInfo(HaimenSavePrintInfoRequestParam param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String,Object> map = new HashMap<>();
        if (param.getYwbh() != null && StringUtils.isNotBlank(param.getYwbh().toString())) {
            map.put("cxjlid",param.getYwbh());
            map.put("cxbh",param.getYwbh());
            map.put("isprint",param.getIsPrint());
            try {
                if (StringUtils.equalsIgnoreCase("320684",areacode)){
                    bdcCxjlService.updateBdccxjl(map);
                } else {
                    bdcXxcxjgService.updateBdcXxjgByCxbh(map);
                }
            } catch (Exception e) {
                responseEntityService.setSuccess(false);
                logger.info(e);
                logger.error("msg", e);
                JSONObject obj = new JSONObject();
                // The key carries a trailing space; callers reading the result must use it exactly
                // as written.
                obj.put("MESSAGE ", "存储失败");
                responseEntityService.setData(obj);
                return responseEntityService;
            }
            responseEntityService.setSuccess(true);
            JSONObject obj = new JSONObject();
            obj.put("MESSAGE ", "存储成功");
            responseEntityService.setData(obj);
            return responseEntityService;
        } else {
            responseEntityService.setSuccess(false);
            JSONObject obj = new JSONObject();
            obj.put("MESSAGE ", "存储失败");
            responseEntityService.setData(obj);
            return responseEntityService;
        }
    }

    /**
     * Lists houses for a name and ID number. BDCDYH, YT and MJ are always sent empty here. A
     * database error leaves data and qtime unset and returns records=0.
     */
    @Override
    public ResponseEntityService existHouse(HaiAnFwcqxxRequestParam param) {
        long startTime = System.currentTimeMillis();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String, String> ps = new HashMap<String, String>();
        if (param != null) {
            ps.put("xm", param.getXm());
            ps.put("zjh", param.getZjh());
            // The 15-digit form is added only when a conversion exists, so the query can also
            // match owners registered under the old ID length.
            String oldZjh = RegexUtils.turnIdCardFrom18To15(param.getZjh());
            if (StringUtils.isNotBlank(oldZjh)) {
                ps.put("oldZjh", oldZjh);
            }
            List<Map<String, Object>> fwlist = null;
            JSONObject obj = new JSONObject();
            JSONArray fwList = new JSONArray();
            JSONObject fwxx = null;
            long endTime = 0;
            long qTime = 0;
            try {
                fwlist = bdcFccxService.getFwCqxxList(ps);
                for (Map<String, Object> map : fwlist) {
                    fwxx = new JSONObject();
                    fwxx.put("NO", map.get("no"));
                    fwxx.put("ZL", map.get("zl"));
                    fwxx.put("BDCQZH", map.get("bdcqzh"));
                    fwxx.put("QLR", map.get("qlr"));
                    fwxx.put("BDCDYH", "");
                    fwxx.put("YT", "");
                    fwxx.put("MJ", "");
                    fwList.add(fwxx);
                }
                obj.put("FWLIST", fwList);
                endTime = System.currentTimeMillis();
                qTime = TimeUtil.getSecond(startTime, endTime);
                responseEntityService.setRecords(fwlist.size());
                responseEntityService.setQtime(qTime);
                responseEntityService.setData(obj);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setRecords(0L);
                responseEntityService.setSuccess(false);
            }
        } else {
            responseEntityService.setMessage("查询所需参数不全！【xm:】、【zjh:】");
            responseEntityService.setSuccess(false);
            responseEntityService.setQtime(0L);
        }
        return responseEntityService;
    }

    /**
     * Lists houses for the Zhangjiagang query endpoint. The syst and syghytgl switches are read
     * from the config entries named after the endpoint path; syst defaults to false and syghytgl
     * to true when no entry matches. If several entries match, the last one wins.
     */
    @Override
    public ResponseEntityService getBySfzh(ZhangjiagangRequestParam param, String areacode) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> xxnr = new HashMap<String, Object>();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        boolean syst = false;
        List<Config> systList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "syst");
        if (CollectionUtils.isNotEmpty(systList)) {
            for (int i = 0; i < systList.size(); i++) {
                if ("/zhangjiagangfccx/{areacode}".equals(systList.get(i).getName())) {
                    syst = StringUtils.equalsIgnoreCase("true", systList.get(i).getValue());
                }
            }
        }
        boolean syghytgl = true;
        List<Config> syghytglList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "syghytgl");
        if (CollectionUtils.isNotEmpty(syghytglList)) {
            for (int i = 0; i < syghytglList.size(); i++) {
                if ("/zhangjiagangfccx/{areacode}".equals(syghytglList.get(i).getName())) {
                    syghytgl = StringUtils.equalsIgnoreCase("true", syghytglList.get(i).getValue());
                }
            }
        }

        List<Map<String, Object>> fwlist = null;
        Map<String, String> ps = new HashMap<String, String>();
        if (StringUtils.isNotBlank(areacode)) {
            ps.put("areacode", areacode);
        }
        if (param != null) {
            ps.put("xm", param.getXm());
            ps.put("zjh", param.getZjh());
            ps.put("dscx", param.getDscx());
            ps.put("syst", String.valueOf(syst));
            ps.put("syghytgl", String.valueOf(syghytgl));
            if (StringUtils.isNotBlank(param.getZjh())) {
                String oldZjh = RegexUtils.turnIdCardFrom18To15(param.getZjh());
                if (StringUtils.isNotBlank(oldZjh)) {
                    ps.put("oldZjh", oldZjh);
                }
            }
            JSONObject obj = new JSONObject();
            JSONArray fwList = new JSONArray();
            JSONObject fwxx = null;
            long endTime = 0;
            long qTime = 0;
            int i = 1;
            try {
                // The query runs when at least one of xm and zjh is present. It is logged only
                // when both are present.
                if (!StringUtils.isNotBlank(param.getZjh()) && !StringUtils.isNotBlank(param.getXm())) {
                    responseEntityService.setCxbh("");
                    responseEntityService.setMessage("查询所需参数不全！【xm:" + param.getXm() + "】" + "、【zjh:" + param.getZjh() + "】");
                    responseEntityService.setSuccess(false);
                    responseEntityService.setQtime(qTime);
                } else {
                    fwlist = bdcFccxService.getFwCqxxListZJG(ps);
                    endTime = System.currentTimeMillis();
                    qTime = TimeUtil.getSecond(startTime, endTime);
                    if(StringUtils.isNotBlank(param.getZjh()) && StringUtils.isNotBlank(param.getXm())){
                        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
                        bdcXxcxjl.setJlid(UUIDGenerator.generate());
                        // The query number is taken from the current time in milliseconds. It is
                        // returned to the caller as cxbh and is the key savePrintInfo later uses
                        // to update the saved result.
                        bdcXxcxjl.setCxbh(CalendarUtil.getTimeMs());
                        bdcXxcxjl.setCxrmc(param.getXm());
                        bdcXxcxjl.setCxrzjh(param.getZjh());
                        UserInfo userInfo = SessionUtil.getCurrentUser();
                        String czrmc = "";
                        if (userInfo != null) {
                            czrmc = userInfo.getUsername();
                        }
                        bdcXxcxjl.setCzrmc(czrmc);
                        bdcXxcxjl.setCzsj(new Date());
                        // If the list is null, no category is set. Line 348 would then throw, and
                        // the catch block reports that as a database error.
                        if (fwlist != null) {
                            int records = fwlist.size();
                            if (records == 0) {
                                // The log category tells no-house, one-house and several-house
                                // lookups apart, by the number of rows returned.
                                bdcXxcxjl.setCxlb("查询机查询-无房查询");
                            } else if (records == 1) {
                                bdcXxcxjl.setCxlb("查询机查询-有房查询");
                            } else if (records > 1) {
                                bdcXxcxjl.setCxlb("查询机查询-多房查询");
                            }
                        }
                        bdcXxcxjl.setCzlb("查询");
                        bdcXxCxjlService.saveBdcXxCxjl(bdcXxcxjl);
                        responseEntityService.setCxbh(bdcXxcxjl.getCxbh());
                        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();

                        xxnr.put("records", fwlist.size());
                        // The whole result is saved as a single page with JSON-encoded rows. The
                        // record keeps exactly what was found at query time.
                        xxnr.put("total", "1");
                        xxnr.put("success", "true");
                        xxnr.put("rows", fwlist);
                        xxnr.put("page", "1");
                        xxnr.put("size", fwlist.size());
                        bdcXxcxjg.setJlid(bdcXxcxjl.getJlid());
                        bdcXxcxjg.setJgid(UUIDGenerator.generate());
                        bdcXxcxjg.setXxnr(JSON.toJSONString(xxnr));
                        bdcXxcxjgService.saveBdcXxjg(bdcXxcxjg);
                    }
                    responseEntityService.setSuccess(true);
                    if (CollectionUtils.isNotEmpty(fwlist)) {
                        responseEntityService.setRecords(fwlist.size());
                        int index = 0;
                        for (Map<String, Object> map : fwlist) {
                            fwxx = new JSONObject();
                            index++;
                            fwxx.put("NO", index);
                            fwxx.put("QLR", map.get("QLR") != null ? map.get("QLR") : "");
                            fwxx.put("BDCDYH", map.get("BDCDYH") != null ? map.get("BDCDYH") : "");
                            fwxx.put("BDCQZH", map.get("BDCQZH") != null ? map.get("BDCQZH") : "");
                            fwxx.put("ZL", map.get("ZL") != null ? map.get("ZL") : "");
                            // For dscx=true, YT carries the use code (YTDM) instead of the use
                            // name.
                            if(StringUtils.equalsIgnoreCase("true", param.getDscx())){
                                fwxx.put("YT", map.get("YTDM") != null ? map.get("YTDM") : "");
                            }else{
                                fwxx.put("YT", map.get("YT") != null ? map.get("YT") : "");
                            }

                            fwxx.put("MJ", map.get("MJ") != null ? map.get("MJ") : "");
                            fwList.add(fwxx);
                        }
                    } else {
                        fwxx = new JSONObject();
                        fwxx.put("NO", "");
                        fwxx.put("QLR", "");
                        fwxx.put("BDCDYH", "");
                        fwxx.put("BDCQZH", "");
                        fwxx.put("ZL", "");
                        fwxx.put("YT", "");
                        fwxx.put("MJ", "");
                        fwList.add(fwxx);
                    }
                    obj.put("FWLIST", fwList);
                    responseEntityService.setData(obj);
                    responseEntityService.setQtime(qTime);
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setCxbh("");
                responseEntityService.setSuccess(false);
                // The exception message is copied into the response text.
                responseEntityService.setMessage("数据库执行错误！【详情：" + e.getMessage() + "】");
                endTime = System.currentTimeMillis();
                qTime = TimeUtil.getSecond(startTime, endTime);
                responseEntityService.setQtime(qTime);
                return responseEntityService;
            }
        } else {
            responseEntityService.setCxbh("");
            responseEntityService.setMessage("查询所需参数不全！【xm:】、【zjh:】");
            responseEntityService.setSuccess(false);
            responseEntityService.setQtime(0L);
        }
        return responseEntityService;
    }

}
