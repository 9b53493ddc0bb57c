/*
 * Wraps one list of JfmxHsxxMx detail rows; HlmJfmxModel holds these in hsxxList.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class HlwHsxxModel implements Serializable {

    private List<JfmxHsxxMx> hsxxmxList;
}
