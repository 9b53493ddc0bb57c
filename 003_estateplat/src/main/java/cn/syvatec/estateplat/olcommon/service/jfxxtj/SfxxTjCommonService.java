/*
 * Declares payment operations on top of InterfaceCode. One sends a payment built from an
 * application model and a check entity and returns a string. The other stores a payment result
 * from a JSON string and a result map.
 */
package cn.syvatec.estateplat.olcommon.service.jfxxtj;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.Map;

public interface SfxxTjCommonService extends InterfaceCode {
    /**
     * 发送缴费
     *
     * @param sqxxModel
     * @param jfxxtjCheckEntity
     * @return
     */
    public String autoSaveSfxx(SqxxModel sqxxModel, JfxxtjCheckEntity jfxxtjCheckEntity);

    /**
     * 缴费结果保存
     *
     * @param jyxxJson
     * @param result
     */
    void saveJkxxResult(String jyxxJson, Map result);
}
