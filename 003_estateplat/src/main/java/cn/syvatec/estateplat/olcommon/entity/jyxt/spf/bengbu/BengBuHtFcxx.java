/*
 * Holds six Strings, read by JAXB as the fcxx element of BengBuHtResponseInfo through these Lombok
 * properties.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class BengBuHtFcxx implements Serializable {

    private String htbh;
    private String fwzl;
    private String htje;
    private String barq;
    private String fkfs;
    private String jzmj;

}
