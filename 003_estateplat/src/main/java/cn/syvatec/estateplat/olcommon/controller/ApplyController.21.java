package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = {"/api"})
@Api(value="applyModel",description = "申请模块",produces = "application/json")
public class ApplyController {
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);

    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    FjclxxQueryService fjclxxQueryService;

    @Autowired
    PdfPrintService pdfPrintService;





    @ResponseBody
    @RequestMapping("/v2/applyModel/updateYhDyZhDkApplyData")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "修改申请信息")
    @ApiOperation(value = "修改银行抵押组合贷款", notes="修改银行抵押组合贷款接口v2版",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity updateYhDyZhDkApplyData(@RequestBody RequestMainEntity requestData){
        String code = "0007";
        log4j.info("/v2/applyModel/updateYhDyZhDkApplyData 修改银行抵押组合贷款v2版:{}",PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        List<YhDyZhSqxxModel> yhDyZhSqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(),YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),
                requestData.getHead().getRole());
        if(CollectionUtils.isNotEmpty(yhDyZhSqxxModelList) && yhDyZhSqxxModelList.size() ==2){
            YhDyZhSqxxModel yhDyZhSqxxModel = new YhDyZhSqxxModel();
            //公积金抵押申请信息
            YhDyZhSqxxModel gjjDyZhSqxxModel = new YhDyZhSqxxModel();
            for(YhDyZhSqxxModel yhDyZh:yhDyZhSqxxModelList){
                //公积金抵押申请信息
                if(StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(),"1")){
                    gjjDyZhSqxxModel = yhDyZh;
                    continue;

                }
                //银抵押申请信息
                if(StringUtils.isNotBlank(yhDyZh.getDysw()) && StringUtils.equals(yhDyZh.getDysw(),"2")){
                    yhDyZhSqxxModel = yhDyZh;
                }
            }
            Map resultMap = applyModelService.updateYhDyZhApplyData(yhDyZhSqxxModel,userAndOrg,
                    gjjDyZhSqxxModel);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            return new ResponseMainEntity(code,resultMap);
        }
        return new ResponseMainEntity(code,new HashMap<>());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/initFjclxx")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "带入附件材料信息")
    @ApiOperation(value = "带入附件材料信息", notes="带入附件材料信息v2版",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> initFjclxx(@RequestBody RequestMainEntity requestData) {
        List<String> xmidList = PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
        String code = "0000";
        HashMap hashMap =(HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String xzqydm = StringUtils.isNotBlank(requestData.getHead().getXzqydm())? requestData.getHead().getXzqydm():Constants.register_dwdm;
        List<DictFj> fjDictList = null;
        if (CollectionUtils.isNotEmpty(xmidList)) {
            fjDictList = fjclxxQueryService.queryClxx(xmidList, xzqydm);
            if (CollectionUtils.isEmpty(fjDictList)) {
                code = "0000";
                fjDictList = new ArrayList<>();
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjDictList);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/myBillFj")
    @CheckAccessToken
    @Rzgl(czlx = "300003",czlxmc = "我的票据附件材料信息")
    @ApiOperation(value = "我的票据附件材料信息", notes="我的票据附件材料信息",
            response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<DictFj>> myBillFj(@RequestBody RequestMainEntity requestData) {
        List<String> nwslbhList = PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
        String code = "0000";
        HashMap hashMap =(HashMap) PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String xzqydm = StringUtils.isNotBlank(requestData.getHead().getXzqydm())? requestData.getHead().getXzqydm():Constants.register_dwdm;
        List<DictFj> fjDictList = null;
        if (CollectionUtils.isNotEmpty(nwslbhList)) {
            fjDictList = fjclxxQueryService.queryClxxMyBill(nwslbhList,null, xzqydm);
            if (CollectionUtils.isEmpty(fjDictList)) {
                code = "0000";
                fjDictList = new ArrayList<>();
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, fjDictList);
    }

    @RequestMapping("/v2/pdfExportModel/myBillFjDownload")
    @ResponseBody
    public void myBillFjDownload(String slbh,String xzqydm,String fjid,HttpServletResponse response, HttpServletRequest request){
        List<DictFj> fjDictList = null;
        if(StringUtils.isNotBlank(slbh)){
            List<String> nwslbhList = new ArrayList<>();
            nwslbhList.add(slbh);
            fjDictList = fjclxxQueryService.queryClxxMyBill(nwslbhList,fjid, xzqydm);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                //将生成的PDF文本流 写入页面
              pdfPrintService.myBillFjDownload(slbh,fjDictList,response,request);
            }
        }
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getLsSpb")
    public void getLsSpb(String sqid, HttpServletResponse httpServletResponse) {
        if (StringUtils.isNotBlank(sqid)) {
            if(StringUtils.equals("320800", Constants.register_dwdm)){
                Example example = new Example(GxYySqxx.class);
                example.createCriteria().andEqualTo("sqid", sqid);
                List<GxYySqxx> gxYySqxxList = entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(gxYySqxxList)){
                    GxYySqxx gxYySqxx = gxYySqxxList.get(0);
                    Map param = Maps.newHashMap();
                    param.put("slbh",gxYySqxx.getSlbh());
                    param.put("xzqydm",Constants.register_dwdm);
                    byte[] bytes= pdfPrintService.pdfBdcdjSpbExportFromDj(param);
                    if(null!=bytes){
                        outPutStream(bytes,httpServletResponse);
                    }else {
                        logger.info("v2/applyModel/getLsSpb 获取失败 "+sqid);
                    }
                }

            }else {
                List<String> xmidList = new ArrayList<>();
                Example example = new Example(GxYySqxxKz.class);
                example.createCriteria().andEqualTo("sqid", sqid);
                List<GxYySqxxKz> gxYySqxxKzList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYySqxxKzList)) {
                    xmidList.add(gxYySqxxKzList.get(0).getProid());
                }

                String spb = "";
                if (CollectionUtils.isNotEmpty(xmidList)) {
                    List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
                    if (CollectionUtils.isNotEmpty(fjDictList)) {
                        spb = filterSpb(fjDictList);
                        byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(spb, "审批表");
                        outPutStream(bytes, httpServletResponse);
                    }
                }
            }
        }
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/showDjFjPic")
    public void showDjFjPic(String slbh, String fjmcOld, HttpServletResponse httpServletResponse) {
        logger.info("showDjFjPic  **slbh:"+slbh+"**fjmcOld:"+fjmcOld);
        if (StringUtils.isNoneBlank(slbh, fjmcOld)) {
            String xmid = sqxxService.selectProidBySlbh(slbh);
            if(StringUtils.isBlank(xmid)){
                logger.info("showDjFjPic  xmid为空:");
                return ;
            }
            List<String> xmidList = new ArrayList<>();
            xmidList.add(xmid);
            String spb = "";
            if (CollectionUtils.isNotEmpty(xmidList)) {
                List<DictFj> fjDictList = fjclxxQueryService.queryClxx(xmidList);
                if (CollectionUtils.isNotEmpty(fjDictList)) {
                    spb = filterSpb(fjDictList,fjmcOld);
                    logger.info("showDjFjPic  spb.length:"+spb.length());
                    byte[] bytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(spb, fjmcOld);
                    outPutStream(bytes, httpServletResponse);
                }
            }
        }
    }

    private String filterSpb(List<DictFj> fjDictList,String fileName) {
        final AtomicReference<String> sqbBase64 = new AtomicReference<>("");
        fjDictList.stream().filter(dictFj -> StringUtils.equals(dictFj.getMc(), fileName)).forEach(
                dictFj -> {
                    List<FjXmModule> fjXmModuleList = dictFj.getFjXmModuleList();
                    if (CollectionUtils.isNotEmpty(fjXmModuleList)) {
                        fjXmModuleList.forEach(fjXmModule -> {
                            List<Fj> fjList = fjXmModule.getFjList();
                            if (CollectionUtils.isNotEmpty(fjList)) {
                                fjList.forEach(fj -> {
                                    sqbBase64.set(fj.getBase64Str());
                                });
                            }
                        });
                    }
                });
        return sqbBase64.get();
    }
    private String filterSpb(List<DictFj> fjDictList) {
        String fileName = "审批表";
        return filterSpb(fjDictList,fileName);
    }


    private void outPutStream(byte[] bytes, HttpServletResponse httpServletResponse) {
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e1) {
            logger.error("outPutStream:{}",e1);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("outPutStream IOException",e);
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.error("outPutStream close exception",e);
                }
            }
        }
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/getApplySlbhAndSqid")
    @CheckAccessToken
    @ApiOperation(value = "获取受理编号和申请id接口v2版", httpMethod = "POST", response = ResponseMainEntity.class,notes = "获取受理编号和申请id接口v2版")
    public ResponseMainEntity getApplySlbhAndSqid(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap<String,String> hashMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String prefix = AppConfig.getProperty("apply_slbh_prefix");
        String slbhOld = AppConfig.getProperty("apply_slbh_old");
        String slbh = "";
        if (StringUtils.equals("true", slbhOld)) {
            slbh = PublicUtil.getBusinessOrder();
        } else if (null != AppConfig.getProperty("slbh.lyg") && "true".equals(AppConfig.getProperty("slbh.lyg"))) {
            slbh = sqxxService.lygslbh();
            resultMap.put("slbh", slbh);
        } else if (null != AppConfig.getProperty("slbh.currency") && "true".equals(AppConfig.getProperty("slbh.currency"))) {
            String result = "";
            String jkgjz = "tyqzxt.getSlbh.url";
            String xzqydm = Constants.register_dwdm;
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String url = jkglModel.getJkdz();
            if (StringUtils.isNoneBlank(url)) {
                result = publicModelService.httpClientGet(null, url, null,
                        null);
                if (PublicUtil.isJson(result)) {
                    Map dataMap = JSON.parseObject(result, Map.class);
                    JSONObject dataObj = (JSONObject) dataMap.get("data");
                    slbh = (dataObj == null) ? null : dataObj.getString("slbh");
                } else {
                    logger.info("获取受理编号失败");
                }
            }
        } else {
            slbh = sqxxService.czslbh();
        }
        resultMap.put("slbh",slbh);
        if(null!=hashMap && StringUtils.isNotBlank(hashMap.get("prefix"))){
            prefix = hashMap.get("prefix");
        }
        if(StringUtils.isNotBlank(prefix)){
            resultMap.put("slbh",prefix+slbh);
        }
        resultMap.put("sqid",PublicUtil.hex32());

        if(null!=hashMap && StringUtils.isNotBlank(hashMap.get("sqlx"))){
            Sqlx sqlx = sqlxService.getSqlxByDm(hashMap.get("sqlx"));
            if(sqlx!=null && StringUtils.equals("0",sqlx.getSfzh())){
                resultMap.put("sqidDy",PublicUtil.hex32());
            }

            String sfzhdk = hashMap.get("sfzhdk");
            if (StringUtils.equals("1", sfzhdk)) {
                resultMap.put("sqidDyZhd",PublicUtil.hex32());
            }
            String sfydy = hashMap.get("sfydy");
            if(StringUtils.equals(sfydy,"1")){
                resultMap.put("sqidYdy",PublicUtil.hex32());
            }

        }
        if(StringUtils.equals(Constants.register_dwdm,"230100")){
            slbh = sqxxService.hrbslbh();
            resultMap.put("slbh",slbh);
        }
        return new ResponseMainEntity(code,resultMap);

        }

    @ResponseBody
    @RequestMapping("/v2/applyModel/queryBankApplyDetailList")
    @Rzgl(czlx ="300002",czlxmc = "查看金融机构网上办理申请单")
    @CheckAccessToken
    @ApiOperation(value = "金融机构网上办理申请单查询接口v2版",notes = "金融机构网上办理申请单查询接口v2版",response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity<List<Map>> queryBankApplyDetailList(@RequestBody RequestMainEntity requestData){
        String code = "0007";
        List<Map> sqxxModelList = null;
        HashMap map = (HashMap)PublicUtil.getBeanByJsonObj(requestData.getData(),HashMap.class);
        if(map!=null && map.size()>0){
            sqxxModelList = applyModelService.getSqxxDetailByMap(PublicUtil.filterPageMapByV2(map));
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                code = "0000";
            }else{
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelList);
    }


    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "泰州期转现流程带入双预告附件", notes = "金融机构网上办理申请单查询接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/queryAllSqxxByCondition", method = RequestMethod.POST)
    public ResponseMainEntity queryAllSqxxByCondition(@RequestBody RequestMainEntity requestMainEntity) {
        Map requestData = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // missing parameters fall through to the blank check below
        String bdcdyh = requestData != null && requestData.get("bdcdyh") != null ? requestData.get("bdcdyh").toString() : null;
        String sqlx = requestData != null && requestData.get("sqlx") != null ? requestData.get("sqlx").toString() : null;
        if (StringUtils.isAnyBlank(bdcdyh, sqlx)) {
            return new ResponseMainEntity("0001", null);
        }
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("bdcdyh", bdcdyh);
        paramsMap.put("sqlx", sqlx);

        List<Map> resMaps = fjService.querySqxxByMap(paramsMap);
        return new ResponseMainEntity("0000", resMaps);
    }
}
