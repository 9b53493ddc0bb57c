/*
 * Holds one row of ResponseFcjyxxGetPayUrlBO's data list as the strings skje and dzsphm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFcjyxxPayUrlBO implements Serializable {

    private String skje;
    private String dzsphm;

}
