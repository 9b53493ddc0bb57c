/*
 * @Data row holding two lists, ygxx of ResponseYgxxDetailEntity and cqxx of
 * ResponseBdcdyxxFyDataEntity, plus eight strings. xzqdm and xzqydm are separate fields, each set
 * on its own.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseYgxxDataEntity implements Serializable {

    private List<ResponseYgxxDetailEntity> ygxx;
    private String bdcdyh;
    private String zl;
    private String sfcf;
    private String sfdy;
    private String xzqdm;
    private String xzqydm;
    private String xzqymc;
    private String ygzmh;
    private List<ResponseBdcdyxxFyDataEntity> cqxx;
}
