/*
 * Builds PDFs through PDFExportUtil from a template under basePath and a data root, with the
 * watermark style chosen by configuration. It also breaks long text for those templates by
 * inserting a line-break marker every zdwz characters.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.register.common.util.PDFExportUtil;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;

public class PdfCreateUtils {

    public static byte[] createPDF(String basePath,String ftlName,Object root,String waterMarkName){
        byte[] bytes;
        // Both flags count as on only when they are exactly the string "true"; any other or
        // missing value means off. waterMarkName is used only in the text watermark branch, and
        // the image branch passes null as its last argument.
        if(StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))){
            if(StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
            }else{
                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false,waterMarkName);
            }
        }else{
            bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
        }
        return bytes;
    }

    // 每隔zdwz个字符插入一个"<br/>"，偏移量5为已插入标记的长度
    public static String zdzfchh(String hhzfc, int zdwz){
        // zdwz must be positive, since 0 throws ArithmeticException. E.g. "abcdefg" with zdwz 3
        // gives "abc<br/>def<br/>g". A length that is an exact multiple gets no trailing
        // "<br/>".
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    // 每隔zdwz个字符插入一个换行符
    public static String zdzfchhNew(String hhzfc, int zdwz){
        // Blank or null strings, and strings no longer than zdwz, come back unchanged.
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // Each earlier newline shifts later positions by one: "abcdefg" with zdwz 3
                // inserts at 3 and then at 7, giving "abc\ndef\ng".
                sb.insert(zdwz * i + (i - 1), "\n");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    // 每隔zdwz个字符插入一个"&HH&"标记
    public static String zdzfchhWord(String hhzfc, int zdwz){
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // The 4-character marker shifts later positions by 4 per insert: "abcdefg" with
                // zdwz 3 inserts at 3 and then at 10, giving "abc&HH&def&HH&g".
                sb.insert(zdwz * i + (i - 1) * 4, "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
