package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintLygNshService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfGgdBgdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZxSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSqsService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryFsssService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.third.pub.PublicQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Calendar;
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
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);

    Logger logger = Logger.getLogger(PDFExportController.class);
    String tomcatPath;
    @Autowired
    SpwxService spwxService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    DaQueryModelServiceImpl daQueryModelService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    PdfPrintServiceImpl pdfPrintServiceImpl;
    @Autowired
    PublicQueryService publicQueryService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYySfdService gxYySfdService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GxYyCxjlService gxYyCxjlService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    MbpzService mbpzService;
    @Autowired
    CheckUserGuidDycs checkUserGuidDycs;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    LogAspect logAspect;
    @Autowired
    UserDao userDao;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    private SaveEntityService saveEntityService;
    @Autowired
    private PdfPrintLygNshService pdfPrintLygNshService;
    @Autowired
    private EsignCurrencyService esignCurrencyService;
    @Autowired
    private PushYangZhouPdfZxSqsServiceImpl pushYangZhouPdfZxSqsService;
    @Autowired
    QlrService qlrService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    private EsignTongyongService esignTongyongService;
    @Autowired
    private PdfExportService pdfExportService;
    @Autowired
    PdfBdcdjSqsService pdfBdcdjSqsService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    private LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    QueryFsssService queryFsssService;
    @Autowired
    PushTaiZhouPdfGgdBgdjServiceImpl pushTaiZhouPdfGgdBgdjService;
    @Autowired
    private HlwPzPzxService pzPzxService;
    @Autowired
    SqxxDao sqxxDao;



    // 生成带二维码和水印的受理单PDF
    @RequestMapping("/v2/pdfExportModel/pdfExport")
    public ResponseEntity<byte[]> creditAgreementPDFDownload(HttpServletRequest request, String slbh, String userName) {
        tomcatPath = request.getSession().getServletContext().getRealPath("");
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String codeImgPath = tomcatPath + "/static/images/";

        Map<String, String> root = new HashMap<String, String>();
        root.put("slbh", slbh);

        root.put("server", UrlUtils.PRINTFTL_URL);
        try {
            String fileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
            root.put("codeFileName", fileName);
            String waterImgName = "water" + fileName;
            File waterImgFile = new File(codeImgPath + waterImgName);
            if (StringUtils.isNotBlank(userName)) {
                userName = URLDecoder.decode(userName, "UTF-8");
            }
            PDFExportUtil.createImage(userName, waterImgFile, 250, 250);
            root.put("waterImgName", waterImgName);
            bytes = PDFExportUtil.createPDF(request, "sld.ftl", root);
            if (waterImgFile.exists()) {
                if (!waterImgFile.delete()) {
                    logger.info("临时水印图片删除失败");
                }
            }
            File tempCodeName = new File(codeImgPath + fileName);
            if (tempCodeName.exists()) {
                if (!tempCodeName.delete()) {
                    logger.info("临时二维码图片删除失败");
                }
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        } catch (Exception e) {
            logger.info(e);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }


    @RequestMapping("/v2/pdfExportModel/pdfSpwxExport")
    public ResponseEntity<byte[]> creditAgreementSpwxPDFDownload(String sqid, String fileType,
                                                                 HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap hashMap = new HashMap();
        if (StringUtils.isNotBlank(sqid) && StringUtils.isNotBlank(fileType)) {
            hashMap.put("sqid", sqid);
            List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(hashMap);
            if (gxYySpwxSmList.size() == 1) {
                Map<String, String> root = (Map<String, String>) PublicUtil.getBeanByJsonObj(changeGxYySpwxSmDmToMc(gxYySpwxSmList.get(0)), HashMap.class);
                Calendar cal = Calendar.getInstance();
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf((cal.get(Calendar.MONTH) + 1)));
                root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                String ftlName = "";
                if ("1".equals(fileType)) {
                    root.put("smr", gxYySpwxSmList.get(0).getSmr());
                    ftlName = "spwxsm.ftl";
                } else if ("2".equals(fileType)) {
                    ftlName = "spwxbl.ftl";
                } else if ("3".equals(fileType)) {
                    ftlName = "spwxwts.ftl";
                }
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                headers.setContentDispositionFormData("attachment", fileType + sqid + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            }
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 将字典代码转换为名称
     *
     * @param gxYySpwxSm
     * @return
     */
    public GxYySpwxSm changeGxYySpwxSmDmToMc(GxYySpwxSm gxYySpwxSm) {
        //申请类型
        if (StringUtils.isNotBlank(gxYySpwxSm.getSqlx())) {
            gxYySpwxSm.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", gxYySpwxSm.getSqlx()));
        }
        //spwxyy代码转名称
        if (StringUtils.isNotBlank(gxYySpwxSm.getSpwxyy())) {
            gxYySpwxSm.setSpwxyymc(zdService.getZdMcByDm("gx_yy_zd_spwxyy", gxYySpwxSm.getSpwxyy()));
        }
        return gxYySpwxSm;
    }


    // 按申请类型选择模板生成抵押相关PDF
    @RequestMapping("/v2/pdfExportModel/pdfYgdyExport")
    @ResponseBody
    public ResponseEntity<byte[]> creditYgddyxxList(String slbh, String sqlx, String dysw, String isQzx, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        //通过受理编号查询申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            if ("12".equals(sqxxList.get(0).getSqxx().getSqlx()) || ("13".equals(sqxxList.get(0).getSqxx().getSqlx())) || "641433".equals(sqxxList.get(0).getSqxx().getSqlx()) || "99904043".equals(sqxxList.get(0).getSqxx().getSqlx()) || "19".equals(sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("99904072", sqxxList.get(0).getSqxx().getSqlx())) {
                ftlName = "ygdy.ftl";
            } else if ("11".equals(sqxxList.get(0).getSqxx().getSqlx())) {
                ftlName = "dydj.ftl";
            }

            // 三条申请信息且传入dysw时，按sqlx选择模板，只保留对应顺位的申请信息
            if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() == 3 && StringUtils.isNotBlank(dysw)) {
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
                    if (next.getSqxx() != null && next.getSqxx().getDysw() != null && !StringUtils.equals(dysw, String.valueOf(next.getSqxx().getDysw()))) {
                        iterator.remove();
                    }

                }

            }
            Map<String, String> root = pdfPrintService.getPrintSqs(sqxxList, slbh);
            logger.info("申请打印信息：" + root);
            if (StringUtils.isNotBlank(isQzx) && StringUtils.equals("true", isQzx)) {
                root.put("isQzx", "true");
            }
            // 查询电子签名信息
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");

            if (CollectionUtils.isNotEmpty(dzqmList)) {
                // 存在gjjdyqr时签名Y坐标减140
                if ("641433".equals(sqxxList.get(0).getSqxx().getSqlx())) {
                    String gjjdyqr = CommonUtil.formatEmptyValue(root.get("gjjdyqr"));
                    if (StringUtils.isNotBlank(gjjdyqr)) {
                        for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                            String y = gxYySqxxDzqm.getSyzbY();
                            if (StringUtils.isNotBlank(y)) {
                                int zhdY = Integer.valueOf(y) - 140;
                                gxYySqxxDzqm.setSyzbY(String.valueOf(zhdY));
                            }
                        }
                    }
                }
                // 先生成PDF查找关键字位置，按该位置偏移签名坐标后再生成电子签名PDF
                if (StringUtils.equals("99904072", sqxxList.get(0).getSqxx().getSqlx())) {
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordQlr = "权利人（抵押人）:";
                    List<float[]> positionsQlr = null;
                    try {
                        positionsQlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordQlr);
                    } catch (IOException e) {
                        logger.error("creditYgddyxxList,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }

                    logger.info("positionsQlr坐标:" + JSON.toJSONString(positionsQlr));
                    Float xqlr = 0.0F;
                    Float yqlr = 0.0F;
                    if (positionsQlr != null && positionsQlr.size() > 0) {
                        for (float[] position : positionsQlr) {
                            xqlr = position[1];
                            yqlr = position[2];
                        }
                    }

                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xqlr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yqlr));
                            logger.info("权利人（抵押人）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    Map<String, Object> roots = new HashMap<>();
                    roots.putAll(root);
                    bytes = PDFExportUtil.createDzqmPDF(request, ftlName, roots, dzqmList);
                } else {
                    bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
                }
            } else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            // 单位代码为320700且sqlx为19或641433时，给PDF加页码和受理编号页眉
            boolean flag = (StringUtils.equals("320700", Constants.register_dwdm)
                    && "19".equals(sqxxList.get(0).getSqxx().getSqlx()))
                    || (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals("641433", sqlxdm));
            if (flag) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFExportUtil.setPageNumAndHeader(request, bytes, os, true, ("受理编号:" + sqxxList.get(0).getSqxx().getSlbh()));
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

}
