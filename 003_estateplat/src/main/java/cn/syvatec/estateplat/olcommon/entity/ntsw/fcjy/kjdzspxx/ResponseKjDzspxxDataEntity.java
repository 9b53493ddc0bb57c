/*
 * A response with a wsxx list of detail rows, an xtsphm and a dzspPdf string.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseKjDzspxxDataEntity implements Serializable {

    private List<ResponseKjDzspxxWsxxMxDataEntity> wsxx;
    private String xtsphm;
    private java.lang.String dzspPdf;
}
