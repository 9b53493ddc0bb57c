package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "applyModel", produces = MediaType.APPLICATION_JSON_VALUE, description = "申请模块")
@RestController
@RequestMapping(value = "/api")
public class ApplyController {
    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    Repo repository;

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);

    Logger logger = Logger.getLogger(ApplyController.class);

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成合同备案的pdf并保存到附件", notes = "生成合同备案的pdf并保存到附件", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/autoGeneratePdf", method = RequestMethod.POST)
    public ResponseMainEntity autoGeneratePdf(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("htbh"), paramsMap.get("sqid"), paramsMap.get("sqlx"), paramsMap.get("userGuid"))){
            return new ResponseMainEntity("0004", null);
        }
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (!"321200".equals(xzqydm)) {
            return new ResponseMainEntity("0000", null);
        }
        try {
            applyModelService.autoGeneratePdf(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("自动生成合同备案的pdf并保存到附件失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", null);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港二级市场抵押登记流程创建合同", notes = "创建合同备案连云港二级市场抵押登记流程创建合同接口", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/autoGeneratePdfEjsc", method = RequestMethod.POST)
    public ResponseMainEntity autoGeneratePdfEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("autoGeneratePdfEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.autoGeneratePdfEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港二级市场抵押登记流程创建合同失败", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港跟据合同主键查询PDF版抵押合同下载地址", notes = "连云港跟据合同主键查询PDF版抵押合同下载地址", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/getPdfUrlEjsc", method = RequestMethod.POST)
    public ResponseMainEntity getPdfUrlEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("getPdfUrlEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.getPdfUrlEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港跟据合同主键查询PDF版抵押合同下载地址", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "连云港解除合同", notes = "连云港解除合同", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/relieveHtEjsc", method = RequestMethod.POST)
    public ResponseMainEntity relieveHtEjsc(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = new HashMap();
        logger.info("relieveHtEjsc-----requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        if(StringUtils.isAnyBlank(paramsMap.get("slbh"))){
            return new ResponseMainEntity("0004", null);
        }
        try {
            resultMap = applyModelService.relieveHtEjsc(paramsMap);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, resultMap);
            } else {
                logger.error("连云港解除合同", e);
                return new ResponseMainEntity("0005", resultMap);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "更新申请信息", notes = "信息采集页面采集，更新申请信息为后期推送", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/updateApplyInfoForXxcj", method = RequestMethod.POST)
    public ResponseMainEntity updateApplyInfoForXxcj(@RequestBody RequestMainEntity requestMainEntity) {
        UpdateApplyInfoEntity updateApplyInfoEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), UpdateApplyInfoEntity.class);
        String slbh = updateApplyInfoEntity.getSlbh();
        String sqid = updateApplyInfoEntity.getSqid();
        if (StringUtils.isAnyBlank(slbh, sqid)) {
            return new ResponseMainEntity("0001", null);
        }
        Map resultMap = new HashMap();
        try {
            LOGGER.info("applyModel/updateApplyInfoForXxcj,:{}", JSON.toJSONString(updateApplyInfoEntity));
            applyModelService.updateApplyInfoForXxcj(updateApplyInfoEntity);
            Integer ystzZt = sqxxService.getYstzZt(slbh, sqid);
            resultMap.put("ystzzt", ystzZt);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("信息采集内容保存失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "推送一窗信息采集内容到税务", notes = "推送一窗信息采集内容到税务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/pushAcceptanceXxcjToSw", method = RequestMethod.POST)
    public ResponseMainEntity pushAcceptanceXxcjToSw(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = paramMap.get("slbh");
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", null);
        }
        Map resultMap;
        try {
            Integer ystzZt = sqxxService.getYstzZt(slbh, null);
            if (!Constants.SAVE_COMPLETION_STATUS.equals(ystzZt)) {
                return new ResponseMainEntity("9999", new StringBuilder("未保存申请"), null);
            }
            resultMap = applyModelService.pushAcceptanceXxcjToSw(slbh);
            ystzZt = Constants.PUSH_COMPLETION_STATUS;
            resultMap.put("ystzzt", ystzZt);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            } else {
                logger.error("推送一窗信息采集内容到税务失败", e);
                return new ResponseMainEntity("0005", null);
            }
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "蚌埠完税信息获取", notes = "蚌埠完税信息获取", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/getWsxxBySlbh", method = RequestMethod.POST)
    public ResponseMainEntity getWsxxBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        if(StringUtils.isBlank(map.get("slbh"))){
            return new ResponseMainEntity("0001", null);
        }
        //判断申请是否推送
        Integer ystzZt = sqxxService.getYstzZt(map.get("slbh"),null);
        if(Constants.PUSH_COMPLETION_STATUS.equals(ystzZt)){
            ResponseMainEntity result = applyModelService.getWsxxBySlbh(map.get("slbh"));
            return result;
        }
        logger.error("获取完税信息失败=======>ystzZt:" + ystzZt);
        return new ResponseMainEntity("0005", null);
    }

    @ResponseBody
    @ApiOperation(value = "如东地址信息记录", notes = "如东地址信息记录", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/applyModel/rddzxxjl", method = RequestMethod.GET)
    public String rddzxxjl(String url){
        logger.info("如东的接口地址（记录语音播报）：" + url);
        return "成功";
    }

    @ResponseBody
    @ApiOperation(value = "保存缴费信息", notes = "淮安保存缴费信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/saveSqxxJfxx", method = RequestMethod.POST)
    public ResponseMainEntity saveSqxxJfxx(@RequestBody RequestMainEntity requestMainEntity) {
        List<WctJyDjxx> wctJyDjxxList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), WctJyDjxx.class);
        sqxxService.saveSqxxJfxx(wctJyDjxxList);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * 蚌埠完税信息申报作废接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @ApiOperation(value = "蚌埠完税信息申报作废", notes = "蚌埠完税信息申报作废", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/cancelDeclare", method = RequestMethod.POST)
    public ResponseMainEntity cancelDeclare(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> paramsMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = paramsMap.get("slbh");
        String sqid = paramsMap.get("sqid");
        if(StringUtils.isAnyBlank(slbh, sqid)){
            return new ResponseMainEntity("0004", null);
        }
        sqxxService.cancelDeclare(paramsMap);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * 蚌埠打印申请书接口
     * @param sqid
     * @param response
     * @return
     */
    @ResponseBody
    @ApiOperation(value = "蚌埠打印申请书", notes = "蚌埠打印申请书", response = ResponseMainEntity.class, httpMethod = "GET")
    @RequestMapping(value = "/v2/applyModel/pdfPrint", method = RequestMethod.GET)
    public ResponseEntity<byte[]> pdfPrint(@RequestParam String sqid, HttpServletResponse response) {
        if(StringUtils.isBlank(sqid)){
            logger.error("sqid参数为空");
            throw new WwException("0001","");
        }
        Map paramsMap = new HashMap();
        paramsMap.put("sqid", sqid);
        byte[] pdfBytes = sqxxService.pdfPrint(paramsMap);
        Sqxx sqxx = sqxxService.querySqxxBySqid(sqid);
        HttpHeaders headers = new HttpHeaders();
        if(null!=pdfBytes && null!=sqxx){
            try {
                headers.add("Content-Disposition", "attachment;filename*=UTF-8''" + URLEncoder.encode(sqxx.getSlbh(), "UTF-8") + ".pdf");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(pdfBytes, (MultiValueMap) headers, HttpStatus.OK);
    }

    /**
     * 查询过户信息台账
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectGhxxList", method = RequestMethod.POST)
    @ApiOperation(value = "查询过户信息台账",notes = "查询过户信息台账",response = ResponseMainEntity.class,httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity selectGhxxList(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("requestMainEntity=======>"+JSON.toJSONString(requestMainEntity));
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();
        UserAndOrganize user = loginModelService.getLoginUserInfo(userGuid, role);
        logger.info("user===================>"+JSON.toJSONString(user));
        Map<String,Integer> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if(null==map.get("page") || null==map.get("size")){
            return new ResponseMainEntity("0001",null);
        }
        Map paramsMap = new HashMap();
        paramsMap.put("orgId",user.getOrgId());
        Pageable pageable = PublicUtil.getPageable(map);
        if(role.intValue() == 601){
            paramsMap.put("spxx","水过户");
        }else if(role.intValue() == 602){
            paramsMap.put("spxx","电过户");
        }else {
            return new ResponseMainEntity("0034",null);
        }
        Page<Map> pageList = repository.selectPaging("selectGhxxListByPage", paramsMap, pageable);
        Map resMap = new HashMap(4);
        resMap.put("ghxxList", pageList.getRows());
        resMap.put("totalNum", pageList.getRecords());
        return new ResponseMainEntity("0000",resMap);
    }

}
