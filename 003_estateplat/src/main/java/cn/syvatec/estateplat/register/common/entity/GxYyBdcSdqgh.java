package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

/**
 * A water, power, gas, TV or network transfer of a registration project (gx_yy_bdc_sdqgh), by the registration's
 * number slbh: its kind ywlx (Constants.SDQGH_YWLX_*) and whether it is asked for (sfbl 1).
 */
@Data
public class GxYyBdcSdqgh implements Serializable {

    @Id
    private String id;
    private String slbh;
    private Integer sfbl;
    private java.lang.Integer ywlx;
}
