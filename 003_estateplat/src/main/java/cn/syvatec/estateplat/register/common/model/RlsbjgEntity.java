/*
 * Holds one result record; sbjg is an Integer, so it may be null and must be checked before
 * unboxing.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class RlsbjgEntity implements Serializable {

    private String ywh;
    private String qlrmc;
    private String qlrzjh;
    private String sxbm;
    private String rxzp;
    private Integer sbjg;
    private String ywlx;

}
