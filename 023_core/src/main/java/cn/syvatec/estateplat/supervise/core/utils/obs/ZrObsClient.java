/*
 * Wraps an S3-compatible object storage client (AWS SDK v1) so callers can download objects as
 * byte arrays and upload local files as public-read objects, using either the configured bucket or
 * a bucket named by the caller. Clients are built lazily from the injected endpoint and key pair.
 * They are cached in a static concurrent map under "public" for the default bucket and under the
 * bucket name otherwise. Each download or upload first gets a client from the matching
 * getZrObsClient overload and then sends one request. Failures while building a client or
 * downloading are wrapped in BizException with an SjslErrorEnum code, while upload lets SDK
 * exceptions reach the caller unchanged.
 */
package cn.syvatec.estateplat.supervise.core.utils.obs;

import cn.syvatec.estateplat.supervise.core.enums.sjsl.SjslErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;

import com.alibaba.fastjson2.JSON;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ZrObsClient {

    private final static Logger log = LoggerFactory.getLogger(ZrObsClient.class);

    /**
     * Each connection property defaults to an empty string when it is missing, so the bean still
     * wires without configuration. The endpoint is later passed to the SDK together with an empty
     * signing region.
     */
    @Value(value = "${zrObs.endPoint:}")  //zrOBS endPoint(数据上传下载路径)
    private String endPoint;

    @Value(value = "${zrObs.accessKey:}")
    private String accessKey;

    @Value(value = "${zrObs.secretKey:}")
    private String secretKey;

    @Value(value = "${zrObs.bucketName:}")
    private String bucketName;

    /**
     * Static, so cached clients are shared by every instance in the JVM. Nothing here removes
     * entries, so a client lives for the rest of the process once it is cached.
     */
    public static final Map<String,AmazonS3> OBSCLIENT_MAP =  new ConcurrentHashMap<String, AmazonS3>();

    /**
     * Reuses the cached "public" client when present. Otherwise it builds one with at most 10
     * pooled connections, a 10 s connect timeout (10 * 1000 ms) and a 60 s socket timeout.
     */
    public AmazonS3 getZrObsClient() {
        log.info("获取OBS客户端");
        AmazonS3 s3client = null;

        if(OBSCLIENT_MAP.containsKey("public")){
            s3client = OBSCLIENT_MAP.get("public") ;
            return s3client ;
        }
        try {
            final ClientConfiguration clientConfig =
                    new ClientConfiguration().withMaxConnections(10)
                            .withConnectionTimeout(10 * 1000)
                            .withSocketTimeout(60 * 1000);

            BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);

            // Path-style access puts the bucket in the URL path (endpoint/bucket/key) instead of
            // the host name. The bucket is not part of the client itself and is chosen per
            // request.
            s3client = AmazonS3ClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endPoint, ""))
                    .withPathStyleAccessEnabled(true).withClientConfiguration(clientConfig).build();

            if (s3client != null) {
                OBSCLIENT_MAP.put("public",s3client) ;
            }

            return s3client ;
        } catch (Exception e) {

            // Any exception during building, for example an endpoint the SDK rejects, surfaces as
            // a BizException with the client-error code.
            throw new BizException(SjslErrorEnum.SJSL_OBS_CLIENT_ERROR,e);
        }

    }

    /**
     * 从OBS中下载文件
     * @param obsFilePath OBS保存路径
     * @return OBS文件字节数组
     */
    public byte[] download(String obsFilePath){
        log.info("从OBS中下载文件，文件路径:{}", obsFilePath);
        byte[] byteArray = null;
        // Null, empty and whitespace-only paths are rejected before any client is built or any
        // network call is made.
        if (StringUtils.isBlank(obsFilePath)) {
            throw new BizException(SjslErrorEnum.SJSL_OBS_DOWNLOAD_PATHNULL_ERROR);
        }
        ByteArrayOutputStream outStream = null;
        S3ObjectInputStream objectInputStream = null;
        try {

            // Reads from the configured bucketName field, not a caller-supplied bucket.
            GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, obsFilePath);
            AmazonS3 zrObsClient = this.getZrObsClient();
            S3Object s3Object = zrObsClient.getObject(getObjectRequest);

            objectInputStream = s3Object.getObjectContent();
            outStream = new ByteArrayOutputStream();

            // Copies the object in 1024-byte chunks until read returns -1. For example, a
            // 2500-byte object takes reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = objectInputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byteArray = outStream.toByteArray();

        } catch (Exception e) {
            // A missing object, a network error or a read failure all map to the same download
            // error code, and any bytes read so far are discarded.
            throw new BizException(SjslErrorEnum.SJSL_OBS_DOWNLOAD_ERROR,e);
        } finally {
            // Both streams are closed quietly in finally, so an error on close cannot replace the
            // result or the exception already thrown.
            if(outStream != null){
                IOUtils.closeQuietly(outStream);
            }
            if(objectInputStream != null){
                IOUtils.closeQuietly(objectInputStream);
            }
        }
        if(byteArray != null){
            log.info("从OBS中下载文件，文件字节数组长度:{}", byteArray.length);
        }else{
            log.info("从OBS中下载文件，文件字节数组为空");
        }
        return byteArray;
    }

    /**
     * There is no try/catch here, so SDK exceptions reach the caller unwrapped. The object is
     * stored with the PublicRead ACL, and the SDK result is serialized to JSON only for logging.
     */
    public void upload(String path, File file){
        AmazonS3 zrObsClient = this.getZrObsClient();
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, path, file);
        putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);
        PutObjectResult putObjectResult = zrObsClient.putObject(putObjectRequest);
        log.info("上传OBS文件结束，结果:{}", JSON.toJSONString(putObjectResult));
    }


    /*--------------------------------------------------------开放动态桶名的方法到obs-------------------------------------------*/

    /**
     * 获取动态桶名的OBSClient
     * @param customBucketName 自定义的桶名
     * @return AmazonS3客户端
     */
    public AmazonS3 getZrObsClient(String customBucketName) {
        // Builds the same configuration and credentials as the default client. The bucket name
        // serves only as the cache key, so each distinct name gets its own client instance.
        log.info("获取动态桶名OBS客户端,桶名:{}", customBucketName);
        AmazonS3 s3client = null;

        if (OBSCLIENT_MAP.containsKey(customBucketName)) {
            s3client = OBSCLIENT_MAP.get(customBucketName);
            return s3client;
        }
        try {
            final ClientConfiguration clientConfig =
                    new ClientConfiguration().withMaxConnections(10)
                            .withConnectionTimeout(10 * 1000)
                            .withSocketTimeout(60 * 1000);

            BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);

            s3client = AmazonS3ClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endPoint, ""))
                    .withPathStyleAccessEnabled(true).withClientConfiguration(clientConfig).build();

            if (s3client != null) {
                OBSCLIENT_MAP.put(customBucketName, s3client);
            }

            return s3client;
        } catch (Exception e) {

            throw new BizException(SjslErrorEnum.SJSL_OBS_CLIENT_ERROR, e);
        }

    }

    /**
     * 从动态桶名的OBS中下载文件
     * @param obsFilePath OBS保存路径
     * @param customBucketName 自定义的桶名
     * @return OBS文件字节数组
     */
    public byte[] download(String obsFilePath, String customBucketName) {
        log.info("从动态桶名OBS中下载文件，文件路径:{},桶名:{}", obsFilePath, customBucketName);
        byte[] byteArray = null;
        if (StringUtils.isBlank(obsFilePath)) {
            throw new BizException(SjslErrorEnum.SJSL_OBS_DOWNLOAD_PATHNULL_ERROR);
        }
        ByteArrayOutputStream outStream = null;
        S3ObjectInputStream objectInputStream = null;
        try {

            // The caller's bucket is used both for the request and, through the overload below,
            // for selecting the cached client.
            GetObjectRequest getObjectRequest = new GetObjectRequest(customBucketName, obsFilePath);
            AmazonS3 zrObsClient = this.getZrObsClient(customBucketName);
            S3Object s3Object = zrObsClient.getObject(getObjectRequest);

            objectInputStream = s3Object.getObjectContent();
            outStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = objectInputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byteArray = outStream.toByteArray();

        } catch (Exception e) {
            throw new BizException(SjslErrorEnum.SJSL_OBS_DOWNLOAD_ERROR, e);
        } finally {
            if (outStream != null) {
                IOUtils.closeQuietly(outStream);
            }
            if (objectInputStream != null) {
                IOUtils.closeQuietly(objectInputStream);
            }
        }
        if (byteArray != null) {
            log.info("从动态桶名OBS中下载文件，文件字节数组长度:{}", byteArray.length);
        } else {
            log.info("从动态桶名OBS中下载文件，文件字节数组为空");
        }
        return byteArray;
    }

    /**
     * 上传文件到指定桶名的OBS中去
     * @param path OBS路径
     * @param file 上传文件
     * @param customBucketName 自定义桶名
     */
    public void upload(String path, File file, String customBucketName) {
        // Behaves like the single-bucket upload but targets customBucketName, again with
        // PublicRead and without exception wrapping.
        AmazonS3 zrObsClient = this.getZrObsClient(customBucketName);
        PutObjectRequest putObjectRequest = new PutObjectRequest(customBucketName, path, file);
        putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead);
        PutObjectResult putObjectResult = zrObsClient.putObject(putObjectRequest);
        log.info("上传动态桶名OBS文件结束，结果:{}", JSON.toJSONString(putObjectResult));
    }

}
