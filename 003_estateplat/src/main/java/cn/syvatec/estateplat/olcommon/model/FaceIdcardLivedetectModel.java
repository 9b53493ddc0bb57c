/*
 * Serializable Lombok bean of seven strings: validate, userGuid, idcard_number, idcard_name,
 * video, user_session and path.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class FaceIdcardLivedetectModel implements Serializable {

    private String validate;
    private String userGuid;
    private String idcard_number;
    private String idcard_name;
    private String video;
    private String user_session;
    private String path;

}
