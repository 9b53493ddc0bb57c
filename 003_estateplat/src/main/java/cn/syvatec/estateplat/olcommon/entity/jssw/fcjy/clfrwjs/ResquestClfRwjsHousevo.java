/*
 * Holds five Strings; four match RequestZlfwsxxhq's names, and lrrdm appears only here.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHousevo implements Serializable {

    private String sjgsdq;
    private String zlfclfbz;
    private String lrrdm;
    private String sjbh;
    private String sjrq;

}
