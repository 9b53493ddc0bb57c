/*
 * Bundles slbh, sqid and ywxtslbh with an Fj, an Fjxm and a FjChunk. checkSupplyFj is a Boolean,
 * so null is possible besides true and false.
 */
package cn.syvatec.estateplat.register.common.model.fj;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.register.common.entity.Fj;

import java.io.Serializable;
import lombok.Data;

@Data
public class NewFjModule implements Serializable {

    private String slbh;
    private String sqid;
    private Fj fj;
    private Fjxm fjxm;
    private FjChunk fjChunk;
    private String ywxtslbh;
    private Boolean checkSupplyFj;

}
