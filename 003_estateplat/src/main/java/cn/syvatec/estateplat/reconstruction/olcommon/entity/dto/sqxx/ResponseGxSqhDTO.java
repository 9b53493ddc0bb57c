/*
 * Data holder with one field, the platform application number sqh, plus Lombok-generated getters,
 * setters, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import lombok.Data;

@Data
public class ResponseGxSqhDTO {


    //平台申请编号
    private String sqh;
}
