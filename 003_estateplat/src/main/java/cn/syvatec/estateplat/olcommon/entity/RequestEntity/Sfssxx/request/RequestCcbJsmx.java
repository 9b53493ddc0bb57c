/*
 * @Data record of six strings, the element type of RequestCcbJk's jsmx list; jkje is text.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCcbJsmx implements Serializable {

    private String qc;
    private String zjhm;
    private String nsrsbh;
    private String sphm;
    private String swjgbm;
    private String jkje;
}
