/*
 * Five string fields, sign and version among them, with @Data accessors; nothing in this class
 * computes or checks sign.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.phsmqz;

import java.io.Serializable;
import lombok.Data;

@Data
public class PhsmqzHeader implements Serializable {

    private String syscode;
    private String authcode;
    private String businesstype;
    private String sign;
    private String version;

}
