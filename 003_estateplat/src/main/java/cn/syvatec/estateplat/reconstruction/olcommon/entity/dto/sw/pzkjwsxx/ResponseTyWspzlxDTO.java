package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseTyWspzlxDTO implements Serializable {
    private List<ResponseTyWspzlxDTO.WspzxxListBean> wspzxxList;


    @Data
    public static class WspzxxListBean implements Serializable {
    }
}
