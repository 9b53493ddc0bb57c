/*
 * Lombok-generated holder of four string fields, with no persistence mapping annotations.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.gxyygz;

import lombok.Data;

@Data
public class GxYyZdSqlxGzDO {

    private String sfdy;

    private String sfdyScop;

    private String qydm;

    private String qydmScop;


}
