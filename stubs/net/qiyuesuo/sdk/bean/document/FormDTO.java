package net.qiyuesuo.sdk.bean.document;

import java.util.List;

/**
 * Stand-in for a document's form of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class FormDTO {
    private Long documentId;
    private List<TextFieldsDTO> textFields;

    public FormDTO(Long documentId, List<TextFieldsDTO> textFields) {
        this.documentId = documentId;
        this.textFields = textFields;
    }

    public Long getDocumentId() { return documentId; }
    public void setDocumentId(Long documentId) { this.documentId = documentId; }
    public List<TextFieldsDTO> getTextFields() { return textFields; }
    public void setTextFields(List<TextFieldsDTO> textFields) { this.textFields = textFields; }
}
