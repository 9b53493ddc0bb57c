/*
 * A flat set of text fields plus three nested holders from this package, jjjgInfo, fkfsInfo and
 * jzqqkInfo. Some names appear twice, such as jzqqk beside jzqqkInfo and fkfs beside fkfsInfo, and
 * each copy is set on its own.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjyClfMmhtInfoEntity implements Serializable {

    private RequestJjjgInfoEntity jjjgInfo;
    private String dyqk;
    private String zlqk;
    private String czr;
    private String jzqqk;
    private RequestFkfsInfoEntity fkfsInfo;
    /**
     * zjjgfs, htfs, sellfs and buyfs are Object, so any value fits; Java serialization of this
     * class fails with NotSerializableException if one holds a non-serializable value.
     */
    private Object zjjgfs;
    private String sxfs;
    private String qdfs;
    private Object htfs;
    private Object sellfs;
    private Object buyfs;
    private RequestJzqqkInfoEntity jzqqkInfo;
    private String fwjbqkqt;
    private String wyjqt;
    private String yjydfsqt;
    private String yjydfsqt2;
    private String yjydfs2;
    private String fwzl;
    private String szqy;
    private String fkfs;
    private String jfrq;
    private String yddjrq;
    private String tdclfs;
    private String tdclfsqt;
    private String yjydfs;
    private String zcfs;
    private String wthth;
    private String fwzjXxje;
    private String fwzjDxje;
    private String wyj2;
    private String wyj3;
    private String wyj4;
    private String gfk;
    private String dkje;
    private String qtje;

}
