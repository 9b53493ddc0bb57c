/*
 * Two string fields, htbh and sjbh, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestRwzt implements Serializable {

    private String htbh;
    private String sjbh;

}
