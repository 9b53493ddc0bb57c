/*
 * Serializable Lombok bean pairing the string slbh with sysxx, a list of HfSfsysDetail.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class HfSfsys implements Serializable {

    private String slbh;
    private List<HfSfsysDetail> sysxx;
}
