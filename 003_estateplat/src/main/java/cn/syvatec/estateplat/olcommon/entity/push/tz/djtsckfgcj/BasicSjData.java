/*
 * Twenty-two fields held as basicSjData in MultiBasicData, mostly code-and-name pairs such as qllx
 * with qllxmc.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class BasicSjData implements Serializable {

    private String ywxl;
    private String ywxlid;
    private String qllx;
    private String qllxmc;
    private String ywlx;
    private String ywlxmc;
    private String djlx;
    private String djlxmc;
    private String zdtybm;
    private String qxdm;
    private String qxdmmc;
    private String bdcdyh;
    private String zl;
    /**
     * sjsj and cnsj are mutable java.util.Date objects; the Lombok getter returns the same
     * instance, so changing it through the getter changes this object.
     */
    private Date sjsj;
    private Date cnsj;
    private String lzdz;
    private String tzrxm;
    private String tzrlxdh;
    private String lzdzmc;
    private String lzdzlxdh;
    private String lzfs;
    private String lzfsmc;

}
