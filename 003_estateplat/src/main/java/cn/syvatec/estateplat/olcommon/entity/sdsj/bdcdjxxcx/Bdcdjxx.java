/*
 * Describes one record with mostly String fields plus four lists: dyInfo, cfInfo and jzqInfo of
 * matching element types, and gyrList of Gyrxx. The top-level gyr and gyrzh Strings share their
 * names with the two fields of each Gyrxx entry, but no code here keeps them in step. Lombok @Data
 * generates accessors and equality over every field.
 */
package cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;
import lombok.Data;

@Data
public class Bdcdjxx implements Serializable {

    /**
     * zfts is a boxed Integer and the only non-String scalar; it is null when unset, so unboxing
     * it to int would throw a NullPointerException.
     */
    private java.lang.Integer zfts;
    private String zl;
    private String gyr;
    private String xzqydm;
    private String bdcdybh;
    private String bdcdyh;
    private String proid;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.DyInfo> dyInfo;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.CfInfo> cfInfo;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.JzqInfo> jzqInfo;
    private String cqdjdw;
    private String cqdjsj;
    private String ownerId;
    private String xm;
    private String sfzh;
    private String qlr;
    private String bdcqzh;
    private String fwsyqzh;
    private String dytdmj;
    private String fttdmj;
    private String yanzheng;
    private String code;
    private String gyrzh;
    private List<Gyrxx> gyrList;
    private String xzq;
    private String gyqk;
    private String fwxz;
    private String fwjg;
    private String jzmj;
    private String tnjzmj;
    private String zcs;
    private String szc;
    private String ghyt;
    private String zdmj;
    private String tdqlxz;
    private String tdsyqzh;
    private String djsj;
    private String bz;
    private String qdfs;
    private String tdyt;
}
