/*
 * cjxxModel of RequestBdcjySqxxClfEntity, a separate class rather than a subtype of
 * RequestBdcjySqxxCjxxEntity: it names csfgyfs without Dm and adds zrfgyfs, fwcqzsh, cjjgsfhs,
 * fwlxDm and zrfcsfgxDm.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxClfCjxxEntity implements Serializable {

    private java.lang.String csfgyfs;
    private java.lang.String zrfgyfs;
    private java.lang.String bdcxmmc;
    private java.lang.String bz;
    private java.lang.String fcjyfsDm;
    /**
     * The only BigDecimal field, so the amount stays an exact decimal.
     */
    private java.math.BigDecimal htje;
    private java.lang.String htqdsj;
    private java.lang.String qsqszydxDm;
    private java.lang.String qsqszylbDm;
    private java.lang.String qsqszyytDm;
    private java.lang.String htbh;
    private java.lang.String fwcqzsh;
    private java.lang.String cjjgsfhs;
    private java.lang.String fwlxDm;
    private java.lang.String zrfcsfgxDm;
}
