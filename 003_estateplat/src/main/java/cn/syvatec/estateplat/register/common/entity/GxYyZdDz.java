/*
 * A serializable Lombok bean of four strings: dm and mc, with sjdm and sjmc.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdDz implements Serializable {

    private String sjdm;
    private String mc;
    private String dm;
    private String sjmc;

}
