/*
 * Lombok @Data bean of two Strings, pdfStr and zmbh, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BdcdjZmdDto implements Serializable {

    private String pdfStr;
    private String zmbh;

}
