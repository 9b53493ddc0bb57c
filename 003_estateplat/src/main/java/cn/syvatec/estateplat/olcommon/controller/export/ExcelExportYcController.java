/*
 * Exposes Excel exports that mostly run as two HTTP calls. A token-checked getExcel… endpoint
 * parses the request data into a map, sometimes adds fields such as spzt, the caller's role, an
 * organisation name or the user, and stores it in Redis. The key is a fixed prefix plus a fresh id
 * from PublicUtil.hex32, and that id is returned. The matching export… endpoint receives the id as
 * a plain parameter, reads the map back under the same prefix, runs the full query with paging
 * widened to one huge page, and hands the rows to ExcelService. Every export method that takes an
 * id answers a blank one with a short UTF-8 text message instead.
 */
package cn.syvatec.estateplat.olcommon.controller.export;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDyxxAndYgdyxxExcel;
import cn.syvatec.estateplat.olcommon.entity.excel.TjBjjdTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDaxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDydjxxcxCz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxJfTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxTz;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyStaticsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.TransInfoService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.service.statistics.ApplyStatisticsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * The void export methods write to the response themselves only for error text; the workbook is
 * produced inside the ExcelService calls, most of which are not given the response object.
 */
@Controller
@RequestMapping(value = "/api")
@Api(value = "ExcelExportModel", description = "Excel导出模块", produces = "application/json")
public class ExcelExportYcController {
    public static final Logger LOGGER = LoggerFactory.getLogger(ExcelExportYcController.class);
    /**
     * Shared store between each getExcel… call and its export… partner: entries are keyed by
     * prefix plus id and carry a lifetime, so an export after that lifetime finds nothing.
     */
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ExcelService excelService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    BankDyService bankDyService;

    @Autowired
    GxYyRzService rzService;

    @Autowired
    SqxxService sqxxService;

    /**
     * Runs MyBatis statements by name, such as getApplyDelCountModelByPage, with a cached filter
     * map as the parameter.
     */
    @Autowired
    Repo repository;

    @Autowired
    ApplyStaticsService applyStaticsService;

    @Autowired
    ApplyStatisticsService applyStatisticsService;

    @Autowired
    YkqService ykqService;

    @Autowired
    UserService userService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    FjService fjService;

    @Autowired
    JyJfxxService jfxxService;

    @Autowired
    QueryService queryService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    TransInfoService transInfoService;

    @Autowired
    ApplyModelService applyModelService;

    Singleton singleton = Singleton.getInstance();

