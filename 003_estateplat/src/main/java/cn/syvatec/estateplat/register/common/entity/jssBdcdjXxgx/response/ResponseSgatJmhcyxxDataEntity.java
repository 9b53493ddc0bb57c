/*
 * Holds one answer record as nine String values; yhzgx and xb each have a sibling field ending in
 * _zw. Lombok generates the accessors.
 */
package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSgatJmhcyxxDataEntity implements Serializable {

    private String xm;
    private String gmsfhm;
    private String yhzgx;
    private String yhzgx_zw;
    private String hjdz;
    private String xb;
    private String xb_zw;
    private String csrq;
    private String hh;
}
