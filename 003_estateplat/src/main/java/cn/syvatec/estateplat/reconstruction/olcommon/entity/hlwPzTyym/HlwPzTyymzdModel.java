/*
 * Forms the leaf level of the tree: thirteen String fields. None is typed as a boolean or a
 * number, so the sf-prefixed values and sxh stay text for callers to interpret.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzTyymzdModel implements Serializable {

    private String sfbt;
    private String sfzd;
    private String sfxs;
    private String sxh;
    private String sfplbj;
    private String ymjdmc;
    private String ymzdmc;
    private String ymzdms;
    private String kjlx;
    private String zdlx;
    private String dwmc;
    private String qlrlx;
    private String jdlx;

}
