/*
 * Immutable case-class record pairing a numeric id with a name string.
 */
package com.github.jalviro.capsule4s.models

case class NestedFieldDefinition(id: Long, name: String)
