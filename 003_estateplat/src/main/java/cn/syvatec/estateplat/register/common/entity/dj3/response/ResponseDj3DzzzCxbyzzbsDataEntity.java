/*
 * Three Strings fileName, format and base64; nothing here decodes or checks base64.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3DzzzCxbyzzbsDataEntity implements Serializable {

    private String fileName;
    private String format;
    private String base64;

}
