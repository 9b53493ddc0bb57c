/*
 * Carries a single String, ssje, so any number in it stays text.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;

@Data
public class JfmxSfxm implements Serializable {

    private String ssje;
}
