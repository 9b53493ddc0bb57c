/*
 * One zrfnsrxxGridlb entry: twenty-one strings and a wcnzn list. It repeats every field of
 * FcjyxxcjksCsfnsrxxGridlbBean and adds scqdFwfs, scqdFwsj, scqdFwcb, gmfzxqsbz, zrfycsfgxDm and
 * hjdz; with no shared type, code filling both sets each separately.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjksZrfnsrxxGridlbBean implements Serializable {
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
    private String scqdFwfs;
    private String scqdFwsj;
    private String scqdFwcb;
    private String fwtcDm;
    private String gmfzxqsbz;
    private String zrfycsfgxDm;
    private String hjdz;
    private String hyztdm;
    private String pozjlxdm;
    private String pozjhm;
    private String poxm;
    private List<WcnznBeanX> wcnzn;

    /**
     * Same two fields as WcnznBean in FcjyxxcjksCsfnsrxxGridlbBean, but a distinct type, so a list
     * of one cannot be assigned to the other.
     */
    @Data
    public static class WcnznBeanX implements Serializable {
        private String zjhm;
        private String xm;
    }
}
