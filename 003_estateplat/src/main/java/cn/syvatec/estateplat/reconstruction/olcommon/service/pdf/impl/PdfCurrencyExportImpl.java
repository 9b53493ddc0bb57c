/*
 * Renders template data into a PDF through a remote print interface and reads the result back from
 * disk. getPdf saves the OfficeDataToPrintXml through PdfExportUtils and looks up the region's
 * export URL under print.pdfExport.url. It then picks a template from the pzgjz configuration and
 * calls PdfExportUtils.downWjxx. On code 0000 it loads <slbh><fileName>.pdf from the returned
 * filePath into the dto.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfParamDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfPrintDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfCurrencyExportImpl {
    public static Logger logger = LoggerFactory.getLogger(PdfCurrencyExportImpl.class);
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PdfExportService pdfExportService;

    /**
     * Returns code 80100 with no bytes or name when no export URL is configured; otherwise returns
     * downWjxx's code and the file name, with bytes only on 0000.
     */
    public PdfPrintDto getPdf(PdfParamDto pdfParamDto) throws URISyntaxException, IOException {
        PdfPrintDto pdfPrintDto = new PdfPrintDto();
        String code = null;
        Map wordMap = new HashMap();
        wordMap.put("slbh", pdfParamDto.getSlbh());
        wordMap.put("fjlx", pdfParamDto.getFjlx());
        wordMap.put("fileName", pdfParamDto.getFileName());
        wordMap.put("xzqydm", pdfParamDto.getXzqydm());
        wordMap.put("ftlName", pdfParamDto.getFtlName());
        Map<String, String> wordExportMap = new HashMap(3);
        //保存xml并且返回wordExportMap
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, pdfParamDto.getOfficeDataToPrintXml());
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(pdfParamDto.getXzqydm(), jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();

            //获取模板路径
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(pdfParamDto.getXzqydm(), pdfParamDto.getPzgjz());
            String modelName = "";
            // Only the first configuration row's mbdz is used; a blank value keeps the default
            // modelName.
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            //文件名称
            String fileName = pdfParamDto.getSlbh() + pdfParamDto.getFileName() + ".pdf";
            wordExportMap.put("fjmc", fileName);
            //调用打印接口生成pdf
            code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, pdfParamDto.getSlbh());
            //0000说明成功
            if (StringUtils.equals(code, "0000")) {
                String filePath = wordExportMap.get("filePath");
                //获取附件信息
                try (FileInputStream inputStream = new FileInputStream(new File(filePath + File.separator + fileName))) {
                    byte[] bytes = IOUtils.toByteArray(inputStream);
                    pdfPrintDto.setBytes(bytes);
                }
            }
            pdfPrintDto.setCode(code);
            pdfPrintDto.setFileName(fileName);
            return pdfPrintDto;
        } else {
            pdfPrintDto.setCode("80100");
        }
        return pdfPrintDto;
    }
}
