/*
 * Wraps a ResponseYkqHeadBO head and a DataBean whose cqxx list holds BdcdjCqzxxBO records.
 * Reaching a record takes getData().getCqxx(), so both steps need a null check.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResponseYkqHeadBO;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseBdcdjCqzxxBO implements Serializable {

    private ResponseYkqHeadBO head;
    private DataBean data;

    /** The registration system's answer: the property rights found. */
    @Data
    public static class DataBean implements Serializable {
        private List<BdcdjCqzxxBO> cqxx;
    }
}
