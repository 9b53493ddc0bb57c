package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFpxxhqEntity implements Serializable {
    private List<Fpxxfh> fpxxfhList;

    @Data
    public static class Fpxxfh implements Serializable {
    }
}
