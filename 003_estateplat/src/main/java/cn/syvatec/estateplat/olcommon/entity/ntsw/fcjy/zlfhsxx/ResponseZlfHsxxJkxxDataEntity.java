/*
 * Three text fields of one jkxx entry; skje is text, not a number.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseZlfHsxxJkxxDataEntity implements Serializable {

    private java.lang.String ewm;
    private String dzsphm;
    private String skje;
}
