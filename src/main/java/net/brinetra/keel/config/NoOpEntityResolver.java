package net.brinetra.keel.config;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves every external entity to empty content, so a parser using it never loads a DTD or any
 * other external entity.
 */
public class NoOpEntityResolver implements EntityResolver
{
    /**
     *  Empty constrcut method
     */
    public NoOpEntityResolver()
    {
        super();
    }

    /**
     *  Ignoring the entity, by always return empty input source
     */
    public InputSource resolveEntity(String publicId, String systemId)
    {
        return new InputSource(new StringReader(""));
    }

}
