/*
 * Serializable Lombok bean of four strings: userGuid, validate, video and path.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class FaceLiveDetectModel implements Serializable {

    private String userGuid;
    private String validate;
    private String video;
    private String path;

}
