package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintLygNshService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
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
 * @Description PDF导出模块的导出相关接口
 */
@Controller
@RequestMapping(value = {"/api"})
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    private final static org.slf4j.Logger logger1 =  LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    MbpzService mbpzService;

    @Autowired
    UserDao userDao;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    private PdfPrintLygNshService pdfPrintLygNshService;

    /**
     * @param slbh 受理编号
     * @return pdf二进制
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfYgdyExportYzx")
    @ResponseBody
    public ResponseEntity<byte[]> creditYgddyxxYzxList(String slbh, String sqlx, String dysw, String isQzx, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            if ("12".equals(sqxxList.get(0).getSqxx().getSqlx()) || "13".equals(sqxxList.get(0).getSqxx().getSqlx()) || "641433".equals(sqxxList.get(0).getSqxx().getSqlx()) ||
                    "99904043".equals(sqxxList.get(0).getSqxx().getSqlx()) || "19".equals(sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("99904072", sqxxList.get(0).getSqxx().getSqlx())||StringUtils.equals("641447", sqxxList.get(0).getSqxx().getSqlx())) {//预告登记
                ftlName = "ygdjyzx.ftl";
            } else if ("11".equals(sqxxList.get(0).getSqxx().getSqlx())) {//抵押权首次登记
                ftlName = "dydj.ftl";
            }
            //申请书内容多份时，按dysw筛选
            if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() == 3 && StringUtils.isNotBlank(dysw)) {
                if (StringUtils.isBlank(sqlx)) {
                    sqlx = sqxxList.get(0).getSqxx().getSqlx();
                }
                if ("641453".equals(sqlx) || "641454".equals(sqlx)) {
                    ftlName = "ygdjyzx.ftl";
                } else if ("641452".equals(sqlx)) {
                    ftlName = "dydj.ftl";
                }
                Iterator<SqxxModel> iterator = sqxxList.iterator();
                while (iterator.hasNext()) {
                    SqxxModel next = iterator.next();
                    if (next.getSqxx() != null && next.getSqxx().getDysw() != null && (!StringUtils.equals(dysw, String.valueOf(next.getSqxx().getDysw())))) {
                        iterator.remove();
                    }
                }
            }
            Map<String, String> root = pdfPrintService.getPrintSqs(sqxxList, slbh);
            if(StringUtils.isNotBlank(isQzx) && StringUtils.equals("true", isQzx)){
                root.put("isQzx", "true");
            }
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), "ygdy");
            logger1.info("slbh,{}pdfYgdyExportYzx打印模板，{}",slbh,ftlName);
            logger1.info("slbh,{}pdfYgdyExportYzx打印数据，{}",slbh,JSON.toJSONString(root));
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if("641433".equals(sqxxList.get(0).getSqxx().getSqlx()) || "641447".equals(sqxxList.get(0).getSqxx().getSqlx())) {
                    String gjjdyqr = CommonUtil.formatEmptyValue(root.get("gjjdyqr"));
                    //预告登记证明 公积金 电子签名
                    //电子签名y轴减少140
                    if(StringUtils.isNotBlank(gjjdyqr)) {
                        for(GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                            String y = gxYySqxxDzqm.getSyzbY();
                            if(StringUtils.isNotBlank(y)) {
                                int zhdY = Integer.valueOf(y) - 140;
                                gxYySqxxDzqm.setSyzbY(String.valueOf(zhdY));
                            }
                        }
                    }
                 }
                bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
            } else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            //打印不动产登记申请书需要增加页码和标签信息
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            boolean flag = (StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqxxList.get(0).getSqxx().getSqlx())) ||
                    (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals("641433", sqlxdm)) || (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals("641447", sqlxdm));
            if (flag) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFExportUtil.setPageNumAndHeader(request, bytes, os,true,"受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
                bytes = os.toByteArray();
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    /**
     * @param requestMainEntity json对象
     * @return 投屏接口结果
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfYgdyExportMk")
    @ResponseBody
    public ResponseMainEntity creditYgddyxxListMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        byte[] bytes = null;
        String slbh = "";
        String sqlx = "";
        String dysw = "";
        String userGuid = "";
        HttpHeaders headers = new HttpHeaders();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<String, String>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            if ("12".equals(sqxxList.get(0).getSqxx().getSqlx()) || "13".equals(sqxxList.get(0).getSqxx().getSqlx()) || "641433".equals(sqxxList.get(0).getSqxx().getSqlx()) ||
                    "99904043".equals(sqxxList.get(0).getSqxx().getSqlx()) || "19".equals(sqxxList.get(0).getSqxx().getSqlx())) {//预告登记
                ftlName = "ygdy.ftl";
            } else if ("11".equals(sqxxList.get(0).getSqxx().getSqlx())) {//抵押权首次登记
                ftlName = "dydj.ftl";
            }
            //申请书内容多份时，按dysw筛选
            if (sqxxList.size() == 3 && StringUtils.isNotBlank(dysw)) {
                if (StringUtils.isBlank(sqlx)) {
                    sqlx = sqxxList.get(0).getSqxx().getSqlx();
                }
                if ("641453".equals(sqlx) || "641454".equals(sqlx)) {
                    ftlName = "ygdy.ftl";
                } else if ("641452".equals(sqlx)) {
                    ftlName = "dydj.ftl";
                }
                Iterator<SqxxModel> iterator = sqxxList.iterator();
                while (iterator.hasNext()) {
                    SqxxModel next = iterator.next();
                    if (next.getSqxx() != null && next.getSqxx().getDysw() != null && (!StringUtils.equals(dysw, String.valueOf(next.getSqxx().getDysw())))) {
                        iterator.remove();
                    }
                }
            }
            root = pdfPrintService.getPrintSqs(sqxxList, slbh);
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(),StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
            } else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            //头部加上受理编号
            if(StringUtils.equals("320700",Constants.register_dwdm) && "19".equals(sqxxList.get(0).getSqxx().getSqlx())){
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFExportUtil.setPageNumAndHeader(request, bytes, os,true,"受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
                bytes = os.toByteArray();
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        HashMap requsetMap = new HashMap();
        Map resultMap = new HashMap();
        bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
        RequestMainHeadEntity headEntity = (RequestMainHeadEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
        userGuid = hashMap.get("userGuid").toString();
        logger.info("userGuid==" + userGuid);
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser==" + JSON.toJSONString(user));
        String ip = user.getSysIp();
        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "连云港市不动产申请书");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口", null);
        //解析投屏接口返回结果
        if (PublicUtil.isJson(result)) {
            resultMap = (Map) JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @Description 抵押申请书生成接口
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfHcDyExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDySqExport(String slbh, String sqlx, String sfdy, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(hashMap);
        Map<String, String> root = new HashMap<String, String>();
        String ftlName = "hcdy.ftl";
        root = pdfPrintService.pdfHcDyExport(sqxxList, slbh,sfdy);
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    /**
     * @param slbh 受理编号
     * @return pdf二进制
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfApplySqxxExportDy")
    @ResponseBody
    public ResponseEntity<byte[]> pdfApplySqxxExportDy(String slbh, HttpServletRequest request) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        ResponseEntity<byte[]> pdf = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            pdf = pdfPrintService.getPfintDy(sqxxList, slbh);
        }
        return pdf;
    }

    /**
     * 预告登记申请书
     *
     * @param slbh 受理编号
     * @return pdf二进制
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfApplySqxxExportYg")
    @ResponseBody
    public ResponseEntity<byte[]> pdfApplySqxxExportYg(String slbh, HttpServletRequest request) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        ResponseEntity<byte[]> pdf = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            pdf = pdfPrintService.getPfintYg(sqxxList, slbh);
        }
        return pdf;
    }

    /**
     * 预告和抵押合在一起打印
     *
     * @param slbh 受理编号
     * @return pdf二进制
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfApplySqxxExportYgAndDy")
    @ResponseBody
    public ResponseEntity<byte[]> pdfApplySqxxExportYgAndDy(String slbh, HttpServletRequest request) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        HttpHeaders headers = new HttpHeaders();
        String fileName = "";
        byte[] pdfDy = null;
        byte[] pdfYg = null;
        ResponseEntity<byte[]> result = null;
        //预告与抵押申请书文件合并
        byte[] pdfByte = null;
        List<byte[]> byteList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            pdfYg = pdfPrintService.getPfintYgBytes(sqxxList, slbh);
            pdfDy = pdfPrintService.getPfintDyBytes(sqxxList, slbh);
            byteList.add(pdfYg);
            byteList.add(pdfDy);
        }
        pdfByte = NewPdfExportUtil.getCombinePdf(byteList);
        try {
            fileName = URLEncoder.encode(slbh + "申请书.pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = slbh + "申请书.pdf";
        }
        headers.setContentDispositionFormData("attachment", fileName);
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<byte[]>(pdfByte, headers, HttpStatus.OK);
    }

    /**
     * @param slbh 受理编号
     * @return pdf二进制
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyScExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfDyScExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<String, String>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "scdj.ftl";
        }
        root = pdfPrintService.getPrintSqsDysc(sqxxList, slbh);
        root.put("dwdm", Constants.register_dwdm);
        mbpzService.initMbpzToMap(root, Constants.register_dwdm, ftlName,sqxxList.get(0).getSqxx().getSqlx());
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), "scdj");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
             bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
             bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }


    /**
     * 连云港多房单户抵押申请书签章
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyScByLygDfnshExport")
    @ResponseBody
    public ResponseMainEntity pdfDyScByLygDfnshExport(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request) {
        String code = "0007";
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(hashMap.get("sqid"));
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<String, String>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "scdj.ftl";
        }
        root = pdfPrintService.getPrintSqsDysc(sqxxList, slbh);
        root.put("dwdm", Constants.register_dwdm);
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), "scdj");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        hashMap.put("qzlx", "dysqb");
        code = pdfPrintLygNshService.pdfQzScdjSqs(bytes, hashMap);
        return new ResponseMainEntity(code, (Map) new HashMap());
    }


    /**
     * 抵押合同签章
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyByLygDfnsh")
    @ResponseBody
    public ResponseMainEntity pdfDyByLygDfnsh(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String dylx = CommonUtil.formatEmptyValue(hashMap.get("dylx"));
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNoneBlank(slbh, dylx)) {
            if (StringUtils.equals(dylx, "dyht")) {
                pdf = pdfPrintService.pdfDyhtExport(slbh);
            }
        }
        hashMap.put("qzlx", "dyht");
        String code = pdfPrintLygNshService.pdfQzScdjSqs(pdf.getBody(), hashMap);
        return new ResponseMainEntity(code, (Map) new HashMap());
    }

}
