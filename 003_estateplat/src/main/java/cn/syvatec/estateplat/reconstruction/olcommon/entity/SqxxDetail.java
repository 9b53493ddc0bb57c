/*
 * Carries the strings sqid and sfczzjxx; SqxxDetailModel holds one as its sqxx field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxDetail implements Serializable {

    private String sqid;
    private String sfczzjxx;

}
