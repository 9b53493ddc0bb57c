/*
 * Holds one answer record as thirteen String values. Ten are in snake_case and three in camelCase
 * (nationManMc, nationWomanMc, opTypeMc). Lombok names the snake_case getters as they stand, for
 * example getBirth_woman.
 */
package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSgatMzbHydjxxDataEntity implements Serializable {

    private String birth_woman;
    private String birth_man;
    private String op_date;
    private String name_man;
    private String cert_num_man;
    private String name_woman;
    private String cert_num_woman;
    private String nation_man;
    private String nation_woman;
    private String op_type;
    private String nationManMc;
    private String nationWomanMc;
    private String opTypeMc;

}
