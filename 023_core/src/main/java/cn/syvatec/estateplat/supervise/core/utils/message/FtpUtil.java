/*
 * Connects to an FTP server, logs in, and moves files to and from it. getFTPClient opens and logs
 * in a client. The download and upload methods then pass that client through getLocalCharSet,
 * which picks the control encoding and sets passive, binary, stream transfer before any path is
 * sent. Directory and file names are re-encoded from LOCAL_CHARSET bytes into ISO-8859-1 strings
 * before they reach the client. LOCAL_CHARSET is static and shared by every caller, so one server
 * that accepts UTF-8 switches it for all later calls, and nothing here switches it back to GBK.
 */
package cn.syvatec.estateplat.supervise.core.utils.message;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpUtil {

    /**
     * Starts as GBK and becomes UTF-8 as soon as any server gives a positive reply to OPTS UTF8;
     * it is volatile so other threads see that switch.
     */
    private static volatile String LOCAL_CHARSET = "GBK";
    private static Logger logger= LoggerFactory.getLogger(FtpUtil.class);

    /**
     * 获取已经登陆的FTPClient
     * @param ftpHost
     * @param ftpUserName
     * @param ftpPassword
     * @param ftpPort
     * @return
     */
    public static FTPClient getFTPClient(String ftpHost, String ftpUserName,
                                         String ftpPassword, int ftpPort){
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient = new FTPClient();
            // A port of 0 stands for the FTP default, so connect(host, 0) becomes connect(host,
            // 21).
            if(ftpPort == 0){
                ftpClient.connect(ftpHost,21);
            }else {
                ftpClient.connect(ftpHost,ftpPort);
            }
            //登陆FTP
            ftpClient.login(ftpUserName, ftpPassword);
            //判断返回状态码是否表示成功
            if(!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())){
                logger.info("未连接到FTP，用户名或密码错误。");
                // After disconnect the same client object is still returned, so the caller gets a
                // non-null client that is no longer connected; connection and I/O errors are
                // likewise only logged and the client is returned.
                ftpClient.disconnect();
            }
        } catch (SocketException e) {
            logger.error("FTP的IP地址可能错误，请正确配置:",e);
        } catch (IOException e) {
            logger.error("FTP的端口错误，请正确配置:",e);
        }
        return ftpClient;
    }

    /**
     * 从FTP服务器下载文件
     * @param ftpHost
     * @param ftpUserName
     * @param ftpPassword
     * @param ftpPort
     * @param ftpPath
     * @param fileName
     * @return
     */
    public static InputStream downloadFtpFile(String ftpHost, String ftpUserName,
                                     String ftpPassword, int ftpPort, String ftpPath, String fileName) {
        FTPClient ftpClient = null;
        InputStream in = null;
        try{
            ftpClient = getFTPClient(ftpHost,ftpUserName,ftpPassword,ftpPort);
            getLocalCharSet(ftpClient);
            // getBytes(LOCAL_CHARSET) followed by new String(..., ISO-8859-1) keeps one char per
            // byte, because ISO-8859-1 maps each byte 0 to 255 to a single char; a two-byte GBK
            // character becomes two chars. The stream is requested only when the directory change
            // succeeded, otherwise null is returned.
            boolean boo = ftpClient.changeWorkingDirectory(new String(ftpPath.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            if (boo) {
                in = ftpClient.retrieveFileStream(new String(fileName.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            }
        }catch (FileNotFoundException fnfe) {
            logger.error("没有找到"+ftpPath+"文件:",fnfe);
        } catch (SocketException se) {
            logger.error("连接FTP失败:",se);
        } catch (IOException ioe) {
            logger.error("文件读取错误:",ioe);
        } finally {
            // Disconnects whenever the client is still connected, on the normal path and after a
            // logged error alike.
            if(ftpClient!=null && ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                    logger.error("errorMsg:",ioe);
                }
            }
        }
        return in;
    }

    /**
     * 从FTP服务器下载文件
     * @param ftpPath
     * @param fileName
     * @return
     */
    public static InputStream downloadFtpFile(FTPClient ftpClient, String ftpPath, String fileName) {
        // Takes a client the caller has already connected and logged in; it must not be null,
        // since the finally block calls isConnected on it. The client is logged out and
        // disconnected here, so the caller cannot reuse it after this call.
        InputStream in = null;
        try{
            getLocalCharSet(ftpClient);
            boolean boo = ftpClient.changeWorkingDirectory(new String(ftpPath.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            if (boo) {
                logger.info("开始获取响应报文！！！");
                in = ftpClient.retrieveFileStream(new String(fileName.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            }
            // logout runs whether or not the directory change succeeded.
            ftpClient.logout();
            logger.info("获取响应报文成功！！！");
        }catch (FileNotFoundException fnfe) {
            logger.error("没有找到"+ftpPath+"文件:",fnfe);
        } catch (SocketException se) {
            logger.error("连接FTP失败:",se);
        } catch (IOException ioe) {
            logger.error("文件读取错误:",ioe);
        } finally {
            if(ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                    logger.error("errorMsg:",ioe);
                }
            }
        }
        return in;
    }

    /**
     * 上传文件
     * @param ftpHost
     * @param ftpUserName
     * @param ftpPassword
     * @param ftpPort
     * @param path 上传到ftp的某个目录，如“/aa/bb”
     * @param filename 上传到ftp的文件名如“dn.xml”
     * @param input 输入流
     * @return 成功返回true，否则返回false
     */
    public static boolean uploadFile(String ftpHost,String ftpUserName,
                                     String ftpPassword,int ftpPort,String path,String filename,InputStream input){
        // Stays false unless the directory change succeeds and storeFile reports success; any
        // IOException also leaves it false.
        boolean result = false;
        try{
            FTPClient ftpClient = getFTPClient(ftpHost,ftpUserName,
                    ftpPassword,ftpPort);
            logger.info("开始FTP上传报文............");
            getLocalCharSet(ftpClient);
            // createDirs walks down the path creating each level, so the working directory already
            // ends at the target. With an absolute path such as /aa/bb, the following change lands
            // in the same place, and its result decides whether the store is attempted.
            createDirs(ftpClient,new String(path.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            boolean boo = ftpClient.changeWorkingDirectory(new String(path.getBytes(LOCAL_CHARSET),"ISO-8859-1"));
            if (boo) {
                boolean boo1 =  ftpClient.storeFile(new String(filename.getBytes(LOCAL_CHARSET),"ISO-8859-1"), input);
                logger.info("上传状态：{}",boo1);
                result = boo1;
               } else {
                logger.info("切换路径：{}",boo);
            }
            // The caller's stream is closed here on the normal path, whether or not the store
            // succeeded.
            input.close();
            logger.info("推送成功............");
        }catch (IOException e) {
            logger.error("errorMsg:",e);
        }
        return result;
    }

    /**
     * 建立目录
     * @param ftpClient
     * @param remoteUpLoadPath
     */
    public static void createDirs(FTPClient ftpClient,String remoteUpLoadPath) {
        // Splitting /aa/bb gives "", "aa", "bb". Each part is created relative to the current
        // directory and then entered, so the levels nest. The false result makeDirectory gives for
        // an existing directory is ignored and the walk goes on.
        String[] dirs = remoteUpLoadPath.split("/");
        for (String dir : dirs) {
            try {
                ftpClient.makeDirectory(dir);
                ftpClient.changeWorkingDirectory(dir);
            } catch (IOException e) {
                logger.error("errorMsg:",e);
            }
        }
    }

    public static void getLocalCharSet(FTPClient ftpClient){
        try {
            // 判断ftp服务器是否支持UTF-8
            if (FTPReply.isPositiveCompletion(ftpClient.sendCommand("OPTS UTF8",
                    "ON"))) {
                LOCAL_CHARSET = "UTF-8";
            }
            ftpClient.setControlEncoding(LOCAL_CHARSET);
            // In passive mode the client opens the data connections that retrieveFileStream and
            // storeFile use.
            ftpClient.enterLocalPassiveMode();
            //FTP是二进制传输协议,必须设置，如果有些文档是二进制输入输出(inputstream)返回的时候文档就会出现断码的现象
            ftpClient.setFileType(FTPClient. BINARY_FILE_TYPE);
            //设置成传送模式
            ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
        } catch (IOException e) {
            // A failure here is only logged; the caller goes on with whatever settings were
            // applied before the error.
            logger.error("errorMsg:",e);
        }
    }
}
