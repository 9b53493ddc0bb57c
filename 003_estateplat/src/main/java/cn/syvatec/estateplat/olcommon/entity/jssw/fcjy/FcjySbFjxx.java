/*
 * Four string fields, wjsj, fjlx, fjid and wjres, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class FcjySbFjxx implements Serializable {

    private String wjsj;
    private String fjlx;
    private String fjid;
    private String wjres;
}
