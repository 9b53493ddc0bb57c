/*
 * Stages Excel exports in two HTTP steps. Each post or get endpoint takes rows or query parameters
 * from the request, stores them in Redis under a key made of a fixed prefix plus a generated id,
 * with a lifetime of Constants.session_expire * 60 passed to RedisUtils.set, and returns that id.
 * The matching export endpoint is later called with the id as a plain parameter; it reads the
 * entry back, reruns the query through BankDyService or SfssService where parameters were stored,
 * and hands the rows to an ExcelService export method. A post step and its export step must use
 * the same key prefix, and the export must run before the entry expires. When the id is blank,
 * most export endpoints write a short text message to the response instead.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDqDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintFinancialInstitutionRecordExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintYwcxExcel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTzService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description:申请导出excel controller
 */
@Controller
@Api(value = "applyExcelModel" , description = "申请导出excel模块", produces = "application/json")
@RequestMapping("/api")
public class ApplyExcelController {
    /**
     * Holds every staged entry; this controller only calls set and get on it, always with a prefix
     * such as YWCX:, DYCX: or EXPORT_YJJFXX: followed by the generated id.
     */
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ExcelService excelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ResourceService resourceService;
    /**
     * Used directly, not through a service, by postdycxToRedis for its query path.
     */
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    ApplyTzService applyTzService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    SfssService sfssService;
    @Autowired
    OrganizeDzService organizeDzService;


    Logger logger = Logger.getLogger(ApplyExcelController.class);

    /**
     * Stages rows the caller already has: data must deserialize to a non-empty PrintYwcxExcel
     * list, or the reply keeps code 0004 and carries no id.
     */
    @ResponseBody
    @RequestMapping("/v2/applyExcelModel/postywcxtoredis")
    @CheckAccessToken
    public ResponseMainEntity postYwcxToRedis(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0004";
        Map result = new HashMap<>();
        //入参反序列化
        List<PrintYwcxExcel> printYwcxExcelList = PublicUtil.getBeanListByJsonArray( requestMainEntity.getData(), PrintYwcxExcel.class);
        if(CollectionUtils.isNotEmpty(printYwcxExcelList)){
            // This id is the suffix of the YWCX: key that exportYwcx reads back.
            String id = UUIDGenerator.generate18();
            // The rows are stored as JSON array text, which exportYwcx checks with
            // PublicUtil.isJsonArray before it parses them.
            redisUtils.set("YWCX:"+id,JSON.toJSONString(printYwcxExcelList),Constants.session_expire * 60);
            result.put("id",id);
            code = "0000";
        }

        return new ResponseMainEntity(code,result);
    }

