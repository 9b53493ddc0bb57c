/*
 * A serializable Lombok bean of three strings: xzqydm, gxid and bmid.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrgXzqRel implements Serializable {

    private String xzqydm;
    private String gxid;
    private String bmid;

}
