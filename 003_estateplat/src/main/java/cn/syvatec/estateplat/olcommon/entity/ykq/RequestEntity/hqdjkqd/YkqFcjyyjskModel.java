/*
 * Holds five Strings; sjbh, zlfclfbz, sjgsdq and htbh are also fields of YkqFcjydjkxxhqModel.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqdjkqd;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqFcjyyjskModel implements Serializable {

    private String sjbh;
    private String zlfclfbz;
    private String sjgsdq;
    private String htbh;
    private String lrrdm;
}
