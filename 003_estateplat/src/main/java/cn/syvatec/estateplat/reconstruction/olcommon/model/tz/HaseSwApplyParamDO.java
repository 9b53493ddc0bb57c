/*
 * Parameter holder for hase_sw_apply_param that carries both a single slbh and a List of slbh
 * values; it declares no @Id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.tz;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "hase_sw_apply_param")
public class HaseSwApplyParamDO implements Serializable {

    private List<String> slbhList;
    private String slbh;

}
