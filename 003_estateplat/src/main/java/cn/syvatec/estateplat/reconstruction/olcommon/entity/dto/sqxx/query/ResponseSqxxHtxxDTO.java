/*
 * Twelve strings as six pairs, each field followed by one ending in mc; jyfsdm and baztdm drop
 * their dm in the partner name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxHtxxDTO implements Serializable {

    private String fkfs;
    private String fkfsmc;
    private String dkzl;
    private String dkzlmc;
    private String jffs;
    private String jffsmc;
    private String sfcd;
    private String sfcdmc;
    private String jyfsdm;
    private String jyfsmc;
    private String baztdm;
    private String baztmc;

}
