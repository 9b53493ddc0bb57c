/*
 * Holds five Strings; each qlrxx element of BengBuHtResponseInfo becomes one instance.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class BengBuHtQlrxx implements Serializable {

    private String xm;
    private String zjhm;
    private String zjlb;
    private String lxdh;
    private String qlrlx;

}
