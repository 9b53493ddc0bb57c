/*
 * Holds two strings, sysId and sysPwd, with @Data-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestSealAutoPdfZfBaseData implements Serializable {

    private String sysId;
    private String sysPwd;

}
