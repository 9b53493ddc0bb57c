/*
 * Turns public-query HTTP requests into a map of query conditions and passes that map to
 * PublicQueryService. Each list endpoint adds a condition only when its parameter is not blank,
 * and strips all whitespace from the value first. It then adds range flags through getFanWeiMap.
 * The xxgkcx endpoint also reads XML config to decide whether to add a dwdm filter and which of
 * two service queries to run. It can also take its names and ID numbers from an uploaded Excel
 * file, once the file path is checked to stay inside the configured upload folder. Results come
 * back either raw from the service or wrapped in a ResponseEntity carrying paging and timing
 * fields.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.ConvertUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadExcel;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登记信息公开查询功能
 */
@Controller
@RequestMapping("/publicQuery")
public class PublicQueryController extends BaseController {
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    PublicQueryService publicQueryService;

    /*
     * 根据权利人/权利人证件号/证号/房产证号 获取房产和土地信息列表
     */
    @ResponseBody
    @RequestMapping(value = "/getPublicQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getZhjgCxxList(@RequestParam(value = "page", required = false, defaultValue = "1") int page,
                                 @RequestParam(value = "fjh", required = false) String fjh,
                                 @RequestParam(value = "rows", required = false, defaultValue = "10") int pagesize,
                                 @RequestParam(value = "type", required = false) String type,
                                 @RequestParam(value = "cqzh", required = false) String cqzh,
                                 @RequestParam(value = "qlr", required = false) String qlr,
                                 @RequestParam(value = "qlrzjh", required = false) String qlrzjh,
                                 @RequestParam(value = "zl", required = false) String zl,
                                 @RequestParam(value = "fanwei", required = false) String[] fanwei,
                                 @RequestParam(value = "zstype", required = false) String zstype,
                                 @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
                                 @RequestParam(value = "iscxLs", required = false) String iscxLs,
                                 @RequestParam(value = "sord", required = false) String sord,
                                 @RequestParam(value = "sidx", required = false) String sidx) {
        // Blank parameters leave no key at all, so the service sees a missing condition rather
        // than an empty one. deleteWhitespace removes inner spaces too, so "A 1 B" becomes "A1B".
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(type)) {
            map.put("type", StringUtils.deleteWhitespace(type));
        }
        if (StringUtils.isNotBlank(zstype)) {
            map.put("zstype", StringUtils.deleteWhitespace(zstype));
        }
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if (StringUtils.isNotBlank(cqzh)) {
            map.put("cqzh", StringUtils.deleteWhitespace(cqzh));
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            map.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjh));
        }
        //将身份证号进行15/18位的查询兼容
        if (StringUtils.isNotBlank(qlrzjh) && RegexUtils.isIdCard(StringUtils.deleteWhitespace(qlrzjh))) {
            if (StringUtils.deleteWhitespace(qlrzjh).length() == 18) {
                map.put("qlrzjh2", RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(qlrzjh)));
            } else {
                map.put("qlrzjh2", RegexUtils.from15to18(19, StringUtils.deleteWhitespace(qlrzjh)));
            }
        }

        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(fjh)) {
            map.put("fjh", StringUtils.deleteWhitespace(fjh));
        }
        if (StringUtils.isNotBlank(iscxLs)) {
            map.put("iscxLs", StringUtils.deleteWhitespace(iscxLs));
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
        }
        if (StringUtils.isNotBlank(sord)) {
            map.put("sord", StringUtils.deleteWhitespace(sord));

        }
        if (StringUtils.isNotBlank(sidx)) {
            map.put("sidx", StringUtils.deleteWhitespace(sidx));

        }

        // getFanWeiMap writes into the map it is given and returns that same object, so the cast
        // back to HashMap holds. Paging travels as separate arguments, not inside the map.
        map = (HashMap<String, Object>) getFanWeiMap(map, fanwei);
        return publicQueryService.selectFcAndTdxxList(page, pagesize, map);
    }

    /**
     * 根据请求参数和查询范围获取不动产信息列表
     *
     * @param params 查询参数，须包含 page
     * @return 分页结果
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcAndGdQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity getBdcAndGdList(@RequestBody Map<String, Object> params, @RequestParam(value = "fanwei", required = false) String[] fanwei) {
        // Here the range flags are written straight into the request-body map. The body must carry
        // page: if it is missing, toString throws a NullPointerException, and a non-numeric value
        // throws NumberFormatException.
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> paramsTemp = getFanWeiMap(params, fanwei);
        int page = Integer.parseInt(paramsTemp.get("page").toString());
        // The service result must contain total and records, which are parsed from their string
        // forms into longs. rows is passed through unchanged. qtime is a fixed 1 here, not a
        // measured time.
        Map<String, Object> result = publicQueryService.selectBdcAndGdList(paramsTemp);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        responseEntity.setQtime(new Long(1));
        return responseEntity;
    }

    //暂未实现，始终返回 null
    @ResponseBody
    @RequestMapping("/getDetailsBYzsidZhjg")
    public Object getDetailsBYzsidZhjg(@RequestParam(value = "zsid", required = false) String zsid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("zsid", zsid);
        return null;
    }

    /*
     * 根据权利人/权利人证件号/证号/房产证号 获取房产和土地信息列表
     */
    @ResponseBody
    @RequestMapping(value = "/danyangPublicQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getDanyangCxxList(@RequestParam(value = "page", required = false, defaultValue = "1") int page,
                                    @RequestParam(value = "fjh", required = false) String fjh,
                                    @RequestParam(value = "rows", required = false, defaultValue = "10") int pagesize,
                                    @RequestParam(value = "type", required = false) String type,
                                    @RequestParam(value = "cqzh", required = false) String cqzh,
                                    @RequestParam(value = "qlr", required = false) String qlr,
                                    @RequestParam(value = "qlrzjh", required = false) String qlrzjh,
                                    @RequestParam(value = "zl", required = false) String zl,
                                    @RequestParam(value = "fanwei", required = false) String[] fanwei,
                                    @RequestParam(value = "zstype", required = false) String zstype) {
        // Works like the first list endpoint, but qlr, cqzh and zl first pass through
        // ConvertUtil.replaceChToEng and then replaceChToEns, in that order, before whitespace
        // removal. No alternate qlrzjh2 form is built here.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(type)) {
            map.put("type", StringUtils.deleteWhitespace(type));
        }
        if (StringUtils.isNotBlank(zstype)) {
            map.put("zstype", StringUtils.deleteWhitespace(zstype));
        }
        if (StringUtils.isNotBlank(qlr)) {
            String qlrTemp = ConvertUtil.replaceChToEng(qlr);
            String qlrTemps = ConvertUtil.replaceChToEns(qlrTemp);
            map.put("qlr", StringUtils.deleteWhitespace(qlrTemps));
        }
        if (StringUtils.isNotBlank(cqzh)) {
            String cqzhTemp = ConvertUtil.replaceChToEng(cqzh);
            String cqzhTemps = ConvertUtil.replaceChToEns(cqzhTemp);
            // Uppercasing runs after both replacements, so it also covers any letters those steps
            // produce.
            String cqzhTempss = cqzhTemps.toUpperCase();
            map.put("cqzh", StringUtils.deleteWhitespace(cqzhTempss));

        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            // Uppercasing makes a lowercase final letter match, e.g. an ID ending in "x" is stored
            // ending in "X".
            String qlrzjhTemp = qlrzjh.toUpperCase();
            map.put("qlrzjh", StringUtils.deleteWhitespace(qlrzjhTemp));
        }
        if (StringUtils.isNotBlank(zl)) {
            String zlTemp = ConvertUtil.replaceChToEng(zl);
            String zlTemps = ConvertUtil.replaceChToEns(zlTemp);
            map.put("zl", StringUtils.deleteWhitespace(zlTemps));
        }
        if (StringUtils.isNotBlank(fjh)) {
            map.put("fjh", StringUtils.deleteWhitespace(fjh));
        }

        map = (HashMap<String, Object>) getFanWeiMap(map, fanwei);
        return publicQueryService.selectFcTdxxList(page, pagesize, map);
    }

    /**
     * 信息公开查询
     *
     * @param param 查询参数
     * @return 分页结果
     */
    @ResponseBody
    @RequestMapping(value = "/xxgkcx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getSuzhouCxxList(@RequestBody Map<String, Object> param) {
        // Every body field is read through CommonUtil.ternaryOperator. page and rows default to
        // the strings "1" and "10" and are parsed with Integer.parseInt only after the query has
        // run, so a non-numeric value fails at that late point.
        Map<String, Object> map = new HashMap<>();
        String qlr = CommonUtil.ternaryOperator(param.get("qlr")), qlrzjh = CommonUtil.ternaryOperator(param.get("qlrzjh")), bdcqzh = CommonUtil.ternaryOperator(param.get("bdcqzh")), cqzh = CommonUtil.ternaryOperator(param.get("cqzh")),
                zl = CommonUtil.ternaryOperator(param.get("zl")), cxmd = CommonUtil.ternaryOperator(param.get("cxmd")),
                type = CommonUtil.ternaryOperator(param.get("type")), TDFW = CommonUtil.ternaryOperator(param.get("TDFW")), HY = CommonUtil.ternaryOperator(param.get("HY")),
                LQ = CommonUtil.ternaryOperator(param.get("LQ")), TD = CommonUtil.ternaryOperator(param.get("TD")), fw = CommonUtil.ternaryOperator(param.get("fw")), td = CommonUtil.ternaryOperator(param.get("td")),
                dj = CommonUtil.ternaryOperator(param.get("dj")), sfcxls = CommonUtil.ternaryOperator(param.get("sfcxls")), cxfs = CommonUtil.ternaryOperator(param.get("cxfs")),
                page = param.get("page") != null ? param.get("page").toString() : "1",
                pagesize = param.get("rows") != null ? param.get("rows").toString() : "10", fileName = CommonUtil.ternaryOperator(param.get("fileName")),
                user = CommonUtil.ternaryOperator(param.get("user"));
        // user is added in both the Excel mode and the field mode.
        if (StringUtils.isNotBlank(user)) {
            map.put("user", StringUtils.deleteWhitespace(user));
        }
        // A non-blank fileName switches to batch mode: cztype "5", names and ID numbers taken from
        // the Excel file as comma lists, and cxfs copied as received. In this mode qlr, qlrzjh,
        // bdcqzh, cqzh and zl are ignored. Without a file, cztype is "1" and the single-value
        // fields are used.
        if (StringUtils.isNotBlank(fileName)) {
            try {
                map.putAll(analysisExcel(StringUtils.deleteWhitespace(fileName)));
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                // Failures are logged and rethrown as AppException. analysisExcel wraps its own
                // read errors already, so those arrive wrapped twice.
                throw new AppException(e);
            }
            map.put("fileName", StringUtils.deleteWhitespace(fileName));
            map.put("cztype", "5");
            map.put("cxfs", cxfs);
        } else {
            map.put("cztype", "1");
            if (StringUtils.isNotBlank(qlr)) {
                map.put("qlr", StringUtils.deleteWhitespace(qlr));
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                qlrzjh = StringUtils.deleteWhitespace(qlrzjh);
                map.put("qlrzjh", qlrzjh);
                //将身份证号进行15/18位的查询兼容
                if (qlrzjh.length() == 18) {
                    String qlrzjh2 = RegexUtils.turnIdCardFrom18To15(qlrzjh);
                    map.put("qlrzjh2", qlrzjh2);
                } else if (qlrzjh.length() == 15) {
                    String qlrzjh2 = RegexUtils.from15to18(19, qlrzjh);
                    map.put("qlrzjh2", qlrzjh2);
                }
            }
            if (StringUtils.isNotBlank(bdcqzh)) {
                map.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
            }
            if (StringUtils.isNotBlank(cqzh)) {
                map.put("cqzh", StringUtils.deleteWhitespace(cqzh));
            }
            if (StringUtils.isNotBlank(zl)) {
                map.put("zl", StringUtils.deleteWhitespace(zl));
            }
        }
        if (StringUtils.isNotBlank(cxmd)) {
            map.put("cxmd", StringUtils.deleteWhitespace(cxmd));
        }
        // Only the first userDwdm entry counts, compared case-insensitively with "true". When it
        // is on, dwdm comes from getWhereXzqdm, inherited from BaseController.
        boolean userDwdm = false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(0).getValue());
        }
        if (userDwdm) {
            map.put("dwdm", getWhereXzqdm());
        }
        if (StringUtils.isNotBlank(type)) {
            map.put("type", StringUtils.deleteWhitespace(type));
        }
        // Defaults: with none of TDFW, TD, HY, LQ given, TDFW becomes "TDFW"; with none of td, fw,
        // dj given, dj becomes "dj". These values reach the map only inside the config loop, for
        // the query type that loop selects.
        if (StringUtils.isBlank(TDFW) && StringUtils.isBlank(TD) && StringUtils.isBlank(HY) && StringUtils.isBlank(LQ)) {
            TDFW = "TDFW";
        }
        if (StringUtils.isBlank(td) && StringUtils.isBlank(fw) && StringUtils.isBlank(dj)) {
            dj = "dj";
        }
        // page and rows are stored as strings, unlike the int paging of the other list endpoints.
        map.put("page", page);
        map.put("rows", pagesize);

        ResponseEntity responseEntity = new ResponseEntity();
        long start = System.currentTimeMillis();

        // The first sql entry named bdcdycx or bdcqlcx whose value is exactly "true"
        // (case-sensitive) picks the query type and adds that type's range fields; checked blocks
        // any later match. For entries [bdcqlcx=true, bdcdycx=true], bdcqlcx wins. If no entry
        // matches, cxType stays "bdcdycx" but TDFW, HY, TD and LQ are never added. Each sfcxfsss
        // entry overwrites the flag, so the last one wins. The flag is true by default and becomes
        // false only when CommonUtil.equalsExcatFalseIgnoreCase accepts the value.
        List<Config> sqlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "sql");
        String cxType = "bdcdycx";
        boolean sfcxfsss = true;
        boolean checked = false;
        if (CollectionUtils.isNotEmpty(sqlConfigs)) {
            for (Config config : sqlConfigs) {
                if (StringUtils.equals(config.getName(), "bdcdycx") && StringUtils.equals(config.getValue(), "true") && !checked) {
                    cxType = "bdcdycx";
                    checked = true;
                    if (StringUtils.isNotBlank(TDFW)) {
                        map.put("TDFW", StringUtils.deleteWhitespace(TDFW));
                    }
                    if (StringUtils.isNotBlank(HY)) {
                        map.put("HY", StringUtils.deleteWhitespace(HY));
                    }
                    if (StringUtils.isNotBlank(TD)) {
                        map.put("TD", StringUtils.deleteWhitespace(TD));
                    }
                    if (StringUtils.isNotBlank(LQ)) {
                        map.put("LQ", StringUtils.deleteWhitespace(LQ));
                    }
                } else if (StringUtils.equals(config.getName(), "bdcqlcx") && StringUtils.equals(config.getValue(), "true") && !checked) {
                    cxType = "bdcqlcx";
                    checked = true;
                    if (StringUtils.isNotBlank(fw)) {
                        map.put("fw", StringUtils.deleteWhitespace(fw));
                    }
                    if (StringUtils.isNotBlank(td)) {
                        map.put("td", StringUtils.deleteWhitespace(td));
                    }
                    if (StringUtils.isNotBlank(dj)) {
                        map.put("dj", StringUtils.deleteWhitespace(dj));
                    }
                    if (StringUtils.isNotBlank(sfcxls)) {
                        // sfcxls is stored as received, without whitespace removal.
                        map.put("sfcxls", sfcxls);
                    }
                } else if (StringUtils.equals(config.getName(), "sfcxfsss")) {
                    sfcxfsss = !CommonUtil.equalsExcatFalseIgnoreCase(CommonUtil.ternaryOperator(config.getValue()));
                }
            }
        }
        map.put("sfcxfsss", sfcxfsss);

        Map<String, Object> result = null;

        if (StringUtils.equals("bdcdycx", cxType)) {
            // The whole condition map is serialized to a JSON string with json-lib before it goes
            // to the service.
            result = publicQueryService.queryBdcInfoList(JSONObject.fromObject(map).toString());
        } else if (StringUtils.equals("bdcqlcx", cxType)) {
            result = publicQueryService.queryBdcInfoListByQlid(JSONObject.fromObject(map).toString());
        }

        responseEntity.setPage(Integer.parseInt(page));
        // jlid and total are set only when the result has total, and records and rows only when it
        // has records. Otherwise ResponseEntity keeps its own defaults for those fields.
        if (result != null && result.get("total") != null) {
            responseEntity.setJlid(result.get("jlid"));
            String total = result.get("total") != null ? result.get("total").toString() : "0";
            responseEntity.setTotal(Integer.parseInt(total));

        }
        if (result != null && result.get("records") != null) {
            responseEntity.setRecords(Integer.parseInt(result.get("records") != null ? result.get("records").toString() : "0"));
            responseEntity.setRows(result.get("rows"));
        }
        responseEntity.setSize(Integer.parseInt(pagesize));
        // qtime counts milliseconds from just before the config read, so it covers the config
        // lookup and the service call.
        responseEntity.setQtime(System.currentTimeMillis() - start);
        responseEntity.setSuccess(true);
        return responseEntity;
    }

    /**
     * Reads the file at <first xxgkcxUploadPath value>/xxgkcx/<fileName>. Only rows with exactly
     * two cells are used: cell 0 is appended to xms and cell 1 to zjhs, both with whitespace
     * removed. For rows [["A a","1 1"],["B"],["C","2"]], the result is xms "Aa,C" and zjhs "11,2".
     * A two-cell header row would be included as well. With no upload-path config, both values are
     * empty strings.
     */
    private Map<String, Object> analysisExcel(String fileName) {
        List<Config> list = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "xxgkcxUploadPath");
        Map<String, Object> map = new HashMap<>();
        String xms = "", zjhs = "";
        if (CollectionUtils.isNotEmpty(list)) {
            String path = list.get(0).getValue() + File.separator + "xxgkcx";
            List<List<String>> rowList = null;
            try {
                // The path check runs before any read, so a rejected name throws before the file
                // is opened and is wrapped as AppException.
                checkInsideFolder(path, fileName);
                rowList = ReadExcel.readXls(path + File.separator + fileName);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            int i = 0;
            for (List<String> row : rowList) {
                if (row.size() == 2) {
                    // i counts accepted rows, so a comma comes before every accepted value except
                    // the first.
                    if (++i > 1) {
                        xms += ",";
                        zjhs += ",";
                    }
                    zjhs += StringUtils.deleteWhitespace(row.get(1));
                    xms += StringUtils.deleteWhitespace(row.get(0));
                }
            }
        }
        map.put("zjhs", zjhs);
        map.put("xms", xms);
        return map;
    }

    /**
     * Canonical resolution removes "." and ".." segments and follows symlinks before the
     * comparison. Path.startsWith compares whole name segments, so a file under "up/xxgkcx2" does
     * not count as inside "up/xxgkcx". Names such as "../a.xls", or "." (which resolves to the
     * folder itself), throw IllegalArgumentException.
     */
    private void checkInsideFolder(String folder, String fileName) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
    }

    /**
     * Each fanwei value td, fw or dj sets its matching notExclude flag to "yes", and any other
     * value is ignored. For ["fw","zz"], only notExcludeFW is set. A null or empty array sets all
     * three flags, but an array holding only unknown values sets none. The flags are written into
     * params itself.
     */
    private Map<String, Object> getFanWeiMap(Map<String, Object> params, String[] fanwei) {
        if (fanwei != null && fanwei.length > 0) {
            for (String range : fanwei) {
                if (StringUtils.equals("td", range)) {
                    params.put("notExcludeTD", "yes");
                } else if (StringUtils.equals("fw", range)) {
                    params.put("notExcludeFW", "yes");
                } else if (StringUtils.equals("dj", range)) {
                    params.put("notExcludeDJ", "yes");
                }
            }
        } else {
            params.put("notExcludeTD", "yes");
            params.put("notExcludeFW", "yes");
            params.put("notExcludeDJ", "yes");
        }
        return params;
    }
}
