/*
 * Serves the electronic certificate (dzzz) endpoints under /api/v2/dzzz: certificate list queries,
 * PDF downloads, hall listings and details, and a pass-through query to a configured external URL.
 * Each handler unpacks its input and hands the work to DzzzService. Input is either a
 * RequestMainEntity JSON body, whose data part PublicUtil turns into a map, or plain query
 * parameters. Results are wrapped in a ResponseMainEntity with a code string, or returned as PDF
 * bytes. The zzxx, zzxxxz and zzxxxzPdf handlers read the register.dwdm property on every call to
 * pick which DzzzService method does the work. zzxx takes its user from the head's userGuid or
 * else the session, and zzxxxzPdf can write an operation log and a message before downloading.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdcdjDzzzCxzsData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdczsmxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseZzjsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.ResquestDzzz;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 电子证照接口
 */
@Controller
@RequestMapping("/api")
@Api(value = "dzzzModel", description = "电子证照模块", produces = "application/json")
public class DzzzController {
    public static Logger LOGGER = LoggerFactory.getLogger(DzzzController.class);

    /**
     * Supplies the session user in zzxx and zzxxxzPdf, through two different getSessionFromRedis
     * overloads.
     */
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    DzzzService dzzzService;

    @Autowired
    UserService userService;

    @Autowired
    OrganizeService organizeService;

    /**
     * Records a message about each certificate download in zzxxxzPdf when is.using.wdxx is "true".
     */
    @Autowired
    GxYyWdxxService gxYyWdxxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Stores the GxYyRz operation log record built in zzxxxzPdf.
     */
    @Autowired
    GxYyRzService gxYyRzService;

    /**
     * @function 电子证照信息模块
     */
    @RequestMapping(value = "/v2/dzzz/zzxx")
    @ResponseBody
    @ApiOperation(value = "电子证照信息查询v2版", notes = "电子证照信息查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity zzxx(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // Logs the whole body before any lookup, so the input is visible even when the user lookup
        // below fails.
        LOGGER.info("/v2/dzzz/zzxx:入参:{}", PublicUtil.getBeanByJsonObj(requestData, Object.class));
        User user = null;
        // A userGuid in the head takes precedence; the session is consulted only when the head or
        // its userGuid is missing, and the session user is then reloaded by guid to get the full
        // record.
        if (requestData != null && requestData.getHead() != null && StringUtils.isNotBlank(requestData.getHead().getUserGuid())) {
            //获取用户信息
            user = userService.selectUserInfoByPrimaryKey(requestData.getHead().getUserGuid());
        } else {
            user = loginModelServiceImpl.getSessionFromRedis(request);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                //获取用户信息
                user = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
            } else {
                // If the session gives a user object with a blank guid, that object is kept as
                // user and still reaches the role branch below; only a null session leaves user
                // null.
                LOGGER.info("/v2/dzzz/zzxx:USER获取失败:{}", PublicUtil.getBeanByJsonObj(requestData, Object.class));
            }
        }
        RequestDzzzxxEntity requestDzzzxxEntity = new RequestDzzzxxEntity();
        RequestDzzzxxDataEntity requestDzzzxxDataEntity = new RequestDzzzxxDataEntity();
        // A missing head gives a null role, and null falls into the organization branch, since
        // only role 2 takes the personal path.
        Integer role = requestData != null && requestData.getHead() != null ? requestData.getHead().getRole() : null;

