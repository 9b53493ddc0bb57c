/*
 * Holds the two Strings zjh and sqrmc; HlmJfmxModel and YkqJfmxModel each keep a list of these.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;

@Data
public class JfmxSqr implements Serializable {

    private String zjh;

    private String sqrmc;
}
