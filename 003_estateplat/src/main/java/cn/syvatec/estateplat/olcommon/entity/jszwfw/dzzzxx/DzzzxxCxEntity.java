/*
 * Holds three Strings and a list of Qlr entries taken from the register module.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx;

import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class DzzzxxCxEntity implements Serializable {

    private String sqlxdm;
    private String sqid;
    private String sqlxxldm;
    private List<Qlr> qlrList;

}