    /**
     * Accepts two request shapes. A JSON array in data is taken as ready rows. A JSON object is
     * taken as query parameters: the caller's role and organization are checked and
     * sqxxDao.queryBankApplyListByPage is run. Any non-empty row list is stored under DYCX: and
     * forces code to 0000, so an earlier error code only reaches the caller when no rows were
     * produced.
     */
    @ResponseBody
    @RequestMapping("/v2/applyExcelModel/postdycxtoredis")
    @CheckAccessToken
    public ResponseMainEntity postdycxToRedis(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map result = new HashMap<>();
        //入参反序列化
        List<PrintDycxExcel> printDycxExcelList = new ArrayList<>();
        // JSON.toJSON turns data into fastjson's tree form, and this instanceof test is the only
        // thing that chooses between the ready-rows path and the query path.
        if(JSON.toJSON(requestMainEntity.getData()) instanceof JSONArray){
            printDycxExcelList = PublicUtil.getBeanListByJsonArray( requestMainEntity.getData(), PrintDycxExcel.class);
        }else{
            HashMap map = PublicUtil.getBeanByJsonObj( requestMainEntity.getData(), HashMap.class);
            //用户角色判断
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
            // A missing header role sets 0034 but does not return. The organization branch below
            // then runs no query, because both of its inner conditions need a non-null role. The
            // personal branch still queries when the user's own role is 1.
            if(requestMainEntity.getHead().getRole()==null ){
                //request头中未明确角色则查询失败
                code = "0034";
            }
            // Role 5, either directly or as belongRole, takes the organization branch; every other
            // user takes the personal branch, which queries only for role 1.
            if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
                //机构用户
                if (requestMainEntity.getHead().getRole() != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                    List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                    // The header role is unboxed here; the enclosing condition has already checked
                    // that it is not null.
                    int role = requestMainEntity.getHead().getRole();
                    //userId直接从userAndOrganize获取
                    map.put("role", role);
                    map.put("userId", userAndOrganize.getUserGuid());
                    map.put("groupBy","groupBy");
                    // Header role 2 skips the tree query and sets 0032. The list stays empty, so
                    // the code below reaches the no-children branch, which leaves 0032 in place,
                    // and no query runs.
                    if (role != 2) {
                        gxYyOrganizeList = organizeService.queryOrganizeTree(map);
                    } else {
                        code = "0032";
                    }
                    if (null != gxYyOrganizeList) {
                        // Only the first tree node is used as the parent. An empty tree leaves it
                        // null and leads to the single-organization branch.
                        GxYyOrganize gxYyOrganizeListBh = gxYyOrganizeList.isEmpty() ? null : gxYyOrganizeList.get(0);
                        String orgid = null != gxYyOrganizeListBh ? gxYyOrganizeListBh.getOrgId() : null;
                        List orgList = new ArrayList<>();
                        if (null != gxYyOrganizeListBh && null != gxYyOrganizeListBh.getSonOrgList()) {
                            //判断是否为当前机构树的子机构
                            orgList.add(orgid);
                            // Every child must name the first node as its parent. The first child
                            // that does not sets 0035 and ends the loop, yet the partial orgList
                            // is still put into the map. Example: parent A with children whose
                            // parentOrgId values are A, A and B gives orgList [A, c1, c2] and code
                            // 0035.
                            for (GxYyOrganize gxYyOrganize : gxYyOrganizeListBh.getSonOrgList()) {
                                if (StringUtils.equals(orgid, gxYyOrganize.getParentOrgId())) {
                                    orgList.add(gxYyOrganize.getOrgId());
                                    code = "0000";
                                } else {
                                    code = "0035";
                                    break;
                                }
                            }
                            map.put("orgList", orgList);
                            // Only orgList is passed on; any orgId the caller sent is removed.
                            map.remove("orgId");
                        } else {//无子机构时按当前机构查询
                            // With no child list, the caller's orgId is overwritten by the user's
                            // own organization. Code keeps its starting 0000, so the query below
                            // runs.
                            map.put("orgId", userAndOrganize.getOrgId());
                        }
                    } else {
                        //不存在父机构无子机构管理
                        code = "0035";
                    }
                } else if (requestMainEntity.getHead().getRole() != null) {
                    //缺失orgId、orgCode、organizeName扔报错，入参校验
                    code = "0035";
                }
                //入参校验交易成功执行查询
                if (StringUtils.equals("0000", code)) {
                    //业务查询
                    List<Map> bankApplyList = sqxxDao.queryBankApplyListByPage(map);
                    // The query returns plain maps, which are converted to PrintDycxExcel beans
                    // through PublicUtil.
                    if (CollectionUtils.isNotEmpty(bankApplyList)) {
                        printDycxExcelList = PublicUtil.getBeanListByJsonArray(bankApplyList, PrintDycxExcel.class);
                    }
                }
            } else {
                //个人
                if (userAndOrganize.getRole() == 1) {
                    // Individual users query with the request map as sent; no role, userId or
                    // organization keys are added.
                    List<Map> bankApplyList = sqxxDao.queryBankApplyListByPage(map);
                    if (CollectionUtils.isNotEmpty(bankApplyList)) {
                        printDycxExcelList = PublicUtil.getBeanListByJsonArray(bankApplyList,PrintDycxExcel.class);
                    }
                }
            }
        }
        // Both input paths meet here. An empty list leaves result without an id and returns
        // whatever code was last set.
        if(CollectionUtils.isNotEmpty(printDycxExcelList)){
            String id = UUIDGenerator.generate18();
            redisUtils.set("DYCX:"+id,JSON.toJSONString(printDycxExcelList),Constants.session_expire * 60);
            result.put("id",id);
            code = "0000";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * Works like postdycxToRedis but queries through applyQueryService.queryBankApplyList and
     * reads its sqxxList. Before storing, it fills two display fields on each row, cqzhStr and
     * slztmc, so exportDqDycx receives them ready. The reply always holds an id key, which is
     * empty when there are no rows.
     */
    @ResponseBody
    @RequestMapping("/v2/applyExcelModel/postdqdycxtoredis")
    @CheckAccessToken
    public ResponseMainEntity postDqdycxToRedis(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map result = new HashMap<>();
        //入参反序列化
        List<PrintDqDycxExcel> printDqDycxExcelList = new ArrayList<>();
        if(JSON.toJSON(requestMainEntity.getData()) instanceof JSONArray){
            printDqDycxExcelList = PublicUtil.getBeanListByJsonArray( requestMainEntity.getData(), PrintDqDycxExcel.class);
        }else{
            HashMap map = PublicUtil.getBeanByJsonObj( requestMainEntity.getData(), HashMap.class);
            // Stays null unless a query runs; a null map or a missing sqxxList leaves the row list
            // empty.
            Map resultMap = null;
            //用户角色判断
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
            if(requestMainEntity.getHead().getRole()==null ){
                //request头中未明确角色则查询失败
                code = "0034";
            }
            if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
                //机构用户
                if (requestMainEntity.getHead().getRole() != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm()) && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                    List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
                    int role = requestMainEntity.getHead().getRole();
                    //userId直接从userAndOrganize获取
                    map.put("role", role);
                    map.put("userId", userAndOrganize.getUserGuid());
                    map.put("groupBy","groupBy");
                    if (role != 2) {
                        gxYyOrganizeList = organizeService.queryOrganizeTree(map);
                    } else {
                        code = "0032";
                    }
                    if (null != gxYyOrganizeList) {
                        GxYyOrganize gxYyOrganizeListBh = gxYyOrganizeList.isEmpty() ? null : gxYyOrganizeList.get(0);
                        String orgid = null != gxYyOrganizeListBh ? gxYyOrganizeListBh.getOrgId() : null;
                        List orgList = new ArrayList<>();
                        if (null != gxYyOrganizeListBh && null != gxYyOrganizeListBh.getSonOrgList()) {
                            //判断是否为当前机构树的子机构
                            orgList.add(orgid);
                            for (GxYyOrganize gxYyOrganize : gxYyOrganizeListBh.getSonOrgList()) {
                                if (StringUtils.equals(orgid, gxYyOrganize.getParentOrgId())) {
                                    orgList.add(gxYyOrganize.getOrgId());
                                    code = "0000";
                                } else {
                                    code = "0035";
                                    break;
                                }
                            }
                            map.put("orgList", orgList);
                            map.remove("orgId");
                        } else {//无子机构时按当前机构查询
                            map.put("orgId", userAndOrganize.getOrgId());
                        }
                    } else {
                        //不存在父机构无子机构管理
                        code = "0035";
                    }
                } else if (requestMainEntity.getHead().getRole() != null) {
                    //缺失orgId、orgCode、organizeName扔报错，入参校验
                    code = "0035";
                }
                //入参校验交易成功执行查询
                if (StringUtils.equals("0000", code)) {
                    //业务查询
                    resultMap = applyQueryService.queryBankApplyList(map);
                }
            } else {
                //个人
                if (userAndOrganize.getRole() == 1) {
                    // Individual users with role 1 get 0000 here whatever the query returns. Other
                    // non-organization roles get 2333 and no query.
                    resultMap = applyQueryService.queryBankApplyList(map);
                    code = "0000";
                } else {
                    code = "2333";
                }
            }
            // Checked for both branches, since either one may have left resultMap null.
            if(resultMap!=null&&resultMap.get("sqxxList")!=null){
                printDqDycxExcelList = PublicUtil.getBeanListByJsonArray( resultMap.get("sqxxList"), PrintDqDycxExcel.class);
            }
        }

