package cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

/**
 * The service that KdxfyqGetSignInfoServiceImpl, KdxfyqFileUploadServiceImpl, KdxfyqSaveSignServiceImpl implement (its methods as they have them).
 */
public interface KdxfyqService {

    Object doWork(RequestMainEntity requestMainEntity, JkglModel jkglModel);
}
