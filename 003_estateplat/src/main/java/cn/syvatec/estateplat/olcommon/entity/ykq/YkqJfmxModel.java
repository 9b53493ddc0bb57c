/*
 * Combines jfzt, qlrlb, slbh, jksbm, zsdwdm and zsdwmc with four lists of JfmxSfxxModel,
 * JfmxSwxxModel, JfmxSqr and JfmxWxjjModel; HlmJfmxModel holds a similar set built from Hlw types.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class YkqJfmxModel implements Serializable {

    private String jfzt;
    private List<JfmxSfxxModel> bdcSfxxDTOS;
    private List<JfmxSwxxModel> bdcSwxxDTOS;
    private List<JfmxSqr> bdcSlSqrDOS;
    private List<JfmxWxjjModel> bdcWxjjxxDTOS;
    private String qlrlb;
    private String slbh;
    private String jksbm;
    private String zsdwdm;
    private String zsdwmc;
}
