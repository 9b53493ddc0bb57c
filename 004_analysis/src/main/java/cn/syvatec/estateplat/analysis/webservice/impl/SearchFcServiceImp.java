/*
 * Answers property-ownership web-service queries: whether a person holds housing, which houses,
 * rights and restrictions they hold, how far an application has progressed, material directories,
 * and saved query results. Most methods return a ResponseEntityService; one returns a JSON string
 * and one a bare JSONObject. A typical path turns the request's person list into a parameter map
 * or an SQL fragment, asks the query services for id lists, then fetches basic, holder and
 * restriction rows. It joins those rows in memory by BDCDYID, ZSID or QLID, often removing matched
 * rows from shared lists as it goes, while area codes and entries in the webServiceFwqscx Config
 * pick variants. Many endpoints pass their result, still holding the YWBH placeholder "@YWBH@", to
 * a qszmdService logging call, then swap in the cxbh it returns; getAllAreaZfxx must set the
 * DynamicRoutingContextHolder route before each per-database call, because that call clears it on
 * exit.
 */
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
import cn.syvatec.estateplat.analysis.webservice.model.WujiangXgRequestParam;
import com.alibaba.fastjson.TypeReference;
import java.util.Iterator;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;
import com.alibaba.fastjson.parser.Feature;
import java.util.Arrays;
import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import com.alnerex.config.AppConfig;
import cn.syvatec.estateplat.analysis.webservice.model.ZfQueryRequestParam;
import cn.syvatec.estateplat.analysis.webservice.model.AnkangParam;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;
import java.text.DecimalFormat;
import cn.syvatec.estateplat.analysis.webservice.model.CxjgCheckParam;
import cn.syvatec.estateplat.analysis.webservice.model.FwCqQueryParam;
import cn.syvatec.estateplat.utils.UUID;
import java.io.ByteArrayInputStream;
import org.apache.commons.collections.MapUtils;


@Named
public class SearchFcServiceImp implements SearchFcService {

    @Autowired
    private BdcFgcxService bdcFgcxService;

    /**
     * Main query service: most house lists, certificate id lists, basic rows and holder rows in
     * this class come from it.
     */
    @Autowired
    private BdcFccxService bdcFccxService;

    /**
     * Query-log service used for area 320684; savePrintInfo updates through it and
     * checkIsExitHouseHaiMen inserts through it.
     */
    @Autowired
    private BdcCxjlService bdcCxjlService;

    @Autowired
    private BdcXxCxjlService bdcXxCxjlService;

    /**
     * Stores query results (the xxnr snapshots) and updates them by cxbh for print flags and photo
     * paths.
     */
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

    /**
     * Logs web-service queries; each logging method returns a map whose "cxbh" value becomes the
     * YWBH sent to the client.
     */
    @Autowired
    private QszmdService qszmdService;

    @Autowired
    private BdcXzxxService bdcXzxxService;

    /**
     * Query service for the older table structure, used for area codes 340300 and 341800.
     */
    @Autowired
    private BdcOldStructureFccxService bdcOldStructureFccxService;

