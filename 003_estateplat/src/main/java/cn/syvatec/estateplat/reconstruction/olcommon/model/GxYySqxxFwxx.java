/*
 * Holds four Strings, fwyt, jzmj, zfzwdm and zbdcdyh, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxFwxx implements Serializable {

    private String fwyt;
    private String jzmj;
    private String zfzwdm;
    private String zbdcdyh;

}
