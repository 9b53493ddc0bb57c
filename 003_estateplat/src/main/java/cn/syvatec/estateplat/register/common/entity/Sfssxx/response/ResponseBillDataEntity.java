/*
 * Bill body under Lombok @Data: a jfxmmx list of ResponseBillJfxmmxEntity items plus twenty-one
 * String members, so any numeric reading of a value is left to callers.
 */
package cn.syvatec.estateplat.register.common.entity.Sfssxx.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBillDataEntity implements Serializable {

    /**
     * Null until set; jfzt and jfxmdw exist both here and on each item, and nothing here keeps
     * them in step.
     */
    private List<ResponseBillJfxmmxEntity> jfxmmx;
    private String slbh;
    private String proid;
    private String creditCode;
    private String qlr;
    private String ywr;
    private String sqlx;
    private String zl;
    private String author;
    private String placeCode;
    private String billcode;
    private String jfxmdw;
    private String hjje;
    private String qlrzjh;
    private String qlrlxdh;
    private String ywrzjh;
    private String ywrlxdh;
    private String deviceType;
    private String bz;
    private String payerType;
    private String jfzt;
    private String jfztmc;

}
