/*
 * One page of ResponseBdcdyxxFyDataEntity records in cqxx, with pageSize, page and total given as
 * strings that callers must parse.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcdyxxFyEntity implements Serializable {

    private List<ResponseBdcdyxxFyDataEntity> cqxx;
    private String pageSize;
    private String page;
    private String total;

}