        if(CollectionUtils.isNotEmpty(printDqDycxExcelList)){
            for(PrintDqDycxExcel printDqDycxExcel:printDqDycxExcelList){
                // With both values non-blank, cqzhStr joins fczh and dyzmh with a slash, so F1 and
                // D1 give F1/D1. With only one of them it takes that one alone, and with neither
                // it is left unset.
                if(StringUtils.isNoneBlank(printDqDycxExcel.getFczh(),printDqDycxExcel.getDyzmh())){
                    printDqDycxExcel.setCqzhStr(printDqDycxExcel.getFczh() + "/" + printDqDycxExcel.getDyzmh());
                }else if(StringUtils.isNotBlank(printDqDycxExcel.getFczh())){
                    printDqDycxExcel.setCqzhStr(printDqDycxExcel.getFczh());
                }else if(StringUtils.isNotBlank(printDqDycxExcel.getDyzmh())){
                    printDqDycxExcel.setCqzhStr(printDqDycxExcel.getDyzmh());
                }
                //判断slzt 是否是已处理状态
                String slzt =  CommonUtil.formatEmptyValue(printDqDycxExcel.getSlzt());
                // Matching is by string equality. slzt 3, 5, 6 or 10 gives 已退回, 7 gives 已缮证, any
                // other non-blank value gives 办理中, and a blank value gives an empty label.
                // Example: "10" is in this list and gives 已退回, while "1" gives 办理中.
                String hasTurnBakState[] = {"3","5","6","10"};
                if(StringUtils.isNotBlank(slzt)){
                    if(Arrays.asList(hasTurnBakState).contains(slzt)){
                        printDqDycxExcel.setSlztmc("已退回");
                    }else if(StringUtils.equals(slzt,"7")){
                        printDqDycxExcel.setSlztmc("已缮证");
                    }else{
                        printDqDycxExcel.setSlztmc("办理中");
                    }
                }else{
                    //受理状态为空的话返回空字符串
                    printDqDycxExcel.setSlztmc("");
                }
            }

            // The rows are stored as JSON text under DQDYCX:, the prefix exportDqDycx reads.
            String id = UUIDGenerator.generate18();
            redisUtils.set("DQDYCX:"+id,JSON.toJSONString(printDqDycxExcelList),Constants.session_expire * 60);
            result.put("id",id);
            code = "0000";
        }else{
            // An empty id still goes back to the caller, so the reply shape does not depend on
            // whether rows were found.
            result.put("id","");
        }
        return new ResponseMainEntity(code,result);
    }


    /**
     * Exports rows staged by postYwcxToRedis and passes xzqydm on to ExcelService.exportYwcxExcel.
     * A missing, expired or empty entry ends the call with nothing written and no message.
     */
    @RequestMapping("/v2/applyExcelModel/exportywcx")
    public void exportYwcx(String id,String xzqydm,HttpServletResponse response){
        if(StringUtils.isNotBlank(id)){
            //redis获取数据
            String json = CommonUtil.formatEmptyValue(redisUtils.get("YWCX:" + id));
            // Only text that PublicUtil.isJsonArray accepts is parsed; anything else returns
            // silently.
            if(PublicUtil.isJsonArray(json)){
                List<PrintYwcxExcel> printYwcxExcelList = JSON.parseArray(json,PrintYwcxExcel.class);
               if(CollectionUtils.isNotEmpty(printYwcxExcelList)){
                   excelService.exportYwcxExcel(printYwcxExcelList,xzqydm);
               }
            }
        }else {
            try {
                String data = "id不存在";
                // The message is written as raw UTF-8 bytes, and no content type is set on this
                // path.
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }


    /**
     * Same read-and-export sequence as exportYwcx, for entries written under DYCX: by
     * postdycxToRedis, with no area code passed.
     */
    @RequestMapping("/v2/applyExcelModel/exportdycx")
    public void exportDycx(String id, HttpServletResponse response){
        if(StringUtils.isNotBlank(id)){
            //redis获取数据
            String json = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:" + id));
            if(PublicUtil.isJsonArray(json)){
                List<PrintDycxExcel> printDycxExcelList = JSON.parseArray(json,PrintDycxExcel.class);
                if(CollectionUtils.isNotEmpty(printDycxExcelList)){
                    excelService.exportDycxExcel(printDycxExcelList);
                }
            }
        }else {
            try {
                String data = "id不存在";
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

    /**
     * Exports entries from postDqdycxToRedis; cqzhStr and slztmc were already filled when the rows
     * were staged.
     */
    @RequestMapping("/v2/applyExcelModel/exportdqdycx")
    public void exportDqDycx(String id, HttpServletResponse response){
        if(StringUtils.isNotBlank(id)){
            //redis获取数据
            String json = CommonUtil.formatEmptyValue(redisUtils.get("DQDYCX:" + id));
            if(PublicUtil.isJsonArray(json)){
                List<PrintDqDycxExcel> printDqDycxExcelList = JSON.parseArray(json,PrintDqDycxExcel.class);
                if(CollectionUtils.isNotEmpty(printDqDycxExcelList)){
                    excelService.exportDqDycxExcel(printDqDycxExcelList);
                }
            }
        }else {
            try {
                // Encoding and content type are set before the write so the client reads the
                // message as UTF-8 text.
                response.setCharacterEncoding("utf-8");
                response.setContentType("text/html; charset=utf-8");
                String data = "id不存在";
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

    /**
     * Queries directly, with no staging step. A non-blank orgName is URL-decoded as UTF-8 and
     * becomes the only filter; a blank one runs the query with an empty parameter map.
     */
    @RequestMapping("/v2/applyExcelModel/exportFinancialInstitutionRecord")
    public void exportFinancialInstitutionRecord(String orgName,HttpServletResponse response){
       Map param = new HashMap();
        if(StringUtils.isNotBlank(orgName)){
            try {
         // If decoding throws, the stack trace is printed and orgName is simply left out of the
         // filter.
         param.put("orgName",URLDecoder.decode(orgName,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Map map = applyTzService.queryFinancialInstitutionRecord(param);
        // The orgList entry of the service result becomes the export rows.
        List<PrintFinancialInstitutionRecordExcel> orgList = PublicUtil.getBeanListByJsonArray(map.get("orgList"), PrintFinancialInstitutionRecordExcel.class);
        excelService.exportFinancialInstitutionRecord(orgList);
    }

    /**
     * Runs the statistics at once for the qlrmc names and the optional cxkssj and cxjssj, stamps
     * each row's sqr with the caller's real name, and stages the row list under DYXXTJ: for
     * exportDyxxTj. Unlike the other post steps, it stores the list object itself rather than JSON
     * text, and it returns the bare id as the reply data.
     */
    @RequestMapping("/v2/applyExcelModel/getDyxxTj")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getDyxxTj(@RequestBody RequestMainEntity requestMainEntity) {
        // A null data gets 0001 with an empty map. An empty name list below gets 0001 with an
        // empty string.
        if(requestMainEntity.getData()==null){
            logger.error("接口getDyxxTj入参Data为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        // The JSON round trip makes nested arrays come back as fastjson JSONArray, which the cast
        // on the next line relies on.
        Map dataMap = JSON.parseObject(JSON.toJSONString(requestMainEntity.getData()), Map.class);
        // qlrmc has to be a JSON array; an absent key gives null and leads to the 0001 reply.
        JSONArray qlrmcJsonArray = (JSONArray)dataMap.get("qlrmc");
        List<String> qlrmcList = qlrmcJsonArray == null ? null : qlrmcJsonArray.toJavaList(String.class);
        if(CollectionUtils.isEmpty(qlrmcList)){
            logger.error("接口getDyxxTj入参qlrmcList为空");
            return new ResponseMainEntity("0001", "");
        }
        // A missing start or end time is passed to the service as an empty string, not null.
        String cxkssj = "";
        if(dataMap.get("cxkssj")!=null){
            cxkssj=dataMap.get("cxkssj").toString();
        }
        String cxjssj = "";
        if(dataMap.get("cxjssj")!=null){
            cxjssj=dataMap.get("cxjssj").toString();
        }

        Map resultMap = excelService.getDyxxTj(qlrmcList, cxkssj, cxjssj);
        // The user is looked up only after the statistics query, and only realName is taken from
        // the result.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        List<Map> resultData = (List<Map>)resultMap.get("data");
        if(CollectionUtils.isNotEmpty(resultData)) {
            resultData.forEach(map -> map.put("sqr", userAndOrganize.getRealName()));
        }

        String id = UUIDGenerator.generate18();
        // The list is stored even when it is null or empty; exportDyxxTj then rejects it with an
        // exception.
        redisUtils.set("DYXXTJ:"+id,resultData,Constants.session_expire * 60);
        // The reply code comes from the service result, so this endpoint adds no code of its own
        // once validation has passed.
        return new ResponseMainEntity(resultMap.get("code").toString(), id);
    }

    /**
     * Throws AppException, rather than writing a message, when the id is blank or the staged list
     * is missing or empty. The id is passed on to ExcelService.exportDyxxTj together with the
     * rows.
     */
    @RequestMapping("/v2/applyExcelModel/exportDyxxTj")
    public void exportDyxxTj(String id) {
        if(StringUtils.isBlank(id)){
            logger.error("接口exportDyxxTj入参id为空");
            throw new AppException("入参id为空");
        }
        // Cast straight to a list, because getDyxxTj stored the list object and not JSON text.
        List<Map> dataMapList = (List<Map>)redisUtils.get("DYXXTJ:" + id);
        if(CollectionUtils.isEmpty(dataMapList)){
            logger.error("接口exportDyxxTj从redis获取数据dataMapList为空");
            throw new AppException("从redis获取数据dataMapList为空");
        }
        excelService.exportDyxxTj(dataMapList,id);
    }

    /**
     * Reruns the parameters staged by getExcelDyxxQuery through queryZmhByPage with flags false
     * and true, and exports the rows as JSONObject. A totalNum of zero exports an empty list,
     * while a missing entry exports nothing.
     */
    @RequestMapping("/v2/excelExportModel/exportDycxtjxx")
    public void exportDycxtjxx(String id, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            HashMap hashMap = (HashMap) redisUtils.get("EXCEL_dycxtjxx:" + id);
            if (hashMap != null) {
                HashMap result = new HashMap<>();
                result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, true);
                List<JSONObject> batchDycxData = new ArrayList<>();
                // totalNum is read as an Integer, and rows is parsed from its string form only
                // when totalNum is positive.
                if ((Integer) result.get("totalNum") > 0) {
                    batchDycxData = JSONObject.parseArray(result.get("rows").toString(), JSONObject.class);
                }
                excelService.exportDycxtjxx(batchDycxData);
            }
        } else {
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportJfxxTj:{}", e);
            }
        }
    }

    /**
     * Stages query parameters, not rows. Full-width parentheses in bdcqzh and bdcqzmh become ASCII
     * ones, so A（1） turns into A(1), and size is forced to 10000 over any value the caller sent. A
     * null data is staged as an empty map, and the reply is always 0000 with a new hex32 id.
     */
    @ResponseBody
    @RequestMapping("/v2/applyExcelModel/getExcelDyxxQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelDyxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if(hashMap==null){
            hashMap= Maps.newHashMap();
        }
        logger.info(hashMap.toString());
        // The value is cast to String before the blank check, so these keys are expected to hold
        // text.
        if(hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String)hashMap.get("bdcqzh"))){
            hashMap.put("bdcqzh",((String)hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if(hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String)hashMap.get("bdcqzmh"))){
            hashMap.put("bdcqzmh",((String)hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }

        //设置 size 为10000
        hashMap.put("size", "10000");
        redisUtils.set("EXCEL_dycxtjxx:" + id, hashMap, (long)Constants.session_expire * 60L);
        map.put("id",id);
        code = "0000";
        return new ResponseMainEntity(code, map);
    }

    /**
     * With isAll null or true, the staged parameters are rerun through sfssService.yjjfcx at page
     * 0 and size 9999, and the data map of the result is exported with true. With isAll false, the
     * staged map itself is exported with false; it must then hold a non-empty yjjfxxList, or
     * nothing is exported.
     */
    @RequestMapping("/v2/excelExportModel/exportYjjfxx")
    public void exportYjjfxx(String id, Boolean isAll, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            if (isAll == null || isAll) {
                //全部导出
                HashMap paramMap = (HashMap)redisUtils.get("EXPORT_YJJFXX:" + id);
                if (paramMap != null) {
                    // page and size replace whatever the caller staged, so a full export is always
                    // one request of at most 9999 rows.
                    paramMap.put("page","0");
                    paramMap.put("size","9999");
                    Map result = sfssService.yjjfcx(paramMap);
                    Map dataMap = (Map)result.get("data");
                    excelService.exportYjjfxx(dataMap,paramMap,true);
                }
            } else {
                HashMap dataMap = (HashMap)redisUtils.get("EXPORT_YJJFXX:" + id);
                List<Map> yjjfxxList = dataMap == null ? null : (List<Map>)dataMap.get("yjjfxxList");
                if (CollectionUtils.isNotEmpty(yjjfxxList)) {
                    Map paramMap = new HashMap();
                    // The qlr of the first list row is the only value in the new parameter map,
                    // passed as yhmc; later rows do not affect it.
                    paramMap.put("yhmc",yjjfxxList.get(0).get("qlr"));
                    excelService.exportYjjfxx(dataMap,paramMap,false);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportYjjfxx:{}", e);
            }
        }
    }

    /**
     * Same two modes as exportYjjfxx, reading EXPORT_YJJFXXHLW: and querying through
     * sfssService.yjjfcxHlw, and it uses the same ExcelService.exportYjjfxx method.
     */
    @RequestMapping("/v2/excelExportModel/exportYjjfxxHlw")
    public void exportYjjfxxHlw(String id, Boolean isAll, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            if (isAll == null || isAll) {
                //全部导出
                HashMap paramMap = (HashMap)redisUtils.get("EXPORT_YJJFXXHLW:" + id);
                if (paramMap != null) {
                    paramMap.put("page","0");
                    paramMap.put("size","9999");
                    Map result = sfssService.yjjfcxHlw(paramMap);
                    Map dataMap = (Map)result.get("data");
                    excelService.exportYjjfxx(dataMap,paramMap,true);
                }
            } else {
                HashMap dataMap = (HashMap)redisUtils.get("EXPORT_YJJFXXHLW:" + id);
                List<Map> yjjfxxList = dataMap == null ? null : (List<Map>)dataMap.get("yjjfxxList");
                if (CollectionUtils.isNotEmpty(yjjfxxList)) {
                    Map paramMap = new HashMap();
                    paramMap.put("yhmc",yjjfxxList.get(0).get("qlr"));
                    excelService.exportYjjfxx(dataMap,paramMap,false);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportYjjfxx:{}", e);
            }
        }
    }

    /**
     * Same two modes again, reading EXPORT_JFXXHLW:, querying through queryJfxxHlw, expecting
     * jfxxList when isAll is false, and exporting through exportJfglJfxx.
     */
    @RequestMapping("/v2/excelExportModel/exportJfglJfxxHlw")
    public void exportJfglJfxxHlw(String id, Boolean isAll, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            if (isAll == null || isAll) {
                //全部导出
                HashMap paramMap = (HashMap)redisUtils.get("EXPORT_JFXXHLW:" + id);
                if (paramMap != null) {
                    paramMap.put("page","0");
                    paramMap.put("size","9999");
                    Map result = sfssService.queryJfxxHlw(paramMap);
                    Map dataMap = (Map)result.get("data");
                    excelService.exportJfglJfxx(dataMap,paramMap,true);
                }
            } else {
                HashMap dataMap = (HashMap)redisUtils.get("EXPORT_JFXXHLW:" + id);
                List<Map> jfxxList = dataMap == null ? null : (List<Map>)dataMap.get("jfxxList");
                if (CollectionUtils.isNotEmpty(jfxxList)) {
                    Map paramMap = new HashMap();
                    paramMap.put("yhmc",jfxxList.get(0).get("qlr"));
                    excelService.exportJfglJfxx(dataMap,paramMap,false);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportJfglJfxx:{}", e);
            }
        }
    }

    /**
     * Stores the request data unchanged under EXPORT_YJJFXX:, the key exportYjjfxx reads, and
     * always replies 0000. The same map is used as query parameters when isAll is true, and must
     * carry yjjfxxList when isAll is false.
     */
    @RequestMapping("/v2/excelExportModel/postYjjfxxToRedis")
    @ResponseBody
    public ResponseMainEntity postYjjfxxToRedis(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_YJJFXX:" + id, hashMap, (long)Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * Counterpart of postYjjfxxToRedis for exportYjjfxxHlw, using the EXPORT_YJJFXXHLW: prefix.
     */
    @RequestMapping("/v2/excelExportModel/postYjjfxxHlwToRedis")
    @ResponseBody
    public ResponseMainEntity postYjjfxxHlwToRedis(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_YJJFXXHLW:" + id, hashMap, (long)Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * Counterpart for exportJfglJfxxHlw, using the EXPORT_JFXXHLW: prefix; when isAll is false the
     * stored map must carry jfxxList.
     */
    @RequestMapping("/v2/excelExportModel/postJfglJfxxHlwToRedis")
    @ResponseBody
    public ResponseMainEntity postJfglJfxxHlwToRedis(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_JFXXHLW:" + id, hashMap, (long)Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * With isAll null or true, the staged parameters are rerun at page 0 through one of two
     * BankDyService queries. With isAll false, the staged dycxlist is exported as sent. Both modes
     * pass true as the third argument to exportDycxNtdsExcel.
     */
    @RequestMapping("/v2/excelExportModel/exportDycxNtds")
    public void exportDycxNtds(String id, Boolean isAll, HttpServletResponse response) {
        if (StringUtils.isNotBlank(id)) {
            if (isAll == null || isAll) {
                //全部导出
                HashMap paramMap = (HashMap)redisUtils.get("EXPORT_DYCX:" + id);
                if (paramMap != null) {
                    paramMap.put("page","0");
                    // 导出条数按配置决定
                    if(Constants.DYCX_QBDC){
                        paramMap.put("size",  Constants.DYCX_QBDC_SIZE.toString());
                    }else{
                        paramMap.put("size","9999");
                    }
                    HashMap result = new HashMap<>();
                    List<Map> list = new ArrayList<>();
                    logger.info("exportDycxNtds全部导出查询参数paramMap=="+JSON.toJSONString(paramMap));
                    // flag is true when Constants.register_dwdm equals any of the five listed
                    // codes, or when all three property checks hold: same.dwdm.enum is non-blank,
                    // it contains register.dwdm, and choose.system is dj3.0. Since && binds
                    // tighter than ||, those three checks together form a single alternative.
                    boolean flag = StringUtils.equals("340100",Constants.register_dwdm)
                            || StringUtils.equals("341523",Constants.register_dwdm)
                            || StringUtils.equals("320600",Constants.register_dwdm)
                            || StringUtils.equals("320900",Constants.register_dwdm)
                            || StringUtils.equals("320684",Constants.register_dwdm)
                            || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") ;
                    if (flag) {
                        logger.info("bdcqzmhByPage查询queryDyxxAndYgdyxxByPage 查询参数hashMap==" + JSON.toJSONString(paramMap));
                        // On this path, rows goes through JSON.toJSONString before parsing, so any
                        // object form of rows is accepted.
                        result = bankDyService.queryDyxxAndYgdyxxByPage(PublicUtil.filterPageMapForThirdSystem(paramMap));
                        logger.info("bdcqzmhByPage查询queryDyxxAndYgdyxxByPage 查询结果result==" + JSON.toJSONString(result));
                        list = JSON.parseArray(JSON.toJSONString(result.get("rows")), Map.class);
                    } else {
                        // On the other path, rows is parsed from its toString form, as
                        // exportDycxtjxx does.
                        result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(paramMap),false, false);
                        logger.info("exportDycxNtds全部导出查询结果result=="+JSON.toJSONString(result));
                         list = JSON.parseArray(result.get("rows").toString(), Map.class);
                    }

                    excelService.exportDycxNtdsExcel(list,paramMap,true);
                }
            } else {
                HashMap paramMap = (HashMap)redisUtils.get("EXPORT_DYCX:" + id);
                // With isAll false, the list sits in the staged map under dycxlist, and the whole
                // map is also passed along as parameters.
                List<Map> yjjfxxList = paramMap == null ? null : (List<Map>)paramMap.get("dycxlist");
                if (CollectionUtils.isNotEmpty(yjjfxxList)) {
                    excelService.exportDycxNtdsExcel(yjjfxxList,paramMap,true);
                }
            }
        } else {
            try {
                String data = "id为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportYjjfxx:{}", e);
            }
        }
    }

    /**
     * Stores the request data unchanged under EXPORT_DYCX:, the key exportDycxNtds reads, and
     * always replies 0000.
     */
    @RequestMapping("/v2/excelExportModel/postDycxNtdsToRedis")
    @ResponseBody
    public ResponseMainEntity DycxNtds(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String id = PublicUtil.hex32();
        redisUtils.set("EXPORT_DYCX:" + id, hashMap, (long)Constants.session_expire * 60L);
        Map resultMap = new HashMap();
        resultMap.put("id", id);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * Rewrites the qlr filter before staging, then normalizes parentheses, forces size to 10000,
     * and stores the map under XC_EXCEL_DYCX: for exportXcPdfMortgageQuery.
     */
    @ResponseBody
    @RequestMapping("/v2/excelExportModel/getXcExcelMortgageQuery")
    public ResponseMainEntity getXcExcelMortgageQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = Maps.newHashMap();
        String id = PublicUtil.hex32();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<String> qlrList = Lists.newArrayList();
        String qlr = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
        // Splitting on commas and dropping blank parts means "a,,b" becomes [a, b].
        String[] qlrArr = qlr.split(",");
        for(String val : qlrArr){
            if(StringUtils.isNotBlank(val)){
                qlrList.add(val);
            }
        }
        // 查询当前机构
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        // 如果包含本行，qlr替换为当前机构名称
        if(userAndOrganize != null && qlrList.contains("本行")){
            // When 本行 is among the names and a user is found, the list is replaced by that user's
            // organization name alone. Example: "本行,X" becomes just the organization name, and X
            // is dropped.
            hashMap.put("qlr",userAndOrganize.getOrganizeName());
            qlrList.clear();
            qlrList.add(userAndOrganize.getOrganizeName());
        }else if(userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrgId())){
            // 否则，将权利人入参的机构名称对应的简称放入
            Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(),CommonUtil.formatEmptyValue(hashMap.get("qlr")));
            // The lookup above receives the whole raw qlr text, commas included, rather than each
            // split name. The matched organization's short names are then appended when its orgId
            // is non-blank.
            if(orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))){
                List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                if(CollectionUtils.isNotEmpty(orgDzList)){
                    for(GxYyOrganizeDz dz : orgDzList){
                        if(!qlrList.contains(dz.getOrgNameDz())){
                            qlrList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
            // 放入当前机构的简称
            List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
            // The user's own short names are appended after the matched organization's, and the
            // contains checks keep each name once. Example: [X] plus short names X and Y gives [X,
            // Y].
            if(CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)){
                for(GxYyOrganizeDz dz : oneselfOrgDzList){
                    if(!qlrList.contains(dz.getOrgNameDz())){
                        qlrList.add(dz.getOrgNameDz());
                    }
                }
            }
        }
        // With no user found, this only rejoins the split input, so "a,,b" is stored as "a,b".
        hashMap.put("qlr",StringUtils.join(qlrList, ","));
        logger.info("宣城excel导出参数修改前："+hashMap);
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }

        //设置 size 为10000
        hashMap.put("size", "10000");
        logger.info("宣城excel导出参数修改后："+hashMap);
        // Only parameters are stored; the query runs again when the export is requested.
        redisUtils.set("XC_EXCEL_DYCX:" + id, hashMap, (long) Constants.session_expire * 60L);
        map.put("id", id);
        return new ResponseMainEntity(code, map);
    }

    /**
     * @description  前端点击导出excel后，请求的接口
     * @param id redis中对应参数的key
     * @param response
     * @return void
     */
    @RequestMapping("/v2/excelExportModel/exportXcExcelMortgageQuery")
    public void exportXcPdfMortgageQuery(String id,HttpServletResponse response){
        // Reruns the XC_EXCEL_DYCX: parameters through queryZmhByPage with flags false and true
        // and maps the rows to BatchDycxDataXc. A totalNum of zero exports an empty list, while a
        // missing entry exports nothing.
        if(StringUtils.isNotBlank(id)){
            HashMap hashMap = (HashMap)redisUtils.get("XC_EXCEL_DYCX:" + id);
            if(hashMap!=null){
                HashMap result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, true);
                List<BatchDycxDataXc> batchDycxData = new ArrayList<>();
                if((Integer)result.get("totalNum")>0){
                    batchDycxData = JSONObject.parseArray(result.get("rows").toString(),BatchDycxDataXc.class);
                }
                excelService.exportXcExcelMortgageQuery(batchDycxData);
            }
        }else{
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("exportXcExcelMortgageQuery:{}", e);
            }
        }
    }

    /**
     * Stages ready rows. data must deserialize to at least one BatchDycxDataXc, or the reply is
     * 0001 with no id. The whole param map, not just the rows, is stored under XC_EXCEL_PLDY:.
     */
    @ResponseBody
    @RequestMapping("/v2/excelExportModel/getExcelpldycxdata")
    public ResponseMainEntity getExcelpldycxdata(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        String id = PublicUtil.hex32();
        Map map = Maps.newHashMap();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<BatchDycxDataXc> batchDycxDataXc = PublicUtil.getBeanListByJsonArray(param.get("data"),BatchDycxDataXc.class);
        if(CollectionUtils.isNotEmpty(batchDycxDataXc)){
            redisUtils.set("XC_EXCEL_PLDY:" + id, param, (long) Constants.session_expire * 60L);
            map.put("id",id);
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code,map);
    }

    /**
     * Re-reads data from the map staged by getExcelpldycxdata, converts it to BatchDycxDataXc
     * again, and exports it; a missing entry or an empty list ends the call with nothing written.
     */
    @RequestMapping("/v2/excelExportModel/excelpldycxExport")
    public void excelpldycxExport(String id,HttpServletResponse response){
        if(StringUtils.isNotBlank(id)){
            HashMap hashMap = (HashMap)redisUtils.get("XC_EXCEL_PLDY:" + id);
            if(hashMap!=null){
                List<BatchDycxDataXc> batchDycxDataXc = PublicUtil.getBeanListByJsonArray(hashMap.get("data"),BatchDycxDataXc.class);
                if(CollectionUtils.isNotEmpty(batchDycxDataXc)){
                    excelService.exportXcExcelPldy(batchDycxDataXc);
                }
            }
        }else{
            try {
                String data = "id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("excelpldycxExport:{}", e);
            }
        }
    }

}
