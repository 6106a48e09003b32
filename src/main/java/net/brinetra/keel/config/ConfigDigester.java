package net.brinetra.keel.config;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;
import org.apache.log4j.Logger;

/**
 * This class is used to help parse a given xml configuration inputstream
 * to a Java Object.
 */
public class ConfigDigester
{

    private static Logger logger = Logger.getLogger(ConfigDigester.class);

    /**
     * Create a ConfigDigester.
     */
    public ConfigDigester()
    {
        super();
    }

    /**
     * Parse the given xml input stream to a java object.
     *
     * @param ruleSet the ruleset used to parse the xml data
     * @param in the stream which contains the xml data
     *
     * @return the parsed java object
     */
    public Object parse(RuleSet ruleSet, InputStream in)
    {
        return this.parse(ruleSet, null, in);
    }

    /**
     * Parse the given xml input stream to a java object.
     *
     * @param ruleSet the ruleset used to parse the xml data
     * @param src the source identifier of the config
     * @param in the stream which contains the xml data
     *
     * @return the parsed java object, or <code>null</code> if parsing failed
     */
    public Object parse(RuleSet ruleSet, String src, InputStream in)
    {
        // Timing covers the whole call, including the failure path, and is logged from the finally
        // block.
        long startTime = System.currentTimeMillis();

        // A fresh Digester is built on every call, so one ConfigDigester can parse several files
        // in a row without rules or stack state carrying over.
        Digester digester = new Digester();

        // The resolver falls back to this digester for any public id it has no stream for.
        DTDResolver resolver = new DTDResolver(digester);

        String publicId = "-//BrineTra Group//KEEL 0.3//EN";
        String dtd = "/net/brinetra/keel/keel-0.3.dtd";

        InputStream dtdStream = null;
        try {
            // Register the resolver for our own DTD-0.3
            dtdStream = this.getClass().getResourceAsStream(dtd);
            // The DTD is served from the classpath under its public id, so the document's DOCTYPE
            // never has to be fetched from its system id.
            resolver.addEntityStream(publicId, dtdStream);
            digester.setEntityResolver(resolver);
            // Also maps the same public id to the resource URL in the digester's own table, which
            // the resolver reaches through its fallback.
            digester.register(publicId, this.getClass().getResource(dtd).toString());
            // Add rule set
            digester.addRuleSet(ruleSet);

            // Returns the root object created by the rule set, or whatever the rules left at the
            // bottom of the stack.
            return digester.parse(in);

        } catch (Exception e) {
            // Any failure, including a null input stream, is logged and turned into a null result;
            // callers must check for null.
            logger.error("Could not parse["+src+"]", e);
            return null;
        } finally {
            // Do the final clean up
            try
            {
                // Both the DTD stream and the caller's input stream are closed here, so the caller
                // must not use the stream after this call.
                resolver.close();
                if(in != null)
                    in.close();
            } catch (IOException ioe){
                ioe.printStackTrace();
            }

            if(logger.isInfoEnabled())
                logger.info("[" + src + "] parsed in " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

}
