/*
 * Builds one of four keyword validators per newInstance call, chosen by the variant set in the
 * constructor. The schema location, evaluation path, schema node, parent schema and validation
 * context are forwarded unchanged.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class ObjectValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MaxPropertiesValidator, 1 OneOfValidator and 2 RequiredValidator. Any other value
     * falls to the default.
     */
    public final int variant;

    public ObjectValidatorFactory(final int i) {
        this.variant = i;
    }

    @Override
    public final JsonValidator newInstance(final SchemaLocation schemaLocation,
                                final JsonNodePath evaluationPath,
                                final JsonNode schemaNode,
                                final JsonSchema parentSchema,
                                final ValidationContext validationContext) {
        JsonValidator validator;
        switch (variant) {
            case 0:
                validator = new MaxPropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new OneOfValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new RequiredValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Reached for every variant except 0 to 2. For example, 3 or 10 yields a
            // ContentMediaTypeValidator.
            default:
                validator = new ContentMediaTypeValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
