/*
 * Sixteen strings with Lombok accessors; sfyg, sfyy, sfcf and sfdy are Strings, not booleans, so
 * their allowed values depend on whoever fills them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.property;

import java.io.Serializable;
import lombok.Data;

@Data
public class CqAndYgxxDTO implements Serializable {

    private String qlrTm;
    private String sfyg;
    private String sfyy;
    private String gyqk;
    private String qlrzjhTm;
    private String ghytmc;
    private String qlqtzk;
    private String qlxzmc;
    private String bdcdyh;
    private String jzmj;
    private String qllxmc;
    private String zdzhmj;
    private String zdzhytmc;
    private String zl;
    private String sfcf;
    private String sfdy;

}
