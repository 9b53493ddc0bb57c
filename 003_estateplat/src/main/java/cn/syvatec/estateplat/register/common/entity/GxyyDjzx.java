/*
 * A serializable Lombok bean of seven strings. djzxmc, djzxdh and djzxdz reappear as copied fields
 * in GxyyYyxx, which does not refer to this class.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxyyDjzx implements Serializable {

    private String djzxmc;
    private String yybmdm;
    private String djzxdh;
    private String djzxdz;
    private String djzxdm;
    private String shOrgId;
    private String qydm;
}
