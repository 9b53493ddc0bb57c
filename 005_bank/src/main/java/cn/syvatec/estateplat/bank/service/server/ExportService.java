/*
 * Declares three file operations: sendFileCenter takes a path, proid, word and upload flag and
 * returns a boolean, deleteDir takes a File, and createFileFolderByclmc returns an Integer.
 */
package cn.syvatec.estateplat.bank.service.server;

import java.io.File;

public interface ExportService {
    /**
     * 发送到文件中心
     */

    public boolean sendFileCenter(String filepath,String proid,String word,String uploadFileFlag);

    /***********************删除当前文件下的文件***********************/
    public boolean deleteDir(File dir);

    /**
     * 根据材料名称生成文件夹名称
     *
     * @param type
     * @param clmc
     * @return
     */
    public Integer createFileFolderByclmc(Integer type, String clmc);
}
