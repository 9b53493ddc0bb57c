package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySfd;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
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

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {

    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    QueryService queryService;

    @Autowired
    GxYySfdService gxYySfdService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    UserDao userDao;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    private SaveEntityService saveEntityService;

    @Autowired
    private EsignCurrencyService esignCurrencyService;


    /**
     * @param requestMainEntity
     * @return
     * @description 生成主债权合同及抵押合同表，转为图片后推送到投屏接口
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtExprotMk")
    public ResponseMainEntity pdfClfZydyHbDyHtExprotMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = hashMap.get("slbh").toString();
        String dyqrlb = hashMap.get("dyqrlb").toString();
        //用户主键
        String userGuid = hashMap.get("userGuid").toString();
        byte[] bytes = null;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            List<SqxxModel> newSqxxList = Lists.newArrayList();
            //申请信息多于2条时，抵押类申请按抵押权人类别筛选
            if(sqxxList.size()>2){
                for (SqxxModel sqxxModel : sqxxList) {
                    Sqlx sqlxdm = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    if (sqlxdm != null && "0".equals(sqlxdm.getSfdy())) {
                        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                            for (Qlr qlr : sqxxModel.getQlrList()) {
                                if ("1".equals(qlr.getQlrlx())) {
                                    if (StringUtils.equals(dyqrlb, qlr.getDyqrlb())) {
                                        newSqxxList.add(sqxxModel);
                                    } else if (StringUtils.equals(dyqrlb, "2") && StringUtils.isBlank(qlr.getDyqrlb())) {
                                        newSqxxList.add(sqxxModel);
                                    }
                                }
                            }
                        }
                    }else{
                        newSqxxList.add(sqxxModel);
                    }
                }
            }else{
                newSqxxList.addAll(sqxxList);
            }
            String ftlName = "lyg/clfzydydyhtb.ftl";
            if (StringUtils.equals("99904072", sqxxList.get(0).getSqxx().getSqlx())) {
                ftlName = "lyg/spfZyDyDjZzqhtbLyg.ftl";
            }
            root = pdfPrintService.getPrintClfZyDyHbDyhtb(newSqxxList, slbh);
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            //有电子签名时按签名位置导出
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if(StringUtils.equals("19",sqxxList.get(0).getSqxx().getSqlx())){
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordZrr = "抵押人（签章）";
                    String keyWordSlr = "借款人（签章）";
                    List<float[]> positionsDyr = null;
                    List<float[]> positionsJkr = null;
                    // 读取 PDF 中关键字的位置信息
                    try {
                        positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrr);
                        positionsJkr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordSlr);
                    }catch (IOException e){
                        logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.示例市签章位置调整findKeywordPostions:{}",e);
                    }

                    Float xdyr=0F;
                    Float ydyr=0F;
                    Float xjkr=0F;
                    Float yjkr=0F;
                    if(positionsDyr!=null&&positionsDyr.size()>0){
                        for(float[] position:positionsDyr){
                            xdyr = position[1]; // x坐标
                            ydyr = position[2]; // y坐标
                        }
                    }
                    if(positionsJkr!=null&&positionsJkr.size()>0){
                        for(float[] position:positionsJkr){
                            xjkr = position[1]; // x坐标
                            yjkr = position[2]; // y坐标
                        }
                    }
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {//抵押人的签名坐标
                            // 添加偏移量
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr));
                            logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                        if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {//借款人的签名坐标
                            // 添加偏移量
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xjkr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yjkr));
                            logger.info("借款人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                    }
                        if(ydyr!=0F&&(ydyr-180F)<0.000001){
                            root.put("gjzY", ydyr);
                        }
                }
                bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root, dzqmList);
            } else {//未做电子签名直接导出
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
        }
        //pdf转png后推送到投屏接口
        HashMap requsetMap = new HashMap<>();
        Map resultMap = new HashMap<>();
        bytes = PdfAndPngConvertUtil.pdfToPic(bytes,"png");
        logger.info("userGuid=="+userGuid);
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser=="+JSON.toJSONString(user));
        //ip地址从用户表获取
        String ip = user.getSysIp();
        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "主债权合同及抵押合同表");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        //请求摩科投屏接口
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口",null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            //返回code不为1时视为异常
            if(resultMap.get("code")==null || !"1".equals(resultMap.get("code").toString())){
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param
     * @return
     * @description 导出发证记录并更新打印状态
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwFzjlExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwFzjlExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "fzjl.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            root = bankDyService.queryFzjlNew(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);

            for (GxYyFzjl entity : gxYyFzjlList) {
                entity.setDyzt("1");
                saveEntityService.saveOrUpdate(entity, entity.getId());
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }
    /**
     * 输出发证记录（fzjlBb模板）PDF
     *
     * @param request
     * @param response
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBbFzjlExport")
    @ResponseBody
    public void pdfBbFzjlExport(String bdcdyh, String realName, String qzxlh, String sqrlxdh, String lzr, String lzrzjlx, String lzrzjh, String lzrlxdh,
                                String qlr, String zl, String transtionId, String idNo, String zzjId, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HashMap hashMap = new HashMap<>();
        String ftlName = "";
        StringBuilder bdcqzh = new StringBuilder();
        StringBuilder qlr0 = new StringBuilder();
        StringBuilder qlqtzk = new StringBuilder();
        StringBuilder zhlsh = new StringBuilder();
        StringBuilder zsid = new StringBuilder();
        StringBuilder ewmnr = new StringBuilder();
        hashMap.put("transtionId", transtionId);
        hashMap.put("idNo", idNo);
        hashMap.put("zzjId", zzjId);
        List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
        if (resultList.size() > 1) {
            for (Map r : resultList) {
                qlr0.append(r.get("QLR")).append(",");
                bdcqzh.append(r.get("BDCQZH")).append(",");
                qlqtzk.append(r.get("QLQTZK")).append(",");
                zhlsh.append(r.get("ZHLSH")).append(",");
                zsid.append(r.get("ZSID")).append(",");
                ewmnr.append(r.get("EWMNR")).append(",");
            }
            resultList.get(0).put("QLR", qlr0.length() > 0 ? qlr0.substring(0, qlr0.length() - 1) : null);
            resultList.get(0).put("BDCQZH", resultList.get(0).get("BDCQZH") + "等");
            resultList.get(0).put("QLQTZK", qlqtzk.length() > 0 ? qlqtzk.substring(0, qlqtzk.length() - 1) : null);
            resultList.get(0).put("ZHLSH", zhlsh.length() > 0 ? zhlsh.substring(0, zhlsh.length() - 1) : null);
            resultList.get(0).put("ZSID", zsid.length() > 0 ? zsid.substring(0, zsid.length() - 1) : null);
            resultList.get(0).put("EWMNR", ewmnr.length() > 0 ? ewmnr.substring(0, ewmnr.length() - 1) : null);
        }
        if (resultList.size() > 0) {
            resultList.get(0).put("sqrlxdh", sqrlxdh);
            resultList.get(0).put("lzr", lzr);
            resultList.get(0).put("lzrzjlx", lzrzjlx);
            resultList.get(0).put("lzrzjh", zdzfchh(lzrzjh, 19));
            resultList.get(0).put("lzrlxdh", zdzfchh(lzrlxdh, 12));
            resultList.get(0).put("realName", realName);
            String[] qzxlhss = qzxlh.split(",");
            if (qzxlhss.length > 1) {
                resultList.get(0).put("qzxlh", qzxlhss[0] + "等");
            } else {
                resultList.get(0).put("qzxlh", qzxlh);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            resultList.get(0).put("fzrq", sdf.format(new Date()));
            ftlName = "fzjlBb.ftl";
            bytes = PDFExportUtil.createPDF(request, ftlName, resultList.get(0));
            OutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException ex) {
                logger.error("outPutStream IOException", ex);
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        } else {
            logger.info("查询得数据不止一条");
        }
    }
    /**
     * @param
     * @return
     * @description 导出收费单并更新打印状态
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwSfdExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwSfdExport(String slbh, HttpServletRequest request){
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "sfd.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            root = bankDyService.querySfd(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            GxYySfd gxYySfd = gxYySfdService.selectSfdBySlbh(slbh);
            gxYySfd.setDyzt("1");
            gxYySfdService.updateGxYySfd(gxYySfd);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * @param recordNo  备案编号
     * @param houseCode 房屋编码
     * @return
     * @description 导出商品房备案合同证明
     */
    @RequestMapping(value = "/v2/pdfExportModel/spfBahtZm")
    @ResponseBody
    public ResponseEntity<byte[]> spfBahtZm(String recordNo, String houseCode, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNoneBlank(recordNo)) {
            ftlName = "spfbahtzm.ftl";
            new HashMap<>();
            RequestSpfwqEntity requestSpfwqEntity = new RequestSpfwqEntity();
            requestSpfwqEntity.setSN("YOUR_SN");
            requestSpfwqEntity.setRecordNo(recordNo);
            requestSpfwqEntity.setHouseCode(houseCode);
            ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
            if (responseSpfwqEntity != null && "0".equals(responseSpfwqEntity.getStatuscode())) {
                if (CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())) {
                    for (ResponseSpfwqDataEntity res : responseSpfwqEntity.getData()) {
                        if (StringUtils.equals("0", res.getRightsstatus())) {
                            root = pdfPrintService.spfBahtZm(res);
                            root.put("qzImgSrc", "");
                            bytes = PDFExportUtil.createPDF(request, ftlName, root);
                            headers.setContentDispositionFormData("attachment", recordNo + "_" + houseCode + ".pdf");
                            headers.setContentType(MediaType.APPLICATION_PDF);
                            if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                                bytes = esignCurrencyService.orgSilence(bytes, "示例登记中心签章:spfBahtZm","出具证明单位",null,null,null,"150",null);
                            }
                        }
                    }
                }
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }
}
