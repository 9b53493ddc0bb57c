/*
 * Holds one list of SfmzzsjhqDataBO under data, null until set; the wildcard java.util import
 * supplies List.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SfmzzsjhqBO implements Serializable {

    private List<SfmzzsjhqDataBO> data;

}
