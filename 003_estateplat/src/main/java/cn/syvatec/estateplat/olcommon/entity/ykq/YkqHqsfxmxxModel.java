/*
 * Holds five Strings; zsdwdm is also a field of YkqHqsfzhxxModel and YkqHqzsdwxxModel.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqHqsfxmxxModel implements Serializable {

    private String zsdwdm;
    private String sfxmdm;
    private String sfxmmc;
    private String dw;
    private String bz;
}
