/*
 * Wraps the csfnsrxxGridlb list, so each FcjyxxcjksCsfnsrxxGridlbBean entry sits one level below
 * this object when serialized.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.util.List;
import java.io.Serializable;

@Data
public class FcjyxxcjksCsfnsrxxGridBean implements Serializable {
    private List<FcjyxxcjksCsfnsrxxGridlbBean> csfnsrxxGridlb;
}
