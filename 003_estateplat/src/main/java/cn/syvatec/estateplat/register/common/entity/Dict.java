/*
 * Serializable Lombok data holder of three text fields.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Dict implements Serializable {

    private String dm;
    private String mc;
    /**
     * sxh is text, so sorting on it is textual: "10" comes before "9".
     */
    private String sxh;
}
