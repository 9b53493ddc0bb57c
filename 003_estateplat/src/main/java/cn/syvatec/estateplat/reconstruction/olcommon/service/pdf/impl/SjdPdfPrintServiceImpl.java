/*
 * Builds the 收件单 PDF for one slbh. getSjdPdfBySlbh loads the Sqxx records for that slbh, and
 * BankTdZsService turns them into print data. That data is copied into an OfficeDataToPrintXml and
 * passed with the sjd.currency template key to PdfCurrencyExportImpl. When no records or no print
 * data are found, it returns a PdfPrintDto holding only code "0061" and a file name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfParamDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfPrintDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.SjdPdfPrintService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 收件单打印
 */
@Service
public class SjdPdfPrintServiceImpl implements SjdPdfPrintService {

    public static Logger logger = LoggerFactory.getLogger(SjdPdfPrintServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    BankTdZsService bankTdZsService;

    @Autowired
    PdfCurrencyExportImpl pdfCurrencyExportImpl;

    @Override
    public PdfPrintDto getSjdPdfBySlbh(String slbh) throws URISyntaxException, IOException {
        DataToPrintXml dataToPrintXml = null;
        Sqxx sqxx = null;
        // A blank slbh skips the lookup entirely, so sqxx and dataToPrintXml stay null and the
        // fallback branch below is taken.
        if (StringUtils.isNoneBlank(slbh)) {
            HashMap<String, Object> param = Maps.newHashMap();
            param.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first record supplies the area code, but the whole list is used for the
                // print data.
                sqxx = sqxxList.get(0);
                dataToPrintXml = bankTdZsService.getDySjdBySqxxList(sqxxList);
            }
        }

        PdfParamDto pdfParamDto = new PdfParamDto();
        //文件名称
        pdfParamDto.setFileName("收件单");
        //受理编号
        pdfParamDto.setSlbh(slbh);
        //模板
        pdfParamDto.setPzgjz("sjd.currency");
        //封装打印数据
        PdfPrintDto pdfPrintDto;
        // Both the record and the print data are needed. Missing either one falls through to the
        // "0061" result.
        if (null != sqxx && null != dataToPrintXml) {
            OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
            // Serialising to JSON and parsing back copies the print data into OfficeXmlPage by
            // matching property names; fields without a counterpart are dropped.
            OfficeXmlPage officeXmlPage = JSONObject.parseObject(JSONObject.toJSONString(dataToPrintXml), OfficeXmlPage.class);
            officeDataToPrintXml.setPage(officeXmlPage);
            //受理编号
            pdfParamDto.setSlbh(slbh);
            //区域代码
            pdfParamDto.setXzqydm(sqxx.getQydm());
            //打印数据
            pdfParamDto.setOfficeDataToPrintXml(officeDataToPrintXml);
            //附件类型:1 收件单
            pdfParamDto.setFjlx("1");
            pdfPrintDto = pdfCurrencyExportImpl.getPdf(pdfParamDto);
        } else {
            pdfPrintDto = new PdfPrintDto();
            pdfPrintDto.setCode("0061");
            // With slbh "A1" the name is "A1收件单.pdf"; a null slbh gives "null收件单.pdf".
            pdfPrintDto.setFileName(pdfParamDto.getSlbh() + pdfParamDto.getFileName() + ".pdf");
        }
        return pdfPrintDto;
    }
}
