/*
 * Pairs zsdwdm with zsdwmc, both Strings, under Lombok @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqHqzsdwxxModel implements Serializable {

    private String zsdwdm;
    private String zsdwmc;
}
