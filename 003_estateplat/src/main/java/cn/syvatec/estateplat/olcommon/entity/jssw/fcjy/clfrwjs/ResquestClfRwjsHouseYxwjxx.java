/*
 * Holds seven String fields with Lombok accessors. Its zldm also appears in RequestFcjysbqrfjxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseYxwjxx implements Serializable {

    private String yxwjbh;
    private String yxwjlx;
    private String yxwjdz;
    private String sfbb;
    private String zldm;
    private String yxwjmc;
    private String yxwjfilename;

}
