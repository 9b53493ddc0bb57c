/*
 * Holds three string fields, with Lombok @Data generating accessors, equality and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.yl;

import lombok.Data;

@Data
public class YlScddJsBO {
    private String statuscode;
    private String payurl;
    private String ddbh;
}
