/*
 * Eleven text fields carried as fyxxModel in RequestBdcjySqxxClfEntity; each also appears in
 * RequestBdcjySqxxFyxxEntity, but the two classes are unrelated types, so values are copied by
 * hand.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxClfFyxxEntity implements Serializable {

    private java.lang.String cxDm;
    private java.lang.String lczs;
    private java.lang.String dyh;
    private java.lang.String fjh;
    private java.lang.String fwzh;
    private java.lang.String jdxzDm;
    private java.lang.String jzjglxDm;
    private java.lang.String lc2;
    private java.lang.String mj;
    private java.lang.String tdfwdz;
    private java.lang.String xzqhszDm;
}
