package com.alnerex.fileCenter.standin;

import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.impl.File;
import com.alnerex.fileCenter.service.NodeService;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the maker's file centre server (the settings fileCenter.url and bdcdj.fileCenter.url, 003's interface
 * IntranetFileCenter.url): GET /file/get.do?fid=N answers the content of the file node N of the file store
 * ({@link NodeService}); an id that is no file: 404.
 */
@RestController
public class FileCenterStandIn {

    private final NodeService nodes;

    public FileCenterStandIn(NodeService nodes) {
        this.nodes = nodes;
    }

    @GetMapping("/file/get.do")
    public ResponseEntity<Resource> get(@RequestParam("fid") Integer fid) {
        Node node;
        try {
            node = nodes.getNode(fid);
        } catch (NodeNotFoundException e) {
            node = null;
        }
        if (!(node instanceof File)) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok().contentType(MediaTypeFactory.getMediaType(node.getName()).orElse(MediaType.APPLICATION_OCTET_STREAM))
                .body(new FileSystemResource(nodes.content(fid)));
    }
}
