package net.brinetra.keel.config;

import javax.servlet.ServletContext;

import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.config.action.ActionForm;
import net.brinetra.keel.config.action.ActionMapping;
import net.brinetra.keel.config.action.ActionPackage;
import net.brinetra.keel.config.action.ActionRuleSet;
import net.brinetra.keel.config.action.IncludeConfig;
import net.brinetra.keel.config.form.FormConfig;
import net.brinetra.keel.config.form.FormRuleSet;

import org.apache.log4j.Logger;

/**
 * This class is used to help parse a given xml configuration inputstream
 * to a Java Object.
 */
public class ConfigParser
{

    private static Logger logger = Logger.getLogger(ConfigParser.class);

    /**
     * Parse the given xml configuration resource to a java object.
     *
     * @param p_context the ServletContext of current web application
     * @param src the source identifier of the config
     *
     * @return the parsed {@link net.brinetra.keel.config.action.ActionConfig ActionConfig}
     *         java object
     */
    public static ActionConfig parse(ServletContext p_context, String src)
    {
        // One ConfigDigester serves every file below, which works because each parse builds its
        // own Digester.
        ConfigDigester digester = new ConfigDigester();

        // Parse action.xml
        ActionRuleSet action_ruleSet = new ActionRuleSet();
        // The stream comes from the web application context; if the resource is missing, the parse
        // fails and yields null.
        ActionConfig actionConfig =
            (ActionConfig)digester.parse(action_ruleSet,
                                         src,
                                         p_context.getResourceAsStream(src));

        // Only a failure of the root file aborts loading. Form and include failures below are
        // logged and skipped.
        if(actionConfig == null) {
            logger.error("Could not parse [" + src + "]");
            return null;
        }

        // Set source identifier
        actionConfig.setSrc(src);

        // Parse all form files
        if(actionConfig.getForms()!= null) {
            ActionForm[] forms = actionConfig.getForms().getForms();

            // One form rule set is reused for every form file.
            FormRuleSet form_ruleSet = new FormRuleSet();
            for(int i=0; i<forms.length; i++) {
                ActionForm form = forms[i];
                FormConfig formConfig =
                    (FormConfig)digester.parse(form_ruleSet,
                                               form.getSrc(),
                                               p_context.getResourceAsStream(form.getSrc()));
                if(formConfig == null)
                    logger.error("Could not parse " + form.getSrc());
                else {
                    // Set form name
                    formConfig.setName(form.getName());
                    // The name comes from the form entry in the action file, not from the form
                    // file itself.
                    form.setConfig(formConfig);
                }
            }
        }

        // Parse all included files
        IncludeConfig[] includes = actionConfig.getIncludes();
        // Each include is parsed with the action rule set, but only its packages are merged. Its
        // global, validator, interceptor and form sections and its own includes are not read. A
        // merged package replaces an earlier one with the same name or namespace in the lookup
        // maps, but both stay in the ordinal list.
        for(int i=0; i<includes.length; i++) {
            IncludeConfig include = includes[i];
            ActionConfig ac =
                (ActionConfig)digester.parse(action_ruleSet,
                                             include.getSrc(),
                                             p_context.getResourceAsStream(include.getSrc()));
            if(ac == null)
                logger.error("Could not parse " + include.getSrc());
            else
                actionConfig.copyPackages(ac);
        }

        // Final step, resolve extends and copy
        ActionPackage[] actionPackage = actionConfig.getOrdinalPackages();
        for(int i=0; i<actionPackage.length; i++) {

            // Copy interceptors
            ActionPackage ap = actionPackage[i];
            // Packages are handled in definition order. A parent that appears earlier already
            // carries its inherited interceptors when it is copied; a parent that appears later
            // does not yet.
            if(ap.getExtends() != null) {
                ActionPackage ap_extends = actionConfig.getPackageByName(ap.getExtends());
                if(ap_extends == null)
                    logger.error("Could not extends[" + ap.getExtends() + "]");
                else
                    ap.copyInterceptors(ap_extends);
            }

            // Copy interceptors and HttpProcessor's models and defines to
            // GetMapping and PostMapping
            ActionMapping[] actionMapping = ap.getActions();
            // Get and post mappings receive the interceptors, models and defines declared on their
            // action, once at load time.
            for(int j=0; j<actionMapping.length; j++) {
                ActionMapping am = actionMapping[j];

                if(am.getGetMapping() != null)
                    am.getGetMapping().copyInterceptorsAndModelsAndDefines(am);

                if(am.getPostMapping() != null)
                    am.getPostMapping().copyInterceptorsAndModelsAndDefines(am);
            }
        }

        return actionConfig;

    }

}
