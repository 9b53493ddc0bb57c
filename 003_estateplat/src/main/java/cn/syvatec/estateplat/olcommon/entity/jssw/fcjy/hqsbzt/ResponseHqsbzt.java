/*
 * Holds the two Strings sjbh and shzt.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHqsbzt implements Serializable {

    private String sjbh;
    private String shzt;

}
