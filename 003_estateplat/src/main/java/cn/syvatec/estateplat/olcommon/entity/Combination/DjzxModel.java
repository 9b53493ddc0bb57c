/*
 * Four String fields (sfmr, djzxsx, dm and mc), with Lombok-generated accessors and value-based
 * equals.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class DjzxModel implements Serializable {

    private String sfmr;
    private String djzxsx;
    private String dm;
    private String mc;

}
