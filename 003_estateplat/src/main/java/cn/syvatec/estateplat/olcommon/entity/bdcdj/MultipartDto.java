/*
 * Lombok @Data bean of seven Strings, a Long size and an Object data; size is boxed, so it may be
 * null, and unboxing a null size throws.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class MultipartDto implements Serializable {

    private String clientId;
    private String contentType;
    private Long size;
    private String nodeId;
    private String owner;
    private String spaceCode;
    private Object data;
    private String name;
    private String originalFilename;

}
