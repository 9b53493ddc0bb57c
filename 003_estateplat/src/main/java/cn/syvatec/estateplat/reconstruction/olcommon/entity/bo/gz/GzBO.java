package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz;

import lombok.Data;

import java.util.Map;

/**
 * The raw Map type leaves xzgz's keys and values typed as Object, so readers must cast them.
 */
@Data
public class GzBO {

    /**
     * 规则类型
     */
    private String gzlx;

    /**
     * 规则细分类型
     */
    private String gzzlx;

    /**
     * 限制规则
     */
    private Map xzgz;
}
