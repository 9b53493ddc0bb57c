/*
 * Carries the inputs for producing a PDF: a region code, file and template names, an attachment
 * type, an acceptance number, a pzgjz value and the OfficeDataToPrintXml payload. Each field is a
 * plain get/set pair except the region code. Its getter substitutes a configured default, so
 * callers read a usable code even when none was set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf;

import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.util.Constants;

import org.apache.commons.lang3.StringUtils;

/**
 * PdfParamDto
 * PDF参数实体类
 */

public class PdfParamDto {
    /**
     * 行政区域代码，为空时取 Constants.register_dwdm
     */
    private String xzqydm;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * ftl名称
     */
    private String ftlName;
    /**
     * 附件类型
     */
    private String fjlx;
    /**
     * 受理编号
     */
    private String slbh;
    /**
     * Stored and returned as given, with no default or check, unlike xzqydm.
     */
    private String pzgjz;
    /**
     * OfficeDataToPrintXml，生成PDF需要传入的参数
     */
    private OfficeDataToPrintXml officeDataToPrintXml;

    public String getXzqydm() {
        // isBlank treats null, empty and whitespace-only text alike, so "  " also falls back to
        // Constants.register_dwdm, while the field itself is left untouched.
        if (StringUtils.isBlank(xzqydm)) {
            return Constants.register_dwdm;
        }
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFtlName() {
        return ftlName;
    }

    public void setFtlName(String ftlName) {
        this.ftlName = ftlName;
    }

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public OfficeDataToPrintXml getOfficeDataToPrintXml() {
        return officeDataToPrintXml;
    }

    public void setOfficeDataToPrintXml(OfficeDataToPrintXml officeDataToPrintXml) {
        this.officeDataToPrintXml = officeDataToPrintXml;
    }

    public String getPzgjz() {
        return pzgjz;
    }

    public void setPzgjz(String pzgjz) {
        this.pzgjz = pzgjz;
    }

    @Override
    public String toString() {
        // Prints the raw xzqydm field, so a blank code shows as null or blank here even though
        // getXzqydm returns the default.
        return "PdfParamDto{" +
                "xzqydm='" + xzqydm + '\'' +
                ", fileName='" + fileName + '\'' +
                ", ftlName='" + ftlName + '\'' +
                ", fjlx='" + fjlx + '\'' +
                ", slbh='" + slbh + '\'' +
                ", pzgjz='" + pzgjz + '\'' +
                ", officeDataToPrintXml=" + officeDataToPrintXml +
                '}';
    }
}
