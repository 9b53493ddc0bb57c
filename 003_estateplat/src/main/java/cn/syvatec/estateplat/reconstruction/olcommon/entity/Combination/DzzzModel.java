/*
 * Lombok @Data bean of five strings, zzbs, zzlxdm, content, zzmc and fileType, with generated
 * accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class DzzzModel implements Serializable {

    private String zzbs;
    private String zzlxdm;
    private String content;
    private String zzmc;
    private String fileType;

}
