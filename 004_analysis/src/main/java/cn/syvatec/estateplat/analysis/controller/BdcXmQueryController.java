/*
 * Serves HTTP endpoints that page through registration project records, resolve the workflow
 * instance or task behind a project, count its certificates, and export query results to Excel.
 * The list endpoints all follow one path. They clean the incoming JSON body by dropping blank
 * values and trimming or stripping whitespace, then add the caller's region code where
 * configuration asks for it. They hand the filters to BdcXmQueryService, Repo or a mapper and wrap
 * the rows with paging totals and elapsed time. The workflow endpoints find an instance by proid,
 * wiid or bh and return the first task id under TASKID, or the instance id under WIID when the
 * instance has no tasks. The export endpoints render the query result through a FreeMarker
 * template, write it with CommonUtil.writeStrToExcel and split the returned "@"-separated location
 * into a file name and a path segment.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcqzMapper;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXmQueryService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.spring.Container;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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

@Controller
@RequestMapping(value = "/bdcXmQuery")
public class BdcXmQueryController extends BaseController {
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private BdcXmQueryService bdcXmQueryService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private Repo repository;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcqzMapper bdcqzMapper;

    /**
     * 获取项目集合,并生成json数据
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcXm/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getBdcXmPagesJson(@RequestBody Map<String, Object> param) {
        ResponseEntity responseEntity = new ResponseEntity();
        HashMap<String, Object> map = new HashMap<>();
        // Page defaults to 1 when absent. It is parsed outside the try block, so a non-numeric
        // value propagates as a NumberFormatException instead of reaching the catch below.
        int page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        String dcxc = param.get("dcxc") != null ? param.get("dcxc").toString() : null;


        // A non-blank dcxc replaces every other filter: only hhSearch is sent, with all whitespace
        // removed, e.g. " ab c " becomes "abc".
        if (StringUtils.isNotBlank(dcxc)){
            map.put("hhSearch", StringUtils.deleteWhitespace(StringUtils.trim(dcxc)));
        } else {
            // Without a combined search term, every non-blank parameter is copied into the query
            // map with all whitespace removed, and blank ones are dropped from the incoming body.
            // A null value is treated as blank and dropped as well.
            Iterator<Map.Entry<String, Object>> iterator = param.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                    iterator.remove();
                } else {
                    map.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
                }
            }
        }

        //获得当前用户的登记单位
        String userDwdm = super.getWhereXzqdm();
        //获得管理登记证号配置、赋权表中是否存在该用户不需要存在期限区划也能管理全市

        String sfydbj = AppConfig.getProperty("bdcqzh.filterZh.xzdm");
        // The region filter is added only when the property is set to something other than "true"
        // and the user has a region code. For example, a property of "false" with user code "A1"
        // adds xzqdm=A1, while a missing property or "true" leaves the query unrestricted by
        // region.
        if (StringUtils.isNotBlank(sfydbj) && !StringUtils.equals(sfydbj, "true") && StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        if (StringUtils.isNotBlank(Constants.PLATFORM_DB_USER)) {
            map.put("PlatformDbUser", Constants.PLATFORM_DB_USER);
        }
        // Set after the copy loop, so it overwrites any isExpired value the client sent.
        map.put("isExpired", "true");
        try {
            long start = System.currentTimeMillis();
            // The service takes its filters as one JSON string, so the map is serialized here,
            // after all keys have been added.
            Map<String, Object> result = bdcXmQueryService.queryBdcXmList(JSONObject.fromObject(map).toString());
            responseEntity.setPage(page);
            long end = System.currentTimeMillis();
            responseEntity.setQtime(end - start);
            responseEntity.setRows(result.get("rows"));
            // records and total fall back to 0 when the service leaves them out. A non-numeric
            // value throws inside the try block and lands in the catch.
            responseEntity.setRecords(Integer.parseInt(result.get("records") != null ? result.get("records").toString() : "0"));
            responseEntity.setTotal(Integer.parseInt(result.get("total") != null ? result.get("total").toString() : "0"));
            responseEntity.setSuccess(true);
            return responseEntity;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            return responseEntity;
        }
    }

    @ResponseBody
    @RequestMapping(value = "getTaskidOrWiid")
    public HashMap<String, String> getTaskidOrWiid(String proid) {
        HashMap<String, String> map = new HashMap<>();

        PfWorkFlowInstanceVo pf = super.getWorkFlowInstance(proid);
        // The task service is fetched by bean name from the container on every call, not injected.
        SysTaskService sysTaskService = (SysTaskService) Container.getBean("TaskService");
        if (pf != null) {
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(pf.getWorkflowIntanceId());
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                map.put("TASKID", pfTaskVoList.get(0).getTaskId());
            } else {
                map.put("WIID", pf.getWorkflowIntanceId());
            }
        }

        return map;
    }

    @ResponseBody
    @RequestMapping(value = "getTaskidOrWiidByProid")
    public HashMap<String, String> getTaskidOrWiidByProid(String proid) {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String,Object> mapTemp = new HashMap<>();
        String wiid = "";
        if (StringUtils.isNotBlank(proid)) {
            mapTemp.put("proid",proid);
        }

        List<Map<String, Object>> wiidList = bdcXmQueryService.getWiidByProid(mapTemp);
        if (CollectionUtils.isNotEmpty(wiidList)) {
            // Only the first returned row is used. If its wiid column is null, wiid stays the
            // empty string.
            Map mapTemp1 = wiidList.get(0);
            if(mapTemp1.get("wiid") != null){
                wiid = mapTemp1.get("wiid").toString();
            }

        }

        PfWorkFlowInstanceVo pf = super.getWorkFlowInstanceByWiid(wiid);
        SysTaskService sysTaskService = (SysTaskService) Container.getBean("TaskService");
        if (pf != null) {
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(pf.getWorkflowIntanceId());
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                map.put("TASKID", pfTaskVoList.get(0).getTaskId());
            } else {
                map.put("WIID", pf.getWorkflowIntanceId());
            }
        }

        return map;
    }

    /**
     * 获取项目集合,并生成json数据
     */
    @ResponseBody
    @RequestMapping(value = "/getAllBdcXm/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getAllBdcXmPagesJson(@RequestBody Map<String, Object> param) {
        System.out.println(param);
        // Round-tripping through Integer normalizes the text, e.g. "05" becomes "5", and rejects
        // non-numeric input with a NumberFormatException.
        String page = Integer.valueOf(CommonUtil.ternaryOperator(param.get("page"), "1")).toString();
        String pageSize = Integer.valueOf(CommonUtil.ternaryOperator(param.get("rows"), "10")).toString();
        Map<String, Object> map = CommonUtil.removeEmptyParam(param);

        // Zero is replaced by the defaults (page 1, 10 rows). Negative values pass through
        // unchanged.
        if (page.equals("0")) {
            page = "1";
        }
        if (pageSize.equals("0")) {
            pageSize = "10";
        }
        if (StringUtils.isNotBlank(page)) {
            map.put("page", StringUtils.deleteWhitespace(page));
        }
        if (StringUtils.isNotBlank(pageSize)) {
            map.put("pageSize", StringUtils.deleteWhitespace(pageSize));
        }
        //获得当前用户的登记单位
        boolean userDwdm = false;
        // The switch is read from the userDwdm entries of the xmcx module's Config file. When
        // several entries match, the last one wins, and its value is compared to "true" ignoring
        // case.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if (dwdmList.get(i).getName().equals("userDwdm")) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            map.put("xzqdm", getWhereXzqdm());
        }
        // Written after the checks above, so the final request carries page, pageSize and rows,
        // where rows equals pageSize; e.g. a body with rows "0" ends with rows and pageSize both
        // "10".
        map.put("page", page);
        map.put("rows", pageSize);
        map.put("cztype", "1");//项目查询标示
        System.out.println(map);
        long start = System.currentTimeMillis();
        ResponseEntity responseEntity = new ResponseEntity();
        String smap = JSONObject.fromObject(map).toString();
        // Unlike getBdcXmPagesJson, this call has no try block, so a service exception propagates
        // to the caller.
        Map<String, Object> resultMap = bdcXmQueryService.getAllBdcdjXmList(smap);
        responseEntity.setPage(Integer.parseInt(page));
        long end = System.currentTimeMillis();
        responseEntity.setQtime(end - start);
        responseEntity.setRows(resultMap.get("rows"));
        responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        responseEntity.setSuccess(true);
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping(value = "/getTaskidOrWiidByWiid")
    public HashMap<String, String> getTaskidOrWiidByWiid(String wiid) {
        HashMap<String, String> map = new HashMap<>();

        PfWorkFlowInstanceVo pf = super.getWorkFlowInstanceByWiid(wiid);
        SysTaskService sysTaskService = (SysTaskService) Container.getBean("TaskService");
        if (pf != null) {
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(pf.getWorkflowIntanceId());
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                map.put("TASKID", pfTaskVoList.get(0).getTaskId());
            } else {
                map.put("WIID", pf.getWorkflowIntanceId());
            }
        }

        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/getWiidByProid")
    public HashMap<String, String> getWiidByProid(String proid) {
        HashMap<String, String> map = new HashMap<>();

        PfWorkFlowInstanceVo pf = super.getWorkFlowInstance(proid);
        if (pf != null) {
            map.put("WIID", pf.getWorkflowIntanceId());
        }

        return map;
    }


    /**
     * 导出项目集合到Excel
     */
    @ResponseBody
    @RequestMapping(value = "/exportAllBdcXm/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object exportAllBdcXmPagesJson(@RequestBody Map<String, Object> param) {
        Map<String, Object> map = CommonUtil.removeEmptyParam(param);
        // An export timestamp supplied by the client is used as is; otherwise the current time is
        // formatted as yyyy-MM-dd HH:mm:ss.
        String date = param.get("date") != null ? param.get("date").toString() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Map<String, Object>> list = param.get("items") != null ? (List) param.get("items") : null;
        Iterator<Map<String, Object>> iterator = list.iterator();
        int i = 0;
        // One pass over the selected columns does two things. It flags whether a zwlxqx column is
        // present, and it removes any checkAll entry, which is not a real column. Removal edits
        // the same list held in param, so the template receives the reduced list.
        while (iterator.hasNext()) {
            Map<String, Object> item = iterator.next();
            if (StringUtils.equalsIgnoreCase("zwlxqx", item.get("item").toString())) {
                i = 1;
            }
            if (StringUtils.equalsIgnoreCase("checkAll", item.get("item").toString())) {
                iterator.remove();
            }
        }
        //获得当前用户的登记单位
        String userDwdm = super.getWhereXzqdm();
        //获得管理登记证号配置、赋权表中是否存在该用户不需要存在期限区划也能管理全市

        String sfydbj = AppConfig.getProperty("bdcqzh.filterZh.xzdm");
        // Same region rule as getBdcXmPagesJson: the filter applies only when the property is set
        // to something other than "true" and the user has a region code.
        if (StringUtils.isNotBlank(sfydbj) && !StringUtils.equals(sfydbj, "true") && StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        Map<String, Object> result = null;
        try {
            result = bdcXmQueryService.getAllBdcdjXmXXList(map);
            result.put("items", list);
            result.put("date", date);
            result.put("conRowExpand", i > 0);
            // Gives the template a column count adjusted for the zwlxqx flag. For example, 5
            // remaining items with zwlxqx give 5 + 1 - 1 = 5; without it they give 4.
            result.put("i", list.size() + i - 1);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            // Returning null here stops the export before any template is rendered or any file is
            // written.
            return null;
        }
        // The template is rendered only with a successful query result.
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcdjXmListExcel.ftl");
        String returnFilePath = "";
        // If the template renders blank, returnFilePath stays "", the split below yields a single
        // element and the method returns null.
        if (StringUtils.isNotBlank(dateExcelStr)) {
            CommonUtil commonUtil = new CommonUtil();
            returnFilePath = commonUtil.writeStrToExcel(dateExcelStr, "项目查询_");
        }
        String fileName;
        String middleFilePath;
        String[] fileLocation = returnFilePath.split("@");
        // The filter map is cleared and reused as the response, so the client receives only
        // fileName and filePath.
        map.clear();
        if (fileLocation != null && fileLocation.length > 1) {
            fileName = fileLocation[1];
            middleFilePath = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            return map;
        } else {
            return null;
        }
    }


    //根据工作流实例id获取 证书 证明数量
    @ResponseBody
    @RequestMapping(value = "/getZsZmCount", method = RequestMethod.GET)
    public HashMap getZsZmCount(@RequestParam(value = "wiid", required = false)String wiid) {
        HashMap resultMap = new HashMap();
        int zsCount = 0;
        int zmsCount = 0;
        String szr = "";

        // With one argument, isNoneBlank behaves like isNotBlank.
        if(StringUtils.isNoneBlank(wiid)){
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wiid", wiid);
            // A single workflow instance can hold several projects, so every matching row is
            // visited.
            List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class,example);

            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for (BdcXm bdcXm : bdcXmList) {
                    HashMap map = new HashMap();
                    if(StringUtils.isNoneBlank(bdcXm.getProid())){
                        map.put("proid",bdcXm.getProid());
                        List<Map<String,Object>> bdcZsList = bdcqzMapper.getBdcQzListByProid(map);

                        if(CollectionUtils.isNotEmpty(bdcZsList)){
                            // SZR is read from the first certificate row of each project. A later
                            // project with a non-null SZR overwrites an earlier one, so the last
                            // such project wins.
                            if(bdcZsList.get(0).get("SZR") != null){
                                szr = bdcZsList.get(0).get("SZR").toString();
                            }
                            // Rows are counted by ZSTYPE: "不动产权" increments the certificate count
                            // and "不动产证明" the proof count. Rows with any other type or a null type
                            // are not counted.
                            for (int j = 0; j < bdcZsList.size(); j++) {
                                if(bdcZsList.get(j).get("ZSTYPE") != null){
                                    if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产权")){
                                        zsCount ++;
                                    }else if(StringUtils.equals(bdcZsList.get(j).get("ZSTYPE").toString(),"不动产证明")){
                                        zmsCount++;
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Both counts zero yields "空"; otherwise the result reads certificates/proofs, e.g. 2
            // and 1 give "2/1".
            if(zsCount == 0 && zmsCount == 0){
                resultMap.put("ZSZMSL","空");
            }else{
                resultMap.put("ZSZMSL",zsCount+"/"+zmsCount);
            }
            if(StringUtils.isNotBlank(szr)){
                resultMap.put("SZR",szr);
            }
        }
        return resultMap;
    }


    /**
     * 分页获取项目流程信息
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcXmInfo/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object getBdcXmInfo(@RequestBody Map<String, Object> param) {
        // Page defaults to 1 and rows to 10. A non-numeric value throws here, before the try
        // block.
        Integer page = Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
        Integer rows = Integer.valueOf(param.get("rows") != null ? param.get("rows").toString() : "10");

        // Blank keys are collected and removed only after the loop, because removing them during
        // iteration would throw a ConcurrentModificationException. Replacing an existing key's
        // value is not a structural change, so it is allowed mid-loop.
        Iterator<Map.Entry<String, Object>> it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Only leading and trailing whitespace is trimmed here; inner spaces are kept,
                // unlike the deleteWhitespace cleanup in getBdcXmPagesJson.
                param.put(String.valueOf(entry.getKey()), StringUtils.trim(String.valueOf(entry.getValue())));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        //获得当前用户的登记单位
        boolean userDwdm = false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xmcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if (dwdmList.get(i).getName().equals("userDwdm")) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            param.put("xzqdm", getWhereXzqdm());
        }
        // platuser is always set, even when the constant is blank, which differs from the check
        // getBdcXmPagesJson makes.
        param.put("platuser", Constants.PLATFORM_DB_USER);
        Page<HashMap> dataPaging = null;
        try {
            Date start = DateUtils.now();
            //执行查询语句
            dataPaging = repository.selectPaging("getWorkflowInstanceInfoByPage", param, page - 1, rows);
            Date end = DateUtils.now();
            long ss = end.getTime() - start.getTime();
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        // Stays null when the query throws, so the client receives an empty body.
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping(value = "/exportBdcXmInfoQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object exportBdcXmInfoQuery(@RequestBody Map<String, Object> param) {
        Iterator<Map.Entry<String, Object>> it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                param.put(String.valueOf(entry.getKey()), StringUtils.trim(String.valueOf(entry.getValue())));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        param.put("platuser", Constants.PLATFORM_DB_USER);
        List<Map<String, Object>> resultList = null;
        Map<String, Object> result = new HashMap<>();
        try {
            //取出所有列
            List list = JSONArray.parseArray(String.valueOf(param.get("items")));
            // The whole filtered result is fetched for the export, without page or rows
            // parameters.
            resultList = bdcXmQueryService.getWorkflowInstanceInfoByPage(param);
            result.put("resultList", resultList);
            result.put("items", list);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            // A failure in the parse or the query returns null before any template is rendered.
            return null;
        }

        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcXmInfoExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            CommonUtil commonUtil = new CommonUtil();
            returnFilePath = commonUtil.writeStrToExcel(dateExcelStr, "不动产项目信息查询_");
        }
        String fileName;
        String middleFilePath;
        String[] fileLocation = returnFilePath.split("@");
        if (fileLocation != null && fileLocation.length > 1) {
            fileName = fileLocation[1];
            middleFilePath = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
            param.put("fileName", fileLocation[1]);
            param.put("filePath", middleFilePath);
            // Unlike exportAllBdcXmPagesJson, the cleaned request map is returned, so the client
            // gets its own filters back along with fileName and filePath.
            return param;
        } else {
            return null;
        }
    }
    @ResponseBody
    @RequestMapping(value = "getWiidByBh")
    public String getWiidByBh(HttpServletRequest request, String bh) {
        JSONObject resultJson = new JSONObject();
        String callback = request.getParameter("callback");
        if (callback != null) {
            //JSONP回调名只保留合法标识符字符
            callback = callback.replaceAll("[^\\w.$]", "");
        }
        String wiid="";

        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("bh", bh);
        List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            BdcXm bdcXm = bdcXmList.get(0);
            wiid = bdcXm.getWiid();

        }
        resultJson.put("wiid", wiid);
        // The JSON object is wrapped as a call to the callback, e.g. callback cb gives
        // cb({"wiid":"w1"}).
        wiid = callback + "(" + resultJson + ")";
        logger.info("查看流程信息****************"+wiid);
        return wiid;
    }

}
