package net.brinetra.keel.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.digester.Digester;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class provides a convenient way to map logical DTD resource
 * identifiers to resources that are loaded from the current class loader.
 */
public class DTDResolver implements EntityResolver
{

    /**
     * The {@link org.apache.commons.digester.Digester Digester} instance we
     * configured.
     */
    private Digester digester = null;

    /**
     * The {@link java.util.HashMap HashMap} mapping public identifiers to
     * {@link java.io.InputStream InputStream} instances.
     */
    private HashMap streamMap = null;

    /**
     * Constructs a new instance of this DTDResolver class using
     * {@link org.apache.commons.digester.Digester Digester} instance
     *
     * @param digester the Digester instance used to resolve entities that
     *                 have no registered stream.
     */
    public DTDResolver(Digester digester)
    {
        super();
        // Used only for public ids that have no registered stream.
        this.digester = digester;
        this.streamMap = new HashMap();
    }

    /**
     * register a public DTDs with the specified stream. If the given public
     * identifer is already registered, the new stream replaces the old one.
     *
     * @param publicId public DTDs public identifer
     * @param inStream The InputStream instance of the DTDs
     */
    public void addEntityStream(
        String publicId,
        InputStream inStream)
    {
        // A replaced stream is no longer tracked, so close() will not close it.
        streamMap.put(publicId, inStream);
    }

    /**
     * Implements EntityResolver by mapping the specified public identifier
     * to the registered InputStream, falling back to the Digester when no
     * stream is registered for it.
     *
     * @param publicId Public identifier of the entity being parsed
     * @param systemId System identifier of the entity being parsed
     *
     * @exception IOException if a problem occurs accessing the mapped entity
     * @exception SAXException if the Digester fails to resolve the entity
     */
    public InputSource resolveEntity(
        String publicId,
        String systemId) throws SAXException, IOException
    {
        // Lookup is by public id only; the system id matters only on the fallback path.
        InputStream in = (InputStream)streamMap.get(publicId);

        if(in == null) {
            return digester.resolveEntity(
                publicId,
                systemId);
        } else {
            // The registered stream itself is handed to the parser and is not reopened, so each
            // registered stream can be read only once.
            return new InputSource(in);
        }
    }

    /**
     * Close all the InputStream instance it managed
     */
    public void close() throws IOException
    {
        // Closes every registered stream. The parser may already have read them, but they are
        // still open until this call.
        Iterator i = streamMap.values().iterator();

        while(i.hasNext()){
            InputStream in = (InputStream)(i.next());
            in.close();
        }

        // After clearing, every public id resolves through the digester until new streams are
        // added.
        streamMap.clear();
    }


}
