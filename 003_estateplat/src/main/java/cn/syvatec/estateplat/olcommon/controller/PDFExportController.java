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
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alnerex.config.AppConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import org.springframework.web.bind.annotation.RequestBody;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxData;
import cn.syvatec.estateplat.olcommon.entity.BatchJfcxData;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import io.swagger.annotations.ApiParam;
import java.nio.charset.StandardCharsets;
import javax.servlet.http.HttpServletResponse;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDycxExcel;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import org.springframework.web.bind.annotation.PathVariable;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import java.io.OutputStream;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qz.DianjuEsignUtil;
import java.time.LocalDateTime;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.google.common.collect.Maps;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYyxxEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.utils.DateUtils;
import org.apache.commons.collections.MapUtils;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import java.math.BigDecimal;
import java.util.Objects;
import com.alibaba.fastjson.JSONArray;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import java.util.stream.Collectors;
import org.springframework.web.bind.annotation.RequestParam;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySfd;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import cn.syvatec.estateplat.olcommon.annotion.CustomRateLimiter;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcdjSqsEntity;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import java.time.format.DateTimeFormatter;
import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SignatoriesList;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzEntity;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzResponseEntity;
import cn.syvatec.estateplat.olcommon.util.TextToImageUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import com.alnerex.common.util.UUIDGenerator;
import java.awt.Font;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.io.FileInputStream;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.olcommon.entity.exchange.RequestDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.exchange.ResponseDywqdEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import com.google.common.collect.Sets;
import java.util.Arrays;
import java.util.Set;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignDataFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.ResponseEsignEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.esign.impl.EsignCurrencyServiceImpl;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import org.springframework.web.multipart.MultipartFile;
import org.apache.commons.io.IOUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import io.swagger.annotations.ApiOperation;