        List<ResponseDzzzxxDataEntity> responseDzzzxxDataEntityList = new ArrayList<>();
        // With no user, czzt and czztdm stay unset and the service below is still called with the
        // empty data entity.
        if (user != null) {
            if (role != null && 2 == role.intValue()) {
                //角色为个人则设置个人数据
                requestDzzzxxDataEntity.setCzzt(user.getRealName());
                requestDzzzxxDataEntity.setCzztdm(user.getUserZjid());
            } else {
                //角色为机构，则获取机构信息，并设置机构数据
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
                if (org != null) {
                    requestDzzzxxDataEntity.setCzzt(org.getOrgName());
                    requestDzzzxxDataEntity.setCzztdm(org.getOrgTyxydm());
                } else {
                    LOGGER.info("/v2/dzzz/zzxx:GxYyOrganize获取失败:{}", user.getUserGuid());
                }
            }
        }
        // The code is fixed at "0000"; nothing in this method maps a failed or empty service
        // result to another code.
        String code = "0000";
        // When register.dwdm is 321200 or 321204, the bare data entity goes to zzjs. Any other
        // value wraps it in RequestDzzzxxEntity for dzzzxxModel. Both paths end in a list of
        // ResponseDzzzxxDataEntity.
        if ("321200".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.equals("321204", AppConfig.getProperty("register.dwdm"))) {
            ResponseZzjsDataEntity responseDzzzxxEntityList = new ResponseZzjsDataEntity();
            responseDzzzxxEntityList = dzzzService.zzjs(requestDzzzxxDataEntity);
            responseDzzzxxDataEntityList = responseDzzzxxEntityList.getData();
        } else {
            //设置data
            requestDzzzxxEntity.setData(requestDzzzxxDataEntity);
            //调用接口
            ResponseDzzzxxEntity responseDzzzxxEntityList = dzzzService.dzzzxxModel(requestDzzzxxEntity);
            responseDzzzxxDataEntityList = responseDzzzxxEntityList.getData();
        }
        // Both arms of the ternary yield the same list, so a null list is returned as null data.
        return new ResponseMainEntity(code, responseDzzzxxDataEntityList == null ? null : responseDzzzxxDataEntityList);
    }

    /**
     * @param zzbs
     * @param httpServletResponse
     * @function 电子证照信息附件下载模块
     */
    @RequestMapping(value = "/v2/dzzz/zzxxxz")
    @ResponseBody
    @ApiOperation(value = "电子证照信息附件下载v2版", notes = "电子证照信息附件下载v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> zzxxxz(@RequestParam(value = "zzbs", required = false) String zzbs, @RequestParam(value = "bdcqzh", required = false) String bdcqzh, HttpServletResponse httpServletResponse) throws UnsupportedEncodingException {
        // Three paths keyed on register.dwdm. 321200 and 321204 stream through downLoadzzwjxz into
        // the servlet response. 320700 and 321283 fetch bytes and return them as a PDF entity. Any
        // other value lets downLoadDzzzxxFileByZzbs write to the servlet response. Only the middle
        // path builds a body; the others, and a null byte array, reach the final return null.
        if ("321200".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.equals("321204", AppConfig.getProperty("register.dwdm"))) {
            dzzzService.downLoadzzwjxz(zzbs, httpServletResponse);
        } else if ("320700".equals(AppConfig.getProperty("register.dwdm")) || "321283".equals(AppConfig.getProperty("register.dwdm"))){
            byte[] pdfByte = dzzzService.downLoadDzzzxxFileByZzbs(zzbs);
            if (pdfByte != null) {
                HttpHeaders headers = new HttpHeaders();
                if(StringUtils.isNotBlank(bdcqzh)){
                    // A given certificate number names the file through the filename* form so
                    // non-ASCII text survives. URLEncoder form-encodes it, so "ab c" becomes
                    // "ab+c.pdf".
                    headers.add("Content-Disposition", "attachment;filename*=UTF-8''" +  URLEncoder.encode(bdcqzh, "UTF-8")+ ".pdf");
                }else{
                    // Without bdcqzh, Spring writes form-data with name "attachment" and filename
                    // zzbs + ".pdf": zzbs "123" gives "123.pdf", and a null zzbs gives "null.pdf".
                    headers.setContentDispositionFormData("attachment", zzbs + ".pdf");
                }
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
            }
        } else {
            dzzzService.downLoadDzzzxxFileByZzbs(zzbs, httpServletResponse);
        }
        return null;
    }

    /**
     * @param zzbs
     * @param httpServletResponse
     * @function 电子证照信息附件下载pdf模块
     */
    @RequestMapping(value = "/v2/dzzz/zzxxxzPdf")
    @ResponseBody
    @ApiOperation(value = "电子证照信息附件下载v2版", notes = "电子证照信息附件下载v2版", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> zzxxxzPdf(@RequestParam(value = "zzbs", required = false) String zzbs, @RequestParam(value = "bdcqzh", required = false) String bdcqzh, HttpServletResponse httpServletResponse, HttpServletRequest request) throws UnsupportedEncodingException {
        // Auditing runs only when the property is exactly "true", and it runs before the download,
        // so the log and message exist even if no bytes come back.
        if(StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))){
            String userGuid = "";
            User userAndOrg = null;
            User user = null;
            try {
                // Unlike zzxx, this overload is not passed the request. An exception in either
                // lookup is caught: userGuid becomes the notice text and user stays null, so the
                // audit block is skipped and the download still proceeds.
                userAndOrg = loginModelServiceImpl.getSessionFromRedis();
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                    userGuid = userAndOrg.getUserGuid();
                    user = userService.selectByPrimaryKey(userGuid);
                }
            }catch (Exception e){
                userGuid = "系统通知";
            }
            String nr ="";
            if(null != user){
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    // 日志赋值
                    GxYyRz gxYyRz = new GxYyRz();
                    // Each log record gets a fresh UUID as its id; the operation type code and its
                    // label are fixed for this action.
                    gxYyRz.setRzid(UUIDGenerator.generate());
                    gxYyRz.setCzlx("700021");
                    gxYyRz.setCzlxmc("下载电子证照");
                    Date date = new Date(System.currentTimeMillis());
                    gxYyRz.setCzsj(date);
                    gxYyRz.setCzrid(user.getUserGuid());
                    gxYyRz.setCzrmc(user.getUserName());
                    //获取IP
                    String ip = PublicUtil.getIpAddress(request);
                    gxYyRz.setIp(ip);
                    gxYyRz.setMac("");
                    gxYyRz.setCznr("下载电子证照标识:" + zzbs);
                    gxYyRzService.saveLog(gxYyRz);
                }
                // A one-element list holding the user's getUserZjid value is passed to insertWdxx,
                // with the session userGuid and a text that carries the zzbs.
                ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
                wdxxJsrZjhList.add(user.getUserZjid());
                gxYyWdxxService.insertWdxx("1009", userGuid, null, null, wdxxJsrZjhList, null, "下载电子证照:", "下载电子证照标识为：" + zzbs, "1");
            }
        }

        byte[] pdfByte;
        // Same dwdm split as zzxxxz for 321200 and 321204, but here both paths return bytes;
        // downLoadzzwjxzpdf also receives the servlet response.
        if("321200".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.equals("321204", AppConfig.getProperty("register.dwdm"))){
            pdfByte = dzzzService.downLoadzzwjxzpdf(zzbs, httpServletResponse);
        }else{
            pdfByte = dzzzService.downLoadDzzzxxFileByZzbs(zzbs);
        }

        // Null bytes give a null return; otherwise the headers are built exactly as in zzxxxz.
        if (pdfByte != null) {
            HttpHeaders headers = new HttpHeaders();
            if(StringUtils.isNotBlank(bdcqzh)){
                headers.add("Content-Disposition", "attachment;filename*=UTF-8''" +  URLEncoder.encode(bdcqzh, "UTF-8")+ ".pdf");
            }else{
                headers.setContentDispositionFormData("attachment", zzbs + ".pdf");
            }
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        return null;
    }

    /**
     * @param requestData
     * @param cs
     * @desc 根据不动产权证号查询电子证照信息
     */
    @RequestMapping(value = {"/v2/dzzz/zzxxByBdcqzh"})
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "根据不动产权证号查询电子证照信息v2版", notes = "根据不动产权证号查询电子证照信息v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity zzxxByBdcqzh(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"bdcqzh\":\"不动产权证号\"}}", value = "出参：{\"data\": [{\"ywh\": \"业务号\",\"zzbs\": \"证照标识\",\"zzmc\": \"证照名称\",\"zzzt\": \"证照状态\"}],\"head\": {\"access_token\": \"\",\"code\": \"0000\",\"msg\": \"成功\",\"sign\": \"A9616CB9D52D500AB6F3953FD7204851\"}}") String cs) {
        // The data part becomes a raw HashMap. A missing bdcqzh key sends an empty string to the
        // service. A key mapped to null becomes the text "null" through String.valueOf(Object).
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String bdcqzh = "";
        if (hashMap.containsKey("bdcqzh")) {
            bdcqzh = String.valueOf(hashMap.get("bdcqzh"));
        }
        ResponseDzzzxxEntity responseDzzzxxEntityList = dzzzService.getDzzzxxByBdcqzh(bdcqzh);
        String code = "0000";
        // The code is "0000" even when the service returns null; data is then null.
        return new ResponseMainEntity(code, responseDzzzxxEntityList == null ? null : responseDzzzxxEntityList.getData());
    }

    /**
     * @param requestData
     * @param cs
     * @desc 江阴 根据slbh 查询证书明细信息
     */
    @RequestMapping(value = {"/v2/dzzz/ZzxxByQlrAndSlbh"})
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "根据slbh查江阴获取证书明细信息接口", notes = "根据slbh查江阴获取证书明细信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity ZzxxByQlrAndSlbh(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参:{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{" +
            "\"slbh\":\"\"}}", value = "出参：{\"data\":[{\"BDCQZH \":\"\",\"ZZBS \":\"证照标识\",\"QLR \":\"\",\"QLRZJH \":\"\",\" BDCDYH \":\"\"," +
            "\"ZSTYPE\":\"用于区分证明跟证书\"}],\"head\":{\"access_token\":\"\",\"code\":\"0000\",\"msg\":\"成功\",\"sign\":\"\"}}") String cs) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "";
        List<ResponseBdczsmxData> responseBdczsmxDataList = new ArrayList<>();
        // The whole map goes to the service, so it can read keys besides slbh. A missing or null
        // slbh returns an empty code with an empty list rather than an error code.
        if (hashMap.containsKey("slbh") && null != hashMap.get("slbh")) {
            responseBdczsmxDataList = dzzzService.ZzxxByQlrAndSlbh(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, responseBdczsmxDataList);
    }

    /**
     * @param requestData
     * @param cs
     * @desc 合肥登记3.0 查询电子证照
     */
    @RequestMapping(value = {"/v2/dzzz/getDzzzBySlbh"})
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "合肥登记3.0查询电子证照", notes = "合肥登记3.0查询电子证照", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getDzzzBySlbh(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"登记受理编号\",\"spxtywh\":\"审批系统业务号\"}}", value = "出参：{\"data\":[{\"zzbs\":\"证照标识\",\"zzdz\":\"证照下载地址\",\"zzmlbm\":\"证照目录编码\",\"zzqfsj\":\"证照签发时间 yyyy-MM-dd HH:mm:ss\",\"data\":\"证照数据Base64码\",\"zzid\":\"证照id\"}],\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "";
        List<ResponseBdcdjDzzzCxzsData> bdcdjDzzzCxzsDataList = new ArrayList<>();
        // Requires a non-null map and a non-blank slbh, so a whitespace-only slbh is rejected. In
        // that case the code is empty and the data an empty list.
        if (hashMap != null && StringUtils.isNotBlank(hashMap.get("slbh"))) {
            bdcdjDzzzCxzsDataList = dzzzService.getDzzzBySlbh(hashMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, bdcdjDzzzCxzsDataList);
    }

    /**
     * 无为通过etl下载电子证照
     */
    @RequestMapping(value = {"/v2/dzzz/getDzzzByETLPdf"})
    @ResponseBody
    @ApiOperation(value = "无为通过etl下载电子证照", notes = "无为通过etl下载电子证照", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseEntity<byte[]> getDzzzByETL(@RequestParam(value = "qlrmc", required = false) String qlrmc
            , @RequestParam(value = "bdcqzh", required = false) String bdcqzh
            , @RequestParam(value = "qlrzjh", required = false) String qlrzjh
            , @RequestParam(value = "ywr", required = false) String ywr
            , @RequestParam(value = "zl", required = false) String zl
            , @RequestParam(value = "type", required = false) String type
            , @RequestParam(value = "txzmh", required = false) String txzmh
            , HttpServletResponse request) {

        ResquestDzzz dzzz = new ResquestDzzz();
        String code = "";
        ResponseEntity<byte[]> pdfByte = null;

        // 必传参数不为空，进行校验
        if (StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(bdcqzh) && StringUtils.isNotBlank(zl)) {
            dzzz.setBdcqzs(bdcqzh);
            dzzz.setQlrmc(qlrmc);
            dzzz.setYwr(ywr);
            dzzz.setType(type);
            dzzz.setOwnersCode(qlrzjh);
            dzzz.setZszl(zl);
            if(StringUtils.isNotBlank(txzmh)){
                dzzz.setTxzmh(txzmh);
            }
            // The HttpServletResponse, despite the parameter name, is handed to the service, and
            // the ResponseEntity it returns is passed through unchanged.
            pdfByte = dzzzService.getDzzzByETL(dzzz, request);
        }

        return pdfByte;
    }

    /**
     * 无为通过etl查看电子证照
     */
    @RequestMapping(value = {"/v2/dzzz/getDzzzByETL"})
    @ResponseBody
    @ApiOperation(value = "无为通过etl查看电子证照", notes = "无为通过etl查看电子证照", response = ResponseMainEntity.class, httpMethod = "GET")
    public void getDzzzByETLPdf(@RequestParam(value = "qlrmc", required = false) String qlrmc
            , @RequestParam(value = "bdcqzh", required = false) String bdcqzh
            , @RequestParam(value = "qlrzjh", required = false) String qlrzjh
            , @RequestParam(value = "ywr", required = false) String ywr
            , @RequestParam(value = "zl", required = false) String zl
            , @RequestParam(value = "type", required = false) String type
            , @RequestParam(value = "txzmh", required = false) String txzmh
            , HttpServletResponse response) {

        ResquestDzzz dzzz = new ResquestDzzz();
        String code = "";
        ResponseEntity<byte[]> pdfByte = null;

        // 必传参数不为空，进行校验
        if (StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(bdcqzh) && StringUtils.isNotBlank(zl)) {
            dzzz.setBdcqzs(bdcqzh);
            dzzz.setQlrmc(qlrmc);
            dzzz.setYwr(ywr);
            dzzz.setType(type);
            dzzz.setOwnersCode(qlrzjh);
            dzzz.setZszl(zl);
            if(StringUtils.isNotBlank(txzmh)){
                dzzz.setTxzmh(txzmh);
            }
            dzzzService.getDzzzByETLPdf(dzzz, response);
        }
    }

    /**
     * @param requestData
     * @desc 电子证照-大厅证照集锦
     */
    @RequestMapping(value = {"/v2/dzzz/djZzjs"})
    @ResponseBody
    public ResponseMainEntity djZzjs(@RequestBody RequestMainEntity requestData) {
        // The data map goes to djZzjs as is, and the code is always "0000".
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<Map> resultMap = dzzzService.djZzjs(hashMap);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * @param requestData
     * @desc 大厅证书详情
     */
    @RequestMapping(value = {"/v2/dzzz/djZzxxxz"})
    @ResponseBody
    public ResponseMainEntity djZzxxxz(@RequestBody RequestMainEntity requestData) throws UnsupportedEncodingException {
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // A missing zzbs key sends null to djZzxxxz.
        String zzbs = hashMap.get("zzbs");
        String result = dzzzService.djZzxxxz(zzbs);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 按证照名称调用第三方接口查询
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzzz/zzsfjf")
    public ResponseMainEntity zzsfjf(@RequestBody RequestMainEntity requestMainEntity) {

        Map<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String zzmc = hashMap.get("zzmc");
        // A blank or missing zzmc returns "0001" with an empty map, and no external call is made.
        if(StringUtils.isBlank(zzmc)) {
            return new ResponseMainEntity("0001", new HashMap<>());
        }
        // The target URL is read from zzsfjf.url on each call and resolved through
        // getPlaceholderValue before use.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("zzsfjf.url"));
        // The body is a JSON object with the single key zzmc, for example {"zzmc":"X"}; a capacity
        // of 4 holds that one entry without resizing.
        Map<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("zzmc", zzmc);
        String result = null;
        try {
            result = HttpUtils.sendPostJson(url , JSON.toJSONString(paramsMap));
        } catch (Exception e) {
            LOGGER.error("调用第三方接口失败，接口地址：" + url + "参数：" + JSON.toJSONString(paramsMap), e);
            return new ResponseMainEntity("0005", new HashMap<>());
        }
        // The external response text is returned as data without being parsed.
        return new ResponseMainEntity("0000", result);

    }
}
