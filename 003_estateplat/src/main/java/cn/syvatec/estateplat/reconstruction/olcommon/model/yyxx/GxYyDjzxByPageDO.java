/*
 * Holds one flat record that pairs a djzxdm/djzxmc pair with two code, name and type triples, a
 * plain zd one and an f-prefixed one. It has no persistence annotations, so values arrive only
 * through its setters or reflection. Its fields are those of GxYyDjzxZdRelDO plus the three name
 * fields djzxmc, zdMc and fZdMc.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

public class GxYyDjzxByPageDO {

    private String id;
    private String djzxdm;
    private String djzxmc;
    private String zdType;
    private String zdDm;
    private String zdMc;
    /**
     * The accessors for these f-prefixed fields are spelled getfZdType and setfZdType, so
     * JavaBeans introspection yields the property name fZdType, matching the field. A name like
     * getFZdType would yield FZdType instead.
     */
    private String fZdType;
    private String fZdDm;
    private String fZdMc;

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

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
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

    public String getZdMc() {
        return zdMc;
    }

    public void setZdMc(String zdMc) {
        this.zdMc = zdMc;
    }

    public String getfZdDm() {
        return fZdDm;
    }

    public void setfZdDm(String fZdDm) {
        this.fZdDm = fZdDm;
    }

    public String getfZdMc() {
        return fZdMc;
    }

    public void setfZdMc(String fZdMc) {
        this.fZdMc = fZdMc;
    }

    public String getfZdType() {
        return fZdType;
    }

    public void setfZdType(String fZdType) {
        this.fZdType = fZdType;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the text null.
        return "GxYyDjzxByPageDO{" +
                "id='" + id + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", djzxmc='" + djzxmc + '\'' +
                ", zdType='" + zdType + '\'' +
                ", zdDm='" + zdDm + '\'' +
                ", zdMc='" + zdMc + '\'' +
                ", fZdType='" + fZdType + '\'' +
                ", fZdDm='" + fZdDm + '\'' +
                ", fZdMc='" + fZdMc + '\'' +
                '}';
    }
}
