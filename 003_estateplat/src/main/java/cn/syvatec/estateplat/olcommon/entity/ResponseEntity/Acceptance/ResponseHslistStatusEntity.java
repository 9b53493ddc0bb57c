/*
 * Holds status fields. sfyy is a String and the other fourteen are Integers, each null when
 * absent, so unboxing one without a check throws NullPointerException.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHslistStatusEntity implements Serializable {

    private String sfyy;
    private Integer yy;
    private Integer cf;
    private Integer dj;
    private Integer ks;
    private Integer ydya;
    private Integer dya;
    private Integer yg;
    private Integer cq;
    private Integer sd;
    private Integer zjgcdy;
    private Integer dyi;
    private Integer ys;
    private Integer ycf;
    private Integer zx;

}
