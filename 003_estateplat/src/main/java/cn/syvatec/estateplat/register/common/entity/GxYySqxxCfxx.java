/*
 * A serializable Lombok bean of string fields and four java.util.Date fields, named in xf, cf, jf
 * and fy groups with some ...2 variants.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxCfxx implements Serializable {

    private String fycfsdr;
    /**
     * The ...2 fields are separate slots beside their unnumbered twins, and nothing copies or
     * checks one against the other.
     */
    private String fycfsdr2;
    private String fysdrlxdh;
    private String fysdrlxdh2;
    private String fyjfsdr;
    private String fyjfsdr2;
    private String fyjfsdrlxdh;
    private String fyjfsdrlxdh2;
    private String slbh;
    private String sqid;
    private String xfjg;
    private String cfjg;
    private String xfwh;
    private String cfwh;
    private String jfjg;
    private String jfwh;
    private java.util.Date xfksrq;
    private java.util.Date cfksrq;
    private java.util.Date xfjsrq;
    private java.util.Date cfjsrq;

    private String cfwj;
    private String cflx;
    private String xffw;
    private String xfsqr;
    private String xfwj;
}
