/*
 * Row of gx_yy_yyxx_txr keyed by its own id; yyh is a plain column that shares its name with the
 * key of GxYyYyxxDO, and each txr field has a Tm counterpart.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_yyxx_txr")
public class GxYyYyxxTxrDO implements Serializable {

    private String txrmc;
    private String txrzjh;
    private String txrlxdh;
    private String yyh;
    @Id
    private String id;
    private String txrmcTm;
    private String txrzjhTm;
    private String txrlxdhTm;

}
