package com.github.jalviro.capsule4s.models

/**
 * A custom field's value; its definition names the field.
 */
final case class FieldValue(id: Long, value: String, definition: NestedFieldDefinition)
