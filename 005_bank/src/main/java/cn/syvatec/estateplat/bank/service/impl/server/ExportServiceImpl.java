/*
 * Uploads a local file into the file center under the WORK_FLOW_STUFF workspace root, then a
 * folder named by proid, then one named uploadFileFlag. createFileFolderByclmc creates these
 * folders as needed, and FileService then stores the stream under the name word. deleteDir
 * separately removes a local file or directory tree, depth first.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.service.server.ExportService;

import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 文件中心: 项目的文件夹、材料文件夹，及上传本地文件
 */
@Service
public class ExportServiceImpl implements ExportService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExportServiceImpl.class);

    private static final String WORK_SPACE = "WORK_FLOW_STUFF";

    @Autowired
    @Qualifier("FileCenterNodeServiceImpl")
    private NodeService nodeService;

    @Autowired
    private FileService fileService;

    /**
     * 本地文件上传到项目 proid 的文件夹中的材料文件夹 uploadFileFlag，以 word 为名
     */
    @Override
    public boolean sendFileCenter(String filepath, String proid, String word, String uploadFileFlag) {
        if (StringUtils.isAnyBlank(filepath, proid)) {
            return false;
        }
        // The folders are made before the file is opened, so a missing file still leaves them
        // created.
        Integer projectNodeId = createFileFolderByclmc(nodeService.getWorkSpace(WORK_SPACE).getId(), proid);
        Integer nodeId = createFileFolderByclmc(projectNodeId, uploadFileFlag);
        try (InputStream in = new FileInputStream(filepath)) {
            fileService.uploadFile(in, nodeId, word);
            return true;
        } catch (IOException e) {
            LOGGER.error("上传文件失败: {}", filepath, e);
            return false;
        }
    }

    /**
     * 删除文件或目录(连同其中的文件)
     */
    @Override
    public boolean deleteDir(File dir) {
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because File.delete fails on a non-empty directory.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Stops at the first child that cannot be deleted and leaves the rest in place.
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 节点 type 下名为 clmc 的文件夹(没有时建立)的 ID
     */
    @Override
    public Integer createFileFolderByclmc(Integer type, String clmc) {
        Node node = nodeService.getNode(type, clmc, true);
        return node.getId();
    }
}