/**
 * @Description PDF导出模块的导出相关接口
 * 功能：网上登记PDF打印导出Controller
 * PDF导出
 * This controller exports real-estate disclosure query results as a PDF rendered from a FreeMarker
 * template.
 * Request handlers that build and stream PDF exports.
 */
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
    @Autowired
    private JwtUtils jwtUtils;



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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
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
            resultMap = JSON.parseObject(result, Map.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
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

    /**
     * 生成申请书图片并推送到投屏接口
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyScExportMk")
    @ResponseBody
    public ResponseMainEntity createpdfDyScExportMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = hashMap.get("slbh").toString();
        String userGuid = hashMap.get("userGuid").toString();
        byte[] bytes = null;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "scdj.ftl";
        }
        root = pdfPrintService.getPrintSqsDysc(sqxxList, slbh);

        mbpzService.initMbpzToMap(root, Constants.register_dwdm, ftlName, sqxxList.get(0).getSqxx().getSqlx());

        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), "scdj");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        HashMap requsetMap = new HashMap();
        Map resultMap = new HashMap();

        bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");

        logger.info("userGuid==" + userGuid);
        User user = this.userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser==" + JSON.toJSONString(user));
        String ip = user.getSysIp();

        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "申请书");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口", null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyZxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfDyZxExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "dyzxsqs.ftl";
            root = pdfPrintService.getPrintSqsDyzx(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出预告抵押注销接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgdyZxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfYgdyZxExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "ygdyzxsqs.ftl";
            root = pdfPrintService.getPrintSqsYgdyZx(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfLqbgExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfLqbgExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap<>();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "lqdjsqs.ftl";
            root = pdfPrintService.getPrintSqsLqbg(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * @param requestMainEntity
     * @return ResponseMainEntity
     * @description 查询收费单打印数据
     **/
    @RequestMapping("/v2/pdfExportModel/pdfSfdDyQuery")
    @ResponseBody
    public ResponseMainEntity pdfSfdDyQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> result = null;
        try {
            result = pdfPrintService.getPrintSfdDy(map);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    @RequestMapping("/v2/pdfExportModel/pdfSfdDyExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDySfdExport(String pdfName, String type, HttpServletRequest request) {
        String code = "0000";
        Map map = new HashMap();
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(pdfName)) {
            map.put("pdfName", pdfName);
            map.put("type", type);
            if (map != null && map.containsKey("pdfName") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("pdfName")))) {
                try {
                    pdf = pdfPrintService.pdfSfdDyExport(map);
                } catch (AppException e) {
                    code = String.valueOf(e.getCode());
                }
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        return pdf;
    }

    /**
     * 打印档案导出PDF
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyDaExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyDaExport(HttpServletRequest request, String qlrzjh, String bdcqzh, String bdcdybh, String bdcdyh, String qlrmc, String qydm, String userGuid) {
        ResponseEntity<byte[]> pdf = null;
        HashMap hashMap = new HashMap();
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("bdcqzh", bdcqzh);
        hashMap.put("bdcdybh", bdcdybh);
        hashMap.put("bdcdyh", bdcdyh);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);
        List<ResponseDaDataEntity> responseDaDataEntityList = daQueryModelService.queryDaInfo(hashMap);
        if (CollectionUtils.isNotEmpty(responseDaDataEntityList) && responseDaDataEntityList.size() == 1) {
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfDyDaExport:USER获取失败:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class));
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(0);
            try {
                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity,false, user);
            } catch (AppException e) {
                logger.error("PDF打印档案导出  /v2/pdfExportModel/pdfDyDaExport" + e.getCode());
            }
        }
        return pdf;
    }

    /**
     * 获得PDF导出接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyZxzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfDyZxzmExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            ftlName = "dyzxzm.ftl";
            root = pdfPrintService.getPrintSqsDyzxzm(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    /**
     * 获得PDF导出预告抵押注销证明接口
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgdyZxzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> createPdfYgdyZxzmExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            ftlName = "ygdyzxzm.ftl";
            root = pdfPrintService.getPrintSqsDyzxzm(sqxxList, slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getpdfpldycxdata")
    @CheckAccessToken
    public ResponseMainEntity getpdfpldycxdata(@RequestBody RequestMainEntity requestMainEntity) {
        String code  = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap<>();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(param.get("data"), BatchDycxData.class);
        if(CollectionUtils.isNotEmpty(batchDycxData)){
            redisUtils.set("PDF_PLDY:" + id, param, Constants.session_expire * 60L);
            map.put("id",id);
            code = "0000";
        }else {
            code = "0001";
        }


        return new ResponseMainEntity(code, map);
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getpdfpljfcxdata")
    @CheckAccessToken
    public ResponseMainEntity getpdfpljfcxdata(@RequestBody RequestMainEntity requestMainEntity) {
        String code  = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap<>();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<BatchJfcxData> batchJfcxData = PublicUtil.getBeanListByJsonArray(param.get("data"), BatchJfcxData.class);
        if(CollectionUtils.isNotEmpty(batchJfcxData)){
            redisUtils.set("PDF_PLJF:" + id, param, Constants.session_expire * 60L);
            map.put("id",id);
            code = "0000";
        }else {
            code = "0001";
        }

        return new ResponseMainEntity(code, map);
    }

    @RequestMapping("/v2/pdfExportModel/getUsername")
    @ResponseBody
    public ResponseMainEntity getUsername(@RequestBody  RequestMainEntity requestMainEntity,@ApiParam(name="入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{}}",value="出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"bankname\":\"银行名称\",\"username\":\"出具人名称\"}}") String cs) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map result = new HashMap();
        try{
            UserAndOrganize userAndOrg = this.loginModelService.getLoginUserInfo();
            result.put("username", userAndOrg.getUserName());
            result.put("bankname", userAndOrg.getOrganizeName());
        }catch (AppException e){
            code = String.valueOf(e.getCode());
            result = new HashMap<>();
        }
        return new ResponseMainEntity(code, result);
    }
    /**
     * 导出权利信息pdf
     *
     * @param request  请求
     * @param response 响应
     * @return
     * @throws Exception
     */
    @SuppressWarnings("Duplicates")
    @RequestMapping("/v2/pdfExportModel/pdfQlxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfQlxxExport(String xzqydm,String proid,String username,String orgname,String bdcdyid,String bdcdyh,HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        tomcatPath = request.getSession().getServletContext().getRealPath("");
        if(StringUtils.isNotBlank(username)){
            username = PublicUtil.unescape(PublicUtil.unescape(username));
            if (StringUtils.isNotBlank(username)) {
                username = username.trim();
            }
        }
        if(StringUtils.isNotBlank(orgname)){
            orgname = PublicUtil.unescape(PublicUtil.unescape(orgname));
            if(StringUtils.isNotBlank(orgname)){
                orgname = orgname.trim();
            }
        }
        HttpHeaders headers = new HttpHeaders();
        HashMap hashMap = new HashMap();
        hashMap.put("proid",proid);
        hashMap.put("bdcdyid",bdcdyid);
        hashMap.put("username",username);
        hashMap.put("orgname",orgname);
        hashMap.put("bdcdyh",bdcdyh);
        hashMap.put("xzqydm",xzqydm);

        String ftlName="";
        String area = "";
        if (null!= AppConfig.getProperty("da.print.area") ){
            area = AppConfig.getProperty("da.print.area");
        }
        String codeImgPath =tomcatPath + "/static/images/";
        Map Qlxx=bankDyService.queryQlxx(hashMap);
        Map Cfxx=bankDyService.queryCfxx(hashMap);
        Map Ygxx=bankDyService.queryYgxx(hashMap);
        Map Yyxx=bankDyService.queryYyxx(hashMap);
        Map Sdxx=bankDyService.querySdxx(hashMap);
        logger.info("Qlxx:"+JSON.toJSONString(Qlxx));
        Map result=new HashMap();
        List<Map> fwCqxxList = (List) Qlxx.get("fwCqxxList");
        if (CollectionUtils.isNotEmpty(fwCqxxList)) {
            for (Map fwCq:fwCqxxList) {
                fwCq.put("fj", StrFormatUtil.wrapLine(fwCq.get("fj"),38));
                fwCq.put("qlrmc", StrFormatUtil.wrapLine(fwCq.get("qlrmc"),12));
                fwCq.put("qlrzjh", StrFormatUtil.wrapLine(fwCq.get("qlrzjh"),12));
                fwCq.put("bdcqzh", StrFormatUtil.wrapLine(fwCq.get("bdcqzh"),12));
            }
        }
        result.put("fwCqxxList",fwCqxxList);
        result.put("fwxxList",Qlxx.get("fwxxList"));
        List<Map> tdCqxxList = (List) Qlxx.get("tdCqxxList");
        if (CollectionUtils.isNotEmpty(tdCqxxList)) {
            for (Map tdCq:tdCqxxList) {
                tdCq.put("qlrmc", StrFormatUtil.wrapLine(tdCq.get("qlrmc"),24));
                tdCq.put("qlrzjh", StrFormatUtil.wrapLine(tdCq.get("qlrzjh"),17));
                tdCq.put("bdcqzh", StrFormatUtil.wrapLine(tdCq.get("bdcqzh"),24));
                tdCq.put("fj", StrFormatUtil.wrapLine(tdCq.get("fj"),38));
            }
        }
        result.put("tdCqxxList",tdCqxxList);
        List<Map> tdxxList = (List) Qlxx.get("tdxxList");
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            for (Map tdxx:tdxxList) {
                tdxx.put("zl", StrFormatUtil.wrapLine(tdxx.get("zl"),54));
                tdxx.put("tdmj", zdzfchh(tdxx.get("tdmj"),70));
                tdxx.put("tdyt", zdzfchh(tdxx.get("tdyt"),70));
                tdxx.put("djsj", zdzfchh(tdxx.get("djsj"),70));
                tdxx.put("syqx", zdzfchh(tdxx.get("syqx"),70));
            }
        }
        result.put("tdxxList",tdxxList);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result.put("cxrq",sdf.format(new Date()));
        result.put("username",Qlxx.get("username"));
        result.put("bankname",Qlxx.get("bankname"));
        result.put("dyxxList",Qlxx.get("dyxxList"));
        logger.info("dyxxList222:"+JSON.toJSONString(Qlxx.get("dyxxList")));
        result.put("area",area);
        List<Map> cfList=(List)Cfxx.get("cfxxList");
        List<Map> yyList=(List)Yyxx.get("yyxxList");
        List<Map> sdList=(List)Sdxx.get("sdxxList");
        List<Map> ygList=(List)Ygxx.get("ygxxList");
        if (CollectionUtils.isNotEmpty(cfList)) {
            for (Map cfxx:cfList) {
                cfxx.put("cfwh", zdzfchh(cfxx.get("cfwh"),12));
                cfxx.put("cfjg", zdzfchh(cfxx.get("cfjg"),12));
            }
        }
        result.put("cfxxList",cfList);
        if (CollectionUtils.isNotEmpty(ygList)) {
            for (Map ygxx:ygList) {
                ygxx.put("ygdjzmh", zdzfchh(ygxx.get("ygdjzmh"),12));
                ygxx.put("qlr", zdzfchh(ygxx.get("qlr"),6));
                ygxx.put("qlrzjh", zdzfchh(ygxx.get("qlrzjh"),12));
                ygxx.put("ydyje", zdzfchh(ygxx.get("ydyje"),12));
                ygxx.put("ksqx", zdzfchh(ygxx.get("ksqx"),12));
                ygxx.put("jsqx", zdzfchh(ygxx.get("jsqx"),12));
                ygxx.put("zl", zdzfchh(ygxx.get("zl"),8));
            }
        }
        result.put("ygxxList",ygList);
        result.put("yyxxList",Yyxx.get("yyxxList"));
        if (CollectionUtils.isNotEmpty(sdList)) {
            for (Map sdxx:sdList) {
                sdxx.put("xzyy", zdzfchh(sdxx.get("xzyy"),12));
            }
        }
        result.put("sdxxList",sdList);
        // 限制信息数据处理：查封、异议、锁定合并为限制信息列表
        if ("320281".equals(Constants.register_dwdm)) {
            List<Map> xzxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cfList)) {
                for(Map cf:cfList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",cf.get("cfjg"));
                    xzxx.put("xzlx","查封");
                    xzxx.put("xzwly",cf.get("bdclxmc"));
                    xzxx.put("xzwh",cf.get("cfwh"));
                    xzxx.put("swrq",cf.get("cfsdsj"));
                    xzxx.put("xzkssj",cf.get("cfksqx"));
                    xzxx.put("xzjssj",cf.get("cfjsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(yyList)) {
                for (Map yy:yyList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",yy.get("ywr"));
                    xzxx.put("xzlx","异议");
                    xzxx.put("xzwly",yy.get("bdclxmc"));
                    xzxx.put("xzwh",yy.get("yydjzmh"));
                    xzxx.put("swrq",yy.get("djsj"));
                    xzxx.put("xzkssj",yy.get("ksqx"));
                    xzxx.put("xzjssj",yy.get("jsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(sdList)) {
                for (Map sd:sdList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",sd.get("sdjg"));
                    xzxx.put("xzlx","锁定");
                    xzxx.put("xzwly",sd.get("bdclxmc"));
                    xzxx.put("xzwh",sd.get("sdwh"));
                    xzxx.put("swrq",sd.get("xzsdsj"));
                    xzxx.put("xzkssj",sd.get("xzkssj"));
                    xzxx.put("xzjssj",sd.get("xzjssj"));
                    xzxxList.add(xzxx);
                }
            }
            result.put("xzxxList",CollectionUtils.isNotEmpty(xzxxList)?xzxxList:new ArrayList<>());
        }
        // 只显示当前用户所属机构及其下级机构的抵押信息
        if(StringUtils.equals(Constants.register_dwdm,"321283")){
            result.put("hasCfxx",CollectionUtils.isNotEmpty(cfList)?"是":"否");
            result.put("hasYyxx",CollectionUtils.isNotEmpty(yyList)?"是":"否");
            result.put("hasSdxx",CollectionUtils.isNotEmpty(sdList)?"是":"否");
            User user = loginModelService.getSessionFromRedis(request);
            if(user!=null){
                Map hashMap1 = new HashMap();
                hashMap1.put("role", user.getRole());
                hashMap1.put("userId", user.getUserGuid());
                hashMap1.put("groupBy", "groupBy");
                if(user.getRole() !=2){
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap1);
                    List<String> bankAndSubBankNames = new ArrayList<>();
                    if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                        for(GxYyOrganize gxYyOrganize:gxYyOrganizeList){
                            bankAndSubBankNames.add(gxYyOrganize.getOrgName());
                            if(CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())){
                                for(GxYyOrganize sonOrganize:gxYyOrganize.getSonOrgList()){
                                    if(StringUtils.equals(gxYyOrganize.getOrgId(),sonOrganize.getParentOrgId())){
                                        bankAndSubBankNames.add(sonOrganize.getOrgName());
                                    }
                                }
                            }
                        }
                    }
                    logger.info("查询的部门数据："+ JSON.toJSONString(gxYyOrganizeList));
                    logger.info("查询的部门数据："+JSON.toJSONString(bankAndSubBankNames));

                    List<Map> dyxxList = (List) Qlxx.get("dyxxList");
                    List<Map> bhDyxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        for (Map dyxx : dyxxList) {
                            logger.info("抵押权人为：" + CommonUtil.formatEmptyValue(dyxx.get("dyqr")));
                            if (bankAndSubBankNames.contains((String)dyxx.get("dyqr"))) {
                                logger.info("保存抵押信息了");
                                bhDyxxList.add(dyxx);
                            }else{
                                result.put("existThDy","true");
                            }
                        }
                    }
                    result.put("dyxxList",bhDyxxList);
                }
            }
        }
        logger.info("抵押信息："+ JSON.toJSONString(result.get("dyxxList")));
        result.put("dwdm",Constants.register_dwdm);
        List<Map> dyxxList = (List) result.get("dyxxList");
        if (CollectionUtils.isNotEmpty(dyxxList)) {
            for (Map dyxx:dyxxList) {
                dyxx.put("qlrmc", zdzfchh(dyxx.get("qlrmc"),8));
                dyxx.put("dyqr", zdzfchh(dyxx.get("dyqr"),8));
                dyxx.put("dyqx", zdzfchh(dyxx.get("dyqx"),11));
                dyxx.put("bdcdjzmh", zdzfchh(dyxx.get("bdcdjzmh"),13));
                if (dyxx.get("dyje") == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("dyje")))) {
                    dyxx.put("dyje",null);
                }
            }
        }
        logger.info("打印数据为："+JSON.toJSONString(result));
        if (!result.isEmpty()) {
            try {
            	 String userName = result.get("username").toString();
                 String fileName = PDFExportUtil.generateQRCode(proid,200,200,"png",codeImgPath);
                 result.put("codeFileName",fileName);
                 String waterImgName = "water" + fileName;
                 File waterImgFile = new File(codeImgPath + waterImgName);
                 PDFExportUtil.createImage(userName,waterImgFile,250,250);
                 ftlName = "exportQlxx.ftl";
                 mbpzService.initMbpzToMap(result,Constants.register_dwdm,ftlName,null);
                 bytes = PDFExportUtil.createPDF(request,ftlName,result);
                 if (waterImgFile.exists()) {
                     if (!waterImgFile.delete()){
                         logger.info("临时水印图片删除失败");
                     }
                 }
                 File tempCodeName = new File(codeImgPath + fileName);
                 if (tempCodeName.exists()) {
                     if (!tempCodeName.delete()){
                             logger.info("临时二维码图片删除失败");
                     }
                 }
                headers.setContentDispositionFormData("attachment", proid + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                // 电子签章
                if (StringUtils.equals(Constants.register_dwdm,"320281")) {
                    String value = "江阴登记中心签章:pdfQlxxExport";
                    bytes = esignCurrencyService.orgSilence(bytes,value,"出具单位",null,null,null,"150",null);
                }
            } catch (Exception e) {
                logger.info(e);
            }
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        } else {
            try {
                response.getOutputStream().write("权利信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
            return null;
        }
    }

    // 超过 zdwz 个字符时每隔 zdwz 个字符插入换行标签
    private String zdzfchh(Object object,int zdwz) {
        String hhzfc = null;
        if (object == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(object))) {
            hhzfc = "";
        }else {
            hhzfc = CommonUtil.formatEmptyValue(object);
            if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i=1;i<=(num-1)/zdwz;i++){
                    sb.insert((zdwz * i)+((i-1) * 5), "<br/>");
                }
                hhzfc =  sb.toString();
            }
        }
        return hhzfc;
    }

    @SuppressWarnings("Duplicates")
    @RequestMapping("/v2/pdfExportModel/pdfpldycxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfpldycxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id,gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLDY:"+id);
                    List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchDycxData.class);
                    if (CollectionUtils.isNotEmpty(batchDycxData)) {
                        String ftlName = "pldycx.ftl";
                        if (StringUtils.equals("341802", Constants.register_dwdm)) {
                        	ftlName = "pldycx_xc.ftl";
                        }else if (StringUtils.equals("320900", Constants.register_dwdm)) {
                        	ftlName = "pldycx_yc.ftl";
                        }
                        Map root = new HashMap();
                        boolean ntCqcxDyYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320600") || StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320684")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320900")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320800")||
                                (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
                        if (ntCqcxDyYz) {
                            root.put("jedw","元");
                        }else{
                            root.put("jedw","万元");
                        }
                        boolean isNtDwdm = StringUtils.equals(Constants.register_dwdm,"320600") || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0");
                        root.put("isNt",Boolean.toString(isNtDwdm));
                        batchDycxData.forEach(data ->{
                        	data.setBdczmh(StrFormatUtil.wrapLine(data.getBdczmh(),10));
                            data.setQlr(StrFormatUtil.wrapLine(data.getQlr(),7));
                            data.setYwr(StrFormatUtil.wrapLine(data.getYwr(),7));
                            data.setZl(StrFormatUtil.wrapLine(data.getZl(),12));
                            data.setDyywlx(StrFormatUtil.wrapLine(data.getDyywlx(),6));
                            data.setLx(StrFormatUtil.wrapLine(data.getLx(),6));
                            data.setYwrzjh(StrFormatUtil.wrapLine(data.getYwrzjh(),10));

                        });
                        root.put("batchDycxData", batchDycxData);
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, Boolean.valueOf(false),  gxYyOrganize.getOrgName());
                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("批量抵押查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }


    /***
     * 说明：银行抵押查询导出
     *
     * @param id
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfdycxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfdycxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        try {
            String json = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:" + id));
            if (PublicUtil.isJsonArray(json)) {
                List<PrintDycxExcel> batchDycxData = JSON.parseArray(json, PrintDycxExcel.class);
                if (CollectionUtils.isNotEmpty(batchDycxData)) {
                    String ftlName = "dycx.ftl";//调用模板名称
                    Map root = new HashMap();
                    root.put("batchDycxData", batchDycxData);

                    bytes = PDFExportUtil.createPDF(request, ftlName, root);//调用生成pdf
                    headers.setContentDispositionFormData("attachment", id + ".pdf");
                    headers.setContentType(MediaType.APPLICATION_PDF);
                    return new ResponseEntity(bytes, headers, HttpStatus.OK);
                }
            }
        } catch (Exception e) {
            logger.error("银行抵押查询打印出错", e);
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }

    /***
     * 说明：银行抵押批量缴费查询
     *
     * @param id
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfpljfcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfpljfcxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());

            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLJF:" + id);
                    List<BatchJfcxData> batchJfcxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchJfcxData.class);
                    if (CollectionUtils.isNotEmpty(batchJfcxData)) {
                        //调用模板名称
                        String ftlName = "pljfcx.ftl";
                        Map root = new HashMap();
                        root.put("batchJfcxData", batchJfcxData);
                        //调用生成pdf
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());
                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity(bytes, headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("批量抵押查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }

    /***
     * 说明：征信业务导出PDF
     *
     * @param exportId
     * @param request
     * @return
     * @throws Exception
     */
    @RequestMapping("/v2/pdfExportModel/pdfCqxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfCqxxExport(String exportId, HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        if (StringUtils.isBlank(exportId) && !redisUtils.hasKey(exportId)) {
            return null;
        }
        Object map = redisUtils.get(exportId);
        if (map == null) {
            return null;
        }
        Map<String, Object> root = PublicUtil.getBeanByJsonObj(map, Map.class);
        if (root.size() < 1) {
            return null;
        }
        String ftlName = "";
        ftlName = "exportCqxx.ftl";
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        headers.setContentDispositionFormData("attachment", exportId + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);
    }

    /***
     * 说明：预告证明导出PDF
     *
     * @param slbh
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYgzxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfYgzxExport(String slbh, String sqlx, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, String> root = new HashMap<>();
        String ftlName = "";

        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            ftlName = "ygspfqzx.ftl";
        }
        root = pdfPrintService.getPrintSqs(sqxxList, slbh);
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root, dzqmList);
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);

    }


    /**
     * 档案信息pdf导出
     *
     * @param request
     * @param qydm
     * @param qlrmc
     * @param qlrzjh
     * @param proid
     * @param userGuid
     * @return
     */
    @RequestMapping(value = {"/v2/pdfExportModel/pdfDaxxExport/{uid}", "/v2/pdfExportModel/pdfDaxxExport"})
    @ResponseBody
    public ResponseEntity<byte[]> pdfDaxxExport(HttpServletRequest request, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz, @PathVariable(value = "uid", required = false) String uid) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap();
        logger.info("PDF打印档案导出 uid:{}" + uid + " userGuid:{} " + userGuid);
        if (Constants.WHOLE_TM_DATA) {
            qlrzjh = EncrypterUtils.decryptData(qlrzjh);
            qlrmc = EncrypterUtils.decryptData(qlrmc);
        }

        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}" + qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}" + qlrzjh);
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
        }
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("proid", proid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);

        if (hashMap != null
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    if (StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                            userGuid = userRedis.getUserGuid();
                        } else {
                            logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:" + proid);
                        }
                    }
                    if (StringUtils.isNotBlank(userGuid)) {
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), qydm) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            if (StringUtils.equals("321100", Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity, false, user, version, sfqz);
                                break;
                            } catch (AppException e) {
                                logger.info("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport:" + proid);
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}", e);
                            }
                        }
                    }
                }
            }
        }
        if (null == pdf) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "error.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                pdf = new ResponseEntity(outputStream.toByteArray(), headers, HttpStatus.OK);
            } catch (IOException e) {
                logger.error("PDF打印档案导出：ERROR.pdf：/v2/pdfExportModel/pdfDaxxExport：{}", e);
            }
        }
        return pdf;
    }

    /**
     * PDF得到的是纯字符串
     * 获取并返回附件id
     * @param qydm 区域代码
     * @param qlrmc 权利人姓名
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     */
    @Rzgl(czlx = "800096", czlxmc = "不动产权属证明书大庆")
    @RequestMapping("/v2/pdfExportModel/pdfDaxxExportDq")
    @ResponseBody
    public ResponseMainEntity pdfDaxxExportDq(HttpServletRequest request,String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        String fjid = "";
        HashMap<String, String> hashMap = new HashMap<>();
        //测试数据模式下使用固定的档案数据
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            ResponseDaDataEntity responseDaDataEntity = null;
            String temp = "{\"bdcdybh\":\"33EG1140ABV7U4RQ\",\"bdcdyh\":\"340122001006GB00001F00210105\",\"bdclx\":\"土地房屋\",\"bdcqzh\":\"皖(2020)肥东县不动产权第0100008号\",\"cfDatas\":[],\"cqly\":\"\",\"cxbh\":\"20210111000595\",\"djsj\":\"2020-11-23\",\"dyDatas\":[],\"dzwyt\":\"商业服务\",\"fjh\":\"\",\"fwjgmc\":\"钢筋混凝土结构\",\"fwlxmc\":\"独幢房屋\",\"fwxzmc\":\"市场化商品房\",\"fwytmc\":\"\",\"ghytmc\":\"\",\"gybl\":\"\",\"gyfsmc\":\"单独所有\",\"jgsj\":\"2014\",\"jzmj\":84.46,\"proid\":\"4BNC3643NOV7S701\",\"qljssj\":\"\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlqssj\":\"2020-11-23\",\"qlrList\":[{\"cqzh\":\"皖(2020)肥东县不动产权第0100008号\",\"djsj\":\"2020-11-23\",\"gybl\":\"\",\"gyfs\":\"单独所有\",\"qlbl\":\"\",\"qlrmc\":\"测试人员\",\"qlrzjh\":\"110000190001010000\",\"qlrzjmc\":\"身份证\",\"qlrzjzl\":\"1\"}],\"qlrmc\":\"测试人员\",\"qlrzjh\":\"\",\"qlxzmc\":\"出让\",\"szc\":\"\",\"szmyc\":\"1-2\",\"tdsyjsqx\":\"2082-07-29\",\"tdsyksqx\":\"2012-07-29\",\"tdyt\":\"城镇住宅用地\",\"yyDatas\":[],\"zcs\":2,\"zdzhh\":\"340122001006GB00001\",\"zdzhmj\":\"23230.0\",\"zdzhqlxz\":\"出让\",\"zdzhyt\":\"城镇住宅用地\",\"zl\":\"示例路1号示例楼101室\",\"zsmj\":\"共有宗地面积23230.00㎡/房屋建筑面积84.46㎡\",\"zsqllx\":\"4\",\"zsqlxz\":\"出让/市场化商品房\",\"zssyqx\":\"国有建设用地使用权 2012年07月29日起2082年07月29日止\",\"zsyt\":\"城镇住宅用地\",\"zyjzmj\":82.0}";
            User user = null;
            //userGuid为空时从会话中获取当前用户
            if(StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                }
            }
            if(StringUtils.isNotBlank(userGuid)){
                user = userService.selectByPrimaryKey(userGuid);
            }
            responseDaDataEntity = JSON.parseObject(temp,ResponseDaDataEntity.class);
            fjid = pdfPrintService.pdfDyDaExportDq(responseDaDataEntity, false,user, version,sfqz);
            return new ResponseMainEntity("0000",fjid);
        }
        if(Constants.WHOLE_TM_DATA){
            qlrzjh = EncrypterUtils.decryptData(qlrzjh);
            qlrmc = EncrypterUtils.decryptData(qlrmc);
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
        }
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("proid", proid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);

        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"))) &&
                StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                        }
                    }

                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            //本地登记代码在same.dwdm.enum.ah配置中时取前端传的值
                            if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), qydm) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            //登记代码为321100时取前台传入值
                            if (StringUtils.equals("321100", Constants.register_dwdm)) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                fjid = pdfPrintService.pdfDyDaExportDq(responseDaDataEntity, false, user, version,sfqz);
                                break;
                            } catch (AppException e) {
                                logger.info("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport:" + proid);
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
                            }
                        }
                    }
                }
            }
        }
        if (null == pdf) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "error.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                pdf = new ResponseEntity<>(outputStream.toByteArray(), headers, HttpStatus.OK);
            }catch (IOException e){
                logger.error("PDF打印档案导出：ERROR.pdf：/v2/pdfExportModel/pdfDaxxExport：{}",e);
            }
        }
        return new ResponseMainEntity("0000",fjid);
    }
    /**
     * 导出产权查询PDF
     * @param qydm 区域代码
     * @param qlrmc 权利人姓名
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     * @param userGuid 用户guid
     * @param version 版本
     * @param sfqz sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfFyCqcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFyCqcxExport(HttpServletRequest request, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz){
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("proid", proid);
        hashMap.put("qydm", qydm);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh",qlrzjh);

        if(hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfFyCqcxExport:USER获取失败:"+proid);
                        }
                    }
                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfCqcxExport(responseDaDataEntity, false, user, version,sfqz);
                            } catch (AppException e) {
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
                            }
                        }
                    }
                }
            }
        }
        return pdf;
    }

    /**
     * 档案pdf转为图片输出
     * @param qydm 区域代码
     * @param qlrmc 权利人名称
     * @param qlrzjh 权利人证件号
     * @param proid 项目编号
     * @param userGuid 用户标识
     * @param version pdf模板版本
     * @param sfqz sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfDaxxExportBbCk")
    @ResponseBody
    public void pdfDaxxExportBbCk(HttpServletRequest request, HttpServletResponse httpServletResponse,String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();
        byte[] bytes = null;
        if (StringUtils.isNotBlank(qlrzjh)) {
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
            logger.info("PDF打印档案导出 qlrzjh:{}"+qlrzjh);
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
        }
        hashMap.put("qlrzjh", qlrzjh);
        hashMap.put("proid", proid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qydm", qydm);

        if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"))) &&
                StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("proid")))) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            if (responseDaxxEntity != null) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    User user = null;
                    //userGuid为空时从会话中获取当前用户
                    if(StringUtils.isBlank(userGuid)) {
                        User userRedis = loginModelService.getSessionFromRedis(request);
                        if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                            userGuid = userRedis.getUserGuid();
                        }else{
                            logger.info("/v2/pdfExportModel/pdfDaxxExport:USER获取失败:"+proid);
                        }
                    }

                    if(StringUtils.isNotBlank(userGuid)){
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                            ResponseDaDataEntity responseDaDataEntity = responseDaDataEntityList.get(i);
                            if (StringUtils.isBlank(responseDaDataEntity.getXzqydm())) {
                                responseDaDataEntity.setXzqydm(qydm);
                            }
                            try {
                                logger.info("PDF打印档案导出:responseDaDataEntity:" + JSON.toJSONString(responseDaDataEntity));
                                pdf = pdfPrintService.pdfDyDaExport(responseDaDataEntity, false,user, version,sfqz);
                            } catch (AppException e) {
                                logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}",e);
                            }
                        }
                    }
                }
            }
        }
        if (pdf != null) {
            bytes = pdf.getBody();
            String fileName = PublicUtil.hex32();
            fileName += ".pdf";
            OutputStream outputStream = null;
            try {
                httpServletResponse.setHeader("Content-Type", "image/jped");
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                outputStream = httpServletResponse.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }
    }

    /**
     * 生成不动产公开信息查询报告
     *
     * @param qydm
     * @param qlrmc
     * @param qlrzjh
     * @param proid
     * @param userGuid
     * @param version
     * @param sfqz
     */
    @RequestMapping("/v2/pdfExportModel/pdfDaxxcccccccccccccc")
    @ResponseBody
    public void pdfDaxxcccccccccccccc(HttpServletRequest request, HttpServletResponse httpServletResponse, String qydm, String qlrmc, String qlrzjh, String proid, String userGuid, String version, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> hashMap = new HashMap<>();

        byte[] bytes = null;
        String ftlName = "anhui" + File.separator + "fqccydxys.ftl";
        bytes = PDFExportUtil.createPDF(request, ftlName, hashMap);
        String fileName = PublicUtil.hex32() + ".pdf";
        OutputStream outputStream = null;
        try {
            httpServletResponse.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
            outputStream = httpServletResponse.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 生成无房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfShWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfShWfzmExport(HttpServletRequest request, String userGuid) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis(request);
        boolean flag = user != null && StringUtils.isNotBlank(user.getUserGuid()) || StringUtils.isNotBlank(userGuid);
        if (flag) {
            User userInfo = new User();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                userInfo = userService.selectByPrimaryKey(user.getUserGuid());
            } else if (StringUtils.isNotBlank(userGuid)) {
                userInfo = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            String userName = userInfo.getRealName();
            String userZjhm = userInfo.getUserZjid();
            try {
                pdf = pdfPrintService.pdfShWfzmExport(userName, userZjhm);
            } catch (AppException e) {
                logger.error("PDF绥化打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
            }
        }
        return pdf;
    }

    /**
     * 连云港打印无房证明
     *
     * @param qydm
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfLygWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfLygWfzmExport(String qydm, String qymc, HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        Map queryMap = new HashMap();
        queryMap.put("type", "XZQH");
        queryMap.put("dm", qydm);
        String xzqymc = zdService.getZdMcByDm(queryMap);
        User user = loginModelService.getSessionFromRedis(request);
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            User userInfo = userService.selectByPrimaryKey(user.getUserGuid());

            if (userInfo != null) {
                String userName = userInfo.getRealName();
                String userZjhm = userInfo.getUserZjid();

                try {
                    pdf = pdfPrintService.pdfLygWfzmExport(qydm, xzqymc, userName, userZjhm);
                } catch (AppException e) {
                    logger.error("PDF连云港打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
                }
            }
        }
        return pdf;
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmExport(String sqyt) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBbNew")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmExportBb(String sqyt, String userid) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        logger.info("PDF打印无房证明导出开始");

        //获取用户信息
        User user1 = userService.selectByPrimaryKey(userid);
        logger.info("PDF打印无房证明导出user1" + JSON.toJSONString(user1));
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出无房证明，以图片形式输出
     *
     * @param sqyt
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBb")
    @ResponseBody
    public void pdfDyWfzmExportBb(String sqyt, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        //登录用户信息
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExportBb" + e.getCode());
        }
        bytes = pdf.getBody();
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 导出无房证明
     *
     * @param sqyt
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmExportBbXz")
    @ResponseBody
    public void pdfDyWfzmExportBbXz(String sqyt, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        //获取用户信息
        User user1 = userService.selectByPrimaryKey(user.getUserGuid());
        user1.getRealName();
        String userName = user1.getRealName();
        String userZjhm = user1.getUserZjid();
        try {
            pdf = pdfPrintService.pdfDyWfzmExport(sqyt, userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExportBb" + e.getCode());
        }
        bytes = pdf.getBody();
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 导出有房证明，以图片形式输出
     *
     * @param qlrmc
     * @param qlrzjh
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExportBb")
    @ResponseBody
    public void pdfDyYfzmExportBb(String qlrmc, String qlrzjh, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;

        HashMap hashMap = new HashMap();
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh", qlrzjh);
        List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList = queryService.getAcceptanceDanxx(hashMap);
        bytes = pdfPrintService.pdfDyYfzmExportBb("", qlrmc, qlrzjh, responseDjbxxDataEntityList);
        String fileName = PublicUtil.hex32() + ".pdf";
        bytes = dsfQzDianju(bytes, fileName);

        OutputStream outputStream = null;
        try {
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }


    /**
     * 导出有房证明
     *
     * @param qlrmc
     * @param qlrzjh
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExportBbXz")
    @ResponseBody
    public void pdfDyYfzmExportBbXz(String qlrmc, String qlrzjh, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;

        HashMap hashMap = new HashMap();
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("qlrzjh", qlrzjh);
        String fileName = PublicUtil.hex32() + ".pdf";
        List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList = queryService.getAcceptanceDanxx(hashMap);
        bytes = pdfPrintService.pdfDyYfzmExportBb("", qlrmc, qlrzjh, responseDjbxxDataEntityList);
        bytes = dsfQzDianju(bytes, fileName);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();

        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }

    /**
     * 通过点聚签章服务对PDF盖章，未配置盖章规则或盖章失败时返回原数据
     *
     * @param pdfData
     * @param fileName
     * @return
     */
    private byte[] dsfQzDianju(byte[] pdfData, String fileName) {
        // 获取盖章规则信息
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.qszm");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo, "");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", LocalDateTime.now(), xmlstr, qzUrl.trim());
                }
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
                result = "<SEAL_DOC_RESPONSE>\n" +
                        "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                        "    <RET_CODE>1</RET_CODE>\n" +
                        "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                        "    <FILE_LIST>\n" +
                        "        <FILE>\n" +
                        "            <RET_CODE>1</RET_CODE>\n" +
                        "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                        "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                        "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                        "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                        "        </FILE>\n" +
                        "    </FILE_LIST>\n" +
                        "</SEAL_DOC_RESPONSE>";
            }
            if (StringUtils.isNotBlank(result)) {
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败：" + fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在：" + fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

    /**
     * 生成无房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyWfzmScExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyWfzmScExport(String gxrmc, String gxrzjh, String qydm) {
        ResponseEntity<byte[]> pdf = null;

        try {
            pdf = pdfPrintService.pdfDyWfzmScExport(gxrmc, gxrzjh, qydm);
        } catch (AppException e) {
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 生成有房证明
     *
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfDyYfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyYfzmExport(String gxrmc, String gxrzjh, String qydm) {
        ResponseEntity<byte[]> pdf = null;

        try {
            pdf = pdfPrintService.pdfDyYfzmExport(gxrmc, gxrzjh, qydm);
        } catch (AppException e) {
            logger.error("PDF打印有房证明导出  /v2/pdfExportModel/pdfDyYfzmExport" + e.getCode());
        }
        return pdf;
    }

    /**
     * 导出收件单
     *
     * @param slbh
     * @param ywxtslbh
     * @param response
     * @param request
     */
    @RequestMapping("/v2/pdfExportModel/pdfSjdExport")
    @ResponseBody
    public void pdfSJDExport(String slbh, String ywxtslbh, HttpServletResponse response, HttpServletRequest request) {
        try {
            pdfPrintService.pdfSJDExport(slbh, ywxtslbh, response, request);
        } catch (AppException e) {
            logger.error("PDF打印收件单  /v2/pdfExportModel/pdfSjdExport" + e.getCode());
        }
    }

    /**
     * 无房证明
     *
     * @param gxrmc   共有人名称
     * @param gxrzjh  共有人证件号
     * @return 无房证明
     */
    @RequestMapping(value = "/v2/pdfExportModel/ha/pdfDyWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> haPdfDyWfzmExport(String gxrmc,
                                            String gxrzjh){
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis();
        if (user == null) {
            throw new WwException("1026");
        }
        if (StringUtils.isAnyBlank(gxrmc, gxrzjh)) {
            throw new WwException("0001");
        }
        HashMap orgMap = Maps.newHashMap();
        if (10 == user.getRole()) {
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            if (org == null){
                throw new WwException("0044");
            }
            orgMap.put("orgName",org.getOrgName());
            orgMap.put("userGuid",user.getUserGuid());
            orgMap.put("userName",user.getUserName());
        }
        try {
            RequestCqzxxDataEntity params = new RequestCqzxxDataEntity();
            params.setGxrmc(gxrmc);
            params.setGxrzjh(gxrzjh);
            pdf = pdfPrintService.haPdfDyWfzmExport(params,orgMap);
        }catch (AppException e){
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport"+e.getCode());
            throw new WwException("0028");
        }
        return pdf;
    }

    /**
     * 无房证明，可按不动产类型
     *
     * @param gxrmc   共有人名称
     * @param gxrzjh  共有人证件号
     * @param bdclx   不动产类型
     * @return 无房证明
     */
    @RequestMapping(value = "/v2/pdfExportModel/ha/pdfYfWfExport")
    @ResponseBody
    public ResponseEntity<byte[]> haPdfYfWfExport(String gxrmc,
                                            String gxrzjh,
                                            String bdclx){
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis();
        if (user == null) {
            throw new WwException("1026");
        }else {
            // 证件号可为空的前提是名称长于4个字符
            boolean flag = (StringUtils.isAnyBlank(gxrmc, gxrzjh) && StringUtils.length(gxrmc) <= 4) || StringUtils.isBlank(gxrmc);
            if (flag) {
                throw new WwException("0001");
            }
        }

        HashMap orgMap = Maps.newHashMap();
        if (10 == user.getRole()) {
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            if (org == null){
                throw new WwException("0044");
            }
            orgMap.put("orgName",org.getOrgName());
            orgMap.put("userGuid",user.getUserGuid());
            orgMap.put("userName",user.getUserName());
        }
        try {
            RequestCqzxxDataEntity params = new RequestCqzxxDataEntity();
            params.setGxrmc(gxrmc);
            params.setGxrzjh(gxrzjh);
            params.setBdclx(bdclx);
            pdf = pdfPrintService.haPdfDyWfzmExport(params,orgMap);
        }catch (AppException e){
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport"+e.getCode());
            throw new WwException("0028");
        }
        return pdf;
    }
    
 
    /**
     * 导出家庭成员房屋套次关联 PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyJtcyfwtcExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(HttpServletRequest request,
                                                      String slbh,
                                                      String sqyt,
                                                      String userGuid,
                                                      boolean getHis){
        ResponseEntity<byte[]> pdf = null;
        try {
            User user = null;
            if (StringUtils.isBlank(userGuid)){
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfDyJtcyfwtcExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)){
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            String ip = PublicUtil.getIpAddress(request);
            pdf = pdfPrintService.pdfDyJtcyfwtcExport(slbh,sqyt,ip,user,null,getHis);
        }catch (AppException e){
            logger.error("打印有房证明or无房证明  /v2/pdfExportModel/pdfDyJtcyfwtcExport:{}",e);
        }
        return pdf;
    }

    /**
     * 导出住房信息查询PDF
     * @param qlrzjh  权利人证件号
     * @param jbr   经办人
     * @param fwsl 房屋数量
     * @return PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfFwxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFwxxExport(String qlrzjh,
                                                String jbr,
                                                String fwsl){
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(jbr) && StringUtils.isNotBlank(fwsl)){
            try {
                pdf = pdfPrintService.pdfFwxxExport(qlrzjh, jbr,fwsl);
            }catch (AppException e){
                logger.error("住房信息查询结果打印错误  /v2/pdfExportModel/pdfFwxxExport:{}",e);
            }
        }else {
            logger.error("住房信息查询参数错误或为空 /v2/pdfExportModel/pdfFwxxExport");
        }
        return pdf;
    }

    /**
     * 房屋 PDF信息导出
     * @param qlrzjh     权利人证件号
     * @param qlrmc      权利人名称
     * @param jbr        经办人
     * @return PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfFwExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFwExport(String qlrzjh,
                                              String qlrmc,
                                              String jbr){
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(qlrmc)){
            try {
                pdf = pdfPrintService.pdfFwExport(qlrzjh, qlrmc, jbr);
            }catch (AppException e){
                logger.error("住房信息查询结果打印错误  /v2/pdfExportModel/pdfFwExport:{}",e);
            }
        }else {
            logger.error("住房信息查询参数错误或为空 /v2/pdfExportModel/pdfFwExport");
        }
        return pdf;
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfBdcgkxxExport")
    @ResponseBody
    public void pdfBdcgkxxExport(String qlr, String qlrzjh, String cqzh, String zl, String bdcdyh, String bdcdybh, String cxmd, String sjly, String cxsj, String hcdw, String qxdm, HttpServletRequest request,HttpServletResponse response) throws Exception {
        logger.info("----------------不动产公开信息查询打印开始----------------------");
        String code = "0000";
        StringBuilder msg = new StringBuilder();
        //打印内容
        byte[] bytes = null;
        //打印参数
        HashMap map = new HashMap();

        HashMap resultMap = new HashMap<>();
        // 打印模板名称
        String ftlName = "";
        map.put("qlr", qlr);
        map.put("gxrmc", qlr);
        map.put("qlrzjh", qlrzjh);
        map.put("gxrzjh", qlrzjh);
        map.put("zl", zl);
        map.put("bdcdyh", bdcdyh);
        map.put("bdcdybh", bdcdybh);
        map.put("cqzh",cqzh);
        map.put("xzqydm", Constants.register_dwdm);
        //限制权利信息
        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setXzqydm(map.get("xzqydm").toString());
        requestXzqlMainEntity.setBdcdyh(map.get("bdcdyh").toString());
        requestXzqlMainEntity.setBdcdybh(map.get("bdcdybh").toString());
        requestXzqlMainEntity.setCqzh(CommonUtil.formatEmptyValue(map.get("cqzh")));
        ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
        resultMap.put("xzqlxx", responseXzqlMainEntity);
        if(responseXzqlMainEntity!=null){
            Map xzqlMap = PublicUtil.getBeanByJsonObj(resultMap.get("xzqlxx"),Map.class);
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYyxx())){
                List<Map> yyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYyxx(), Map.class);
                for (int i = 0; i < responseXzqlMainEntity.getYyxx().size(); i++) {
                    if(responseXzqlMainEntity.getYyxx().get(i).getDjsj()!=null){
                        yyxxList.get(i).put("djsj", DateUtils.formatTime(responseXzqlMainEntity.getYyxx().get(i).getDjsj(), DateUtils.DATE_FORMAT));
                    }
                }
                xzqlMap.put("yyxx",yyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())){
                List<Map> dyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDyxx(), Map.class);
                if(CollectionUtils.isNotEmpty(dyxxList)){
                    for (Map dyxx:dyxxList) {
                        if(dyxx.containsKey("bdcdjzmh")&& StringUtils.isNotBlank((CharSequence) dyxx.get("bdcdjzmh"))){
                            dyxx.put("bdcdjzmh",zdzfchh(dyxx.get("bdcdjzmh"),10));
                        }
                        if(dyxx.containsKey("dyqr")&&StringUtils.isNotBlank((CharSequence) dyxx.get("dyqr"))){
                            dyxx.put("dyqr",zdzfchh(dyxx.get("dyqr"),10));
                        }
                    }
                }
                xzqlMap.put("dyxx",dyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYdyxx())){
                List<Map> ydyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYdyxx(), Map.class);
                if(CollectionUtils.isNotEmpty(ydyxxList)){
                    for (Map ydyxx:ydyxxList) {
                        if(ydyxx.containsKey("bdcdjzmh")&& StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcdjzmh"))){
                            ydyxx.put("bdcdjzmh",zdzfchh(ydyxx.get("bdcdjzmh"),10));
                        }
                        if(ydyxx.containsKey("bdcqzmh")&&StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcqzmh"))){
                            ydyxx.put("bdcqzmh",zdzfchh(ydyxx.get("bdcqzmh"),10));
                        }
                        if(ydyxx.containsKey("dyqr")&&StringUtils.isNotBlank((CharSequence) ydyxx.get("dyqr"))){
                            ydyxx.put("dyqr",zdzfchh(ydyxx.get("dyqr"),10));
                        }
                    }
                }
                xzqlMap.put("ydyxx",ydyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYgxx())){
                List<Map> ygxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYgxx(), Map.class);
                if(CollectionUtils.isNotEmpty(ygxxList)){
                    for (Map ygxx:ygxxList) {
                        if(ygxx.containsKey("bdcqzmh")&&StringUtils.isNotBlank((CharSequence) ygxx.get("bdcqzmh"))){
                            ygxx.put("bdcqzmh",zdzfchh(ygxx.get("bdcqzmh"),10));
                        }
                        if(ygxx.containsKey("qlr")&&StringUtils.isNotBlank((CharSequence) ygxx.get("qlr"))){
                            ygxx.put("qlr",zdzfchh(ygxx.get("qlr"),10));
                        }
                    }
                }
                xzqlMap.put("ygxx",ygxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDiyixx())){
                List<Map> diyixxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDiyixx(), Map.class);
                if(CollectionUtils.isNotEmpty(diyixxList)){
                    for (Map diyixx:diyixxList) {
                        if(diyixx.containsKey("dyzmh")&&StringUtils.isNotBlank((CharSequence) diyixx.get("dyzmh"))){
                            diyixx.put("dyzmh",zdzfchh(diyixx.get("dyzmh"),10));
                        }
                        if(diyixx.containsKey("qlr")&&StringUtils.isNotBlank((CharSequence) diyixx.get("qlr"))){
                            diyixx.put("qlr",zdzfchh(diyixx.get("qlr"),10));
                        }
                        if(diyixx.containsKey("dyqnr")&&StringUtils.isNotBlank((CharSequence) diyixx.get("dyqnr"))){
                            diyixx.put("dyqnr",zdzfchh(diyixx.get("dyqnr"),10));
                        }
                    }
                }
                xzqlMap.put("diyixx",diyixxList);
            }
            resultMap.put("xzqlxx",xzqlMap);
        }
        resultMap.put("cxmd", cxmd);

        logger.info("-----------------------附属设施信息查询开始----------------");
        List<Map> fsssxx = new ArrayList<Map>();
        if(bdcdyh.contains("F")){
            try {
                Map headMap = new HashMap<>(2);
                headMap.put("regionCode","");
                headMap.put("orgid","");
                Map dataMap = new HashMap();
                dataMap.put("bdcdyh",map.get("bdcdyh").toString());
                Map param = Maps.newHashMap();
                param.put("head",headMap);
                param.put("data",dataMap);

                String fsssresult = "";
                String queryUrl = "";
                String jkgjzfsss = "wwsq.query.fsssbybdcdyh.url";
                JkglModel jkglModelfsss = jkglModelService.getJkglModel(map.get("xzqydm").toString(), jkgjzfsss);
                queryUrl = jkglModelfsss.getJkdz();
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"ftjzmj\":\"123\",\"bz\":\"888\",\"tdsyksqx\":\"2022-10-08\",\"tdsyjsqx\":\"2032-11-08\"}]}}";
                } else {
                    fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjzfsss, null);
                }
                if (PublicUtil.isJson(fsssresult)) {
                    Map fsssMap = JSON.parseObject(fsssresult, Map.class);
                    Map data = JSON.parseObject(fsssMap.get("data").toString(), Map.class);
                    if (data != null && data.containsKey("fsssxx") && PublicUtil.isJsonArray(data.get("fsssxx").toString())) {
                        fsssxx = JSON.parseArray(data.get("fsssxx").toString(), Map.class);
                    }
                }
            }catch (Exception e){
                logger.error(e);
                fsssxx = null;
                logger.error("附属设施信息查询异常");
                code = "200213";
                msg.append("附属设施信息查询异常,");
            }
        }
        resultMap.put("fsssxx", fsssxx);

        logger.info("------------------------产权信息产权信息查询开始----------------------------");
        HashMap<String, String> paramMap = new HashMap<>();
        Map rMap = new HashMap<>();
        paramMap.put("qlrmc", MapUtils.getString(map, "qlr"));
        paramMap.put("cqzh", MapUtils.getString(map, "cqzh"));
        paramMap.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        paramMap.put("zl",CommonUtil.formatEmptyValue(map.get("zl")));
        try {
            //查询产权信息
            String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
            JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), jkgjzcqzxx);
            rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
            StringBuilder mcs = new StringBuilder();
            StringBuilder zjhs = new StringBuilder();
            ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();

            if(null != rMap && null != rMap.get("cqxx")){
                List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                if(CollectionUtils.isNotEmpty(cqxxes)){
                    //多个产权信息中，取权利人名称包含传入权利人或者权利类型为 4 的产权信息
                    if(cqxxes!=null&&cqxxes.size()==1){
                        cqxx = cqxxes.get(0);
                    }else if(cqxxes.size()>1){
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m:cqxxes) {
                            StringBuilder qlrmcs = new StringBuilder();
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrItem  :  m.getQlrlist()){
                                qlrmcs.append(qlrItem.getQlrmc());
                            }
                            if("4".equals(m.getQllx())){
                                cqxx = m;
                            }else if(StringUtils.contains(qlrmcs.toString(),qlr)){
                                cqxx = m;
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(cqxx.getQlrlist())){
                        for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrr : cqxx.getQlrlist()){
                            mcs.append(qlrr.getQlrmc()).append("/");
                            zjhs.append(qlrr.getQlrzjh()).append("/");
                        }
                        StringBuffer bcfr = new StringBuffer();
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr> qlrlist = cqxx.getQlrlist();
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrItem: qlrlist ) {
                            bcfr.append(qlrItem.getQlrmc()).append("/");
                        }
                        bcfr.deleteCharAt(bcfr.length() - 1);
                        resultMap.put("bcfr",bcfr);
                    }
                    String isTdxx = "true";
                    if(StringUtils.isBlank(cqxx.getZdzhmj())&&StringUtils.isBlank(cqxx.getTdsyjssj())&&StringUtils.isBlank(cqxx.getTdsyqssj())&&StringUtils.isBlank(cqxx.getZdqlxzmc())&&StringUtils.isBlank(cqxx.getZdytmc())){
                        isTdxx = "false";
                    }
                    resultMap.put("isTdxx", isTdxx);
                    resultMap.put("syqzxx", cqxx);
                    resultMap.put("mcs", mcs.length() > 0 ? mcs.substring(0, mcs.length() - 1) : null);
                    resultMap.put("zjhs", zjhs.length() > 0 ? zjhs.substring(0, zjhs.length() - 1) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "200213";
            logger.error("产权信息查询异常");
            msg.append("产权信息查询异常,");
        }

        resultMap.put("sjly", sjly);
        resultMap.put("cxsj",cxsj);
        resultMap.put("hcdw",zdzfchh(hcdw,10));

        //控制查询下的界面属性 附属设施信息 以及 抵押信息的展示
        if (AppConfig.getBooleanProperty("hlw.xxgkcx.ycfsss",false)) {
            resultMap.put("showFsss", "false");
        }else{
            resultMap.put("showFsss","true");
        }
        if (AppConfig.getBooleanProperty("hlw.xxgkcx.ycdiyi",false)) {
            resultMap.put("showDiyi", "false");
        }else{
            resultMap.put("showDiyi","true");
        }
        resultMap.put("area", Constants.register_dwdm_mc);
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);

        if(bdcdjxxcxjg){
            resultMap.put("title", "不动产登记信息查询结果");
        }else{
            resultMap.put("title", "不动产公开信息");
        }
        if(cxdw){
            resultMap.put("hcdwtitle", "查询单位");
        }else {
            resultMap.put("hcdwtitle", "核查单位");
        }

        ftlName = "exportBdcgkxx.ftl";

        //获取打印配置表中电子签章相关的数据
        if(StringUtils.equals(qxdm,Constants.register_dwdm) &&StringUtils.equals("hlw",AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))){
            //添加电子签章图像地址，以及签章的 x  y 坐标信息
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            resultMap.put("qzImgSrc", "file:\\" + qzImagePath);
            Map param = new HashMap();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm",xzqydm);
            param.put("pzgjz",ftlName);
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
                resultMap.put("x",gxYyLcdyPzList.get(0).getX());
                resultMap.put("y",gxYyLcdyPzList.get(0).getY());
                resultMap.put("qsqk",gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExport获取打印配置异常");
            }
        }
        logger.info("打印数据为------："+JSON.toJSONString(resultMap));
        if(StringUtils.equals("0000",code)){
            bytes = PDFExportUtil.createPDF(request, ftlName, resultMap);
            OutputStream outputStream = null;
            try {
                String fileName = "不动产公开信息查询.pdf";
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();

            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }else{
            //抓取异常时：反馈给页面。并打印反馈
            try {
                msg.append("请联系管理员。");
                response.getOutputStream().write(msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }

        }

    }
    /**
    * 将提交的数据以生成的id暂存到Redis，成功时返回该id
    */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/saveGkcxbdcdyhRedis")
    public ResponseMainEntity saveGkcxbdcdyhRedis(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse httpServletRespons){
        String code=null;
        String id=PublicUtil.hex32();
        Map data=new HashMap();
        Map dataParam = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // A null or empty data map stores nothing and returns code 0001 with an empty data map, so
        // callers get no id to look up.
        if(MapUtils.isNotEmpty(dataParam)){
            // The key is the prefix plus the generated id, and the entry expires after
            // Constants.session_expire times 60, in whatever unit RedisUtils.set uses.
            redisUtils.set("PDF_BDCDJGKCX:"+id, PublicUtil.getBeanByJsonObj(dataParam, Object.class),Constants.session_expire* 60l);
            data.put("id",id);
            // 0000 is returned only after the Redis write.
            code= "0000";
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,data);

    }

    /**
     * This builds one PDF listing disclosure data for every unit in the cached dataList and writes
     * it straight to the response, so nothing is returned.
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBdcgkxxExportPl")
    @ResponseBody
    public void pdfBdcgkxxExport(String id, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The request carries only an id; the query parameters are read back from Redis under
        // "PDF_BDCDJGKCX:" plus that id and parsed as a Map.
        Map queryData = PublicUtil.getBeanByJsonObj(redisUtils.get("PDF_BDCDJGKCX:" + id), Map.class);

        // The code stays "0000" only while every per-item lookup succeeds. Any failure sets
        // "200213" and appends to msg, and then the error text is written instead of the PDF.
        String code = "0000";
        StringBuilder msg = new StringBuilder();
        String sjly="";
        String cxsj="";
        String hcdw="";
        String qxdm="";
        if(queryData.containsKey("sjly")){
            sjly=String.valueOf(queryData.get("sjly"));
        }
        if(queryData.containsKey("cxsj")){
            cxsj=String.valueOf(queryData.get("cxsj"));
        }
        if(queryData.containsKey("qxdm")){
            qxdm = String.valueOf(queryData.get("qxdm"));
        }
        if(queryData.containsKey("hcdw")){
            hcdw=String.valueOf(queryData.get("hcdw"));
            // hcdw goes through zdzfchh with 10 only when the key is present; otherwise it stays
            // "".
            hcdw=zdzfchh(hcdw,10);
        }
        List<Map> resultMapList = new ArrayList<>();
        if(queryData.containsKey("dataList")) {
            List<Map> dataList=(List<Map>) queryData.get("dataList");
            for (Map data : dataList) {
                HashMap resultMap = new HashMap<>();
                //产权证电子接口代码逻辑
                String xzqydm = Constants.register_dwdm;


                String cqzh = "";
                String bdcdyh = "";
                String bdcdybh = "";
                String qlrmc = "";
                String qlrzjh = "";
                String zl = "";
                String cxMd = "";

                // These values are cast to CharSequence, so a non-string value under the key
                // throws ClassCastException. Only non-blank values overwrite the "" defaults.
                if ((data.containsKey("cqzh") && StringUtils.isNotBlank((CharSequence) data.get("cqzh")))) {
                    cqzh = String.valueOf(data.get("cqzh"));
                }
                if ((data.containsKey("bdcdyh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdyh")))) {
                    bdcdyh = String.valueOf(data.get("bdcdyh"));
                }
                if ((data.containsKey("bdcdybh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdybh")))) {
                    bdcdybh = String.valueOf(data.get("bdcdybh"));
                }
                if ((data.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) data.get("qlr")))) {
                    qlrmc = String.valueOf(data.get("qlr"));
                }
                if ((data.containsKey("qlrzjh") && StringUtils.isNotBlank((CharSequence) data.get("qlrzjh")))) {
                    qlrzjh = String.valueOf(data.get("qlrzjh"));
                }
                if ((data.containsKey("zl") && StringUtils.isNotBlank((CharSequence) data.get("zl")))) {
                    zl = String.valueOf(data.get("zl"));
                }
                // cxmd comes from the top-level query data, so every item gets the same value.
                if ((queryData.containsKey("cxmd") && StringUtils.isNotBlank((CharSequence) queryData.get("cxmd")))) {
                    cxMd = String.valueOf(queryData.get("cxmd"));
                }
                resultMap.put("cxmd",cxMd);
                //---------------------------抵押接口-----------------------------
                ResponseXzqlMainEntity responseXzqlMainEntity = new ResponseXzqlMainEntity();
                // The encumbrance query runs only when at least one unit number is present.
                // Otherwise an empty ResponseXzqlMainEntity is stored under "xzqlxx".
                if (StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(bdcdybh)) {
                    RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
                    requestXzqlMainEntity.setXzqydm(xzqydm);
                    requestXzqlMainEntity.setBdcdyh(bdcdyh);
                    requestXzqlMainEntity.setBdcdyh(bdcdybh);
                    requestXzqlMainEntity.setCqzh(cqzh);
                    responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
                }
                resultMap.put("xzqlxx", responseXzqlMainEntity);
                if (responseXzqlMainEntity != null) {
                    // The entity is round-tripped through JSON into a Map so its list fields can
                    // be replaced below with reformatted Map lists. The Map then replaces the
                    // entity under "xzqlxx".
                    Map xzqlMap = PublicUtil.getBeanByJsonObj(resultMap.get("xzqlxx"), Map.class);

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYyxx())) {
                        List<Map> yyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYyxx(),Map.class);
                        // The index i pairs each converted map with its source entity, which
                        // relies on the conversion keeping list order. A null djsj is left as the
                        // conversion produced it.
                        for (int i=0; i<responseXzqlMainEntity.getYyxx().size(); i++) {
                            if(responseXzqlMainEntity.getYyxx().get(i).getDjsj() != null){
                                yyxxList.get(i).put("djsj",DateUtils.formatTime(responseXzqlMainEntity.getYyxx().get(i).getDjsj(), DateUtils.DATE_FORMAT));
                            }
                        }
                        xzqlMap.put("yyxx", yyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())) {
                        List<Map> dyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDyxx(),Map.class);
                        // Only non-blank values are passed through zdzfchh with 10. Blank or
                        // missing fields are left untouched.
                        if(CollectionUtils.isNotEmpty(dyxxList)){
                        for (Map dyxx : dyxxList) {
                            if (dyxx.containsKey("bdcdjzmh") && StringUtils.isNotBlank((CharSequence) dyxx.get("bdcdjzmh"))) {
                                dyxx.put("bdcdjzmh", zdzfchh(dyxx.get("bdcdjzmh"),10));
                            }
                            if (dyxx.containsKey("dyqr") && StringUtils.isNotBlank((CharSequence) dyxx.get("dyqr"))) {
                                dyxx.put("dyqr", zdzfchh(dyxx.get("dyqr"),10));
                            }
                        }
                        }
                        xzqlMap.put("dyxx", dyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYdyxx())) {
                        List<Map> ydyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYdyxx(),Map.class);
                        if(CollectionUtils.isNotEmpty(ydyxxList)) {
                            for (Map ydyxx : ydyxxList) {
                                if (ydyxx.containsKey("bdcdjzmh") && StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcdjzmh"))) {
                                    ydyxx.put("bdcdjzmh", zdzfchh(ydyxx.get("bdcdjzmh"),10));
                                }
                                if (ydyxx.containsKey("bdcqzmh") && StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcqzmh"))) {
                                    ydyxx.put("bdcqzmh", zdzfchh(ydyxx.get("bdcqzmh"),10));
                                }
                                if (ydyxx.containsKey("dyqr") && StringUtils.isNotBlank((CharSequence) ydyxx.get("dyqr"))) {
                                    ydyxx.put("dyqr", zdzfchh(ydyxx.get("dyqr"),10));
                                }
                            }
                        }
                        xzqlMap.put("ydyxx", ydyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYgxx())) {
                        List<Map> ygxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYgxx(),Map.class);
                        if(CollectionUtils.isNotEmpty(ygxxList)) {
                            for (Map ygxx : ygxxList) {
                                if (ygxx.containsKey("bdcqzmh") && StringUtils.isNotBlank((CharSequence) ygxx.get("bdcqzmh"))) {
                                    ygxx.put("bdcqzmh", zdzfchh(ygxx.get("bdcqzmh"),10));
                                }
                                if (ygxx.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) ygxx.get("qlr"))) {
                                    ygxx.put("qlr", zdzfchh(ygxx.get("qlr"),10));
                                }
                            }
                        }
                        xzqlMap.put("ygxx", ygxxList);
                    }

                    if (CollectionUtils.isNotEmpty( responseXzqlMainEntity.getDiyixx())) {
                        List<Map> diyixxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDiyixx(),Map.class);
                        if(CollectionUtils.isNotEmpty(diyixxList)) {
                            for (Map diyixx : diyixxList) {
                                if (diyixx.containsKey("dyzmh") && StringUtils.isNotBlank((CharSequence) diyixx.get("dyzmh"))) {
                                    diyixx.put("dyzmh", zdzfchh(diyixx.get("dyzmh"),10));
                                }
                                if (diyixx.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) diyixx.get("qlr"))) {
                                    diyixx.put("qlr", zdzfchh(diyixx.get("qlr"),10));
                                }
                                if (diyixx.containsKey("dyqnr") && StringUtils.isNotBlank((CharSequence) diyixx.get("dyqnr"))) {
                                    diyixx.put("dyqnr", zdzfchh(diyixx.get("dyqnr"),10));
                                }
                            }
                        }
                        xzqlMap.put("diyixx", diyixxList);
                    }

                    resultMap.put("xzqlxx", xzqlMap);
                }

                //---------------------附属设施-----------------------------
                List<Map> fsssxx = new ArrayList<>();
                try {
                    //存在F的才获取附属设施
                    if (bdcdyh.contains("F")) {
                        Map headMap = new HashMap(2);
                        headMap.put("regionCode", "");
                        headMap.put("orgid", "");
                        Map dataMap = new HashMap();
                        dataMap.put("bdcdyh", bdcdyh);
                        Map param = Maps.newHashMap();
                        param.put("head", headMap);
                        param.put("data", dataMap);
                        String fsssresult = "";
                        String queryUrl = "";
                        String jkgjzfsss = "wwsq.query.fsssbybdcdyh.url";
                        // The interface address is resolved per region code and key. A blank
                        // address means no request is sent, so fsssxx stays empty.
                        JkglModel jkglModelfsss = jkglModelService.getJkglModel(xzqydm, jkgjzfsss);
                        queryUrl = jkglModelfsss.getJkdz();
                        // When whole.test.data is "true", a fixed JSON response is used and no
                        // request is sent.
                        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                            fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"bz\":\"888\",\"tdsyksqx\":\"999\",\"tdsyjsqx\":\"101010\"}]}}\n";
                        } else if (StringUtils.isNotBlank(queryUrl)) {
                            fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjzfsss, null);
                        }
                        // A blank or non-JSON response leaves fsssxx as the empty list. Only a
                        // JSON array under data.fsssxx replaces it.
                        if (StringUtils.isNotBlank(fsssresult) && PublicUtil.isJson(fsssresult)) {
                            Map fsssMap = JSON.parseObject(fsssresult, Map.class);
                            Map fsssData = JSON.parseObject(fsssMap.get("data").toString(), Map.class);
                            if (fsssData != null && fsssData.get("fsssxx") != null && PublicUtil.isJsonArray(String.valueOf(fsssData.get("fsssxx")))) {
                                fsssxx = JSON.parseArray(fsssData.get("fsssxx").toString(), Map.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On failure fsssxx becomes null and the error code is set. The loop still
                    // goes on to the property lookup for this item.
                    logger.error("附属设施信息接口异常," + e);
                    fsssxx = null;
                    logger.error("附属设施信息查询异常," + cqzh);
                    code = "200213";
                    msg.append("附属设施信息查询异常,");
                }
                resultMap.put("fsssxx", fsssxx);
               /* --------------------查询产权证信息------------------------*/
                // bcfr为第一条产权信息的全部权利人名称，用/分隔
                HashMap<String, String> paramMap = new HashMap<>();
                Map rMap = new HashMap<>();
                paramMap.put("cqzh", cqzh);
                paramMap.put("bdcdyh", bdcdyh);
                paramMap.put("qlrmc", qlrmc);
                paramMap.put("qlrzjh", qlrzjh);
                paramMap.put("zl", zl);
                try {
                    String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
                    JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
                    rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
                    logger.info("rMap=" + JSONObject.toJSONString(rMap));
                    StringBuilder mcs = new StringBuilder();
                    StringBuilder zjhs = new StringBuilder();
                    ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();
                    if (null != rMap && null != rMap.get("cqxx")) {
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                        if (CollectionUtils.isNotEmpty(cqxxes)) {
                            // With one record, that record is used. With several, every record is
                            // checked, so a later match overwrites an earlier one: qllx "4", or
                            // the concatenated owner names containing qlrmc. If none matches, the
                            // empty default cqxx stays.
                            if (cqxxes != null && cqxxes.size() == 1) {
                                cqxx = cqxxes.get(0);
                            } else if (cqxxes.size() > 1) {
                                for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m : cqxxes) {
                                    StringBuilder qlrmcs = new StringBuilder();
                                    for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : m.getQlrlist()){
                                        qlrmcs.append(qlr.getQlrmc());
                                    }
                                    if ("4".equals(m.getQllx())) {
                                        cqxx = m;
                                    } else if (StringUtils.contains(qlrmcs.toString(), qlrmc)) {
                                        cqxx = m;
                                    }
                                }
                            }
                            StringBuffer bcfr = new StringBuffer();
                            List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr> qlrlist = cqxxes.get(0).getQlrlist();
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : qlrlist){
                                bcfr.append(qlr.getQlrmc()).append("/");
                            }
                            bcfr.deleteCharAt(bcfr.length()-1);
                            resultMap.put("bcfr", bcfr);
                            // mcs and zjhs, like bcfr, are built from the first record's owners,
                            // not from the record chosen as cqxx.
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrr : cqxxes.get(0).getQlrlist()){
                                mcs.append(qlrr.getQlrmc()).append("/");
                                zjhs.append(qlrr.getQlrzjh()).append("/");
                            }
                        }
                    }
                    String isTdxx = "true";
                    // isTdxx is "false" only when all five land fields are blank; any one of them
                    // filled makes it "true".
                    if(StringUtils.isBlank(cqxx.getZdzhmj())&&StringUtils.isBlank(cqxx.getTdsyjssj())&&StringUtils.isBlank(cqxx.getTdsyqssj())&&StringUtils.isBlank(cqxx.getZdqlxzmc())&&StringUtils.isBlank(cqxx.getZdytmc())){
                        isTdxx ="false";
                    }
                    resultMap.put("isTdxx", isTdxx);
                    resultMap.put("syqzxx", cqxx);
                    // The trailing "/" is dropped, e.g. "A/B/" becomes "A/B". With no owners the
                    // value is null rather than "".
                    resultMap.put("mcs", mcs.length() > 0 ? mcs.substring(0, mcs.length() - 1) : null);
                    resultMap.put("zjhs", zjhs.length() > 0 ? zjhs.substring(0, zjhs.length() - 1) : null);
                    // The item is added only after the property lookup succeeds. If that lookup
                    // throws, the item is left out and the export switches to the error message.
                    resultMapList.add(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("产权信息查询异常," + cqzh);
                    code = "200213";
                    msg.append("产权信息查询异常,");
                }
            }
        }
        byte[] bytes = null;
        String ftlName = "";
        Map root = new HashMap<>();
        root.put("cqxxList", resultMapList);
        logger.info("cqxxList为------------"+resultMapList);
        // Both flags default to false, so the attached-facility and mortgage sections are shown
        // unless configured otherwise.
        if(AppConfig.getBooleanProperty("hlw.xxgkcx.ycfsss",false)){
            root.put("showFsss", "false");
        }else{
            root.put("showFsss", "true");
        }
        if(AppConfig.getBooleanProperty("hlw.xxgkcx.ycdiyi",false)){
            root.put("showDiyi", "false");
        }else{
            root.put("showDiyi", "true");
        }

        root.put("sjly", sjly);
        root.put("cxsj", cxsj);
        root.put("hcdw", hcdw);
        root.put("area", Constants.register_dwdm_mc);
        // Both flags test the same membership of register_dwdm in same_dwdm_enum_nmg. They switch
        // the title and the unit label together.
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        if (bdcdjxxcxjg) {
            root.put("title","不动产登记信息查询结果");
        }else {
            root.put("title","不动产公开信息");
        }
        if (cxdw) {
            root.put("hcdwtitle", "查询单位");
        }else {
            root.put("hcdwtitle", "核查单位");
        }
        ftlName = "exportBdcgkxxPl.ftl";


        // A stamp is added only when the queried region equals this site's region code and the
        // signing type is configured as "hlw".
        if (StringUtils.equals(qxdm, Constants.register_dwdm) && StringUtils.equals("hlw", AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))) {
            //配置章
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            root.put("qzImgSrc", "file:\\" + qzImagePath);

            Map param = new HashMap<>();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", ftlName);
            // The print position is looked up by region code and template name. Only the first
            // matching row is used. With no row, x, y and qsqk are simply absent from the template
            // data.
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                root.put("x", gxYyLcdyPzList.get(0).getX());
                root.put("y", gxYyLcdyPzList.get(0).getY());
                root.put("qsqk", gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExportPl获取打印配置异常");
            }
        }

        logger.info("root=" + JSONObject.toJSONString(root));
        // The PDF is rendered only when no lookup failed. Otherwise the accumulated messages are
        // written as UTF-8 text.
        if (StringUtils.equals("0000", code)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            OutputStream outputStream = null;
            try {
                // The file name is URL-encoded as UTF-8 so the Chinese name can be placed in the
                // header. URLEncoder would turn any spaces into "+".
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        } else {
            try {
                msg.append("请联系管理员。");
                response.getOutputStream().write(msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

    @RequestMapping("/v2/pdfExportModel/pdfBdcgkxxLbExport")
    @ResponseBody
    public void pdfBdcgkxxLbExport(String id, String cxmd, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map queryData = PublicUtil.getBeanByJsonObj(redisUtils.get("PDF_BDCDJGKCX:" + id), Map.class);
        List<Map> resultMapList = new ArrayList<Map>();
        String qxdm = "";
        if (queryData.containsKey("qxdm")) {
            qxdm = String.valueOf(queryData.get("qxdm"));
        }
        if (queryData.containsKey("dataList")) {
            List<Map> dataList = (List) queryData.get("dataList");
            for (Map data : dataList) {
                String bdcdyh = "";
                String qlrmc = "";
                String qlrzjh = "";
                String zl = "";
                if (data.containsKey("bdcdyh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdyh")))
                    bdcdyh = String.valueOf(data.get("bdcdyh"));
                if (data.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) data.get("qlr")))
                    qlrmc = String.valueOf(data.get("qlr"));
                if (data.containsKey("qlrzjh") && StringUtils.isNotBlank((CharSequence) data.get("qlrzjh")))
                    qlrzjh = String.valueOf(data.get("qlrzjh"));
                if (data.containsKey("zl") && StringUtils.isNotBlank((CharSequence) data.get("zl")))
                    zl = String.valueOf(data.get("zl"));
                String xzqydm = Constants.register_dwdm;
                Map resultMap = new HashMap();
                Map<String, String> paramMap = new HashMap();
                ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx wwsqcfCqzxxFyCqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();
                Map rMap = new HashMap();
                paramMap.put("bdcdyh", bdcdyh);
                paramMap.put("qlrmc", qlrmc);
                paramMap.put("qlrzjh", qlrzjh);
                paramMap.put("zl", zl);
                String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
                JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
                rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2((HashMap) paramMap), jkglModelcqzxx);
                JSONObject syqzxx = new JSONObject();
                List qlrmcList = Lists.newArrayList();
                List qlrzjhList = Lists.newArrayList();
                if (null != rMap && null != rMap.get("cqxx")) {
                    List<JSONObject> jsonObjectList = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), JSONObject.class);
                    if (CollectionUtils.isNotEmpty(jsonObjectList)) {
                        syqzxx = jsonObjectList.get(0);
                        if (syqzxx.containsKey("qlrlist")) {
                            List<JSONObject> qlrList = (List<JSONObject>) syqzxx.get("qlrlist");
                            if (CollectionUtils.isNotEmpty(qlrList)) {
                                for (JSONObject qlr : qlrList) {
                                    if (qlr.containsKey("qlrlx") && StringUtils.equals("qlr", qlr.getString("qlrlx"))) {
                                        qlrmcList.add(zdzfchh(qlr.get("qlrmc"), 6));
                                        qlrzjhList.add(qlr.get("qlrzjh"));
                                        if (qlr.containsKey("gyfs") && StringUtils.equals("0", qlr.getString("gyfs"))) {
                                            syqzxx.put("sfgy", "否");
                                        } else {
                                            syqzxx.put("sfgy", "是");
                                        }
                                    }
                                }
                            }
                        }
                        syqzxx.put("qlrmc", StringUtils.join(qlrmcList, "<br/>"));
                        syqzxx.put("qlrzjh", StringUtils.join(qlrzjhList, "<br/>"));
                        if (syqzxx.containsKey("mj") && StringUtils.isNotBlank(syqzxx.getString("mj"))) {
                            syqzxx.put("jzmj", syqzxx.getString("mj"));
                        }
                        if (syqzxx.containsKey("djq") && StringUtils.isNotBlank(syqzxx.getString("djq"))) {
                            syqzxx.put("bdcdjq", syqzxx.getString("djq"));
                        }
                        if (syqzxx.containsKey("djzq") && StringUtils.isNotBlank(syqzxx.getString("djzq"))) {
                            syqzxx.put("bdcdjzq", syqzxx.getString("djzq"));
                        }
                        if (syqzxx.containsKey("sfsd") && StringUtils.equals(syqzxx.getString("sfsd"), "0")) {
                            syqzxx.put("sfsd", "是");
                        } else {
                            syqzxx.put("sfsd", "否");
                        }
                        if (syqzxx.containsKey("sfdy") && StringUtils.equals(syqzxx.getString("sfdy"), "0")) {
                            syqzxx.put("sfdy", "是");
                        } else {
                            syqzxx.put("sfdy", "否");
                        }
                        if (syqzxx.containsKey("sfcf") && StringUtils.equals(syqzxx.getString("sfcf"), "0")) {
                            syqzxx.put("sfcf", "是");
                        } else {
                            syqzxx.put("sfcf", "否");
                        }
                        if (syqzxx.containsKey("zl") && StringUtils.isNotBlank(syqzxx.getString("zl"))){
                            syqzxx.put("zl", zdzfchh(syqzxx.getString("zl"), 10));
                        }
                        if(syqzxx.containsKey("cqzh") && StringUtils.isNotBlank(syqzxx.getString("cqzh"))){
                            syqzxx.put("cqzh",zdzfchh(syqzxx.getString("cqzh"), 10));
                        }
                    }
                }
                resultMap.put("syqzxx", syqzxx);
                resultMapList.add(resultMap);
            }
        }

        byte[] bytes = null;
        String ftlName = "";
        Map root = new HashMap();
        root.put("cqxxList", resultMapList);
        root.put("sjly", CommonUtil.formatEmptyValue(queryData.get("sjly")));
        root.put("cxsj", CommonUtil.formatEmptyValue(queryData.get("cxsj")));
        root.put("hcdw", zdzfchh(CommonUtil.formatEmptyValue(queryData.get("hcdw")), 10));
        root.put("area", Constants.register_dwdm_mc);
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        if (bdcdjxxcxjg) {
            root.put("title", "不动产登记信息查询结果");
        } else {
            root.put("title", "不动产公开信息");
        }
        if (cxdw) {
            root.put("hcdwtitle", "查询单位");
        } else {
            root.put("hcdwtitle", "核查单位");
        }
        ftlName = "exportBdcgkxxLb.ftl";

        // Seal image and print position are only added for the local region when signing is done by "hlw"
        if (StringUtils.equals(qxdm, Constants.register_dwdm) && StringUtils.equals("hlw", AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))) {
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            Map param = new HashMap<String, String>();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", ftlName);
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                root.put("x", gxYyLcdyPzList.get(0).getX());
                root.put("y", gxYyLcdyPzList.get(0).getY());
                root.put("qsqk", gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExportLb获取打印配置异常");
            }
        }
        logger.info("root=" + JSONObject.toJSONString(root));
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }


    @RequestMapping(value = "/v2/pdfExportModel/pdfCqcxCqxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfCqcxCqxxExport(String xzqydm, String proid, String cqzh, String bdcdyh, String bdcdybh, String username, String bdclx, String bankname, String isFy, HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("proid", proid);
        requestMap.put("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(cqzh)) {
            String fczh = PublicUtil.unescape(PublicUtil.unescape(cqzh));
            if (StringUtils.isNotBlank(fczh)) {
                cqzh = fczh;
            }
        }
        if (StringUtils.isNotBlank(username)) {
            username = PublicUtil.unescape(PublicUtil.unescape(username));
            if (StringUtils.isNotBlank(username)) {
                username = username.trim();
            }
        }
        if (StringUtils.isNotBlank(bankname)) {
            bankname = PublicUtil.unescape(PublicUtil.unescape(bankname));
            if (StringUtils.isNotBlank(bankname)) {
                bankname = bankname.trim();
            }
        }
        String cjjg = "";
        if (StringUtils.isNotBlank(Constants.CQXX_CJJG)) {
            cjjg = Constants.CQXX_CJJG;
        }
        requestMap.put("xzqydm", xzqydm);
        requestMap.put("cqzh", cqzh);
        requestMap.put("bdcdybh", bdcdybh);
        requestMap.put("username", username);
        requestMap.put("bankname", bankname);
        requestMap.put("bdclx", bdclx);
        Map map = new HashMap();
        map.put("xmid", proid);
        map.put("xzqydm", xzqydm);
        List<Map> list = new ArrayList<>();
        list.add(map);
        RequestCqxxMainEntity cqxx = new RequestCqxxMainEntity();
        cqxx.setXmid(proid);
        cqxx.setXzqydm(xzqydm);

        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setBdcdyh(bdcdyh);

        Map cqxxResultMap = new HashMap();
        Map dyxxResultMap = new HashMap();
        Map cfxxResultMap = new HashMap();
        Map ygxxResultMap = new HashMap();
        Map yyxxResultMap = new HashMap();
        Map sdxxResultMap = new HashMap();
        Map xzxxResultMap = new HashMap();

        Map<String, Object> result = new HashMap<>();
        List<String> ywrmcs = new ArrayList<>();

        String ftlName = "exportCqcxCqxx.ftl";
        boolean isLygDj3 = false;

        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3")) && AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(xzqydm)) {
            isLygDj3 = true;
            ftlName = "exportCqcxCqxxLygDj3.ftl";
            result.put("isLygDj3", "true");
        }

        boolean ntCqcxDyYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684") || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900")
                || isLygDj3 || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        boolean ntmb = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        if (ntmb) {
            ftlName = "exportCqcxCqxxNt.ftl";
        }

        if (StringUtils.equals("341523", Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("341802", Constants.register_dwdm)) {
            ntCqcxDyYz = true;
        }

        if (ntCqcxDyYz) {
            if (bdclx.indexOf("房屋") > -1 && StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryCqxxNt(cqxx);
            } else if (bdclx.indexOf("土地") > -1 && StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryTdcqxx(map);
            } else if (StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryCqxxNt(cqxx);
            }
            ygxxResultMap = queryService.getWwsqYgxxForCq(list);

            Map map1 = new HashMap();
            map1.put("bdcdyh", bdcdyh);
            List<Map> list1 = new ArrayList<>();
            list1.add(map1);
            requestXzqlMainEntity.setXzqydm(xzqydm);
            xzxxResultMap = queryService.getXzxxNt(requestXzqlMainEntity, list1);

            //金额单位
            if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") || isLygDj3) {
                result.put("jedw", "万元");
            } else {
                result.put("jedw", "元");
            }

            //产权信息
            List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
            if (CollectionUtils.isNotEmpty(cqxxList)) {
                for (Map cqxxval : cqxxList) {
                    if (isLygDj3) {
                        logger.info("交易价格优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(cqxxval.get("jyjg")))) {
                            BigDecimal jyjgBd = new BigDecimal(CommonUtil.formatEmptyValue(cqxxval.get("jyjg"))).divide(BigDecimal.valueOf(10000));
                            cqxxval.put("jyjg", String.valueOf(jyjgBd));
                        }
                    }
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        cqxxval.put("jyjg", TransformUtil.yuanTransJe(MapUtils.getDouble(cqxxval, "jyjg")));
                    }
                    ywrmcs.add(CommonUtil.formatEmptyValue(cqxxval.get("qlrmc")));
                    cqxxval.put("cqzh", StrFormatUtil.wrapLine(cqxxval.get("cqzh"), 38));
                    logger.info("qlrmc换行：" + MapUtils.getString(cqxxval, "qlrmc"));
                    String qlrmc = StringUtils.replaceAll(MapUtils.getString(cqxxval, "qlrmc"), "/", "<br/>");
                    if (!StringUtils.contains(qlrmc, "<br/>")) {
                        qlrmc = StrFormatUtil.wrapLine(qlrmc, 38);
                    }
                    cqxxval.put("qlrmc", qlrmc);
                    if (StringUtils.equals("320800", Constants.register_dwdm)) {
                        cqxxval.put("qlrzjh", zdzfchh(cqxxval.get("qlrzjh"), 19));
                        cqxxval.put("djsj", Objects.nonNull(cqxxval.get("djsj")) ? cqxxval.get("djsj").toString().split(" ")[0] : "");
                        if (Objects.nonNull(cqxxval.get("syqx")) && cqxxval.get("syqx").toString().split("/").length > 1) {
                            cqxxval.put("syqx", cqxxval.get("syqx").toString().split("/")[0].split(" ")[0] + "/" + cqxxval.get("syqx").toString().split("/")[1].split(" ")[0]);
                        } else {
                            cqxxval.put("syqx", Objects.nonNull(cqxxval.get("syqx")) ? cqxxval.get("syqx").toString().split(" ")[0] : "");
                        }
                    } else {
                        cqxxval.put("qlrzjh", cqxxval.get("qlrzjh") != null ? String.valueOf(cqxxval.get("qlrzjh")).replaceAll("/", "<br/>") : "");
                    }
                    cqxxval.put("fj", StrFormatUtil.wrapLine(cqxxval.get("fj"), 60));
                }
            }

            //抵押信息
            List<Map> dyxxList = xzxxResultMap.get("dyxxList") != null ? (List<Map>) xzxxResultMap.get("dyxxList") : null;
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                for (Map dyxx : dyxxList) {
                    dyxx.put("qlrmc", StrFormatUtil.wrapLine(dyxx.get("qlrmc"), 8));
                    dyxx.put("bdcdjzmh", StrFormatUtil.wrapLine(dyxx.get("bdcdjzmh"), 15));
                    dyxx.put("dbfw", StrFormatUtil.wrapLine(dyxx.get("dbfw"), 50));
                    if (isLygDj3) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse")))) {
                            BigDecimal bdbzzqseBd = new BigDecimal(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse"))).divide(BigDecimal.valueOf(10000));
                            dyxx.put("bdbzzqse", String.valueOf(bdbzzqseBd));
                        } else {
                            dyxx.put("bdbzzqse", " ");
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dyxx.get("qljz")))) {
                            Double qljz = Double.parseDouble(CommonUtil.formatEmptyValue(dyxx.get("qljz"))) / 10000.0;
                            dyxx.put("qljz", qljz);
                        } else {
                            dyxx.put("qljz", "");
                        }
                    }

                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        dyxx.put("bdbzzqse", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "bdbzzqse")));
                        dyxx.put("qljz", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "qljz")));
                        dyxx.put("zgzqe", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "zgzqe")));
                    }
                    if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse")))) {
                        dyxx.put("bdbzzqse", CommonUtil.formatEmptyValue(dyxx.get("zgzqe")));
                    }

                }
            }

            //预告信息
            List<Map> ygxxList = xzxxResultMap.get("ygxxList") != null ? (List<Map>) xzxxResultMap.get("ygxxList") : null;
            if (CollectionUtils.isNotEmpty(ygxxList)) {
                for (Map ygxx : ygxxList) {
                    if (isLygDj3) {
                        logger.info("预抵押金额优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ygxx.get("ydyje")))) {
                            Double ydyje = Double.parseDouble(CommonUtil.formatEmptyValue(ygxx.get("ydyje"))) / 10000.0;
                            ygxx.put("ydyje", ydyje);
                        } else {
                            ygxx.put("ydyje", " ");
                        }
                    }
                }
            }


            //预告信息
            ygxxList = ygxxResultMap.get("ygxxList") != null ? (List<Map>) ygxxResultMap.get("ygxxList") : null;
            if (CollectionUtils.isNotEmpty(ygxxList)) {
                for (Map ygxx : ygxxList) {
                    if (isLygDj3) {
                        logger.info("预抵押金额优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ygxx.get("ydyje")))) {
                            Double ydyje = Double.parseDouble(CommonUtil.formatEmptyValue(ygxx.get("ydyje"))) / 10000.0;
                            ygxx.put("ydyje", ydyje);
                        } else {
                            ygxx.put("ydyje", " ");
                        }
                    }
                }
            }

        } else {
            //金额单位
            result.put("jedw", "万元");

            cqxxResultMap = publicQueryService.queryCqxxDetailForBank(requestMap);
            dyxxResultMap = publicQueryService.queryDyaxxDetailForBank(requestMap);
            cfxxResultMap = publicQueryService.queryCfxxDetailForBank(requestMap);
            ygxxResultMap = publicQueryService.queryYgxxDetailForBank(requestMap);
            yyxxResultMap = publicQueryService.queryYyxxDetailForBank(requestMap);
            sdxxResultMap = publicQueryService.querySdxxDetailForBank(requestMap);

            if ("320281".equals(Constants.register_dwdm) || "320800".equals(Constants.register_dwdm) || "340122".equals(Constants.register_dwdm)) {
                ftlName = "exportCqcxCqxxA4.ftl";
                List<Map> dyxxList = (List<Map>) dyxxResultMap.get("dyxxList");
                for (Map dyxx : dyxxList) {
                    dyxx.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(String.valueOf(dyxx.get("qlrmc")), 8));
                    dyxx.put("bdcdjzmh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(dyxx.get("bdcdjzmh")), 12));
                }
                List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
                for (Map cqxxval : cqxxList) {
                    cqxxval.put("cqzh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("cqzh")), 23));
                    cqxxval.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("qlrmc")), 23));
                    cqxxval.put("qlrzjh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("qlrzjh")), 19));
                    cqxxval.put("fj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("fj")), 46));
                    if (StringUtils.isBlank(bdclx)) {
                        bdclx = MapUtils.getString(cqxxval, "bdclx");
                    }
                    if (StringUtils.isBlank(bdclx)) {
                        bdclx = MapUtils.getString(cqxxval, "bdclxmc");
                    }
                }
                List<Map> ygxxList = (List<Map>) ygxxResultMap.get("ygxxList");
                for (Map ygxx : ygxxList) {
                    ygxx.put("ygdjzmh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("ygdjzmh")), 7));
                    ygxx.put("qlr", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("qlr")), 4));
                    ygxx.put("ksqx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("ksqx")), 10));
                    ygxx.put("jsqx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("jsqx")), 10));
                    ygxx.put("djsj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("djsj")), 10));
                    if (StringUtils.isNotBlank(MapUtils.getString(ygxx, "ydyje"))) {
                        ygxx.put("ydyje", Double.valueOf(MapUtils.getString(ygxx, "ydyje")));
                    } else {
                        ygxx.put("ydyje", null);
                    }
                }
            } else {
                List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
                for (Map cqxxval : cqxxList) {
                    cqxxval.put("fj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("fj")), 72));
                }
            }
        }
        //区域
        String area = AppConfig.getProperty("da.print.area") != null ? AppConfig.getProperty("da.print.area") : "";
        result.put("cxrq", cqxxResultMap.get("cxrq"));
        logger.info("查询日期cxrq：{}" + CommonUtil.formatEmptyValue(result.get("cxrq")));
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(result.get("cxrq")))) {
            result.put("cxrq", cn.syvatec.estateplat.register.common.util.DateUtils.Today());
        }
        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result.put("cxrq", sdf.format(new Date()));
        }
        result.put("bdclx", bdclx);
        result.put("username", username);
        result.put("bankname", bankname);
        result.put("area", area);
        result.put("cjjg", cjjg);
        result.put("sfxsdysw", AppConfig.getProperty("cqcx.sfxsdysw"));
        result.put("dwdm", Constants.register_dwdm);
        result.put("isNt", Boolean.toString(StringUtils.equals(Constants.register_dwdm, "320600") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"))));

        if (ntCqcxDyYz) {
            if (bdclx.indexOf("房屋") > -1) {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            } else if (bdclx.indexOf("土地") > -1) {
                //产权信息
                result.put("tdcqxxList", cqxxResultMap.get("cqxxList"));
            } else {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            }
            //抵押信息
            result.put("dyxxList", xzxxResultMap.get("dyxxList"));
            result.put("cfxxList", xzxxResultMap.get("cfxxList"));
            result.put("ygxxList", ygxxResultMap.get("ygxxList"));
            result.put("yyxxList", xzxxResultMap.get("yyxxList"));
            result.put("sdxxList", xzxxResultMap.get("sdxxList"));
            result.put("jzqxxList", xzxxResultMap.get("jzqxxList"));
        } else {
            List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
            if (CollectionUtils.isNotEmpty(cqxxList) && cqxxList.get(0).get("bdclxmc").toString().indexOf("房屋") > -1) {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            } else {
                result.put("tdcqxxList", cqxxResultMap.get("cqxxList"));
            }
            //抵押信息
            result.put("dyxxList", dyxxResultMap.get("dyxxList"));
            result.put("cfxxList", cfxxResultMap.get("cfxxList"));
            result.put("ygxxList", ygxxResultMap.get("ygxxList"));
            result.put("yyxxList", yyxxResultMap.get("yyxxList"));
            result.put("sdxxList", sdxxResultMap.get("sdxxList"));
        }

        List<Map> cfxxList = (List<Map>) cfxxResultMap.get("cfxxList");
        List<Map> yyxxList = (List<Map>) yyxxResultMap.get("yyxxList");
        List<Map> sdxxList = (List<Map>) sdxxResultMap.get("sdxxList");
        if ("320281".equals(Constants.register_dwdm)) {
            List<Map> xzxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cfxxList)) {
                for (Map cfxx : cfxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cfjg")), 7));
                    xzxx.put("xzlx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cflxmc")), 4));
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cfwh")), 16));
                    xzxx.put("swrq", cfxx.get("cfsdsj"));
                    xzxx.put("xzkssj", cfxx.get("cfqssj"));
                    xzxx.put("xzjssj", cfxx.get("cfjssj"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(yyxxList)) {
                for (Map yyxx : yyxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(yyxx.get("ywr")), 7));
                    xzxx.put("xzlx", "异议");
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(yyxx.get("yydjzmh")), 16));
                    xzxx.put("swrq", yyxx.get("djsj"));
                    xzxx.put("xzkssj", yyxx.get("ksqx"));
                    xzxx.put("xzjssj", yyxx.get("jsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(sdxxList)) {
                for (Map sdxx : sdxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(sdxx.get("sdjg")), 7));
                    xzxx.put("xzlx", "锁定");
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(sdxx.get("sdwh")), 16));
                    xzxx.put("swrq", sdxx.get("xzsdsj"));
                    xzxx.put("xzkssj", sdxx.get("xzkssj"));
                    xzxx.put("xzjssj", sdxx.get("xzjssj"));
                    xzxxList.add(xzxx);
                }
            }
            result.put("xzxxList", CollectionUtils.isNotEmpty(xzxxList) ? xzxxList : new ArrayList<>());

            Map map1 = new HashMap();
            map1.put("bdcdyh", bdcdyh);
            List<Map> list1 = new ArrayList<>();
            list1.add(map1);
            requestXzqlMainEntity.setXzqydm(xzqydm);
            xzxxResultMap = queryService.getXzxxNt(requestXzqlMainEntity, list1);
            logger.info("江阴居住权信息===" + JSON.toJSONString(xzxxResultMap));
            result.put("jzqxxList", xzxxResultMap.get("jzqxxList"));
        }

        if (StringUtils.equals(Constants.register_dwdm, "321283")) {
            result.put("hasCfxx", CollectionUtils.isNotEmpty(cfxxList) ? "是" : "否");
            result.put("hasYyxx", CollectionUtils.isNotEmpty(yyxxList) ? "是" : "否");
            result.put("hasSdxx", CollectionUtils.isNotEmpty(sdxxList) ? "是" : "否");
            //获取当前登录人
            User user = loginModelService.getSessionFromRedis(request);
            if (user != null) {
                Map hashMap = new HashMap();
                hashMap.put("role", user.getRole());
                hashMap.put("userId", user.getUserGuid());
                hashMap.put("groupBy", "groupBy");
                if (user.getRole() != 2) {
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap);
                    List<String> bankAndSubBankNames = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                            bankAndSubBankNames.add(gxYyOrganize.getOrgName());
                            if (CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())) {
                                for (GxYyOrganize sonOrganize : gxYyOrganize.getSonOrgList()) {
                                    if (StringUtils.equals(gxYyOrganize.getOrgId(), sonOrganize.getParentOrgId())) {//子机构的父Id与当前机构Id相同
                                        bankAndSubBankNames.add(sonOrganize.getOrgName());
                                    }
                                }
                            }
                        }
                    }
                    List<Map> dyxxList = (List<Map>) dyxxResultMap.get("dyxxList");
                    List<Map> bhDyxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        for (Map dyxx : dyxxList) {
                            if (bankAndSubBankNames.contains(dyxx.get("qlrmc"))) {
                                bhDyxxList.add(dyxx);
                            } else {
                                result.put("existThDy", "true");
                            }
                        }
                    }
                    result.put("dyxxList", bhDyxxList);
                }
            }
        }

        List<Map> dyxxList = (List<Map>) result.get("dyxxList");
        //担保主债权金额兼容处理
        if (CollectionUtils.isNotEmpty(dyxxList)) {
            for (Map dyxx : dyxxList) {
                if (dyxx.get("dyje") == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("dyje")))) {
                    dyxx.put("dyje", null);
                }
            }
        }
        mbpzService.initMbpzToMap(result, Constants.register_dwdm, ftlName, null);
        tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "/static/images/";
        result.put("qzImagePath", "");
        logger1.info("proid：{}，pdfCqcxCqxxExport开始打印pdf", proid);
        logger.info("PDF模板【" + ftlName + "】打印【产权查询】产权信息结果,result:" + JSONObject.toJSONString(result));
        if (!result.isEmpty()) {
            try {
                if (StringUtils.isNotBlank(proid)) {
                    String userName = result.get("username").toString();
                    String fileName = PDFExportUtil.generateQRCode(proid, 200, 200, "png", codeImgPath);
                    result.put("codeFileName", fileName);
                    String waterImgName = "water" + fileName;
                    File waterImgFile = new File(codeImgPath + waterImgName);
                    PDFExportUtil.createImage(userName, waterImgFile, 250, 250);
                    bytes = PDFExportUtil.createPDF(request, ftlName, result);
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
                }
                String filename = proid;
                if (StringUtils.isBlank(proid)) {
                    filename = "exportCqcxCqxx";
                    bytes = PDFExportUtil.createPDF(request, ftlName, result);
                }
                if (ntCqcxDyYz) {
                    try {
                        filename = URLEncoder.encode(String.join("/", ywrmcs) + "产权查询", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                headers.setContentDispositionFormData("attachment", filename + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            } catch (Exception e) {
                logger.info(e);
            }

            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            String bdcdjjgQz = AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
            if (StringUtils.isNotBlank(bdcdjjgQz)) {
                if (StringUtils.equals(bdcdjjgQz, "dianju")) {
                    String fileName = PublicUtil.hex32() + ".pdf";
                    bytes = dsfQzDianjuDycx(bytes, fileName);
                }
            } else if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                Map esignSaaSMap = new HashMap(3);
                esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.cqxx"));
                String docName = "产权查询" + PublicUtil.hex32();
                esignSaaSMap.put("filename", docName + ".pdf");
                esignSaaSMap.put("docName", docName);
                esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.cqxx"));
                esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.cqxx"));
                bytes = dzqzService.bdcdjjgSaaS(bytes, esignSaaSMap);
            }

            if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:pdfCqcxCqxxExport", "出具单位", null, null, null, "150", null);
            }
            ResponseEntity<byte[]> pdf = new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            return pdf;
        } else {
            try {
                response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

    // Drops the first "/" and every "null"; yields " " when only separators and "null" remain
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }

    @RequestMapping("/v2/pdfExportModel/exportWfzm")
    @ResponseBody
    public ResponseEntity<byte[]> exportWfzm(String gxrmc, String gxrzjh, String isFy, String sfqz) {
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNoneBlank(gxrmc)) {
            RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
            requestCqzxxDataEntity.setGxrmc(gxrmc);
            requestCqzxxDataEntity.setGxrzjh(gxrzjh);
            User user = loginModelService.getSessionFromRedis();
            User userReal = userService.selectByPrimaryKey(user.getUserGuid());
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userReal.getUserGuid(), userReal.getRole());
            HashMap<String, String> pdfParams = new HashMap();
            pdfParams.put("jbr", userReal.getRealName());
            pdfParams.put("cjdw", userAndOrg.getOrganizeName());
            if (StringUtils.isNotBlank(isFy)) {
                pdfParams.put("isFy", isFy);
            }
            if (StringUtils.isNotBlank(sfqz)) {
                pdfParams.put("sfqz",sfqz);
            }
            try {
                pdf = pdfPrintService.exportWfzm(requestCqzxxDataEntity, pdfParams);
            } catch (AppException e) {
                logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport" + e.getCode());
            }
        } else {
            logger.error("出具无房证明打印参数为空："+"gxrmc："+gxrmc+", gxrzjh："+gxrzjh);
        }
        return pdf;

    }

    /**
     * 金融机构网上办理申请单打印
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfApplySqxxExportBankDetail")
    public ResponseEntity<byte[]> pdfApplySqxxExportBankDetail(String slbh) {
        ResponseEntity<byte[]> pdf = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("slbh", slbh);
        if (StringUtils.isNotBlank(slbh)) {
            try {
                pdf = pdfPrintService.getPfintBankDetail(params);
            } catch (AppException e) {
                logger.error("金融机构网上办理申请单  /v2/pdfExportModel/pdfApplySqxxExportBankDetail" + e.getCode());
            }
        } else {
            logger.error("金融机构网上办理申请单参数为空slbh" + slbh);
        }
        return pdf;
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/exportApplySqxxBankDetail")
    public ResponseMainEntity exportBankDetail(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> resultMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap returnMap = new HashMap<>();
        String code = "0000";
        if (StringUtils.isNotBlank(resultMap.get("slbh"))) {
            returnMap = pdfPrintService.exportApplySqxxBankDetail(resultMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, returnMap);
    }

    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/downloadApplySqxxBankDetailZip")
    public String downloadBankDetailZip(HttpServletRequest request, HttpServletResponse response, String path) {
        pdfPrintService.createZip(request, response, path);
        return null;
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfNOPldyExport")
    public ResponseMainEntity pdfNOPldyExport(@RequestBody RequestMainEntity requestData) {

        String code = "0000";
        Map resultMap = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        List<SqxxModel> sqxxList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String dylx = ((JSONObject) ((JSONArray) JSON.toJSON(requestData.getData())).get(0)).get("dylx").toString();
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOPldySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "dyht")) {
                pdf = pdfPrintService.pdfNOPldyDyhtExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            byte[] resultBytes = pdf.getBody();
            String base64Str = org.apache.commons.codec.binary.Base64.encodeBase64String(resultBytes);
            resultMap.put("data", base64Str);
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/pdfNOClfzyExport")
    public ResponseMainEntity pdfNOClfzyExport(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        List<SqxxModel> sqxxList = new ArrayList<>();
        if (sqxxModel != null) {
            sqxxList.add(sqxxModel);
            String dylx = ((JSONObject) JSON.toJSON(requestData.getData())).get("dylx").toString();
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOClfzySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            byte[] resultBytes = pdf.getBody();
            String base64Str = org.apache.commons.codec.binary.Base64.encodeBase64String(resultBytes);
            resultMap.put("data", base64Str);
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 按受理编号导出转移/抵押合并申请书PDF，有电子签名时附加签章
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZyDyHbExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfClfZyDyHbExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<String, Object>();
        String ftlName ="";
        if(CollectionUtils.isNotEmpty(sqxxList)&& sqxxList.size()>0){
            String sqlxdm =sqxxList.get(0).getSqxx().getSqlx();
            if("11".equals(sqlxdm) || StringUtils.equals("19",sqlxdm)
             || StringUtils.equals("99904043",sqlxdm)
                    || StringUtils.equals("20004055",sqlxdm)
                    || StringUtils.equals("2000420",sqlxdm)
                    || StringUtils.equals("20004026",sqlxdm)
                    || StringUtils.equals("20004008",sqlxdm)
            ){
                String ftlMbId = "";
                if(StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004008",sqlxdm) || StringUtils.equals("20004055",sqlxdm) ){
                    ftlName = "lyg"+ File.separator +"bdczydjsqs.ftl";
                    ftlMbId = "bdczydjsqs";
                    root = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else if(StringUtils.equals("20004026",sqlxdm)){
                    ftlName = "lyg"+ File.separator +"spfzydjsqs.ftl";
                    ftlMbId = "spfzydjsqs";
                    root = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                }
                else{
                    ftlName = "clfzydyhb.ftl";
                    ftlMbId = "clfzydyhb";
                    root = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList,slbh);
                }
                root.put("sqlxdm",sqlxdm);
                logger.info("pdfClfZyDyHbExport打印模板为=="+ftlName);
                logger.info("pdfClfZyDyHbExport打印数据为=="+JSON.toJSONString(root));
                List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh,sqlxdm,ftlMbId);
                if(CollectionUtils.isNotEmpty(dzqmList)){
                    if(org.apache.commons.lang3.StringUtils.equals(Constants.register_dwdm,"320700")){
                        //按PDF中关键字的位置调整签章坐标
                        if(StringUtils.equals("19",sqlxdm) || StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004008",sqlxdm)){

                            bytes = PDFExportUtil.createPDF(request, ftlName, root);
                            String keyWordZrr = "转让人（卖方）（签章）"; // 关键字
                            String keyWordSlr = "受让人（买方）（签章）";
                            String keyWordDyr = "";
                            keyWordDyr = "抵押人（签章）";
                            String keyWordDyrDlr = "代理人（签章）";
                            String keyWordZrrDlr = "代理人（卖方）（签章）";
                            String keyWordSlrDlr = "代理人（买方）（签章）";
                            List<float[]> positionsZrr = null;
                            List<float[]> positionsSlr = null;
                            List<float[]> positionsDyr = null;
                            List<float[]> positionsDyrDlr = null;
                            List<float[]> positionsZrrDlr = null;
                            List<float[]> positionsSlrDlr = null;

                            try {
                                positionsZrr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordZrr);
                                positionsSlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordSlr);
                                //抵押人
                                if(StringUtils.isNotBlank(keyWordDyr)){
                                    positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordDyr);
                                    positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordDyrDlr);
                                }
                                //代理人
                                positionsZrrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordZrrDlr);
                                positionsSlrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes,keyWordSlrDlr);
                            } catch (IOException e) {
                                logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                            }
                            logger.info("positionsZrr转让人坐标:" + JSON.toJSONString(positionsZrr));
                            logger.info("positionsSlr受让人:" + JSON.toJSONString(positionsSlr));
                            logger.info("positionsDyr抵押人:" + JSON.toJSONString(positionsDyr));
                            logger.info("positionsDyrDlr抵押人代理人:" + JSON.toJSONString(positionsDyrDlr));
                            logger.info("positionsZrrDlr转让人代理人坐标:" + JSON.toJSONString(positionsZrrDlr));
                            logger.info("positionsSlrDlr受让人代理人坐标:" + JSON.toJSONString(positionsSlrDlr));
                            Float xzrr = 0F;
                            Float yzrr = 0F;
                            Float xslr = 0F;
                            Float yslr = 0F;
                            Float xDyr = 0F;
                            Float yDyr = 0F;
                            Float xDyrDlr = 0F;
                            Float yDyrDlr = 0F;
                            Float xZrrDlr = 0F;
                            Float yZrrDlr = 0F;
                            Float xSlrDlr = 0F;
                            Float ySlrDlr = 0F;
                            if(positionsZrr != null && positionsZrr.size()>0){
                                for(float[] position :positionsZrr){
                                    xzrr = position[1];
                                    yzrr = position[2];
                                }
                            }
                            if(positionsSlr != null && positionsSlr.size()>0){
                                for(float[] position :positionsSlr){
                                    xslr = position[1];
                                    yslr = position[2];
                                }
                            }
                            if(positionsDyr != null && positionsDyr.size()>0){
                                for(float[] position :positionsDyr){
                                    xDyr = position[1];
                                    yDyr = position[2];
                                }
                            }
                            if(positionsDyrDlr != null && positionsDyrDlr.size()>0){
                                for(float[] position :positionsDyrDlr){
                                    xDyrDlr = position[1];
                                    yDyrDlr = position[2];
                                }
                            }
                            if(positionsZrrDlr != null && positionsZrrDlr.size()>0){
                                for(float[] position :positionsZrrDlr){
                                    xZrrDlr = position[1];
                                    yZrrDlr = position[2];
                                }
                            }
                            if(positionsSlrDlr != null && positionsSlrDlr.size()>0){
                                for(float[] position :positionsSlrDlr){
                                    xSlrDlr = position[1];
                                    ySlrDlr = position[2];
                                }
                            }
                            for(GxYySqxxDzqm  gxYySqxxDzqm :dzqmList){
                                if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){ //转让人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xzrr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yzrr));
                                    logger.info("转让人（卖方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){ //受让人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xslr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yslr));
                                    logger.info("受让人（买方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("3",gxYySqxxDzqm.getQmwz())){ //抵押人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xDyr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yDyr));
                                    logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("5",gxYySqxxDzqm.getQmwz())){ //转让人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xZrrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yZrrDlr));
                                    logger.info("代理人（卖方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("6",gxYySqxxDzqm.getQmwz())){ //受让人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xSlrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+ySlrDlr));
                                    logger.info("代理人（买方）（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){ //抵押人代理人
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX())+xDyrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY())+yDyrDlr));
                                    logger.info("抵押人代理人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }
                            }

                        }
                        bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root,dzqmList);
                    }else{
                        bytes = PDFExportUtil.createPDFNew(request, ftlName, root,dzqmList);
                    }
                }else {
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                }
                if(org.apache.commons.lang3.StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqlxdm)){
                    ByteArrayOutputStream os= new ByteArrayOutputStream();
                    PDFExportUtil.setPageNumAndHeader(request,bytes,os,true,"受理编号:"+sqxxList.get(0).getSqxx().getSlbh());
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

        }

        ResponseEntity<byte[]> results = new ResponseEntity(bytes, headers, HttpStatus.OK);
        return results;
    }

    @RequestMapping("/v2/pdfExportModel/pdfClfZyDyHbCz")
    @ResponseBody
    public ResponseMainEntity pdfClfZyDyHbCz(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        HashMap parameterMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String  slbh = CommonUtil.formatEmptyValue(parameterMap.get("slbh"));
        byte[] pdfBytes = null;
        String code = "0007";
        HttpHeaders headers = new HttpHeaders();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String,Object> pdfModelMap = new HashMap<>();
        String ftlPath = "";
        if(CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0) {
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            if ("11".equals(sqlxdm) || StringUtils.equals("19",sqlxdm) || StringUtils.equals("99904043",sqlxdm) || StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("20004026",sqlxdm)) {
                String mbId = "";
                if (StringUtils.equals("2000420",sqlxdm)) {
                    ftlPath =  "lyg" + File.separator + "bdczydjsqs.ftl";
                    mbId = "bdczydjsqs";
                    pdfModelMap = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else if (StringUtils.equals("20004026",sqlxdm)) {
                    ftlPath =  "lyg" + File.separator + "spfzydjsqs.ftl";
                    mbId = "spfzydjsqs";
                    pdfModelMap = pdfPrintService.getPrintClfZyHbSqs(sqxxList,slbh);
                } else {
                    ftlPath = "clfzydyhb.ftl";
                    mbId = "clfzydyhb";
                    pdfModelMap = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList,slbh);
                }
                pdfModelMap.put("sqlxdm", sqlxdm);
                //申请书定制签名
                List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqlxdm, mbId);
                if (CollectionUtils.isNotEmpty(dzqmList)) {
                    if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                        if(StringUtils.equals("19",sqlxdm) || StringUtils.equals("2000420",sqlxdm)) {
                            pdfBytes = PDFExportUtil.createPDF(request, ftlPath, pdfModelMap);
                            String keyWordZrr = "转让人（卖方）（签章）";
                            String keyWordSlr = "受让人（买方）（签章）";
                            String keyWordDyr = "";
                            keyWordDyr = "抵押人（签章）";
                            String keyWordDyrDlr = "代理人（签章）";
                            String keyWordZrrDlr = "代理人（卖方）（签章）";
                            String keyWordSlrDlr = "代理人（买方）（签章）";
                            List<float[]> positionsZrr = null;
                            List<float[]> positionsSlr = null;
                            List<float[]> positionsDyr = null;
                            List<float[]> positionsDyrDlr = null;
                            List<float[]> positionsZrrDlr = null;
                            List<float[]> positionsSlrDlr = null;
                            try {
                                positionsZrr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordZrr);
                                positionsSlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordSlr);
                                if(StringUtils.isNotBlank(keyWordDyr)){
                                    positionsDyr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordDyr);
                                    positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordDyrDlr);
                                }
                                positionsZrrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordZrrDlr);
                                positionsSlrDlr = PdfSearchPositionUtil.findKeywordPostions(pdfBytes, keyWordSlrDlr);
                            } catch (IOException e) {
                                logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                            }
                            logger.info("positionsZrr转让人坐标:"+ JSON.toJSONString(positionsZrr));
                            logger.info("positionsSlr受让人:"+ JSON.toJSONString(positionsSlr));
                            logger.info("positionsDyr抵押人:"+JSON.toJSONString(positionsDyr));
                            logger.info("positionsDyrDlr抵押人代理人:"+JSON.toJSONString(positionsDyrDlr));
                            logger.info("positionsZrrDlr转让人代理人坐标:"+ JSON.toJSONString(positionsZrrDlr));
                            logger.info("positionsSlrDlr受让人代理人坐标:"+JSON.toJSONString(positionsSlrDlr));

                            // 各签章处在X、Y上的偏移
                            Float  xzrr = 0f;
                            Float  yzrr = 0f;
                            Float  xslr = 0f;
                            Float  yslr = 0f;
                            Float  xDyr = 0f;
                            Float  yDyr = 0f;
                            Float  xDyrDlr = 0f;
                            Float  yDyrDlr = 0f;
                            Float  xZrrDlr = 0f;
                            Float  yZrrDlr = 0f;
                            Float  xSlrDlr = 0f;
                            Float  ySlrDlr = 0f;

                            if (positionsZrr != null && positionsZrr.size() > 0) {
                                for (float[] position : positionsZrr) {
                                    xzrr = position[1];
                                    yzrr = position[2];
                                }
                            }
                            if (positionsSlr != null && positionsSlr.size() > 0) {
                                for (float[] position : positionsSlr) {
                                    xslr = position[1];
                                    yslr = position[2];
                                }
                            }
                            if (positionsDyr != null && positionsDyr.size() > 0) {
                                for (float[] position : positionsDyr) {
                                    xDyr = position[1];
                                    yDyr = position[2];
                                }
                            }
                            if (positionsDyrDlr != null && positionsDyrDlr.size() > 0) {
                                for (float[] position : positionsDyrDlr) {
                                    xDyrDlr = position[1];
                                    yDyrDlr = position[2];
                                }
                            }
                            if (positionsZrrDlr != null && positionsZrrDlr.size() > 0) {
                                for (float[] position : positionsZrrDlr) {
                                    xZrrDlr = position[1];
                                    yZrrDlr = position[2];
                                }
                            }
                            if (positionsSlrDlr != null && positionsSlrDlr.size() > 0) {
                                for (float[] position : positionsSlrDlr) {
                                    xSlrDlr = position[1];
                                    ySlrDlr = position[2];
                                }
                            }

                            for(GxYySqxxDzqm gxYySqxxDzqm:dzqmList) {
                                if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xzrr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +yzrr));
                                    logger.info("转让人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xslr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +yslr));
                                    logger.info("受让人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());

                                } else if(StringUtils.equals("3",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyr));
                                    logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+ "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("5",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xZrrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yZrrDlr));
                                    logger.info("代理人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("6",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) +xSlrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) +ySlrDlr));
                                    logger.info("代理人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                } else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                                    gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                                    gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                                    logger.info("抵押人代理人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                                }
                            }
                        }
                        pdfBytes = PDFExportUtil.createDzqmPDF(request, ftlPath, pdfModelMap,dzqmList);
                    }else {
                        pdfBytes = PDFExportUtil.createPDFNew(request, ftlPath, pdfModelMap, dzqmList);
                    }
                } else {
                    pdfBytes =PDFExportUtil.createPDF(request, ftlPath, pdfModelMap);
                }
                if (StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqlxdm)) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    PDFExportUtil.setPageNumAndHeader(request, pdfBytes, os, true, "受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
                    pdfBytes = os.toByteArray();
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                parameterMap.put("qzlx","bdczysqs");
                code = pdfPrintLygNshService.pdfQzScdjSqs(pdfBytes, parameterMap);
            }
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping("/v2/pdfExportModel/pdfClfZyDyHbExportMk")
    @ResponseBody
    public ResponseMainEntity pdfClfZyDyHbExportMk(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "0000";
        String slbh = "";
        byte[] bytes = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        slbh = hashMap.get("slbh").toString();
//        申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 0 &&
                ("11".equals(sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("19", sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("99904043", sqxxList.get(0).getSqxx().getSqlx()) || StringUtils.equals("2000420", sqxxList.get(0).getSqxx().getSqlx()))) {
            ftlName = "clfzydyhb.ftl";
            root = pdfPrintService.getPrintClfZyDyHbSqs(sqxxList, slbh);
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                    if (StringUtils.equals("19", sqxxList.get(0).getSqxx().getSqlx())) {
                        bytes = PDFExportUtil.createPDF(request, ftlName, root);
                        String keyWordZrr = "转让人（卖方）（签章）";
                        String keyWordSlr = "受让人（买方）（签章）";
                        String keyWordDyr = "抵押人（签章）";
                        List<float[]> positionsZrr = null;
                        List<float[]> positionsSlr = null;
                        List<float[]> positionsDyr = null;
                        try {
                            //得到对应关键字的坐标
                            positionsZrr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrr);
                            positionsSlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordSlr);
                            positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyr);
                        } catch (IOException e) {
                            logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                        }
                        logger.info("positionsZrr转让人坐标:"+JSON.toJSONString(positionsZrr));
                        logger.info("positionsSlr受让人:"+JSON.toJSONString(positionsSlr));
                        logger.info("positionsDyr抵押人:"+JSON.toJSONString(positionsDyr));
                        Float xzrr = 0.0f, yzrr = 0.0f, xslr = 0.0f, yslr = 0.0f, xDyr = 0.0f, yDyr = 0.0f;
                        //查找结果赋值
                        if (positionsZrr != null && positionsZrr.size() > 0) {
                            for (float[] position : positionsZrr) {
                                xzrr = position[1];
                                yzrr = position[2];
                            }
                        }
                        if (positionsSlr != null && positionsSlr.size() > 0) {
                            for (float[] position : positionsSlr) {
                                xslr = position[1];
                                yslr = position[2];
                            }
                        }
                        if (positionsDyr != null && positionsDyr.size() > 0) {
                            for (float[] position : positionsDyr) {
                                xDyr = position[1];
                                yDyr = position[2];
                            }
                        }
                        for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                            if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xzrr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yzrr));
                                logger.info("转让人（卖方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            } else if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xslr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yslr));
                                logger.info("受让人（买方）（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            } else if (StringUtils.equals("3", gxYySqxxDzqm.getQmwz())) {
                                gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyr));
                                gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyr));
                                logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                            }
                        }
                    }
                    bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root, dzqmList);
                } else {
                    bytes = PDFExportUtil.createPDFNew(request, ftlName, root, dzqmList);

                }
            } else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            if (StringUtils.equals("320700", Constants.register_dwdm) && "19".equals(sqxxList.get(0).getSqxx().getSqlx())) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                PDFExportUtil.setPageNumAndHeader(request, bytes, os, true,
                        "受理编号:" + sqxxList.get(0).getSqxx().getSlbh());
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
        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj
                (requestMainEntity.getHead(), RequestMainHeadEntity.class);
        // 获取申请人userGuid
        String userGuid = "";
        userGuid = hashMap.get("userGuid").toString();
        logger.info("userGuid=="+userGuid);
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser=="+JSON.toJSONString(user));
        String ip = user.getSysIp();
        requsetMap.put("sysIp", ip);
        requsetMap.put("timeOut", "30");
        requsetMap.put("title", "连云港市不动产抵押登记申请书");
        requsetMap.put("screenProCount", Base64.getEncoder().encodeToString(bytes));
        String postUrl = AppConfig.getProperty("lyg.mk.tp.url");
        String result = publicModelService.httpClientPost(JSON.toJSONString(requsetMap), null, postUrl.trim(), "摩科投屏功能接口", null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }
    
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/saveWxblTempData")
    public ResponseMainEntity saveTempData(@RequestBody RequestMainEntity requestMainEntity){
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "wxblTempData:"+slbh;
        // 8*60*60
        redisUtils.set(key,hashMap,28800L);
        return new ResponseMainEntity("0000", new HashMap());
    }


    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtExprot")
    public ResponseEntity<byte[]> pdfClfZydyHbDyHtExprot(String slbh,@RequestParam(value = "dyqrlb", required = false) String dyqrlb,HttpServletRequest request) {
        String code="0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        logger.info(slbh+"pdfClfZydyHbDyHtExprot:"+dyqrlb);
        List<SqxxModel> sqxxList =applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> root=new HashMap<String, Object>();
        if(CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size()>0){
            logger.info("pdfClfZydyHbDyHtExprot:"+ JSON.toJSONString(sqxxList));
            List<SqxxModel> newSqxxList = Lists.newArrayList();
            if(sqxxList.size()>2){
                //合并抵押pdf需过滤
                for(SqxxModel sqxxModel : sqxxList) {
                  Sqlx sqlxdm = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    if(sqlxdm!=null && "0".equals(sqlxdm.getSfdy())){
                        if(CollectionUtils.isNotEmpty(sqxxModel.getQlrList())){
                            for(Qlr qlr:sqxxModel.getQlrList()) {
                                if ("1".equals(qlr.getQlrlx())){
                                    if(StringUtils.equals(dyqrlb,qlr.getDyqrlb())){
                                        newSqxxList.add(sqxxModel);
                                    }else if(StringUtils.equals(dyqrlb,"2") && StringUtils.isBlank(qlr.getDyqrlb())){
                                        //未填抵押权人类别时按类别2处理
                                        newSqxxList.add(sqxxModel);
                                    }

                                }
                            }
                        }
                    }else{
                        //非抵押申请类型直接加入
                        newSqxxList.add(sqxxModel);
                    }
                }
            }else{
                newSqxxList.addAll(sqxxList);
            }
            String ftlName="lyg/clfzydydyhtb.ftl";
            root=pdfPrintService.getPrintClfZyDyHbDyhtb(newSqxxList,slbh);
            //按申请类型选择模板
            String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
            if(StringUtils.equals("641433",sqlxdm)){
                ftlName="lyg/bdcdjZzqhtbLyg.ftl";
            }else if(StringUtils.equals("99904072",sqlxdm)){
                ftlName="lyg/spfZyDyDjZzqhtbLyg.ftl";
            }
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh,sqxxList.get(0).getSqxx().getSqlx(),StringUtils.isNotBlank(ftlName)?ftlName.split("\\.")[0]:"");
            logger1.info("slbh:{},pdfClfZydyHbDyHtExprot,dzqmList:{}", slbh, JSON.toJSONString(dzqmList));
            if (CollectionUtils.isNotEmpty(dzqmList) && StringUtils.equals("19", sqlxdm) && StringUtils.equals(dyqrlb,"1")){
                //去掉签名位置为1的记录，再把位置为2的签名复制一份作为位置1
                List<GxYySqxxDzqm> dzqmFJkrList = dzqmList.stream().filter(gxYySqxxDzqm -> !StringUtils.equals("1",gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                dzqmList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(dzqmFJkrList)){
                    dzqmList.addAll(dzqmFJkrList);
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmFJkrList) {
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            GxYySqxxDzqm gxYySqxxDzqm1 = PublicUtil.getBeanByJsonObj(gxYySqxxDzqm, GxYySqxxDzqm.class);
                            gxYySqxxDzqm1.setQmwz("1");
                            dzqmList.add(gxYySqxxDzqm1);
                        }
                    }
                }
            }
            logger1.info("slbh,{}:pdfClfZydyHbDyHtExprot打印主债权合同ftlName:{}",slbh,ftlName);
            logger1.info("slbh,{}:pdfClfZydyHbDyHtExprot打印主债权合同root:{}",slbh,JSON.toJSONString(root));
            if(CollectionUtils.isNotEmpty(dzqmList)){
                if(StringUtils.equals("19", sqlxdm) || StringUtils.equals("99904072",sqlxdm)){
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordZrr = "抵押人（签章）";
                    String keyWordSlr = "借款人（签章）";
                    String keyWordZrrDlr = "代理人（签章）";
                    List<float[]> positionsDyr = null;
                    List<float[]> positionsJkr = null;
                    List<float[]> positionsDyrDlr = null;
                    try {
                        positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrr);
                        positionsJkr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordSlr);
                        positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordZrrDlr);
                    } catch (IOException e) {
                        logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0.0f;
                    Float ydyr = 0.0f;
                    Float xjkr = 0.0f;
                    Float yjkr = 0.0f;
                    Float xDyrDlr = 0.0f;
                    Float yDyrDlr = 0.0f;
                    if (positionsDyr != null && positionsDyr.size() > 0) {
                        for (float[] position : positionsDyr) {
                            xdyr = position[1];
                            ydyr = position[2];
                        }
                    }
                    if (positionsJkr != null && positionsJkr.size() > 0) {
                        for (float[] position : positionsJkr) {
                            xjkr = position[1];
                            yjkr = position[2];
                        }
                    }
                    if (positionsDyrDlr != null && positionsDyrDlr.size() > 0) {
                        for (float[] position : positionsDyrDlr) {
                            xDyrDlr = position[1];
                            yDyrDlr = position[2];
                        }
                    }
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr));
                            logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        } else if (StringUtils.equals("1", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xjkr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yjkr));
                            logger.info("借款人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                        else if (StringUtils.equals("7", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                            logger.info("抵押人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    if (ydyr != 0 && ydyr - 180 < 1e-6) {
                        root.put("gjzY", ydyr);
                    }
                }else if(StringUtils.equals("641433",sqlxdm)){
                    bytes = PDFExportUtil.createPDF(request, ftlName, root);
                    String keyWordDyr = "签字区_抵押人";
                    String keyWordDyrDlr = "签字区_抵押人代理人";
                    List<float[]> positionsDyr = null;
                    List<float[]> positionsDyrDlr = null;
                    try {
                        positionsDyr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyr);
                        positionsDyrDlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordDyrDlr);
                    } catch (IOException e) {
                        logger.error("bdcdjZzqhtbLyg,pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0.0f;
                    Float ydyr = 0.0f;
                    Float xDyrDlr = 0.0f;
                    Float yDyrDlr = 0.0f;
                    if (CollectionUtils.isNotEmpty(positionsDyr)) {
                        for (float[] position : positionsDyr) {
                            xdyr = position[1];
                            ydyr = position[2];
                        }
                    }
                    if (CollectionUtils.isNotEmpty(positionsDyrDlr)) {
                        for (float[] position : positionsDyrDlr) {
                            xDyrDlr = position[1];
                            yDyrDlr = position[2];
                        }
                    }

                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        if (StringUtils.equals("2", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr));
                            logger.info("qmwz:2,抵押人(受让方)位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                        else if (StringUtils.equals("7", gxYySqxxDzqm.getQmwz())) {
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDyrDlr));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDyrDlr));
                            logger.info("qmwz:7,抵押人(受让方)代理人（签章）位置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    if (ydyr != 0 && ydyr - 180 < 1e-6) {
                        //把抵押人签章的纵坐标交给模板
                        root.put("gjzY", ydyr);
                    }
                }
                bytes = PDFExportUtil.createDzqmPDF(request, ftlName, root,dzqmList);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            }else {
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    /**
     * Renders the mortgage contract PDF for an acceptance number (slbh), places the e-signatures
     * beside keywords found in the PDF, uploads it and returns the file id.
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtGz")
    public
    @ResponseBody
    ResponseMainEntity pdfClfZydyHbDyHtGz(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {


        HashMap requestParams = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(requestParams.get("slbh"));
        String dyqrlb = CommonUtil.formatEmptyValue(requestParams.get("dyqrlb"));
        // This id is returned unchanged when no application exists for slbh, because the upload is
        // skipped.
        String ossFileId = "0007";
        byte[] file = null;
        HttpHeaders headers = new HttpHeaders();
        logger.info(slbh + "pdfClfZydyHbDyHtExprot:" + dyqrlb);
        List<SqxxModel> sqxxModels = applyModelService.getSqxxModelBySlbh(slbh);
        Map<String, Object> map = new HashMap<String, Object>();
        if (CollectionUtils.isNotEmpty(sqxxModels) && sqxxModels.size() > 0) {
             logger.info("pdfClfZydyHbDyHtExprot:" + JSON.toJSONString(sqxxModels));
            List<SqxxModel> printSqxxModels = Lists.newArrayList();
            // Applications are filtered only when there are more than two; with one or two, all of
            // them are printed.
            if (sqxxModels.size() > 2) {
                for (SqxxModel sqxxModel : sqxxModels) {
                    // A null Sqlx falls to the else branch, so an application with an unknown type
                    // is kept.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    //for sfdy "0", keep the application only when a qlrlx "1" holder matches dyqrlb
                    if (sqlx != null && "0".equals(sqlx.getSfdy())) {
                        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                            for (Qlr qlr : sqxxModel.getQlrList()) {
                                if ("1".equals(qlr.getQlrlx())) {
                                    if (StringUtils.equals(dyqrlb, qlr.getDyqrlb())) {
                                        // The model is added once for each matching qlrlx "1"
                                        // holder, so it can appear more than once in
                                        // printSqxxModels.
                                        printSqxxModels.add(sqxxModel);
                                    } else if (StringUtils.equals(dyqrlb, "2")) {
                                        if (StringUtils.isBlank(qlr.getDyqrlb())) {
                                            printSqxxModels.add(sqxxModel);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        printSqxxModels.add(sqxxModel);
                    }
                }
            } else {
                printSqxxModels.addAll(sqxxModels);
            }
            String ftlName = "lyg/clfzydydyhtb.ftl";
            map = pdfPrintService.getPrintClfZyDyHbDyhtb(printSqxxModels, slbh);

            // The type comes from the first unfiltered application. It selects the template, the
            // signature query and the placement branch below.
            String sqlx = sqxxModels.get(0).getSqxx().getSqlx();

            if (StringUtils.equals("641433", sqlx)) {
                ftlName = "lyg/bdcdjZzqhtbLyg.ftl";
            }
            // The template name is passed without its extension, e.g. "lyg/clfzydydyhtb.ftl"
            // becomes "lyg/clfzydydyhtb".
            List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqxxModels.get(0).getSqxx().getSqlx(), StringUtils.isNotBlank(ftlName) ? ftlName.split("\\.")[0] : "");
            //for sqlx "19" with dyqrlb "1", drop the qmwz "1" signatures and copy each qmwz "2" signature to qmwz "1"
            if (CollectionUtils.isNotEmpty(dzqmList) && StringUtils.equals("19", sqlx) && StringUtils.equals(dyqrlb, "1")) {
                List<GxYySqxxDzqm> dzqmFJkrList = dzqmList.stream().filter(gxYySqxxDzqm2 -> !StringUtils.equals("1", gxYySqxxDzqm2.getQmwz())).collect(Collectors.toList());
                dzqmList = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(dzqmFJkrList)){
                    dzqmList.addAll(dzqmFJkrList);
                    for(GxYySqxxDzqm gxYySqxxDzqm:dzqmFJkrList){
                        if(StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            // Each converted entry gets qmwz "1" and is appended after the qmwz
                            // "2" entries, so it is later placed at the 借款人 keyword.
                            GxYySqxxDzqm gxYySqxxDzqm1 =PublicUtil.getBeanByJsonObj(gxYySqxxDzqm,GxYySqxxDzqm.class);
                            gxYySqxxDzqm1.setQmwz("1");
                            dzqmList.add(gxYySqxxDzqm1);
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(dzqmList)) {
                if (StringUtils.equals("19", sqlx)) {
                    // This render has no signatures. It exists only so the keyword positions can
                    // be searched; the PDF that is kept is rendered again below.
                    file = PDFExportUtil.createPDF(request, ftlName, map);
                    String keyWordZrr = "抵押人（签章）";
                    String keyWordSlr = "借款人（签章）";
                    String keyWordZrrDlr = "代理人（签章）";
                    List<float[]> zrrKeywordPostions=null;
                    List<float[]> jkrKeywordPostions=null;
                    List<float[]> zrrDlrKeywordPostions=null;
                    // If the search fails, the lists stay null, every offset stays 0, and
                    // signatures keep their stored coordinates.
                    try {
                        zrrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordZrr);
                         jkrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordSlr);
                         zrrDlrKeywordPostions = PdfSearchPositionUtil.findKeywordPostions(file, keyWordZrrDlr);
                    }
                    catch (IOException e){
                        logger.error("pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    // A zero offset means the keyword was not found, and the stored coordinate is
                    // used as is.
                    Float xdyr = 0f;
                    Float ydyr = 0f;
                    Float xjkr = 0f;
                    Float yjkr = 0f;
                    Float xZrdyr = 0f;
                    Float yZrdyr = 0f;

                    //the last found position of each keyword is used
                    if (zrrKeywordPostions != null && zrrKeywordPostions.size() > 0) {
                        for (float[] zrrKeywordPostion : zrrKeywordPostions) {
                            // Elements 1 and 2 of each hit are used as x and y. With several hits,
                            // the last one wins.
                            xdyr = zrrKeywordPostion[1];
                            ydyr = zrrKeywordPostion[2];
                        }
                    }

                    if (jkrKeywordPostions != null && jkrKeywordPostions.size() > 0) {
                        for (float[] jkrKeywordPostion : jkrKeywordPostions) {
                            xjkr = jkrKeywordPostion[1];
                            yjkr = jkrKeywordPostion[2];
                        }
                    }

                    if (zrrDlrKeywordPostions != null && zrrDlrKeywordPostions.size() > 0) {
                        for (float[] zrrDlrKeywordPostion : zrrDlrKeywordPostions) {
                            xZrdyr = zrrDlrKeywordPostion[1];
                            yZrdyr = zrrDlrKeywordPostion[2];
                        }
                    }

                    // Offsets are added to the stored string coordinates, e.g. syzbX "10" with
                    // keyword x 120.5 becomes "130.5". A null or non-numeric value throws and ends
                    // the request. Entries with any other qmwz are not moved.
                    for(GxYySqxxDzqm gxYySqxxDzqm : dzqmList){
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr.floatValue()));
                            logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("1",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xjkr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yjkr.floatValue()));
                            logger.info("借款人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xZrdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yZrdyr.floatValue()));
                            logger.info("抵押人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    //pass the found keyword height to the template as gjzY
                    if(ydyr.floatValue()!=0f && ydyr-180<0.000001){
                        map.put("gjzY",ydyr);
                    }
                } else if (StringUtils.equals("641433", sqlx)){
                    // Same two-pass placement for this type, using the 签字区 keywords. Here only
                    // qmwz "2" and "7" are moved.
                    file = PDFExportUtil.createPDF(request, ftlName, map);
                    String keyWordDyr = "签字区_抵押人";
                    String keyWordDyrDlr = "签字区_抵押人代理人";
                    List<float[]> dyrKeywordPostions=null;
                    List<float[]> dirDlrKeywordPostions=null;

                    try {
                        dyrKeywordPostions =  PdfSearchPositionUtil.findKeywordPostions(file, keyWordDyr);
                        dirDlrKeywordPostions=  PdfSearchPositionUtil.findKeywordPostions(file, keyWordDyrDlr);
                    }
                    catch (IOException e){
                        logger.error("bdcdjZzqhtbLyg,pdfClfZyDyHbExport,PdfSearchPositionUtil.连云港签章位置调整findKeywordPostions:{}", e);
                    }
                    Float xdyr = 0f;
                    Float ydyr = 0f;
                    Float xDirDlr = 0f;
                    Float yDirDlr = 0f;
                    // The loop variable name is reused from the other branch; it holds 抵押人 hits
                    // here.
                    if (CollectionUtils.isNotEmpty(dyrKeywordPostions)) {
                        for (float[] jkrKeywordPostion : dyrKeywordPostions) {
                            xdyr = jkrKeywordPostion[1];
                            ydyr = jkrKeywordPostion[2];
                        }
                    }
                    if (CollectionUtils.isNotEmpty(dirDlrKeywordPostions)) {
                        for (float[] jkrKeywordPostion : dirDlrKeywordPostions) {
                            xDirDlr = jkrKeywordPostion[1];
                            yDirDlr = jkrKeywordPostion[2];
                        }
                    }
                    for(GxYySqxxDzqm gxYySqxxDzqm : dzqmList){
                        if (StringUtils.equals("2",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xdyr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + ydyr.floatValue()));
                            logger.info("qmwz:2,抵押人(受让方)位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }else if(StringUtils.equals("7",gxYySqxxDzqm.getQmwz())){
                            gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbX()) + xDirDlr.floatValue()));
                            gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(gxYySqxxDzqm.getSyzbY()) + yDirDlr.floatValue()));
                            logger.info("qmwz:7,抵押人(受让方)代理人（签章）位置坐标为："+gxYySqxxDzqm.getSyzbX()+","+gxYySqxxDzqm.getSyzbY());
                        }
                    }
                    //pass the found keyword height to the template as gjzY
                    if(ydyr.floatValue()!=0f && ydyr-180<0.000001){
                        map.put("gjzY",ydyr);
                    }
                }
                // The final render applies dzqmList with the adjusted coordinates and the map that
                // may now contain gjzY.
                file = PDFExportUtil.createDzqmPDF(request, ftlName, map, dzqmList);
            } else {
                // Without signatures, the PDF is rendered once and no keyword search is done.
                file = PDFExportUtil.createPDF(request, ftlName, map);
            }
            // The request parameters, with this signing type added, travel with the file to the
            // upload.
            requestParams.put("qzlx", "bdczyHt");
            ossFileId = pdfPrintLygNshService.pdfQzScdjSqs(file, requestParams);
        }
        return new ResponseMainEntity(ossFileId, new HashMap());
    }


    /**
     * @param requestMainEntity
     * @return
     * @description 生成主债权合同及抵押合同表，转为图片后推送到投屏接口
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfClfZydyHbDyHtExprotMk")
    @ResponseBody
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

    @RequestMapping(value = "/v2/pdfExportModel/spfBahtZmCk")
    @ResponseBody
    public void spfBahtZmCk(String recordNo,String houseCode, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        OutputStream os = null;
        if (StringUtils.isNoneBlank(recordNo)) {
            try {
                 os = httpServletResponse.getOutputStream();
                ftlName = "spfbahtzm.ftl";
                Map<String , String > params = new HashMap<>();
                RequestSpfwqEntity requestSpfwqEntity = new RequestSpfwqEntity();
                requestSpfwqEntity.setSN("SN_PLACEHOLDER");
                requestSpfwqEntity.setRecordNo(recordNo);
                requestSpfwqEntity.setHouseCode(houseCode);
                ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
                if(responseSpfwqEntity!= null && "0".equals(responseSpfwqEntity.getStatuscode()) && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())){
                    for (ResponseSpfwqDataEntity res : responseSpfwqEntity.getData()) {
                        if(StringUtils.equals("0",res.getRightsstatus())){
                            root = pdfPrintService.spfBahtZm(res);
                            root.put("qzImgSrc" , "");
                            bytes = PDFExportUtil.createPDF(request, ftlName, root);
                            if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                                logger.info("江阴登记中心签章:spfBahtZmCk");
                                bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:spfBahtZmCk", "出具证明单位", null, null, null, "150", null);
                            }
                        }
                    }
                }
                bytes = pdfToPic(bytes,"png");
                os.write(bytes);
            } catch (Exception e) {
                logger.error("商品房备案合同证明获取失败",e);
            } finally {
                try {

                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误",e);
                }
            }
        }
    }

    private byte[] pdfToPic(byte[] fileContent, String wjlx) {
        try ( PDDocument document = PDDocument.load(fileContent)) {
            PDFRenderer renderer = new PDFRenderer(document);
            // 每个元素是一张image
            List<BufferedImage> piclist = new ArrayList<>();
            // 获取PDF文档的页数
            int pageCount = document.getNumberOfPages();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // dpi越大转换后越清晰，相对转换速度越慢
                BufferedImage image = renderer.renderImageWithDPI(i, 100);
                piclist.add(image);
            }
            return pjPic(piclist, wjlx);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    private byte[] pjPic(List<BufferedImage> piclist, String wjlx) {
        if (piclist == null || piclist.size() <= 0) {
            logger.info("图片数组为空!");
            return null;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()){
            int height = 0,width = 0, heightTemp = 0, heightEach = 0;
            int picNum = piclist.size();
            File fileImg = null;
            int[] heightArray = new int[picNum];
            BufferedImage buffer = null;
            List<int[]> imgRGB = new ArrayList<>();
            for(int i=0; i<picNum; i++){
                buffer = piclist.get(i);
                heightArray[i] = heightTemp = buffer.getHeight();// 图片高度
                if(i==0){
                    width = buffer.getWidth();
                }
                height += heightTemp;

                int[] imgRGBTemp = new int[width * heightTemp];
                imgRGBTemp = buffer.getRGB(0, 0, width, heightTemp, imgRGBTemp, 0, width);
                imgRGB.add(imgRGBTemp);
            }

            heightTemp = 0;
            BufferedImage imageResult = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for(int i=0; i<picNum; i++){
                heightEach = heightArray[i];
                // 每页绘制在前面所有页的高度之下
                if(i != 0){
                    heightTemp += heightArray[i - 1];
                }
                imageResult.setRGB(0, heightTemp, width, heightEach, imgRGB.get(i), 0, width);
            }
            ImageIO.write(imageResult, wjlx, out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @RequestMapping(value = "/v2/pdfExportModel/tzZysqsDy")
    @ResponseBody
    public ResponseEntity<byte[]> tzZysqsdy(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNoneBlank(slbh)) {
            ftlName = "tzzysqs.ftl";
            root = pdfPrintService.tzZysqs(slbh);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + "_tzzysqs.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/yzsqstest")
    @ResponseBody
    public void yzsqstest(String slbh, HttpServletRequest request) {
        Push push = new Push();
        push.setSlbh("YH202105240004");
        pushYangZhouPdfZxSqsService.doWork(push);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfGyZfcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfGyZfcxExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        tomcatPath = request.getSession().getServletContext().getRealPath("");
        String codeImgPath = tomcatPath + "/static/images/";
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "zfcxjgzm.ftl";
            //获取住房查询结果
            root = gxYyCxjlService.selectGxYyCxjlBySlbh(slbh, true);

            String fileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
            root.put("imgSrc", "file:///" + codeImgPath + fileName);

            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.waterMark.bg.image")))){
                bytes = PDFExportUtil.createPDFWithBGImage(request, ftlName, root);
            }else{
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            }
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfSfdHaExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfSfdHaExport(String slbh, String userGuid, String sqid, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        User user = null;
        if(StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                logger.info("/v2/pdfExportModel/pdfSfdHaExport:USER获取失败:" + slbh);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        Map<String, Object> root = new HashMap<>();
        String ftlName = "sfjsb.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            //获取申请信息
            HashMap searchMap = new HashMap();
            searchMap.put("slbh",slbh);
            searchMap.put("isdy","0");
            if (StringUtils.isNotBlank(sqid)) {
                searchMap.put("sqid",sqid);
                Map result = applyQueryService.sqxxAndSfxxList(searchMap);
                List<Map> resultList = (List<Map>) MapUtils.getObject(result,"resultList", new HashMap());
                if (CollectionUtils.isNotEmpty(resultList)) {
                    root = resultList.get(0);
                }
            } else {
                root = applyQueryService.sqxxAndSfxx(searchMap);
            }
            Date newDate = new Date();
            root.put("qmrq",cn.syvatec.estateplat.register.common.util.DateUtils.dateToString(newDate,"yyyy-MM-dd HH:mm:ss"));
            if(user!= null){
                root.put("qmr",user.getRealName());
            }

            String codeImgPath = "";
            String codeFileName = "";
            if (StringUtils.isNotBlank(slbh)){
                String tomcatPath= System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                codeImgPath =tomcatPath + "/static/images/";

                File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                if (!tempPath.exists()){
                    boolean mkdirs = tempPath.mkdirs();
                    logger.debug("mkdirs:{}"+mkdirs);
                }
                logger.info("生成二维码图片:{}"+codeImgPath);
                codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
                root.put("imgSrc","file:///"+codeImgPath+codeFileName);
            }else {
                root.put("imgSrc","");
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    @RequestMapping(value = "/v2/pdfExportModel/pdfCqcxCqxxSdqExport")
    @ResponseBody
    public ResponseEntity<byte[]>  pdfCqcxCqxxSdqExport(String yxmid,String qlrlxdh,String proid, String cqzh, String bdcdyh,String bdcdybh, String username,String bdclx,String bankname, HttpServletRequest request,HttpServletResponse response) throws Exception {
        User user = loginModelService.getSessionFromRedis();
        if (null == user) {
            throw new WwException("6666");
        }
        String userGuid = user.getUserGuid();
        String userRealName = userService.getUserRealName(userGuid);
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap<String,String> requestMap = new HashMap<>();
        requestMap.put("proid",proid);
        requestMap.put("bdcdyh",bdcdyh);
        requestMap.put("cqzh",cqzh);
        requestMap.put("bdcdybh",bdcdybh);
        requestMap.put("username",username);
        requestMap.put("bankname",bankname);
        requestMap.put("bdclx",bdclx);
        Map cqxxResultMap = new HashMap();
        Map<String, Object> result = new HashMap<>();
        String ftlName = "exportCqcxCqxxSdqA4.ftl";
        result.put("loginName",userRealName);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        result.put("sysTime",sdf.format(new Date()));
        cqxxResultMap = publicQueryService.queryCqxxDetailForBank(requestMap);
        //查询原产权证的权利人信息
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setXmid(yxmid);
        String xzqydm = Constants.register_dwdm;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
        ResponseCqzxxDataEntity acceptanceWwsqCqzxx = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        if (CollectionUtils.isNotEmpty(acceptanceWwsqCqzxx.getCqxx())) {
            String yqlrmc = "";
            String yqlrzjh = "";
            String yqlrlxdh = "";
            List<DyYwrEntity> yQlrList = acceptanceWwsqCqzxx.getCqxx().get(0).getQlr();
            if (CollectionUtils.isNotEmpty(yQlrList)) {
                yqlrmc = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc())).map(qlr -> qlr.getQlrmc()).collect(Collectors.joining(","));
                yqlrzjh = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrzjh())).map(qlr -> qlr.getQlrzjh()).collect(Collectors.joining(","));
                yqlrlxdh = yQlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrlxdh())).map(qlr -> qlr.getQlrlxdh()).collect(Collectors.joining(","));
            }
            result.put("yqlrmc",yqlrmc);
            result.put("yqlrzjh",PdfPrintServiceImpl.lineFeedStr(yqlrzjh,38));
            result.put("yqlrlxdh",PdfPrintServiceImpl.lineFeedStr(yqlrlxdh,24));
            result.put("ycqzh",acceptanceWwsqCqzxx.getCqxx().get(0).getCqzh());
        }
        List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
        if(CollectionUtils.isNotEmpty(cqxxList)){
            for (Map map : cqxxList) {
                map.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrmc")), 22));
                map.put("qlrzjh", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrzjh")), 38));
                map.put("qlrlxdh", PdfPrintServiceImpl.lineFeedStr(CommonUtil.formatEmptyValue(map.get("qlrlxdh")), 24));
            }
            if(cqxxList.get(0).get("bdclxmc") != null && cqxxList.get(0).get("bdclxmc").toString().indexOf("房屋") > -1) {
                result.put("cqxxList", cqxxList);
            } else {
                result.put("tdcqxxList", cqxxList);
            }
        }
        result.put("qlrlxdh",qlrlxdh);
        String codeImgPath =tomcatPath + "/static/images/";
        if (!result.isEmpty()) {
            try {
                String userName = username;
                String fileName = PDFExportUtil.generateQRCode(proid, 200, 200, "png", codeImgPath);
                result.put("codeFileName", fileName);
                //将用户名称生成 图片水印
                String waterImgName = "water" + fileName;
                File waterImgFile = new File(codeImgPath + waterImgName);
                PDFExportUtil.createImage(userName, waterImgFile, 250, 250);

                bytes = PDFExportUtil.createPDF(request, ftlName, result);

                if (waterImgFile.exists() && !waterImgFile.delete()) {
                    logger.info("临时水印图片删除失败");
                }
                File tempCodeName = new File(codeImgPath + fileName);
                if (tempCodeName.exists() && !tempCodeName.delete()) {
                    logger.info("临时二维码图片删除失败");
                }
                headers.setContentDispositionFormData("attachment", proid + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            } catch (Exception e) {
                logger.info(e);
            }
            ResponseEntity<byte[]> pdf = new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
            return pdf;
        }else {
            try {
                response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }

        return null;
    }

    @RequestMapping(value = "/v2/pdfExportModel/xwqycnsdy")
    @ResponseBody
    public void xwqycnsdy(HttpServletResponse response) {
        try {
            String base = FileUtil.convertFileToBase64(AppConfig.getProperty("xwqycns.path"));
            File file = new File(AppConfig.getProperty("xwqycns.path"));
            if (StringUtils.isNotBlank(base)) {
                response.setCharacterEncoding("utf-8");
                response.setContentType("application/msword");
                response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(file.getName(), "UTF-8"));
                response.getOutputStream().write(Base64Util.decode(base));
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * 收件单PDF导出，并写入收件人
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwZjdSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwZjdSjdExport(String slbh, String userGuid, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "sjd.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            root = pdfPrintService.wwZjdSjdExport(searchMap);
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfWwZjdSjdExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            if (user != null) {
                root.put("sjrmc", user.getRealName());
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 询问笔录PDF导出
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWwZjdXwblExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWwZjdXwblExport(String slbh, HttpServletRequest request) {
        String code = "0007";
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map<String, Object> root = new HashMap<>();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "xwbl.ftl";
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            root = pdfPrintService.wwZjdXwblExport(map);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 打印不动产登记申请书
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDqBdcdjsqsExport")
    @ResponseBody
    public ResponseMainEntity pdfDqBdcdjsqsExport(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        RequestBdcdjSqsEntity requestBdcdjSqsEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestBdcdjSqsEntity.class);
        byte[] bytes = null;
        Map root;
        String filename = "";
        String filePath = "";
        if (requestBdcdjSqsEntity != null) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            LocalDateTime localDateTime = LocalDateTime.now();
            if (StringUtils.equals("340300", Constants.register_dwdm)) {
                root = pdfPrintService.pdfBbBdcdjsqsExport(requestBdcdjSqsEntity);
                logger.info("pdfDqBdcdjsqsExport打印模板==bbbdcdjsqs.ftl");
                logger.info("pdfDqBdcdjsqsExport打印数据==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, "bbbdcdjsqs.ftl", root);
                filename = "bbbdcdjsqs" + "_" + dateTimeFormatter.format(localDateTime) + ".pdf";
            } else {
                root = pdfPrintService.pdfDqBdcdjsqsExport(requestBdcdjSqsEntity);
                logger.info("pdfDqBdcdjsqsExport打印模板==dqbdcdjsqs.ftl");
                logger.info("pdfDqBdcdjsqsExport打印数据==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, "dqbdcdjsqs.ftl", root);
                filename = "dqbdcdjsqs" + "_" + dateTimeFormatter.format(localDateTime) + ".pdf";
            }
            String path = request.getSession().getServletContext().getRealPath("/") + "upload";
            File file = new File(path + File.separator + filename);
            try {
                FileUtils.writeByteArrayToFile(file, bytes);
            } catch (IOException e) {
                logger.info("IOException：" + e);
            }
            filePath = AppConfig.getProperty("olcommon.url") + "/upload/" + filename;
        }
        return new ResponseMainEntity("0000", filePath);
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdfBefore")
    @ResponseBody
    public ResponseMainEntity getDzqmPdfBefore(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = pdfPrintService.getDzqmPdfBefore(map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return new ResponseMainEntity(code, resultMap.get("data"));
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdfByteBefore")
    @ResponseBody
    public void getDzqmPdfByteBefore(@RequestParam(value = "slbh") String slbh, @RequestParam(value = "zjh", required = false) String zjh, @RequestParam(value = "type") String type, @RequestParam(value = "ismb", required = false) String ismb, @RequestParam(value = "isOwn", required = false) String isOwn, HttpServletResponse response) {
        pdfPrintService.getDzqmPdfByteBefore(slbh, type, zjh, ismb, isOwn, response);
    }

    @RequestMapping(value = "/v2/pdfExportModel/getDzqmPdf")
    @ResponseBody
    public ResponseMainEntity getDzqmPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        pdfPrintService.getDzqmPdf(map);
        return new ResponseMainEntity("0000", new HashMap<>());
    }

    /**
     * 创建亳州存量房买卖合同
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/createBzClfMmht")
    @ResponseBody
    public ResponseMainEntity createBzClfMmht(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        pdfPrintService.createBzClfMmht(map);
        return new ResponseMainEntity("0000", new HashMap<>());
    }

    /**
     * 亳州申请PDF生成方法
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/createBzSqPdf")
    @ResponseBody
    public ResponseMainEntity<HashMap> createBzSqPdf(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        String dylx = CommonUtil.formatEmptyValue(map.get("dylx"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if(StringUtils.isNoneBlank(dylx, slbh)){
            try {
                code = pdfPrintService.createBzSqPdf(map);
            } catch (Exception e) {
                logger.error("亳州pdf创建错误, dylx:"+dylx+", slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        }else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请书打印、打印抵押合同、打印无须备案申请
     *
     * @param slbh
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBzDyExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfBzDyExport(String slbh, String dylx) {
        String code = "0000";
        Map<String, Object> root = new HashMap<>();
        ResponseEntity<byte[]> pdf = null;
        HttpHeaders headers = new HttpHeaders();

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            if (StringUtils.equals(dylx, "sqs")) {
                pdf = pdfPrintService.pdfNOPldySqsExport(sqxxList);
            } else if (StringUtils.equals(dylx, "dyht")) {
                pdf = pdfPrintService.pdfNOPldyDyhtExport(sqxxList);
            } else if (StringUtils.equals(dylx, "wxbl")) {
                pdf = pdfPrintService.pdfNOWxblExport(sqxxList);
            }
        }
        if (pdf != null && pdf.getBody() != null) {
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity(pdf.getBody(), headers, HttpStatus.OK);
        }
        return null;
    }

    /**
     * 登记簿PDF导出
     *
     * @param id
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfKtxxDjbExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfKtxxDjbExport(String id, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";

        if (StringUtils.isNotBlank(id)) {
            ftlName = "ktxxdjb.ftl";
            HashMap searchMap = new HashMap();
            searchMap.put("id", id);
            Map<String, Object> root = pdfPrintService.ktxxDjbExport(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", id + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 查询证明PDF导出
     *
     * @param request
     */
    @CustomRateLimiter(permitsPerSecond = 1, timeout = 500)
    @RequestMapping(value = "/v2/pdfExportModel/pdfCxzmExport")
    @ResponseBody
    public void pdfCxzmExport(String proid, String realName, String userZjid, HttpServletRequest request, HttpServletResponse response) {
        Map<String, String> resultMap = new HashMap<>();
        if (StringUtils.isNoneBlank(realName, userZjid)) {
            resultMap.put("qlrmc", realName);
            resultMap.put("qlrzjh", userZjid);
        }
        logger.error("进控制层");
        if (StringUtils.isNotBlank(proid)) {
            resultMap.put("proid", new String(proid.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            pdfPrintService.pdfCxzmExport(resultMap, request, response);
        }
    }

    /**
     * 打印抵押合同
     *
     * @param slbh
     * @param dylx
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyPrint")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyPrint(String slbh, String dylx) {
        ResponseEntity<byte[]> pdf = null;

        if (StringUtils.isNoneBlank(slbh, dylx) && StringUtils.equals(dylx, "dyht")) {
            pdf = pdfPrintService.pdfDyhtExport(slbh);
        }

        return pdf;
    }

    /**
     * 打印不动产权-登记信息
     *
     * @param userGuid
     * @param bdcdyh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDjxxExport(HttpServletRequest request, String userGuid, String bdcdyh) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        ResponseEntity<byte[]> pdf = null;
        User user = null;
        if (StringUtils.isBlank(userGuid)) {
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                logger.info("/v2/pdfExportModel/pdfDjxxExport:USER获取失败:userGuid " + userGuid);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectByPrimaryKey(userGuid);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
            requestCqzxxDataEntity.setBdcdyh(bdcdyh);
            if (user != null) {
                requestCqzxxDataEntity.setGxrmc(user.getRealName());
                requestCqzxxDataEntity.setGxrzjh(user.getUserZjid());
            }
            String jkgjz = "wwsq.query.cqzxx.qlr.url";
            List<String> xzqydmList = new ArrayList<String>();
            xzqydmList.add(Constants.register_dwdm);
            List<ResponseCqzxxDataDetailEntity> cqxxList = new ArrayList<>();
            for (String xzqydmJkgl : xzqydmList) {
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydmJkgl, jkgjz);
                ResponseCqzxxDataEntity cqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                if (cqzxxDataEntity != null && CollectionUtils.isNotEmpty(cqzxxDataEntity.getCqxx())) {
                    cqxxList.addAll(cqzxxDataEntity.getCqxx());
                }
            }
            if(CollectionUtils.isNotEmpty(cqxxList)){
                for (int i = 0; i < cqxxList.size(); i++) {
                    if (StringUtils.equals(bdcdyh, cqxxList.get(i).getBdcdyh())) {
                        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = cqxxList.get(i);
                        try {
                            //tomcat路径
                            String tomcatPath = request.getSession().getServletContext().getRealPath("");
                            logger.info("PDF打印登记信息导出:responseCqzxxDataDetailEntity:" + JSON.toJSONString(responseCqzxxDataDetailEntity));
                            pdf = pdfPrintService.pdfDjxxExport(responseCqzxxDataDetailEntity, user, tomcatPath);
                        } catch (AppException | UnsupportedEncodingException e) {
                            logger.error("PDF打印登记信息导出：ERROR：/v2/pdfExportModel/pdfDjxxExport：{}", e);
                        }
                    }
                }
            }

        }
        return pdf;
    }

    /**
     * 收件单导出
     *
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/sjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> sjdExport(String slbh, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";

        if (StringUtils.isNotBlank(slbh)) {
            ftlName = "sjdPrint.ftl";
            if(StringUtils.equals("320700", Constants.register_dwdm)){
                ftlName = "lyg" + File.separator + "lygSjd.ftl";
            }
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = pdfPrintService.sjdExport(searchMap, request);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 受理回执单导出
     *
     * @param slbh
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSLSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfSLSjdExport(String slbh, String userGuid, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "";
        if (StringUtils.isNotBlank(slbh)) {
            if (StringUtils.equals("211321",Constants.register_dwdm) || StringUtils.equals("211322",Constants.register_dwdm)) {
                ftlName = "chaoyangSjdPrint.ftl";
            } else {
                ftlName = "sjdSL.ftl";
            }
            HashMap<String, Object> searchMap = new HashMap<>();
            searchMap.put("slbh", slbh);
            Map<String, Object> root = pdfPrintService.sjdSLExport(searchMap, request);
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            if (StringUtils.isNotBlank(area)) {
                root.put("area", area);
            }
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfSLSjdExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            if (user != null) {
                root.put("sjrmc", user.getRealName());
            }
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            String imgSrc = CommonUtil.formatEmptyValue(root.get("imgSrc")).replace("file:///", "");
            //删除临时二维码图片
            if(StringUtils.isNoneBlank(slbh, imgSrc)){
                File tempCodeName = new File(imgSrc);
                if(tempCodeName.exists()){
                    if (!tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败:imgSrc : " + imgSrc);
                    }
                }
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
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

    /**
     * 不动产查询结果PDF导出并加盖电子签章
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBdccxFwxxExport")
    @ResponseBody
    public YzdzqzResponseEntity pdfBdccxFwxxExport(String userGuid, String qlrmc, String qlrzjh, String qydm, String origin,
                                       HttpServletRequest request, HttpServletResponse httpServletResponse){
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        User user = null;
        byte[] pdfByte = null;
        if(StringUtils.isBlank(userGuid)){
            //获取session中的用户信息
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else {
                logger.info("/v2/queryModel/cqxxPdfByQlrCk:USER获取失败:{}"+userGuid);
            }
        }
        Map reqMap = new HashMap<>();
        reqMap.put("userGuid",userGuid);
        reqMap.put("qlrmc",qlrmc);
        reqMap.put("qlrzjh",qlrzjh);
        reqMap.put("origin",origin);

        String slbh = PublicUtil.getBusinessOrder();
        logger.info("queryModel/cqxxPdfByQlrCk:reqMap:{}"+JSON.toJSONString(reqMap));
        if(StringUtils.isNotBlank(userGuid)){
            //校验查询次数
            String code = checkUserGuidDycs.yzDycs(userGuid,"900003");
            if(!StringUtils.equals("0000",code)){
                logger.info("queryModel/cqxxPdfByQlrCk:yzDycs:{}"+code);
                //校验未通过时的提示信息，生成图片输出
                String message = AppConfig.getPlaceholderValue((String) CodeUtil.RESP_INFO.get(code));
                String[] strArr = message.split("\n");
                int imageHeight = 700;
                int lineHeight = 30;
                int everyLine = imageHeight / lineHeight;
                String filePath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "static" + File.separator + "images" + File.separator + slbh,"fileCenter");
                String uploadPath=CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                if(StringUtils.isNotBlank(uploadPath)){
                    parentPath = new File(uploadPath+File.separator+filePath);
                }else {
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath);
                }

                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}"+mkdirs);
                }
                try {
                    List<String> fileNames = TextToImageUtil.createImage(strArr, new Font("宋体", Font.PLAIN, 22), 350, imageHeight, everyLine, lineHeight, parentPath.getPath());
                    if(CollectionUtils.isNotEmpty(fileNames)){
                        outPutStream(true,fileNames.get(0),httpServletResponse);
                    }
                } catch (Exception e) {
                    logger.error("queryModel/cqxxPdfByQlrCk:TextToImageUtil.createImage:message:{},{}"+message+e);
                }
            }
            if(StringUtils.equals("0000",code)){
                String ftlName = "yangzhou" + File.separator + "bdcdjxxCxjgzm.ftl";
                user = userService.selectByPrimaryKey(userGuid);
                logger.info("queryModel/cqxxPdfByQlrCk:user:{}"+JSON.toJSONString(user));
                if(user != null && StringUtils.isAnyBlank(qlrmc,qlrzjh)){
                    qlrmc = user.getRealName();
                    qlrzjh = user.getUserZjid();
                }
                List<Map> cqxxList = new ArrayList<>();
                //查询权利人产权信息
                if(!StringUtils.equals("321000", Constants.register_dwdm)
                    && !StringUtils.equals("321012", Constants.register_dwdm)
                    && !StringUtils.equals("321081", Constants.register_dwdm)
                    && !StringUtils.equals("321084", Constants.register_dwdm)
                    && !StringUtils.equals("321023", Constants.register_dwdm)){
                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    if(StringUtils.equals("321000", Constants.register_dwdm)
                            || StringUtils.equals("321012", Constants.register_dwdm)
                            || StringUtils.equals("321081", Constants.register_dwdm)
                            || StringUtils.equals("321084", Constants.register_dwdm)
                            || StringUtils.equals("321023", Constants.register_dwdm)){
                        for(String xzqydm:xzqydmAll){
                            if(StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm,qydm)){
                                xzqydmAll = new ArrayList<>();
                                xzqydmAll.add(qydm);
                            }
                        }
                        if(StringUtils.equals("321000", qydm)){
                            xzqydmAll.add("321012");
                        }else if(StringUtils.equals("321012", qydm)){
                            xzqydmAll.add("321000");
                        }
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}"+JSON.toJSONString(xzqydmAll));
                    for(String xzqydm:xzqydmAll){
                        Map<String, String> requestCqzsOne = new HashMap<>();
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        logger.info("queryModel/cqxxPdfByQlrCk:jkglModel:{}"+JSON.toJSONString(jkglModel));
                        requestCqzsOne.put("gxrmc", qlrmc);
                        requestCqzsOne.put("gxrzjh", qlrzjh);
                        //查询产权信息
                        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryThirdCqzxxCurrencyService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                        //获取产权信息--下转权利信息
                        if(CollectionUtils.isNotEmpty(njGtDjCqxxList)){
                            logger.info("queryModel/cqxxPdfByQlrCk:njGtDjCqxxList:{}"+JSON.toJSONString(njGtDjCqxxList));
                            List<String> xzqydmList = new ArrayList<>();
                            xzqydmList.add(xzqydm);
                            String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
                            List<Map> xzqlList = new ArrayList<>();
                            for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                if(StringUtils.isNotBlank(cqzxxData.getBdcdybh()) || StringUtils.isNotBlank(cqzxxData.getBdcdyh())){
                                    Map xzqlCs = new HashMap(3);
                                    xzqlCs.put("bdcdyh",cqzxxData.getBdcdyh());
                                    xzqlCs.put("bdcdybh",cqzxxData.getBdcdybh());
                                    xzqlCs.put("xmid",cqzxxData.getXmid());
                                    xzqlList.add(xzqlCs);
                                }
                            }
                            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                            if(CollectionUtils.isNotEmpty(xzqlList)){
                                Map requestXzql = new HashMap(1);
                                requestXzql.put("xzqlList", xzqlList);
                                //查询权利信息
                                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);
                            }
                            if(CollectionUtils.isNotEmpty(xzqlMainEntityList)){
                                Map<String,ResponseXzqlMainEntity> childs = new HashMap();
                                for(ResponseXzqlMainEntity xzqlMainEntity:xzqlMainEntityList){
                                    childs.put(xzqlMainEntity.getYxmid(),xzqlMainEntity);
                                }
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    ResponseXzqlMainEntity xzqlMainEntity = childs.get(cqzxxData.getXmid());
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(), 5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(), 10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(), 5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg","N");
                                    //是否拆分行
                                    cqxxMap.put("qtqlxxRowspan","DY");
                                    int qtqlxxSize = 0;
                                    if (CollectionUtils.isEmpty(xzqlMainEntity.getDyxx()) && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        cqxxMap.put("qtqlxxRowspan","CF");
                                    }
                                    List<String> zszt = new ArrayList<>();
                                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                                        zszt.add("抵押");
                                        for(ResponseDyxxEntity dyxx:xzqlMainEntity.getDyxx()){
                                            dyxx.setDyqr(zdzfchh(dyxx.getDyqr(), 5));
                                            dyxx.setBdcdjzmh(zdzfchh(dyxx.getBdcdjzmh(), 5));
                                            dyxx.setDbfw(zdzfchh(dyxx.getDbfw(), 5));
                                            dyxx.setBdcjz(zdzfchh(dyxx.getBdcjz(), 10));
                                            dyxx.setDjsj(zdzfchh(dyxx.getDjsj(), 10));
                                            dyxx.setDykssj(zdzfchh(dyxx.getDykssj(), 10));
                                            dyxx.setDyjssj(zdzfchh(dyxx.getDyjssj(), 10));
                                        }
                                        qtqlxxSize = xzqlMainEntity.getDyxx().size()+1;
                                        cqxxMap.put("dyqxxSize",xzqlMainEntity.getDyxx().size() + 1);
                                        cqxxMap.put("dyxxList", xzqlMainEntity.getDyxx());
                                    }
                                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                                        zszt.add("查封");
                                        for(ResponseCfxxEntity cfxx:xzqlMainEntity.getCfxx()){
                                            cfxx.setCflx(zdzfchh(cfxx.getCflx(), 5));
                                            cfxx.setCfjg(zdzfchh(cfxx.getCfjg(), 5));
                                            cfxx.setSqzxr(zdzfchh(cfxx.getSqzxr(), 5));
                                            cfxx.setXzsqs(zdzfchh(cfxx.getXzsqs(), 5));
                                            cfxx.setDjsj(zdzfchh(cfxx.getDjsj(), 10));
                                            cfxx.setCfkssj(zdzfchh(cfxx.getCfkssj(), 10));
                                            cfxx.setCfjssj(zdzfchh(cfxx.getCfjssj(), 10));
                                        }
                                        qtqlxxSize = qtqlxxSize +xzqlMainEntity.getCfxx().size() + 1;
                                        cqxxMap.put("cfxxSize",xzqlMainEntity.getCfxx().size() + 1);
                                        cqxxMap.put("cfxxList", xzqlMainEntity.getCfxx());
                                    }
                                    cqxxMap.put("qtqlxxSize",qtqlxxSize);
                                    if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())||CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())){
                                        List<String> dyr=new ArrayList();
                                        List<String> dyrzjh=new ArrayList();
                                        List<String> dyqr=new ArrayList();
                                        List<String> dyje=new ArrayList();
                                        List<String> djsj=new ArrayList();
                                        List<String> dykssj=new ArrayList();
                                        List<String> dyjssj=new ArrayList();
                                        List<String> bdcdjzmh=new ArrayList();
                                        if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYdyxx())){
                                            zszt.add("抵押");
                                            for(ResponseYdyxxEntity ydyxx:xzqlMainEntity.getYdyxx()){
                                                dyr.add(ydyxx.getDyr());
                                                dyrzjh.add(ydyxx.getDyrzjh());
                                                dyqr.add(ydyxx.getDyqr());
                                                dyje.add(ydyxx.getDyje());
                                                djsj.add(ydyxx.getDjsj());
                                                dykssj.add(ydyxx.getDykssj());
                                                dyjssj.add(ydyxx.getDyjssj());
                                                bdcdjzmh.add(ydyxx.getBdcdjzmh());
                                            }
                                        }
                                        List<String> bdcqzmh=new ArrayList();
                                        List<String> ywrmc=new ArrayList();
                                        if(CollectionUtils.isNotEmpty(xzqlMainEntity.getYgxx())){
                                            for(ResponseXzxxYgxxEntity ygxx:xzqlMainEntity.getYgxx()){
                                                ywrmc.add(ygxx.getYwrmc());
                                                bdcqzmh.add(ygxx.getBdcqzmh());
                                            }
                                        }
                                        Map<String,String> ygydyxxMap=new HashMap<>();
                                        ygydyxxMap.put("dyr",zdzfchh(StringUtils.join(dyr,";"),5));
                                        ygydyxxMap.put("dyrzjh",zdzfchh(StringUtils.join(dyrzjh,";"),15));
                                        ygydyxxMap.put("dyqr",zdzfchh(StringUtils.join(dyqr,";"),5));
                                        ygydyxxMap.put("dyje",zdzfchh(StringUtils.join(dyje,";"),5));
                                        ygydyxxMap.put("djsj",zdzfchh(StringUtils.join(djsj,";"),10));
                                        ygydyxxMap.put("dykssj",zdzfchh(StringUtils.join(dykssj,";"),10));
                                        ygydyxxMap.put("dyjssj",zdzfchh(StringUtils.join(dyjssj,";"),10));
                                        if (CollectionUtils.isEmpty(bdcqzmh)) {
                                            bdcqzmh.add("无证明号");
                                        }
                                        if (CollectionUtils.isEmpty(bdcdjzmh)) {
                                            bdcdjzmh.add("无证明号");
                                        }
                                        ygydyxxMap.put("bdcqzmh", zdzfchh(StringUtils.join(bdcqzmh, ";"), 5));
                                        ygydyxxMap.put("bdcdjzmh",zdzfchh(StringUtils.join(bdcdjzmh,";"),5));
                                        ygydyxxMap.put("ywrmc",zdzfchh(StringUtils.join(ywrmc,";"),5));
                                        if (StringUtils.isNotBlank(cqzxxData.getZl())){
                                            cqzxxData.setZl(cqzxxData.getZl().replace("<br/>",""));
                                        }
                                        if (StringUtils.isNotBlank(cqzxxData.getBdcdyh())){
                                            cqzxxData.setBdcdyh(cqzxxData.getBdcdyh().replace("<br/>",""));
                                        }
                                        ygydyxxMap.put("zl",zdzfchh(cqzxxData.getZl(),5));
                                        ygydyxxMap.put("bdcdyh",zdzfchh(cqzxxData.getBdcdyh(),20));
                                        cqxxMap.put("ygydyxx",ygydyxxMap);
                                        cqxxMap.put("sfyg","Y");
                                    }
                                    cqxxMap.put("zszt",zdzfchh(StringUtils.join(zszt,","),5));
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for(ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx:cqzxxData.getFsssxx()){
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl", zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc", cqzxxFsxx.getGhytmc());
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }
                                    }
                                }
                            }
                            if(CollectionUtils.isEmpty(xzqlMainEntityList)){
                                for (ResponseDj3CqzxxDataEntity cqzxxData : njGtDjCqxxList) {
                                    cqzxxData.setSyqr(zdzfchh(cqzxxData.getSyqr(), 5));
                                    cqzxxData.setSyqrZjh(zdzfchh(cqzxxData.getSyqrZjh(), 10));
                                    cqzxxData.setZl(zdzfchh(cqzxxData.getZl(), 5));
                                    cqzxxData.setBdcdyh(zdzfchh(cqzxxData.getBdcdyh(),10));
                                    cqzxxData.setBdcqzhs(zdzfchh(cqzxxData.getBdcqzhs(),5));
                                    cqzxxData.setGhytmc(zdzfchh(cqzxxData.getGhytmc(),5));
                                    Map cqxxMap = PublicUtil.getBeanByJsonObj(cqzxxData, HashMap.class);
                                    cqxxMap.put("sfyg","N");
                                    cqxxList.add(cqxxMap);
                                    if (CollectionUtils.isNotEmpty(cqzxxData.getFsssxx())) {
                                        for(ResponseDj3CqzxxDataEntity.CqzxxFsxx cqzxxFsxx:cqzxxData.getFsssxx()){
                                            Map cqxxFsxxMap = new HashMap(cqxxMap);
                                            cqxxFsxxMap.put("zl", zdzfchh(cqzxxFsxx.getZl(),5));
                                            cqxxFsxxMap.put("ghytmc", cqzxxFsxx.getGhytmc());
                                            cqxxFsxxMap.put("mj", cqzxxFsxx.getFwmj());
                                            cqxxList.add(cqxxFsxxMap);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    qydm =StringUtils.isNotBlank(qydm)? qydm:xzqydmAll.get(0);
                }else {
                    //查询房权数据
                    String jkgjz = "analysis.searchFc.url";
                    List<String> xzqydmAll = jkglModelService.getXzqydmListByJkgjz(jkgjz);
                    for(String xzqydm:xzqydmAll){
                        if(StringUtils.isNotBlank(qydm) && StringUtils.equals(xzqydm,qydm)){
                            xzqydmAll = new ArrayList<>();
                            xzqydmAll.add(qydm);
                        }
                    }

                    if(StringUtils.equals("321000", qydm)){
                        xzqydmAll.add("321012");
                    }else if(StringUtils.equals("321012", qydm)){
                        xzqydmAll.add("321000");
                    }
                    logger.info("queryModel/cqxxPdfByQlrCk:xzqydmAll:{}"+JSON.toJSONString(xzqydmAll));


                    if(qlrmc.contains(",")&&qlrzjh.contains(",")){
                        String[] mcStr=qlrmc.split(",");
                        String[] zjhStr=qlrzjh.split(",");
                        int minsize = mcStr.length>zjhStr.length?zjhStr.length:mcStr.length;
                        for(int i=0;i<minsize;i++){
                            for(String xzqydm:xzqydmAll) {
                                //查询房权系统房屋数据
                                List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(mcStr[i], zjhStr[i],xzqydm);
                                if(CollectionUtils.isNotEmpty(fwqsxxList)){
                                    cqxxList.addAll(fwqsxxList);
                                }
                            }
                        }
                    }else {
                        for(String xzqydm:xzqydmAll) {
                            //查询房权系统房屋数据
                            List<Map> fwqsxxList = pdfPrintService.getFwqsxxData(qlrmc, qlrzjh,xzqydm);
                            if(CollectionUtils.isNotEmpty(fwqsxxList)){
                                cqxxList.addAll(fwqsxxList);
                            }
                        }
                    }
                    qydm = StringUtils.isNotBlank(qydm)?qydm:Constants.register_dwdm;
                    ftlName = "yangzhou" + File.separator + "yzbdcdjxxCxjgzm.ftl";
                }
                Map returnMap = new HashMap();
                returnMap.put("cqxxList", cqxxList);
                returnMap.put("qlrmc", qlrmc);
                returnMap.put("qlrzjh", qlrzjh);
                returnMap.put("slbh", slbh);
                returnMap.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
                String pathName = pdfPrintService.getErmUrl(slbh);
                returnMap.put("imgSrc","file:///"+pathName);
                returnMap.put("xzqh",qydm);
                if(StringUtils.equals("321081", qydm)){
                    returnMap.put("xzqhmc","仪征市");
                }else if(StringUtils.equals("321084", qydm)){
                    returnMap.put("xzqhmc","高邮市");
                }else if(StringUtils.equals("321023", qydm)){
                    returnMap.put("xzqhmc","宝应县");
                }
                logger.info("queryModel/cqxxPdfByQlrCk:returnMap:{}"+ JSON.toJSONString(returnMap));
                String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bdcdjxxCxjgzm");
                logger.info("queryModel/cqxxPdfByQlrCk:bcddjbcxzmBg:{}"+bcddjbcxzmBg);
                if(StringUtils.isNotBlank(bcddjbcxzmBg)){
                    pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
                }else {
                    pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
                }
                File tempCodeName = new File(pathName);
                if(tempCodeName.exists()){
                    if(!tempCodeName.delete()){
                        logger.error("临时二维码图片删除失败:{}"+pathName);
                    }
                }
                logAspect.saveLog(userGuid,"900003","扬州不动产查询",JSON.toJSONString(returnMap),JSON.toJSONString(reqMap));
            }
        }
        String file=Base64.getEncoder().encodeToString(pdfByte);
        String qzurl =AppConfig.getProperty("electronic.dzzz.sign.yangzhou.url");
        String outUserId ="";
        String sealId ="";
        JkglModel outUserIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.OutuserID");
        outUserId=(outUserIdJkModel.getJkdz());
        JkglModel sealIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.sealId");
        sealId=(sealIdJkModel.getJkdz());
        YzdzqzEntity yzdzqzEntity=new YzdzqzEntity();
        List<SignatoriesList> lists = new ArrayList<>();
        SignatoriesList signatoriesList=new SignatoriesList();
        YzdzqzResponseEntity yzdzqzResponseEntity=new YzdzqzResponseEntity();
        String result="";
        logger.info("开始组织请求数据");
        yzdzqzEntity.setTimestamp(System.currentTimeMillis());
        yzdzqzEntity.setOutUserId(outUserId);
        yzdzqzEntity.setTitle(qlrmc+"不动产查询");
        yzdzqzEntity.setSiteId(10000);
        yzdzqzEntity.setFile(file);
        yzdzqzEntity.setOrderId(UUIDGenerator.generate18());
        signatoriesList.setPage(1);
        //小章横坐标
        signatoriesList.setX(200f);
        //小章纵坐标
        signatoriesList.setY(10f);
        signatoriesList.setSealId(sealId);
        lists.add(signatoriesList);
        logger.info("signatoriesList:{}"+JSON.toJSONString(signatoriesList));
        yzdzqzEntity.setSignatoriesList(lists);
        logger.info("开始调用扬州电子签章接口");
        if (StringUtils.isNotBlank(qzurl)) {
            result= publicModelService.httpClientPost(JSON.toJSONString(yzdzqzEntity),null,qzurl.trim(),"加盖电子签章接口",null);
            logger.info("加盖电子签章接口返回值"+result);
            yzdzqzResponseEntity =  JSON.parseObject(result, YzdzqzResponseEntity.class);
            if(yzdzqzResponseEntity!=null){
                String SiteId ="";
                JkglModel SiteIdJkModel = jkglModelService.getJkglModel(qydm, "electronic.dzzz.sign.yangzhou.id");
                SiteId=(SiteIdJkModel.getJkdz());
                yzdzqzResponseEntity.setSiteId(Long.valueOf(SiteId));
                yzdzqzResponseEntity.setDocumentPath(AppConfig.getProperty("electronic.dzzz.sign.yangzhou.downloadUrl"));
                yzdzqzResponseEntity.setMessage(slbh);
            }
            logger.info("加盖电子签章接口返回处理后的值"+ JSON.toJSONString(yzdzqzResponseEntity));
        }else {
            logger.info("电子签章接口为空");
        }
        return yzdzqzResponseEntity;
    }

    private void outPutStream(boolean yzDelete, String basePath, HttpServletResponse httpServletResponse) {
        File parentPath = new File(basePath);
        if (parentPath.exists()) { // 文件存在
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
                fileInputStream = new FileInputStream(parentPath);
                byte[] buffer = new byte[1024];
                int i = -1;
                while ((i = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);
                }
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("basePath：{},outPutStream" + basePath + e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream" + basePath + e);
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream" + basePath + e);
                    }
                }
                if (Boolean.TRUE.equals(yzDelete)) {
                    if (!parentPath.delete()) {
                        logger.error("临时二维码图片删除失败:{}" + basePath);
                    }
                }
            }
        }
    }


    @RequestMapping("/v2/pdfExportModel/createCzBdcdjsqs")
    @ResponseBody
    public ResponseMainEntity<HashMap> createCzBdcdjsqs(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            try {
                code = pdfPrintService.createCzBdcdjsqs(map);
            } catch (Exception e) {
                logger.error("常州不动产登记申请书（转移登记）pdf创建错误, slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping("/v2/pdfExportModel/getCzBdcdjsqsMap")
    @ResponseBody
    public ResponseMainEntity<Map> getCzBdcdjsqsMap(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resulMap = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String code;
        if (StringUtils.isNotBlank(slbh)) {
            try {
                Map returnMap = pdfPrintService.getCzBdcdjsqsMap(map);
                code = MapUtils.getString(returnMap, "code", "");
                resulMap = MapUtils.getMap(returnMap, "result", new HashMap());
            } catch (Exception e) {
                logger.error("常州不动产登记申请书（转移登记）获取参数, slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, resulMap);
    }

    @RequestMapping("/v2/pdfExportModel/getCzBdcdjsqs")
    @ResponseBody
    public void getCzBdcdjsqs(String slbh, String isImg, HttpServletResponse httpServletResponse) {
        pdfPrintService.getCzBdcdjsqs(slbh, isImg, httpServletResponse);
    }



    @RequestMapping("/v2/pdfExportModel/exportCyBdcdjsqs")
    @ResponseBody
    public void exportCyBdcdjsqs(String slbh, String isDy,HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(slbh,isDy)){
            logger.info("/v2/pdfExportModel/exportCyBdcdjsqs请求参数slbh为空");
            return ;
        }
        pdfPrintService.exportCyBdcdjsqs(slbh,isDy,httpServletResponse);
    }

    @RequestMapping("/v2/pdfExportModel/exportShWqht")
    @ResponseBody
    public void exportShWqht(String slbh, String isDy,String isWx, HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(slbh)){
            logger.info("/v2/pdfExportModel/exportShWqht请求参数slbh为空");
            return ;
        }
        pdfPrintService.exportShWqht(slbh,isDy,isWx,httpServletResponse);
    }

    @RequestMapping("/v2/pdfExportModel/exportShWqhtXz")
    @ResponseBody
    public ResponseEntity<byte[]> exportShWqhtXz(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse) {
        if (StringUtils.isAnyBlank(slbh)) {
            logger.info("/v2/pdfExportModel/exportShWqht请求参数slbh为空");
            return null;
        }
        byte[] pdfByte = pdfPrintService.exportShWqhtXz(slbh, isDy, isWx, httpServletResponse);

        if (pdfByte != null) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "document.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(pdfByte, headers, HttpStatus.OK);
        }
        return null;
    }




    @RequestMapping("/v2/pdfExportModel/exportGhht")
    @ResponseBody
    public void  exportGhht(String ywxtslbh, String htlx, String xmid, String ghdw, HttpServletResponse httpServletResponse, HttpServletRequest request) {
        if(StringUtils.isAnyBlank(ywxtslbh,htlx,xmid)){
            logger.info("/v2/pdfExportModel/exportGhht请求参数存在空值");
            return ;
        }
        pdfPrintService.exportGhht(ywxtslbh,htlx,xmid,ghdw,httpServletResponse,request);
    }

    @RequestMapping("/v2/pdfExportModel/exportWxbl")
    @ResponseBody
    public ResponseEntity<byte[]>  exportWxbl(HttpServletRequest request,String qlrlx, String slbh, String sqlx, String userGuid) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");

        ResponseEntity<byte[]>  pdf = null;
        if(StringUtils.isAnyBlank(qlrlx,slbh,sqlx)){
            logger.info("/v2/pdfExportModel/exportWxbl请求参数存在空值");
            return pdf;
        }
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else{
                logger.info("/v2/pdfExportModel/exportWxbl:USER获取失败:" + slbh);
            }
        }

        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }

        HashMap<String, String> wxblMap = new HashMap<>();
        wxblMap.put("qlrlx",qlrlx);
        wxblMap.put("slbh",slbh);
        wxblMap.put("sqlx",sqlx);
        pdf = pdfPrintService.exportWxbl(wxblMap,user);
        return pdf;

    }

    @RequestMapping("/v2/pdfExportModel/exportBdcdjzm")
    @ResponseBody
    public void  exportBdcdjzm(String zzbs, String bdcdjzmhjq, String xzqydm,  HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(zzbs,bdcdjzmhjq,xzqydm)){
            logger.info("/v2/pdfExportModel/exportBdcdjzm请求参数存在空值");
            return ;
        }
        pdfPrintService.exportBdcdjzm(zzbs,bdcdjzmhjq,xzqydm,httpServletResponse);
    }



    @RequestMapping("/v2/pdfExportModel/exportXcQyWxblAndSqs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity exportXcQyWxblAndSqs(@RequestBody RequestMainEntity requestData){
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = (String) map.get("slbh");
        String sfczWxbl = (String) map.get("sfczWxbl");
        String sfscSqs = (String) map.get("sfscSqs");
        String qlrlx = (String) map.get("qlrlx");


        if (StringUtils.isBlank(slbh)) {
            logger.info("exportXcQyWxbl入参slbh为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxModelList)) {
            logger.info("exportXcQyWxbl未查询到sqxxModelList");
            return new ResponseMainEntity("2002", new HashMap());
        }
        if (sqxxModelList.size() > 1) {
            sqxxModelList = sqxxModelList.stream().filter(sqxxModel -> {
                Sqxx sqxx = sqxxModel.getSqxx();
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                return StringUtils.equals("1", sqlx.getSfdy());
            }).collect(Collectors.toList());
        }

        String userGuid = requestData.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userGuid);
        Map resultMap;
        // sfczWxbl为false只生成申请书，sfscSqs为false只生成问询笔录，否则两者都生成
        if(StringUtils.isNotBlank(sfczWxbl) && StringUtils.equals("false",sfczWxbl)){
            resultMap = pdfPrintService.exportXcQySqs(sqxxModelList.get(0), user);
        }else if(StringUtils.isNotBlank(sfscSqs) && StringUtils.equals("false",sfscSqs)){

            resultMap = pdfPrintService.exportXcQyWxbl(sqxxModelList.get(0), user,qlrlx);
            if (!StringUtils.equals("0000", (String) resultMap.get("code"))) {
                logger.info("问询笔录生成失败");
                return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
            }
        }else{
            resultMap = pdfPrintService.exportXcQyWxbl(sqxxModelList.get(0), user,qlrlx);
            if (!StringUtils.equals("0000", (String) resultMap.get("code"))) {
                logger.info("问询笔录生成失败");
                return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
            }

            resultMap = pdfPrintService.exportXcQySqs(sqxxModelList.get(0), user);

        }
        return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
    }

    @RequestMapping("/v2/pdfExportModel/exportLygYcslsqb")
    @ResponseBody
    public void  exportLygYcslsqb(String slbh, HttpServletRequest request,HttpServletResponse response) {
        if (StringUtils.isAnyBlank(slbh)) {
            logger.info("/v2/pdfExportModel/exportLygYcslsqb请求参数存在空值");
            return;
        }
        pdfPrintService.exportLygYcslsqb(slbh,request,response);
    }



    @RequestMapping("/v2/pdfExportModel/pdfdzzzcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfdzzzcxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
        if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLDY:" + id);
                    List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchDycxData.class);
                    if (CollectionUtils.isNotEmpty(batchDycxData)) {
                        String ftlName = "dzzzcx.ftl";
                        Map root = new HashMap();
                        batchDycxData.forEach(data -> {
                            data.setBdczmh(StrFormatUtil.wrapLine(data.getBdczmh(), 8));
                            data.setQlr(StrFormatUtil.wrapLine(data.getQlr(), 5));
                            data.setYwr(StrFormatUtil.wrapLine(data.getYwr(), 5));
                            data.setZl(StrFormatUtil.wrapLine(data.getZl(), 8));
                        });
                        root.put("batchDycxData", batchDycxData);
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());

                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("证照查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }


    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getXcPdfMortgageQuery")
    public ResponseMainEntity getXcPdfMortgageQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = Maps.newHashMap();
        String id = PublicUtil.hex32();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        List<String> qlrList = Lists.newArrayList();
        String qlr = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
        String[] qlrArr = qlr.split(",");

        for (String val : qlrArr) {
            if (StringUtils.isNotBlank(val)) {
                qlrList.add(val);
            }
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        if (qlrList.contains("本行")) {
            hashMap.put("qlr", userAndOrganize.getOrganizeName());
            qlrList.clear();
            qlrList.add(userAndOrganize.getOrganizeName());
        } else if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
            Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(hashMap.get("qlr")));
            if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                if (CollectionUtils.isNotEmpty(orgDzList)) {
                    for (GxYyOrganizeDz dz : orgDzList) {
                        if (!qlrList.contains(dz.getOrgNameDz())) {
                            qlrList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
            List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
            if (CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)) {
                for (GxYyOrganizeDz dz : oneselfOrgDzList) {
                    if (!qlrList.contains(dz.getOrgNameDz())) {
                        qlrList.add(dz.getOrgNameDz());
                    }
                }
            }
        }
        hashMap.put("qlr", StringUtils.join(qlrList, ","));

        logger.info("宣城pdf导出参数修改前：" + hashMap);
        //全角括号转换为半角括号
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }
        hashMap.put("size", "10000");
        logger.info("宣城pdf导出参数修改后：" + hashMap);

        redisUtils.set("XC_PDF_DYCX:" + id, hashMap, Constants.session_expire * 60L);
        map.put("id", id);

        return new ResponseMainEntity(code, map);

    }

    /**
     * @Description 抵押查询批量导出PDF
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/exportXcPdfMortgageQuery")
    public ResponseEntity<byte[]> exportXcPdfMortgageQuery(String id, HttpServletRequest request,
                                                           HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    HashMap hashMap = (HashMap) redisUtils.get("XC_PDF_DYCX:" + id);
                    if (hashMap != null) {
                        HashMap result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, true);
                        List<BatchDycxDataXc> batchDycxData = new ArrayList<>();
                        if ((int)result.get("totalNum")>0) {
                            batchDycxData = JSONObject.parseArray(result.get("rows").toString(), BatchDycxDataXc.class);
                        }
                        if (CollectionUtils.isNotEmpty(batchDycxData)) {
                            String ftlName = "pldycx_xc.ftl";
                            Map root = new HashMap();
                            root.put("jedw", "万元");
                            List proidsList = Lists.newArrayList();
                            HashMap queryParam = Maps.newHashMap();
                            for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(batchDycxDataXc.getProid()))) {
                                    proidsList.add(batchDycxDataXc.getProid());
                                }
                            }
                            queryParam.put("proids", proidsList);
                            List<HashMap> qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(queryParam));
                            List<HashMap> dycsList = bankDyService.fcDycs(queryParam);
                            for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                                String proid = CommonUtil.formatEmptyValue(batchDycxDataXc.getProid());
                                List<HashMap> filtList = Lists.newArrayList();
                                List<HashMap> filtListDycs = Lists.newArrayList();
                                if (StringUtils.isNotBlank(proid)) {
                                    filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                                    filtListDycs = dycsList.stream().filter(dycs -> StringUtils.equals(CommonUtil.formatEmptyValue(dycs.get("proid")), proid)).collect(Collectors.toList());
                                }
                                if (CollectionUtils.isNotEmpty(filtList)) {
                                    HashMap qlrMap = filtList.get(0);
                                    batchDycxDataXc.setQlr(CommonUtil.formatEmptyValue(qlrMap.get("QLRMC")));
                                    batchDycxDataXc.setYwr(CommonUtil.formatEmptyValue(qlrMap.get("YWRMC")));
                                }
                                if (CollectionUtils.isNotEmpty(filtListDycs)) {
                                    HashMap dycsMap = filtListDycs.get(0);
                                    batchDycxDataXc.setDycs(CommonUtil.formatEmptyValue(dycsMap.get("dycs")));
                                }
                            }
                            batchDycxData.forEach(data -> {
                                data.setBdcdjzmh(StrFormatUtil.wrapLine(data.getBdcdjzmh(), 10));
                                data.setQlr(StrFormatUtil.wrapLine(data.getQlr(), 7));
                                data.setYwr(StrFormatUtil.wrapLine(data.getYwr(), 7));
                                data.setZl(StrFormatUtil.wrapLine(data.getZl(), 12));
                                data.setDyywlx(StrFormatUtil.wrapLine(data.getDyywlx(), 6));
                                data.setLx(StrFormatUtil.wrapLine(data.getLx(), 6));
                            });
                            root.put("batchDycxData", batchDycxData);
                            bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());
                            headers.setContentDispositionFormData("attachment", id + ".pdf");
                            headers.setContentType(MediaType.APPLICATION_PDF);
                            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
                        }
                    }
                } catch (Exception e) {
                    logger.error("批量抵押查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }


    /**
     * @Description 受理申请书打印
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfSLSqsExport")
    public ResponseEntity<byte[]> pdfSLSqsExport(String slbh, String qlrlx, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = new HashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);
        Map root = new HashMap();
        String ftlName = "bdcdjsqs_sl.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            root = pdfPrintService.getPrintSlSqs(sqxxList, slbh);
            Calendar cal = Calendar.getInstance();
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            logger.info("东北地区申请书打印模板==" + ftlName);
            logger.info("东北地区申请书打印数据==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            if (StringUtils.equals(qlrlx, "1")) {
                headers.setContentDispositionFormData("attachment", slbh + "(csf).pdf");
            } else {
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            }
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        } else {
            OutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                outputStream.write("申请信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            } finally {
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
     * @Description 附件打包下载
     */
    @RequestMapping(value = "/v2/pdfExportModel/downloadAllFj")
    @ResponseBody
    public void downloadAllFj(String sqid, String ywxtslbh, String sdqghid, String ghdw, String xmid, String isadmin, HttpServletResponse response, HttpServletRequest request) {
        pdfPrintService.downloadAllFj(isadmin, sqid,ywxtslbh,sdqghid,ghdw,xmid, response, request);
    }


    /**
     * @Description 按产权证号导出PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/exportPptzd")
    @ResponseBody
    public void exportPptzd(String cqzh, HttpServletResponse response) {
        pdfPrintService.exportPptzd(cqzh, response);
    }

    /**
     * @Description 抵押物清单下载
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/downLoadDywqd")
    public ResponseEntity<byte[]> downLoadDywqd(String slbh, String bdcdjzmh, HttpServletRequest request,
                                                HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        if (StringUtils.isNotBlank(slbh)) {
            Map queryParam = Maps.newHashMap();
            queryParam.put("slbh", slbh);
            Map resultMap = queryService.getDywqdBynwslbh(queryParam);
            List<Map> dywList = (List) resultMap.get("dywqd");
            String ftlName = "dywqd.ftl";
            double zjzmj = 0.00;
            Map root = Maps.newHashMap();
            root.put("slbh", slbh);
            if (CollectionUtils.isNotEmpty(dywList)) {
                for (Map dywMap : dywList) {
                    String jzmj = CommonUtil.formatEmptyValue(dywMap.get("djzwmj"));
                    if (StringUtils.isNotBlank(jzmj)) {
                        zjzmj = zjzmj + Double.parseDouble(jzmj);
                    }
                    dywMap.put("zl", StrFormatUtil.wrapLine(dywMap.get("zl"), 8));
                    dywMap.put("bdcdybh", StrFormatUtil.wrapLine(dywMap.get("bdcdybh"), 8));
                    dywMap.put("ybdcqzh", StrFormatUtil.wrapLine(dywMap.get("ybdcqzh"), 10));
                }
                root.put("zjzmj", zjzmj);
                root.put("dywList", dywList);
                root.put("num", dywList.size());
                logger.info("打印数据为：+" + JSON.toJSONString(root));
                // 获取打印的基础路径
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                // 第三方电子签章处理
                logger.info("开始调用点聚签章");
                String fileName = PublicUtil.hex32() + ".pdf";
                bytes = dsfQzDianjuDywqd(bytes, fileName);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        } else if (StringUtils.isNotBlank(bdcdjzmh)) {
            RequestDywqdEntity requestDywqdEntity = new RequestDywqdEntity();
            requestDywqdEntity.setDyzmh(bdcdjzmh);
            requestDywqdEntity.setDyzmhmhlx("1");
            List<ResponseDywqdEntity> dywList = queryService.getDycxcq(requestDywqdEntity);
            if (CollectionUtils.isNotEmpty(dywList)) {
                String ftlName = "collateral_list.ftl";
                Map root = Maps.newHashMap();
                slbh = dywList.get(0).getSlbh();
                String dyqr = dywList.get(0).getDyqr();
                double dywzmj = 0.00;
                for (ResponseDywqdEntity dywqdEntity : dywList) {
                    String dywmj = CommonUtil.formatEmptyValue(dywqdEntity.getJzmj());
                    if (StringUtils.isNotBlank(dywmj)) {
                        dywzmj = dywzmj + Double.parseDouble(dywmj);
                    }
                    dywqdEntity.setDyr(StrFormatUtil.wrapLine(dywqdEntity.getDyr(), 8));
                    dywqdEntity.setBdcdyh(StrFormatUtil.wrapLine(dywqdEntity.getBdcdyh(), 8));
                    dywqdEntity.setZl(StrFormatUtil.wrapLine(dywqdEntity.getZl(), 8));
                    dywqdEntity.setZdzhyt(StrFormatUtil.wrapLine(dywqdEntity.getZdzhyt(), 4));
                    dywqdEntity.setBdcqzh(StrFormatUtil.wrapLine(dywqdEntity.getBdcqzh(), 8));
                }
                root.put("slbh", slbh);
                root.put("dyqr", dyqr);
                root.put("dywzmj", dywzmj);
                if (StringUtils.isNotBlank(slbh)) {
                    String pathName = pdfPrintService.getErmUrl(slbh);
                    root.put("imgSrc", "file:///" + pathName);
                } else {
                    String pathName = pdfPrintService.getErmUrl("测试");
                    root.put("imgSrc", "file:///" + pathName);
                }
                root.put("dywList", dywList);
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                if (StringUtils.isNotBlank(area)) {
                    root.put("area", area);
                }
                logger.info("downLoadDywqd打印模板为：" + ftlName);
                logger.info("downLoadDywqd打印数据为：" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                // 第三方电子签章处理
                logger.info("开始调用点聚签章");
                String fileName = PublicUtil.hex32() + ".pdf";
                bytes = dsfQzDianjuDywqd(bytes, fileName);
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            }
        }
        return null;
    }

    private byte[] dsfQzDianjuDywqd(byte[] pdfData, String fileName) {
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.dywqd");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo,"dywqd");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", LocalDateTime.now(), xmlstr, qzUrl.trim());
                }
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
                result = "<SEAL_DOC_RESPONSE>\n" +
                    "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                    "    <RET_CODE>1</RET_CODE>\n" +
                    "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                    "    <FILE_LIST>\n" +
                    "        <FILE>\n" +
                    "            <RET_CODE>1</RET_CODE>\n" +
                    "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                    "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                    "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                    "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                    "        </FILE>\n" +
                    "    </FILE_LIST>\n" +
                    "</SEAL_DOC_RESPONSE>";
            }
            if (StringUtils.isNotBlank(result)) {
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败："+fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在："+fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

    private byte[] dsfQzDianjuDycx(byte[] pdfData, String fileName) {
        String ruleInfo = AppConfig.getProperty("dianju.rule.info.dycx");
        if (StringUtils.isNotBlank(ruleInfo)) {
            String filePath = DianjuEsignUtil.getDianjuEsignFilePath();
            String qzUrl = AppConfig.getProperty("dianju.esign.url");
            String xmlstr = DianjuEsignUtil.sealAutoPdfZFXmlstr(pdfData, fileName, ruleInfo, "");
            String result = "";
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("esign.url.log"))) {
                    logger1.info("dsfQzDianju,xml接口开始调用时间：{},httpClientPost,xmlstr:{},URL:{}", new Object[]{LocalDateTime.now(), xmlstr, qzUrl.trim()});
                }
                result = publicModelService.httpClientPostXml(xmlstr, "xml", qzUrl.trim(), "文档合成与盖章接口", null);
            } else {
                result = "<SEAL_DOC_RESPONSE>\n" +
                        "    <SEAL_TIME>1291</SEAL_TIME>\n" +
                        "    <RET_CODE>1</RET_CODE>\n" +
                        "    <RET_MSG>xml验证成功</RET_MSG>\n" +
                        "    <FILE_LIST>\n" +
                        "        <FILE>\n" +
                        "            <RET_CODE>1</RET_CODE>\n" +
                        "            <REQUEST_FILE_NO>test1.ofd</REQUEST_FILE_NO>\n" +
                        "            <FILE_NO>-YQoqL9i6IbJX9W-LxdNxa.ofd</FILE_NO>\n" +
                        "            <FILE_MSG>文档合成成功</FILE_MSG>\n" +
                        "            <FILE_URL>https://docs.qq.com/pdf/DSEl0cXRYeHdxTHJU</FILE_URL>\n" +
                        "        </FILE>\n" +
                        "    </FILE_LIST>\n" +
                        "</SEAL_DOC_RESPONSE>";
            }
            if (StringUtils.isNotBlank(result)) {
                String code = DianjuEsignUtil.sealAutoPdfZFSaveFjxx(filePath, fileName, result);
                if (StringUtils.equals(code, "0000")) {
                    File fileHz = new File(filePath + File.separator + fileName);
                    if (fileHz.exists()) {
                        pdfData = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                        if (!fileHz.delete()) {
                            logger.info("dsfQzDianju,临时生成的附件删除失败：" + fileHz.getPath());
                        }
                    } else {
                        logger.info("dsfQzDianju,临时生成的附件不存在：" + fileHz.getPath());
                    }
                }
            }
        }
        return pdfData;
    }

    /**
     * @return org.springframework.http.ResponseEntity<byte [ ]>
     * @Param [slbh, sfdy, request, response]
     **/
    @RequestMapping(value = "/v2/pdfExportModel/printHhSjdExport")
    @ResponseBody
    public ResponseEntity<byte[]> printHhSjdExport(String slbh, String sfdy, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        Map searchMap = new HashMap();
        String ftlName = "sjdHh.ftl";
        if (StringUtils.equals("321000", Constants.register_dwdm)) {
            ftlName = "sjdYz.ftl";
        }

        if (StringUtils.equals("340122", Constants.register_dwdm)) {
            ftlName = "sjdFdx.ftl";
        }

        if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
            if (StringUtils.isNotBlank(sfdy)) {
                ftlName = "sjdHlj.ftl";
                searchMap.put("sfdy", sfdy);
            }
        }

        searchMap.put("slbh", slbh);
        Map root = pdfPrintService.sjdHhExport(searchMap, request);

        Map pzxKeyMap = Maps.newHashMap();
        pzxKeyMap.put("pzxKey", "print.sjd.jdcxffxs.sqlx");
        HlwPzPzx hlwPzPzx = pzPzxService.getHlwPzPzxByPzxKey(pzxKeyMap);

        if (null != hlwPzPzx) {
            if (StringUtils.isNotBlank(hlwPzPzx.getPzxValue()) && StringUtils.equals("321000", Constants.register_dwdm)) {
                String[] sqlxs = hlwPzPzx.getPzxValue().split(",");
                Set sqlxSet = Sets.newHashSet(Arrays.asList(sqlxs));
                if (!sqlxSet.add(MapUtils.getString(root, "sqlx"))) {
                    root.put("showjdcxfs", "true");
                }
            }
        }

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(root.get("sqlx")))) {
            String sqlx = CommonUtil.formatEmptyValue(root.get("sqlx"));
            boolean flag = StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) &&
                    Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm) &&
                    (StringUtils.equals(sqlx, "20004027") || StringUtils.equals(sqlx, "2000416"));
            if (flag) {
                ftlName = "sjdHljjczy.ftl";
                root.put("gzr", Constants.register_dwdm_gzr);
                Map result = (Map) Singleton.getApplyRequirement().get("registerLzxz_memo");
                if (result != null) {
                    Map ContentResult = (Map) result.get("register");
                    String content = CommonUtil.formatEmptyValue(ContentResult.get("content" + Constants.register_dwdm));
                    if (StringUtils.isBlank(content)) {
                        content = CommonUtil.formatEmptyValue(ContentResult.get("content"));
                    }
                    content = content.replace("${nowdate}", root.get("year") + "年" + root.get("month") + "月" + root.get("date") + "日");
                    content = content.replace("${(area)!}", CommonUtil.formatEmptyValue(root.get("area")));
                    String spliceContent = "";
                    int contentSpliceLength = 50;//每行显示字符数
                    spliceContent = PdfPrintServiceImpl.lineFeed(content.replaceAll("\\s", ""), contentSpliceLength);
                    root.put("lzxzContent", spliceContent);
                } else {
                    logger.info("领证须知未配置，" + "registerLzxz_memo");
                }
            }
        }

        logger.info("/v2/pdfExportModel/printHhSjdExport,ftlName:" + ftlName);
        logger.info("/v2/pdfExportModel/printHhSjdExport,root:" + root);
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        headers.setContentDispositionFormData("attachment", slbh + ".pdf");
        headers.setContentType(MediaType.APPLICATION_PDF);
        String imgSrc = CommonUtil.formatEmptyValue(root.get("imgSrc")).replace("file:///", "");
        if (StringUtils.isNoneBlank(slbh, imgSrc)) {
            File tempCodeName = new File(imgSrc);
            if (tempCodeName.exists()) {
                if (!tempCodeName.delete()) {
                    logger.info("临时二维码图片删除失败:" + "imgSrc : " + imgSrc);
                }
            }
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    /**
     * @return org.springframework.http.ResponseEntity<byte [ ]>
     * @Param [slbh, request]
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDqSqsExport")
    public ResponseEntity<byte[]> pdfDqSqsExport(String slbh, HttpServletRequest request, HttpServletResponse response) {
        return pdfBdcdjSqsService.pdfDqSqsExport(slbh, request);
    }

    /**
     * @Description 内蒙 zzqht 打印
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfNmgZzqhtExport")
    public void pdfNmgZzqhtExport(String slbh,String jkyt, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap((HashMap) param);
        String ftlName = "zzqht_nmg.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Map root = pdfPrintService.getPrintzzqht(sqxxList,slbh, jkyt);
            logger.info("打印参数为：" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            try {
                outputStream = response.getOutputStream();
            } catch (IOException e) {
                logger.info("pdfNmgZzqhtExport,getOutputStream:" + e.getMessage());
            }
            try {
                if (null != outputStream) {
                    outputStream.write(bytes);
                }
            } catch (IOException e) {
                logger.info("pdfNmgZzqhtExport,write:" + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("pdfNmgZzqhtExport --> 流关闭异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * @Description 抵押物清单-内蒙
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfNmgdywqdExport")
    public void pdfNmgdywqdExport(String slbh, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap((HashMap) param);
        String ftlName = "dywqd_nmg.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Map root = pdfPrintService.getPrintdywqd(sqxxList, slbh);
            logger.info("打印参数为：" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            try {
                outputStream = response.getOutputStream();
            } catch (IOException e) {
                logger.info("pdfNmgdywqdExport,getOutputStream:" + e.getMessage());
            }
            try {
                if (null != outputStream) {
                    outputStream.write(bytes);
                }
            } catch (IOException e) {
                logger.info("pdfNmgdywqdExport,write:" + e.getMessage());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("pdfNmgdywqdExport --> 流关闭异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * @Description 首次登记证
     **/
    @RequestMapping(value = "/v2/pdfExportModel/pdfJyScdjzExport")
    public void pdfJyScdjzExport(String slbh, HttpServletResponse response, HttpServletRequest request) {
        Map param = Maps.newHashMap();
        byte[] bytes = null;
        OutputStream outputStream = null;
        param.put("wwslbh", slbh);
        String ftlName = "jyScdjz.ftl";
        Map returnMap = queryGnService.getScdjzmxx(param);
        logger.info("首次登记证明查询结果为：" + JSON.toJSONString(returnMap));
        if (returnMap != null && StringUtils.equals("0000", CommonUtil.formatEmptyValue(returnMap.get("code")))) {
            if (returnMap.get("data") != null) {
                ResponseScdjzmDataEntity responseScdjzmDataEntity = PublicUtil.getBeanByJsonObj(returnMap.get("data"), ResponseScdjzmDataEntity.class);
                Map root = Maps.newHashMap();
                List<ResponseScdjxxDataEntity> responseScdjxxDataEntityList = responseScdjzmDataEntity.getScdjxx();
                if (CollectionUtils.isNotEmpty(responseScdjxxDataEntityList)) {
                    root.put("qlrmc", responseScdjxxDataEntityList.get(0).getQlrmcs());
                    root.put("wwslbh", slbh);
                    for (ResponseScdjxxDataEntity responseScdjxxDataEntity : responseScdjxxDataEntityList) {
                        responseScdjxxDataEntity.setBdcdyh(zdzfchh(responseScdjxxDataEntity.getBdcdyh(),15));
                        responseScdjxxDataEntity.setZl(zdzfchh(responseScdjxxDataEntity.getZl(),15));
                        responseScdjxxDataEntity.setBdcqzh(zdzfchh(responseScdjxxDataEntity.getBdcqzh(),15));
                    }
                    root.put("scdjxx", responseScdjxxDataEntityList);
                } else {
                    return;
                }

                logger.info("打印参数为：" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                try {
                    outputStream = response.getOutputStream();
                } catch (IOException e) {
                    logger.info("pdfJyScdjzExport,getOutputStream:" + e.getMessage());
                }
                try {
                    if (null != outputStream) {
                        outputStream.write(bytes);
                    }
                } catch (IOException e) {
                    logger.info("pdfJyScdjzExport,write:" + e.getMessage());
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        logger.error("pdfJyScdjzExport --> 流关闭异常：" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * @Description 获取登记簿信息利用列表数据
     * @Param requestMainEntity
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getPdfDjbxxlyData")
    @CheckAccessToken
    public ResponseMainEntity getPdfDjbxxlyData(@RequestBody RequestMainEntity requestMainEntity) {
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        String resultCode = "";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (MapUtils.isNotEmpty(param)) {
            resultCode = "0000";
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
            if (userAndOrganize != null) {
                param.put("userName", userAndOrganize.getRealName());
                param.put("userZjid", userAndOrganize.getUserZjId());
            }
            // 创建缓存
            redisUtils.set("PDF_DJBXXLY:" + id, param, Constants.session_expire * 60L);
            map.put("id", id);
        } else {
            resultCode = "0001";
        }

        return new ResponseMainEntity(resultCode, map);
    }

    /**
     * @Description 不动产登记簿信息利用列表
     * @Param [id]
     * @return org.springframework.http.ResponseEntity<byte[]>
     **/
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getPdfDjbxxListData")
    public ResponseEntity<byte[]> getPdfDjbxxListData(String id, String userGuid, HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        Map map = null;
        Object obj = redisUtils.get("PDF_DJBXXLY:" + id);
        if (obj != null) {
            map = (Map) obj;
        }
        if (MapUtils.isNotEmpty(map)) {
            try {
                if (StringUtils.isNotBlank(userGuid)) {
                    User user = userService.selectByPrimaryKey(userGuid);
                    map.put("czrmc", user.getRealName());
                    map.put("czrid", user.getUserGuid());
                }
                map.put("ip", PublicUtil.getIpAddress(request));
                pdf = pdfPrintService.pdfDjbxxListExport(map);
            } catch (AppException e) {
                logger.error("登记簿信息利用列表打印pdf：ERROR：/v2/pdfExportModel/getPdfDjbxxListData：{}", e);
            } finally {
                // 删除缓存中存储的list
                redisUtils.del("PDF_DJBXXLY:" + id);
            }
        }

        return pdf;
    }

    /**
     * 下载信息利用查询结果
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjbxxlyExport")
    public ResponseEntity<byte[]> pdfDjbxxlyExport(String id, String xzqydm, HttpServletResponse response, HttpServletRequest request) {
        Map map = (Map) redisUtils.get("PDF_CQZXX_XXLY:" + id);
        String msg = "";

        if (MapUtils.isNotEmpty(map) && StringUtils.isBlank(MapUtils.getString(map, "xm", ""))) {
            User user = loginModelService.getSessionFromRedis();
            //证明本人，申请人从session获取
            map.put("jbr", Constants.PDF_PRINT_CQXX_MRJBR);
            map.put("xm", user.getUserName());
            map.put("zjlx", user.getZjType());
            map.put("zjh", user.getUserZjid());
            map.put("lxdh", user.getLxDh());
            //代理人为当前用户
            map.put("dlrmc", user.getUserName());
            map.put("dlrzjlx", user.getZjType());
            map.put("dlrzjh", user.getUserZjid());
        }

        String pdfStr = null;
        String fileName = null;
        String zmbh = null;
        String time = String.valueOf(System.currentTimeMillis());
        if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(MapUtils.getString(map, "filePath"))) {
            try {
                zmbh = MapUtils.getString(map, "zmbh");
                String uuid = UUIDGenerator.generate18();
                map.put("gxrzldmYz", "qy");
                map.put("qsrlb", "1");
                map.put("qslx", "4");//证明类型
                map.put("slbh", uuid);

                map.put("sqid", uuid);
                String filePath = MapUtils.getString(map, "filePath");
                List<MultipartFile> files = Lists.newArrayList();
                File tempfile = new File(filePath);
                if (tempfile.exists()) {
                    files.add(EsignCurrencyServiceImpl.getMultipartFile(tempfile));
                    logger.info("pdfDjbDacxExport: esignCurrencyService ,map==" + JSON.toJSONString(map));
                    ResponseEsignEntity responseESignEntity = esignCurrencyService.cqcxLoginUserCurrencyJmqz(files, map);
                    if (null != responseESignEntity && null != responseESignEntity.getData() && CollectionUtils.isNotEmpty(responseESignEntity.getData().getFjxxList())) {
                        List<ResponseEsignDataFjxxEntity> fjxxlist = responseESignEntity.getData().getFjxxList();
                        if (fjxxlist.size() <= 1) {
                            pdfStr = fjxxlist.get(0).getBase64();
                        }
                    } else {
                        pdfStr = null;
                    }
                }

            } catch (AppException e) {
                logger.error(" dacx export pdf：ERROR：/v2/pdfExportModel/pdfDjbDacxExport：{}", e);
            }
        } else {
            msg = "信息利用查询结果已超期，无法下载，请重新查询";
        }
        if (StringUtils.isBlank(zmbh)) {
            zmbh = time;
        }
        try {
            fileName = URLEncoder.encode("信息利用查询结果" + zmbh + ".pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = "信息利用查询结果" + zmbh + ".pdf";
        }
        byte[] bytes = null;
        if (StringUtils.isBlank(pdfStr)) {
            //返回一个pdf提示错误信息
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                msg = StringUtils.isNotBlank(msg) ? msg : "档案查询结果下载失败";
                PdfUtils.outPutErrMsg(msg, outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
            }
        } else {
            bytes = Base64Util.decode(pdfStr);
        }
        if (bytes != null) {
            //保存日志
            pdfPrintService.saveLogInfoPrintHa(xzqydm);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        headers.setContentDispositionFormData("attachment", fileName);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);
    }

    /**
     * 下载档案查询结果
     */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/pdfDjbDacxExport")
    public ResponseEntity<byte[]> pdfDjbDacxExport(String id, HttpServletResponse response, HttpServletRequest request) {
        Map map = (Map) redisUtils.get("PDF_DAXXCX:" + id);

        String msg = "";

        User user = loginModelService.getSessionFromRedis();
        Boolean sfgz = true;//默认为格式正本
        String roles = Constants.PDF_PRINT_DACX_BGZROLE;
        if (StringUtils.isNotBlank(roles)) {
            roles = StringUtils.deleteWhitespace(roles);
            roles = StringUtils.replace(roles, "，", ",");//适应中文逗号
            List<String> roleList = Arrays.asList(roles.split(","));
            if (roleList.contains(String.valueOf(user.getRole()))) {
                sfgz = false;
            }
        }
        if (MapUtils.isNotEmpty(map) && StringUtils.isBlank(MapUtils.getString(map, "xm", ""))) {
            //证明本人，申请人从session获取
            map.put("jbr", Constants.PDF_PRINT_CQXX_MRJBR);
            map.put("xm", user.getUserName());
            map.put("zjlx", user.getZjType());
            map.put("zjh", user.getUserZjid());
            map.put("lxdh", user.getLxDh());
            //代理人为当前用户
            map.put("dlrmc", user.getUserName());
            map.put("dlrzjlx", user.getZjType());
            map.put("dlrzjh", user.getUserZjid());
        }


        String pdfStr = null;
        String fileName = null;
        String zmbh = null;
        String time = String.valueOf(System.currentTimeMillis());
        if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(MapUtils.getString(map, "filePath"))) {
            if (sfgz) {//电子文件格式正本型
                try {
                    String uuid = UUIDGenerator.generate18();
                    zmbh = MapUtils.getString(map, "zmbh");
                    map.put("gxrzldmYz", "qy");
                    map.put("qsrlb", "1");
                    map.put("qslx", "4");//证明类型
                    map.put("slbh", uuid);
                    map.put("sqid", uuid);
                    String filePath = MapUtils.getString(map, "filePath");
                    List<MultipartFile> files = Lists.newArrayList();
                    File tempfile = new File(filePath);
                    if (tempfile.exists()) {
                        files.add(EsignCurrencyServiceImpl.getMultipartFile(tempfile));
                        logger.info("pdfDjbDacxExport: esignCurrencyService---------map: " + JSON.toJSONString(map));
                        ResponseEsignEntity responseESignEntity = esignCurrencyService.cqcxLoginUserCurrencyJmqz(files, map);
                        if (null != responseESignEntity && null != responseESignEntity.getData() && CollectionUtils.isNotEmpty(responseESignEntity.getData().getFjxxList())) {
                            List<ResponseEsignDataFjxxEntity> fjxxlist = responseESignEntity.getData().getFjxxList();
                            if (fjxxlist.size() <= 1) {
                                pdfStr = fjxxlist.get(0).getBase64();
                            }
                        } else {
                            pdfStr = null;
                        }
                    }
                } catch (AppException e) {
                    logger.error(" dacx export pdf：ERROR：/v2/pdfExportModel/pdfDjbDacxExport：{}", e);
                }

            } else {//普通电子材料型
                String filePath = MapUtils.getString(map, "filePath");
                pdfStr = PdfAndBase64ConvertUtil.pdfToBase64(new File(filePath));
            }

        } else {

            msg = "档案查询结果已超期，无法下载，请重新查询";
        }
        if (StringUtils.isBlank(zmbh)) {
            zmbh = time;
        }
        try {
            fileName = URLEncoder.encode("档案查询结果" + zmbh + ".pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = "档案查询结果" + zmbh + ".pdf";
        }
        byte[] bytes = null;
        if (StringUtils.isBlank(pdfStr)) {
            //返回一个pdf提示错误信息
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                msg = StringUtils.isNotBlank(msg) ? msg : "档案查询结果下载失败";
                PdfUtils.outPutErrMsg(msg, outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
            }
        } else {
            bytes = Base64Util.decode(pdfStr);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        headers.setContentDispositionFormData("attachment", fileName);
        return new ResponseEntity(bytes, headers, HttpStatus.OK);
    }


    /**
     * 导出申请书并保存附件信息
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSqsExport")
    @ResponseBody
    public ResponseMainEntity pdfSqsExport(String slbh, String xzqydm, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        Map resultMap = new HashMap<String, Object>();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        logger.info("sqxxList------:" + JSON.toJSONString(sqxxList));
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList, slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("ftlName", "Ha.docx");
        Map<String, String> wordExportMap = new HashMap<String, String>(3);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        //获取接口地址
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            String pzgjz = "sqs.tongyong";//通用
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            wordExportMap.put("fjmc", slbh + filemc + ".pdf");
            if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
                code = PdfExportUtils.export(wordExportMap, queryUrl, filemc, response);
            }
            code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
            logger.info("--------------------保存附件信息-----------------------");
            //保存附件信息
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }

            sqid = sqxx.getSqid();
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("997");
            fjxm.setClfs("1");
            fjxm.setClys("1");

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            //同一创建人已有该申请的附件时不再保存
            Boolean sfczSqbd = true;
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1");
            if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                        sfczSqbd = false;
                    }
                }
            }
            if (sfczSqbd) {
                fjService.saveFjxm(fjxm);
                fjService.saveFjxx(fjxx, "");
            }
            Map result = new HashMap<String, Object>();
            if (StringUtils.equals(xzqydm, "320800")) {
                RequestMainEntity requestMainEntity = new RequestMainEntity();
                String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
                Map dataMap = new HashMap<>();
                dataMap.put("slbh", slbh);
                dataMap.put("sqlx", sqlxdm);
                dataMap.put("gxrzldmYz", "grqy");
                requestMainEntity.setData(dataMap);
                result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
            }
            resultMap.put("code", code);
            resultMap.put("fjxx", fjxx);
            resultMap.put("result", result);
            logger.info(JSON.toJSONString(resultMap));
            return new ResponseMainEntity(code, resultMap);
        } else {
            code = "80100";
            Map resultmap = new HashMap<String, Object>();
            resultmap.put("xzqydm", xzqydm);
            resultmap.put("jkgjz", jkgjz);
            return new ResponseMainEntity(code, resultmap);
        }
    }

    /**
     * 不动产登记申请书打印
     * @param slbh
     * @param xzqydm
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfSqsJrExport")
    @ResponseBody
    public ResponseMainEntity pdfSqsJrExport(String slbh,String xzqydm, HttpServletRequest request, HttpServletResponse response) {
        Map resultMap = new HashMap();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if(!CollectionUtils.isNotEmpty(sqxxList)){
            logger1.error("查询sqxx失败,slbh{}", slbh);
        }
        String sqlxdm ="";
        sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
        logger.info("sqxxList--------:"+JSON.toJSONString(sqxxList));
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList,  slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","申请书");
        wordMap.put("xzqydm",xzqydm);
        wordMap.put("fileName",filemc);
        String ftlName = "";
        String pzgjz="sqs.tongyong";
        // 按申请类型选择模板和配置关键字
        if (
                StringUtils.equals(sqlxdm,"99904012") ||
                        StringUtils.equals(sqlxdm,"99904045")
                ) {
            ftlName ="ygdjsqs.docx";
            pzgjz="sqs.ygdj";
        }
        else if (
                StringUtils.equals(sqlxdm,"99904032") ||
                        StringUtils.equals(sqlxdm,"99904033") ||
                        StringUtils.equals(sqlxdm,"99904035") ||
                        StringUtils.equals(sqlxdm,"99904034") ||
                        StringUtils.equals(sqlxdm,"99904011") ||
                        StringUtils.equals(sqlxdm,"99904046")
                ) {
            ftlName = "zydybbsqs.docx";
            pzgjz="sqs.zydybb";
        }
                             else if (
                                     StringUtils.equals(sqlxdm,"2000420") ||
                                             StringUtils.equals(sqlxdm,"20004012") ||
                                             StringUtils.equals(sqlxdm,"10") ||
                                             StringUtils.equals(sqlxdm,"20004031")
                                     ) {
                                ftlName = "zydjsqs.docx";
                                pzgjz="sqs.zydj";
                            }
                else   if (
                                     StringUtils.equals(sqlxdm,"16") ||
                                             StringUtils.equals(sqlxdm,"60")
                                     ) {
                                ftlName = "dydjsqs.docx";
                                pzgjz="sqs.dydj";
                 }
        wordMap.put("ftlName",ftlName);
        Map<String, String> wordExportMap = new HashMap<>(3);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            return null;
        }
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        String queryUrl = jkglModel.getJkdz();
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        String code = PdfExportUtils.export(wordExportMap, queryUrl, filemc, response);
        code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
        logger.info("--------------------保存附件信息-----------------------");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        /* 把登录名转换成系统中的用户ID*/
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user != null){
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(UUIDGenerator.generate());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUser);
        fjxx.setFjmc(filemc  + ".pdf");
        fjxx.setFilemc(filemc  + ".pdf");
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setFilepath(wordExportMap.get("fjdz"));
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        if (sfczSqbd) {
            fjService.saveFjxm(fjxm);
            fjService.saveFjxx(fjxx, "");
        }
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * 合肥确认书打印
     * @param slbh
     * @param qrrxm
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfQrsExport")
    @ResponseBody
    public  ResponseMainEntity pdfQrsExport(String slbh, String qrrxm, HttpServletRequest request, HttpServletResponse response) {
        try {
            logger.info("qrrxm1:" + qrrxm);
            qrrxm = URLDecoder.decode(qrrxm, "UTF-8");
            logger.info("qrrxm2:" + qrrxm);
        } catch (UnsupportedEncodingException e) {
            logger.info("确认人姓名编码失败" + e);
        }
        String code = "0000";
        Map resultMap = new HashMap();
        String  xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Sqxx sqxx  =   sqxxList.get(0).getSqxx();
        sqxx.getSqlx();
        logger.info("合肥确认书打印开始生成PDF文件" + slbh);
        String jkgjz = "print.pdfExport.url";
        Map<String, String> wordExportMap = new HashMap<>();
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm",xzqydm);
            resultmap.put("jkgjz",jkgjz);
            code = "0061";
            return new ResponseMainEntity(code, resultmap);
        }
        String queryUrl = jkglModel.getJkdz();
        Map param =  new HashMap();
        param.put("xzqydm",xzqydm);
        param.put("pzgjz","qrs");
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------"+ JSON.toJSONString(gxYyLcdyPzList));
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsQrsXml(slbh, qrrxm);
        }
        Map wordMap = new HashMap();
        String filemc = "确认书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","确认书");
        wordMap.put("fileName",filemc);
        wordMap.put("xzqydm",xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
        logger.info("pdfHljSpfygzxdjSqsExport--------开始保存附件信息");
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        String createUser = "";
        // 把登录名转换成系统中的用户ID
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        // 储存附件项目信息
        String fjlx = "971";
        Fjxm fjxm = null;
        List<Fjxm> fjxmList =  fjService.getFjxmBySqid(sqid,fjlx);
        if(CollectionUtils.isNotEmpty(fjxmList)){
            fjxm = fjxmList.get(0);
            logger.info("fjxm已存在："+JSON.toJSONString(fjxm));
        }else{
            fjxm = new Fjxm();
            String xmid = PublicUtil.hex32();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjxm.setCllx("");
            fjxm.setFjlx("971");
            fjService.saveFjxm(fjxm);
        }
        // 保存附件信息
        List<Fjxx> fjxxes =   fjService.getFjxxBySlbhAndFjlx(sqid,fjlx);
        Fjxx fjxx = null;
        if(CollectionUtils.isNotEmpty(fjxxes)){
            logger.info("fjxx已存在："+JSON.toJSONString(fjxxes));
            fjxx =  fjxxes.get(0);
            fjxx.setFjmc(filemc  + ".pdf");
            fjxx.setFilemc(filemc  + ".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        }else{
            fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc + ".pdf");
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx(fjlx);
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.saveFjxx(fjxx, "");
        }
        logger.info("附件保存成功" + JSON.toJSONString(fjxm)+JSON.toJSONString(fjxx));
        logger.info(wordExportMap.get("filePath") + filemc  + ".pdf");
        OutputStream outputStream = null;
        File pdfFile = null;
        try {
            outputStream = response.getOutputStream();
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc  + ".pdf");
            if (!isInsideFolder(wordExportMap.get("filePath"), pdfFile) || !pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String fileName = filemc;
            String file = URLEncoder.encode(fileName + ".pdf" , "utf-8");
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/pdf");
            response.setHeader("Content-Disposition", "attachment;filename=" + file);
            FileUtils.copyFile(pdfFile, outputStream);
        } catch (Exception e) {
            logger.error("系统导出PDF报错：" + e);
            code = "0061";
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * 黑龙江申请书打印
     * @param slbh
     * @param sfdy
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfHljSpfygzxdjSqsExport")
    @ResponseBody
    public ResponseMainEntity pdfHljSpfygzxdjSqsExport(String slbh,String sfdy, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        Map resultMap = new HashMap();
        String  xzqydm = Constants.register_dwdm;
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        Sqxx sqxx  =   sqxxList.get(0).getSqxx();
        String sqlx = sqxx.getSqlx();
        logger.info("黑龙江申请书打印开始生成PDF文件" + slbh);
        String jkgjz = "print.pdfExport.url";
        Map<String, String> wordExportMap = new HashMap<>();
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm",xzqydm);
            resultmap.put("jkgjz",jkgjz);
            code = "0061";
            return new ResponseMainEntity(code, resultmap);
        }
        String queryUrl = jkglModel.getJkdz();
        Map param =  new HashMap();
        param.put("sqlx",sqlx);
        if(StringUtils.isNotBlank(sfdy)){
            if(StringUtils.equals("1",sfdy)){
                param.put("pzgjz","ygspfqzx.sqs.syq");
            }else if(StringUtils.equals("0",sfdy)) {
                param.put("pzgjz", "ygspfqzx.sqs.dyq");
            }
        }
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------"+ JSON.toJSONString(gxYyLcdyPzList));
        String modelName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName =  gxYyLcdyPzList.get(0).getMbdz();
        }
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            officeDataToPrintXml = pdfPrintService.getPdfSqsHljXml(slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh",slbh);
        wordMap.put("fjlx","申请书");
        wordMap.put("fileName",filemc);
        wordMap.put("xzqydm",xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        if(StringUtils.isNotBlank(modelName)){
            wordExportMap.put("modelName",modelName);
        }else {
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc  + ".pdf");
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
        OutputStream outputStream = null;
        File pdfFile = null;
        try {
            outputStream = response.getOutputStream();
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc  + ".pdf");
            if (!isInsideFolder(wordExportMap.get("filePath"), pdfFile) || !pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String fileName = filemc;
            String file = URLEncoder.encode(fileName + ".pdf" , "utf-8");
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/pdf");
            response.setHeader("Content-Disposition", "attachment;filename=" + file);
            FileUtils.copyFile(pdfFile, outputStream);
        } catch (Exception e) {
            logger.error("系统导出PDF报错：" + e);
            code = "0061";
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder + File.separator).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * 泰州贷后查询打印PDF生成
     */
    @RequestMapping("/v2/pdfExportModel/pdfTzDhcxExport")
    @ResponseBody
    public ResponseMainEntity pdfTzDhcxExport(String dyqr,String zs,String zm,String ydyzmh,String bdclx,String cqzh,String bdcdyh, HttpServletRequest request, HttpServletResponse response) {
        HashMap result=new HashMap();
        Map resultMap = new HashMap();
        HashMap hashMap=new HashMap();
        String code = "0000";
        String xzqydm = Constants.register_dwdm;
        logger.info("泰州贷后查询打印开始生成PDF文件" + dyqr);
        //方案服务器PDF存放路径
        Map<String,String> wordExportMap=new HashMap<String,String>();
        hashMap.put("dyqr",dyqr);
        hashMap.put("zs",zs);
        hashMap.put("zm",zm);
        hashMap.put("ydyzmh",ydyzmh);
        hashMap.put("bdclx",bdclx);
        hashMap.put("cqzh",cqzh);
        hashMap.put("bdcdyh",bdcdyh);
        hashMap.put("isdy","true");
        //组装pdf打印单证模版内容
        OfficeDataToPrintXml officeDataToPrintXml=null;
        String bh = "";
        if(StringUtils.isNotBlank(zs)){
            bh = zs;
        }else if(StringUtils.isNotBlank(zm)){
            bh = zm;
        }else if(StringUtils.isNotBlank(ydyzmh)){
            bh = ydyzmh;
        }
        if (StringUtils.isNotBlank(MapUtils.getString(hashMap, "dyqr"))) {
            result=bankDyService.queryDhcxByPage(hashMap);
            if(StringUtils.isNotBlank(result.get("rows").toString())){
                List<HashMap> list = (List<HashMap>) result.get("rows");
                logger.info("listlistlist22======" + JSON.toJSONString(list));
                if (CollectionUtils.isNotEmpty(list)) {
                    for(HashMap map : list){
                        if(StringUtils.equals(bdcdyh,MapUtils.getString(map,"BDCDYH"))){
                            officeDataToPrintXml= pdfPrintService.getPdfTzDhcxXml(map,bh);
                        }
                    }
                }
            }
        }
        Map wordMap = new HashMap();
        String filemc = "泰州市不动产（房屋）登记簿证明";
        wordMap.put("slbh", bh);
        wordMap.put("fjlx", "登记簿证明");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        Map param = new HashMap();
        param.put("pzgjz", "tz.dhcx");
        param.put("xzqydm", xzqydm);
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
        String modelName="";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modelName=gxYyLcdyPzList.get(0).getMbdz();
        }
        //查询接口地址
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            //请求PDF服务进行转换
            wordExportMap.put("fjmc", filemc + ".pdf");
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null,null);
            OutputStream outputStream = null;
            File pdfFile = null;
            try {
                outputStream = response.getOutputStream();
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                //判断转换后的PDF是否可用
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    code = "0061";
                    return new ResponseMainEntity(code, resultMap);
                }
                String fileName = filemc;
                String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);
                FileUtils.copyFile(pdfFile, outputStream);
            } catch (Exception e) {
                logger.error("系统导出PDF报错：" + e);
                code = "0061";
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        } else {
            code = "80100";
            Map resultmap = new HashMap();
            resultmap.put("xzqydm", xzqydm);
            resultmap.put("jkgjz", jkgjz);
            code = "0061";
            return new ResponseMainEntity(code, resultmap);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 伊春无房证明打印功能
     * @param userGuid
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/v2/pdfExportModel/pdfYcWfzmExport")
    @ResponseBody
    public ResponseMainEntity pdfYcWfzmExport(String userGuid, HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        ResponseEntity<byte[]> pdf = null;
        String code = "0000";
        String userName = "";
        String userZjh = "";
        Map resultMap=new HashMap();
        //获取用户信息,进行查档方查询
        User user = loginModelService.getSessionFromRedis(request);
        boolean flag = ((user != null && StringUtils.isNotBlank(user.getUserGuid())) || StringUtils.isNotBlank(userGuid));
        if (flag) {
            User userInfo = new User();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                userInfo = userService.selectByPrimaryKey(user.getUserGuid());
            } else if (StringUtils.isNotBlank(userGuid)) {
                userInfo = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            userName = userInfo.getRealName();
            userZjh = userInfo.getUserZjid();
        }
        if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userZjh)) {
            //查档
            Map requestData = new HashMap();
            requestData.put("qlrmc", userName);
            requestData.put("qlrzjh", userZjh);
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(requestData);
            if (responseDaxxEntity == null || CollectionUtils.isEmpty(responseDaxxEntity.getData())) {
                String xzqydm = Constants.register_dwdm;
                String sqlx = "0000000";
                logger.info("伊春无房证明打印开始生成PDF文件" + userName + userZjh);
                String jkgjz = "print.pdfExport.url";
                //方案服务器PDF存放路径
                Map<String, String> wordExportMap = new HashMap<>();
                //查询接口地址
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                    Map resultmap = new HashMap();
                    resultmap.put("xzqydm", xzqydm);
                    resultmap.put("jkgjz", jkgjz);
                    code = "0061";
                    return new ResponseMainEntity(code, resultmap);
                }
                String queryUrl = jkglModel.getJkdz();
                Map param = new HashMap();
                param.put("sqlx", sqlx);
                param.put("pzgjz", "dacx-wfzm");
                List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
                logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
                String modelName = "";
                if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                    modelName = gxYyLcdyPzList.get(0).getMbdz();
                }
                //组装pdf打印单证模版内容
                OfficeDataToPrintXml officeDataToPrintXml = null;
                Map requestMap = new HashMap();
                requestMap.put("userName", userName);
                requestMap.put("userZjh", userZjh);
                officeDataToPrintXml = pdfPrintService.getPdfWfzmYcXml(requestMap);
                Map wordMap = new HashMap();
                String filemc = "无房证明";
                String slbh = PublicUtil.hex32();
                wordMap.put("slbh", slbh);
                wordMap.put("fjlx", "证明");
                wordMap.put("fileName", filemc);
                wordMap.put("xzqydm", xzqydm);
                wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
                if (StringUtils.isNotBlank(modelName)) {
                    wordExportMap.put("modelName", modelName);
                }
                filemc += slbh;
                //请求PDF服务进行转换
                wordExportMap.put("fjmc", filemc + ".pdf");
                logger.info("pdfYcWfzmExport------开始生成无房证明" + JSON.toJSONString(wordExportMap));
                code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
                OutputStream outputStream = null;
                File pdfFile = null;
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    //判断转换后的PDF是否可用
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }
                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setContentType("application/octet-stream");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);
                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            } else {
                code = "80100";
                Map resultmap = new HashMap();
                resultmap.put("userName", userName);
                resultmap.put("userZjh", userZjh);
                return new ResponseMainEntity(code, resultmap);
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 扬州抵押物清单PDF下载
     * @param bdcdjzmh
     * @param slbh
     * @param dyqr
     */
    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/downLoadDywqdYz")
    public ResponseEntity<byte[]> downLoadDywqdYz(String bdcdjzmh, String slbh, String dyqr, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        byte[] bytes = null;
        try {
            logger.info("dyqr1,bdcdjzmh1:" + dyqr+bdcdjzmh);
            if (dyqr != null) {
                dyqr = URLDecoder.decode(URLDecoder.decode(dyqr, "UTF-8"));
            }
            if (bdcdjzmh != null) {
                bdcdjzmh = URLDecoder.decode(URLDecoder.decode(bdcdjzmh, "UTF-8"));
            }
            logger.info("dyqr2,bdcdjzmh2:" + dyqr+bdcdjzmh);
        } catch (UnsupportedEncodingException e) {
            logger.info("确认人姓名编码失败" + e);
        }
        HttpHeaders headers = new HttpHeaders();
        //模板:ftl名
        String ftlName = "yangzhou" + File.separator + "dywqd.ftl";
        //添加渲染报告数据项
        Map requestMap = new HashMap();
        requestMap.put("bdcdjzmh", bdcdjzmh);
        if(StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(dyqr)){
            requestMap.put("slbh",slbh);
            requestMap.put("dyqr",dyqr);
        }

        Map root = pdfPrintService.getDywqdYzData(requestMap);
        logger.info("downLoadDywqdYz打印模板："+ftlName);
        logger.info("downLoadDywqdYz打印数据："+root);
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        if (null == bytes) {
            ResponseEntity<byte[]> pdf = null;
            //设置返回状态/头信息
            headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "error.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                pdf = new ResponseEntity<byte[]>(outputStream.toByteArray(), headers, HttpStatus.OK);
                return pdf;
            } catch (IOException e) {
                logger.error("PDF打印预约单：ERROR.pdf：/v2/pdfExportModel/printYydAh：{}", e);
            }
            return null;
        } else {
            //设置返回状态/头信息
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
        }

    }


    //打印无房证明
    @RequestMapping(value = "/v2/pdfExportModel/printDqWfzm")
    @ResponseBody
    public void printDqWfzm(String qlrmc, String qlrzjh, String lsh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        // 集中查询方法
        String jkgjz = "wwsq.query.cqzxx.qlr.url";

        // 层级关系待修改
        String xzqydm = Constants.register_dwdm;
        ResponseCqzxxDataEntity responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setGxrmc(qlrmc);
        requestCqzxxDataEntity.setGxrzjh(qlrzjh);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);

        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
        }

        //判断多少产证
        if (null != responseCqzxxDataEntity && CollectionUtils.isEmpty(responseCqzxxDataEntity.getCqxx())) {
            String ftlName = "dqwfczm.ftl";
            Map root = new HashMap();
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String dateString = formatter.format(currentTime);
            StringBuilder sb = new StringBuilder();
            root.put("qlrmc", qlrmc);
            root.put("qlrzjh", qlrzjh);
            if (StringUtils.isNotBlank(lsh)) {
                root.put("lsh", lsh);
            } else {
                root.put("lsh", CommonUtil.getCurrentTimeMillisId());
            }
            root.put("cxsj", DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT));
            if (StringUtils.isNotBlank(Constants.DQ_DAXX_QZ)) {
                String qzImagePath = Constants.DQ_DAXX_QZ;
                root.put("qzImgSrc", "file:\\" + qzImagePath);
            }
            logger.info("大庆档案查询无房证明打印ftlName==" + ftlName);
            logger.info("大庆档案查询无房证明打印root==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            String filepath = "temp"+File.separator+"dqpdf";
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath +File.separator+filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data"+File.separator+filepath);
            }
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            logger.info("保存文件至本地路径："+"{}"+parentPath.getPath());
            File file = new File(parentPath.getPath()+File.separator+"无结果证明"+lsh+".pdf");
            if (isWithinDirectory(parentPath, file)) {
                //把文件导入到本地
               cn.biceng.util.FileUtil.byte2File(bytes, parentPath.getPath(), "无结果证明"+lsh+".pdf");
                //对文件添加水印
                pdfPrintServiceImpl.pdfTpsyByte(bytes, parentPath.getPath()+File.separator+"无结果证明"+lsh+".pdf");
                //将PDF添加水印后转为bytes
                if(file.exists()){
                    bytes = cn.biceng.util.FileUtil.File2byte(file);
                    logger.info("大庆档案查询无房证明添加水印失败监控");
                }
            } else {
                logger.error("printDqWfzm文件路径不合法：" + lsh);
            }
        }
        //输出流
        OutputStream outputStream = null;
        if (bytes != null) {
            try {
                String file = URLEncoder.encode("无结果证明.pdf", "utf-8");
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);
                outputStream = response.getOutputStream();
                // 通过文件输出流将文件写入到浏览器中
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    //关闭输出流
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }
    }

    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            File base = baseDir.getCanonicalFile();
            File canonicalTarget = target.getCanonicalFile();
            return canonicalTarget.getParentFile() != null && canonicalTarget.getParentFile().equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param requestMainEntity 认证结果图、反、正
     * description: 认证结果
     */
    @RequestMapping(value = "/v2/pdfExportModel/printRzresultMap")
    @ResponseBody
    public ResponseMainEntity<Map> printRzresultMap(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        Map printRzresultMap = new HashMap<>();
        if (MapUtils.isNotEmpty(map)) {
            printRzresultMap = pdfPrintService.printRzresultMap(map);
        }
        return new ResponseMainEntity("0000",printRzresultMap);
    }

    @RequestMapping(value = "/v2/pdfExportModel/printRzresult")
    @ResponseBody
    public ResponseEntity<byte[]> printRzresult(String backImagePng, String frontImagePng, String faceImagePng, String score, HttpServletRequest request, HttpServletResponse response) {
        logger1.info("printRzresult,backImagePng:{},frontImagePng:{},faceImagePng:{},score:{}",backImagePng,frontImagePng,faceImagePng,score);
         return pdfPrintService.printRzresult(backImagePng, frontImagePng, faceImagePng, score, request);
    }



    //打印其他权利人查询结果
    @RequestMapping(value = "/v2/pdfExportModel/printOtherQueryResult")
    @ResponseBody
    public ResponseEntity<byte[]> printOtherQueryResult(String bdcdyh, String cqzh, String zl, String qydm, String userGuid, HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        logger1.info("安徽通用，打印他人房屋查询结果入参：bdcdyh{},cqzh{},zl{}", bdcdyh, cqzh, zl);
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isBlank(cqzh) && StringUtils.isBlank(zl)) {
            logger.error("printOtherQueryResult参数为空");
        } else {
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("USER获取失败");
                }
            }
            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }


            pdfPrintService.printOtherQueryResult(bdcdyh, cqzh, zl, qydm, user, request, response);
        }

        return null;
    }

    @RequestMapping(value = "/v2/pdfExportModel/printYydAh")
    @ResponseBody
    @Rzgl(czlx = "800456", czlxmc = "打印预约单")
    public ResponseEntity<byte[]> printYydAh(String slbh, String type, HttpServletRequest request, HttpServletResponse response) {
        HttpHeaders headers = new HttpHeaders();
        byte[] bytes = null;
        //安徽预约单导出
        if (StringUtils.equals("download", type)) {
            if (StringUtils.isNotBlank(slbh)) {
                Map root = pdfPrintService.getYyd(slbh);
                String ftlName = "anhui" + File.separator + "bdcdjYyd.ftl";
                logger.info("安徽预约单打印ftlName==" + ftlName);
                logger.info("安徽预约单打印root==" + JSON.toJSONString(root));
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
                try {
                    String filename = URLEncoder.encode(slbh + "预约单.pdf", "utf-8");
                    headers.setContentDispositionFormData("attachment", filename);
                    headers.setContentType(MediaType.APPLICATION_PDF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null == bytes) {
                ResponseEntity<byte[]> pdf = null;
                headers = new HttpHeaders();
                headers.setContentDispositionFormData("attachment", "error.pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                    pdf = new ResponseEntity<>(outputStream.toByteArray(), headers, HttpStatus.OK);
                } catch (IOException e) {
                    logger.error("PDF打印预约单：ERROR.pdf：/v2/pdfExportModel/printYydAh：{}", e);
                }
                return pdf;
            }
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        } else if (StringUtils.equals("show", type)) {
            //安徽预约单展示
            Map root = pdfPrintService.getYyd(slbh);
            String ftlName = "anhui" + File.separator + "bdcdjYyd.ftl";
            logger.info("安徽预约单打印ftlName==" + ftlName);
            logger.info("安徽预约单打印root==" + JSON.toJSONString(root));
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
            logger.info("成功转化为图片");
            HttpHeaders headersNew = new HttpHeaders();
            headersNew.setContentType(MediaType.IMAGE_PNG);
            return new ResponseEntity<>(bytes, headersNew, HttpStatus.OK);
        }
        return null;
    }

    @RequestMapping(value="/v2/pdfExportModel/printYssm")
    public void printYssm(String slbh, HttpServletResponse response){
        Push push = new Push();
        push.setSlbh(slbh);
        pushTaiZhouPdfGgdBgdjService.doWork(push,response);
    }

    //内蒙古，打印无房证明
    @RequestMapping(value = "/v2/pdfExportModel/printNmgWfzm")
    @ResponseBody
    public ResponseEntity<byte[]> printNmgWfzm(String qlrmc, String qlrzjh, String cxmd, String qxdm, String userGuid,HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
       User user= null;
       if(StringUtils.isBlank(userGuid)){
           User userRedis = loginModelService.getSessionFromRedis(request);
           if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
               userGuid=userRedis.getUserGuid();
           }else{
               logger.info("USER获取失败");
           }
       }
       if(StringUtils.isNotBlank(userGuid)) {
           user = userService.selectUserInfoByPrimaryKey(userGuid);
       }

        // 调用pdfPrintService的内蒙古打印无房证明
        bytes = pdfPrintService.printNmgWfzm(qlrmc,qlrzjh,cxmd,qxdm,user);
        //输出流
        OutputStream outputStream = null;
        if (bytes != null) {
            try {
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                outputStream = response.getOutputStream();
                // 通过文件输出流将文件写入到浏览器中
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    //关闭输出流
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }else{
            try {
                String msg="该权利人有房！";
                response.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }

        }
        return null;
    }

    //大庆打印产权信息
    @RequestMapping(value = "/v2/pdfExportModel/printDqZjCqxx")
    @ResponseBody
    public ResponseEntity<byte[]> printDqZjCqxx(String qlrmc, String qlrzjh, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        //输出流
        OutputStream outputStream = null;
        if (!StringUtils.isBlank(qlrmc) && !StringUtils.isBlank(qlrzjh)) {
            // 调用pdfPrintService的大庆打印产权信息
            bytes = pdfPrintService.printDqZjCqxx(qlrmc, qlrzjh);

            if (bytes != null) {
                try {
                    response.setContentType("application/octet-stream");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    outputStream = response.getOutputStream();
                    // 通过文件输出流将文件写入到浏览器中
                    outputStream.write(bytes);
                    outputStream.flush();
                } catch (IOException e) {
                    logger.error("outPutStream IOException", e);
                } finally {
                    try {
                        //关闭输出流
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        logger.error("outPutStream", e);
                    }
                }
            } else {
                try {
                    String msg = "请联系管理员。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        } else {
            try {
                String msg = "权利人名称和权利人证件号不能为空。";
                outputStream = response.getOutputStream();
                outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }



    @RequestMapping("/v2/pdfExportModel/printJyCxjgzm")
    public ResponseMainEntity printJyCxjgzm(String userGuid, HttpServletRequest request,
                                            HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName())) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴有房无房查询证明打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                code = "0061";
                return new ResponseMainEntity(code, resultMap);
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "yfwf-cxzm");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfyfwfJyExport(qlrmc, qlrzjh);
            Map wordMap = new HashMap<>();
            String filemc = "证明";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);
            OutputStream outputStream = null;
            File pdfFile = null;
            try {
                outputStream = response.getOutputStream();
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }

                String fileName = filemc;
                String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                response.setHeader("Content-Disposition", "attachment;filename=" + file);

                FileUtils.copyFile(pdfFile, outputStream);
            } catch (Exception e) {
                logger.error("系统导出PDF报错：" + e);
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        }

        return new ResponseMainEntity(code, resultMap);
    }


    @RequestMapping("/v2/pdfExportModel/printJyBdcDjbCx")
    public ResponseEntity<byte[]> printJyBdcDjbCx(String userGuid, String bdcdyh, String isShow, String isDownload, HttpServletRequest request,
                                                  HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        byte[] bytes = null;
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(bdcdyh)) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴我的不动产登记簿查询打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                return null;
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "mybdc-djb");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfBdcDjbJyExport(qlrmc, qlrzjh, bdcdyh);
            Map wordMap = new HashMap<>();
            String filemc = "登记簿";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);
            OutputStream outputStream = null;
            File pdfFile = null;
            if (StringUtils.equals(isShow, "true")) {
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }
                bytes = PdfAndBase64ConvertUtil.pdfFileToBase64(pdfFile);
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                logger.info("成功转化为图片");
                HttpHeaders headersNew = new HttpHeaders();
                headersNew.setContentType(MediaType.IMAGE_PNG);
                return new ResponseEntity<byte[]>(bytes, headersNew, HttpStatus.OK);
            } else if (StringUtils.equals(isDownload, "true")) {
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }

                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);

                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            }
        }

        return null;
    }

    @RequestMapping("/v2/pdfExportModel/printJyBdcZmCx")
    public ResponseEntity<byte[]> printJyBdcZmCx(String userGuid, String isShow, String isDownload, HttpServletRequest request,
                                                 HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        byte[] bytes = null;
        String code = "0000";
        Map resultMap = new HashMap();
        User user = userService.selectByPrimaryKey(userGuid);
        String qlrmc = "";
        String qlrzjh = "";

        if (null != user && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(user.getRealName())) {
            qlrmc = user.getRealName();
            qlrzjh = user.getUserZjid();
            logger.info("江阴我的不动产登记簿查询打印开始生成PDF文件" + qlrmc + qlrzjh);
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "print.pdfExport.url";
            Map<String, String> wordExportMap = new HashMap<String, String>();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                resultMap = new HashMap();
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("jkgjz", jkgjz);
                return null;
            }
            String queryUrl = jkglModel.getJkdz();
            Map param = new HashMap();
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", "mybdc-zm");
            //获取打印配置中的pdf打印模板
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            OfficeDataToPrintXml officeDataToPrintXml = pdfPrintService.pdfbdczmJyExport(qlrmc, qlrzjh);
            Map wordMap = new HashMap<>();
            String filemc = "证明";
            String timetemp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            //wordMap 是为了创建文件路径使用
            wordMap.put("slbh", timetemp);
            wordMap.put("fjlx", "证明");
            wordMap.put("fileName", filemc);
            wordMap.put("xzqydm", xzqydm);
            wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            //传递pdf模板文件的路径
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            filemc = filemc + timetemp;
            //获取以个文件名
            wordExportMap.put("fjmc", filemc + ".pdf");
            logger.info("printJyCxjgzm------开始生成证明" + JSON.toJSONString(wordExportMap));
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, timetemp);


            OutputStream outputStream = null;
            File pdfFile = null;

            if (StringUtils.equals(isShow, "true")) {
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                }
                bytes = PdfAndBase64ConvertUtil.pdfFileToBase64(pdfFile);
                bytes = PdfAndPngConvertUtil.pdfToPic(bytes, "png");
                logger.info("成功转化为图片");
                HttpHeaders headersNew = new HttpHeaders();
                headersNew.setContentType(MediaType.IMAGE_PNG);
                return new ResponseEntity<byte[]>(bytes, headersNew, HttpStatus.OK);
            } else if (StringUtils.equals(isDownload, "true")) {
                try {
                    outputStream = response.getOutputStream();
                    pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                    if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                        logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    }

                    String fileName = filemc;
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);

                    FileUtils.copyFile(pdfFile, outputStream);
                } catch (Exception e) {
                    logger.error("系统导出PDF报错：" + e);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            }
        }

        return null;
    }


    /**
     * 有房无房打印
     */
    @RequestMapping("/v2/pdfExportModel/printNmgYfWf")
    @ResponseBody
    public ResponseEntity<byte[]> printNmgYfWf(String cqzh, String qlrmc, String qlrzjh,String userGuid,String dylx,HttpServletRequest request, HttpServletResponse response){
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : jwtUtils.validAccessToken(request.getParameter("access_token")).get("userGuid");
        byte[]  bytes =null;
        OutputStream outputStream = null;
        if(StringUtils.equals(dylx,"yf")){
            if(StringUtils.isBlank(cqzh)){
                try{
                    String msg = "产权证号不能为空。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (  IOException e ) {
                    logger.error(e);
                }
                return  null;
            }

        }else{
            if(StringUtils.isBlank(qlrmc) || StringUtils.isBlank(qlrzjh)){
                try{
                    String msg = "权利人名称和权利人证件号不能为空。";
                    outputStream = response.getOutputStream();
                    outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                    outputStream.flush();
                    outputStream.close();
                } catch (  IOException e ) {
                    logger.error(e);
                }
                return  null;
            }
        }
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis =loginModelService.getSessionFromRedis(request);
            if(null !=userRedis && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else{
                logger.info("USER获取失败");
            }
        }
        if(StringUtils.isNotBlank(userGuid)){
             user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setCqzh(cqzh);
        requestCqzxxDataEntity.setGxrmc(qlrmc);
        requestCqzxxDataEntity.setGxrzjh(qlrzjh);
        bytes = pdfPrintService.printNmgYfWf(requestCqzxxDataEntity,user,dylx);

        if(bytes != null) {
            try {
                response.setContentType("application/octet-stream");
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/pdf");
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }else{
            try{
                String msg = "请联系管理员。";
                outputStream = response.getOutputStream();
                outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
                outputStream.close();
            } catch (  IOException e ) {
                logger.error(e);
            }

        }
        return  null;
    }



    private void saveRz(HttpServletRequest request, String origin, String czlx, String czlxmc) {
        //保存日志信息
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            userAndOrg = loginModelService.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            userGuid = "系统通知";
        }

        if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx(czlx);
            gxYyRz.setCzlxmc(czlxmc);
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr(czlxmc);
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }

    }

    /**
     * 模块名称：PDF导出模块
     * 模块地址：/api/v2/pdfExportModel/pdfBankruptcyDjb
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBankruptcyDjb")
    @ResponseBody
    @ApiOperation(value = "申请信息保存", notes = "申请信息保存", response = ResponseMainEntity.class, httpMethod = "POST" )
    public ResponseEntity<byte[]> pdfBankruptcyDjb(String qlrmc, String qlrzjh, String id, HttpServletRequest request, HttpServletResponse response){
        ResponseEntity<byte[]> pdf = null;
        if(StringUtils.isNotBlank(qlrmc)&&StringUtils.isNotBlank(qlrzjh)&&StringUtils.isNotBlank(id)){
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
            qlrzjh = PublicUtil.unescape(PublicUtil.unescape(qlrzjh));
            if (StringUtils.isNotBlank(qlrzjh)) {
                qlrzjh = qlrzjh.trim();
            }
            String userGuid = "";
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                //获取session
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfBankruptcyDjb:USER获取失败:"+qlrmc+qlrzjh);
                }
            }

            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectByPrimaryKey(userGuid);
            }

            HashMap sqxxMap = new HashMap<>();
            sqxxMap.put("sqid",id);
            Sqxx sqxx = sqxxDao.getSqxxBySqid(sqxxMap);
            String xzqydm = Constants.register_dwdm;
            if(sqxx!=null){
                logger.info(id+"/v2/pdfExportModel/pdfBankruptcyDjb,xzqydm:"+ xzqydm);
                xzqydm = sqxx.getQydm();
            }

            Map map = new HashMap<>();
            map.put("qlrmc",qlrmc);
            map.put("qlrzjh",qlrzjh);
            map.put("qydm",xzqydm);
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(map);

            if(responseDaxxEntity!=null){
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if(CollectionUtils.isNotEmpty(responseDaDataEntityList)){
                    try{
                        logger.info("PDF打印导出:responseDaDataEntity:"+JSON.toJSONString(responseDaDataEntityList));
                        pdf = pdfPrintService.pdfBankruptcyDjb(responseDaDataEntityList,user,xzqydm);
                    }catch(AppException e){
                        logger.info("PDF打印导出：ERROR：/v2/pdfExportModel/pdfBankruptcyDjb:"+qlrmc+qlrzjh);
                        logger.error("PDF打印导出：ERROR：/v2/pdfExportModel/pdfBankruptcyDjb：{}",e);
                    }
                }
            }
        }

        if(pdf==null){
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write("登记簿下载失败".getBytes("UTF-8"));
            } catch (IOException e) {
                logger.error("/v2/pdfExportModel/pdfBankruptcyDjb下载失败:{}",e);
            }
        }
        return pdf;
    }

}
