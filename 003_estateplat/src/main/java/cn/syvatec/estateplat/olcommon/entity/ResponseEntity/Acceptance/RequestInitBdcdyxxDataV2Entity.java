/*
 * A Lombok @Data bean with nested cqxx and dyxx objects and four lists. clone copies it, and
 * equals compares every field by value.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitBdcdyxxDataV2Entity implements Serializable, Cloneable {

    private String fczh;
    private String bdcqzh;
    private RequestInitBdcdyxxCqxxDataV2Entity cqxx;
    private String sfytdm;
    private String sfytmc;
    private String dwdm;
    private String mj;
    private String yxmid;
    private String sfcf;
    private String sfdy;
    private String zl;
    private String bdcdybh;
    private String bdcdyh;
    private String tdzh;
    private String tdxmid;
    private RequestInitBdcdyxxDyxxDataV2Entity dyxx;
    private List<RequestInitBdcdyxxFsssHtDataV2Entity> fssshtxx;
    private List<RequestInitBdcdyxxFsssDataV2Entity> fsssxx;
    private List<RequestInitBdcdyxxJzqxxDataV2Entity> jzqxx;
    private List<RequestInitBdcdyxxGzxxDataV2Entity> gzxx;
    private String zxzh;
    private String sfwqkf;

    /** A shallow copy (the unit's lists are shared). */
    @Override
    public Object clone() {
        // For example, after copy = (RequestInitBdcdyxxDataV2Entity) x.clone(), copy.setZl changes
        // only copy, but copy.getDyxx().setFj changes x's dyxx as well. copy.equals(x) holds until
        // a field of either is reassigned.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This is reached only if Object.clone refuses to copy, which implementing Cloneable
            // prevents.
            throw new IllegalStateException(e);
        }
    }
}
