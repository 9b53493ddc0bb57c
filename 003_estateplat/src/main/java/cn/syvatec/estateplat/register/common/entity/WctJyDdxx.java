/*
 * Holds a record keyed by ddbh via javax.persistence @Id: mostly String members plus a Double ddje
 * and a Date ddsj, with Lombok accessors and value equality.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import java.util.*;
import lombok.Data;

@Data
public class WctJyDdxx implements Serializable {

    private String jfzt;
    private String jffs;
    @Id
    private String ddbh;
    private String dsfddbh;
    private String jfxxid;
    private String shdm;
    /**
     * Boxed Double that may be null; binary floating point cannot hold most decimal fractions
     * exactly, e.g. 0.1.
     */
    private Double ddje;
    private Date ddsj;
    private String ddzt;
    private String sflx;
    private String jfrmc;
    private String ddly;
    private String ywxtslbh;
    private String slbh;
    private String jfrdm;
    private String shmc;
    private String url;
    private String qlrlb;

    private String djtszt;
    private String yhtszt;
    private String sqid;
    private String czjkm;
    private String jfztmc;
}