    /**
     * Stores the query filter for exportDyxxAndYgdyxx under EXCEL_DYCX:. It returns code 0000 with
     * the id, or 0001 with an empty map when the request data does not parse to a map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelMortgageQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelMortgageQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        // The id is both the Redis key suffix and the value the browser later passes to the export
        // URL, so the two calls must use the same prefix.
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            // The third argument is the entry's lifetime, Constants.session_expire scaled by 60;
            // an export requested after it passes gets no data.
            redisUtils.set("EXCEL_DYCX:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Reads the EXCEL_DYCX: filter and normalises the certificate numbers in it. Only when the
     * configured unit code qualifies does it run the combined query and export the rows. An
     * expired entry, a non-qualifying unit code or a result without rows produces no output at
     * all.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportDyxxAndYgdyxx")
    public void exportDyxxAndYgdyxx(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_DYCX:" + id);
            if (hashMap != null) {
                // Full-width brackets are replaced with ASCII ones before querying, so a number
                // typed as "A（1）" is sent as "A(1)".
                if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
                    hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
                }
                // With a single argument isNoneBlank behaves like isNotBlank, so both fields are
                // treated alike.
                if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
                    hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
                }

                Map result = new HashMap();
                // The query is enabled for three fixed unit codes. It is also enabled when
                // same.dwdm.enum is set, contains register.dwdm as a substring, and choose.system
                // is dj3.0. The first three checks read Constants.register_dwdm, while the last
                // one reads the register.dwdm property directly.
                boolean flag = StringUtils.equals("320600", Constants.register_dwdm) ||
                        StringUtils.equals("320900", Constants.register_dwdm) ||
                        StringUtils.equals("320684", Constants.register_dwdm) ||
                        (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum"))
                                && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
                if (flag) {
                    // Page "1" with size "999999999" asks the paged query for every row in one
                    // page; the values are strings because the map is handed on through
                    // filterPageMapForThirdSystem.
                    hashMap.put("page", "1");
                    hashMap.put("size", "999999999");
                    result = bankDyService.queryDyxxAndYgdyxxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
                }
                // When flag is false, result stays the empty map created above, so rows is null
                // and nothing is exported.
                List<PrintDyxxAndYgdyxxExcel> printDyxxAndYgdyxxExcelList = null;
                if (result != null && result.get("rows") != null) {
                    // The rows are rebound through JSON into PrintDyxxAndYgdyxxExcel beans, so
                    // only fields matching that class reach the sheet.
                    printDyxxAndYgdyxxExcelList = PublicUtil.getBeanListByJsonArray(result.get("rows"), PrintDyxxAndYgdyxxExcel.class);
                    excelService.exportDyxxAndYgdyxx(printDyxxAndYgdyxxExcelList);
                }
            }
        } else {
            // The message is sent as HTML with an explicit UTF-8 charset so the Chinese text
            // decodes correctly in the browser.
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportDyxxAndYgdyxx:{}", e);
            }
        }
    }

    /**
     * Same two-step pattern, but the data must be a JSON array of maps. An empty or unparsable
     * array gives 0001 and no id.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelJfcxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelJfcxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        if (CollectionUtils.isNotEmpty(hashMaps)) {
            redisUtils.set("EXCEL_JFCX:" + id, hashMaps, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Wraps the cached list as {"data": list}, the shape getWctJyJfxxByPage receives, and exports
     * what it returns. Nothing is written when the entry is missing or empty.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportJfxx")
    public void exportJfxx(String id, HttpServletResponse response) {
        List<Map> resultMap = new ArrayList<>();
        if (StringUtils.isNotBlank(id)) {
            List<HashMap> hashMaps = (List<HashMap>) redisUtils.get("EXCEL_JFCX:" + id);
            HashMap dataMap = new HashMap<>();
            dataMap.put("data", hashMaps);
            if (CollectionUtils.isNotEmpty(hashMaps)) {
                resultMap = jfxxService.getWctJyJfxxByPage(dataMap);
                excelService.exportJfxx(resultMap);
            }
        } else {
            // This branch fetches the stream before writing and closes it in finally, ignoring any
            // error raised by close.
            OutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                outputStream.write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportXjxx:{}", e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Unlike getExcelJfcxQuery, only a null list gives 0001. An empty array is therefore cached
     * and returns an id, yet exportXjxx exports nothing for it.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelXjcxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelXjcxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        List<HashMap> hashMaps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        if (hashMaps != null) {
            redisUtils.set("EXCEL_XJCX:" + id, hashMaps, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Mirrors exportJfxx: the cached list is wrapped under "data" and passed to getXjCx, whose
     * JSONObject rows go to the Excel writer.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportXjxx")
    public void exportXjxx(String id, HttpServletResponse response) {
        List<JSONObject> resultMap = new ArrayList<>();
        if (StringUtils.isNotBlank(id)) {
            List<HashMap> hashMaps = (List<HashMap>) redisUtils.get("EXCEL_XJCX:" + id);
            HashMap dataMap = new HashMap<>();
            dataMap.put("data", hashMaps);
            if (CollectionUtils.isNotEmpty(hashMaps)) {
                resultMap = queryGnService.getXjCx(dataMap);
                excelService.exportXjxx(resultMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportXjxx:{}", e);
            }
        }
    }

    /**
     * A multipart upload under the applyFjModel path, with no access-token annotation. A null file
     * returns 0001. Otherwise FjService parses the file, and its result map must carry a "code"
     * entry, whose string form becomes the response code while the whole map is the payload.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyFjModel/uploadXjcxFj", method = {RequestMethod.POST})
    public ResponseMainEntity uploadXjcxFj(@RequestParam(value = "file") MultipartFile files) {
        List<Map> mapList = new ArrayList<>();
        Map resultMap0 = new HashMap<>();
        if (files == null) {
            return new ResponseMainEntity("0001", new HashMap<>());
        }
        resultMap0 = fjService.getXjcxInfo(files);
        return new ResponseMainEntity(resultMap0.get("code").toString(), resultMap0);
    }


    /**
     * Stores the filter under EXCEL_TJTZ:. Its czlx entry later selects which of three workbooks
     * exportTjTz builds.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelTjTzQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelTjTzQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_TJTZ:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Chooses the workbook by czlx. 300001 maps manageApplyBySqlx rows into TjSqxxTz. 600011,
     * 600031 and 600032 map audit-log rows into TjDaxxTz, and 600004 maps them into TjBjjdTz. The
     * codes are distinct, so at most one branch runs and any other code writes nothing. Unlike
     * most exports here, this one passes the response to ExcelService and reports a missing entry
     * with a message.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportTjTz")
    public void exportTjTz(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_TJTZ:" + id);
            // The map is replaced by what supplementHourMinSecond returns, so the null checks
            // below test that returned value rather than the raw cache entry.
            hashMap = PublicUtil.supplementHourMinSecond(hashMap);
            if (hashMap != null) {
                LOGGER.info("浏览器下载统计台账导出的excel入参：" + hashMap);
                // formatEmptyValue turns the czlx value into a string for the equality tests, so
                // numeric and string codes compare the same way once converted.
                String czlxdm = CommonUtil.formatEmptyValue(hashMap.get("czlx"));
                if (StringUtils.equals(czlxdm, "300001")) {
                    List<Map> sqlxList = sqxxService.manageApplyBySqlx(hashMap);
                    // An empty count list exports nothing, whereas both log branches below still
                    // hand ExcelService a list, possibly with no rows.
                    if (CollectionUtils.isNotEmpty(sqlxList)) {
                        List<TjSqxxTz> tjSqxxTzList = new ArrayList<>();
                        for (Map zsMap : sqlxList) {
                            TjSqxxTz tjSqxxTz = new TjSqxxTz();
                            tjSqxxTz.setDjlxmc(CommonUtil.formatEmptyValue(zsMap.get("sqlxmc")));
                            tjSqxxTz.setNum(CommonUtil.formatEmptyValue(zsMap.get("num")));
                            tjSqxxTz.setXzqmc(CommonUtil.formatEmptyValue(zsMap.get("xzqmc")));
                            tjSqxxTzList.add(tjSqxxTz);
                        }
                        excelService.exportTjSqxxTz(tjSqxxTzList, response);
                    }

                }
                if (StringUtils.equals(czlxdm, "600011") || StringUtils.equals(czlxdm, "600031") || StringUtils.equals(czlxdm, "600032")) {
                    // Page 0 with size 999999999 fetches the whole log list in one call; unlike
                    // the string page values used elsewhere in this class, these are integers.
                    hashMap.put("page", 0);
                    hashMap.put("size", 999999999);
                    List<TjDaxxTz> tjDaxxTzList = new ArrayList<>();
                    List<AuditLogDto> rzList = rzService.queryLogList(hashMap);
                    if (CollectionUtils.isNotEmpty(rzList)) {
                        for (AuditLogDto auditLogDto : rzList) {
                            TjDaxxTz tjDaxxTz = new TjDaxxTz();
                            tjDaxxTz.setCxrmc(auditLogDto.getCzrmc());
                            // The flag defaults to 无 and becomes 有 only when the log's JSON
                            // carries a size that is non-blank and not zero.
                            tjDaxxTz.setSfyf("无");
                            if (StringUtils.isNotBlank(auditLogDto.getZsjson())) {
                                Gson gson = new Gson();
                                // Gson reads untyped JSON numbers as Double, so a size of 0 comes
                                // back as 0.0; that is why both "0.0" and "0" are tested. A zsjson
                                // of {"size":0} keeps 无, while {"size":3} gives 有.
                                Map zsMap = gson.fromJson(auditLogDto.getZsjson(), HashMap.class);
                                String size = CommonUtil.formatEmptyValue(zsMap.get("size"));
                                if (StringUtils.isNotBlank(size) && !StringUtils.equals("0.0", size) && !StringUtils.equals("0", size)) {
                                    tjDaxxTz.setSfyf("有");
                                }
                                tjDaxxTz.setCqzh(CommonUtil.formatEmptyValue(zsMap.get("bdcqzh")));
                                tjDaxxTz.setZl(CommonUtil.formatEmptyValue(zsMap.get("zl")));
                            }
                            tjDaxxTzList.add(tjDaxxTz);
                        }
                    }
                    excelService.exportTjDaxxTz(tjDaxxTzList, response);
                }
                if (StringUtils.equals(czlxdm, "600004")) {
                    hashMap.put("page", 0);
                    hashMap.put("size", 999999999);
                    List<TjBjjdTz> tjBjjdTzList = new ArrayList<>();
                    List<AuditLogDto> rzList = rzService.queryLogList(hashMap);
                    if (CollectionUtils.isNotEmpty(rzList)) {
                        for (AuditLogDto auditLogDto : rzList) {
                            TjBjjdTz tjBjjdTz = new TjBjjdTz();
                            tjBjjdTz.setCxrmc(auditLogDto.getCzrmc());
                            if (StringUtils.isNotBlank(auditLogDto.getZsjson())) {
                                Gson gson = new Gson();
                                // Only slbh and blzt are taken from the log JSON; a blank zsjson
                                // leaves both unset, and the row still carries the operator name.
                                Map zsMap = gson.fromJson(auditLogDto.getZsjson(), Map.class);
                                tjBjjdTz.setSlbh(CommonUtil.formatEmptyValue(zsMap.get("slbh")));
                                tjBjjdTz.setBlzt(CommonUtil.formatEmptyValue(zsMap.get("blzt")));
                            }
                            tjBjjdTzList.add(tjBjjdTz);
                        }
                    }
                    excelService.exportTjBjjdTz(tjBjjdTzList, response);
                }
            }
            // Reached after the branches above: a missing EXCEL_TJTZ: entry gives the 缓存不存在
            // message instead of a file.
            if (hashMap == null) {
                String data = "缓存不存在，请您重新导出";
                try {
                    response.setContentType("text/html;charset=UTF-8");
                    response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    LOGGER.error("exportTjTz:{}", e);
                }
            }
        } else {
            String data = "id不存在";
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportTjTz:{}", e);
            }
        }
    }

    /**
     * Forces spzt to "3" on top of the caller's filter before caching it under EXCEL_APPLDEL:, so
     * the export uses that value whatever the client sent.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelTzApplyDelCount")
    @CheckAccessToken
    public ResponseMainEntity getExcelTzApplyDelCount(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            param.put("spzt", "3");
            redisUtils.set("EXCEL_APPLDEL:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Runs the named statement getApplyDelCountModelByPage on the cached map without a page
     * object, so the statement sees the whole filter. It exports only when rows come back.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportApplyDelCount")
    public void exportApplyDelCount(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_APPLDEL:" + id);
            List<ApplyDelCountModel> sqxxList = repository.selectList("getApplyDelCountModelByPage", hashMap);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                excelService.exportDjdelcxExcel(sqxxList);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportApplyDelCount:{}", e);
            }
        }
    }

    /**
     * Same as getExcelTzApplyDelCount, with spzt forced to "3", but cached under EXCEL_APPLSTATIS:
     * for exportApplicationStatistics.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelTzApplicationStatistics")
    @CheckAccessToken
    public ResponseMainEntity getExcelTzApplicationStatistics(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            param.put("spzt", "3");
            redisUtils.set("EXCEL_APPLSTATIS:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * The cached map goes both to the statistics query and to the Excel writer, so the filter
     * values are available while the sheet is built.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportApplicationStatistics")
    public void exportApplicationStatistics(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_APPLSTATIS:" + id);
            List<Map> applstatisList = applyStaticsService.queryApplyStaticsByMap(hashMap);
            if (CollectionUtils.isNotEmpty(applstatisList)) {
                excelService.exportApplstatisExcel(applstatisList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportApplicationStatistics:{}", e);
            }
        }
    }

    /**
     * Caches the filter under EXCEL_APPLSISDETAIL:, again with spzt forced to "3", for
     * exportApplicationStatisticsDetail.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelApplicationStatisticsDetail")
    @CheckAccessToken
    public ResponseMainEntity getExcelApplicationStatisticsDetail(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            param.put("spzt", "3");
            redisUtils.set("EXCEL_APPLSISDETAIL:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Restricts the detail query to the application types listed in the statistics configuration
     * before running getApplySisDetailModelByPage. It exports only when rows come back.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportApplicationStatisticsDetail")
    public void exportApplicationStatisticsDetail(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_APPLSISDETAIL:" + id);
            List<LinkedHashMap<String, Object>> configList = Singleton.getApplicationStatisticsConfig();
            // Every non-blank sqlxs value is joined with a trailing comma. For example, configs
            // "a,b" and "c" give "a,b,c,", and split drops the trailing empty piece, yielding [a,
            // b, c].
            StringBuilder sqlxSb = new StringBuilder();
            for (Map config : configList) {
                String sqlxs = MapUtils.getString(config, "sqlxs", "");
                if (StringUtils.isNotBlank(sqlxs)) {
                    sqlxSb.append(sqlxs).append(",");
                }
            }
            String sqlxs = sqlxSb.toString();
            // When no config entry has sqlxs, or the cache entry is gone, the filter goes to the
            // statement without a sqlxs list.
            if (StringUtils.isNotBlank(sqlxs) && hashMap != null) {
                String[] sqlxArr = sqlxs.split(",");
                hashMap.put("sqlxs", Arrays.asList(sqlxArr));
            }
            List<ApplySisDetailModel> applySisDetailList = repository.selectList("getApplySisDetailModelByPage", hashMap);
            if (CollectionUtils.isNotEmpty(applySisDetailList)) {
                excelService.exportApplySisDetailExcel(applySisDetailList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportApplicationStatisticsDetail:{}", e);
            }
        }
    }

    /**
     * Records the logged-in user's role in the cached filter. The two Std exports, which carry no
     * access-token check, can then decide permission from the cache. Both of them read this same
     * EXCEL_APPLSISDETAIL_STD: key.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelApplicationStatisticsDetailStd")
    @CheckAccessToken
    public ResponseMainEntity getExcelApplicationStatisticsDetailStd(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            UserAndOrganize user = this.loginModelService.getLoginUserInfo();
            param.put("loginUserRole", user.getRole());
            redisUtils.set("EXCEL_APPLSISDETAIL_STD:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Collects any problem into msg and writes it once at the end. An empty msg means the summary
     * map was handed to exportApplstatisExcelStd.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportApplicationStatisticsStd")
    public void exportApplicationStatisticsStd(String id, HttpServletResponse response) {
        try {
            String msg = "";
            if (StringUtils.isNotBlank(id)) {
                HashMap hashMap = (HashMap) redisUtils.get("EXCEL_APPLSISDETAIL_STD:" + id);
                String loginUserRole = MapUtils.getString(hashMap, "loginUserRole");
                // The role must equal the string "1". When the entry has expired the map is null
                // and MapUtils.getString yields null, so the caller sees 无权操作 rather than a cache
                // message.
                if (!StringUtils.equals(loginUserRole, String.valueOf(1))) {
                    msg = "无权操作";
                } else if (MapUtils.isNotEmpty(hashMap)) {
                    // Statistics for all application types come back as one map; an empty map
                    // becomes the 无数据导出 message instead of a file.
                    Map applstatisMap = applyStaticsService.queryApplyStaticsAllSqlxByMap(hashMap);
                    if (MapUtils.isNotEmpty(applstatisMap)) {
                        excelService.exportApplstatisExcelStd(applstatisMap, hashMap);
                    } else {
                        msg = "无数据导出";
                    }
                }
            } else {
                msg = "id不存在";
            }

            if (StringUtils.isNotBlank(msg)) {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("exportApplicationStatisticsDetail:{}", e);
        }
    }

    /**
     * Same role gate and message flow as exportApplicationStatisticsStd, but it exports
     * per-application detail rows from queryApplyStaticsAllSqlxSqxxDetyailByMap.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportApplicationStatisticsDetailStd")
    public void exportApplicationStatisticsDetailStd(String id, HttpServletResponse response) {
        try {
            String msg = "";
            if (StringUtils.isNotBlank(id)) {
                HashMap hashMap = (HashMap) redisUtils.get("EXCEL_APPLSISDETAIL_STD:" + id);
                String loginUserRole = MapUtils.getString(hashMap, "loginUserRole");
                if (!StringUtils.equals(loginUserRole, String.valueOf(1))) {
                    msg = "无权操作";
                } else if (MapUtils.isNotEmpty(hashMap)) {
                    List<ApplySisDetailModel> applySisDetailList = applyStaticsService.queryApplyStaticsAllSqlxSqxxDetyailByMap(hashMap);
                    if (CollectionUtils.isNotEmpty(applySisDetailList)) {
                        excelService.exportApplySisDetailExcelStd(applySisDetailList, hashMap);
                    } else {
                        msg = "无数据导出";
                    }
                }
            } else {
                msg = "id不存在";
            }

            if (StringUtils.isNotBlank(msg)) {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("exportApplicationStatisticsDetail:{}", e);
        }
    }

    /**
     * Caches the filter under EXCEL_JFXXTJ: for exportJfxxTj.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelJfxxTjQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelJfxxTjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_JFXXTJ:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Runs getTjJfxxByPage on the cached filter. An expired entry or an empty result writes
     * nothing.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportJfxxTj")
    public void exportJfxxTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_JFXXTJ:" + id);
            if (hashMap != null) {
                List<TjJfxxTz> tjJfxxTzList = repository.selectList("getTjJfxxByPage", hashMap);
                if (CollectionUtils.isNotEmpty(tjJfxxTzList)) {
                    excelService.exportJfxxTjExcel(tjJfxxTzList);
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportJfxxTj:{}", e);
            }
        }
    }

    /**
     * Not part of the two-step pattern: slbh and sqlxdm come straight from the request. Each row's
     * ys, a count of seconds, is rewritten as a day, hour, minute and second string before export.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportTzbjystj")
    public void exportTzbjystj(String slbh, String sqlxdm, HttpServletResponse response) {
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqlxdm", sqlxdm);
        List<HashMap> bjysMap = sqxxService.bjysQueryByPage(hashMap);
        for (HashMap val : bjysMap) {
            // Rows without a ys value keep it unchanged; a value that is not an integer makes
            // parseInt throw.
            if (val.containsKey("ys") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(val.get("ys")))) {
                Integer seconds = Integer.parseInt(CommonUtil.formatEmptyValue(val.get("ys")));
                String sj = "";
                // Zero units are skipped except seconds, which are always written. 90061 gives
                // d=1, h=1, m=1, s=1, so 1天1时1分1秒; 3600 gives 1时0秒; 59 gives 59秒.
                int d = seconds / 86400;
                int h = (seconds - 86400 * d) / 3600;
                int m = (seconds - 86400 * d - 3600 * h) / 60;
                int s = seconds - 86400 * d - 3600 * h - 60 * m;
                if (d != 0) {
                    sj += d + "天";
                }
                if (h != 0) {
                    sj += h + "时";
                }
                if (m != 0) {
                    sj += m + "分";
                }
                sj += s + "秒";
                val.put("ys", sj);
            }
        }
        excelService.exportTzbjysExcel(bjysMap);
    }

    /**
     * Reads a filter cached under EXCEL_DYDJXXCX:. Paging is taken from the map itself, defaulting
     * to page 0 and size 9999999, so an export normally covers the whole result.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportDydjxxcxTj")
    @Rzgl(czlx = "700003", czlxmc = "导出银行抵押权工作量Excell")//登记统计
    public void exportDydjxxcxTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_DYDJXXCX:" + id);
            if (hashMap != null) {
                int page = MapUtils.getIntValue(hashMap, "page", 0);
                int size = MapUtils.getIntValue(hashMap, "size", 9999999);
                Pageable pageable = PageRequest.of(page, size);
                Map dydjxxcxMap = applyStatisticsService.dydjxxcx(pageable, hashMap);
                // The result's bjsl, or 0 when absent, is written back into the filter, which then
                // goes to the Excel writer together with the dydjfxx rows.
                hashMap.put("bjsl", dydjxxcxMap.get("bjsl") != null ? dydjxxcxMap.get("bjsl") : 0);
                List<TjDydjxxcxCz> tjDydjxxcxCzList = PublicUtil.getBeanListByJsonArray(dydjxxcxMap.get("dydjfxx"), TjDydjxxcxCz.class);
                excelService.exportDydjxxcxTjExcel(tjDydjxxcxCzList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportDydjxxcxTj:", e);
            }
        }
    }

    /**
     * Reads EXCEL:<excelId>, note the different parameter name. It merges order data from
     * ykqService into the rows of selectJfxxTzListByPage, matched on ywxtslbh.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportSqxxJftz")
    public void exportSqxxJftz(String excelId, HttpServletResponse response) {
        if (StringUtils.isNotBlank(excelId)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL:" + excelId);
            if (hashMap != null) {
                Pageable pageable = PageRequest.of(0, 9999999);
                // One page of 9999999 rows from the named statement covers the whole result.
                Page<Map> list = repository.selectPaging("selectJfxxTzListByPage", hashMap, pageable);
                if (CollectionUtils.isNotEmpty(list.getRows())) {
                    List<String> slbhList = new ArrayList<>();
                    for (Map sqxxjfMap : list.getRows()) {
                        // Every row's ywxtslbh is collected and sent in one batch as the request
                        // data to selectJfDdxxtzList.
                        slbhList.add(CommonUtil.formatEmptyValue(sqxxjfMap.get("ywxtslbh")));
                    }
                    RequestMainEntity requestMainEntity = new RequestMainEntity();
                    requestMainEntity.setData(slbhList);
                    Map<String, TjSqxxJfTz> resultData = new HashMap<>();
                    List<Map> result = ykqService.selectJfDdxxtzList(requestMainEntity);
                    if (CollectionUtils.isNotEmpty(result)) {
                        // Results are indexed by nwslbh; if two share one, the later row replaces
                        // the earlier one.
                        for (Map map : result) {
                            resultData.put(CommonUtil.formatEmptyValue(map.get("nwslbh")), PublicUtil.getBeanByJsonObj(map, TjSqxxJfTz.class));
                        }
                    }
                    List<TjSqxxJfTz> tjSqxxJfTzList = PublicUtil.getBeanListByJsonArray(list.getRows(), TjSqxxJfTz.class);
                    for (TjSqxxJfTz tjSqxxJfTz : tjSqxxJfTzList) {
                        // A row with no match keeps its own values. A match overwrites ddbh, ddje
                        // and ddsj, and overwrites jfztMc only when the matched value is not
                        // blank, so a blank status never erases the local one.
                        TjSqxxJfTz ykqTjSqxxJfTz = resultData.get(tjSqxxJfTz.getYwxtslbh());
                        if (ykqTjSqxxJfTz != null) {
                            tjSqxxJfTz.setDdbh(ykqTjSqxxJfTz.getDdbh());//订单编号
                            tjSqxxJfTz.setDdje(ykqTjSqxxJfTz.getDdje());//订单金额
                            tjSqxxJfTz.setDdsj(ykqTjSqxxJfTz.getDdsj());//订单时间
                            if (StringUtils.isNotBlank(ykqTjSqxxJfTz.getJfztMc())) {
                                tjSqxxJfTz.setJfztMc(ykqTjSqxxJfTz.getJfztMc());
                            }
                        }
                    }
                    excelService.exportSqxxJftzExcel(tjSqxxJfTzList);
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportDydjxxcxTj:", e);
            }
        }
    }

    /**
     * Resolves the region code and the user at query time and stores them with the filter. The
     * export, which has no access-token check, can then run the bank push query as that user.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelBankinfopush")
    @CheckAccessToken
    public ResponseMainEntity getExcelBankinfopush(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            // The region code falls back from the request data, to the request head, to
            // Constants.register_dwdm.
            String xzqydm = MapUtils.getString(param, "xzqydm", "");
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = requestMainEntity.getHead().getXzqydm();
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            param.put("xzqydm", xzqydm);
            User user = null;
            // User lookup prefers the head's userGuid. Otherwise it takes the session user from
            // Redis and reloads the full record by guid. If that fails, only a log line is written
            // and whatever user was found, possibly null, is still cached.
            if (requestMainEntity != null && requestMainEntity.getHead() != null
                    && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
                user = userService.selectUserInfoByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            } else {
                user = loginModelService.getSessionFromRedis(request);
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    user = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
                } else {
                    LOGGER.info("/v2/queryModel/getDzzzFy:USER获取失败:{}", PublicUtil.getBeanByJsonObj(requestMainEntity, Object.class));
                }
            }
            // The user is stored as a JSON string inside the map and parsed back with fastjson in
            // exportBankinfopush.
            param.put("user", JSONObject.toJSONString(user));
            redisUtils.set("EXCEL_BANKINFOPUSH:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Runs getBankPushinfo with the cached filter and user, and exports the data object of the
     * result.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportBankinfopush")
    public void exportBankinfopush(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap map = (HashMap) redisUtils.get("EXCEL_BANKINFOPUSH:" + id);
            // A missing entry or user gives an empty string here; fastjson parses that to null, so
            // returnJson stays empty and no file is written.
            String userStr = MapUtils.getString(map, "user", "");
            User user = JSONObject.parseObject(userStr, User.class);
            JSONObject returnJson = new JSONObject();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                // The user entry is removed so only filter fields reach getBankPushinfo; the user
                // object is passed separately.
                map.remove("user");
                Map returnMap = queryGnService.getBankPushinfo(map, user);
                if (MapUtils.isNotEmpty(returnMap)) {
                    // Serialising and reparsing turns the plain Map into a JSONObject so its data
                    // entry can be read with getJSONObject.
                    String reruenStr = JSONObject.toJSONString(returnMap);
                    returnJson = JSONObject.parseObject(reruenStr, JSONObject.class);
                }
            }
            JSONObject data = returnJson.getJSONObject("data");
            if (data != null) {
                excelService.exportBankPushInfo(data);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportBankinfopush:{}", e);
            }
        }
    }

    /**
     * Reads EXCEL_GRDYQDJ:, marks the query as an export through cxfs, and asks for page 1 of
     * 9999999 rows. It writes bjsl, or 0 when absent, back into the filter, which goes to the
     * Excel writer with the sqxxList rows.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportGrdyqdjTj")
    @Rzgl(czlx = "700002", czlxmc = "导出银行抵押权个人工作量Excell")//个人登记统计
    public void exportGrdyqdjTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_GRDYQDJ:" + id);
            if (hashMap != null) {
                hashMap.put("cxfs", "export");
                hashMap.put("page", 1);
                hashMap.put("size", 9999999);
                Map grdyqdjMap = applyStatisticsService.statisticsGrdyqdj(hashMap, null);
                hashMap.put("bjsl", grdyqdjMap.get("bjsl") != null ? grdyqdjMap.get("bjsl") : 0);
                List<Map> sqxxList = PublicUtil.getBeanListByJsonArray(grdyqdjMap.get("sqxxList"), Map.class);
                excelService.exportGrdyqdjTjExcel(sqxxList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportGrdyqdjTj:", e);
            }
        }
    }

    /**
     * Same shape as exportDydjxxcxTj, reading EXCEL_BANKDJFXXCX:, but it calls dydjfcx and carries
     * total rather than bjsl into the filter used for the sheet.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportBankdjfxxcxTj")
    @Rzgl(czlx = "700004", czlxmc = "导出银行登记费查询Excell")
    public void exportBankdjfxxcxTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_BANKDJFXXCX:" + id);
            if (hashMap != null) {
                int page = MapUtils.getIntValue(hashMap, "page", 0);
                int size = MapUtils.getIntValue(hashMap, "size", 9999999);
                Pageable pageable = PageRequest.of(page, size);
                Map bankDjfxxcxMap = applyStatisticsService.dydjfcx(pageable, hashMap);
                hashMap.put("total", bankDjfxxcxMap.get("total") != null ? bankDjfxxcxMap.get("total") : 0);
                List<Map> bankDjxxcxCzList = PublicUtil.getBeanListByJsonArray(bankDjfxxcxMap.get("dydjfxx"), Map.class);
                excelService.exportBankdjfxxcxTj(bankDjxxcxCzList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportDydjfxxcxTj:", e);
            }
        }
    }

    /**
     * Same flow as exportGrdyqdjTj, reading EXCEL_POSTLOAN: and calling statisticsPostloan. Its
     * bjsl and sqxxList go to exportPostLoanTjExcel.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportPostloanTj")
    @Rzgl(czlx = "700005", czlxmc = "导出银行贷前贷后查询统计Excell")
    public void exportPostloanTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_POSTLOAN:" + id);
            if (hashMap != null) {
                hashMap.put("cxfs", "export");
                hashMap.put("page", 1);
                hashMap.put("size", 9999999);
                Map grdyqdjMap = applyStatisticsService.statisticsPostloan(hashMap, null);
                hashMap.put("bjsl", grdyqdjMap.get("bjsl") != null ? grdyqdjMap.get("bjsl") : 0);
                List<Map> sqxxList = PublicUtil.getBeanListByJsonArray(grdyqdjMap.get("sqxxList"), Map.class);
                excelService.exportPostLoanTjExcel(sqxxList, hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportPostloanTj:", e);
            }
        }
    }

    /**
     * Caches the filter under EXCEL_SHBJTJ: for exportShbjTj.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelShbjTjQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelShbjTjQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_SHBJTJ:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    /**
     * Runs queryTjShbjByPage on the cached filter; there is no output when the entry or the result
     * is empty.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportShbjTj")
    public void exportShbjTj(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_SHBJTJ:" + id);
            if (hashMap != null) {
                List<Map> shbjtjList = repository.selectList("queryTjShbjByPage", hashMap);
                if (CollectionUtils.isNotEmpty(shbjtjList)) {
                    excelService.exportShbjTjExcel(shbjtjList);
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportShbjTj:{}", e);
            }
        }
    }

    /**
     * Caches the filter under EXCEL_CQXXQUERY: for exportCqxxQuery.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelCqxxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelCqxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_CQXXQUERY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    @RequestMapping(value = "/v2/excelExportModel/exportCqxxQuery")
    public void exportCqxxQuery(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_CQXXQUERY:" + id);
            if (hashMap != null) {
                // This query reads pageNumber and pageSize rather than page and size; page 1 of
                // 999999999 rows returns everything.
                hashMap.put("pageNumber", "1");
                hashMap.put("pageSize", "999999999");
                ResponseCqzxxFyDataEntity responseCqzxxFyDataEntity = queryService.getCqzxxFy(hashMap);
                // Only the cqxx list of the response is exported; a null response or an empty list
                // writes nothing.
                if (responseCqzxxFyDataEntity != null && CollectionUtils.isNotEmpty(responseCqzxxFyDataEntity.getCqxx())) {
                    excelService.exportCqxxQueryExcel(responseCqzxxFyDataEntity.getCqxx());
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportCqxxQuery:{}", e);
            }
        }
    }

    /**
     * Caches the filter under EXCEL_DDXXQUERY: for exportDdxxQuery.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelDdxxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelDdxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_DDXXQUERY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    @RequestMapping(value = "/v2/excelExportModel/exportDdxxQuery")
    public void exportDdxxQuery(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_DDXXQUERY:" + id);
            if (hashMap != null) {
                hashMap.put("pageNumber", "1");
                hashMap.put("pageSize", "999999999");
                List list = new ArrayList();
                // 320400 is expanded into its sub-district codes
                if ("320400".equals(hashMap.get("xzqydm"))) {
                    list.add("320402");
                    list.add("320404");
                    list.add("320411");
                    list.add("320499");
                } else {
                    list.add(hashMap.get("xzqydm"));
                }
                // xzqydm changes from a single code to a list, so queryDdxxByPage receives a
                // collection; an absent code becomes a one-element list holding null.
                hashMap.put("xzqydm", list);
                Map map = applyQueryService.queryDdxxByPage(hashMap);
                if (map != null) {
                    // A missing ddxxList key is read as an empty list, which exports nothing.
                    List<Map> ddxxList = (List<Map>) MapUtils.getObject(map, "ddxxList", new ArrayList<Map>());
                    if (CollectionUtils.isNotEmpty(ddxxList)) {
                        excelService.exportDdxxQueryExcel(ddxxList);
                    }
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportDdxxQuery:{}", e);
            }
        }
    }

    /**
     * Caches the filter under EXCEL_GHXXCXQUERY: for exportGhxxCx.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelGhxxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelGhxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("EXCEL_GHXXCXQUERY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    @RequestMapping(value = "/v2/excelExportModel/exportGhxx")
    public void exportGhxxCx(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_GHXXCXQUERY:" + id);
            // type is read before the null check; MapUtils.getString returns null for a null map,
            // so this line does not fail on an expired entry.
            String type = MapUtils.getString(hashMap, "type");
            if (hashMap != null) {
                hashMap.put("page", "1");
                hashMap.put("size", "999999999");
                // Page "1" with size "999999999" fetches every row. The ghxxcx result must be
                // non-null, and its rows sit under data.cxnr.
                Map resultMap = transInfoService.ghxxcx(hashMap);
                Map data = (Map) resultMap.get("data");
                if (data != null) {
                    List<Map> ghxxList = (List<Map>) MapUtils.getObject(data, "cxnr", new ArrayList<Map>());
                    if (CollectionUtils.isNotEmpty(ghxxList)) {
                        // Unit code 230600 uses a separate writer that also takes the type from
                        // the filter; every other unit uses exportGhxxCxExcel.
                        if (StringUtils.equals(Constants.register_dwdm, "230600")) {
                            excelService.exportDqGhxxCxExcel(ghxxList, type);
                        } else {
                            excelService.exportGhxxCxExcel(ghxxList);
                        }
                    }
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportGhxxQuery:{}", e);
            }
        }
    }

    /**
     * Reads a map cached under id:<id> and runs getApplyDelCountModelTjtjByPage directly through
     * SqxxDao with it, exporting only non-empty results.
     */
    @RequestMapping(value = "/v2/excelExportModel/exportTjtjxx")
    public void exportTjtjxx(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            Map map = (Map) redisUtils.get("id:" + id);
            Pageable pageable = PublicUtil.getPageable(map);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            List<HashMap> maps = sqxxDao.getApplyDelCountModelTjtjByPage(map);
            if (CollectionUtils.isNotEmpty(maps)) {
                excelService.exportTjtjxxExcel(maps);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportApplyDelCount:{}", e);
            }
        }
    }

    /**
     * Loads the user by the head's userGuid and role. Role 1 stores an empty orgName, and any
     * other role stores its organisation name; exportCzGhxxQuery passes that value on to the query
     * and to the sheet.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelCzGhxxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelCzGhxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            String orgName = userAndOrganize.getOrganizeName();
            if (userAndOrganize.getRole().intValue() == 1) {
                orgName = "";
            }
            param.put("orgName", orgName);
            redisUtils.set("EXCEL_CZGHXXQUERY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    @RequestMapping(value = "/v2/excelExportModel/exportCzGhxxQuery")
    public void exportCzGhxxQuery(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_CZGHXXQUERY:" + id);
            if (hashMap != null) {
                hashMap.put("page", "1");
                hashMap.put("size", "999999999");
                String orgName = MapUtils.getString(hashMap, "orgName", "");
                // orgName is removed from the filter so it reaches queryGhxxList only as the
                // separate argument.
                hashMap.remove("orgName");
                Map resultMap = applyModelService.queryGhxxList(hashMap, orgName);
                if (MapUtils.isNotEmpty(resultMap)) {
                    // The rows are read from ghxx, defaulting to an empty list, which exports
                    // nothing.
                    List<YjQueryGhxx> result = (List<YjQueryGhxx>) MapUtils.getObject(resultMap, "ghxx", new ArrayList<YjQueryGhxx>());
                    if (CollectionUtils.isNotEmpty(result)) {
                        excelService.exportCzGhxxQueryExcel(result, orgName);
                    }
                }
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportCzGhxxQuery:{}", e);
            }
        }
    }

    /**
     * Caches the filter under BANK_APPLYLIST:, the only prefix here without EXCEL_, for
     * exportBankApply.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/excelExportModel/getExcelBankApply")
    @CheckAccessToken
    public ResponseMainEntity getExcelBankApply(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (param != null) {
            redisUtils.set("BANK_APPLYLIST:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code, map);
        return responseMainEntity;
    }

    @RequestMapping(value = "/v2/excelExportModel/exportBankApply")
    public void exportBankApply(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("BANK_APPLYLIST:" + id);
            String orgId = MapUtils.getString(hashMap, "orgId", "");
            List<Map> list = repository.selectList("queryBankApplicationByPage", hashMap);
            // The writer gets the cached filter map itself, not rows, and nothing is written when
            // the entry has expired or is empty.
            if (MapUtils.isNotEmpty(hashMap)) {
                excelService.exportExcelBankApply(hashMap);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportApplyDelCount:{}", e);
            }
        }
    }
}
