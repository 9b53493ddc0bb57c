/*
 * Holds six Strings: the four it shares with YkqFcjyyjskModel, plus sjrq and nsrsbh in place of
 * lrrdm.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqsftjjkxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqFcjydjkxxhqModel implements Serializable {

    private String sjbh;
    private String sjrq;
    private String zlfclfbz;
    private String sjgsdq;
    private String htbh;
    private String nsrsbh;

}
