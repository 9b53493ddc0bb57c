/*
 * One element of HyztFwtcCheck.jtcy: three String values, jtcyzjh, jtgx and jtcymc.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class JtcyModel implements Serializable {

    private String jtcyzjh;
    private String jtgx;
    private String jtcymc;

}
