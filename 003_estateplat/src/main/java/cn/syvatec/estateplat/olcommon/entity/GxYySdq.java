/*
 * Lombok bean mapped by JPA to the gx_yy_sdq table, keyed by slbh, with ten more string columns.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sdq")
public class GxYySdq implements Serializable {

    /**
     * slbh is the key, so a second row with the same slbh addresses the same entity.
     */
    @Id
    private String slbh;
    private String waterid;
    private String sfgs;
    private String cableid;
    private String sfgd;
    private String gasid;
    private String sfrq;
    private String nqid;
    private String sfnq;
    private String interid;
    private String sfds;

}