    /**
     * Each failure in this class is logged twice: at info level with the exception itself, then at
     * error level with the text "msg" and the stack trace.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * Checks whether the holder of an ID number has any property and returns a JSON string, not a
     * response object, whose data is {"shifouyoufang": "true"} or "false". Blank input and input
     * rejected by RegexUtils.isIdCard return success false with a message; every exit sets qtime
     * from the time measured since the start of the call.
     */
    @Override
    public String getBySfzh(String sfzh, String areacode) {
        long startTime = System.currentTimeMillis();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        JsonObject obj = new JsonObject();
        Map<String, Object> map = new HashMap<>();
        map.put("areacode", areacode);
        // House-use filter from the fccxFwyt Config entries: a value spelled "null" in any case is
        // not added to the list but sets isContainNull, so the query can also cover rows with an
        // empty use. With no entries at all, fwyts stays null rather than becoming an empty list.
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
                map.put("sfzh", StringUtils.deleteWhitespace(StringUtils.trim(sfzh)));
                // An 18-character ID also yields the 15-character form the code labels as such, so
                // the query can match records stored under it: characters 0-5 are kept, 6-7
                // dropped, 8-16 kept and the last dropped. Example: 110105199001011234 gives
                // 110105900101123.
                if (18 == StringUtils.trim(sfzh).length()) {
                    String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);//15位身份证
                    map.put("oldSfzh", oldSfzh);
                } else {
                    // Any other length sends the text "false" as oldSfzh, a marker the query
                    // receives in place of a second ID.
                    map.put("oldSfzh", "false");
                }
                int num = 0;
                try {
                    // queryBdcSfyf returns a count; any exception ends the call here with success
                    // false, the database-error message and no data.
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
                // Only zero means no property; every other count gives "true".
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
     * Stores the print flag of an earlier query identified by ywbh, which is used as both cxjlid
     * and cxbh. Area 320684 updates through bdcCxjlService, every other area through
     * bdcXxcxjgService by cxbh. The reply's data carries the key "MESSAGE " with a trailing space,
     * so clients must read that exact key.
     */
    @Override
    public ResponseEntityService savePrintInfo(HaimenSavePrintInfoRequestParam param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String,Object> map = new HashMap<>();
        // A null or blank ywbh fails without any database call.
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
     * Lists the houses held by a person given name and ID, adding an extra 15-character ID when
     * RegexUtils.turnIdCardFrom18To15 yields one. Each row becomes a FWLIST entry with NO, ZL,
     * BDCQZH and QLR read from lowercase result keys; BDCDYH, YT and MJ are always empty strings.
     */
    @Override
    public ResponseEntityService existHouse(HaiAnFwcqxxRequestParam param) {
        long startTime = System.currentTimeMillis();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String, String> ps = new HashMap<String, String>();
        if (param != null) {
            ps.put("xm", param.getXm());
            ps.put("zjh", param.getZjh());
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
                // getFwCqxxList must return a list; records is its size. On any exception records
                // is 0 and success false, with neither data nor qtime set.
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
            // Only a null request fails here, with qtime 0; blank fields inside a non-null request
            // are still passed to the query.
            responseEntityService.setMessage("查询所需参数不全！【xm:】、【zjh:】");
            responseEntityService.setSuccess(false);
            responseEntityService.setQtime(0L);
        }
        return responseEntityService;
    }

    /**
     * Lists a person's houses and, when both name and ID are given, saves a query record and a
     * snapshot of the rows. The record's cxbh is returned to the caller and is the value
     * queryCxjgByCxbh later uses to read the snapshot back.
     */
    @Override
    public ResponseEntityService getBySfzh(ZhangjiagangRequestParam param, String areacode) {
        long startTime = System.currentTimeMillis();
        Map<String, Object> xxnr = new HashMap<String, Object>();
        ResponseEntityService responseEntityService = new ResponseEntityService();
        boolean syst = false;
        // Flag syst comes from the syst Config entries whose name is exactly the route pattern
        // "/zhangjiagangfccx/{areacode}"; if several match, the last one wins. It defaults to
        // false, so only a value "true" in any case turns it on.
        List<Config> systList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "syst");
        if (CollectionUtils.isNotEmpty(systList)) {
            for (int i = 0; i < systList.size(); i++) {
                if ("/zhangjiagangfccx/{areacode}".equals(systList.get(i).getName())) {
                    syst = StringUtils.equalsIgnoreCase("true", systList.get(i).getValue());
                }
            }
        }
        // syghytgl is read the same way but defaults to true, so it stays on unless a matching
        // entry holds a value other than "true".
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
        // The area code is sent only when non-blank, so the query sees no areacode key at all
        // otherwise.
        if (StringUtils.isNotBlank(areacode)) {
            ps.put("areacode", areacode);
        }
        if (param != null) {
            ps.put("xm", param.getXm());
            ps.put("zjh", param.getZjh());
            // The two flags go into the string-only map as "true" or "false" text; dscx is passed
            // as given and also decides below which use column is returned.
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
                // Either a name or an ID is enough to query; only when both are blank does the
                // call fail, echoing both values in the message, with qtime still 0.
                if (!StringUtils.isNotBlank(param.getZjh()) && !StringUtils.isNotBlank(param.getXm())) {
                    responseEntityService.setCxbh("");
                    responseEntityService.setMessage("查询所需参数不全！【xm:" + param.getXm() + "】" + "、【zjh:" + param.getZjh() + "】");
                    responseEntityService.setSuccess(false);
                    responseEntityService.setQtime(qTime);
                } else {
                    fwlist = bdcFccxService.getFwCqxxListZJG(ps);
                    endTime = System.currentTimeMillis();
                    qTime = TimeUtil.getSecond(startTime, endTime);
                    // The query log is written only when both name and ID are present; a name-only
                    // or ID-only search returns rows without setting cxbh.
                    if(StringUtils.isNotBlank(param.getZjh()) && StringUtils.isNotBlank(param.getXm())){
                        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
                        bdcXxcxjl.setJlid(UUIDGenerator.generate());
                        // cxbh is the current time from CalendarUtil.getTimeMs, while jlid is a
                        // generated UUID that links this record to its result row.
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
                        // The category records how many rows came back: 0 gives the no-house
                        // label, 1 the one-house label, more than 1 the many-house label.
                        if (fwlist != null) {
                            int records = fwlist.size();
                            if (records == 0) {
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

                        // The snapshot mimics a one-page grid reply: records and size are the row
                        // count, total and page are the text "1", and rows is the raw list. It is
                        // stored as JSON text in xxnr of a BdcXxcxjg tied to the record through
                        // jlid.
                        xxnr.put("records", fwlist.size());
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
                        // Rows are numbered from 1 in result order; a missing column becomes an
                        // empty string.
                        for (Map<String, Object> map : fwlist) {
                            fwxx = new JSONObject();
                            index++;
                            fwxx.put("NO", index);
                            fwxx.put("QLR", map.get("QLR") != null ? map.get("QLR") : "");
                            fwxx.put("BDCDYH", map.get("BDCDYH") != null ? map.get("BDCDYH") : "");
                            fwxx.put("BDCQZH", map.get("BDCQZH") != null ? map.get("BDCQZH") : "");
                            fwxx.put("ZL", map.get("ZL") != null ? map.get("ZL") : "");
                            // When dscx is "true" in any case, YT carries the YTDM column instead
                            // of the YT column.
                            if(StringUtils.equalsIgnoreCase("true", param.getDscx())){
                                fwxx.put("YT", map.get("YTDM") != null ? map.get("YTDM") : "");
                            }else{
                                fwxx.put("YT", map.get("YT") != null ? map.get("YT") : "");
                            }

                            fwxx.put("MJ", map.get("MJ") != null ? map.get("MJ") : "");
                            fwList.add(fwxx);
                        }
                    } else {
                        // An empty result still yields one placeholder row with every field blank
                        // and leaves records unset, so a client cannot count FWLIST entries to
                        // learn the number of houses.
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

	/**
	 * 相关房产
	 */
	@Override
	public ResponseEntityService xgcx(WujiangXgRequestParam param,String areacode) {
		// Lists current and past houses for a list of persons. Each qlrlist entry becomes one
		// OR-ed group of name and ID conditions, the groups go to getLsFcxxList as qlrSql, and
		// each result row becomes an object with a fixed district label, certificate number,
		// location, area, contract number, cancellation state, use and registration date.
		ResponseEntityService responseEntityService = new ResponseEntityService();
		JSONObject obj = null;
		JSONArray fwList = new JSONArray();
		List<Map<String, Object>> qlrlist = null;
		// Fixed SQL fragments handed to the mapper: the first keeps rows whose bdcdyh contains
		// "GB", the second drops rows whose djlx contains "农村".
		String bdcSqlCondition = " and instr(q.bdcdyh, 'GB') > 0 ";
		String gdSqlCondition = " and instr(t4.djlx, '农村') <= 0 ";
		if (param != null) {
			// A JSON round trip turns whatever qlrlist holds into a list of plain maps, read below
			// by the keys "zjh" and "qlr".
			qlrlist = JSON.parseObject(JSON.toJSONString(param.getQlrlist()),
					new TypeReference<List<Map<String, Object>>>() {
					});
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Same house-use filter as in getBySfzh, read from the xgcxFwyt entries: "null" values set
		// isContainNull instead of joining the list.
		List<Config> xgcxFwyt = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"), "xgcxFwyt");
		List<String> fwyts = null;
		boolean isContainNull=false;
		if (CollectionUtils.isNotEmpty(xgcxFwyt)) {
			fwyts = new ArrayList<String>();
			for (Config fwyt : xgcxFwyt) {
				if (StringUtils.equalsIgnoreCase("null", CommonUtil.ternaryOperator(fwyt.getValue()))){
					isContainNull=true;
					continue;
				}
				fwyts.add(CommonUtil.ternaryOperator(fwyt.getValue()));
			}
		}
		map.put("isContainNull",isContainNull);
		map.put("fwyts", fwyts);
		map.put("areacode",areacode);
		StringBuilder qlrSql = new StringBuilder();
		// 条件：参数列表
		if (CollectionUtils.isNotEmpty(qlrlist)) {
			qlrSql.append(" and ( ");
			Object zjh = null;
			Object qlr = null;
			String oldZjh = null;
			for (Map<String, Object> qlrMap : qlrlist) {
				zjh = qlrMap.get("zjh");
				qlr = qlrMap.get("qlr");
				qlrSql.append(" ( ");
				if(qlr != null && StringUtils.isNotBlank(qlr.toString())){
					qlrSql.append(" c.qlrmc = '" + qlr.toString().replace("'", "''") + "'");
				}
				if(qlr != null && StringUtils.isNotBlank(qlr.toString()) && zjh != null && StringUtils.isNotBlank(zjh.toString())){
					qlrSql.append(" and ");
				}
				if (zjh != null && StringUtils.isNotBlank(zjh.toString())){
				    qlrSql.append(" ( c.qlrzjh = '" + zjh.toString().replace("'", "''") + "' ");
				    oldZjh = RegexUtils.turnIdCardFrom18To15(zjh.toString());
				    if(StringUtils.isNotBlank(oldZjh)){
				    	qlrSql.append(" or c.qlrzjh = '" + oldZjh.replace("'", "''") + "'");
					}
				    qlrSql.append(" ) ");
				}
				qlrSql.append(" ) or ");
				// An entry with neither name nor ID leaves an empty group, and the call returns at
				// once with a message, without querying and without setting success.
				if (qlrSql.toString().endsWith(" (  ) or ")) {					
					responseEntityService.setMessage("请求参数不能为空");
					return responseEntityService;
				}
				
			}
			
			map.put("bdcSqlCondition", bdcSqlCondition);
			map.put("gdSqlCondition", gdSqlCondition);
			// Everything from the last " or " on is cut and the outer parenthesis closed, so the
			// trailing or of the final group never reaches SQL.
			map.put("qlrSql", qlrSql.substring(0, qlrSql.lastIndexOf(" or ")) + " ) ");
			map.put("cxlx", "xgcx");
			
			long startTime = System.currentTimeMillis();
			try {
				// getLsFcxxList returns a map whose "result" list holds the rows; qtime here is a
				// raw millisecond difference, not the TimeUtil value used elsewhere in this class.
				Map<String, Object> resultMap= bdcFccxService.getLsFcxxList(map);
				responseEntityService.setQtime(System.currentTimeMillis() - startTime);
				List<Map<String, Object>> result =  null;
				if(resultMap!=null && !resultMap.isEmpty()) {
					result = (List<Map<String, Object>>) resultMap.get("result");
				}
				Map<String,Object> map2 = null;
				if (CollectionUtils.isNotEmpty(result)){
					List<String> qlids = new ArrayList<String>();
					// 收集已注销但无登记时间的权利ID
					for(Map<String,Object> nmap : result){
						String qlid=CommonUtil.ternaryOperator(nmap.get("QLID"));
						String qszt = CommonUtil.ternaryOperator(nmap.get("QSZT"));
						String djsj = CommonUtil.ternaryOperator(nmap.get("DJSJ"));
						if ("1".equalsIgnoreCase(qszt) && StringUtils.isBlank(djsj)) {
							qlids.add(qlid);
						}
					}
					//查询终止登簿时间
					map.put("qlids",qlids);
					// queryFwqsZxdbsj receives the same shared map, now also holding qlids, and
					// returns QLID and DJSJ pairs for the rights with QSZT "1" and no registration
					// date.
					List<Map<String, Object>> djsjResult = bdcFccxDao.queryFwqsZxdbsj(map);
					responseEntityService.setRecords(result.size());
					Iterator<Map<String, Object>> iterator = null;
					// A fresh iterator over djsjResult is taken for each row, so every lookup
					// scans from the start and no entry is consumed.
					for (Map<String, Object> m : result) {
						obj = new JSONObject();
						iterator = djsjResult.iterator();
						String qszt = CommonUtil.ternaryOperator(m.get("QSZT"));
						String djsj = CommonUtil.ternaryOperator(m.get("DJSJ"));
						// The district label is a constant; it is not read from the data.
						obj.put("QuYu","吴江区");
						obj.put("Qzh",m.get("BDCQZH")!=null?m.get("BDCQZH"):"");
						obj.put("ZuoLuo",m.get("ZL")!=null?m.get("ZL"):"");
						obj.put("MianJi",m.get("MJ")!=null?m.get("MJ"):"");
						obj.put("HeTong",m.get("HTH")!=null?m.get("HTH"):"");
						obj.put("ZhuXiao",m.get("QSZT")!=null?m.get("QSZT"):"");
						obj.put("Fangwulx",m.get("YT")!=null?m.get("YT"):"");
						// For a row with QSZT "1" and a blank DJSJ, the date comes from the first
						// djsjResult entry with the same QLID, compared ignoring case; each
						// non-matching entry sets djsj to "", so with no match the date ends
						// blank.
						if ("1".equalsIgnoreCase(qszt) && StringUtils.isBlank(djsj)) {
							while (iterator.hasNext()) {
								map2 = iterator.next();
								boolean sameQlid = StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(m.get("QLID")), CommonUtil.ternaryOperator(map2.get("QLID")));
								djsj = sameQlid ? CommonUtil.ternaryOperator(map2.get("DJSJ")) : "";
								if (sameQlid) {
									break;
								}
							}
						}
						obj.put("Dengjirq",djsj);
						fwList.add(obj);
					}
				}
				// data is the bare array, not an object wrapping it; on failure success stays
				// unset and the message is the exception's.
				responseEntityService.setData(fwList);
				responseEntityService.setSuccess(true);
			} catch (Exception e) {
				logger.info(e);
				logger.error("msg", e);
				responseEntityService.setMessage(e.getMessage());
			}
		}else {
			// An empty or missing person list gives only a message, with no query run.
			responseEntityService.setMessage("请求参数不能为空");
		}
		return responseEntityService;
		
	}

    /**
     * Builds the detailed house status reply for persons given in qlrlist (qlr and sfzh) or, when
     * qlrlist is absent, for the single ID in clientusercid. It finds unit and right ids with
     * publicQueryService, may narrow them for the isHuaiAnArea codes, fetches basic, annex and
     * holder rows, and assembles one fwlist entry per basic row with restriction labels and detail
     * lists. The reply is logged through fwqsWebServiceQuery before YWBH is filled in.
     */
    @Override
    public ResponseEntityService houseStatus(ParamTemplate param, String areacode){
        ResponseEntityService responseEntityService=new ResponseEntityService();
        // cdsj is the request time reported by the new response object; every house entry carries
        // it unchanged.
        String cdsj=responseEntityService.getQqsj();
        JSONObject object=new JSONObject();
        Map<String, Object> paramMap = new HashMap<>();
        boolean isAnKangArea = StringUtils.equalsIgnoreCase(areacode, "610900");
        boolean isHuaiAnArea = StringUtils.equalsIgnoreCase("320800", areacode)
                || StringUtils.equalsIgnoreCase("320831", areacode)
                || StringUtils.equalsIgnoreCase("320826", areacode);
        boolean isRuGaoArea = StringUtils.equalsIgnoreCase("320682", areacode)
                || StringUtils.equalsIgnoreCase("320623", areacode);
        StringBuilder xms = new StringBuilder();
        StringBuilder zjhs = new StringBuilder();
        List<Map<String, Object>> basicInfoList;//基础信息集合
        List<Map<String, Object>> qlInfoList;//持证人信息集合
        // The request must carry a person list or a clientusercid; otherwise the else branch at
        // the end answers with a failure label and message.
        if (param != null && (param.getQlrlist() != null || param.getClientusercid() !=null)) {
            StringBuilder sql = new StringBuilder();
            // The clause starts false with 1 = 2 and each person ORs in a group, so an empty
            // person list selects nothing. Example for one 18-character ID X: and ( 1 = 2 or (
            // f.qlrzjh = 'X' or f.qlrzjh = 'X in 15-character form' ) ).
            sql.append(" and ( 1 = 2");
            if (param.getQlrlist() != null) {
                List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                }, new Feature[0]);
                for (Map<String, String> map : qlrList) {
                    String qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                    String qlr=StringUtils.deleteWhitespace(map.get("qlr"));
                    //如果是如皋市，要加上证件号为null时候的条件查询
                    if (isRuGaoArea) {
                        // For the isRuGaoArea codes each person's group is wrapped in an extra
                        // parenthesis that also matches the name on rows whose ID is null or
                        // empty; the wrapper is closed after the ID conditions.
                        sql.append(" or (( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' and ( f.qlrzjh is null or f.qlrzjh = '' )) ");
                    }
                    sql.append(" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                    // Both directions of ID conversion are tried: 18 characters go to the
                    // 15-character form, 15 characters to the 18-character form via from15to18
                    // with 19, and any other length adds no second ID.
                    String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                            qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                    if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                        sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                    }
                    sql.append( " ) ");
                    if (isRuGaoArea) {
                        sql.append(" ) ");
                    }
                    // Names and IDs are also collected comma-joined in the same order, so the
                    // holder cross-check below can pair a name with the ID at the same position.
                    if (xms.length() > 0) {
                        xms.append(",");
                    }
                    xms.append(qlr);
                    if (zjhs.length() > 0) {
                        zjhs.append(",");
                    }
                    zjhs.append(qlrzjh);
                }
                paramMap.put("qlrList", qlrList);
            }else{
                // Without qlrlist only the ID from clientusercid is queried, converted the same
                // way, and no name is recorded for the cross-check.
                String qlrzjh = StringUtils.deleteWhitespace(param.getClientusercid());
                sql.append(" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                        qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                    sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                }
                sql.append( " ) ");
            }
            sql.append( " ) ");
            paramMap.put("sql",sql);

            //配置文件控制查询产权的范围
            List<Config> queryFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "houseStatus");
            if (CollectionUtils.isNotEmpty(queryFwConfigList)) {
                for (Config config : queryFwConfigList) {
                    if ("TDFW".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("TDFW", "TDFW");
                    } else if ("TD".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("TD", "TD");
                    } else if ("LQ".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("LQ", "LQ");
                    } else if ("HY".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("HY", "HY");
                    } else if ("GD".equals(config.getName()) && StringUtils.equalsIgnoreCase("false", String.valueOf(config.getValue()))) {
                        paramMap.put("GD", "false");
                    } else if ("BDC".equals(config.getName()) && StringUtils.equalsIgnoreCase("false", String.valueOf(config.getValue()))) {
                        paramMap.put("BDC", "false");
                    }
                }
            }
            paramMap.put("webServiceQuery", true);
            String sfxsxzxx = param.getSfxsxzxx();
            // isABnormal starts at "1" and changes only on the isHuaiAnArea paths; it is reported
            // to the client only for those codes.
            String isABnormal = "1";
            try {
                //根据权利人查询信息
                Map<String, Object> ps = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                // Missing id lists are replaced by new empty lists so the size comparisons below
                // never meet null.
                List<String> bdcdyidList = ps.get(("bdcdyid")) != null ? (List) ps.get("bdcdyid") : new ArrayList<>();
                List<String> allXsidList = ps.get(("allXsids")) != null ? (List) ps.get("allXsids") : new ArrayList<>();
                if (isHuaiAnArea && CollectionUtils.isNotEmpty(bdcdyidList)) {//通过权利人查询到数据，再通过权利人和证件号查询更严格的条件
                    // The stricter query requires name and ID to match in the same row for each
                    // person; the clause is rebuilt from scratch in the same StringBuilder and
                    // replaces the one in paramMap.
                    List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                    }, new Feature[0]);
                    String qlrzjh = "";
                    String qlr = "";
                    String turnedQlrzjh = "";
                    sql.setLength(0);
                    sql.append(" and ( 1 = 2");
                    for (Map<String, String> map : qlrList) {
                        qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        sql.append(" or ( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' and ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                        turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                                qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                        if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                            sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                        }
                        sql.append( " )) ");
                    }
                    sql.append( " ) ");
                    paramMap.put("qlrList", qlrList);
                    paramMap.put("sql",sql);
                    Map<String, Object> ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                    List<String> bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                    List<String> allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                    if (bdcdyidList.size() > bdcdyidList2.size() || allXsidList.size() > allXsidList2.size()) {//根据姓名及证件号查询出的数据量小于只按证件号查询的情况下，判断为存在不同的人
                        // Example: three units found by ID alone but two by name and ID means the
                        // ID also belongs to rows under another name, so the flag becomes "2".
                        isABnormal = "2";
                    }
                    // When the stricter query found as many rows, rows stored under IDs of other
                    // lengths are looked up by name alone; any found are merged into ps and the
                    // flag set to "2".
                    if (StringUtils.equalsIgnoreCase("1", isABnormal)) {
                        //按权利人名称查询证件号不是15位或18位的数据
                        sql.setLength(0);
                        sql.append(" and length(f.qlrzjh) not in (15, 18)");
                        sql.append( " and ( 1 = 2");
                        for (Map<String, String> map : qlrList) {
                            qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                            sql.append(" or f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' ");
                        }
                        sql.append( " ) ");
                        paramMap.put("qlrList", qlrList);
                        paramMap.put("sql",sql);
                        ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                        bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                        allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                        if (bdcdyidList2.size() > 0) {
                            //将证件号不为15位和18位的数据合并到集合中
                            List<String> fdcqList = (List<String>) CommonUtil.ternaryOperator(ps.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList = (List<String>) CommonUtil.ternaryOperator(ps.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdyg"), new ArrayList<String>());
                            List<String> bdcygList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcyg"), new ArrayList<String>());
                            List<String> bdcBdcdyid = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcBdcdyid"), new ArrayList<String>());
                            List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcBdcdyidList"), new ArrayList<String>());
                            List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdFwidList"), new ArrayList<String>());
                            List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdTdidList"), new ArrayList<String>());
                            List<String> dyaqList = (List<String>) CommonUtil.ternaryOperator(ps.get("dyaq"), new ArrayList<String>());
                            List<String> bdccfList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdccf"), new ArrayList<String>());
                            List<String> hysyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("hysyq"), new ArrayList<String>());
                            List<String> lqList = (List<String>) CommonUtil.ternaryOperator(ps.get("lq"), new ArrayList<String>());
                            List<String> jsydzjdsyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("jsydzjdsyq"), new ArrayList<String>());
                            List<String> tdsyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("tdsyq"), new ArrayList<String>());
                            List<String> gdcfList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdcf"), new ArrayList<String>());
                            List<String> gddyList = (List<String>) CommonUtil.ternaryOperator(ps.get("gddy"), new ArrayList<String>());
                            List<String> gdtdList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdtd"), new ArrayList<String>());
                            List<String> fdcqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdyg"), new ArrayList<String>());
                            List<String> bdcygList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcyg"), new ArrayList<String>());
                            List<String> bdcBdcdyid2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcBdcdyid"), new ArrayList<String>());
                            List<String> bdcBdcdyidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcBdcdyidList"), new ArrayList<String>());
                            List<String> gdFwidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdFwidList"), new ArrayList<String>());
                            List<String> gdTdidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdTdidList"), new ArrayList<String>());
                            List<String> dyaqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("dyaq"), new ArrayList<String>());
                            List<String> bdccfList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdccf"), new ArrayList<String>());
                            List<String> hysyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("hysyq"), new ArrayList<String>());
                            List<String> lqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("lq"), new ArrayList<String>());
                            List<String> jsydzjdsyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("jsydzjdsyq"), new ArrayList<String>());
                            List<String> tdsyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("tdsyq"), new ArrayList<String>());
                            List<String> gdcfList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdcf"), new ArrayList<String>());
                            List<String> gddyList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gddy"), new ArrayList<String>());
                            List<String> gdtdList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdtd"), new ArrayList<String>());
                            //将查询出的数据加入到原来的集合当中
                            fdcqList.addAll(fdcqList2);
                            fdcqdzList.addAll(fdcqdzList2);
                            gdygList.addAll(gdygList2);
                            gdfwList.addAll(gdfwList2);
                            bdcygList.addAll(bdcygList2);
                            bdcdyidList.addAll(bdcdyidList2);
                            allXsidList.addAll(allXsidList2);
                            bdcBdcdyid.addAll(bdcBdcdyid2);
                            bdcBdcdyidList.addAll(bdcBdcdyidList2);
                            gdFwidList.addAll(gdFwidList2);
                            gdTdidList.addAll(gdTdidList2);
                            dyaqList.addAll(dyaqList2);
                            bdccfList.addAll(bdccfList2);
                            hysyqList.addAll(hysyqList2);
                            lqList.addAll(lqList2);
                            jsydzjdsyqList.addAll(jsydzjdsyqList2);
                            tdsyqList.addAll(tdsyqList2);
                            gdcfList.addAll(gdcfList2);
                            gddyList.addAll(gddyList2);
                            gdtdList.addAll(gdtdList2);

                            // Lists that already existed in ps were grown in place by addAll;
                            // putting every list back is what stores the fallback lists for
                            // sources that were missing from ps.
                            ps.put("bdcdyid", bdcdyidList);
                            ps.put("allXsids", allXsidList);
                            ps.put("fdcq", fdcqList);
                            ps.put("fdcqdz", fdcqdzList);
                            ps.put("bdcyg", bdcygList);
                            ps.put("gdfw", gdfwList);
                            ps.put("gdyg", gdygList);
                            ps.put("bdcBdcdyid", bdcBdcdyid);
                            ps.put("bdcBdcdyidList", bdcBdcdyidList);
                            ps.put("gdFwidList", gdFwidList);
                            ps.put("gdTdidList", gdTdidList);
                            ps.put("dyaq", dyaqList);
                            ps.put("bdccf", bdccfList);
                            ps.put("hysyq", hysyqList);
                            ps.put("lq", lqList);
                            ps.put("jsydzjdsyq", jsydzjdsyqList);
                            ps.put("tdsyq", tdsyqList);
                            ps.put("gdcf", gdcfList);
                            ps.put("gddy", gddyList);
                            ps.put("gdtd", gdtdList);
                            isABnormal = "2";
                        }
                    }
                } else if (isHuaiAnArea && CollectionUtils.isEmpty(bdcdyidList)) {//根据证件号查询为空时，只按权利人名称查询
                    List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                    }, new Feature[0]);
                    String qlr = "";
                    sql.setLength(0);
                    sql.append(" and ( 1 = 2");
                    for (Map<String, String> map : qlrList) {
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        sql.append(" or f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' ");
                    }
                    sql.append( " ) ");
                    paramMap.put("qlrList", qlrList);
                    paramMap.put("sql",sql);
                    Map<String, Object> ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                    List<String> bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                    List<String> allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                    if (bdcdyidList2.size() > bdcdyidList.size() || allXsidList2.size() > allXsidList.size()) {//按姓名查询出的数据更多时，改用按姓名查询的结果
                        isABnormal = "2";
                        // The whole name-only result replaces ps, including every per-source list,
                        // not only the two lists compared above.
                        ps = ps2;
                    }
                }

                //限制状态
                Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, StringUtils.equalsIgnoreCase("true",sfxsxzxx));
                //基础信息
                basicInfoList = bdcQszmdDao.getBdcBasicInfoList(ps);
                //房地产权附注信息
                List<Map<String, Object>> fdcqDzInfoList = bdcQszmdDao.getBdcFdcqDzFzInfoList(ps);
                //持证人信息集合
                qlInfoList = bdcQszmdDao.getBdcQlInfoList(ps);
                if (isHuaiAnArea && StringUtils.equalsIgnoreCase("2", isABnormal)) {//淮安区域，标志为2时再核对权利人信息
                    //判断存在姓名相同但证件号不同的情况，防止不同人证件号相同的情况
                    List<String> qlrs=Arrays.asList(xms.toString().split(","));
                    List<String> qlrzjhs=Arrays.asList(zjhs.toString().split(","));
                    int i=0;
                    for (String qlrName : qlrs) {
                        // Each name is paired with the ID at the same position; indexOf finds the
                        // first occurrence, so a repeated name always uses the first such person's
                        // ID.
                        String qlrSfzh = qlrzjhs.get(qlrs.indexOf(qlrName));
                        // The converted ID is computed only for strings RegexUtils.isIdCard
                        // accepts: 18 characters go to 15, and any other accepted length is
                        // treated as 15 and goes to 18.
                        String turnedSfzh = RegexUtils.isIdCard(qlrSfzh) ? qlrSfzh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrSfzh) :
                                RegexUtils.from15to18(19, qlrSfzh) : "";
                        for (Map<String, Object> map : qlInfoList) {
                            String resultListQlrzjh = CommonUtil.ternaryOperator(map.get("QLRZJH"));
                            String resultListQlrid = CommonUtil.ternaryOperator(map.get("QLRID"));
                            String resultListQlrmc = CommonUtil.ternaryOperator(map.get("QLRMC"));
                            // Holder rows decide the flag in order: a row with the person's ID or
                            // its converted form and a QLRID gives "2" and stops; a row with the
                            // same name but another valid ID sets "1" and scanning goes on; a row
                            // with the same name, a QLRID and an ID that is not a valid card gives
                            // "2" and stops. Example: holders (A, other valid ID) then (A, same
                            // ID) end at "2"; only (A, other valid ID) ends at "1".
                            if ((StringUtils.equalsIgnoreCase(qlrSfzh, resultListQlrzjh) || StringUtils.equalsIgnoreCase(turnedSfzh, resultListQlrzjh)) && StringUtils.isNotBlank(resultListQlrid)) {
                                //证件号能对应上且有权利人id，标记为2
                                isABnormal = "2";
                                i++;
                                break;
                            } else if (StringUtils.equalsIgnoreCase(qlrName, resultListQlrmc) && RegexUtils.isIdCard(resultListQlrzjh)) {
                                //姓名相同但证件号是其他有效身份证号，标记为1
                                isABnormal = "1";
                            } else if (StringUtils.equalsIgnoreCase(qlrName, resultListQlrmc) && StringUtils.isNotBlank(resultListQlrid)) {//姓名相同且证件号不是有效身份证号
                                isABnormal = "2";
                                i++;
                                break;
                            }
                        }
                        // The first person whose scan stops ends the whole check; if no row
                        // matches anyone, the flag keeps the "2" it had on entry.
                        if (i > 0) {
                            break;
                        }
                    }
                    if (StringUtils.equalsIgnoreCase("1", isABnormal)) {
                        //判断为同名不同人，清空基础信息
                        basicInfoList.clear();
                    }
                }
                JSONArray fwlist = new JSONArray();
                //房屋附注信息
                JSONArray fwfzxxlist = null;
                //持证人信息集合
                JSONArray qlrxxlist = null;
                //抵押权信息集合
                JSONArray dyaqxxlist = null;
                //查封信息集合
                JSONArray cfxxlist = null;
                //预告信息集合
                JSONArray ygxxlist = null;
                //异议信息集合
                JSONArray yyxxlist = null;
                //地役权信息集合
                JSONArray dyqxxlist = null;
                //房屋对象
                JSONObject fwObject = null;
                //限制信息对象
                JSONObject xzxxObject = null;
                //附注信息对象
                JSONObject fzxxObject = null;
                //持证人对象
                JSONObject qlxxObject = null;
                Map<String, Object> fwMap = null;
                //持证人信息
                Map<String, Object> qlMap = null;
                String xzzt = "";
                String bdcdyid="";
                List<Map<String, Object>> xzxxList = null;
                Iterator<Map<String, Object>> listIterator = null;
                // Serial numbers start at 1 and count only entries built from basicInfoList, after
                // any clearing above.
                int i=1;
                for (Map<String, Object> map : basicInfoList) {
                    xzzt = "";
                    fwfzxxlist = new JSONArray();
                    qlrxxlist = new JSONArray();
                    dyaqxxlist = new JSONArray();
                    cfxxlist = new JSONArray();
                    ygxxlist = new JSONArray();
                    yyxxlist = new JSONArray();
                    dyqxxlist = new JSONArray();
                    // BDCDYID is the join key for this house's restriction, annex and holder rows.
                    bdcdyid=CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    // 第一层 房屋基础信息
                    fwObject = new JSONObject();
                    fwObject.put("xh",i++);
                    // Only area 610900 echoes the requester's name and ID and uses PROID as qlbsm;
                    // every other area sends empty strings in these three fields.
                    fwObject.put("qlr", isAnKangArea?param.getClientusername():"");
                    fwObject.put("sfzh", isAnKangArea?param.getClientusercid():"");
                    fwObject.put("fwzl", map.get("ZL")!=null?map.get("ZL"):"");
                    fwObject.put("qlbsm", isAnKangArea?CommonUtil.ternaryOperator(map.get("PROID")):"");
                    fwObject.put("hth", CommonUtil.ternaryOperator(map.get("HTH")));
                    fwObject.put("djsj", CommonUtil.ternaryOperator(map.get("DJSJ")));
                    fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                    fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                    fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                    fwObject.put("qszt", CommonUtil.ternaryOperator(map.get("QSZT")));
                    //处理限制状态问题
                    xzxxList = xzztMap.get("cfList") != null ? (List<Map<String, Object>>) xzztMap.get("cfList") : new ArrayList<>();
                    //添加限制方式 1 查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("查封")) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "查封";
                                }
                                listIterator.remove();
                                //判断是否显示限制信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("cfwh", CommonUtil.ternaryOperator(xzxxMap.get("CFWH")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                xzxxObject.put("cfjg", CommonUtil.ternaryOperator(xzxxMap.get("CFJG")));
                                xzxxObject.put("cfqx", CommonUtil.ternaryOperator(xzxxMap.get("CFQX")));
                                xzxxObject.put("cffw", CommonUtil.ternaryOperator(xzxxMap.get("CFFW")));
                                xzxxObject.put("cflx", CommonUtil.ternaryOperator(xzxxMap.get("CFLX")));
                                xzxxObject.put("cxbz", CommonUtil.ternaryOperator(xzxxMap.get("CFBZ")));
                                // For the isHuaiAnArea codes each detail row is marked with the
                                // fixed value "现势".
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                cfxxlist.add(xzxxObject);
                            }
                        }
                    }

// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("dyaqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyaqList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("抵押")) {
                                    if(StringUtils.isNotBlank(xzzt)){
                                        xzzt+="/";
                                    }
                                    xzzt += "抵押";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("dyaqlr", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("djzmh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("bdbzqse", CommonUtil.ternaryOperator(xzxxMap.get("BDBZZQSE")));
                                xzxxObject.put("zgzqse", CommonUtil.ternaryOperator(xzxxMap.get("ZGZQQDSE")));
                                xzxxObject.put("dymj", CommonUtil.ternaryOperator(xzxxMap.get("DYMJ")));
                                xzxxObject.put("dyfj", CommonUtil.ternaryOperator(xzxxMap.get("DYAQFJ")));
                                xzxxObject.put("fzrq", CommonUtil.ternaryOperator(xzxxMap.get("FZRQ")));
                                xzxxObject.put("dyfs", CommonUtil.ternaryOperator(xzxxMap.get("DYFS")));
                                xzxxObject.put("zwlxqx", CommonUtil.ternaryOperator(xzxxMap.get("ZWLXQX")));
                                xzxxObject.put("dbsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                dyaqxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("yyList") != null ? (List<Map<String, Object>>) xzztMap.get("yyList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("异议")) {
                                    if(StringUtils.isNotBlank(xzzt)){
                                        xzzt+="/";
                                    }
                                    xzzt += "异议";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("yysx", CommonUtil.ternaryOperator(xzxxMap.get("YYSX")));
                                xzxxObject.put("yydjzmh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("sqr", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("qlqx", CommonUtil.ternaryOperator(xzxxMap.get("QLQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                yyxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("ygList") != null ? (List<Map<String, Object>>) xzztMap.get("ygList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                // Advance-notice rows give one of two labels. A row whose YGDJZL
                                // contains "抵押" or equals "3" or "4" adds "预告抵押" once. Any other
                                // row adds "预告" unless xzzt already holds it outside "预告抵押": with
                                // xzzt "预告抵押", a plain row gives "预告抵押/预告", and a further plain
                                // row adds nothing because "预告" then occurs twice.
                                if(!xzzt.contains("预告抵押")&& (CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押")||"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) || "4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))){
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "预告抵押";
                                }else if (((!xzzt.contains("预告") || (xzzt.contains("预告抵押") && xzzt.indexOf("预告")==xzzt.lastIndexOf("预告"))) && !CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押")&& !"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")))&& !"4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "预告";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("ygdjzl", CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                // The key "tdsyksqx " carries a trailing space, and clients
                                // receive it with that space.
                                xzxxObject.put("tdsyksqx ", CommonUtil.ternaryOperator(xzxxMap.get("TDSYKSQX")));
                                xzxxObject.put("tdsyjsqx", CommonUtil.ternaryOperator(xzxxMap.get("TDSYJSQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                // Area 320800 alone reports HAQDJG under the key bdbzqse; every
                                // other area reports QDJG under qdjg.
                                if (StringUtils.equalsIgnoreCase("320800", areacode)) {
                                    xzxxObject.put("bdbzqse", CommonUtil.ternaryOperator(xzxxMap.get("HAQDJG")));
                                } else {
                                    xzxxObject.put("qdjg", CommonUtil.ternaryOperator(xzxxMap.get("QDJG")));
                                }
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                ygxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("dyqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyqList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("地役")) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "地役";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("dyqnr", CommonUtil.ternaryOperator(xzxxMap.get("DYQNR")));
                                xzxxObject.put("bdcqzh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("qlrmc", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("lyqx", CommonUtil.ternaryOperator(xzxxMap.get("LYQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                dyqxxlist.add(xzxxObject);
                            }
                        }
                    }
                    // With no matching restriction the label is "正常"; every label gets the same
                    // parenthesized suffix, for example "查封/抵押(限制状态以登记查询窗口为准)".
                    if (StringUtils.isBlank(xzzt)) {
                        xzzt = "正常";
                    }
                    fwObject.put("xzzt", xzzt + "(限制状态以登记查询窗口为准)");

                    fwObject.put("cdsj", cdsj);
                    fwObject.put("zyzxsj", "");
                    fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                    fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                    fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                    fwObject.put("cs", CommonUtil.ternaryOperator(map.get("SZCS")));
                    fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                    fwObject.put("jzmj", CommonUtil.ternaryOperator(map.get("JZMJ")));
                    fwObject.put("fttdmj", CommonUtil.ternaryOperator(map.get("FTTDMJ")));
                    fwObject.put("fwjg", CommonUtil.ternaryOperator(map.get("FWJG")));
                    fwObject.put("jgsj", CommonUtil.ternaryOperator(map.get("JGSJ")));
                    fwObject.put("jyjg", CommonUtil.ternaryOperator(map.get("JYJG")));
                    fwObject.put("szc", CommonUtil.ternaryOperator(map.get("SZC")));
                    fwObject.put("zcs", CommonUtil.ternaryOperator(map.get("ZCS")));
                    fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                    fwObject.put("bz", map.get("BZ")!=null?map.get("BZ"):"");
                    //房地产附注信息集合
                    if (CollectionUtils.isNotEmpty(fdcqDzInfoList)){
                        listIterator = fdcqDzInfoList.iterator();
                        while (listIterator.hasNext()){
                            fwMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(fwMap.get("BDCDYID")))) {
                                fzxxObject = new JSONObject();
                                fzxxObject.put("xmmc", CommonUtil.ternaryOperator(fwMap.get("XMMC")));
                                fzxxObject.put("zh", CommonUtil.ternaryOperator(fwMap.get("ZH")));
                                fzxxObject.put("zcs", CommonUtil.ternaryOperator(fwMap.get("ZCS")));
                                fzxxObject.put("ghyt", CommonUtil.ternaryOperator(fwMap.get("FZYT")));
                                fzxxObject.put("fwjg", CommonUtil.ternaryOperator(fwMap.get("FWJG")));
                                fzxxObject.put("jzmj", CommonUtil.ternaryOperator(fwMap.get("JZMJ")));
                                fwfzxxlist.add(fzxxObject);
                                listIterator.remove();
                            }
                        }
                    }
                    fwObject.put("fwfzxxlist", fwfzxxlist);

                    //单独处理持证人信息集合
                    if (CollectionUtils.isNotEmpty(qlInfoList)){
                        listIterator = qlInfoList.iterator();
                        while (listIterator.hasNext()){
                            qlMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                qlxxObject = new JSONObject();
                                qlxxObject.put("qlrid", CommonUtil.ternaryOperator(qlMap.get("QLRID")));
                                // Area 610900 gets only qlrid, qlr and bdcqzh per holder; other
                                // areas also get the ID, sharing mode, share ratio, dates and
                                // note.
                                if (!isAnKangArea){
                                    qlxxObject.put("qlrzjh", CommonUtil.ternaryOperator(qlMap.get("QLRZJH")));
                                    qlxxObject.put("gyfs", CommonUtil.ternaryOperator(qlMap.get("GYFS")));
                                    qlxxObject.put("qlbl", CommonUtil.ternaryOperator(qlMap.get("QLBL")));
                                    qlxxObject.put("dbsj", CommonUtil.ternaryOperator(qlMap.get("DJSJ")));
                                    qlxxObject.put("fzrq", CommonUtil.ternaryOperator(qlMap.get("FZRQ")));
                                    qlxxObject.put("fj", CommonUtil.ternaryOperator(qlMap.get("FJ")));
                                }
                                qlxxObject.put("qlr", CommonUtil.ternaryOperator(qlMap.get("QLRMC")));
                                qlxxObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                qlrxxlist.add(qlxxObject);
                                listIterator.remove();
                            }
                        }
                    }
                    fwObject.put("qlrxxlist", qlrxxlist);
                    //不是安康项目，才返回权利信息
                    if (!isAnKangArea){
                        fwObject.put("dyaqxxlist", dyaqxxlist);
                        fwObject.put("cfxxlist", cfxxlist);
                        fwObject.put("ygxxlist", ygxxlist);
                        fwObject.put("yyxxlist", yyxxlist);
                    }

                    fwlist.add(fwObject);
                }
                object.put("IsSuccessful", "查询成功");
                //默认查询编号
                object.put("YWBH", "@YWBH@");
                object.put("fwlist", fwlist);
                // The request is echoed as JSON for the log: absent optional fields are removed,
                // zzcxjcxbh is the request's cxbh or "", and cztype "2" marks the kind of call.
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                //去掉为空的参数
                if (param.getQlrlist() == null){
                    paramJsonObject.remove("qlrlist");
                }
                if (param.getSlbh() == null){
                    paramJsonObject.remove("slbh");
                }
                if (param.getCxbh() == null){
                    paramJsonObject.remove("cxbh");
                }
                if (param.getSfxsxzxx() == null){
                    paramJsonObject.remove("sfxsxzxx");
                }
                //查询编号
                paramJsonObject.put("zzcxjcxbh", param.getCxbh() != null ? param.getCxbh() : "");
                //查询类型
                paramJsonObject.put("cztype", "2");
                // The log call receives the reply still holding the placeholder YWBH; the cxbh it
                // returns then replaces the placeholder in the reply sent back.
                Map<String, Object> ywbhMap = qszmdService.fwqsWebServiceQuery(object.toString(), paramJsonObject.toString());
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH", ywbh);

                //淮安区域添加区分同一个人标识，即 如果名字相同，证件号重复的情况下进行筛选是否是同一个人
                if (isHuaiAnArea) {
                    object.put("IsABnormal", isABnormal);
                }
                // records counts house entries, so houses removed by the cross-check are not
                // counted.
                responseEntityService.setRecords(fwlist.size());
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
            }
        }
        else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }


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
     * Runs checkIsExistHouseForAllArea once per database and merges the house lists. The master
     * database is queried with the first area code; then, for each further name in the dataBaseMc
     * property, slave i is queried with area code i, so the code list must be at least as long as
     * that property's list. The reply is the last call's response object with its data replaced by
     * the merged object.
     */
    private ResponseEntityService getAllAreaZfxx(ParamTemplate param, String areacode, String[] areaCodeArray) {
        List fwList = new ArrayList();
        JSONObject objectAll = new JSONObject();
        String IsSuccessful = "";
        String IsSlaveSuccessful = "";//默认从库查询失败
        // The route has to be set before each call because checkIsExistHouseForAllArea clears it
        // when it returns.
        DynamicRoutingContextHolder.setRouteStrategy("master");//链接主库
        logger.info("查询机当前数据源：" + DynamicRoutingContextHolder.getRouteStrategy());
        ResponseEntityService responseEntityService = checkIsExistHouseForAllArea(param, areaCodeArray[0]); //查询主库
        Object data = responseEntityService.getData();
        if (data != null) {
            if (((JSONObject) data).get("fwlist") != null) {
                List list = (List) ((JSONObject) data).get("fwlist");
                fwList.addAll(list);
            }
            // Only the master's label is kept here; IsSlaveSuccessful ends up holding the label of
            // the last slave that returned a fwlist.
            if (((JSONObject) data).get("IsSuccessful") != null) {
                IsSuccessful = (String) ((JSONObject) data).get("IsSuccessful");
            }
        }
        String dataBaseMc = AppConfig.getProperty("dataBaseMc"); //获取所有数据库名称
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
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
                        IsSlaveSuccessful = (String) ((JSONObject) data).get("IsSuccessful");
                    }
                }
            }
        }
        //主从库同时成功，则查询成功
        if (StringUtils.equals(IsSuccessful, "查询成功")&&StringUtils.equals(IsSuccessful,IsSlaveSuccessful)) {
            objectAll.put("IsSuccessful", IsSuccessful);
        }
        // When the labels differ, or no slave returned one, the merged reply carries no
        // IsSuccessful key at all.
        objectAll.put("fwlist", fwList);
        objectAll.put("YWBH", "@YWBH@");
        //近期查询表插入信息
        JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
        paramJsonObject.put("cztype", "2");
        Map<String, Object> ywbhMap;
        // The merged query is logged once more: with the found-houses log when anything was
        // merged, the no-house log otherwise. This runs after the last inner call has cleared the
        // route.
        if (CollectionUtils.isNotEmpty(fwList)) {
            ywbhMap = qszmdService.yfcxWebServiceQuery(objectAll.toString(), paramJsonObject.toString());
        } else {
            ywbhMap = qszmdService.wfcxWebServiceQuery(objectAll.toString(), paramJsonObject.toString());
        }

        String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh")); //查询表id
        objectAll.put("YWBH", ywbh);
        // success stays whatever the last inner call set; the result of the master call does not
        // change it.
        responseEntityService.setData(objectAll);

        return responseEntityService;
    }

    /**
     * 多市县获取房产信息
     */
    private ResponseEntityService checkIsExistHouseForAllArea(ParamTemplate param, String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (param != null && param.getQlrlist() != null) {
            List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
            }, new Feature[0]);
            // Names and IDs are comma-joined in request order and passed as xms and zjhs alongside
            // the person list.
            String xms = "";
            String qlr = "";
            String zjhs = "";
            String qlrzjh = "";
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
            // Every isExitHouseFwyt value, including one spelled "null", goes into the use filter
            // here.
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
                // Only current certificate ids (xsZsid) are used for restrictions; the basic and
                // holder queries receive the whole map returned by zfxxListByZjhs.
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
                int i = 1;
                // Rows are folded into entries: a row whose BDCDYID and PROID have both been seen,
                // each checked on its own rather than as a pair, reuses the entry at the last
                // index of its PROID. This works because proidList and fwlist grow together, one
                // element each whenever a new entry is made.
                for (Map<String, Object> map : basicInfoList) {
                    JSONObject fwObject;
                    JSONArray qlrxxlist;
                    String xzzt = "";
                    boolean putNewObject = true;//是否放入fwlist
                    String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    String zsid = CommonUtil.ternaryOperator(map.get("ZSID"));
                    String proid = CommonUtil.ternaryOperator(map.get("PROID"));
                    if (CollectionUtils.isEmpty(bdcdyidList)) {
                        fwObject = new JSONObject();
                        qlrxxlist = new JSONArray();
                    } else {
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
                    // Basic fields and restriction labels are set only on a new entry; a folded
                    // row contributes only holders.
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
                        // Restriction labels here are joined on ZSID, each kind added once, and
                        // every matching row is removed. Advance notices all show as "预告", without
                        // the mortgage distinction made in houseStatus.
                        List<Map<String, Object>> xzxxList = xzztMap.get("cfList") != null ? (List<Map<String, Object>>) xzztMap.get("cfList") : new ArrayList<Map<String, Object>>();
                        if (CollectionUtils.isNotEmpty(xzxxList)) {
                            it = xzxxList.iterator();
                            while (it.hasNext()) {
                                Map<String, Object> xzxxMap = it.next();
                                if (zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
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
                                if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))) {
                                    if (!xzzt.contains("地役")) {
                                        if (StringUtils.isNotBlank(xzzt)) xzzt += "/";
                                        xzzt += "地役";
                                    }
                                    it.remove();
                                }
                            }
                        }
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
                    // Holder rows are matched on BDCDYID and are not removed, so every row of a
                    // unit picks up all holders of that unit.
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
                // The query is logged only for a non-blank area code other than
                // Constants.PROPERTIES_AREAR_CODE; otherwise YWBH is sent as "". The found-houses
                // log is chosen when any basic row came back.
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
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        logger.info("查询机当前数据源8：" + DynamicRoutingContextHolder.getRouteStrategy());
        // Cleared on every path, success or failure, so the next call starts with no route chosen.
        DynamicRoutingContextHolder.clearRouteStrategy();
        return responseEntityService;
    }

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
            // allAreaJkcx is set true whenever a cxAreaCode is given, in addition to the code
            // itself.
            if(StringUtils.isNotBlank(param.getCxAreaCode())){
                map.put("allAreaJkcx",true);
            }

            smap = JSON.toJSONString(map);

            try {
                Map<String,Object> result = bdcFccxService.getJtZfxxForSz(smap);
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
                        // Restriction flags keep the service's value and default to false when
                        // absent; YG is true whenever the service sent any value for it, even
                        // false.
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
        // The cast requires result to be an ArrayList of HashMaps, otherwise it throws
        // ClassCastException. Rows are changed in place and the same list is returned.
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
                // Each row's ZSID goes into zsids and also into the list for its LY source (fdcq,
                // fdcqdz, gdfw, bdcyg or gdyg). A source list stays null when no row has that
                // source, and a row with any other LY joins only zsids.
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
            // Restrictions for all certificates are fetched once, without details, before the map
            // is cleared and reused for the holder query.
            Map<String,Object> xzztMap = bdcXzxxService.getXzxx(map,false);
            map.clear();
            map.put("fdcq",fdcq);
            map.put("fdcqdz",fdcqdz);
            map.put("gdfw",gdfw);
            map.put("bdcyg",bdcyg);
            map.put("gdyg",gdyg);

            // queryZfxxInfoByZsid returns holder rows carrying ZSID, QLR and QLRZJH; rows are
            // removed as they are matched below, so each serves one certificate row only.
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
                            // Deduplication is by whole entry: a name equal to one already in the
                            // text built so far is skipped, while "A" is still added after "AB/".
                            if((separate + qlr).indexOf(separate + column + separate) < 0) {
                                qlr.append(column + separate);
                            }
                        }

                        column = rowMap.get("QLRZJH")!=null?rowMap.get("QLRZJH").toString():null;
                        if(StringUtils.isNotBlank(column)) {
                            // ID deduplication is a substring test on the text so far: with
                            // "1234/" built, an ID "123" is skipped, whereas names use the
                            // whole-entry test above.
                            if(qlrzjh.lastIndexOf(column) < 0) {
                                qlrzjh.append(column + separate);
                            }
                        }

                        rowObjIterator.remove();
                    }
                }

                // Only with merging on are the trailing "/" removed and QLR and QLRZJH replaced,
                // for example with "A/B"; otherwise the row keeps the query's values and the
                // joined text is discarded.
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
                            // A matching mortgage also copies DYFS onto the row when present.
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
                        Map<String,Object> xzxxMap = listIterator.next();
                        if(zsid.equals(xzxxMap.get("ZSID") != null? xzxxMap.get("ZSID").toString():"")){
                            // Only YGDJZL "3" or "4" sets YG false; other advance-notice rows are
                            // consumed without changing the flag.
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
        // The zsids text and area go to getJtZfxxStandard as a JSON string, and the rows are
        // merged by combineRowsForDy, so the flags reach the client as text and QLZT is included.
        // A null request returns with neither data nor success set.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        List<Map<String, Object>> resultList;
        Map<String, Object> map = new HashMap<>();
        JSONObject object = new JSONObject();
        JSONArray resultArrray = new JSONArray();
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


    @Override
    public ResponseEntityService queryPprocess(ParamTemplate param, String areacode) {
        ResponseEntityService rs = new ResponseEntityService();
        Map<String, Object> ps = new HashMap<String, Object>();
        JSONObject object = new JSONObject();
        boolean oldDataStructure = false;
        // These four codes set isOldDataStructure, which getBdcxmProgressListBySlbh receives with
        // the other parameters.
        if (StringUtils.equalsIgnoreCase("340300", areacode) ||
                StringUtils.equalsIgnoreCase("341800", areacode) ||
                StringUtils.equalsIgnoreCase("321182", areacode) ||
                StringUtils.equalsIgnoreCase("320684", areacode)) {//这些行政区使用旧的数据库结构
            oldDataStructure = true;
        }
        if (param != null && (StringUtils.isNotBlank(param.getSlbh()) || StringUtils.isNotBlank(param.getQlrsfzh()))) {
            //封装项目信息查询参数
            ps.put("slbh", param.getSlbh());
            ps.put("qlrsfzh", param.getQlrsfzh());
            ps.put("areaCode", areacode);
            ps.put("isOldDataStructure", oldDataStructure);
            try {
                //根据受理编号、权属人证件 获取项目信息
                List<Map<String, Object>> bdcxmMapList = bdcXmQueryService.getBdcxmProgressListBySlbh(ps);
                object.put("IsSuccessful", "查询成功");
                // A null or empty project list takes the else branch and answers with every field
                // blank, still labelled as a successful query.
                if (bdcxmMapList != null && bdcxmMapList.size() > 0) {
                    object.put("ywbh", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ywbh")));
                    object.put("SLBH", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLBH")));
                    object.put("SQLX", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SQLX")));
                    object.put("SQR", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SQR")));
                    object.put("JZMJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("JZMJ")));
                    object.put("XMZT", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("XMZT")));
                    object.put("SLSJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLSJ")));
                    object.put("SLR", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLR")));
                    object.put("ZL", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ZL")));
                    object.put("BDCDYH", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("BDCDYH")));
                    object.put("BJSJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("BJSJ")));
                    // Area 610900 also gets ISBJ and a WORKFLOWLIST whose entries take BH from RN
                    // and WORKFLOWNAME from ACTIVITY_NAME of workflowActivityList, or an empty
                    // list when that entry is absent.
                    if (StringUtils.equalsIgnoreCase("610900", areacode)) {
                        object.put("ISBJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ISBJ")));
                        JSONArray workflowArr = new JSONArray();
                        List<Map<String, Object>> workflowActivityList = (List) CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("workflowActivityList"), new ArrayList());
                        for (Map activityInfo : workflowActivityList) {
                            JSONObject activityObject = new JSONObject();
                            activityObject.put("BH", activityInfo.get("RN"));
                            activityObject.put("WORKFLOWNAME", activityInfo.get("ACTIVITY_NAME"));
                            workflowArr.add(activityObject);
                        }
                        object.put("WORKFLOWLIST", workflowArr);
                    }

                } else {
                    object.put("ywbh", "");
                    object.put("SLBH", "");
                    object.put("SQLX", "");
                    object.put("SQR", "");
                    object.put("JZMJ", "");
                    object.put("XMZT", "");
                    object.put("SLSJ", "");
                    object.put("SLR", "");
                    object.put("ZL", "");
                    object.put("BDCDYH", "");
                    object.put("BJSJ", "");
                    if (StringUtils.equalsIgnoreCase("610900", areacode)) {
                        object.put("ISBJ", "");
                        JSONArray workflowArr = new JSONArray();
                        object.put("WORKFLOWLIST", workflowArr);
                    }
                }
                JSONObject jsParam = JSONObject.parseObject(JSON.toJSONString(param));
                jsParam.put("cztype", "1");
                qszmdService.bjjdWebServiceQuery(object.toString(), jsParam.toString());
                rs.setData(object);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                rs.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                rs.setData(object);
            }
        } else {
            rs.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            rs.setData(object);
            rs.setMessage("未获取到任何参数");
        }
        return rs;
    }

    @Override
    public ResponseEntityService bdcDirectory(ParamTemplate param, String areacode) {
        HashMap<String, Object> paramMap = new HashMap();
        ResponseEntityService response = new ResponseEntityService();
        JSONObject js = new JSONObject();
        if (param != null && StringUtils.isNotBlank(param.getSqlxdm())) {
            try {
                paramMap.put("sqlxdm", param.getSqlxdm());
                List<Map<String, Object>> resultList = bdcZdSqlxDao.getXtSjclBySqlxdm(paramMap);
                JSONArray array = new JSONArray();
                JSONObject obj = null;
                if (CollectionUtils.isNotEmpty(resultList)) {
                    for (Map<String, Object> resultMap : resultList) {
                        obj = new JSONObject();
                        obj.put("bh", null != resultMap.get("BH") ? resultMap.get("BH").toString() : "");
                        obj.put("clmc", null != resultMap.get("CLMC") ? resultMap.get("CLMC").toString() : "");
                        array.add(obj);
                    }
                }
                js.put("clmclist", array);
                js.put("IsSuccessful", "查询成功");
                response.setData(js);
                response.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                response.setMessage(e.getMessage());
                response.setSuccess(false);
                js.put("IsSuccessful", "查询失败");
                response.setData(js);
            }
        } else {
            try {
                // paramMap is still empty on this path, so getSqlxDjlxRelListByDm receives no
                // code.
                List<Map<String, Object>> sqlxList = bdcZdSqlxDao.getSqlxDjlxRelListByDm(paramMap);
                List<Map<String, Object>> djlxList = bdcZdDjlxDao.getBdcZdDjlxList();
                JSONArray sqdjArray = new JSONArray();
                JSONArray sqlxArray = new JSONArray();
                JSONObject obj = null;
                if (CollectionUtils.isNotEmpty(sqlxList)) {
                    for (Map<String, Object> resultMap : sqlxList) {
                        obj = new JSONObject();
                        obj.put("djlxdm", null != resultMap.get("djlx") ? resultMap.get("djlx").toString() : "");
                        obj.put("sqlxdm", null != resultMap.get("dm") ? resultMap.get("dm").toString() : "");
                        obj.put("sqlxmc", null != resultMap.get("mc") ? resultMap.get("mc").toString() : "");
                        sqlxArray.add(obj);
                    }
                }

                if (CollectionUtils.isNotEmpty(djlxList)) {
                    for (Map<String, Object> resultMap : djlxList) {
                        obj = new JSONObject();
                        obj.put("djlxdm", null != resultMap.get("dm") ? resultMap.get("dm").toString() : "");
                        obj.put("djlxmc", null != resultMap.get("mc") ? resultMap.get("mc").toString() : "");
                        sqdjArray.add(obj);
                    }
                }
                js.put("djlxlist", sqdjArray);
                js.put("sqlxlist", sqlxArray);
                js.put("IsSuccessful", "查询成功");
                response.setData(js);
                response.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                response.setSuccess(false);
                response.setMessage(e.getMessage());
                js.put("IsSuccessful", "查询失败");
                response.setData(js);
            }
        }
        return response;
    }

    /**
     * 按查询编号保存图片，并更新查询记录与查询结果中的图片路径
     */
    @Override
    public ResponseEntityService saveCxrzpByCxbh(AnkangParam param,String areacode) {
        List<Config> configs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "cxrzpPath");
        ResponseEntityService rs = new ResponseEntityService();
        // The base directory is the first cxrzpPath entry; an empty list fails here with
        // IndexOutOfBoundsException before anything is written.
        String file = configs.get(0).getValue();
        FileOutputStream fop=null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String fileTime = sdf.format(new Date());
        // Folder layout: base/egov-home/bdc/data/czrzpImg/today's yyyyMMdd, created together with
        // any missing parents.
        String path =  file+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+"czrzpImg"+File.separator+fileTime;
        File logfile= new File(path);
        if(!logfile.exists()){
            logfile.mkdirs();
        }
        Map<String,Object> ps = new HashMap<String,Object>();
        // The file name is the current time in milliseconds followed by .png.
        String fileName = System.currentTimeMillis()+".png";
        logfile = new File(path+File.separator+fileName);
        // The write and both updates run while holding this bean's lock, so concurrent calls on it
        // write and update one at a time.
        synchronized (this){
            try {
                fop = new FileOutputStream(logfile);
                fop.write(param.getCxrzp());
                ps.put("cxbh",param.getCxbh());
                // The stored path starts at czrzpImg, relative to the data folder built above, for
                // example czrzpImg, the day folder and the millisecond file name joined with the
                // platform separator.
                ps.put("path","czrzpImg"+File.separator+fileTime+File.separator+fileName);
                bdcXxCxjlService.updateBdcxxcxjlByCxbh(ps);
                bdcXxcxjgService.updateBdcXxjgByCxbh(ps);
                rs.setMessage("更新成功");
                rs.setSuccess(true);
                fop.flush();
                fop.close();
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                // On failure success is not set true and the message is the exception's; the
                // stream is still closed in the finally block.
                rs.setMessage(e.getMessage());
            }finally {
                try {
                    if (fop != null){
                        fop.flush();
                        fop.close();
                    }
                } catch (IOException e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            }
        }
        return rs;
    }

    @Override
    public ResponseEntityService houseStatusByQl(ParamTemplate param, String areacode) {
        //这些行政区使用旧的数据库结构
        ResponseEntityService response;
        if (StringUtils.equalsIgnoreCase("340300", areacode) || StringUtils.equalsIgnoreCase("341800", areacode)) {
            response = getHouseStatusByQlOfOldDataBaseStructure(param, areacode);
        } else {
            response = getHouseStatusByQlBz(param, areacode);
        }
        //计算查询耗时
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:S");
        long startDateTimeMillis = 0L, endDateTimeMillis = 0L;
        try {
            Date startDateTime = simpleDateFormat.parse(response.getQqsj());
            startDateTimeMillis = startDateTime.getTime();
        } catch (ParseException e) {
            logger.info(e);
            logger.error("msg", e);
            startDateTimeMillis = System.currentTimeMillis();
        }
        endDateTimeMillis = System.currentTimeMillis();
        response.setQtime(TimeUtil.getSecond(startDateTimeMillis, endDateTimeMillis));
        return response;
    }


    /**
     * @param ps    查询限制条件
     * @param sfxsxzxx 是否需要受限信息
     * @param keyWord  主键字段
     * @return java.util.Map
     * @description 按主键组织限制信息
     */
    private Map<String, Map<String, Object>> organizeXzxxForHouseStatus(Map<String, Object> ps,Map<String, Object> emptyMap, String sfxsxzxx, List<String> keyValueList, String keyWord){
        // Returns one entry per key in keyValueList holding xzzt and five detail lists; keys
        // without restrictions get "正常" and empty lists. Matched rows are removed from the lists
        // in xzztMap, so a row counts only for the first key it matches, and without details each
        // kind stops at its first match.
        Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, StringUtils.equalsIgnoreCase("true",sfxsxzxx));
        // Rows are matched on the caller's keyWord, whether or not details are requested.
        Iterator<Map<String, Object>> listIterator = null;
        String xzzt = null;//限制状态
        Map<String, Object> xzxxObject = null;//受限信息
        JSONArray dyaqxxlist = null;//抵押信息
        JSONArray cfxxlist = null;//查封信息
        JSONArray ygxxlist = null;//预告信息
        JSONArray yyxxlist = null;//异议信息
        JSONArray dyqxxlist = null;//地役信息
        Map<String, Object> xzxxGroupByKeyWord = null;//按主键分组的限制信息
        Map<String,Map<String, Object>> keyWordToXzxx= new HashMap<>();
        for(String key:keyValueList){
            xzxxGroupByKeyWord = new HashMap<>();
            xzzt = "";
            dyaqxxlist = new JSONArray();
            cfxxlist = new JSONArray();
            ygxxlist = new JSONArray();
            yyxxlist = new JSONArray();
            dyqxxlist = new JSONArray();
            //查封信息
            //实例化查封信息列表
            List<Map<String, Object>> xzxxList = xzztMap.get("cfList")!=null ? (List<Map<String, Object>>)xzztMap.get("cfList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!(xzzt.contains("查封"))){
                            // Labels are joined with "/", one per kind, for example "查封/抵押".
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "查封";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("cfwh",CommonUtil.ternaryOperator(xzxxMap.get("CFWH")));//查封文号
                        xzxxObject.put("cfjg",CommonUtil.ternaryOperator(xzxxMap.get("CFJG")));//查封机关
                        xzxxObject.put("cfqx",CommonUtil.ternaryOperator(xzxxMap.get("CFQX")));//查封期限
                        xzxxObject.put("cfkssj",CommonUtil.ternaryOperator(xzxxMap.get("CFKSQX")));//查封开始时间
                        xzxxObject.put("cfjssj",CommonUtil.ternaryOperator(xzxxMap.get("CFJSQX")));//查封结束时间
                        xzxxObject.put("cffw",CommonUtil.ternaryOperator(xzxxMap.get("CFFW")));//查封范围
                        xzxxObject.put("cflx",CommonUtil.ternaryOperator(xzxxMap.get("CFLX")));//查封类型
                        xzxxObject.put("cxbz",CommonUtil.ternaryOperator(xzxxMap.get("BZ")));//备注
                        xzxxObject.put("cffj",CommonUtil.ternaryOperator(xzxxMap.get("CFFJ")));
                        cfxxlist.add(xzxxObject);
                    }
                }
            }
            //抵押信息
            xzxxList = xzztMap.get("dyaqList")!=null ? (List<Map<String, Object>>)xzztMap.get("dyaqList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("抵押")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "抵押";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("dyaqlr",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//抵押权利人
                        xzxxObject.put("djzmh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//登记证明号
                        xzxxObject.put("bdbzqse",CommonUtil.ternaryOperator(xzxxMap.get("BDBZZQSE")));//被担保主债权数额
                        xzxxObject.put("zgzqse",CommonUtil.ternaryOperator(xzxxMap.get("ZGZQQDSE")));//最高债权数额
                        xzxxObject.put("dymj",CommonUtil.ternaryOperator(xzxxMap.get("DYMJ")));//抵押面积
                        xzxxObject.put("dyfj",CommonUtil.ternaryOperator(xzxxMap.get("DYAQFJ")));//抵押附记
                        xzxxObject.put("dyfs",CommonUtil.ternaryOperator(xzxxMap.get("DYFS")));//抵押方式
                        xzxxObject.put("zwlxqx",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXQX")));//债务履行期限
                        xzxxObject.put("zwlxkssj",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXKSQX")));//债务履行开始时间
                        xzxxObject.put("zwlxjssj",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXJSQX")));//债务履行结束时间
                        xzxxObject.put("fzrq",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//发证日期
                        xzxxObject.put("dbsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登簿时间
                        dyaqxxlist.add(xzxxObject);
                    }
                }
            }
            //异议信息
            xzxxList = xzztMap.get("yyList")!=null ? (List<Map<String, Object>>)xzztMap.get("yyList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("异议")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "异议";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("yysx",CommonUtil.ternaryOperator(xzxxMap.get("YYSX")));//异议事项
                        xzxxObject.put("yydjzmh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//异议登记证明号
                        xzxxObject.put("sqr",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//申请人
                        xzxxObject.put("qlqx",CommonUtil.ternaryOperator(xzxxMap.get("QLQX")));//权利期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        yyxxlist.add(xzxxObject);
                    }
                }
            }
            //预告信息
            xzxxList = xzztMap.get("ygList")!=null ? (List<Map<String, Object>>)xzztMap.get("ygList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        // Same two-label rule as in houseStatus: advance notices whose YGDJZL
                        // contains "抵押" or equals "3" or "4" give "预告抵押" once, all others "预告"
                        // once.
                        if(!xzzt.contains("预告抵押") && (CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押") || "3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) || "4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "预告抵押";
                        } else if ((!xzzt.contains("预告")||(xzzt.contains("预告抵押") && xzzt.indexOf("预告")==xzzt.lastIndexOf("预告")))
                                && !CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押") && !"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) && !"4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")))) {
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "预告";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("ygdjzl",CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")));//预告登记种类
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        xzxxObject.put("tdsyksqx ",CommonUtil.ternaryOperator(xzxxMap.get("TDSYKSQX")));//土地使用开始期限
                        xzxxObject.put("tdsyjsqx",CommonUtil.ternaryOperator(xzxxMap.get("TDSYJSQX")));//土地使用结束期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        ygxxlist.add(xzxxObject);
                    }
                }
            }
            //地役信息
            xzxxList = xzztMap.get("dyqList")!=null ? (List<Map<String, Object>>)xzztMap.get("dyqList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("地役")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "地役";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("dyqnr",CommonUtil.ternaryOperator(xzxxMap.get("DYQNR")));//地役权内容
                        xzxxObject.put("bdcqzh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//不动产权证号
                        xzxxObject.put("qlrmc",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//权利人名称
                        xzxxObject.put("lyqx",CommonUtil.ternaryOperator(xzxxMap.get("LYQX")));//利用期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        dyqxxlist.add(xzxxObject);
                    }
                }
            }
            if(StringUtils.isBlank(xzzt)){
                xzzt = "正常";
            }
            //限制状态
            xzxxGroupByKeyWord.put("xzzt",xzzt+"(限制状态以登记查询窗口为准)");
            //抵押信息
            xzxxGroupByKeyWord.put("dyaqxxlist",dyaqxxlist);
            //查封信息
            xzxxGroupByKeyWord.put("cfxxlist",cfxxlist);
            //预告信息
            xzxxGroupByKeyWord.put("ygxxlist",ygxxlist);
            //异议信息
            xzxxGroupByKeyWord.put("yyxxlist",yyxxlist);
            //地役信息
            xzxxGroupByKeyWord.put("dyqxxlist",dyqxxlist);
            // Unlike houseStatus, easement details are returned as well, under dyqxxlist.
            keyWordToXzxx.put(key, xzxxGroupByKeyWord);
        }
        return keyWordToXzxx;
    }

    /**
     * 按主键组织权利人信息，多个值去重后以"/"连接
     * @param qlrList 权利人列表
     * @param keyValueList 主键值列表
     * @param keyWord 主键字段
     * @return java.util.Map
     */
    private Map<String, Map<String, Object>> organizeQlrxxForHouseStatus(List<Map<String, Object>> qlrList, List<String> keyValueList, String keyWord){
        Map<String, Map<String, Object>> qlrMaps = new HashMap<>();
        StringBuilder qlrmcTemp = null;//权利人名称
        StringBuilder qlrzjhTemp = null;//权利人证件号
        StringBuilder gyfsTemp = null;//共有方式
        StringBuilder bdcqzhTemp = null;//不动产权证号
        StringBuilder djsjTemp = null;//登记时间
        StringBuilder fjTemp = null;//附记
        String tempInfo = null;
        // Values are first joined with "^" because isContains splits on that character; "^" is
        // turned into "/" only at the end.
        String regex = "^";
        Map<String, Object> qlrMap = null;
        JSONObject qlxxObject = null;
        List<JSONObject> qlrxxlist = null;
        for(String key:keyValueList){
            qlrMap = new HashMap<>();
            qlrmcTemp = new StringBuilder();
            qlrzjhTemp = new StringBuilder();
            gyfsTemp = new StringBuilder();
            bdcqzhTemp = new StringBuilder();
            djsjTemp = new StringBuilder();
            fjTemp = new StringBuilder();
            qlrxxlist = new ArrayList<>();
            // Every row is scanned for every key and none is removed, so a row counts for each key
            // it matches; keys are compared ignoring case.
            for(Map<String, Object> qlrTemp:qlrList){
                tempInfo = CommonUtil.ternaryOperator(qlrTemp.get(keyWord));
                if(tempInfo.equalsIgnoreCase(key)){
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("QLRMC"));
                    // Names, IDs, sharing values and certificate numbers keep distinct values
                    // only: rows A, B, A give "A^B", sent as "A/B".
                    if(!isContains(qlrmcTemp,tempInfo,regex)){
                        if(qlrmcTemp.length()>0){
                            qlrmcTemp.append(regex);
                        }
                        qlrmcTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("QLRZJH"));
                    if(!isContains(qlrzjhTemp,tempInfo,regex)){
                        if(qlrzjhTemp.length()>0){
                            qlrzjhTemp.append(regex);
                        }
                        qlrzjhTemp.append(tempInfo);
                    }
                    // The joined gyfs comes from GYQK, while each qlrxxlist entry's gyfs comes
                    // from GYFS.
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("GYQK"));
                    if(!isContains(gyfsTemp,tempInfo,regex)){
                        if(gyfsTemp.length()>0){
                            gyfsTemp.append(regex);
                        }
                        gyfsTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("BDCQZH"));
                    if(!isContains(bdcqzhTemp,tempInfo,regex)){
                        if(bdcqzhTemp.length()>0){
                            bdcqzhTemp.append(regex);
                        }
                        bdcqzhTemp.append(tempInfo);
                    }
                    //登记时间和附记只取第一个非空值
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("DJSJ"));
                    if(StringUtils.isNotBlank(tempInfo) && djsjTemp.length()<1){
                        djsjTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("ZSFJ"));
                    if(StringUtils.isNotBlank(tempInfo) && fjTemp.length()<1){
                        fjTemp.append(tempInfo);
                    }
                    qlxxObject = new JSONObject();
                    qlxxObject.put("qlrid",CommonUtil.ternaryOperator(qlrTemp.get("QLRID")));
                    qlxxObject.put("qlrzjh",CommonUtil.ternaryOperator(qlrTemp.get("QLRZJH")));
                    qlxxObject.put("gyfs",CommonUtil.ternaryOperator(qlrTemp.get("GYFS")));
                    qlxxObject.put("qlbl",CommonUtil.ternaryOperator(qlrTemp.get("QLBL")));
                    qlxxObject.put("dbsj",CommonUtil.ternaryOperator(qlrTemp.get("DJSJ")));
                    qlxxObject.put("fj",CommonUtil.ternaryOperator(qlrTemp.get("ZSFJ")));
                    qlxxObject.put("qlr",CommonUtil.ternaryOperator(qlrTemp.get("QLRMC")));
                    qlxxObject.put("bdcqzh",CommonUtil.ternaryOperator(qlrTemp.get("BDCQZH")));
                    qlrxxlist.add(qlxxObject);
                }
            }
            qlrMap.put("qlrxxlist",qlrxxlist);
            // The "^" is escaped because replaceAll takes a regular expression, in which a bare
            // "^" would match only the start of the text.
            qlrMap.put("qlr",qlrmcTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("qlrzjh",qlrzjhTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("gyfs",gyfsTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("bdcqzh",bdcqzhTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("djsj",djsjTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("fj",fjTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMaps.put(key, qlrMap);
        }
        return qlrMaps;
    }

    /**
     * 列表中是否包含某个字符特征值
     * @param sample  列表样本
     * @param s 特征值
     * @param regex 以regex分隔的列表
     * @return
     */
    private boolean isContains(StringBuilder sample,String s,String regex){
        // An empty list contains nothing; with no separator the whole text must equal s; otherwise
        // s must equal one "^"-separated part as a whole, so "AB^C" contains "C" but not "A".
        if(sample.length()<1){
            return false;
        }
        if(sample.indexOf(regex)<0){
            return StringUtils.equals(sample.toString(), s);
        }
        String[] regexs = sample.toString().split(Pattern.quote(regex));
        for(int i=0;i<regexs.length;i++){
            if(StringUtils.equals(regexs[i],s)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds, for each key, the list of house, land, sea and forest rows sharing that key, plus
     * the first usable TDSYQX. For area 320900 the house rows are first regrouped and each "-1室"
     * unit merged into its matching "室" unit. The caller's fwList is cleared and extended in
     * place.
     */
    private Map<String, Map<String, Object>> organizeFwxxForHouseStatus(List<Map<String, Object>> fwList, List<Map<String, Object>> hyList, List<Map<String, Object>> lqList, List<Map<String, Object>> tdList, List<String> keyValueList, String keyWord, String areaCode) {
        Map<String, Map<String, Object>> fwxx = new HashMap();
        Map<String, Object> fwxxMaps = null;
        List<JSONObject> fwlist2 = null;
        String keyTemp = null;
        JSONObject fwxxObject = null;
        String tdsyqx = null;
        if (StringUtils.equalsIgnoreCase(areaCode, "320900")){
            DecimalFormat df = new DecimalFormat("######0.00");
            Map<String, List<Map<String, Object>>> fwGroupByKey = new HashMap();
            List<Map<String, Object>> fwlistTemp = null;
            String zl = "";
            String zlDhb = "";
            String[] mjString = null;
            double mj = 0;
            double mjdhb = 0;
            Map<String, Object> fw = null;

            for(String key : keyValueList) {
                fwlistTemp = new ArrayList();

                for(Map<String, Object> fwMap : fwList) {
                    keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                    if (key.equals(keyTemp)) {
                        // Rows are cloned into their key's group, so the merge below changes
                        // copies; rows whose key is not in keyValueList are not cloned and
                        // disappear when fwList is cleared.
                        fwlistTemp.add((HashMap)((HashMap)fwMap).clone());
                    }
                }

                fwGroupByKey.put(key, fwlistTemp);
            }

            fwList.clear();

            for(String key : keyValueList) {
                fwlistTemp = fwGroupByKey.get(key);
                if (fwlistTemp != null) {
                    for(int i = 0; i < fwlistTemp.size(); ++i ) {
                        mj = 0;
                        fw = fwlistTemp.get(i);
                        zl = CommonUtil.ternaryOperator(fw.get("ZL"));
                        // JZMJ may hold several areas joined by "/", which are summed, so
                        // "30.5/10" gives 40.5. A part that does not parse is logged and the sum
                        // keeps what was added before it.
                        mjString = ((fw.get("JZMJ") != null ? fw.get("JZMJ").toString():"0.0")).split("/");

                        try {
                            for(int b = 0; b < mjString.length; ++b) {
                                mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                            }
                        } catch (Exception e) {
                            this.logger.info(e);
                            this.logger.error("msg", e);
                        }

                        // a "-1室" unit is merged into the matching "室" unit: locations joined, areas summed
                        if (zl.contains("-1室")) {
                            zlDhb = zl;
                            mjdhb = mj;

                            // Only later rows of the same group are searched; the first whose ZL
                            // equals this one with "-1室" replaced by "室" takes both locations and
                            // the summed area. Example: "X-1室" with 20 and "X室" with 80.5 give ZL
                            // "X室,X-1室" and JZMJ "100.50".
                            for(int j = i + 1; j < fwlistTemp.size(); ++j) {
                                mj = 0;
                                zl = CommonUtil.ternaryOperator(fwlistTemp.get(j).get("ZL"));
                                mjString = (fwlistTemp.get(j).get("JZMJ") != null ? fwlistTemp.get(j).get("JZMJ").toString() : "0.0").split("/");

                                try {
                                    for(int b = 0; b < mjString.length; ++b) {
                                        mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                                    }
                                } catch (Exception e) {
                                    this.logger.info(e);
                                    this.logger.error("msg", e);
                                }

                                if (zlDhb.replace("-1室", "室").equals(zl)) {
                                    fwlistTemp.get(j).put("ZL", zl + "," + zlDhb);
                                    fwlistTemp.get(j).put("JZMJ", df.format(mj + mjdhb));
                                    // Blanking the merged unit's key keeps it out of every key's
                                    // list below, although it stays in fwList.
                                    fw.put(keyWord, "");
                                    break;
                                }
                            }
                        }

                        fwList.add(fw);
                    }
                }
            }
        }
        // Land rows are added for every area except 320604; sea and forest rows are always added.
        if (!areaCode.equalsIgnoreCase("320604")){
            fwList.addAll(tdList);
        }
        fwList.addAll(hyList);
       fwList.addAll(lqList);
        for(String key : keyValueList) {
            fwlist2 = new ArrayList();
            fwxxMaps = new HashMap();
            tdsyqx = "";

            for(Map<String, Object> fwMap : fwList) {
                keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                if (key.equals(keyTemp)) {
                    fwxxObject = new JSONObject();
                    fwxxObject.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("ZL")));
                    fwxxObject.put("bdcdyh", CommonUtil.ternaryOperator(fwMap.get("BDCDYH")));
                    fwxxObject.put("fwyt", CommonUtil.ternaryOperator(fwMap.get("YT")));
                    fwxxObject.put("bdclx", CommonUtil.ternaryOperator(fwMap.get("BDCLX")));
                    fwxxObject.put("fwxz", CommonUtil.ternaryOperator(fwMap.get("FWXZ")));
                    fwxxObject.put("mj", CommonUtil.ternaryOperator(fwMap.get("JZMJ")));
                    fwxxObject.put("fwjg", CommonUtil.ternaryOperator(fwMap.get("FWJG")));
                    fwxxObject.put("fwlx", CommonUtil.ternaryOperator(fwMap.get("FWLX")));
                    fwxxObject.put("tdsyqx", CommonUtil.ternaryOperator(fwMap.get("TDSYQX")));
                    fwxxObject.put("zcs", CommonUtil.ternaryOperator(fwMap.get("ZCS")));
                    fwxxObject.put("szc", CommonUtil.ternaryOperator(fwMap.get("SZC")));
                    fwxxObject.put("tnjzmj", CommonUtil.ternaryOperator(fwMap.get("TNJZMJ")));
                    fwxxObject.put("ftjzmj", CommonUtil.ternaryOperator(fwMap.get("FTJZMJ")));
                    fwxxObject.put("fttdmj", CommonUtil.ternaryOperator(fwMap.get("FTTDMJ")));
                    fwxxObject.put("dytdmj", CommonUtil.ternaryOperator(fwMap.get("DYTDMJ")));
                    // tdsyqx takes the first non-null TDSYQX and is replaced by later ones only
                    // while it is still blank.
                    tdsyqx = StringUtils.isBlank(tdsyqx)&& fwMap.get("TDSYQX") != null? fwMap.get("TDSYQX").toString() : tdsyqx;
                    fwlist2.add(fwxxObject);
                }
            }

            fwxxMaps.put("fwxxlist", fwlist2);
            fwxxMaps.put("tdsyqx", tdsyqx);
            fwxx.put(key, fwxxMaps);
        }

        return fwxx;
    }


    /**
     * Same "-1室" merge as organizeFwxxForHouseStatus, but keyed on ZSID, summing DZWMJ and
     * rewriting ZSMJ. It returns the regrouped list in the order of keyValueList, with merged-away
     * rows dropped.
     */
    private List<Map<String, Object>> qrganizeFwxxForIsExistHouse(List<Map<String, Object>> fwList, List<String> keyValueList) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String keyTemp = null;
        String keyWord = "ZSID";
        Map<String, List<Map<String, Object>>> fwGroupByKey = new HashMap();
        List<Map<String, Object>> fwlistTemp = null;
        String zl = "";
        String zlDhb = "";
        String[] mjString = null;
        double mj = 0;
        double mjdhb = 0;
        Map<String, Object> fw = null;
        String zsmj = "";

        for(String key : keyValueList) {
            fwlistTemp = new ArrayList();

            for(Map<String, Object> fwMap : fwList) {
                keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                if (key.equals(keyTemp)) {
                    fwlistTemp.add((HashMap)((HashMap)fwMap).clone());
                }
            }

            fwGroupByKey.put(key, fwlistTemp);
        }

        fwList.clear();

        for(String key : keyValueList) {
            fwlistTemp = fwGroupByKey.get(key);
            if (fwlistTemp != null) {
                for(int i = 0; i < fwlistTemp.size(); ++i ) {
                    fw = fwlistTemp.get(i);
                    zl = CommonUtil.ternaryOperator(fw.get("ZL"));
                    mj = 0;
                    mjString = ((fw.get("DZWMJ") != null ? fw.get("DZWMJ").toString():"0.0")).split("/");

                    try {
                        for(int b = 0; b < mjString.length; ++b) {
                            mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                        }
                    } catch (Exception e) {
                        this.logger.info(e);
                        this.logger.error("msg", e);
                    }

                    // a "-1室" unit is merged into the matching "室" unit; the merged-away record is dropped below
                    if (zl.contains("-1室")) {
                        zlDhb = zl;
                        mjdhb = mj;

                        for(int j = i + 1; j < fwlistTemp.size(); ++j) {
                            mj = 0;
                            zl = CommonUtil.ternaryOperator((fwlistTemp.get(j)).get("ZL"));
                            mjString = ((fwlistTemp.get(j)).get("DZWMJ") != null ? (fwlistTemp.get(j)).get("DZWMJ").toString() : "0.0").split("/");

                            try {
                                for(int b = 0; b < mjString.length; ++b) {
                                    mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                                }
                            } catch (Exception e) {
                                this.logger.info(e);
                                this.logger.error("msg", e);
                            }

                            if (zlDhb.replace("-1室", "室").equals(zl)) {
                                zsmj = CommonUtil.ternaryOperator((fwlistTemp.get(j)).get("ZSMJ"));
                                // ZSMJ of the target row must contain "房屋面积": the text up to and
                                // including it is kept and the summed area appended, so
                                // "…房屋面积80.50" plus 20 becomes "…房屋面积100.50". Without that text
                                // indexOf gives -1 and substring throws.
                                zsmj = zsmj.substring(0, zsmj.indexOf("房屋面积")) + "房屋面积";
                                fwlistTemp.get(j).put("ZL", zl + "," + zlDhb);
                                fwlistTemp.get(j).put("ZSMJ", zsmj + df.format(mj + mjdhb));
                                // A null ZSID marks the merged-away row, which the backward loop
                                // below removes; going backward keeps the remaining indexes valid
                                // while removing.
                                fw.put(keyWord, null);
                                break;
                            }
                        }
                    }

                    fwList.add(fw);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(fwList)) {
            for(int i = fwList.size() - 1; i >= 0; --i) {
                if (StringUtils.isBlank(CommonUtil.ternaryOperator((fwList.get(i)).get(keyWord)))) {
                    fwList.remove(i);
                }
            }
        }

        return fwList;
    }

    @Override
    public ResponseEntityService queryFwCqListByZdtzm(FwCqQueryParam param,String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();

        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (param != null && param.getQlrlist() != null) {

            List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
            });
            String xms = "";
            String qlr = "";
            String zjhs = "";
            String qlrzjh = "";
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
            paramMap.put("zdtzm", param.getZdtzm().toUpperCase());
            paramMap.put("webServiceQuery",true);
            paramMap.put("queryFwCqListByZdtzm",true);
            // Each matching Config value is a JSON array of objects whose "value" is taken, so
            // [{"value":"a"},{"value":"b"}] adds a and b. "GB" fills bdcYts from bdcGByt and
            // gdGBYts from gdGByt; a zdtzm containing "J" fills bdcYts from bdcJyt and gdJYts from
            // gdJyt. The "GB" test ignores case and the "J" test upper-cases first.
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
                    if ("bdcGByt".equalsIgnoreCase(config.getName()) && "GB".equalsIgnoreCase(param.getZdtzm())) {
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
                // qszt "1" is passed with the use filters to zfxxListByZjhs.
                paramMap.put("qszt", "1");
                Map<String, Object> zfxxMap = bdcFccxService.zfxxListByZjhs(paramMap);
                List<String> zfList = zfxxMap.get("allZsid") != null ? (List<String>) zfxxMap.get("allZsid") : new ArrayList<String>();
                List<String> xsZsidList = zfxxMap.get("xsZsid") != null ? (List<String>) zfxxMap.get("xsZsid") : new ArrayList<String>();
                zfxxMap.put("bdcYts", bdcYts);
                zfxxMap.put("gdGBYts", gdGBYts);
                zfxxMap.put("gdJYts", gdJYts);
                List<Map<String, Object>> basicInfoList = bdcFccxService.bdcZfZsBasicInfoList(zfxxMap);
                // Area 320900 merges "-1室" certificates into their "室" certificate before entries
                // are built.
                if(StringUtils.equalsIgnoreCase(areacode,"320900")){
                    basicInfoList =qrganizeFwxxForIsExistHouse(basicInfoList,zfList);
                }
                Map<String, Object> emptyMap = new HashMap<String, Object>();
                emptyMap.put("qlid", "");
                emptyMap.put("bdcdyid", "");
                Map<String,Object> ps = new HashMap<>();
                ps.put("zsid",xsZsidList);
                zfxxMap.put("isYanChengArea",StringUtils.equalsIgnoreCase("320900",areacode));
                zfxxMap.put("zjhs", zjhs);
                zfxxMap.put("xms", xms);
                List<Map<String, Object>> qlInfoList = bdcFccxService.bdcZfZsQlrInfoList(zfxxMap);

                // Holder summaries are keyed by ZSID over all certificates from zfxxListByZjhs and
                // merged into each entry with putAll below.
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
                // Rows fold into entries as in checkIsExistHouseForAllArea: a seen BDCDYID and a
                // seen PROID reuse the entry at the last index of that PROID, and proidList grows
                // in step with fwlist.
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
                    if (CollectionUtils.isEmpty(bdcdyidList) || (bdcdyidList.indexOf(bdcdyid)<0 || (!proidList.contains(proid)))) {
                        bdcdyidList.add(bdcdyid);
                        proidList.add(proid);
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
                    if (putNewObject) {
                        fwlist.add(fwObject);
                    }
                }
                object.put("IsSuccessful", "查询成功");
                // The placeholder is lowercase here; it is overwritten with the log's cxbh either
                // way.
                object.put("YWBH", "@ywbh@");
                object.put("fwlist", fwlist);

                Map<String, Object> ywbhMap;
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                paramJsonObject.put("cztype","2");
                if(CollectionUtils.isNotEmpty(zfList)){
                    ywbhMap =qszmdService.yfcxWebServiceQuery(object.toString(),paramJsonObject.toString());
                }else{
                    ywbhMap =qszmdService.wfcxWebServiceQuery(object.toString(),paramJsonObject.toString());
                }
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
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
        responseEntityService.setSuccess(true);
        paramMap.put("cxbh", param.getCxbh());
        JSONObject xxnr = null;
        try {
            List<Map<String, Object>> bdcxxjgs = bdcXxcxjgService.getBdcXxjg(paramMap);
            if (CollectionUtils.isNotEmpty(bdcxxjgs)) {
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
        // Builds a head and data reply. head.xybm is "成功", "查询条件为空" when both lists are empty,
        // "查询结果不存在" when no house comes back, or "失败" on an exception, each later case overriding
        // earlier ones. The queries still run when both lists are empty.
        List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        List<Map<String, String>> cqxxList = JSON.parseObject(JSON.toJSONString(param.getCqxxlist()), new TypeReference<List<Map<String, String>>>() {
        });
        String xybm = "成功";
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
        // Restriction and mortgagee lookups are keyed by bdcdyid and owner lookups by qlid, all
        // built from the same fwxxMap.
        Map<String, Map<String, Object>> xzxxMap = bdcFgcxService.getXzxxList(fwxxMap);
        Map<String, Map<String, Object>> cqrMap = bdcFgcxService.getCqrList(fwxxMap);
        Map<String, Map<String, Object>> dyqrMap = bdcFgcxService.getDyqrList(fwxxMap);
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
                // hysj is the time the reply is built, formatted for each house, not a value from
                // the data.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                objectXx.put("hyzt", CommonUtil.ternaryOperator(fwMap.get("hyzt")));
                objectXx.put("hysj", sdf.format(d));
                objectXx.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("fwzl")));
                objectXx.put("jzjg", CommonUtil.ternaryOperator(fwMap.get("fwjg")));
                objectXx.put("fwyt", CommonUtil.ternaryOperator(fwMap.get("ghyt")));

                objectXx.put("scjzmj", CommonUtil.ternaryOperator(fwMap.get("jzmj")));
                objectXx.put("scftmj", CommonUtil.ternaryOperator(fwMap.get("ftjzmj")));
                objectXx.put("sctnmj", CommonUtil.ternaryOperator(fwMap.get("tnjzmj")));


                // sfdy, sfcf and sfyy are "是" when the unit has at least one row of that kind and
                // "否" otherwise.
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
            xybm = "失败";
        }
        head.put("xybm", xybm);
        json.put("head", head);
        json.put("data", data);
        return json;
    }

    /**
     * 根据权利人和权利人证件号查询是否有房产(根据老结构表查询)
     */
    private ResponseEntityService checkIsExistHouseOfOldDataBaseStructure(ParamTemplate param, String areacode) {
        // Returns, per person found, the houses held, plus ewmxx: a text block starting with ★ and
        // a yyyyMMddHHmmss stamp, then every requested name with the ID list, then house lines,
        // then a count or a no-house line, then the query time.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("qlrList", qlrList);
        paramMap.put("zfcx", "true");
        JSONObject data = new JSONObject();
        StringBuilder ewmxx = new StringBuilder();
        JSONArray qllist = new JSONArray();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String smbh = simpleDateFormat.format(new Date());
        String organizedQlr = "";
        String organizedQlrzjh = "";
        for (Map<String, String> qlrmap : qlrList) {
            // Names and IDs are comma-joined in request order for the text block.
            organizedQlr += organizedQlr.length() > 0 ? "," : "";
            organizedQlr += CommonUtil.ternaryOperator(qlrmap.get("qlr"));
            organizedQlrzjh += organizedQlrzjh.length() > 0 ? "," : "";
            organizedQlrzjh += CommonUtil.ternaryOperator(qlrmap.get("sfzh"));
        }
        try {
            // sfcxls "false" and zfcx "true" go to getFcxxList, which returns the rows together
            // with the groupings read below.
            paramMap.put("sfcxls", "false");
            Map<String, Object> fwxxMap = bdcOldStructureFccxService.getFcxxList(paramMap);
            // key and key2 name the columns for the grouping calls; holder groups are then read by
            // BDCDYID and QLID joined with "*", house groups by BDCDYID.
            fwxxMap.put("key", "BDCDYID");
            fwxxMap.put("key2", "QLID");
            Map<String, Map<String, Object>> dividedQlrxxMap = bdcOldStructureFccxService.getQlxxListByBdcdyid(fwxxMap);
            Map<String, Map<String, Object>> dividedFwxxMap = bdcOldStructureFccxService.getFwxxListByBdcdyid(fwxxMap);
            Map<String, Map<String, Object>> dividedQlrMap = fwxxMap.get("dividedMap") != null ? (Map<String, Map<String, Object>>) fwxxMap.get("dividedMap") : new HashMap<>();
            List<String> allBdcdyids = fwxxMap.get("allBdcdyids") != null ? (List<String>) fwxxMap.get("allBdcdyids") : new ArrayList<>();
            String qlr = null;
            String qlrzjh = null;
            String organizedBdcqzh = "";
            String organizedZl = "";
            String organizedGyfs = "";
            List<Map<String, Object>> fwxxlist = null;
            Map<String, Object> fwxxlistMap = null;
            String regex = "^";
            int i = 1;
            ewmxx.append("★").append(smbh).append("★").append('\n');
            ewmxx.append(organizedQlr).append("(").append(organizedQlrzjh).append(")");
            if (MapUtils.isNotEmpty(dividedQlrMap)) {
                for (String query : dividedQlrMap.keySet()) {
                    // Each dividedMap key is a name and an ID joined by "*"; qlr and qlrzjh keep
                    // their previous values when a part is missing.
                    String[] keyValue = query.split("\\*");
                    JSONObject jsonObject = new JSONObject();
                    if (keyValue.length > 0) {
                        qlr = keyValue[0];
                    }
                    if (keyValue.length > 1) {
                        qlrzjh = keyValue[1];
                    }
                    fwxxlistMap = dividedQlrMap.get(query);
                    fwxxlist = fwxxlistMap.get("fwxxlist") != null ? (List<Map<String, Object>>) fwxxlistMap.get("fwxxlist") : new ArrayList<>();
                    organizedGyfs = "";
                    JSONArray fwlist = new JSONArray();
                    for (Map<String, Object> fwMap : fwxxlist) {
                        JSONObject objectXx = new JSONObject();
                        String bdcdyid = CommonUtil.ternaryOperator(fwMap.get("BDCDYID"));
                        String qlid = CommonUtil.ternaryOperator(fwMap.get("QLID"));
                        List<Map<String, Object>> objlist = dividedFwxxMap.get(bdcdyid) != null ? (List<Map<String, Object>>) dividedFwxxMap.get(bdcdyid).get("fwxxlist") : new ArrayList<>();
                        // Only the first house-detail row of the unit supplies nature, use and
                        // areas.
                        Map<String, Object> objMap = CollectionUtils.isNotEmpty(objlist) ? objlist.get(0) : new HashMap<>();
                        objectXx.put("xh", String.valueOf(i++));
                        organizedBdcqzh += organizedBdcqzh.length() > 0 ? "" : CommonUtil.ternaryOperator(fwMap.get("BDCQZH"));
                        organizedZl += organizedZl.length() > 0 ? "" : CommonUtil.ternaryOperator(fwMap.get("ZL"));
                        // gyfs collects distinct sharing values for each person, joined by ",";
                        // distinctness is a substring test, and the trailing comma is removed
                        // after the loop.
                        organizedGyfs += organizedGyfs.length() > 0 && (organizedGyfs.lastIndexOf(",") < organizedGyfs.length()) ? "," : "";
                        organizedGyfs += organizedGyfs.contains(CommonUtil.ternaryOperator(fwMap.get("GYFS"))) ? "" : CommonUtil.ternaryOperator(fwMap.get("GYFS"));
                        objectXx.put("cqzh", CommonUtil.ternaryOperator(fwMap.get("BDCQZH")));
                        objectXx.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("ZL")));
                        objectXx.put("fzrq", CommonUtil.ternaryOperator(fwMap.get("FZRQ")));
                        objectXx.put("bdcdyh", CommonUtil.ternaryOperator(fwMap.get("BDCDYH")));
                        objectXx.put("sfzx", CommonUtil.ternaryOperator(fwMap.get("SFZX")));
                        objectXx.put("fwxz", CommonUtil.ternaryOperator(objMap.get("FWXZ")));
                        objectXx.put("ghyt", CommonUtil.ternaryOperator(objMap.get("GHYT")));
                        objectXx.put("jzmj", CommonUtil.ternaryOperator(objMap.get("JM")));
                        objectXx.put("dytdmj", CommonUtil.ternaryOperator(objMap.get("DYTDMJ")));
                        objectXx.put("bdcdyid", CommonUtil.ternaryOperator(objMap.get("BDCDYID")));
                        // Co-owners are the distinct QLR values of this unit and right, joined
                        // with "^" for isContains and output with ",".
                        objlist = dividedQlrxxMap.get(bdcdyid + "*" + qlid) != null ? (List<Map<String, Object>>) dividedQlrxxMap.get(bdcdyid + "*" + qlid).get("qlrlist") : new ArrayList<>();
                        StringBuilder gyr = new StringBuilder();
                        String temp;
                        for (Map<String, Object> qlrmap : objlist) {
                            temp = CommonUtil.ternaryOperator(qlrmap.get("QLR"));
                            if (!isContains(gyr, temp, regex)) {
                                gyr.append(gyr.length() > 0 ? regex : "").append(temp);
                            }
                        }
                        objectXx.put("gyr", gyr.toString().replaceAll("\\" + regex, ","));
                        fwlist.add(objectXx);
                    }
                    organizedGyfs = organizedGyfs.lastIndexOf(",") == organizedGyfs.length() - 1 && organizedGyfs.length() > 0 ? organizedGyfs.substring(0, organizedGyfs.lastIndexOf(",")) : organizedGyfs;
                    jsonObject.put("qlr", qlr);
                    jsonObject.put("qlrzjh", qlrzjh);
                    jsonObject.put("gyfs", organizedGyfs);
                    jsonObject.put("fwxxlist", fwlist);
                    qllist.add(jsonObject);
                }
                // The house lines in the text come from fwxxlist as left by the last group the
                // keySet loop visited; the count is the number of distinct units in allBdcdyids.
                int size = fwxxlist.size();
                for (int j = 0; j < size; j++) {
                    if (j == 0) {
                        ewmxx.append('\n').append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("ZL"))).append("(").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("BDCQZH"))).append(")");
                    } else {
                        ewmxx.append("、").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("ZL"))).append("(").append(CommonUtil.ternaryOperator(fwxxlist.get(j).get("BDCQZH"))).append(")");
                    }
                }
                ewmxx.append(allBdcdyids.size()).append("套房产");
            } else {
                ewmxx.append('\n').append("在我市无房产");
            }
            // records is the unit count; on an exception only the message is set, and data still
            // carries whatever was built.
            responseEntityService.setRecords(allBdcdyids.size());
            responseEntityService.setSuccess(true);
        } catch (Exception e) {
            logger.info("Exception:" + e);
            responseEntityService.setMessage(e.getMessage());
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ewmxx.append('\n').append("查询时间：").append(df.format(new Date()));
        data.put("qlrlist", qllist);
        data.put("ewmxx", ewmxx);
        responseEntityService.setData(data);
        return responseEntityService;
    }

    /**
     * 海门：根据权利人信息查询房产信息，并记录查询日志
     *
     * @param param    查询参数
     * @param areaCode 区域代码
     */
    private ResponseEntityService checkIsExitHouseHaiMen(ParamTemplate param, String areaCode) {

        // 开始时间（起始数据毫秒数）
        long startTime = System.currentTimeMillis();

        // Fetches houses for the requested persons with getJtzfFwlist, then writes a query log of
        // a record, a relation row and one row per house through insertBdccxjl. YWBH is the
        // current time formatted as yyyyMMddHHmmssS. If either step fails, FWLIST echoes the
        // requested persons with empty house fields.
        ResponseEntityService responseEntityService = new ResponseEntityService();

        List<Map<String, Object>> qlrlist = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, Object>>>() {
        });

        JSONObject obj = new JSONObject();                // 返回的最终json

        // 业务编号设置为当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssS");
        String ywbh = sdf.format(new Date());

        // cxjlId links the log record to the relation row, which in turn links each house row
        // through relid.
        String cxjlId = StringUtils.upperCase(UUID.hex32());

        JSONArray fwList = new JSONArray();        // jsonarray存放房屋信息
        List<Map<String, Object>> fwlist = null;    // 返回的列表

        int i = 1;            // 序号

        obj.put("YWBH", ywbh);            // 输出业务编号

        // 查询房屋列表
        try {
            fwlist = bdcFccxService.getJtzfFwlist(qlrlist);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            obj.put("IsSuccessful", "查询失败");
            responseEntityService.setSuccess(false);
            responseEntityService.setMessage("数据库执行错误！");

            // 把业务编号和是否成功和原因、权利人放入返回的json对象中
            for (Map<String, Object> map : qlrlist) {
                JSONObject fwxx = new JSONObject();
                fwxx.put("XH", i++);
                fwxx.put("QLR", map.get("qlr"));
                fwxx.put("SFZH", map.get("sfzh"));
                fwxx.put("FWZL", "");
                fwxx.put("BZ", "");
                fwList.add(fwxx);
            }
            obj.put("FWLIST", fwList);
            // 结束时间
            long endTime = System.currentTimeMillis();
            long qTime = TimeUtil.getSecond(startTime, endTime);
            responseEntityService.setQtime(qTime);

            responseEntityService.setData(obj);
            return responseEntityService;
        }


        for (Map<String, Object> map : fwlist) {
            JSONObject fwxx = new JSONObject();
            fwxx.put("XH", i++);
            // SJQLR, when present, is shown in place of QLR.
            fwxx.put("QLR", map.get("SJQLR") != null ? map.get("SJQLR") : map.get("QLR"));
            fwxx.put("SFZH", map.get("SFZH") != null ? map.get("SFZH") : "");
            fwxx.put("FWZL", map.get("ZL") != null ? map.get("ZL") : "");
            fwxx.put("BZ", map.get("BZ") != null ? map.get("BZ") : "");
            fwList.add(fwxx);
        }
        // 结束时间
        long endTime = System.currentTimeMillis();
        long qTime = TimeUtil.getSecond(startTime, endTime);


        /****** 记录查询日志 ********/
        Map<String, Object> ps1 = new HashMap<>();
        Date cxsj = new Date();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ps1.put("cxjlid", cxjlId);
        ps1.put("cxsj", sdf.format(cxsj));
        // cxlx 4 and slh, set to the YWBH value, are stored on the log record.
        ps1.put("cxlx", 4);
        ps1.put("slh", ywbh);
        // The photo text is stored as its bytes from String.getBytes with the platform charset, or
        // a single space when absent, and handed over as a stream.
        ByteArrayInputStream is = new ByteArrayInputStream((param.getCxrzp() != null ? param.getCxrzp() : " ").getBytes());
        ps1.put("cxrzp", is);


        Map<String, Object> ps2 = new HashMap<>();
        String relid = UUID.hex32().toUpperCase();
        ps2.put("relid", relid);
        ps2.put("cxjlid", cxjlId);
        ps2.put("cjsj", sdf.format(cxsj));
        ps2.put("tablename", "BDC_DETAIL_ZFXX");

        List<Map<String, Object>> zfxxlist = new ArrayList<>();
        Map<String, Object> zfxx = null;
        for (Map<String, Object> zfmap : fwlist) {
            zfxx = new HashMap<>();

            zfxx.put("zfxxid", UUID.hex32().toUpperCase());
            zfxx.put("relid", relid);
            zfxx.put("cxsqr", zfmap.get("SJQLR") != null ? zfmap.get("SJQLR") : zfmap.get("QLR"));
            zfxx.put("cxsqrzjh", zfmap.get("SFZH"));
            // A missing location or use is stored as "无" in the house rows.
            zfxx.put("zl", zfmap.get("ZL") != null ? zfmap.get("ZL") : "无");
            zfxx.put("yt", zfmap.get("YT") != null ? zfmap.get("YT") : "无");

            zfxxlist.add(zfxx);

        }
        try {
            bdcCxjlService.insertBdccxjl(ps1, ps2, zfxxlist);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            // On a log failure the house entries already built are dropped and the persons echoed
            // instead; XH continues from the last house number.
            fwList.clear();
            obj.put("IsSuccessful", "查询失败");
            responseEntityService.setSuccess(false);
            responseEntityService.setMessage("数据库执行错误！");

            // 把业务编号和是否成功和原因、权利人放入返回的json对象中
            for (Map<String, Object> map : qlrlist) {
                JSONObject fwxx = new JSONObject();
                fwxx.put("XH", i++);
                fwxx.put("QLR", map.get("qlr"));
                fwxx.put("SFZH", map.get("sfzh"));
                fwxx.put("FWZL", "");
                fwxx.put("BZ", "");
                fwList.add(fwxx);
            }


            obj.put("FWLIST", fwList);


            responseEntityService.setQtime(qTime);
            responseEntityService.setData(obj);

            return responseEntityService;
        }

        obj.put("IsSuccessful", "查询成功");
        responseEntityService.setSuccess(true);
        obj.put("FWLIST", fwList);
        responseEntityService.setData(obj);

        responseEntityService.setQtime(qTime);

        return responseEntityService;
    }


    /**
     * General ownership check by persons, with variants by area code. It fetches certificate ids
     * with zfxxListByZjhs, may rerun that query for the isHuaiAnArea codes to decide isABnormal,
     * loads basic rows, current restrictions and holder rows, folds rows of one unit and project
     * into one entry, and logs the query before filling in YWBH.
     */
    private ResponseEntityService checkIsExistHouseBz(ParamTemplate param, String areacode){// NOSONAR
        ResponseEntityService responseEntityService=new ResponseEntityService();
        String cdsj=responseEntityService.getQqsj();
        JSONObject object=new JSONObject();
        Map<String,Object> paramMap=new HashMap<String,Object>();
        //淮安区划
        boolean isHuaiAnArea= StringUtils.equalsIgnoreCase("320800", areacode)||StringUtils.equalsIgnoreCase("320831", areacode)||StringUtils.equalsIgnoreCase("320826", areacode);
        //如皋等行政区划
        boolean isRuGaoArea= StringUtils.equalsIgnoreCase("320682", areacode)||StringUtils.equalsIgnoreCase("320623", areacode);
        //东海县 行政区划
        boolean isDongHaiArea= StringUtils.equalsIgnoreCase("320722", areacode);
        if(param!=null&&param.getQlrlist()!=null){
            List<Map<String,String>> qlrList= JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {}, new Feature[0]);
            String xms="";
            String qlr="";
            String zjhs="";
            String qlrzjh="";
            for(Map<String,String> map:qlrList){
                qlrzjh= StringUtils.deleteWhitespace(map.get("sfzh"));
                qlr= StringUtils.deleteWhitespace(map.get("qlr"));
                if(StringUtils.isNotEmpty(zjhs)){
                    zjhs+=",";
                }
                zjhs=zjhs+qlrzjh;
                if(StringUtils.isNotEmpty(xms)){
                    xms+=",";
                }
                xms=xms+qlr;
            }
            // Area 321012 queries by name only: zjhs is emptied and each person's sfzh is set to
            // "" in the request's own maps.
            if(StringUtils.equals(areacode,"321012")){
                zjhs="";
                List<Map<String,String>> qlrList1=new ArrayList<>();
                for(Map<String,String> map:qlrList) {
                    map.put("sfzh","");
                    map.put("qlr",map.get("qlr"));
                    qlrList1.add(map);
                }
                qlrList=qlrList1;
            }
            paramMap.put("qlrList",qlrList);
            paramMap.put("zjhs",zjhs);
            //权利人姓名
            paramMap.put("xms",xms);
            //webservice查询标志
            paramMap.put("webServiceQuery",true);
            //如皋等区划标志
            paramMap.put("isRuGaoArea",isRuGaoArea);
            // As in checkIsExistHouseForAllArea, every isExitHouseFwyt value joins the use filter.
            List<Config> isExitHouseFwyt= ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"isExitHouseFwyt");
            List<String> fwyts=null;
            if(CollectionUtils.isNotEmpty(isExitHouseFwyt)){
                fwyts=new ArrayList<>();
                for(Config config:isExitHouseFwyt){
                    fwyts.add(CommonUtil.ternaryOperator(config.getValue()));
                }
            }
            String isABnormal="1";
            try {
                //根据权利人参数获取住房证书信息
                Map<String, Object> zfxxMap = bdcFccxService.zfxxListByZjhs(paramMap);
                List<String> zfList = zfxxMap.get("allZsid") != null ? (List<String>) zfxxMap.get("allZsid") : new ArrayList<>();
                List<String> xsZsidList = zfxxMap.get("xsZsid") != null ? (List<String>) zfxxMap.get("xsZsid") : new ArrayList<>();
                // For the isHuaiAnArea codes with results, the query is rerun with xmQuery true
                // and the sizes compared; fewer rows on the rerun set "2".
                if(isHuaiAnArea&& CollectionUtils.isNotEmpty(zfList)){
                    paramMap.put("xmQuery",true);
                    Map<String, Object> zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                    List<String> zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                    List<String> xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                    if(zfList.size()>zfList2.size()||xsZsidList.size()>xsZsidList2.size()){
                        //按项目查询的结果少于按证件号查询的结果，标记为异常
                        paramMap.put("xmQuery",false);
                        isABnormal="2";
                    }
                    if(StringUtils.equalsIgnoreCase("1",isABnormal)){
                        paramMap.put("xmQuery",false);
                        //去掉证件号并校验证件号长度后再查询一次
                        paramMap.remove("zjhs");
                        paramMap.put("checkZjhLength",true);
                        // Removing zjhs and setting checkZjhLength stay in paramMap, and paramMap
                        // is merged into zfxxMap before the holder query, so that query also runs
                        // without zjhs.
                        zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                        zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                        xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                        if(zfList2.size()>0){
                            //合并两次查询结果
                            List<String> fdcqList = (List<String>) CommonUtil.ternaryOperator(zfxxMap.get("fdcq"),new ArrayList<String>());
                            List<String> fdcqdzList = (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList = (List<String>) CommonUtil.ternaryOperator(zfxxMap.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList =  (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("gdyg"),new ArrayList<String>());
                            List<String> bdcygList =  (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("bdcyg"),new ArrayList<String>());

                            List<String> fdcqList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("fdcqdz"),new ArrayList<String>());
                            List<String> gdfwList2 = (List<String>) CommonUtil.ternaryOperator(zfxxMap2.get("gdfw"),new ArrayList<String>());
                            List<String> gdygList2 =(List<String>) CommonUtil.ternaryOperator(zfxxMap2.get("gdyg"),new ArrayList<String>());
                            List<String> bdcygList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("bdcyg"), new ArrayList<String>());

                            // Ids from the second query are appended to the first query's lists,
                            // and all lists are put back so sources absent from the first map are
                            // stored too.
                            zfList.addAll(zfList2);
                            xsZsidList.addAll(xsZsidList2);
                            fdcqList.addAll(fdcqList2);
                            fdcqdzList.addAll(fdcqdzList2);
                            gdygList.addAll(gdygList2);
                            gdfwList.addAll(gdfwList2);
                            bdcygList.addAll(bdcygList2);
                            zfxxMap.put("allZsid",zfList);
                            zfxxMap.put("xsZsid",xsZsidList);
                            zfxxMap.put("fdcq",fdcqList);
                            zfxxMap.put("fdcqdz",fdcqdzList);
                            zfxxMap.put("gdfw",gdfwList);
                            zfxxMap.put("gdyg",gdygList);
                            zfxxMap.put("bdcyg",bdcygList);
                            isABnormal="2";
                        }
                    }
                } else if(isHuaiAnArea&& CollectionUtils.isEmpty(zfList)){
                    // With no results, the query is rerun without IDs, and its whole result is
                    // used when it finds more certificates.
                    paramMap.remove("zjhs");
                    Map<String, Object> zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                    List<String> zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                    List<String> xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                    if(zfList2.size()>zfList.size()||xsZsidList2.size()>xsZsidList.size()){
                        //不带证件号查询的结果更多时，使用该结果
                        zfList=zfList2;
                        xsZsidList=xsZsidList2;
                        zfxxMap=zfxxMap2;
                        isABnormal="2";
                    }
                }
                zfxxMap.put("fwyts",fwyts);
                zfxxMap.put("areacode",areacode);
                //查询房屋信息基本信息
                List<Map<String, Object>> basicInfoList = bdcFccxService.bdcZfZsBasicInfoList(zfxxMap);
                //320900区划重新整理房屋信息
                if (StringUtils.equalsIgnoreCase(areacode, "320900")) {
                    basicInfoList = qrganizeFwxxForIsExistHouse(basicInfoList, zfList);
                }
                //限制信息
                Map<String, Object> ps = new HashMap<>();
                ps.put("zsid", xsZsidList);
                // Restrictions are fetched for current certificates only, without details.
                Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, false);
                Map<String, Object> xzxxMap = null;
                Iterator<Map<String, Object>> listIterator = null;
                // paramMap entries, including xms, zjhs if still present and the area flags, are
                // added so the holder query sees them.
                zfxxMap.putAll(paramMap);
                //查询权利人信息
                List<Map<String, Object>> qlInfoList = bdcFccxService.bdcZfZsQlrInfoList(zfxxMap);
                //房屋附属设施信息
                List<Map<String, Object>> fwfsssLists = null;
                // Only area 320604 loads annex facilities; other areas leave fwfsssLists null and
                // send no fwfsssList.
                if(StringUtils.equals(areacode,"320604")){
                    fwfsssLists = bdcFccxService.getBdcFwfsssList(zfxxMap);
                }
                /**
                 * 淮安区划：按传入的证件号（身份证号同时做15位/18位转换）或权利人姓名核对查到的权利人，
                 * 以此确定是否异常
                 */
                if (isHuaiAnArea && StringUtils.equalsIgnoreCase("2", isABnormal)) {
                    List<String> qlrs = Arrays.asList(xms.toString().split(","));
                    List<String> qlrzjhs = Arrays.asList(zjhs.toString().split(","));
                    int  i=0;
                    // Same holder cross-check as in houseStatus: a row with the person's ID or its
                    // converted form and a QLRID, or with the same name, a QLRID and an ID that is
                    // not a valid card, gives "2" and stops; the same name with another valid ID
                    // gives "1".
                    for (String str :qlrs){
                        String qlrSfzh=qlrzjhs.get(qlrs.indexOf(str));
                        String turnedSfzh="";
                        if(RegexUtils.isIdCard(qlrSfzh)){
                            turnedSfzh=qlrSfzh.length()==18?RegexUtils.turnIdCardFrom18To15(qlrSfzh):RegexUtils.from15to18(19,qlrSfzh);
                        }
                        for (Map<String, Object> resultMap : qlInfoList) {
                            String resultListQlrzjh = CommonUtil.ternaryOperator(resultMap.get("QLRZJH"));
                            String resultListQlrid=CommonUtil.ternaryOperator(resultMap.get("QLRID"));
                            String resultListQlrmc=CommonUtil.ternaryOperator(resultMap.get("QLRMC"));
                            if ((StringUtils.equalsIgnoreCase(qlrSfzh,resultListQlrzjh)||StringUtils.equalsIgnoreCase(turnedSfzh,resultListQlrzjh))
                                    && StringUtils.isNotBlank(resultListQlrid)) {
                                isABnormal="2";
                                i++;
                                break;
                            }  else if (StringUtils.equalsIgnoreCase(str, resultListQlrmc) && RegexUtils.isIdCard(resultListQlrzjh)) {
                                isABnormal="1";
                            } else if (StringUtils.equalsIgnoreCase(str, resultListQlrmc) && StringUtils.isNotBlank(resultListQlrid)){
                                isABnormal="2";
                                i++;
                                break;
                            }
                        }
                        if(i>0)
                            break;
                    }
                    /**
                     * 核对后不异常（isABnormal="1"）则不返回房屋信息
                     */
                    if (StringUtils.equalsIgnoreCase("1",isABnormal)) {
                        basicInfoList.clear();
                    }
                }
                JSONArray fwlist = new JSONArray();
                JSONObject fwObject;
                List<String> bdcdyidList=new ArrayList<>();
                List<String> proidList=new ArrayList<>();
                int i = 1;
                for (Map<String, Object> map : basicInfoList) {
                    String xzzt = "";
                    String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    String zsid = CommonUtil.ternaryOperator(map.get("ZSID"));
                    String proid = CommonUtil.ternaryOperator(map.get("PROID"));
                    JSONArray qlrxxlist;
                    JSONArray fwfsssList;
                    boolean putNewObject=true;
                    //同一单元、同一项目复用已有的房屋对象
                    if(CollectionUtils.isEmpty(bdcdyidList)){
                        fwObject = new JSONObject();
                        qlrxxlist=new JSONArray();
                        fwfsssList=new JSONArray();
                    }else{
                        //存在这个bdcdyid
                        if(bdcdyidList.indexOf(bdcdyid)>=0){
                            if(proidList.contains(proid)){
                                //取最后一个proid对应的房屋对象，不再新建
                                int index = proidList.lastIndexOf(proid);
                                fwObject=fwlist.getJSONObject(index);
                                qlrxxlist=fwObject.getJSONArray("qlrxxlist");
                                fwfsssList=fwObject.getJSONArray("fwfsssList");
                                putNewObject=false;
                            } else {
                                fwObject = new JSONObject();
                                qlrxxlist=new JSONArray();
                                fwfsssList=new JSONArray();
                            }

                        }else{
                            //不存在
                            fwObject = new JSONObject();
                            qlrxxlist=new JSONArray();
                            fwfsssList=new JSONArray();
                        }
                    }
                    // The fields below are filled only for a new entry, which is also the only
                    // time bdcdyidList and proidList grow, keeping proidList indexes equal to
                    // fwlist indexes.
                    if(CollectionUtils.isEmpty(bdcdyidList)||bdcdyidList.indexOf(bdcdyid)<0||!proidList.contains(proid)){
                        bdcdyidList.add(bdcdyid);
                        proidList.add(proid);
                        fwObject.put("xh", i++);
                        //权利人名字设置为空
                        fwObject.put("qlr", "");
                        // Area 320722 adds the upper-case keys SHOW, QH, DBSJ, ZL and QLID and
                        // takes djsj from DJSJDH.
                        if(isDongHaiArea){
                            fwObject.put("SHOW", "是");
                            fwObject.put("QH", CommonUtil.ternaryOperator(map.get("CQQID")));
                            fwObject.put("DBSJ", CommonUtil.ternaryOperator(map.get("DJSJDH")));
                            fwObject.put("ZL", CommonUtil.ternaryOperator(map.get("ZL")));
                            fwObject.put("QLID", CommonUtil.ternaryOperator(map.get("QLID")));
                        }
                        fwObject.put("sfzh", "");
                        fwObject.put("fwzl", CommonUtil.ternaryOperator(map.get("ZL")));
                        fwObject.put("qlbsm", "");
                        fwObject.put("hth", CommonUtil.ternaryOperator(map.get("HTH")));
                        fwObject.put("djsj",isDongHaiArea?CommonUtil.ternaryOperator(map.get("DJSJDH")):CommonUtil.ternaryOperator(map.get("DJSJ")));
                        fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                        fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                        fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                        //权属状态
                        fwObject.put("qszt",CommonUtil.ternaryOperator(map.get("QSZT")));
                        // Restriction labels here are joined on ZSID, each matching row removed,
                        // and advance notices all show as "预告".
                        List<Map<String,Object>> xzxxList=xzztMap.get("cfList")!=null?(List<Map<String,Object>>)xzztMap.get("cfList"):new ArrayList<Map<String,Object>>();
                        //限制情况
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("查封")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="查封";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("dyaqList")!=null?(List<Map<String,Object>>)xzztMap.get("dyaqList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("抵押")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="抵押";
                                    }
                                    listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("yyList")!=null?(List<Map<String,Object>>)xzztMap.get("yyList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("异议")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="异议";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("ygList")!=null?(List<Map<String,Object>>)xzztMap.get("ygList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("预告")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="预告";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("dyqList")!=null?(List<Map<String,Object>>)xzztMap.get("dyqList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("地役")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="地役";
                                    }
                                    listIterator.remove();
                                }
                            }
                        }
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt = "正常";
                        }
                        fwObject.put("xzzt",xzzt+"(限制状态以登记查询窗口为准)");
                        //查档时间
                        fwObject.put("cdsj", cdsj);
                        fwObject.put("zyzxsj", "");
                        //房地产编号=不动产单元号
                        fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                        //不动产类型
                        fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                        //层数
                        fwObject.put("cs", CommonUtil.ternaryOperator(map.get("CS")));
                        //面积
                        fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                        //建筑面积
                        fwObject.put("jzmj", CommonUtil.ternaryOperator(map.get("DZWMJ")));
                        //登记类型
                        fwObject.put("djlx", CommonUtil.ternaryOperator(map.get("DJLX")));
                        //土地使用期限
                        fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                        fwObject.put("bz", CommonUtil.ternaryOperator(map.get("BZ")));

                    }

                    //权利人信息
                    if (CollectionUtils.isNotEmpty(qlInfoList)) {
                        listIterator = qlInfoList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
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

                    //房屋附属设施信息
                    if (StringUtils.equals(areacode, "320604")) {
                        // Annex rows are matched on BDCDYID and not removed; a folded row adds to
                        // the reused entry's list.
                        if (CollectionUtils.isNotEmpty(fwfsssLists)) {
                            listIterator = fwfsssLists.iterator();
                            while (listIterator.hasNext()) {
                                Map<String, Object> qlMap = listIterator.next();
                                if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                    JSONObject fwfsssObject = new JSONObject();
                                    fwfsssObject.put("fwzl", CommonUtil.ternaryOperator(qlMap.get("FWZL")));
                                    fwfsssObject.put("ghyt", CommonUtil.ternaryOperator(qlMap.get("GHYT")));
                                    fwfsssObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                    fwfsssList.add(fwfsssObject);
                                }
                            }
                        }
                        fwObject.put("fwfsssList", fwfsssList);
                    }

                    if(putNewObject){
                        fwlist.add(fwObject);
                    }
                }
                // Area 320722 passes the list, the next serial number, cdsj and the use filter to
                // getVZjFcList and continues with the list it returns.
                if(isDongHaiArea){
                    paramMap.put("xh", i);
                    paramMap.put("cdsj", cdsj);
                    paramMap.put("fwyts", fwyts);
                    fwlist=bdcFccxService.getVZjFcList(fwlist,paramMap);
                }
                //查询结果
                object.put("IsSuccessful", "查询成功");
                //房屋套数
                if (CollectionUtils.isNotEmpty(fwlist)) {
                    object.put("fwTs", fwlist.size());
                }
                if (CollectionUtils.isEmpty(fwlist)) {
                    object.put("fwTs",0);
                }
                object.put("areacode", areacode);
                //业务办理成功后-对应业务编号回填
                object.put("YWBH", "@YWBH@");
                // Only 320800 reports IsABnormal, although all three isHuaiAnArea codes compute
                // it.
                if (StringUtils.equalsIgnoreCase("320800", areacode)){
                    //淮安区划异常情况标识
                    object.put("IsABnormal",isABnormal);
                }
                //房屋集合
                object.put("fwlist", fwlist);
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                paramJsonObject.put("cztype", "2");
                Map<String, Object> ywbhMap;
                if (CollectionUtils.isNotEmpty(fwlist)) {
                    ywbhMap = qszmdService.yfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                } else {
                    ywbhMap = qszmdService.wfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                }
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH",ywbh);
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
				logger.info(e);
				logger.error("msg",e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful","查询失败");
                responseEntityService.setData(object);
            }
        }else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }

    /**
     * 获取不动产状态并组装服文档
     */
    private ResponseEntityService getHouseStatusByQlOfOldDataBaseStructure(ParamTemplate paramTemplate, String zklx) {
        // Builds per-right status on the older table structure: each right gets a strictly rising
        // smbh, holder and obligor lists, its first house record, restriction flags and an ewmxx
        // text block.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        Map<String, Object> map;
        String smbh = "1";
        String sjdh = null;
        List<Map<String, String>> qlrlb;

        qlrlb = JSON.parseObject(JSON.toJSONString(paramTemplate.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
        });
        String chaxun = paramTemplate.getCqzh();

        map = new HashMap();
        map.put("cqzh", StringUtils.deleteWhitespace(chaxun));
        map.put("qlrList", qlrlb);
        Map<String, Object> fwxxmap = bdcOldStructureFccxService.getFcxxList(map);
        // getYwr, key and key2 are inputs of the three grouping calls; holder groups are then read
        // by BDCDYID and QLID joined with "*", house and restriction groups by BDCDYID.
        fwxxmap.put("getYwr", String.valueOf(Boolean.TRUE));
        fwxxmap.put("key","BDCDYID");
        fwxxmap.put("key2","QLID");
        Map<String, Map<String, Object>> mdXzxxMap = bdcOldStructureFccxService.getXzxxListByBdcdyid(fwxxmap);
        Map<String, Map<String, Object>> mdqlrxxmap = bdcOldStructureFccxService.getQlxxListByBdcdyid(fwxxmap);
        Map<String, Map<String, Object>> fwxxMap = bdcOldStructureFccxService.getFwxxListByBdcdyid(fwxxmap);
        List<Map<String, Object>> list = fwxxmap.get("fwlist") != null ? ((List<Map<String, Object>>) fwxxmap.get("fwlist")) : new ArrayList<Map<String, Object>>();
        JSONObject jsObj = new JSONObject();
        JSONArray jsarray = new JSONArray();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        int i = 1;
        try {
            for (Map<String, Object> qlxx : list) {

                JSONObject jsonObject = new JSONObject();
               String thisSmbh = sdf.format(new Date());

                // smbh must rise strictly from record to record: the current second is used unless
                // it is not greater than the previous smbh, in which case previous plus 1 is used;
                // starting from "1", the first record takes the clock value. Example: two records
                // in the same second T get T and T+1.
                while (StringUtils.equalsIgnoreCase(thisSmbh, smbh) ||  Long.parseLong(thisSmbh)<Long.parseLong(smbh)) {   //生成唯一的识别编号
                    thisSmbh=String.valueOf(Long.parseLong(smbh)+1L);
                }
                smbh = thisSmbh;
                StringBuilder ewmxx = new StringBuilder();
                ewmxx.append("★" + smbh + "★" + '\n');
                String bdcdyid = CommonUtil.ternaryOperator(qlxx.get("BDCDYID"));
                String qlid = CommonUtil.ternaryOperator(qlxx.get("QLID"));
                String qllx = CommonUtil.ternaryOperator(qlxx.get("QSZT"));
                String fzrq = CommonUtil.ternaryOperator(qlxx.get("FZRQ"));
                String qlrmc = "";
                String qlrzjhStr = "";
                String zjh = "";
                String zjzlStr = "";
                String qlrgyfs = "";
                jsonObject.put("xh", String.valueOf(i++));
                jsonObject.put("smbh", smbh);
                //申请书编号
                List<Map<String, Object>> qlr = mdqlrxxmap.get(bdcdyid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid).get("sjxxlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                for (Map<String, Object> sqrsjdh : qlr) {
                    //申请书编号
                    sjdh = CommonUtil.ternaryOperator(sqrsjdh.get("SJDH"));
                    break;
                }
                jsonObject.put("slbh", sjdh);
               qlr = mdqlrxxmap.get(bdcdyid+"*"+qlid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid+"*"+qlid).get("qlrlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                JSONArray jsqlrs = new JSONArray();
                String fzsj = "";
                for (Map<String, Object> qlrm : qlr) {
                    JSONObject jsqlrobj = new JSONObject();
                    // Names, IDs, certificate numbers and sharing values are comma-joined with a
                    // substring test for duplicates; the ID type keeps the first value only and
                    // fzsj the last FZRQ.
                    qlrmc = (qlrmc.length() > 0 && qlrmc.lastIndexOf(",") < qlrmc.length()) ? qlrmc + "," : qlrmc;
                    qlrmc = qlrmc + (qlrmc.contains(CommonUtil.ternaryOperator(qlrm.get("QLR"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("QLR")));
                    qlrzjhStr = (qlrzjhStr.length() > 0 && qlrzjhStr.lastIndexOf(",") < qlrzjhStr.length()) ? qlrzjhStr + "," : qlrzjhStr;
                    qlrzjhStr = qlrzjhStr + (qlrzjhStr.contains(CommonUtil.ternaryOperator(qlrm.get("QLRZJH"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("QLRZJH")));
                    zjh = (zjh.length() > 0 && zjh.lastIndexOf(",") < zjh.length()) ? zjh + "," : zjh;
                    zjh = zjh + (zjh.contains(CommonUtil.ternaryOperator(qlrm.get("BDCQZH"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("BDCQZH")));
                    zjzlStr = zjzlStr.length() > 0 ? zjzlStr : zjzlStr + CommonUtil.ternaryOperator(qlrm.get("SFZJZL"));
                    qlrgyfs = (qlrgyfs.length() > 0 && qlrgyfs.lastIndexOf(",") < qlrgyfs.length()) ? qlrgyfs + "," : qlrgyfs;
                    qlrgyfs = qlrgyfs + (qlrgyfs.contains(CommonUtil.ternaryOperator(qlrm.get("GYFS"))) ? "" : CommonUtil.ternaryOperator(qlrm.get("GYFS")));
                    jsqlrobj.put("qlr", CommonUtil.ternaryOperator(qlrm.get("QLR")));
                    jsqlrobj.put("qlrzjh", CommonUtil.ternaryOperator(qlrm.get("QLRZJH")));
                    jsqlrobj.put("sfzjzl", CommonUtil.ternaryOperator(qlrm.get("SFZJZL")));
                    jsqlrobj.put("bdcqzh", CommonUtil.ternaryOperator(qlrm.get("BDCQZH")));
                    jsqlrobj.put("gyfs", CommonUtil.ternaryOperator(qlrm.get("GYFS")));
                    jsqlrobj.put("djsj", CommonUtil.ternaryOperator(qlrm.get("DJSJ")));
                    jsqlrobj.put("fzrq", CommonUtil.ternaryOperator(qlrm.get("FZRQ")));
                    jsqlrobj.put("qlbl", CommonUtil.ternaryOperator(qlrm.get("QLBL")));

                    jsqlrobj.put("fj", CommonUtil.ternaryOperator(qlrm.get("FJ")));
                    jsqlrs.add(jsqlrobj);
                    fzsj = CommonUtil.ternaryOperator(qlrm.get("FZRQ"));
                }

                String thisQlr = "";
                int length = qlr.size();
                // The text block lists holders as name(ID), joined by commas in holder order,
                // without deduplication.
                for (int j = 0; j < length; j++) {
                    String mc = CommonUtil.ternaryOperator(qlr.get(j).get("QLR"));//权利人
                    String dskh = CommonUtil.ternaryOperator(qlr.get(j).get("QLRZJH"));
                    if (j == 0) {
                        thisQlr = thisQlr + mc + "(" + dskh + ")";
                    } else {
                        thisQlr = thisQlr + "," + mc + "(" + dskh + ")";
                    }
                }
                ewmxx.append(thisQlr).append('\n');
                qlr = mdqlrxxmap.get(bdcdyid+"*"+qlid) != null ? (List<Map<String, Object>>) mdqlrxxmap.get(bdcdyid+"*"+qlid).get("ywrlist") : new ArrayList();
                if (qlr == null)
                    qlr = new ArrayList();
                JSONArray jsywrs = new JSONArray();
                for (Map<String, Object> ywrm : qlr) {
                    JSONObject jsywrobj = new JSONObject();

                    jsywrobj.put("qlr", CommonUtil.ternaryOperator(ywrm.get("QLR")));
                    jsywrobj.put("qlrzjh", CommonUtil.ternaryOperator(ywrm.get("QLRZJH")));
                    jsywrs.add(jsywrobj);
                }

                // A trailing comma, left when a value was skipped as a duplicate, is trimmed.
                qlrmc = (qlrmc.lastIndexOf(",") == qlrmc.length() - 1 && qlrmc.length() > 0) ? qlrmc.substring(0, qlrmc.lastIndexOf(",")) : qlrmc;
                qlrzjhStr = (qlrzjhStr.lastIndexOf(",") == qlrzjhStr.length() - 1 && qlrzjhStr.length() > 0) ? qlrzjhStr.substring(0, qlrzjhStr.lastIndexOf(",")) : qlrzjhStr;
                zjh = (zjh.lastIndexOf(",") == zjh.length() - 1 && zjh.length() > 0) ? zjh.substring(0, zjh.lastIndexOf(",")) : zjh;
                qlrgyfs = (qlrgyfs.lastIndexOf(",") == qlrgyfs.length() - 1 && qlrgyfs.length() > 0) ? qlrgyfs.substring(0, qlrgyfs.lastIndexOf(",")) : qlrgyfs;
                jsonObject.put("bdcqzh", zjh);
                jsonObject.put("qlr", qlrmc);
                jsonObject.put("qlrzjh", qlrzjhStr);
                jsonObject.put("sfzjzl", zjzlStr);
                jsonObject.put("gyfs", qlrgyfs);
                jsonObject.put("qlrxxlist", jsqlrs);
                jsonObject.put("ywrxxlist", jsywrs);
               // Reassigning list does not disturb the outer for-each, which keeps the iterator it
               // obtained at the start.
               list = fwxxMap.get(bdcdyid) != null ? (List<Map<String, Object>>) fwxxMap.get(bdcdyid).get("fwxxlist") : new ArrayList();
                list = list == null ? new ArrayList() : list;
                JSONArray jsfwxxlist = new JSONArray();
                // only the first house record is used
                Iterator<Map<String, Object>> fwxxIterator = list.iterator();
                if (fwxxIterator.hasNext()) {
                    Map<String, Object> fwxx = fwxxIterator.next();
                    JSONObject jsfwxx = new JSONObject();
                    jsfwxx.put("fwzl", CommonUtil.ternaryOperator(fwxx.get("ZL")));
                    jsfwxx.put("dh", CommonUtil.ternaryOperator(fwxx.get("ZRZH")));
                    jsfwxx.put("fjh", CommonUtil.ternaryOperator(fwxx.get("FH")));
                    jsfwxx.put("zcs", CommonUtil.ternaryOperator(fwxx.get("ZCS")));
                    jsfwxx.put("szc", CommonUtil.ternaryOperator(fwxx.get("SZC")));
                    jsfwxx.put("fwjg", CommonUtil.ternaryOperator(fwxx.get("JG")));
                    jsfwxx.put("jzmj", CommonUtil.ternaryOperator(fwxx.get("JM")));
                    jsfwxx.put("ycmj", CommonUtil.ternaryOperator(fwxx.get("YCMJ")));
                    jsfwxx.put("jcmj", CommonUtil.ternaryOperator(fwxx.get("JCMJ")));
                    jsfwxx.put("glmj", CommonUtil.ternaryOperator(fwxx.get("GLMJ")));
                    jsfwxx.put("dxsmj", CommonUtil.ternaryOperator(fwxx.get("DXSMJ")));
                    jsfwxx.put("fwyt", CommonUtil.ternaryOperator(fwxx.get("GHYT")));
                    jsfwxx.put("fwxz", CommonUtil.ternaryOperator(fwxx.get("FWXZ")));
                    jsfwxx.put("jzmj", CommonUtil.ternaryOperator(fwxx.get("JM")));
                    jsfwxx.put("dytdmj", CommonUtil.ternaryOperator(fwxx.get("DYTDMJ")));
                    jsfwxx.put("bdcdyid", CommonUtil.ternaryOperator(fwxx.get("BDCDYID")));


                    // The house line uses all joined certificate numbers, the building area JM and
                    // the last FZRQ, ending with "、".
                    ewmxx.append(CommonUtil.ternaryOperator(fwxx.get("ZL"))).append("(").append(zjh).append(")").append(",").append("建筑面积:").append(CommonUtil.ternaryOperator(fwxx.get("JM"))).append(",发证日期:").append(fzsj).append("、");
                    jsfwxxlist.add(jsfwxx);
                }
               List<Map<String, Object>>  xzinfList = mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("dyaqlist"):new ArrayList<>();
                JSONArray dyaqList = new JSONArray();

                if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfdy", "是");
                    for (Map<String, Object> dyaq : xzinfList) {
                        JSONObject dyaqobj = new JSONObject();
                        dyaqobj.put("qzsj", CommonUtil.ternaryOperator(dyaq.get("QZSJ")));
                        dyaqobj.put("bdbzzqse", CommonUtil.ternaryOperator(dyaq.get("BDBZZQSE")));
                        dyaqobj.put("dydjzmh", CommonUtil.ternaryOperator(dyaq.get("BDCQZH")));
                        dyaqList.add(dyaqobj);
                    }
                } else {
                    // Unlike queryBdcxx, a unit without that restriction gets "" rather than "否".
                    jsonObject.put("sfdy", "");
                }
                jsonObject.put("dyaqList", dyaqList);

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("cflist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfcf", "是");
                } else {
                    jsonObject.put("sfcf", "");
                }

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("yylist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfyy", "是");
                } else {
                    jsonObject.put("sfyy", "");
                }

                xzinfList=mdXzxxMap.get(bdcdyid)!=null?(List<Map<String, Object>>) mdXzxxMap.get(bdcdyid).get("yglist"):new ArrayList<>();
               if (CollectionUtils.isNotEmpty(xzinfList)) {
                    jsonObject.put("sfyg", "是");
                } else {
                    jsonObject.put("sfyg", "");
                }

                // sfzx is "是" only when QSZT equals Constants.QLLX_QSZT_HR as text.
                if (StringUtils.equalsIgnoreCase(qllx, String.valueOf(Constants.QLLX_QSZT_HR))) {
                    jsonObject.put("sfzx", "是");
                } else {
                    jsonObject.put("sfzx", "");
                }

                jsonObject.put("fwxxlist", jsfwxxlist);
                jsonObject.put("fzrq", fzrq);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ewmxx.append('\n').append("查询时间：").append(df.format(new Date()));
                jsonObject.put("ewmxx", ewmxx);
                jsarray.add(jsonObject);
            }

            responseEntityService.setRecords(jsarray.size());
            responseEntityService.setSuccess(true);
            jsObj.put("qllist", jsarray);
            responseEntityService.setData(jsObj);

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            responseEntityService.setMessage(e.getMessage());
        }


        return responseEntityService;
    }

    /**
     * 按权利人查询房屋权属状态
     */
    private ResponseEntityService getHouseStatusByQlBz(ParamTemplate param,String areacode) {
        // Returns one entry per right id from queryQlidList, filled from holder, house, land,
        // annex and restriction data keyed by QLID, and logs the query before filling in YWBH.
        ResponseEntityService responseEntityService = new ResponseEntityService();
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();
        Map<String, Object> paramMap = new HashMap<>();
        if (param != null && param.getQlrlist() != null) {
            StringBuilder sql = new StringBuilder(" and ( 1 = 2");     //权利人拼装sql
            if (param.getQlrlist() != null) {
                List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                });
                String qlrzjh = "";
                String qlr = "";
                String turnedQlrzjh = "";
                for (Map<String, String> map : qlrList) {
                    qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                    // For area 320604 each person needs name and ID in the same row, as or (
                    // f.qlrmc = 'N' and ( f.qlrzjh = 'Z' or f.qlrzjh = 'converted Z' ) );
                    // elsewhere the ID alone is enough. areacode must be non-null here, since
                    // equals is called on it.
                    if (areacode.equals("320604")) {
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        // 单引号转义，防止拼接sql被注入
                        sql.append(" or ( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "'  ");
                    }
                    sql.append(areacode.equals("320604")?" and ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'":" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                    turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) : (qlrzjh.length() == 15 ? RegexUtils.from15to18(19,qlrzjh) : "");  //兼容15位与18位身份证
                    if (StringUtils.isNotBlank(turnedQlrzjh)) {
                        sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                    }
                    sql.append(" ) ");
                    if (areacode.equals("320604")) {
                        sql.append(" ) ");
                    }
                }
                paramMap.put("qlrList", qlrList);
            }
            sql.append(" ) ");

            // The location filter is added only when fwzl is non-blank.
            if (StringUtils.isNoneBlank(param.getFwzl())){
                paramMap.put("zl", param.getFwzl());
            }
            paramMap.put("sql", sql);
            //配置相关查询逻辑
            List<Config> queryFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"houseStatusByQl");
            // td, fw and dj are enabled by "true"; sfcxls, zjjzw, yg and ycf are only ever sent as
            // "false", to switch those parts off.
            if(CollectionUtils.isNotEmpty(queryFwConfigList)){
                for(Config config:queryFwConfigList){
                    if("td".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){     //按权利人查询 土地
                        paramMap.put("td","td");
                    }else if("fw".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){    //按权利人查询 房屋
                        paramMap.put("fw","fw");
                    }else if("dj".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){    //按权利人查询 登记
                        paramMap.put("dj","dj");
                    } else if("sfcxls".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){    //是否查询历史
                        paramMap.put("sfcxls","false");
                    }
                }
            }
            List<Config> zjjzwdyConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"zjjzwdy");
            if(CollectionUtils.isNotEmpty(zjjzwdyConfigList)){
                for(Config config:zjjzwdyConfigList){
                    // 根据名称查询下配置的true或者false的值
                    if("zjjzwdy".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){
                        paramMap.put("zjjzw", "false");
                    }
                }
            }
            List<Config> ygConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"yg");
            if(CollectionUtils.isNotEmpty(ygConfigList)){
                for(Config config : ygConfigList){
                    if("yg".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){     //房屋是否拼装预告信息
                        paramMap.put("yg", "false");
                    }
                }
            }
            List<Config> ycfFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"ycf");
            if(CollectionUtils.isNotEmpty(ycfFwConfigList)){
                for(Config config:ycfFwConfigList){
                    if("ycf".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){     //房屋是否拼装预查封信息
                        paramMap.put("ycf", "false");
                    }
                }
            }
            paramMap.put("webServiceCx",true);
            String sfxsxzxx = param.getSfxsxzxx();
            try {
                // queryQlidList returns qlid for all rights and allXsids for current rights; the
                // same map, with extra flags added, is the parameter of every query below.
                Map<String, Object> ps = publicQueryService.queryQlidList(paramMap);
                ps.put("webServiceQuery", true);
                ps.put("areaCode", areacode);
                Map<String, Object> emptyMap = new HashMap<>();
                emptyMap.put("qlid", "");
                emptyMap.put("bdcdyid", "");
                List<String> qlidList = (ArrayList<String>) ps.get("qlid");
                List<String> allXsids = (ArrayList<String>) ps.get("allXsids");
                ps.put("cxType", "bdcqlcx");
                // Restrictions are grouped only for current rights, so a historical right keeps
                // the default "正常" label and empty lists.
                Map<String, Map<String, Object>> xzxxJsonList = organizeXzxxForHouseStatus(ps, emptyMap, sfxsxzxx, allXsids, "QLID");
                List<Map<String, Object>> qlrList = bdcQszmdDao.getBdcQlInfoListByQlid(ps);
                List<Map<String, Object>> qllxList = bdcQszmdDao.getQllxAndQlxzByQlid(ps);

                List<Map<String, Object>> fwInfoList = bdcQszmdDao.getFwInofListByQlid(ps);
                List<Map<String, Object>> hyInfoList = bdcQszmdDao.getHyInofListByQlid(ps);
                List<Map<String, Object>> lqInfoList = bdcQszmdDao.getLqInofListByQlid(ps);
                List<Map<String, Object>> tdInfoList = bdcQszmdDao.getTdInofListByQlid(ps);
                List<Map<String, Object>> fsssInfoList = bdcQszmdDao.getFsssXxByQlid(ps);
                Map<String, Map<String, Object>> qlxxMaps = organizeQlrxxForHouseStatus(qlrList, qlidList, "QLID");
                Map<String, Map<String, Object>> fwxxMaps = organizeFwxxForHouseStatus(fwInfoList,hyInfoList,lqInfoList,tdInfoList,qlidList, "QLID",areacode);


                JSONArray qllist = new JSONArray();
                JSONArray emptyArraylist = new JSONArray();
                int i = 1;
                for (String qlid:qlidList) {
                    JSONObject qlObject = new JSONObject();
                    qlObject.put("xh", i++);
                    qlObject.put("qlr", "");
                    qlObject.put("qlrzjh", "");
                    qlObject.put("gyfs", "");
                    qlObject.put("bdcqzh", "");
                    qlObject.put("qllx", "");
                    qlObject.put("qlxz", "");
                    qlObject.put("fwzl", "");
                    qlObject.put("qlbsm", qlid);
                    qlObject.put("hth", "");
                    qlObject.put("djsj", "");
                    qlObject.put("fwyt", "");
                    // qszt is decided by membership in allXsids, not by a column.
                    qlObject.put("qszt", allXsids.contains(qlid)?"现势":"历史");
                    qlObject.put("cdsj", cdsj);
                    qlObject.put("zyzxsj", "");
                    qlObject.put("fj", "");
                    qlObject.put("bdcdyh",""); //不动产单元号
                    qlObject.put("bdclx",""); //不动产类型
                    qlObject.put("cs",""); //层数
                    qlObject.put("mj",""); //面积
                    qlObject.put("tdsyqx",""); //土地使用期限
                    qlObject.put("bz",""); //备注
                    qlObject.put("xzzt","正常(限制状态以登记查询窗口为准)");
                    //拼装权利类型信息
                    if (CollectionUtils.isNotEmpty(qllxList)) {
                        Iterator<Map<String, Object>> listIterator = qllxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                qlObject.put("qllx", CommonUtil.ternaryOperator(qlMap.get("QLLX")));
                                qlObject.put("qlxz", CommonUtil.ternaryOperator(qlMap.get("QLXZ")));
                                // Right-type rows are consumed once copied; land and annex rows
                                // below are not.
                                listIterator.remove();
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(tdInfoList)) {
                        //土地信息
                        qlObject.put("tdxxlist",emptyArraylist);
                        Iterator<Map<String, Object>> listIterator = tdInfoList.iterator();
                        JSONArray arrayToUse = new JSONArray();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                JSONObject objectXx = new JSONObject();
                                objectXx.put("tdzh",CommonUtil.ternaryOperator(qlMap.get("TDZH")));
                                objectXx.put("qdfs",CommonUtil.ternaryOperator(qlMap.get("QDFS")));
                                objectXx.put("tdsykssj",CommonUtil.ternaryOperator(qlMap.get("TDSYKSSJ")));
                                objectXx.put("tdsyjssj",CommonUtil.ternaryOperator(qlMap.get("TDSYJSSJ")));
                                arrayToUse.add(objectXx);
                            }
                        }
                        qlObject.put("tdxxlist",arrayToUse);
                    }else{
                        qlObject.put("tdxxlist",emptyArraylist);
                    }
                    if (CollectionUtils.isNotEmpty(fsssInfoList)) {
                        //附属设施信息
                        qlObject.put("fsssxxlist",emptyArraylist);
                        Iterator<Map<String, Object>> listIterator = fsssInfoList.iterator();
                        JSONArray arrayToUse = new JSONArray();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                JSONObject objectXx = new JSONObject();
                                objectXx.put("fwyt",CommonUtil.ternaryOperator(qlMap.get("FWYT")));
                                objectXx.put("fwxz",CommonUtil.ternaryOperator(qlMap.get("FWXZ")));
                                objectXx.put("tdsyqx",CommonUtil.ternaryOperator(qlMap.get("TDSYQX")));
                                objectXx.put("bdcdyh",CommonUtil.ternaryOperator(qlMap.get("BDCDYH")));
                                objectXx.put("zcs",CommonUtil.ternaryOperator(qlMap.get("ZCS")));
                                objectXx.put("szc",CommonUtil.ternaryOperator(qlMap.get("SZC")));
                                objectXx.put("mj",CommonUtil.ternaryOperator(qlMap.get("JZMJ")));
                                objectXx.put("tnjzmj",CommonUtil.ternaryOperator(qlMap.get("TNJZMJ")));
                                objectXx.put("ftjzmj",CommonUtil.ternaryOperator(qlMap.get("FTJZMJ")));
                                objectXx.put("fttdmj",CommonUtil.ternaryOperator(qlMap.get("FTTDMJ")));
                                objectXx.put("dytdmj",CommonUtil.ternaryOperator(qlMap.get("DYTDMJ")));
                                objectXx.put("fwzl",CommonUtil.ternaryOperator(qlMap.get("FWZL"))); //坐落
                                arrayToUse.add(objectXx);
                            }
                        }
                        qlObject.put("fsssxxlist",arrayToUse);
                    }else{
                        qlObject.put("fsssxxlist",emptyArraylist);
                    }

                    //房产信息
                    qlObject.put("fwxxlist", emptyArraylist);
                    // 权利人信息
                    qlObject.put("qlrxxlist", emptyArraylist);

                    // Order matters: house data and then holder data are put over the defaults,
                    // then the restriction lists are reset and the right's restriction data put
                    // last, overriding xzzt and those lists.
                    Map<String, Object> fwxx = fwxxMaps.get(qlid);
                    if (fwxx != null) {
                        qlObject.putAll(fwxx);
                    }
                    //拼装权利人信息
                    Map<String, Object> qlrxx = qlxxMaps.get(qlid);
                    if (qlrxx != null) {
                        qlObject.putAll(qlrxx);
                    }
                    qlObject.put("dyaqxxlist", emptyArraylist);
                    qlObject.put("cfxxlist", emptyArraylist);
                    qlObject.put("ygxxlist", emptyArraylist);
                    qlObject.put("yyxxlist", emptyArraylist);
                    qlObject.put("dyqxxlist", emptyArraylist);
                    Map<String, Object> xzxx = xzxxJsonList.get(qlid);
                    if (xzxx != null) {
                        qlObject.putAll(xzxx);
                    }
                    qllist.add(qlObject);
                }
                object.put("IsSuccessful", "查询成功");
                object.put("YWBH", "@YWBH@");
                object.put("qllist", qllist);
                //保存webservice 调用查询信息
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                if (param.getQlrlist() == null) {
                    paramJsonObject.remove("qlrlist");
                }
                if (param.getSlbh() == null) {
                    paramJsonObject.remove("slbh");
                }
                if (param.getCxbh() == null) {
                    paramJsonObject.remove("cxbh");
                }
                if (param.getSfxsxzxx() == null) {
                    paramJsonObject.remove("sfxsxzxx");
                }
                paramJsonObject.put("zzcxjcxbh", CommonUtil.ternaryOperator(param.getCxbh()));
                paramJsonObject.put("cztype", "2");
                // The reply is logged with the placeholder YWBH and then given the returned cxbh,
                // as in houseStatus.
                Map<String, Object> ywbhMap = qszmdService.fwqsWebServiceQuery(object.toString(), paramJsonObject.toString());
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH", ywbh);
                responseEntityService.setRecords(qllist != null ? qllist.size() : 0L);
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
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }
}
