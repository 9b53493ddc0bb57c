/*
 * Maps table gx_yy_zd_type, keyed by id, with @Data accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_zd_type")
public class GxYyZdTypeDO implements Serializable {

    @Id
    private String id;
    private String zdType;
    private String dm;
    private String mc;
    private Integer isDelete;
    private String sxh;

    /**
     * The hand-written getfZdType and setfZdType keep the bean property named fZdType. Lombok
     * skips its own getFZdType because a method with that name, ignoring case, already exists.
     */
    private String fZdType;

    public String getfZdType() {
        return fZdType;
    }

    public void setfZdType(String fZdType) {
        this.fZdType = fZdType;
    }

    /**
     * fDm follows the same arrangement.
     */
    private String fDm;

    public String getfDm() {
        return fDm;
    }

    public void setfDm(String fDm) {
        this.fDm = fDm;
    }

}
