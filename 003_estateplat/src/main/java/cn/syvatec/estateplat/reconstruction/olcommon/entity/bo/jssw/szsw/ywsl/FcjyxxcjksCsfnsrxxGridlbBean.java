/*
 * One csfnsrxxGridlb entry: fifteen strings plus a wcnzn list of WcnznBean pairs. Every field name
 * here also appears in FcjyxxcjksZrfnsrxxGridlbBean, which adds six more, yet the two classes
 * share no supertype.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjksCsfnsrxxGridlbBean implements Serializable {
    private String zrfcsfbz;
    private String sfzjhm;
    private String nsrmc;
    private String dz;
    private String zcqrbz;
    private String sfzjzlDm;
    private String gjDm;
    private String lxdh;
    private String bdfe2;
    private String szfe2;
    private String fwtcDm;
    private String hyztdm;
    private String pozjlxdm;
    private String pozjhm;
    private String poxm;
    /**
     * Starts as null rather than an empty list, so readers must allow for both.
     */
    private List<WcnznBean> wcnzn;

    /**
     * Serializable because serializing the outer bean writes each list element too, and a
     * non-serializable element would throw NotSerializableException.
     */
    @Data
    public static class WcnznBean implements Serializable {
        private String zjhm;
        private String xm;
    }
}
