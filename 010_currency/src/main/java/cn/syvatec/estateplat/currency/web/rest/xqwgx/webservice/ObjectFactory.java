package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetOrg }
     */
    public GetOrg createGetOrg() {
        // Each factory method returns a fresh, empty instance, with every field null or zero.
        // Required dates must be set before sending.
        return new GetOrg();
    }

    /**
     * Create an instance of {@link GetOrgResponse }
     */
    public GetOrgResponse createGetOrgResponse() {
        // JAXB finds the classes in this package through this XmlRegistry. A class that is not
        // listed here may not be known to a JAXBContext built from the package.
        return new GetOrgResponse();
    }

    /**
     * Create an instance of {@link Reg }
     */
    public Reg createReg() {
        // A new Reg starts with count at 0, because an int field cannot be null and so is always
        // marshalled.
        return new Reg();
    }

    /**
     * Create an instance of {@link RegResponse }
     */
    public RegResponse createRegResponse() {
        return new RegResponse();
    }

    /**
     * Create an instance of {@link RegNew }
     */
    public RegNew createRegNew() {
        return new RegNew();
    }

    /**
     * Create an instance of {@link RegNewResponse }
     */
    public RegNewResponse createRegNewResponse() {
        return new RegNewResponse();
    }

    /**
     * Create an instance of {@link AlterInfo }
     */
    public AlterInfo createAlterInfo() {
        return new AlterInfo();
    }

    /**
     * Create an instance of {@link AlterInfoResponse }
     */
    public AlterInfoResponse createAlterInfoResponse() {
        return new AlterInfoResponse();
    }

    /**
     * Create an instance of {@link AlterInfoNew }
     */
    public AlterInfoNew createAlterInfoNew() {
        return new AlterInfoNew();
    }

    /**
     * Create an instance of {@link AlterInfoNewResponse }
     */
    public AlterInfoNewResponse createAlterInfoNewResponse() {
        return new AlterInfoNewResponse();
    }

    /**
     * Create an instance of {@link Delete }
     */
    public Delete createDelete() {
        return new Delete();
    }

    /**
     * Create an instance of {@link DeleteResponse }
     */
    public DeleteResponse createDeleteResponse() {
        return new DeleteResponse();
    }

    /**
     * Create an instance of {@link AddDeclareBooks }
     */
    public AddDeclareBooks createAddDeclareBooks() {
        return new AddDeclareBooks();
    }

    /**
     * Create an instance of {@link ArrayOfString }
     */
    public ArrayOfString createArrayOfString() {
        // ArrayOfString is a shared type and not a request or response pair, unlike the
        // other entries here.
        return new ArrayOfString();
    }

    /**
     * Create an instance of {@link AddDeclareBooksResponse }
     */
    public AddDeclareBooksResponse createAddDeclareBooksResponse() {
        return new AddDeclareBooksResponse();
    }

    /**
     * Create an instance of {@link FinishStep }
     */
    public FinishStep createFinishStep() {
        // Adding a new message type needs a matching create method here, so that context creation
        // based on the package picks it up.
        return new FinishStep();
    }

    /**
     * Create an instance of {@link FinishStepResponse }
     */
    public FinishStepResponse createFinishStepResponse() {
        return new FinishStepResponse();
    }

    /**
     * Create an instance of {@link ReturnPreStep }
     */
    public ReturnPreStep createReturnPreStep() {
        return new ReturnPreStep();
    }

    /**
     * Create an instance of {@link ReturnPreStepResponse }
     */
    public ReturnPreStepResponse createReturnPreStepResponse() {
        return new ReturnPreStepResponse();
    }

    /**
     * Create an instance of {@link GetCurStepNo }
     */
    public GetCurStepNo createGetCurStepNo() {
        return new GetCurStepNo();
    }

    /**
     * Create an instance of {@link GetCurStepNoResponse }
     */
    public GetCurStepNoResponse createGetCurStepNoResponse() {
        return new GetCurStepNoResponse();
    }

    /**
     * Create an instance of {@link UploadDoProjectDoc }
     */
    public UploadDoProjectDoc createUploadDoProjectDoc() {
        return new UploadDoProjectDoc();
    }

    /**
     * Create an instance of {@link UploadDoProjectDocResponse }
     */
    public UploadDoProjectDocResponse createUploadDoProjectDocResponse() {
        return new UploadDoProjectDocResponse();
    }

    /**
     * Create an instance of {@link UploadDeclareBookFile }
     */
    public UploadDeclareBookFile createUploadDeclareBookFile() {
        return new UploadDeclareBookFile();
    }

    /**
     * Create an instance of {@link UploadDeclareBookFileResponse }
     */
    public UploadDeclareBookFileResponse createUploadDeclareBookFileResponse() {
        return new UploadDeclareBookFileResponse();
    }

    /**
     * Create an instance of {@link CreateDoProjectDoc }
     */
    public CreateDoProjectDoc createCreateDoProjectDoc() {
        return new CreateDoProjectDoc();
    }

    /**
     * Create an instance of {@link CreateDoProjectDocResponse }
     */
    public CreateDoProjectDocResponse createCreateDoProjectDocResponse() {
        return new CreateDoProjectDocResponse();
    }

    /**
     * Create an instance of {@link BackDoProject }
     */
    public BackDoProject createBackDoProject() {
        return new BackDoProject();
    }

    /**
     * Create an instance of {@link BackDoProjectResponse }
     */
    public BackDoProjectResponse createBackDoProjectResponse() {
        return new BackDoProjectResponse();
    }

    /**
     * Create an instance of {@link IsFinish }
     */
    public IsFinish createIsFinish() {
        return new IsFinish();
    }

    /**
     * Create an instance of {@link IsFinishResponse }
     */
    public IsFinishResponse createIsFinishResponse() {
        return new IsFinishResponse();
    }

    /**
     * Create an instance of {@link GetDoProjectsByAcceptDate }
     */
    public GetDoProjectsByAcceptDate createGetDoProjectsByAcceptDate() {
        return new GetDoProjectsByAcceptDate();
    }

    /**
     * Create an instance of {@link GetDoProjectsByAcceptDateResponse }
     */
    public GetDoProjectsByAcceptDateResponse createGetDoProjectsByAcceptDateResponse() {
        return new GetDoProjectsByAcceptDateResponse();
    }

    /**
     * Create an instance of {@link GetDoProjectsByDoneDate }
     */
    public GetDoProjectsByDoneDate createGetDoProjectsByDoneDate() {
        return new GetDoProjectsByDoneDate();
    }

    /**
     * Create an instance of {@link GetDoProjectsByDoneDateResponse }
     */
    public GetDoProjectsByDoneDateResponse createGetDoProjectsByDoneDateResponse() {
        return new GetDoProjectsByDoneDateResponse();
    }

    /**
     * Create an instance of {@link ChargeInfo }
     */
    public ChargeInfo createChargeInfo() {
        return new ChargeInfo();
    }

    /**
     * Create an instance of {@link ChargeInfoResponse }
     */
    public ChargeInfoResponse createChargeInfoResponse() {
        return new ChargeInfoResponse();
    }

    /**
     * Create an instance of {@link ChargeInfoOld }
     */
    public ChargeInfoOld createChargeInfoOld() {
        // Every call returns a separate instance, and instances are not cached or reused.
        return new ChargeInfoOld();
    }

    /**
     * Create an instance of {@link ChargeInfoOldResponse }
     */
    public ChargeInfoOldResponse createChargeInfoOldResponse() {
        return new ChargeInfoOldResponse();
    }

}
