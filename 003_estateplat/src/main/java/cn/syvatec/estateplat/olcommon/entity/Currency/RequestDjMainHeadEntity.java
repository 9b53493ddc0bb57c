/*
 * Lombok bean of two strings, orgid and regionCode, which RequestDjMainEntity uses as its head.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDjMainHeadEntity implements Serializable {

    private String orgid;
    private String regionCode;

}
