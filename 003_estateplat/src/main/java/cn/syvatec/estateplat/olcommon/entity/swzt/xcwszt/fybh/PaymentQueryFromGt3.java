/*
 * Wraps one RequestFybh under request, the same shape as PaymentQueryByIntegrated but with a fybh
 * body.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh;

import java.io.Serializable;
import lombok.Data;

@Data
public class PaymentQueryFromGt3 implements Serializable {

    private RequestFybh request;

}
