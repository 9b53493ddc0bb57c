/*
 * Lombok @Data bean of two Strings, id and downUrl.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class StorageDto implements Serializable {

    private String id;
    private String downUrl;

}
