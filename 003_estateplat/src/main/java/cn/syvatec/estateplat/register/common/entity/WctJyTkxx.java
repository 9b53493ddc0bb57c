/*
 * Carries ddbh, the @Id field name of WctJyDdxx, plus tkid, a Double tkje and a Date tksj; it
 * marks no @Id itself.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class WctJyTkxx implements Serializable {

    private String tkid;
    private String tkzt;
    private String tkdh;
    private String ddbh;
    private Double tkje;
    private String czr;
    private Date tksj;
    private String slbh;
    private String ywxtslbh;
}
