/*
 * Lombok bean of strings plus two Dates, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyJzq implements Serializable {

    private String slbh;
    private String sqid;
    /**
     * jzqqssj and jzqjssj are both Dates, but nothing here checks that the first precedes the
     * second.
     */
    private Date jzqqssj;
    private Date jzqjssj;
    private String jzfw;
    private String jztjhyq;
    private String blsxqx;
    private String sfzs;
    private String jzr;
    private String jzqclfs;
    private String jzqqt;
    private String jzqclfsMc;

}
