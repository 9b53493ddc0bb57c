/*
 * Pairs a string jobstatus with a ResponseFzqzDataEntity; @Data supplies the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFzqzEntity implements Serializable {

    private String jobstatus;
    private ResponseFzqzDataEntity data;

}
