/*
 * Holds eleven fields with @Data accessors and value equality. kjrq is the only non-String field,
 * a mutable Date that its getter hands out as is.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class WctJyDzpj implements Serializable {

    private String dzpjId;
    private String ddbh;
    private String nwslbh;
    private String dzpjph;
    private String fjlx;
    private String fjmc;
    private String fjnr;
    private String fjdx;
    private String dzjym;
    private String dzpjdm;
    private Date kjrq;

}
