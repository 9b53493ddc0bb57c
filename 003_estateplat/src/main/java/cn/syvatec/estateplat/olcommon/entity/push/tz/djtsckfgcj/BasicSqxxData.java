/*
 * The basicSqxxData of MultiBasicData: text fields, many in code-and-name pairs such as djlx with
 * djlxmc, plus two Object fields.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BasicSqxxData implements Serializable {

    /**
     * bdclx and bdclxmc are Object, so they take a string or any other value, and a reader must
     * check the type before casting.
     */
    private Object bdclx;
    private Object bdclxmc;
    private String sffz;
    private String sfztfz;
    private String qlbid;
    private String fwyt;
    private String fwytmc;
    private String fwghyt;
    private String fwghytmc;
    private String fzwdm;
    private String bdcdyh;
    private String zl;
    private String zdtybm;
    private String yywh;
    private String yid;
    private String ywxl;
    private String ywxlid;
    private String fwdm;
    private String qllx;
    private String qllxmc;
    private String ywlx;
    private String ywlxmc;
    private String djlx;
    private String djlxmc;
    private String djyy;
    private String zdmj;
    private String ybdczh;
    private String qxdm;
    private String qxmc;

}
