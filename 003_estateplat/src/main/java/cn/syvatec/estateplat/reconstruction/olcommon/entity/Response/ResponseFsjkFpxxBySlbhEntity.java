/*
 * Wraps the e-invoice query reply around its querySfInformation payload, with Lombok-generated
 * accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response;

import lombok.Data;

@Data
public class ResponseFsjkFpxxBySlbhEntity {
    /**
     * 电子发票查询返回
     * */
    private ResponseFsjkFpxxBySlbhSfinfoEntity querySfInformation;
}
