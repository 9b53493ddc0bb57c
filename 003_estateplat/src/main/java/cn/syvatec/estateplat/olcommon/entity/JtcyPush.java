/*
 * @Data record of twelve strings, updatetime included as text. Each dm field and its mc neighbour
 * are set separately, so nothing here keeps a pair in step.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class JtcyPush implements Serializable {

    private String pch;
    private String updatetime;
    private String id;
    private String hyztdm;
    private String hyztmc;
    private String jtgxdm;
    private String jtgxmc;
    private String wysbh;
    private String xm;
    private String zjh;
    private String zjlxdm;
    private String zjlxmc;

}
