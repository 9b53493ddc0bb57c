/*
 * Wraps a list of nested SqxxBean entries, each pairing one slbh with a list of bdcdyhs.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 *更新业务受理编号
 */
@Data
public class RequestGxjkxxslbhBO {

    private List<SqxxBean> sqxx;

    /**
     * Has only getters and setters, so SqxxBean keeps identity equals and the default toString.
     */
    @Getter
    @Setter
    public static class SqxxBean {

        private String slbh;
        private List<String> bdcdyhs;
    }
}
