/*
 * Holds four Strings: tjlx, sl, sqlxdm and cxlxdm. sl is text, so no numeric check happens here.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.statistics;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestStatisticData implements Serializable {

    private String tjlx;
    private String sl;
    private String sqlxdm;
    private String cxlxdm;

}
