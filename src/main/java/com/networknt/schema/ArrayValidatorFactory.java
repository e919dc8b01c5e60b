/*
 * Builds a new validator from one of five keyword validator classes, chosen by a variant number
 * fixed at construction. The five constructor arguments are passed through unchanged. This lets
 * one factory class stand in for several keywords, each registered with its own variant.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class ArrayValidatorFactory implements ValidatorFactory {
    /**
     * Read on every newInstance call. 0 selects MaxItemsValidator, 1 NotAllowedValidator, 2
     * ConstValidator and 3 ContainsValidator.
     */
    public final int variant;

    public ArrayValidatorFactory(final int i) {
        this.variant = i;
    }

    @Override
    public final JsonValidator newInstance(SchemaLocation schemaLocation, JsonNodePath evaluationPath, JsonNode schemaNode, JsonSchema parentSchema,
                                           ValidationContext validationContext) {
        JsonValidator jsonValidator;
        switch (this.variant) {
            case 0:
                jsonValidator = new MaxItemsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                jsonValidator = new NotAllowedValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                jsonValidator = new ConstValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 3:
                jsonValidator = new ContainsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Any other variant, such as 4 or -1, lands here and yields an ItemsValidator, so no
            // input makes newInstance fail.
            default:
                jsonValidator = new ItemsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
        }
        return jsonValidator;
    }
}
