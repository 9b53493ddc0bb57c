/*
 * Three Strings filetype, content and zzbs; nothing here decodes or checks content.
 */
package cn.syvatec.estateplat.register.common.entity.currency.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCurrencyDzzzXzDataEntity implements Serializable {

    private String filetype;
    private String content;
    private String zzbs;

}
