/*
 * A request envelope of serviceMethod, swjgdm and swrydm strings with a nested DataBean. Each
 * request type in this package has this outer shape and differs only in its DataBean; this one
 * carries fcjycjxxuuid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class FcjyxxDzfpBO implements Serializable {

    private String serviceMethod;
    private String swjgdm;
    private String swrydm;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String fcjycjxxuuid;
    }
}
