/*
 * Holds one reconciliation file for an administrative area: its name, type, date and content as a
 * Base64 string.
 */
package cn.syvatec.estateplat.supervise.core.base.accessclient.dto;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString from all five fields.
 */
@Data
public class ReconciliationMessageDTO {
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 行政区代码
     */
    private String areaCode;
    /**
     * 文件日期
     */
    private String fileDate;
    /**
     * 文件内容base64
     */
    private String base64;
}
