/*
 * @Data holder of five strings, with Lombok-generated accessors plus field-wise equals, hashCode
 * and toString.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class HighPhotoBo implements Serializable {

    private String wjnr;
    private String wjmc;
    private String userGuid;
    private String downloadUrl;
    private String serviceId;

}
