/*
 * Four text fields of one jtcyGrid entry, shared by three party entities in two packages.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxCsfxxJtcyEntity implements Serializable {

    private java.lang.String sfzjhm;
    private java.lang.String sfzjlx;
    private java.lang.String nsrmc;
    private java.lang.String gxDm;
}
