/*
 * Holds a PaymentQueryFromGt3, which holds a RequestFybh, which in turn holds the shared head and
 * the fybh body.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFybhEntity implements Serializable {

    private PaymentQueryFromGt3 paymentQueryFromGt3;

}
