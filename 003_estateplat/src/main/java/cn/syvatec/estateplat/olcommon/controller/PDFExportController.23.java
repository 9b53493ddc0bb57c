package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Request handlers that build and stream PDF exports.
 */
@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);
    String tomcatPath;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;

    @RequestMapping("/v2/pdfExportModel/pdfSLDyZxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfSLDyZxExport(String slbh, String mj, String yt, HttpServletRequest request, HttpServletResponse response){
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh",slbh);
        param.put("NotTm","true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String,Object> root=new HashMap<>();
        String ftlName="";
        if(CollectionUtils.isNotEmpty(sqxxList)){
            ftlName="dyzxsqs_sl.ftl";
            root= pdfPrintService.getPrintSqsDyzx(sqxxList,slbh);
            root.put("mj",mj);
            root.put("fwghyt",yt);
            if(StringUtils.isBlank(root.get("bdbzzqse").toString())){
                root.put("bdbzzqse","");
            }
            logger.info("pdfSLDyZxExport打印模板=="+ftlName);
            logger.info("pdfSLDyZxExport打印数据=="+JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh+".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        }else{
            OutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                outputStream.write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            }catch (IOException e){
                logger.error(e);
            }finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("绥棱申请书打印【申请信息不存在】流错误" + e.getLocalizedMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * 有房无房证明打印
     * @param request
     * @param goal
     * @param region
     * @param userGuid
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYfwfExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYfwfExport(HttpServletRequest request,String goal ,String region,String userGuid){
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        if (StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region))
        {
            requestFwzmxDataEntity.setGoal(goal);
            requestFwzmxDataEntity.setRegion(region);
            User user = null;
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }else{
                user = loginModelService.getSessionFromRedis(request);
            }
            if(user!=null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
            ResponseFwzmxxEntity responseFwzmxxEntity=null;
            if(requestFwzmxDataEntity!=null&& StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(),requestFwzmxDataEntity.getQlrzjh())){
                responseFwzmxxEntity= queryService.getFwzmxx(requestFwzmxDataEntity);
                pdf=pdfPrintService.pdfYfwfExport(requestFwzmxDataEntity ,responseFwzmxxEntity,tomcatPath);
            }
        }
        return pdf;
    }

    /**
     * 有房无房证明查询条件存redis
     * @param requestMainEntity
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/getPdfYfwfData")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getPdfYfwfData(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String goal = CommonUtil.formatEmptyValue(map.get("goal"));
        String region = CommonUtil.formatEmptyValue(map.get("region"));
        String regionVal = CommonUtil.formatEmptyValue(map.get("regionVal"));
        String id = PublicUtil.hex32();
        if (StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region) && StringUtils.isNotBlank(regionVal)){
            redisUtils.set("PDF_YFWFZM:"+id, map, Constants.session_expire * 60L);
            code = "0000";
        }
        return new ResponseMainEntity(code,id);
    }

    /**
     * 有房无房证明打印
     * @param request
     * @param id
     * @param goal
     * @param region
     * @param regionVal
     * @param isXz
     * @param userGuid
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYfwfExportLyg")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYfwfExportLyg(HttpServletRequest request, String id,String goal ,String region,String regionVal,String isXz,String userGuid){
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        logger.info("/v2/pdfExportModel/pdfYfwfExportLyg入参, goal:"+goal+",region:"+region+",regionVal:"+regionVal);
        logger.info("/v2/pdfExportModel/pdfYfwfExportLyg入参, id:"+id);
        if (StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region) && StringUtils.isNotBlank(regionVal))
        {
            try {
              goal= URLDecoder.decode(goal,"utf-8");
              region = URLDecoder.decode(region,"utf-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("转义字符失败");
            }
            if (StringUtils.isNotBlank(id)) {
                Map queryData = PublicUtil.getBeanByJsonObj(redisUtils.get("PDF_YFWFZM:" + id), Map.class);
                if (queryData != null) {
                    logger.info("/v2/pdfExportModel/pdfYfwfExportLyg, queryData:"+queryData);
                    if (queryData.containsKey("goal")) {
                        goal = CommonUtil.formatEmptyValue(queryData.get("goal"));
                    }

                    if (queryData.containsKey("region")) {
                        region = CommonUtil.formatEmptyValue(queryData.get("region"));
                    }

                    if (queryData.containsKey("regionVal")) {
                        regionVal = CommonUtil.formatEmptyValue(queryData.get("regionVal"));
                    }
                }
            }

            requestFwzmxDataEntity.setRegion(region);
            requestFwzmxDataEntity.setGoal(goal);
            requestFwzmxDataEntity.setXzqydm(regionVal);
            User user = null;
            if(StringUtils.isBlank(userGuid)){
                User userRedis = loginModelService.getSessionFromRedis(request);
                if(userRedis!=null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfYfwfExportLyg:USER获取失败:");
                }
            }
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectByPrimaryKey(userGuid);
            }
            if(user!=null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
            ResponseFwzmxxEntity responseFwzmxxEntity=null;
            if(requestFwzmxDataEntity!=null&& StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(),requestFwzmxDataEntity.getQlrzjh())){
                responseFwzmxxEntity= queryService.getFwzmxxByCqzxx(requestFwzmxDataEntity, request);
                pdf=pdfPrintService.pdfYfwfExportLyg(requestFwzmxDataEntity ,responseFwzmxxEntity,user,isXz);
            }
        }
        return pdf;
    }
    /**
     * 住房查询结果打印
     * @param request
     * @param slbh
     * @param isXz
     * @param userGuid
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfZfcxExportLyg")
    @ResponseBody
    public ResponseEntity<byte[]> pdfZfcxExportLyg(HttpServletRequest request, String slbh,String isXz,String userGuid){
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        if (StringUtils.isNotBlank(slbh))
        {
            User user = null;
            if(StringUtils.isBlank(userGuid)){
                User userRedis = loginModelService.getSessionFromRedis(request);
                if(userRedis!=null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfZfcxExportLyg:USER获取失败:");
                }
            }
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectByPrimaryKey(userGuid);
            }
            pdf=pdfPrintService.pdfZfcxExportLyg(slbh,user,isXz);
        }
        return pdf;
    }
    /**
     * 有房无房证明打印（家庭住房）
     * @param request
     * @param goal
     * @param region
     * @param regionVal
     * @param userGuid
     * @param qlrs
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYfwfExportTz")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYfwfExportTz(HttpServletRequest request,String goal ,String region,String regionVal, String userGuid,String qlrs){
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        ResponseTzJtzfDataEntity tzJtzfDataEntity=null;
        List<Map> qlrss = JSON.parseArray(qlrs,Map.class);
        String xzqydm = regionVal;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.jtzf.url");
        List<JkglModel> jkglModelList = new ArrayList<>();
        jkglModelList.add(jkglModel);
        tzJtzfDataEntity=queryGnService.getJtzf(qlrss,jkglModelList);
        if(tzJtzfDataEntity!=null){
            pdf=pdfPrintService.pdfYfwfTzExport(tzJtzfDataEntity,qlrss,goal ,region,tomcatPath);
        }
        return pdf;
    }

    @RequestMapping("/v2/pdfExportModel/yfwfExportForNeiMeng")
    @ResponseBody
    public ResponseEntity<byte[]> yfwfExportForNeiMeng(HttpServletRequest request, String goal, String region, String userGuid, String wjlx, String qydm){
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        requestFwzmxDataEntity.setQxdm(qydm);
        if (StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region)) {
            requestFwzmxDataEntity.setGoal(goal);
            requestFwzmxDataEntity.setRegion(region);
            User user = null;
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            } else {
                user = loginModelService.getSessionFromRedis(request);
            }
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
            ResponseFwzmxxEntity responseFwzmxxEntity=null;
            if(requestFwzmxDataEntity!=null&& StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(),requestFwzmxDataEntity.getQlrzjh())){
                responseFwzmxxEntity= queryService.getFwzmxx(requestFwzmxDataEntity);
                pdf=pdfPrintService.yfwfExportForNeiMeng(requestFwzmxDataEntity ,responseFwzmxxEntity,tomcatPath, wjlx);
            }
        }
        return pdf;
    }

    /**
     * 有房无房证明打印，并记录操作日志
     * @param request
     * @param goal
     * @param region
     * @param userGuid
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYfwfExportTx")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYfwfExportTx(HttpServletRequest request, String goal, String region, String userGuid) {
        ResponseEntity<byte[]> pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        saveRz(request,"1","600005","有房无房打印证明");
        if (StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region))
        {
            requestFwzmxDataEntity.setGoal(goal);
            requestFwzmxDataEntity.setRegion(region);
            User user = null;
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }else{
                user = loginModelService.getSessionFromRedis(request);
            }
            if(user!=null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
            ResponseFwzmxxEntity responseFwzmxxEntity=null;
            if(requestFwzmxDataEntity!=null&& StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(),requestFwzmxDataEntity.getQlrzjh())){
                responseFwzmxxEntity= queryService.getFwzmxx(requestFwzmxDataEntity);
                pdf=pdfPrintService.pdfYfwfTxExport(requestFwzmxDataEntity ,responseFwzmxxEntity,tomcatPath);
            }
        }
        return pdf;
    }

    @RequestMapping("/v2/pdfExportModel/yfwfExportForNeiMengCk")
    @ResponseBody
    public void yfwfExportForNeiMengCk(HttpServletRequest request, HttpServletResponse httpServletResponse, String goal , String region, String userGuid, String qydm){
        byte[] pdf = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        requestFwzmxDataEntity.setQxdm(qydm);
        if(StringUtils.isNotBlank(goal) && StringUtils.isNotBlank(region)) {
            requestFwzmxDataEntity.setGoal(goal);
            requestFwzmxDataEntity.setRegion(region);
            User user = null;
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            } else {
                user = loginModelService.getSessionFromRedis(request);
            }
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
            ResponseFwzmxxEntity responseFwzmxxEntity = null;
            if (requestFwzmxDataEntity != null && StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(), requestFwzmxDataEntity.getQlrzjh())) {
                responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
                pdf = pdfPrintService.yfwfExportForNeiMengCk(requestFwzmxDataEntity, responseFwzmxxEntity,tomcatPath);
            }
            if (pdf != null) {
                queryGnService.getFwxxPdfByZlOutPutStream(pdf, httpServletResponse);
            }
        }
    }
}
