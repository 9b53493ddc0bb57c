/*
 * Declares the JAX-RS resource under /search, with two GET lookups by integer id: one returns a
 * ResponseEntityService as XML or JSON, the other returns a JSON string.
 */
package cn.syvatec.estateplat.analysis.webservice;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("/search")
public interface ISearchService {

    @GET
    @Path("/{id}")
    @Produces({ "application/xml", "application/json" })
    ResponseEntityService getDocumentById(@PathParam("id") int id);

    @GET
    @Path("/fc/{id}")
    @Produces({ "application/json" })
    String getById(@PathParam("id") int id);
}
