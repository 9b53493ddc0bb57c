/*
 * Two Strings content and zzbs, named as on ResponseCurrencyDzzzXzDataEntity, without filetype.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3DzzzXzDataEntity implements Serializable {

    private String content;
    private String zzbs;

}
