/*
 * Groups a list of FjXmModule entries under one slbh and one sqid, with accessors generated by
 * Lombok.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class FjModule implements Serializable {

    private List<FjXmModule> fjXmModuleList;
    private String slbh;
    private String sqid;

}
