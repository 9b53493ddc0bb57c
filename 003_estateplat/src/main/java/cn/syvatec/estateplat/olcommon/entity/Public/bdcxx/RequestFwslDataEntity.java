/*
 * @Data payload of two strings, xzqydm and qlrzjhs, carried as RequestFwslEntity's data.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFwslDataEntity implements Serializable {

    private String xzqydm;
    private String qlrzjhs;

}
