/*
 * Holds six String values with Lombok accessors; sxh is text, so its natural order puts "10"
 * before "9".
 */
package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzTyymsqlxzdgl implements Serializable {

    private String sfbt;
    private String sfzd;
    private String sfxs;
    private String sxh;
    private String sfplbj;
    private String zdid;

}
