/*
 * @Data record of ten strings, the element type of RequestCcbJk's fsmx list; every value, jkze and
 * znj included, is plain text.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCcbFsmx implements Serializable {

    private String qhdm;
    private String zsdwbm;
    private String zsdwmc;
    private String wybh;
    private String jkrxm;
    private String zjhm;
    private String jkze;
    private String znj;
    private String jkxx;
    private String bzxx;
}
