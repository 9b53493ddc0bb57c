/*
 * One string field, htbh, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestZlfjkxxhq implements Serializable {

    private String htbh;

}
