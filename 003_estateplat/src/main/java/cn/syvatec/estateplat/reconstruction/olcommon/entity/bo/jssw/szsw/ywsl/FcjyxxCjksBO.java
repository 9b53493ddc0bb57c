/*
 * Top of a request nesting chain: data holds FcjyxxCjksDataBO, whose fcjycjbdywbw leads down
 * through FcjyxxCjksXxcjBO to FcjyxxCjksCjbdBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxCjksBO implements Serializable {
    private String serviceMethod;
    private String swrydm;
    private String swjgdm;
    private FcjyxxCjksDataBO data;
}
