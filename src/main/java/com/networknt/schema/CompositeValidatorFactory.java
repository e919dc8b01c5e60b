/*
 * Turns a variant number chosen at construction into one of five validator classes, building a
 * fresh validator on each newInstance call with the caller's arguments unchanged. It also carries
 * a static helper that applies the execution locale to a message builder. That helper does not
 * depend on any factory instance.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class CompositeValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects AllOfValidator, 1 AnyOfValidator, 2 RecursiveRefValidator and 3
     * WriteOnlyValidator. Anything else takes the default branch.
     */
    public final int variant;

    public CompositeValidatorFactory(int i) {
        this.variant = i;
    }

    /**
     * Reads the locale from the execution context's ExecutionConfig and hands it to
     * builder.locale, returning that call's result typed as Object. The context must not be null,
     * or the chained getter call fails.
     */
    public static Object a(ExecutionContext executionContext, MessageSourceValidationMessage.Builder builder) {
        return builder.locale(executionContext.getExecutionConfig().getLocale());
    }

    @Override
    public JsonValidator newInstance(SchemaLocation schemaLocation, JsonNodePath evaluationPath, JsonNode schemaNode, JsonSchema parentSchema,
                                           ValidationContext validationContext) {
        JsonValidator jsonValidator;
        switch (this.variant) {
            case 0:
                jsonValidator = new AllOfValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                jsonValidator = new AnyOfValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                jsonValidator = new RecursiveRefValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 3:
                jsonValidator = new WriteOnlyValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Catches every variant other than 0 to 3. For example, 4 or -2 both produce an
            // ItemsValidator202012.
            default:
                jsonValidator = new ItemsValidator202012(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
        }
        return jsonValidator;
    }
}
