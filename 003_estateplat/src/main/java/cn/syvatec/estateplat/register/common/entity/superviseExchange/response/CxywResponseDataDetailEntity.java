/*
 * Two String fields; Lombok names their accessors getSPOUSE_NAME and getSPOUSE_CERT_NUM, built
 * from the lower-case-first field names.
 */
package cn.syvatec.estateplat.register.common.entity.superviseExchange.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class CxywResponseDataDetailEntity implements Serializable {

    private String sPOUSE_NAME;
    private String sPOUSE_CERT_NUM;

}
