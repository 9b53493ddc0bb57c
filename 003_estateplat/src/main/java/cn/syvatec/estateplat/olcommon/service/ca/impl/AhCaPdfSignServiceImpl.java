package cn.syvatec.estateplat.olcommon.service.ca.impl;

import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfSignUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.task.TaskRejectedException;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Runs each signing job on the executor qualified as pdfSignExecutor.
 */
@Service
public class AhCaPdfSignServiceImpl implements AhCaPdfSignService {
    private static final Logger LOGGER = LoggerFactory.getLogger(AhCaPdfSignServiceImpl.class);


    @Autowired
    @Qualifier("pdfSignExecutor")
    private ThreadPoolTaskExecutor signTaskExecutor;

    /**
     * pdf印章处理，返回处理后的pdf byte[]
     * @param id
     * @param bytes
     * @param pdfDestPath pdf保存路径
     * @param imagePath　印章文件路径
     * @param leftBottomX
     * @param leftBottomY
     * @param imgWidth
     * @param imgHeight
     * @param pageNum
     * @param userName
     * @param idCard
     * @return
     */
    @Override
    public byte[] pdfSignEventCert(final String id, final byte[] bytes, final String pdfDestPath, final String imagePath, final java.lang.Float leftBottomX,
                                               final java.lang.Float leftBottomY, final java.lang.Float imgWidth, final java.lang.Float imgHeight,
                                               int pageNum, final String userName, final String idCard, final String reason, final String location) throws ExecutionException, InterruptedException {
        byte[] res = null;
        Future<byte[]> result = pdfSignEventCertFuture(id, bytes, pdfDestPath, imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, userName, idCard, reason, location);
        // Null means every one of the 50 submit attempts was rejected, or the wait between them was
        // interrupted, and null is then returned without throwing.
        if(result!=null){
            while (!result.isDone()){

            }
            // Signing exceptions are logged inside the task and rethrown, so a failed sign arrives
            // here as an ExecutionException.
            res = result.get();
        }
        return res;
    }
    /**
     * pdf印章处理，提交到线程池异步执行，返回处理结果的Future
     * @param id
     * @param bytes
     * @param pdfDestPath pdf保存路径
     * @param imagePath　印章文件路径
     * @param leftBottomX
     * @param leftBottomY
     * @param imgWidth
     * @param imgHeight
     * @param pageNum
     * @param userName
     * @param idCard
     * @return
     */
    @Override
    public Future<byte[]>  pdfSignEventCertFuture(final String id, final byte[] bytes, final String pdfDestPath, final String imagePath, final java.lang.Float leftBottomX,
                                                  final java.lang.Float leftBottomY, final java.lang.Float imgWidth, final java.lang.Float imgHeight,
                                                  int pageNum, final String userName, final String idCard, final String reason, final String location) {
        Future<byte[]> res = null;
        // Retries submission up to 50 times, 100 ms apart, so a saturated pool gets about 5
        // seconds to accept the job before null is returned.
        for(int i = 0;i<50;i++){
            LOGGER.info("{}:pdfSignEventCertFuture:{}",id,i);
            try {

                res = signTaskExecutor.submit(new Callable<byte[]>() {
                    @Override
                    public byte[] call() throws Exception {
                        byte[] signpdf = null;
                        try{
                            signpdf = AhCaPdfSignUtils.pdfSignEventCert(id, bytes, pdfDestPath, imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, userName, idCard, reason, location);

                        }catch (Exception e){
                            // Rethrowing lets the Future complete exceptionally.
                            LOGGER.error("pdfSignEventCertFuture--signTaskExecutor现场处理异常 :{}",e);
                            throw e;
                        }

                        return signpdf;
                    }
                });
                // Stop retrying once the executor has accepted the task.
                break;
            }catch (TaskRejectedException e) {
                try {
                    LOGGER.error("pdfSignEventCertFuture--TaskRejectedException :{}",e);
                    // Pause before the next attempt; an interrupt during the pause is logged, the
                    // interrupt status is restored and retrying stops.
                    Thread.sleep(100);
                }catch (Exception e1){
                    LOGGER.error(e1.getMessage());
                    Thread.currentThread().interrupt();
                    return res;
                }

            }
        }

        return res;
    }
}
