/*
 * Pairs the sfzt and sfztmc Strings with a list of JfmxSfxm, each of which carries only ssje.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;
import java.util.List;

@Data
public class HlwSfxxModel implements Serializable {

    private String sfzt;

    private String sfztmc;
    private List<JfmxSfxm> jfxxList;
}
