/*
 * Describes the two remote operations. launch takes a graph path, an observation file name and two
 * flags, and returns a string that WebServiceAccessor treats as the job id. getResult takes that
 * id back and returns the job's output.
 */
package org.ralretro.BioqualiCyPlugin.bioqualiAccess.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * RPC style sends each argument as a message part named by its partName.
 */
@WebService(name = "BioqualiServicePortType", targetNamespace = "urn:webservice")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface BioqualiServicePortType {


    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(partName = "return")
    public String launch(
        @WebParam(name = "graphPath", partName = "graphPath")
        String graphPath,
        @WebParam(name = "obsFile", partName = "obsFile")
        String obsFile,
        @WebParam(name = "coreGraph", partName = "coreGraph")
        boolean coreGraph,
        @WebParam(name = "incSubgraphs", partName = "incSubgraphs")
        boolean incSubgraphs);

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(partName = "return")
    public String getResult(
        @WebParam(name = "jobId", partName = "jobId")
        String jobId);

}
