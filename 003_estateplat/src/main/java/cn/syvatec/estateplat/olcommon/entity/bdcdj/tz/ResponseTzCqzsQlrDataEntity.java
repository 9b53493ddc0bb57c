/*
 * Holds four String values for one element of the qLR list in ResponseTzCqzsDataEntity. Its
 * upper-case accessors give the JavaBeans properties QLRZJZL, QLRZJZLDM, GYFS and GYFSDM. The
 * class keeps Object.equals, so list comparison in the enclosing @Data class matches these
 * elements only by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzCqzsQlrDataEntity implements Serializable {
    private String qLRZJZL;
    private String qLRZJZLDM;
    private String gYFS;
    private String gYFSDM;

    public String getQLRZJZL() {
        return qLRZJZL;
    }

    public void setQLRZJZL(String qLRZJZL) {
        this.qLRZJZL = qLRZJZL;
    }

    public String getQLRZJZLDM() {
        return qLRZJZLDM;
    }

    public void setQLRZJZLDM(String qLRZJZLDM) {
        this.qLRZJZLDM = qLRZJZLDM;
    }

    public String getGYFS() {
        return gYFS;
    }

    public void setGYFS(String gYFS) {
        this.gYFS = gYFS;
    }

    public String getGYFSDM() {
        return gYFSDM;
    }

    public void setGYFSDM(String gYFSDM) {
        this.gYFSDM = gYFSDM;
    }
}
