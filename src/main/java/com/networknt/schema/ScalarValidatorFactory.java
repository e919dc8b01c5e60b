/*
 * Picks one of five keyword validator classes using the variant given at construction, and
 * constructs a new instance of it on each newInstance call. The five schema arguments are
 * forwarded as received, and the factory keeps no state besides the variant.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class ScalarValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MinMaxContainsValidator, 1 MultipleOfValidator, 2 ReadOnlyValidator and 3
     * UniqueItemsValidator. Other values reach the default.
     */
    public final int variant;

    public ScalarValidatorFactory(final int variant) {
        this.variant = variant;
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
                validator = new MinMaxContainsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new MultipleOfValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new ReadOnlyValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 3:
                validator = new UniqueItemsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Handles every variant outside 0 to 3. For example, 4 or -5 both produce an
            // IfValidator.
            default:
                validator = new IfValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
