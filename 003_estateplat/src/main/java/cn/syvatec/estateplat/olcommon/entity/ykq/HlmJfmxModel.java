/*
 * Combines six Strings, four lists (HlwSfxxModel, HlwHsxxModel, JfmxSqr and HlwWxjjModel) and the
 * BigDecimal sfsshj under Lombok @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class HlmJfmxModel implements Serializable {

    private String jfzt;
    private String jfztmc;
    private List<HlwSfxxModel> djsfxxList;
    private List<HlwHsxxModel> hsxxList;
    private List<JfmxSqr> sqrList;
    private String jfrmc;
    private String jfrzjh;
    private List<HlwWxjjModel> wxjjList;
    /**
     * Lombok's equals uses BigDecimal.equals, which compares scale, so an sfsshj of 1.0 on one
     * object and 1.00 on another makes otherwise equal objects unequal.
     */
    private BigDecimal sfsshj;
    private String qlrlb;

    private String jfrlx;
}
