/*
 * A serializable Lombok bean of seventeen fields, all strings except the Date qmsj.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYySqxxDzqm implements Serializable {

    private String guid;
    private Date qmsj;
    private String userGuid;
    private String qlrzjh;
    private String qmnr;
    private String qmkd;
    private String qmgd;
    private String slbh;
    private String qmsxw;
    /**
     * Because isFz is a String rather than a boolean, Lombok names its accessors getIsFz and
     * setIsFz.
     */
    private String isFz;
    private String pdfmc;
    private String qmwz;
    /**
     * syzbX, syzbY, x and y are text, so any numeric use must parse them first.
     */
    private String syzbX;
    private String syzbY;
    private String x;
    private String qmzsssbl;
    private String y;

}
