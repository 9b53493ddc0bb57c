/*
 * Holds one parcel record as string fields. Lombok @Data generates accessors for all of them, but
 * xzqydm through tdytmc3 also have hand-written getters and setters, and Lombok skips any method
 * name that already exists. The generated equals, hashCode and toString still cover every field.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.tdxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTdxxEntity implements Serializable {
    // the parcel as the location's query answers it (its sample in QueryGnServiceImpl.queryTdxx)
    private String zl;
    private String djh;
    private String bdcdyh;
    private String qlsdfsdm;
    private String qlsdfsmc;
    private String syqlx;
    private String tdsyqmj;
    private String tdsyqr;
    private String zdmj;
    private String tdsyjssj;
    private String xzqydm;
    private String xzqymc;
    /**
     * tdyt, tdyt2 and tdyt3 each sit beside their own mc field. They are independent slots, and
     * nothing here keeps a code in step with its mc value or with the other slots.
     */
    private String tdyt;
    private String tdytmc;
    private String tdyt2;
    private String tdytmc2;
    private String tdyt3;
    private String tdytmc3;

    /**
     * These hand-written methods do the same plain read and write that Lombok would generate, so
     * deleting them would leave the class's public methods unchanged.
     */
    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getXzqymc() {
        return xzqymc;
    }

    public void setXzqymc(String xzqymc) {
        this.xzqymc = xzqymc;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getTdytmc() {
        return tdytmc;
    }

    public void setTdytmc(String tdytmc) {
        this.tdytmc = tdytmc;
    }

    public String getTdyt2() {
        return tdyt2;
    }

    public void setTdyt2(String tdyt2) {
        this.tdyt2 = tdyt2;
    }

    public String getTdytmc2() {
        return tdytmc2;
    }

    public void setTdytmc2(String tdytmc2) {
        this.tdytmc2 = tdytmc2;
    }

    public String getTdyt3() {
        return tdyt3;
    }

    public void setTdyt3(String tdyt3) {
        this.tdyt3 = tdyt3;
    }

    public String getTdytmc3() {
        return tdytmc3;
    }

    public void setTdytmc3(String tdytmc3) {
        this.tdytmc3 = tdytmc3;
    }
}
