/*
 * Holds seven String fields with Lombok accessors; it is the element type of the fwxx list.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSpfPublicHtxxcxFwxxEntity implements Serializable {

    private String jzmj;
    private String bdcdyh;
    private String zl;
    private String fwjg;
    private String fwlx;
    private String ghyt;
    private String tdyt;

}
