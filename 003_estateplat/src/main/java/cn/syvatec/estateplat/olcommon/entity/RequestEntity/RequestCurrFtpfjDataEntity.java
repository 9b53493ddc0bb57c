/*
 * @Data payload of three strings; the bytes field is a String, so its content arrives as text.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCurrFtpfjDataEntity implements Serializable {

    private String slbh;
    private String fjmc;
    private String bytes;

}
