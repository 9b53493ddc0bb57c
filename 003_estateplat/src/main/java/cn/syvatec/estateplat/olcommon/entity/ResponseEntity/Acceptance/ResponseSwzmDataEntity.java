/*
 * Four fields are typed Object, so they take whatever JSON value arrives, whether string, number
 * or nested structure. The mz and xb fields are Strings.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSwzmDataEntity implements Serializable {

    private Object qlrmc;
    private Object qlrzjh;
    private Object swrq;
    private Object swyy;
    private String mzdm;
    private String mzmc;
    private String xbdm;
    private String xbmc;

}
