/*
 * Chooses among five keyword validator classes using a variant number fixed when the factory is
 * created, and returns a newly constructed validator on every newInstance call. The five arguments
 * go straight to the selected constructor.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class MiscValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects AdditionalPropertiesValidator, 1 DiscriminatorValidator, 2 DynamicRefValidator and
     * 3 EnumValidator. Any other number takes the default.
     */
    public final int variant;

    public MiscValidatorFactory(final int variant) {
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
                validator = new AdditionalPropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new DiscriminatorValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new DynamicRefValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 3:
                validator = new EnumValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Covers every variant outside 0 to 3. For example, 4 or -1 yields a FalseValidator.
            default:
                validator = new FalseValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
