/*
 * Maps gx_yy_djzx_zd_rel rows, each linking a djzxdm to a zd code and type and an f-prefixed zd
 * code and type. The row's own key is the surrogate string id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gx_yy_djzx_zd_rel")
public class GxYyDjzxZdRelDO implements Serializable {
	private static final long serialVersionUID = 683369570348006805L;
	@Id
    private String id;
    private String djzxdm;
    private String zdType;
    private String zdDm;
    private String fZdDm;
    private String fZdType;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getZdType() {
        return zdType;
    }

    public void setZdType(String zdType) {
        this.zdType = zdType;
    }

    public String getZdDm() {
        return zdDm;
    }

    public void setZdDm(String zdDm) {
        this.zdDm = zdDm;
    }

    /**
     * The lowercase f after get keeps the introspected property name equal to the field fZdDm.
     */
    public String getfZdDm() {
        return fZdDm;
    }

    public void setfZdDm(String fZdDm) {
        this.fZdDm = fZdDm;
    }

    public String getfZdType() {
        return fZdType;
    }

    public void setfZdType(String fZdType) {
        this.fZdType = fZdType;
    }

    @Override
    public String toString() {
        // Null values print quoted as 'null', the same as the literal text.
        return "GxYyDjzxZdRelDO{" +
                "id='" + id + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", zdType='" + zdType + '\'' +
                ", zdDm='" + zdDm + '\'' +
                ", fZdDm='" + fZdDm + '\'' +
                ", fZdType='" + fZdType + '\'' +
                '}';
    }
}
