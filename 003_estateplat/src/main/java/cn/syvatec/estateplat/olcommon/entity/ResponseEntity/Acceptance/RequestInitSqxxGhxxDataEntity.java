/*
 * Carries 19 independent strings, one per field, with Lombok generating the accessors and a
 * value-based equals.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSqxxGhxxDataEntity implements Serializable {

    /**
     * java.lang.String written out in full is the same type as the plain String used below, so
     * these eleven fields behave like the rest.
     */
    private java.lang.String shui;
    private java.lang.String dian;
    private java.lang.String qi;
    private java.lang.String gd;
    private java.lang.String wl;
    private java.lang.String nq;
    private java.lang.String yskkh;
    private java.lang.String ydkkh;
    private java.lang.String yrqkh;
    private java.lang.String ygdkh;
    private java.lang.String ynqkh;
    private String yskhzmc;
    private String xskhzmc;
    private String ydkhzmc;
    private String xdkhzmc;
    private String yrqkhzmc;
    private String xrqkhzmc;
    private String sffgyd;
    private String gddwbm;
}
