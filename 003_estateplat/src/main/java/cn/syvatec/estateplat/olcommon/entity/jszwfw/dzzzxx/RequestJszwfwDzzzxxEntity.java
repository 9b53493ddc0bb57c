/*
 * Holds four snake_case Strings and a nested RequestDzzzxxOperatorEntity; operator stays null
 * until set.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJszwfwDzzzxxEntity implements Serializable {

    private String service_item_code;
    private String service_item_name;
    private String identity_number;
    private RequestDzzzxxOperatorEntity operator;
    private String biz_num;

}
