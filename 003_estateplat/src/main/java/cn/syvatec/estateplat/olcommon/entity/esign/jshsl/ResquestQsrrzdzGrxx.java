/*
 * Three string fields, xm, zjh and lxdh, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.jshsl;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestQsrrzdzGrxx implements Serializable {

    private String xm;
    private String zjh;
    private String lxdh;

}
