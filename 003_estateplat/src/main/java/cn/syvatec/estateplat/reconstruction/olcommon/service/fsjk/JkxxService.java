package cn.syvatec.estateplat.reconstruction.olcommon.service.fsjk;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpDownDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxRequestDto;

import java.util.List;

/**
 * @description: 缴款信息
 **/
public interface JkxxService {

    /**
     * @param requestDto 查询参数（含受理编号）
     * @description 根据受理编号获取缴款信息
     */
    List<FsjkxxDto> getFsjkxxBySlbh(FsjkxxRequestDto requestDto);


    /**
     * @param requestDto 查询参数（含受理编号）
     * @description 根据受理编号获取发票信息
     */
    List<FsjkFpxxDto> getFsjkFpxxBySlbh(FsjkxxRequestDto requestDto);

    /**
     * @param uuid
     * @description 发票下载
     */
    FsjkFpDownDto downFsjkFpByRedisUuid(String uuid);
}
