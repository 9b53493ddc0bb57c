/*
 * Serializable Lombok bean of svc_Rsp_St and a list of nested EduDzpjxxImg beans, each of which
 * holds one string, img_Cont.
 */
package cn.syvatec.estateplat.olcommon.entity.zrzf;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class EduDzpjxx implements Serializable {
    private String svc_Rsp_St;
    private List<EduDzpjxxImg> img_Conts;

    @Data
    public static class EduDzpjxxImg implements Serializable {
        private String img_Cont;
    }
}
