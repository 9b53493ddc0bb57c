/*
 * One sdxx entry. Unlike most sibling types, its sdsj and jssj are java.util.Date, so
 * deserialization must parse the source's format.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxSdxxDataEntity implements Serializable {

    private String sdr;
    private java.util.Date sdsj;
    private java.util.Date jssj;
    private String sdyy;

}
