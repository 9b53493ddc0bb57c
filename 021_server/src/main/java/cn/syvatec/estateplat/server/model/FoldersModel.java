package cn.syvatec.estateplat.server.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 收件材料目录: the material folders of an application (sjbh, its number), each with its files, as the file centre's
 * XML gives them: {@code <folders><sjbh/><folder><id/><name/><files><file><id/><name/><url/></file></files></folder></folders>}.
 */
@XmlRootElement(name = "folders")
@XmlAccessorType(XmlAccessType.FIELD)
public class FoldersModel {
    private String sjbh;
    @XmlElement(name = "folder")
    private List<Folder> folders = new ArrayList<>();

    public String getSjbh() {
        return sjbh;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    /**
     * A folder of the file centre (id) holding one material's files (name, the material's name).
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Folder {
        private String id;
        private String name;
        @XmlElementWrapper(name = "files")
        @XmlElement(name = "file")
        private List<File> files = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<File> getFiles() {
            return files;
        }
    }

    /**
     * A file of a folder (counted only).
     */
    public static class File {
    }
}
