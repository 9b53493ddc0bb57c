/*
 * Serializable Lombok bean with dzpjph, kjrq and a list of DzfpFjxx; fastjson maps that list to
 * and from the JSON key fjxx, not fjxxList.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.taizhou;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class Dzfpxx implements Serializable {

    @JSONField(name = "fjxx")
    private List<DzfpFjxx> fjxxList;
    private String dzpjph;
    private String kjrq;
}
