/*
 * Builds a PDF for an slbh. It loads the matching SqxxModel records, flattens the first one into
 * named string fields for a print template, and hands them to PdfCurrencyExportImpl, which renders
 * the file. The record's sqlx and djyy choose the template key pzgjz, and its qydm replaces the
 * default region code for both rendering and stamping. After a successful render, the bytes are
 * stamped through PdfPrintServiceImpl.bdcdjjgQz when the tongyong.dsf.qm.lx.bdcdjjg property is
 * set, or else through AhCaPdfQzUtils under a narrower configuration check. A null stamping result
 * turns the response into code 0061 with no bytes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfQzUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfParamDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfPrintDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.FyHzdPdfPrintService;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FyHzdPdfPrintServiceImpl implements FyHzdPdfPrintService {
    public static Logger logger = LoggerFactory.getLogger(FyHzdPdfPrintServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfCurrencyExportImpl pdfCurrencyExportImpl;
    @Autowired
    PdfPrintServiceImpl pdfPrintServiceImpl;

    @Override
    public PdfPrintDto getHzdPdfBySlbh(String slbh) throws URISyntaxException, IOException {
        // Default region code, used when slbh is blank or no sqxx record is found; otherwise
        // replaced by the record's qydm.
        String xzqydm = Constants.register_dwdm;
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // Default template configuration key, overridden below only for specific sqlx and djyy
        // combinations.
        String pzgjz = "fyhzd.cfxf.currency";
        logger.info("/v2/pdfExportModel/downloadHzd生成回执单" + slbh);
        // A blank slbh skips the lookup entirely, so officeDataToPrintXml stays an empty instance
        // and the default key and region code are used.
        if (StringUtils.isNoneBlank(slbh)) {
            //查询申请
            HashMap param = Maps.newHashMap();
            param.put("slbh", slbh);
            param.put("NotTm", "true");
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(param);
            // Called before the emptiness check, because getHzdDataXml accepts an empty or null
            // list and then returns a page with no data fields.
            officeDataToPrintXml = this.getHzdDataXml(sqxxModelList);
            if (CollectionUtils.isNotEmpty(sqxxModelList) && sqxxModelList.get(0) != null && sqxxModelList.get(0).getSqxx() != null) {
                // qydm may itself be null, and it then flows unchanged into getPdf and both
                // stamping calls.
                xzqydm = sqxxModelList.get(0).getSqxx().getQydm();
                //按申请类型和登记原因选择回执单模板配置
                String sqlx = sqxxModelList.get(0).getSqxx().getSqlx();
                String djyy = sqxxModelList.get(0).getSqxx().getDjyy();
                // Example: sqlx 80004002 selects fyhzd.jf.currency whatever djyy is; sqlx 641441
                // with djyy 21 or 轮候查封 selects fyhzd.lh.currency; sqlx 641441 with any other djyy
                // keeps fyhzd.cfxf.currency.
                if (StringUtils.equals(sqlx, "641442") || StringUtils.equals(sqlx, "80004002")) {
                    pzgjz = "fyhzd.jf.currency";
                } else if (StringUtils.equals(sqlx, "641441") && StringUtils.equalsAny(djyy, "21", "轮候查封")) {
                    pzgjz = "fyhzd.lh.currency";
                }
            }
        }

        PdfParamDto pdfParamDto = new PdfParamDto();
        // The stem 回执单 is joined to slbh to form names like <slbh>回执单.pdf, both here and in
        // getPdf.
        pdfParamDto.setFileName("回执单");
        pdfParamDto.setSlbh(slbh);
        pdfParamDto.setPzgjz(pzgjz);
        PdfPrintDto pdfPrintDto;
        if (null != officeDataToPrintXml) {
            pdfParamDto.setSlbh(slbh);
            pdfParamDto.setXzqydm(xzqydm);
            pdfParamDto.setOfficeDataToPrintXml(officeDataToPrintXml);
            // fjlx 1 is forwarded into the word map that getPdf passes to
            // PdfExportUtils.saveOfficeDataToPrintXml.
            pdfParamDto.setFjlx("1");
            // getPdf may throw IOException while reading the rendered file; it propagates to this
            // method's caller.
            pdfPrintDto = pdfCurrencyExportImpl.getPdf(pdfParamDto);

            // 盖章监控
            if (StringUtils.equals("0000", pdfPrintDto.getCode()) && pdfPrintDto.getBytes() != null) {
                byte[] bytes = pdfPrintDto.getBytes();
                // A non-blank value here selects bdcdjjgQz stamping and is passed to it as an
                // argument; the CA branch is then not tried.
                String bdcdjjgQz = AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
                if (StringUtils.isNotBlank(bdcdjjgQz)) {
                    Map qzMap = new HashMap();
                    // qzlx qszm is the only entry in the extra parameter map given to bdcdjjgQz.
                    qzMap.put("qzlx", "qszm");
                    // Logs the byte length before and after stamping so the two can be compared.
                    logger.info("监控1.1" + bytes.length);
                    bytes = pdfPrintServiceImpl.bdcdjjgQz(bytes, xzqydm, bdcdjjgQz, slbh, qzMap);
                    logger.info("监控2.1" + bytes.length);
                } else {
                    // 安徽CA盖章
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) && StringUtils.equals("340100", Constants.register_dwdm)) {
                        logger.info("监控1.2" + bytes.length);
                        // Stamps with the record's xzqydm rather than register_dwdm; the remaining
                        // arguments are fixed literal strings.
                        bytes = AhCaPdfQzUtils.pdfQzAddHz(xzqydm, slbh, bytes, "1", "420", "230", "88", "88", "", "");
                        logger.info("监控2.2" + bytes.length);
                    }
                }

                // When neither stamping branch runs, bytes still holds the rendered PDF and is
                // simply set back.
                if (bytes != null) {
                    pdfPrintDto.setBytes(bytes);
                } else {
                    logger.info("签章监控，签章失败" + slbh);
                    // A failed stamp discards the rendered PDF: the new dto carries only code 0061
                    // and the file name, with no bytes.
                    pdfPrintDto = new PdfPrintDto();
                    pdfPrintDto.setCode("0061");
                    pdfPrintDto.setFileName(pdfParamDto.getSlbh() + pdfParamDto.getFileName() + ".pdf");
                }
            }
        } else {
            pdfPrintDto = new PdfPrintDto();
            pdfPrintDto.setCode("0061");
            pdfPrintDto.setFileName(pdfParamDto.getSlbh() + pdfParamDto.getFileName() + ".pdf");
        }
        return pdfPrintDto;
    }

    /**
     * 回执单data生成
     */
    public OfficeDataToPrintXml getHzdDataXml(List<SqxxModel> sqxxModelList) {
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();

        if (CollectionUtils.isNotEmpty(sqxxModelList) && sqxxModelList.size() > 0 && sqxxModelList.get(0) != null) {
            SqxxModel sqxxModel = sqxxModelList.get(0);
            // Stays empty when getSqxx() is null, so the 641443-specific branches below fall back
            // to the cf* values.
            String sqlx = "";
            if (sqxxModel.getSqxx() != null) {
                // For sqlx 80004001 or 80004002, each non-blank ywrmc, zl and fczh gets 等
                // appended, so ywrmc X becomes X等.
                boolean flag = StringUtils.equalsAny(sqxxModel.getSqxx().getSqlx(), "80004001", "80004002");
                sqlx = sqxxModel.getSqxx().getSqlx();
                // ywrmc, zl and cqzh are always added below, as empty strings when the source is
                // blank, while the later fields are omitted when absent; cqzh takes its value from
                // fczh.
                StringBuffer ywrmc = new StringBuffer();
                StringBuffer zl = new StringBuffer();
                StringBuffer cqzh = new StringBuffer();
                if (StringUtils.isNotBlank(sqxxModel.getSqxx().getYwrmc())) {
                    ywrmc.append(sqxxModel.getSqxx().getYwrmc());
                    if (flag) {
                        ywrmc.append("等");
                    }
                }
                if (StringUtils.isNotBlank(sqxxModel.getSqxx().getZl())) {
                    zl.append(sqxxModel.getSqxx().getZl());
                    if (flag) {
                        zl.append("等");
                    }
                }
                if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczh())) {
                    cqzh.append(sqxxModel.getSqxx().getFczh());
                    if (flag) {
                        cqzh.append("等");
                    }
                }
                //义务人名称
                dataSourceDataList.add(PdfExportUtils.zzData("ywrmc", "String", ywrmc.toString()));
                dataSourceDataList.add(PdfExportUtils.zzData("zl", "String", zl.toString()));
                dataSourceDataList.add(PdfExportUtils.zzData("cqzh", "String", cqzh.toString()));
                // Tests djyy for presence but writes djyyMc as the value.
                if (StringUtils.isNotBlank(sqxxModel.getSqxx().getDjyy())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("djyy", "String", sqxxModel.getSqxx().getDjyyMc()));
                }
                // Formatted with slashes and time of day, unlike the 年月日 pattern used for ksrq and
                // jsrq.
                if (sqxxModel.getSqxx().getDjxtcjsj() != null) {
                    //年月日 时分秒
                    String djxtcjsj = DateUtils.getDateFormat(sqxxModel.getSqxx().getDjxtcjsj(), "yyyy/MM/dd HH:mm:ss");
                    dataSourceDataList.add(PdfExportUtils.zzData("djxtcjsj", "String", djxtcjsj));
                }
            }

            // Without cfxx, none of cfjg, cfwh, jfjg, jfwh, ksrq or jsrq is added, so those
            // template fields stay unfilled.
            if (sqxxModel.getCfxx() != null) {
                // For sqlx 641443, a non-blank xfjg is written under the cfjg key; a blank xfjg
                // falls back to cfjg, so the template uses one key for both.
                if (StringUtils.isNotBlank(sqxxModel.getCfxx().getXfjg()) && StringUtils.equals(sqlx, "641443")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("cfjg", "String", sqxxModel.getCfxx().getXfjg()));
                } else if (StringUtils.isNotBlank(sqxxModel.getCfxx().getCfjg())) {
                    //查封机关
                    dataSourceDataList.add(PdfExportUtils.zzData("cfjg", "String", sqxxModel.getCfxx().getCfjg()));
                }
                // Same rule as cfjg: for sqlx 641443 a non-blank xfwh fills cfwh, otherwise cfwh
                // is used when present.
                if (StringUtils.isNotBlank(sqxxModel.getCfxx().getXfwh()) && StringUtils.equals(sqlx, "641443")) {
                    //xfwh
                    dataSourceDataList.add(PdfExportUtils.zzData("cfwh", "String", sqxxModel.getCfxx().getXfwh()));
                } else if (StringUtils.isNotBlank(sqxxModel.getCfxx().getCfwh())) {
                    //cfwh
                    dataSourceDataList.add(PdfExportUtils.zzData("cfwh", "String", sqxxModel.getCfxx().getCfwh()));
                }
                // jfjg and jfwh are added whenever present, regardless of sqlx.
                if (StringUtils.isNotBlank(sqxxModel.getCfxx().getJfjg())) {
                    //jfjg
                    dataSourceDataList.add(PdfExportUtils.zzData("jfjg", "String", sqxxModel.getCfxx().getJfjg()));
                }
                if (StringUtils.isNotBlank(sqxxModel.getCfxx().getJfwh())) {
                    //jfwh
                    dataSourceDataList.add(PdfExportUtils.zzData("jfwh", "String", sqxxModel.getCfxx().getJfwh()));
                }
                //申请类型641443时取续封日期
                if (sqxxModel.getCfxx().getXfksrq() != null && StringUtils.equals(sqlx, "641443")) {
                    String ksrq = DateUtils.getDateFormat(sqxxModel.getCfxx().getXfksrq(), "yyyy年MM月dd日");
                    dataSourceDataList.add(PdfExportUtils.zzData("ksrq", "String", ksrq));
                } else if (sqxxModel.getCfxx().getCfksrq() != null) {
                    //ksrq
                    String ksrq = DateUtils.getDateFormat(sqxxModel.getCfxx().getCfksrq(), "yyyy年MM月dd日");
                    dataSourceDataList.add(PdfExportUtils.zzData("ksrq", "String", ksrq));
                }
                // Same rule for the end date: for sqlx 641443 xfjsrq wins when set, else cfjsrq is
                // used; both take the 年月日 pattern.
                if (sqxxModel.getCfxx().getXfjsrq() != null && StringUtils.equals(sqlx, "641443")) {
                    String ksrq = DateUtils.getDateFormat(sqxxModel.getCfxx().getXfjsrq(), "yyyy年MM月dd日");
                    dataSourceDataList.add(PdfExportUtils.zzData("jsrq", "String", ksrq));
                } else if (sqxxModel.getCfxx().getCfjsrq() != null) {
                    //jsrq
                    String jsrq = DateUtils.getDateFormat(sqxxModel.getCfxx().getCfjsrq(), "yyyy年MM月dd日");
                    dataSourceDataList.add(PdfExportUtils.zzData("jsrq", "String", jsrq));
                }
            }
            // Reached only when the first record exists; MapUtils.getString returns null for a
            // missing map or key, so city may be null.
            Map result = (Map) Singleton.getPageMapList().get("area_base_info");
            String city = MapUtils.getString(result, "city");
            dataSourceDataList.add(PdfExportUtils.zzData("city", "String", city));
        }
        // The data list is set even when empty, so the caller always receives a page.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }
}
