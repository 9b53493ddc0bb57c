/*
 * Serializable Lombok bean of three strings, nsrsbh, sphm and swjgdm; HfSfsys lists these.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class HfSfsysDetail implements Serializable {

    private String nsrsbh;
    private String sphm;
    private String swjgdm;
}
