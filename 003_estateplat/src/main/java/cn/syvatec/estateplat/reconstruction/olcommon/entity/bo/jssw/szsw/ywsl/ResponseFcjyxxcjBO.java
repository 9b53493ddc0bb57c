/*
 * Two strings, suc and msg; suc is typed String, not boolean.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxcjBO implements Serializable {
    private String suc;
    private String msg;
}
